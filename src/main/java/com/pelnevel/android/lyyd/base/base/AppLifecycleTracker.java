/*
 * Counts activity lifecycle callbacks in static counters to tell whether any activity of the app
 * is currently started. When the app returns to the foreground, it also resets the recorded active
 * time. The single instance is created lazily by the holder class, and its counters only move once
 * it is registered as the application's ActivityLifecycleCallbacks. isForeground reads only the
 * started and stopped counts.
 */
package com.pelnevel.android.lyyd.base.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.AppActiveUtil;

/**
 * <p/>
 * <p>
 * app生命周期统计
 * </p>
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The JVM initializes this nested class only on the first getInstance call, so creation is
     * lazy and thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final AppLifecycleTracker instance = new AppLifecycleTracker();
    }

    public static final AppLifecycleTracker getInstance() {
        return SingletonHolder.instance;
    }

    private AppLifecycleTracker() {}

    private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;


    /**
     * Static counts are compared. For example, start A (1), start B (2), stop A (stopped 1) gives
     * 2 > 1, so the app is in the foreground.
     */
    public static boolean isForeground() {
        return startedCount > stoppedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is checked before the increment, so it is true only for a start while nothing is
        // visible. For example, started 3 and stopped 3 resets the active time both in memory and
        // in storage.
        if (!isForeground()) {
            AppActiveUtil.Recorder.activeTime = 0;
            AppActiveUtil.Recorder.saveActiveTime(BaselibarayApplication.application, 0);
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
