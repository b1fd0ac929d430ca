/*
 * Writes page start and end events to the debug log. A null page name appears as "null".
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

/**
 * Page start and end for analytics; the analytics service is host-only, so they are logged.
 */
public class PageTrackUtil {

    public static void onPageStart(Context context, String pageName) {
        LogUtil.debug(PageTrackUtil.class, "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        LogUtil.debug(PageTrackUtil.class, "page end: " + pageName);
    }
}
