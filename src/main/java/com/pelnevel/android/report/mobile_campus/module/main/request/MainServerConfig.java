/*
 * Names the server service "main" and resolves endpoint names against the school server type, so
 * callers pass only a name such as mainList or banner.
 */
package com.pelnevel.android.report.mobile_campus.module.main.request;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The school server's service of the home screen: feed, banner, unread counts, apps, meeting sign-in.
 */
public class MainServerConfig extends SchoolServerConfig {

    @Override
    public String getServiceName() {
        return "main";
    }

    public String getUrl(String name) {
        return getUrl(ServerType.SCHOOL, name);
    }
}
