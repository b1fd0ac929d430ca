/*
 * Registers two lifecycle listeners at startup: the shared AppLifecycleTracker and an anonymous
 * one that lists every activity created and not yet destroyed. finishAllActivities finishes each
 * listed activity. logout clears the stored user record and the current-user id; initAtLogin does
 * nothing.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

import android.app.Activity;
import android.os.Bundle;

import com.pelnevel.android.lyyd.base.base.AppLifecycleTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.local.user.UserIdStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: keeps the open activities for {@link #finishAllActivities()} and tracks
 * whether the app is in the foreground (AppLifecycleTracker); the account part: logout, initAtLogin.
 */
public class BaseApplication extends BaselibarayApplication {
    /**
     * Holds an activity from onActivityCreated until onActivityDestroyed removes it.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(AppLifecycleTracker.getInstance());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void finishAllActivities() {
        // Walks a copy so that removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static BaseApplication getApplication() {
        // Throws ClassCastException if the static application field holds an Application of
        // another type.
        return (BaseApplication) application;
    }

    /**
     * Forgets the signed-in user and session. Called as ("", false); the caller opens the next screen itself.
     */
    public void logout(String reason, boolean notify) {
        // An empty UserEntity has no id or session, so isLoggedIn turns false and verifiedHeaders
        // returns an empty map. The "uniqueCode" device id is kept.
        UserInfoProvider.saveUser(new UserEntity());
        UserIdStore.setCurrentUser("");
    }

    /**
     * Runs once the new user is saved. The per-user services it would set up (push alias, analytics user) are
     * host services that this app does not run, so there is nothing to do.
     */
    public void initAtLogin() {
    }
}

