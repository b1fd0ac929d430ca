package com.pelnevel.android.lyyd.timetable;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The timetable service of the school server.
 */
public class TimetableUrls extends BaseServerConfig {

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
        return "timetable";
    }

    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }
}
