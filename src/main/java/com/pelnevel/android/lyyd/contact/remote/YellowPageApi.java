/*
 * Sends the two yellow-page requests. Each builds a URL from a YellowPageUrls key, creates a
 * NetRequest, and passes it with the caller's DataRequest to BaseApi.sendRequest. getYellowPage
 * sends no parameters, while getYellowByType adds dm as a query parameter.
 */
package com.pelnevel.android.lyyd.contact.remote;

import com.pelnevel.android.lyyd.contact.YellowPageUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;

public class YellowPageApi extends BaseApi {

    /**
     * A single YellowPageUrls per instance, shared by both methods.
     */
    YellowPageUrls urls=new YellowPageUrls();
    public <T> void getYellowPage(DataRequest<T> dataRequest){
        String url=urls.buildUrl("yellowPage");
        NetRequest request= RequestFactory.create(url);
        sendRequest(request,dataRequest);
    }

    public <T> void getYellowByType(String dm, DataRequest<T> dataRequest){
        String url=urls.buildUrl("getYellowByType");
        NetRequest request= RequestFactory.create(url);
        request.params.put("dm",dm);
        sendRequest(request,dataRequest);
    }


}
