/*
 * Mirrors part of this module's R as nested classes with the same names, so code can write
 * AppResources.id.tv where it would write R.id.tv. Each field is a static final copy of the R
 * field with the same name, read when AppResources is first loaded. Entries prefixed common_ or
 * ybg_ also resolve through this module's R, which in an Android build carries the resources of
 * the module's dependencies as well.
 */
package com.pelnevel.android.report.mobile_campus;

/**
 * The app module's resource ids, each equal to its R value.
 */
public final class AppResources {

    /**
     * Layouts for this module's screens and rows. Not every layout the module inflates is listed
     * here: WorkFragment reads R.layout.mobile_campus_fragment_work directly.
     */
    public static final class layout {
        public static final int mobile_campus_about = R.layout.mobile_campus_about;
        public static final int mobile_campus_activity_main = R.layout.mobile_campus_activity_main;
        public static final int mobile_campus_apppage_light_app = R.layout.mobile_campus_apppage_light_app;
        public static final int mobile_campus_fragment_null = R.layout.mobile_campus_fragment_null;
        public static final int mobile_campus_activity_bind_phone = R.layout.mobile_campus_activity_bind_phone;
        public static final int mobile_campus_activity_file_manager = R.layout.mobile_campus_activity_file_manager;
        public static final int mobile_campus_activity_mobile_campus_get_code = R.layout.mobile_campus_activity_mobile_campus_get_code;
        public static final int mobile_campus_activity_personal_detail = R.layout.mobile_campus_activity_personal_detail;
        public static final int mobile_campus_activity_receipt = R.layout.mobile_campus_activity_receipt;
        public static final int mobile_campus_activity_setting = R.layout.mobile_campus_activity_setting;
        public static final int mobile_campus_fragment_receipt_assist = R.layout.mobile_campus_fragment_receipt_assist;
        public static final int mobile_campus_my_item_personalinfo_stringnoteditable = R.layout.mobile_campus_my_item_personalinfo_stringnoteditable;
    }

    /**
     * View ids used across those layouts. Some of them are also read through R directly rather
     * than through this class, as BadgeLayout and WorkFragment do.
     */
    public static final class id {
        public static final int about_app_tv_app_version = R.id.about_app_tv_app_version;
        public static final int badgeLayout = R.id.badgeLayout;
        public static final int layoutContainer = R.id.layoutContainer;
        /**
         * The tab that BadgeLayout marks selected when inflation ends, without asking its
         * listener.
         */
        public static final int layoutMessage = R.id.layoutMessage;
        /**
         * The apps tab: BadgeLayout casts it to TextView to draw the unread dot, and
         * performAppClick clicks it.
         */
        public static final int layoutMain = R.id.layoutMain;
        public static final int layoutClass = R.id.layoutClass;
        public static final int layoutContact = R.id.layoutContact;
        public static final int layoutMyPage = R.id.layoutMyPage;
        public static final int apppage_light_app_state = R.id.apppage_light_app_state;
        public static final int common_rl_wv = R.id.common_rl_wv;
        public static final int progressBar = R.id.progressBar;
        public static final int multi_state_view = R.id.multi_state_view;
        public static final int about_app_btn = R.id.about_app_btn;
        public static final int cachesize = R.id.cachesize;
        public static final int cb_select_all = R.id.cb_select_all;
        public static final int clean_cache = R.id.clean_cache;
        public static final int codeInput = R.id.codeInput;
        /**
         * The MultiStateView that WorkFragment switches between its loading, content, empty and
         * error states.
         */
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int edPhone = R.id.edPhone;
        public static final int feedback = R.id.feedback;
        public static final int file_manager_app_state = R.id.file_manager_app_state;
        public static final int imgIDE = R.id.imgIDE;
        public static final int layout = R.id.layout;
        public static final int layoutIDE = R.id.layoutIDE;
        public static final int my_receipt_address = R.id.my_receipt_address;
        public static final int my_receipt_bank = R.id.my_receipt_bank;
        public static final int my_receipt_bank_account = R.id.my_receipt_bank_account;
        public static final int my_receipt_dial = R.id.my_receipt_dial;
        public static final int my_receipt_name = R.id.my_receipt_name;
        public static final int my_receipt_number = R.id.my_receipt_number;
        public static final int my_receipt_qrcode = R.id.my_receipt_qrcode;
        public static final int my_receipt_share = R.id.my_receipt_share;
        public static final int my_receipt_tips = R.id.my_receipt_tips;
        public static final int my_receipt_type = R.id.my_receipt_type;
        public static final int pager = R.id.pager;
        public static final int personal_info_iv_avatar = R.id.personal_info_iv_avatar;
        public static final int personal_info_tv_avatar = R.id.personal_info_tv_avatar;
        public static final int personal_info_tv_key = R.id.personal_info_tv_key;
        public static final int personal_info_tv_value = R.id.personal_info_tv_value;
        public static final int rv_file_list = R.id.rv_file_list;
        public static final int social_indicator = R.id.social_indicator;
        public static final int tv = R.id.tv;
        public static final int tvCode = R.id.tvCode;
        public static final int tvNext = R.id.tvNext;
        public static final int tvPhone = R.id.tvPhone;
        public static final int update = R.id.update;
        public static final int version_name = R.id.version_name;
    }

    /**
     * Color resource ids, not color values; they must be resolved through a Context or Resources
     * to get the ARGB int.
     */
    public static final class color {
        public static final int mobile_campus_primary_color = R.color.mobile_campus_primary_color;
        public static final int mobile_campus_title_color = R.color.mobile_campus_title_color;
        public static final int common_color_1 = R.color.common_color_1;
        public static final int common_color_18 = R.color.common_color_18;
        public static final int common_color_3 = R.color.common_color_3;
        public static final int mobile_campus_schedule_color1 = R.color.mobile_campus_schedule_color1;
        public static final int ybg_white = R.color.ybg_white;
    }

    /**
     * String resource ids; the text comes from getString or from a view's setText(int).
     */
    public static final class string {
        public static final int login_fail = R.string.login_fail;
        public static final int can_not_login_title = R.string.can_not_login_title;
        public static final int use_instructions = R.string.use_instructions;
        public static final int privacy_title = R.string.privacy_title;
        public static final int clear_cache_tips = R.string.clear_cache_tips;
        public static final int get_again = R.string.get_again;
        public static final int mobile_campus_my_setting = R.string.mobile_campus_my_setting;
        public static final int my_info = R.string.my_info;
        public static final int network_error_in_webview = R.string.network_error_in_webview;
        public static final int please_input_11_numbers = R.string.please_input_11_numbers;
    }

    /**
     * A dimension id; getDimensionPixelSize turns it into pixels for the current screen density.
     */
    public static final class dimen {
        public static final int avatar_large_size = R.dimen.avatar_large_size;
    }

    /**
     * Drawable ids, usable wherever Android takes a resource id, such as setImageResource.
     */
    public static final class drawable {
        public static final int arrow_right1 = R.drawable.arrow_right1;
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int ic_empty = R.drawable.ic_empty;
        public static final int report_bottom_image_bg = R.drawable.report_bottom_image_bg;
    }
}
