/*
 * Immutable descriptions of empty and error pages. Each constant pairs an image with a tip string
 * resource. extra makes a copy with custom text, and StateController shows that text in place of
 * the tip.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

import com.pelnevel.android.lyyd.report.baselibrary.R;

/**
 * Empty and error pages of the plain BaseActivity and BaseFragment screens. {@link #extra(String)}
 * gives the same page with another tip text.
 */
public final class Page implements StateViewData {

    /**
     * Every constant holds a null extra, so each one shows its own tip resource until a copy with
     * text is made.
     */
    public static final Page NETWORK_ERROR = new Page(R.mipmap.mobile_campus_page_internet, R.string.mobile_campus_tips_page_internet, null);
    public static final Page EMPTY = new Page(R.mipmap.mobile_campus_page_empty, R.string.mobile_campus_tips_page_empty, null);
    public static final Page EMPTY_FOLLOW = new Page(R.mipmap.mobile_campus_page_empty, R.string.fw_page_empty_follow, null);
    public static final Page EMPTY_FAN = new Page(R.mipmap.mobile_campus_page_empty, R.string.fw_page_empty_fan, null);
    public static final Page EMPTY_LIBRARY = new Page(R.mipmap.mobile_campus_reading_icon_books, R.string.fw_page_empty_library, null);
    public static final Page EMPTY_EXAM_COMING = new Page(R.mipmap.mobile_campus_page_schedule, R.string.fw_page_empty_exam_coming, null);

    private final int drawable;
    private final int tips;
    private final String extra;

    private Page(int drawable, int tips, String extra) {
        this.drawable = drawable;
        this.tips = tips;
        this.extra = extra;
    }

    /**
     * Returns a new copy, so the shared constants never change. Passing null gives a page that
     * shows its tip resource again.
     */
    public Page extra(String text) {
        return new Page(drawable, tips, text);
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int getDrawable() {
        return drawable;
    }

    @Override
    public int getTips() {
        return tips;
    }
}
