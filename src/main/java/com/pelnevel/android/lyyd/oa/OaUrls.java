package com.pelnevel.android.lyyd.oa;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * URLs of the OA service (to-dos, quick replies, people and department search).
 */
public class OaUrls extends BaseServerConfig {

    public String getUrl(String name) {
        return getUrl(ServerType.SCHOOL, name);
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
        return "oa";
    }
}
