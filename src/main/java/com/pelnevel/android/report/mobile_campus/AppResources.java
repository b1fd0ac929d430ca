package com.pelnevel.android.report.mobile_campus;

/**
 * The app module's resource ids, each equal to its R value.
 */
public final class AppResources {

    public static final class layout {
        public static final int mobile_campus_about = R.layout.mobile_campus_about;
        public static final int mobile_campus_activity_main = R.layout.mobile_campus_activity_main;
        public static final int mobile_campus_apppage_light_app = R.layout.mobile_campus_apppage_light_app;
        public static final int mobile_campus_fragment_null = R.layout.mobile_campus_fragment_null;
    }

    public static final class id {
        public static final int about_app_tv_app_version = R.id.about_app_tv_app_version;
        public static final int badgeLayout = R.id.badgeLayout;
        public static final int layoutContainer = R.id.layoutContainer;
        public static final int layoutMessage = R.id.layoutMessage;
        public static final int layoutMain = R.id.layoutMain;
        public static final int layoutClass = R.id.layoutClass;
        public static final int layoutContact = R.id.layoutContact;
        public static final int layoutMyPage = R.id.layoutMyPage;
        public static final int apppage_light_app_state = R.id.apppage_light_app_state;
        public static final int common_rl_wv = R.id.common_rl_wv;
        public static final int progressBar = R.id.progressBar;
        public static final int multi_state_view = R.id.multi_state_view;
    }

    public static final class color {
        public static final int mobile_campus_primary_color = R.color.mobile_campus_primary_color;
        public static final int mobile_campus_title_color = R.color.mobile_campus_title_color;
    }

    public static final class string {
        public static final int can_not_login_title = R.string.can_not_login_title;
        public static final int use_instructions = R.string.use_instructions;
        public static final int privacy_title = R.string.privacy_title;
    }
}
