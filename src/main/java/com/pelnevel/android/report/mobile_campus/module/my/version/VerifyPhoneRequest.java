/*
 * Sends one phone number to the verifyPhone endpoint of the "my" service and reports the String
 * answer to the stored callback. Call setCallback before submit, because submit reads the field
 * when it sends.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;

/**
 * 记录当前用户绑定的手机号码
 */
public class VerifyPhoneRequest extends BaseApi {
    private DataRequest<String> callback;

    public VerifyPhoneRequest setCallback(DataRequest<String> callback) {
        this.callback = callback;
        return this;
    }

    public void submit(String phone) {
        NetRequest request = RequestFactory.create(new MyServerConfig().getUrl("verifyPhone"));
        request.params.put("phone", phone);
        sendRequest(request, callback);
    }
}
