/*
 * Records the running Application in a static field during onCreate, so the field is null until
 * then.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework;

import android.app.Application;

/**
 * Application of the framework; {@link #application} is the running one.
 */
public class BaselibarayApplication extends Application {
    public static BaselibarayApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
