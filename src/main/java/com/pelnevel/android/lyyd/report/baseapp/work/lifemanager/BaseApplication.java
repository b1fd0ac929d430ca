package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.local.user.UserIdStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * The app's Application: the account part (login, logout).
 */
public class BaseApplication extends BaselibarayApplication {

    public static BaseApplication getApplication() {
        return (BaseApplication) application;
    }

    /**
     * Forgets the signed-in user and session. Called as ("", false); the caller opens the next screen itself.
     */
    public void logout(String reason, boolean notify) {
        UserInfoProvider.saveUser(new UserEntity());
        UserIdStore.setCurrentUser("");
    }

    /**
     * Runs once the new user is saved.
     */
    public void initAtLogin() {
    }
}
