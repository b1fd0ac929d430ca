/*
 * Static entry for single sign-on; it hands the Intent and both callbacks to SsoApi.signIn.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.sso;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoCallback;

/**
 * The sign-on service's entry: it signs in with the ticket that the sign-on app put in the Intent.
 */
public class SsoLauncher {

    /**
     * The api decides the outcome: no ticket goes to failure, and a ticket is exchanged with the
     * reply going to callback.
     */
    public static void launch(BaseActivityEx activity, SsoApi api, Intent intent, SsoCallback failure,
                              DataRequest<UserEntity> callback) {
        api.signIn(intent, failure, callback);
    }
}
