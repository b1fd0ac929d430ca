/*
 * Checks the Intent for a sign-on ticket and, if one is there, lets SsoHttpClient trade it for the
 * user; SsoLauncher calls signIn.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.sso;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoCallback;

/**
 * The sign-on service's API: the sign-on app hands over a ticket in the Intent (extra "ticket").
 */
public class SsoApi {

    private final SsoHttpClient client;

    public SsoApi(SsoHttpClient client) {
        this.client = client;
    }

    /**
     * A null Intent or a missing or empty ticket reports -1 and "no ticket" to failure and sends
     * nothing; otherwise only callback gets the reply.
     */
    public void signIn(Intent intent, SsoCallback failure, DataRequest<UserEntity> callback) {
        String ticket = intent == null ? null : intent.getStringExtra("ticket");
        if (TextUtils.isEmpty(ticket)) {
            failure.onFailed(-1, "no ticket");
            return;
        }
        client.exchangeTicket(ticket, callback);
    }
}
