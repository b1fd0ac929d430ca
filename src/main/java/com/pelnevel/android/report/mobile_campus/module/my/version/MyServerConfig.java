/*
 * Names the service "my" and resolves endpoint names against the school server, so requests pass
 * only a name such as getText or bindDevice.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * 学校服务中"我的"页面的服务地址
 */
public class MyServerConfig extends SchoolServerConfig {
    @Override
    public String getServiceName() {
        return "my";
    }

    public String getUrl(String name) {
        return getUrl(ServerType.SCHOOL, name);
    }
}
