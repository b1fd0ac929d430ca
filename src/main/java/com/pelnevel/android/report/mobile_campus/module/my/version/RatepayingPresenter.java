/*
 * Loads the invoice header list from the getRatepaying endpoint. getRatepayingList stores the
 * callback, start sends the request, and release cancels it through the base API.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.my.entity.Ratepaying;

/**
 * 发票抬头列表
 */
public class RatepayingPresenter extends BaseApi {
    private ListResponseCallback<Ratepaying> callback;

    public RatepayingPresenter getRatepayingList(ListResponseCallback<Ratepaying> callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        // If getRatepayingList was not called first, the request is sent with a null callback.
        sendRequest(RequestFactory.create(new MyServerConfig().getUrl("getRatepaying")), callback);
    }

    public void release() {
        cancel();
    }
}
