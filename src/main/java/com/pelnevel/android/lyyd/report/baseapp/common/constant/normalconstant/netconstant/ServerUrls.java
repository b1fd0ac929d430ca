/*
 * Declares only UrlBuilder, a contract that turns a server type and four named segments into a
 * URL.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * How a URL is made of its segments.
 */
public class ServerUrls {

    public interface UrlBuilder {
        String build(ServerType serverType, String endSegment, String apiSegment, String versionSegment, String commonSegment);
    }
}
