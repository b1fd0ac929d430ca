/*
 * Talks to two endpoints of the "my" service through one object. submit reads the device-binding
 * switch into its listener, and bindDevice sends the device id and name and reports a Boolean
 * result to the callback. Each pair is separate, so set the matching listener before its send
 * call.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.my.entity.SwitchBean;

/**
 * 绑定设备开关，以及把本设备绑定到当前用户
 */
public class BindDeviceRequest extends BaseApi {
    private final MyServerConfig config = new MyServerConfig();
    private DataRequest<SwitchBean> switchListener;
    private DataRequest<Boolean> callback;

    public BindDeviceRequest setSwitchListener(DataRequest<SwitchBean> listener) {
        switchListener = listener;
        return this;
    }

    public void submit() {
        sendRequest(RequestFactory.create(config.getUrl("getSwitch")), switchListener);
    }

    public BindDeviceRequest setCallback(DataRequest<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    public void bindDevice(String deviceId, String deviceName) {
        // deviceId and deviceName are sent under these exact parameter names.
        NetRequest request = RequestFactory.create(config.getUrl("bindDevice"));
        request.params.put("deviceId", deviceId);
        request.params.put("deviceName", deviceName);
        sendRequest(request, callback);
    }
}
