/*
 * Fetches the record for one account: loadSingleYbg builds a request for the repository's
 * "singleYbg" endpoint, sends the account in the "userId" parameter and reports through the
 * caller's callback.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.launch.YbgRepository;

public class YbgUserLoader extends BaseApi {

    private YbgRepository repository = new YbgRepository();

    /**
     * 根据用户账号拉取Ybg的信息
     *
     * @param userId 用户账号
     * @param callback 数据回调
     */
    public <T> void loadSingleYbg(final String userId, final DataRequest<T> callback) {
        NetRequest request = RequestFactory.create(repository.getUrl("singleYbg"));
        request.params.put("userId", userId);
        // Turns the loading flag off for this request before it is sent.
        request.showLoading = false;
        sendRequest(request, callback);
    }


}
