package com.pelnevel.android.lyyd.meeting;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Addresses of the school server's meeting endpoints.
 */
public class MeetingUrls extends BaseServerConfig {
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
        return "meeting";
    }
}
