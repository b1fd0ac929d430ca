/*
 * Requests an index page for a given web address: loadIndex builds a request for the repository's
 * "index" endpoint, puts the address in the "url" parameter and passes it to the inherited
 * sendRequest, which reports the string result through the supplied callback.
 */
package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;

public class LaunchIndexLoader extends BaseApi {

    private IndexRepository dataSource = new IndexRepository();


    /**
     * 根据地址加载index页面
     * @param url 网页地址
     * @param callback 数据回调
     */
    public void loadIndex(String url, DataRequest<String> callback){
        NetRequest request = RequestFactory.create(dataSource.getUrl("index"));
        request.params.put("url",url);
        sendRequest(request,callback);
    }


}
