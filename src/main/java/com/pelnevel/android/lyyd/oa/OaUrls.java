/*
 * Turns an endpoint name into the URL of the "oa" service on the school server, passing the name
 * through unchanged.
 */
package com.pelnevel.android.lyyd.oa;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * URLs of the OA service (to-dos, quick replies, people and department search).
 */
public class OaUrls extends SchoolServerConfig {

    public String getUrl(String name) {
        return getUrl(ServerType.SCHOOL, name);
    }

    @Override
    public String getServiceName() {
        return "oa";
    }
}
