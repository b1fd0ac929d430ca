package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * URLs of the school server's launch service (index page, login, password, meeting sign-in).
 */
public class IndexRepository extends BaseServerConfig {

    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }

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
        return "launch";
    }
}
