/*
 * Builds score service URLs on the school server config. getUrl(name) fixes the server type to
 * SCHOOL, and getServiceName gives the base class the service name "score".
 */
package com.pelnevel.android.lyyd.score;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * URLs of the score service; the name is appended as it is, so "chartOne?" takes a query after it.
 */
public class ScoreApi extends SchoolServerConfig {

    public String getUrl(String name) {
        return getUrl(ServerType.SCHOOL, name);
    }

    @Override
    public String getServiceName() {
        return "score";
    }
}
