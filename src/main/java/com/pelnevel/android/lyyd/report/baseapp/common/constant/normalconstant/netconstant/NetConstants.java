/*
 * Reads the base address fresh on every call, so a changed setting applies to the next URL built.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

/**
 * The school server's address, a setting read at run time: the system property {@code campus.server}, else the
 * app setting "server" (preferences "settings"). No trailing "/".
 */
public class NetConstants {

    /** The version segment of every school service URL. */
    public static final String SERVER_TYPE = "v1";

    public static String getBaseUrl() {
        String url = System.getProperty("campus.server");
        if (TextUtils.isEmpty(url)) {
            url = BaseSpHelper.getSp("settings").getString("server", "");
        }
        // Only one trailing slash is dropped, so "x//" becomes "x/"; an unset address stays empty.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
