/*
 * Fetches the guest feed from the serviceList endpoint of the main service and hands the parsed
 * sections to the list callback. Set the callback first, since the send reads it when
 * requestMainList runs.
 */
package com.pelnevel.android.report.mobile_campus.module.main.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

/**
 * The home feed of a guest.
 */
public class MainServiceRequest extends BaseApi {
    private final MainServerConfig config = new MainServerConfig();
    private ListResponseCallback<MainList> callback;

    public MainServiceRequest setCallback(ListResponseCallback<MainList> callback) {
        this.callback = callback;
        return this;
    }

    public void requestMainList() {
        sendRequest(RequestFactory.create(config.getUrl("serviceList")), callback);
    }
}
