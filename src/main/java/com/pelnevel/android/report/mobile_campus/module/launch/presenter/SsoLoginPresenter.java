/*
 * Handles single sign-on and loading of SSO settings. loginBySso hands the activity and intent to
 * SsoLauncher with a fresh SsoApi and HTTP client. On a returned user it resets and then saves the
 * user, closes all activities and opens the main route. Every failure or cancellation reaches the
 * caller's SsoCallback with an empty message. loadSsoEntity fetches an SSOEntity through
 * YbgUserLoader and forwards each result to the callback set by setSsoCallback, skipping it when
 * unset.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.presenter;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.report.mobile_campus.module.launch.model.YbgUserLoader;
import com.pelnevel.android.report.mobile_campus.module.launch.sso.SsoApi;
import com.pelnevel.android.report.mobile_campus.module.launch.sso.SsoHttpClient;
import com.pelnevel.android.report.mobile_campus.module.launch.sso.SsoLauncher;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.SSOEntity;

public class SsoLoginPresenter {

    private YbgUserLoader ssoRepository = new YbgUserLoader();

    private DataRequest<SSOEntity> ssoCallback;

    public SsoLoginPresenter setSsoCallback(DataRequest<SSOEntity> callback) {
        ssoCallback = callback;
        return this;
    }


    /**
     * SSO登陆
     */
    public void loginBySso(final BaseActivityEx activity, Intent intent, final SsoCallback callback) {
        // The first callback covers launcher-level failures and the DataRequest covers the login
        // response; both report to the caller's callback.
        SsoLauncher.launch(activity, new SsoApi(new SsoHttpClient()), intent, new SsoCallback() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtil.debug(getClass(), "loginBySSO onFailed " + msg);
                if (callback != null) {
                    // The code is forwarded, but the message is replaced by an empty string after
                    // being logged.
                    callback.onFailed(code, "");
                }
            }
        }, new DataRequest<UserEntity>(UserEntity.class) {

            @Override
            public void onSuccess(Object tag) {
            }

            @Override
            public void onSuccess(String code, String msg, String detail, UserEntity result, Object tag) {
                // 清空用户信息
                UserInfoProvider.saveUser(new UserEntity());
                // Any exception thrown while saving, closing activities or navigating is logged
                // and reported with the response code parsed as an int.
                try {
                    // 设置新用户信息
                    UserInfoProvider.saveUser(result);
                    // 关闭所有页面并进入主页
                    BaseApplication.getApplication().finishAllActivities();
                    activity.navigateTo(activity, ActivityRoutes.MAIN, null);
                } catch (Exception e) {
                    LogUtil.debug(getClass(), e.toString() + "");
                    if (callback != null) {
                        callback.onFailed(Integer.parseInt(code), "");
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, String detail, Object tag) {
                LogUtil.debug(getClass(), "loginBySSO HttpDataResultCallBack onFailed " + msg);
                if (callback != null) {
                    // The string code must be numeric for parseInt, or a NumberFormatException is
                    // thrown here.
                    callback.onFailed(Integer.parseInt(code), "");
                }
            }

            @Override
            public void onCancelled(String code, Object tag) {
                // Base cancellation handling runs first; the caller then sees cancellation as
                // failure code 0.
                super.onCancelled(code, tag);
                LogUtil.debug(getClass(), "loginBySSO HttpDataResultCallBack onCancelled " + code);
                if (callback != null) {
                    callback.onFailed(0, "");
                }
            }
        });

    }


    /**
     * The school code is sent as the userId parameter of loadSingleYbg, and the response is read
     * as an SSOEntity.
     */
    public void loadSsoEntity(String schoolCode) {
        ssoRepository.loadSingleYbg(schoolCode, new DataRequest<SSOEntity>(SSOEntity.class) {


            @Override
            public void onSuccess(String code, String msg, String detail, SSOEntity result, Object tag) {
                if (ssoCallback != null) {
                    ssoCallback.onSuccess(code, msg, detail, result, tag);
                }
            }

            @Override
            public void onFailure(String code, String msg, String detail, Object tag) {
                if (ssoCallback != null) {
                    ssoCallback.onFailure(code, msg, detail, tag);
                }
            }

            @Override
            public void onSuccess(Object tag) {
                if (ssoCallback != null) {
                    ssoCallback.onSuccess(tag);
                }
            }

            @Override
            public void onError(Object tag) {
                // The base error handling runs before ssoCallback is told.
                super.onError(tag);
                if (ssoCallback != null) {
                    ssoCallback.onError(tag);
                }
            }
        });
    }
}
