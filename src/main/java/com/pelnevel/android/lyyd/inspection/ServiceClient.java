/*
 * Turns endpoint keys into URLs of the "inspection" service on the school server. The server type
 * is always SCHOOL.
 */
package com.pelnevel.android.lyyd.inspection;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Addresses of the school server's dormitory inspection endpoints.
 */
public class ServiceClient extends SchoolServerConfig {
    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }

    @Override
    public String getServiceName() {
        return "inspection";
    }
}
