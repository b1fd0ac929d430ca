/*
 * Names this service "schedule" to SchoolServerConfig and offers a one-argument getUrl that always
 * looks keys up on the SCHOOL server type.
 */
package com.pelnevel.android.lyyd.schedule;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Addresses of the school server's schedule and custom-course endpoints.
 */
public class ScheduleUrls extends SchoolServerConfig {
    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }

    @Override
    public String getServiceName() {
        return "schedule";
    }
}
