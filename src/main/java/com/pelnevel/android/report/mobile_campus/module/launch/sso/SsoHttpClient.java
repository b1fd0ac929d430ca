/*
 * Sends one request per ticket to the ybg "ticket" URL; the reply goes to the UserEntity callback.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.sso;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.launch.YbgRepository;

/**
 * The sign-on service's client: it trades a ticket for the user at the school server's ybg/ticket.
 */
public class SsoHttpClient extends BaseApi {

    public void exchangeTicket(String ticket, DataRequest<UserEntity> callback) {
        // A new YbgRepository per call builds the URL; the ticket is sent unchanged under
        // "ticket".
        NetRequest request = RequestFactory.create(new YbgRepository().getUrl("ticket"));
        request.params.put("ticket", ticket);
        sendRequest(request, callback);
    }
}
