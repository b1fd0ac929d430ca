/*
 * Sends like and unlike requests for report rows to report-service URLs that ReportUrlBuilder
 * builds from a key. Both public actions go through send, which fills the params, turns off the
 * loading indicator and posts the request through the inherited BaseApi.sendRequest. Subclasses
 * reuse send and add a school year and term.
 */
package com.pelnevel.android.lyyd.student_report;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;

/**
 * Likes on a report's rows: praise adds the caller's like of a row, cancelPraise takes it back.
 */
public class ReportPresenter extends BaseApi {
    /**
     * Protected so that subclasses build their own report URLs with it, as LibraryReportPresenter
     * does for termInfo.
     */
    protected final ReportUrlBuilder urlBuilder = new ReportUrlBuilder();

    public void praise(String appId, String linkUrl) {
        send("praise", appId, linkUrl, null, null);
    }

    public void cancelPraise(String appId, String linkUrl) {
        send("cancelPraise", appId, linkUrl, null, null);
    }

    /**
     * appId, xn and xq are put only when they are non-null, while linkUrl is always put, even when
     * it is null.
     */
    protected void send(String key, String appId, String linkUrl, String xn, String xq) {
        NetRequest request = RequestFactory.create(urlBuilder.build(key));
        request.showLoading = false;
        if (appId != null) request.params.put("appId", appId);
        request.params.put("linkUrl", linkUrl);
        if (xn != null) request.params.put("xn", xn);
        if (xq != null) request.params.put("xq", xq);
        // The callback overrides nothing, so the reply is not read.
        sendRequest(request, new DataRequest<String>(String.class) {
        });
    }
}
