/*
 * Builds two term requests from TermUrls keys and passes each to sendRequest; neither sets the
 * cache flag.
 */
package com.pelnevel.android.lyyd.meeting.net;

import com.pelnevel.android.lyyd.meeting.TermUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.HashMap;

public class TermInfoApi extends BaseApi {
    TermUrls urls = new TermUrls();

    public <T> void getTermInfo(DataRequest<T> httpListener) {
        sendRequest(RequestFactory.create(urls.getUrl("termInfo")), httpListener);
    }

    public <T> void getCurrentOrWeek(DataRequest<T> httpListener) {
        // sent with an empty body
        HashMap<String, String> map = new HashMap<String, String>();
        // createWithBody is used even with no fields, so this request takes the JSON-body encoding
        // while getTermInfo takes the plain create one.
        NetRequest httpParam = RequestFactory.createWithBody(urls.getUrl("getCurrentOrWeek"), JsonUtil.toJson(map));
        sendRequest(httpParam, httpListener);
    }
}
