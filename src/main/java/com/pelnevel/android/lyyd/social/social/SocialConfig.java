/*
 * Holds static settings of the school circle and builds its endpoint URLs. getUrl depends on
 * whether setUrlBuilder ran: without a builder it appends the key to the NetConstants base URL
 * under /mobileapi/campus/circle/, and with one it asks the builder for the LIANYI server with the
 * same path parts. Each call reads the builder afresh, so URLs built before setUrlBuilder point at
 * the school server.
 */
package com.pelnevel.android.lyyd.social.social;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerUrls;

/**
 * Settings of the school circle that the main app hands in when it opens the circle.
 */
public class SocialConfig {
    /**
     * Set by a host that embeds the circle; empty in this app, which shows the messages button.
     */
    public static String entryFlag;
    public static String schoolId;
    private static ServerUrls.UrlBuilder urlBuilder;

    public static void setUrlBuilder(ServerUrls.UrlBuilder builder) {
        urlBuilder = builder;
    }

    /**
     * URL of a circle endpoint: on the app's cloud once the "SchoolCircle" app set the builder,
     * otherwise on the school server.
     */
    public static String getUrl(String key) {
        if (urlBuilder == null) {
            // For example, getUrl("followList") gives the base URL followed by
            // "/mobileapi/campus/circle/followList".
            return NetConstants.getBaseUrl() + "/mobileapi/campus/circle/" + key;
        }
        return urlBuilder.build(ServerType.LIANYI, key, "mobileapi", "campus", "circle");
    }
}
