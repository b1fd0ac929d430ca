/*
 * Reads the status bar height from the platform dimen resource, and the screen height in pixels.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform has no such resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
