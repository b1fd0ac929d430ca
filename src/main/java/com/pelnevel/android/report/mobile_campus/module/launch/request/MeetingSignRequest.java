package com.pelnevel.android.report.mobile_campus.module.launch.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.launch.IndexRepository;

/**
 * Signs the user in to a meeting with the text of the meeting's scanned QR code.
 */
public class MeetingSignRequest extends BaseApi {

    private DataRequest<String> callback;

    public MeetingSignRequest setCallback(DataRequest<String> callback) {
        this.callback = callback;
        return this;
    }

    public void meetingSign(String scanResult) {
        NetRequest request = RequestFactory.create(new IndexRepository().getUrl("meetingSign"));
        request.params.put("result", scanResult);
        sendRequest(request, callback);
    }
}
