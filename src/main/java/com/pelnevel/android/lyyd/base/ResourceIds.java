/*
 * Re-exports resource ids of the base library's R class under short nested holders, one per
 * resource kind, so the base pages and dialogs read them through these constants instead of
 * importing that R directly. Each field simply takes the value of the R field with the same name.
 * Nothing is computed and no state changes.
 */
package com.pelnevel.android.lyyd.base;

import com.pelnevel.android.lyyd.report.baselibrary.R;

/**
 * Resource ids used by the shared base classes (pages, dialogs).
 */
public class ResourceIds {

    /**
     * Page images, all taken from R.mipmap. Most of them match a tip string in StringIds by
     * suffix: empty, article, meeting, message, notice, schedule, develop, error and internet.
     */
    public static class DrawableIds {
        public static final int mobile_campus_page_empty = R.mipmap.mobile_campus_page_empty;
        public static final int mobile_campus_page_article = R.mipmap.mobile_campus_page_article;
        public static final int mobile_campus_page_meeting = R.mipmap.mobile_campus_page_meeting;
        public static final int mobile_campus_page_message = R.mipmap.mobile_campus_page_message;
        public static final int mobile_campus_page_notice = R.mipmap.mobile_campus_page_notice;
        public static final int mobile_campus_page_schedule = R.mipmap.mobile_campus_page_schedule;
        public static final int empty_search_result = R.mipmap.empty_search_result;
        public static final int mobile_campus_reading_icon_books = R.mipmap.mobile_campus_reading_icon_books;
        public static final int mobile_campus_page_develop = R.mipmap.mobile_campus_page_develop;
        public static final int mobile_campus_page_error = R.mipmap.mobile_campus_page_error;
        public static final int mobile_campus_page_internet = R.mipmap.mobile_campus_page_internet;
    }

    /**
     * Text resources from R.string. Besides the page tips it holds
     * mobile_campus_main_schedule_text and empty, which have no image with the same suffix in
     * DrawableIds.
     */
    public static class StringIds {
        public static final int mobile_campus_tips_page_empty = R.string.mobile_campus_tips_page_empty;
        public static final int mobile_campus_tips_page_article = R.string.mobile_campus_tips_page_article;
        public static final int mobile_campus_tips_page_meeting = R.string.mobile_campus_tips_page_meeting;
        public static final int mobile_campus_tips_page_message = R.string.mobile_campus_tips_page_message;
        public static final int mobile_campus_tips_page_notice = R.string.mobile_campus_tips_page_notice;
        public static final int mobile_campus_tips_page_schedule = R.string.mobile_campus_tips_page_schedule;
        public static final int mobile_campus_main_schedule_text = R.string.mobile_campus_main_schedule_text;
        public static final int empty = R.string.empty;
        public static final int mobile_campus_tips_page_reading = R.string.mobile_campus_tips_page_reading;
        public static final int mobile_campus_tips_page_develop = R.string.mobile_campus_tips_page_develop;
        public static final int mobile_campus_tips_page_error = R.string.mobile_campus_tips_page_error;
        public static final int mobile_campus_tips_page_internet = R.string.mobile_campus_tips_page_internet;
    }

    /**
     * Despite the holder's name, its one value comes from R.style, so it is a style id to apply,
     * not a string id to look up.
     */
    public static class TextIds {
        public static final int mobile_campus_dialog_text = R.style.mobile_campus_dialog_text;
    }

    /**
     * A layout id from R.layout, meant to be inflated rather than passed to findViewById.
     */
    public static class LayoutIds {
        public static final int mobile_campus_dialog_one_title_custom_content_cancel_sure_btn = R.layout.mobile_campus_dialog_one_title_custom_content_cancel_sure_btn;
    }

    /**
     * Each of these is an R.id value used with findViewById, so a lookup returns null when the
     * inflated layout has no view with that id.
     */
    public static class ViewIds {
        public static final int dialog_custom_content_tv_title = R.id.dialog_custom_content_tv_title;
        public static final int dialog_custom_content_rl_content_container = R.id.dialog_custom_content_rl_content_container;
        public static final int dialog_custom_content_tv_sure_btn = R.id.dialog_custom_content_tv_sure_btn;
        public static final int dialog_custom_content_tv_cancel_btn = R.id.dialog_custom_content_tv_cancel_btn;
    }
}
