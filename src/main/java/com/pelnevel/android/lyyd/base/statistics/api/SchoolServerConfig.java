/*
 * Supplies the server settings for the statistics service: the server type from NetConstants, the
 * key "api" and the name "statistics". School URLs are resolved through the parent's getUrl.
 */
package com.pelnevel.android.lyyd.base.statistics.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * <p/>
 * <p>
 * 学校服务的基础服务访问地址
 * </p>
 */
public class SchoolServerConfig extends BaseServerConfig{
    /**
     * 返回当前运行环境下的服务类型
     */
    @Override
    public String getServerType() {
        return NetConstants.SERVER_TYPE;
    }

    /**
     * 根据具体分类服务名称返回服务地址
     */
    public String getSchoolUrl(String serverName) {
        // The name is resolved under ServerType.SCHOOL; ReportRequester, for example, passes
        // "count".
        return super.getUrl(ServerType.SCHOOL, serverName);
    }

    /**
     * 返回服务key
     */
    @Override
    public String getServiceKey() {
        return "api";
    }

    @Override
    public String getServiceName() {
        return "statistics";
    };
}
