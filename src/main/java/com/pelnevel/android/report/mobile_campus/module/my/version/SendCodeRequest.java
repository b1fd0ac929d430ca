/*
 * Sends and checks SMS codes through the "my" service. Both calls send userId and phone, plus
 * either the type or the entered code, and they share one String callback. Because the callback is
 * shared, answers to sendCode and to verifyCode reach the same handler, so a caller that runs both
 * must tell them apart itself.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;

/**
 * 发送短信验证码（type "1" 绑定手机，"4" 设备验证）与校验验证码
 */
public class SendCodeRequest extends BaseApi {
    private final MyServerConfig config = new MyServerConfig();
    private DataRequest<String> callback;

    public SendCodeRequest setCallback(DataRequest<String> callback) {
        this.callback = callback;
        return this;
    }

    public void sendCode(String userId, String phone, String type) {
        NetRequest request = RequestFactory.create(config.getUrl("sendCode"));
        request.params.put("userId", userId);
        request.params.put("phone", phone);
        request.params.put("type", type);
        sendRequest(request, callback);
    }

    public void verifyCode(String userId, String phone, String code) {
        NetRequest request = RequestFactory.create(config.getUrl("verifyCode"));
        request.params.put("userId", userId);
        request.params.put("phone", phone);
        request.params.put("code", code);
        sendRequest(request, callback);
    }
}
