/*
 * Posts a scanned meeting QR code to the main server's "meetingSign" URL. Set the callback first:
 * setCallback returns this, so new MeetingSignRequest().setCallback(cb).meetingSign(text) is the
 * usual chain.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainServerConfig;

/**
 * Signs the user in to the meeting whose QR code was scanned.
 */
public class MeetingSignRequest extends BaseApi {
    private final MainServerConfig config = new MainServerConfig();
    /**
     * Null until setCallback runs; meetingSign passes whatever is here to sendRequest.
     */
    private DataRequest<String> callback;

    public MeetingSignRequest setCallback(DataRequest<String> callback) {
        this.callback = callback;
        return this;
    }

    public void meetingSign(String scanResult) {
        NetRequest request = RequestFactory.create(config.getUrl("meetingSign"));
        // The scan text goes out as is, under "qrcode".
        request.params.put("qrcode", scanResult);
        sendRequest(request, callback);
    }
}
