/*
 * Builds school-server URLs for the "launch" service from a key such as "login" or
 * "modifyPassword".
 */
package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * URLs of the school server's launch service (index page, login, password).
 */
public class IndexRepository extends SchoolServerConfig {

    /**
     * Always uses ServerType.SCHOOL, so callers give only the key.
     */
    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }

    @Override
    public String getServiceName() {
        return "launch";
    }
}
