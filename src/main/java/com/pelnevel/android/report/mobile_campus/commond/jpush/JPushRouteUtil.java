/*
 * A single-instance enum that packs a push payload into a bundle and opens the push detail route.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.content.Context;
import android.os.Bundle;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NavigationUtil;

/**
 * Opens the page a push message names: its detail.
 */
public enum JPushRouteUtil {
    INSTANCE;

    public void route(Context context, JPushExtraBean extra) {
        Bundle bundle = new Bundle();
        // The keys differ in case, title and CONTENT, and the receiving page must read them
        // exactly so; null fields are stored as null.
        bundle.putString("title", extra.TITLE);
        bundle.putString("CONTENT", extra.CONTENT);
        NavigationUtil.openPage(context, ActivityRoutes.PUSH_MESSAGE_DETAIL, bundle);
    }
}
