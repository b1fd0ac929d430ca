/*
 * Builds a statistics report as a JSON body with the fields source, yyid and actions, and posts it
 * to the school "count" endpoint. The caller's DataRequest is passed straight through to receive
 * the result.
 */
package com.pelnevel.android.lyyd.base.statistics.api.request;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p>
 * 统计数据提交请求
 * </p>
 */
public class ReportRequester extends BaseApi{

    SchoolServerConfig serverConfig = new SchoolServerConfig();

    public <T> void sendReport(String source, String yyid, String actions, DataRequest<T> callback) {
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("source", source);
        paramsMap.put("yyid", yyid);
        paramsMap.put("actions", actions);

        // The body is the map serialized to JSON, for example source "SY" with a module id and its
        // actions. HashMap gives no fixed key order.
        sendRequest(RequestFactory.createWithBody(serverConfig.getSchoolUrl("count"), JsonUtil.toJson(paramsMap)), callback);
    };
}
