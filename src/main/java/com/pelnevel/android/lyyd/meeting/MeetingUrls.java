/*
 * Turns endpoint keys into URLs of the "meeting" service on the school server, in the same way as
 * the other SchoolServerConfig subclasses.
 */
package com.pelnevel.android.lyyd.meeting;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Addresses of the school server's meeting endpoints.
 */
public class MeetingUrls extends SchoolServerConfig {
    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }

    @Override
    public String getServiceName() {
        return "meeting";
    }
}
