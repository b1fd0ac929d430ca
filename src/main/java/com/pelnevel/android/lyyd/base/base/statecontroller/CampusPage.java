/*
 * Enumerates the placeholder pages shown for empty, error and network states. Each one pairs a
 * drawable resource with a tip string resource. Any module can hand one of these constants to a
 * state view through the StateViewData getters.
 */
package com.pelnevel.android.lyyd.base.base.statecontroller;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.pelnevel.android.lyyd.base.ResourceIds.DrawableIds;
import com.pelnevel.android.lyyd.base.ResourceIds.StringIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewData;

/**
 * <p/>
 * <p>
 * 各类（浮动）页面提示，供任何模块使用
 * </p>
 */
public enum CampusPage implements StateViewData {

    /* 移动校园的通用缺省页与错误页 */
    EMPTY(DrawableIds.mobile_campus_page_empty, StringIds.mobile_campus_tips_page_empty),

    /* 公告悬浮页 */
    EMPTY_ARTICLE(DrawableIds.mobile_campus_page_article, StringIds.mobile_campus_tips_page_article),

    /* 会议悬浮页 */
    EMPTY_MEETING(DrawableIds.mobile_campus_page_meeting, StringIds.mobile_campus_tips_page_meeting),

    /* 消息悬浮页是 */
    EMPTY_MESSAGE(DrawableIds.mobile_campus_page_message, StringIds.mobile_campus_tips_page_message),

    /* 通知悬浮页 */
    EMPTY_NOTICE(DrawableIds.mobile_campus_page_notice, StringIds.mobile_campus_tips_page_notice),

    /* 日程悬浮页是 */
    EMPTY_SCHEDULE(DrawableIds.mobile_campus_page_schedule, StringIds.mobile_campus_tips_page_schedule),

    /* 今日日程悬浮页 */
    EMPTY_SCHEDULE_TODAY(DrawableIds.mobile_campus_page_schedule, StringIds.mobile_campus_main_schedule_text),

    /* 搜索悬浮页*/
    EMPTY_SEARCH(DrawableIds.empty_search_result, StringIds.empty),

    /* 阅读悬浮页 */
    EMPTY_READING(DrawableIds.mobile_campus_reading_icon_books, StringIds.mobile_campus_tips_page_reading),

    /* 开发错误悬浮页 */
    ERROR_DEVELOP(DrawableIds.mobile_campus_page_develop, StringIds.mobile_campus_tips_page_develop),

    /* 错误悬浮页 */
    ERROR(DrawableIds.mobile_campus_page_error, StringIds.mobile_campus_tips_page_error),

    /* 网络错误悬浮页 */
    ERROR_NETWORK(DrawableIds.mobile_campus_page_internet, StringIds.mobile_campus_tips_page_internet),;

    /* 悬浮页图片与提示文字 */
    @DrawableRes
    private int drawable;
    @StringRes
    private int tips;

    /**
     * The ids are stored as given and are not checked, so a wrong resource id only fails when the
     * view loads it.
     */
    CampusPage(@DrawableRes int drawable, @StringRes int tips) {
        this.drawable = drawable;
        this.tips = tips;
    }

    /**
     * Returns the image resource id for the page.
     */
    @DrawableRes
    public int getDrawable() {
        return drawable;
    }

    /**
     * Several constants share resource ids, for example EMPTY_SCHEDULE and EMPTY_SCHEDULE_TODAY
     * use the same drawable. Callers should therefore compare constants, not ids.
     */
    @StringRes
    public int getTips() {
        return tips;
    }
}
