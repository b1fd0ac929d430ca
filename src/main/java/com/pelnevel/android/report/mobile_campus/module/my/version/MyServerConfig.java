package com.pelnevel.android.report.mobile_campus.module.my.version;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * 学校服务中"我的"页面的服务地址
 */
public class MyServerConfig extends BaseServerConfig {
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
        return "my";
    }

    public String getUrl(String name) {
        return getUrl(ServerType.SCHOOL, name);
    }
}
