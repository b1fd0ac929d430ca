package com.pelnevel.android.lyyd.report.baselibrary.framework;

import android.app.Application;

/**
 * The application object, reachable from anywhere once created.
 */
public class BaselibarayApplication extends Application {

    public static BaselibarayApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
