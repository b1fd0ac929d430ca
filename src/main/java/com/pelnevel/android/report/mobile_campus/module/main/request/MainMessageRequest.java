/*
 * Sends two requests to the main service, the feed list and the banner list, and delivers each to
 * its own list callback. Set a callback before calling its request method, because the send reads
 * the field at that moment. The two pairs share only the server config.
 */
package com.pelnevel.android.report.mobile_campus.module.main.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

/**
 * The home feed of a signed-in user, and the start popup's pictures.
 */
public class MainMessageRequest extends BaseApi {
    private final MainServerConfig config = new MainServerConfig();
    private ListResponseCallback<MainList> callback;
    private ListResponseCallback<MainMessageItem.DataBannerBean> bannerListener;

    public MainMessageRequest setCallback(ListResponseCallback<MainList> callback) {
        this.callback = callback;
        return this;
    }

    public void requestMainList() {
        // Uses the mainList endpoint; the guest feed in the sibling request uses serviceList
        // instead.
        sendRequest(RequestFactory.create(config.getUrl("mainList")), callback);
    }

    public MainMessageRequest setBannerListener(ListResponseCallback<MainMessageItem.DataBannerBean> listener) {
        bannerListener = listener;
        return this;
    }

    public void execute() {
        sendRequest(RequestFactory.create(config.getUrl("banner")), bannerListener);
    }
}
