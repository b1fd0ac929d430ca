/*
 * Builds the refresh action from the package name, so each app that includes this code gets its
 * own action string.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

public class BroadcastActionUtil {

    /**
     * Action of the local broadcast that asks the open screens to refresh.
     */
    public static String getRefreshAction(Context context) {
        return context.getPackageName() + ".action.REFRESH";
    }
}
