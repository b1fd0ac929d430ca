/*
 * Sends the version check and the text request to the "my" service; the callback receives the
 * parsed newest version or the raw text string.
 */
package com.pelnevel.android.report.mobile_campus.module.my.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;
import com.pelnevel.android.report.mobile_campus.module.my.version.MyServerConfig;

/**
 * 应用配置：最新版本与应用文本（地图 key）
 */
public class ApiClient extends BaseApi {
    private final MyServerConfig config = new MyServerConfig();

    public void getNewestVersion(String versionCode, String os, DataRequest<NewestVersioin> callback) {
        NetRequest request = RequestFactory.create(config.getUrl("getNewestVersion"));
        // Both values are sent as strings under these parameter names.
        request.params.put("versionCode", versionCode);
        request.params.put("os", os);
        sendRequest(request, callback);
    }

    public void getText(DataRequest<String> callback) {
        // Takes no parameters, and the response arrives as a String.
        sendRequest(RequestFactory.create(config.getUrl("getText")), callback);
    }
}
