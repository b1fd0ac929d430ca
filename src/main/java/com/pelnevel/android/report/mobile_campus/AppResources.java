package com.pelnevel.android.report.mobile_campus;

/**
 * The app module's resource ids, each equal to its R value.
 */
public final class AppResources {

    public static final class layout {
        public static final int mobile_campus_about = R.layout.mobile_campus_about;
    }

    public static final class id {
        public static final int about_app_tv_app_version = R.id.about_app_tv_app_version;
    }
}
