package com.pelnevel.android.report.mobile_campus.module.main.request;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The school server's service of the home screen: feed, banner, unread counts, apps, meeting sign-in.
 */
public class MainServerConfig extends BaseServerConfig {

    @Override
    public String getServerType() {
        return NetConstants.SERVER_TYPE;
    }

    @Override
    public String getServiceKey() {
        return "api";
    }

    @Override
    public String getServiceName() {
        return "main";
    }

    public String getUrl(String name) {
        return getUrl(ServerType.SCHOOL, name);
    }
}
