/*
 * Drives the login screen: login sends credentials through the launch repository, records usage
 * for any returned user and routes results to the attached LoginView. The user is stored and
 * per-login setup runs only when both a user id and a session key came back. Failures are sorted
 * by server code into warnings, messages or plain failures. modifyPassword and loadPassTips relay
 * results unchanged to callbacks set through the chained setters, skipping any that are unset.
 * setView must be called before a login failure arrives, since the failure paths call the view
 * without a null check.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.presenter;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.local.user.UserIdStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.BasePresenter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.launch.model.LaunchRepository;
import com.pelnevel.android.report.mobile_campus.module.launch.model.LaunchRepositoryImpl;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassTips;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassWordErrorEntity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.LoginView;

/**
 * 登录 presenter
 */
public class LoginPresenter extends BasePresenter {

    private LaunchRepository repository = new LaunchRepositoryImpl();

    /**
     * Receives modifyPassword results only; login reports to the view instead.
     */
    private DataRequest<String> loginCallback;

    private DataRequest<PassTips> passTipsCallback;

    /**
     * Checked for null on the success paths but not in onPasswordError or onOtherError.
     */
    private LoginView view;

    public LoginPresenter setLoginCallback(DataRequest<String> callback) {
        loginCallback = callback;
        return this;
    }

    public LoginPresenter setPassTipsCallback(DataRequest<PassTips> callback) {
        passTipsCallback = callback;
        return this;
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    /**
     * Each of the four callback paths is forwarded as is; with no loginCallback set, the results
     * are dropped.
     */
    public void modifyPassword(String userName, String passWord) {
        repository.modifyPassword(userName, passWord, new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String detail, String result, Object tag) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(code, msg, detail, result, tag);
                }
            }

            @Override
            public void onFailure(String code, String msg, String detail, Object tag) {
                if (loginCallback != null) {
                    loginCallback.onFailure(code, msg, detail, tag);
                }
            }

            @Override
            public void onSuccess(Object tag) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(tag);
                }
            }

            @Override
            public void onError(Object tag) {
                // The base handling runs first, then the caller is told.
                super.onError(tag);
                if (loginCallback != null) {
                    loginCallback.onError(tag);
                }
            }
        });
    }

    public void loadPassTips() {
        // Absolute address built from the configured base URL; no parameters are added.
        NetRequest request = RequestFactory.create(NetConstants.getBaseUrl() + "/mobileapi_ydxy/open/common/getPassTips");
        request.showLoading = false;
        // A new BaseApi is created on each call.
        new BaseApi().sendRequest(request, new DataRequest<PassTips>(PassTips.class) {

            @Override
            public void onSuccess(Object tag) {
                if (passTipsCallback != null) {
                    passTipsCallback.onSuccess(tag);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String detail, PassTips result, Object tag) {
                if (passTipsCallback != null) {
                    passTipsCallback.onSuccess(code, msg, detail, result, tag);
                }
            }

            @Override
            public void onFailure(String code, String msg, String detail, Object tag) {
                if (passTipsCallback != null) {
                    passTipsCallback.onFailure(code, msg, detail, tag);
                }
            }

            @Override
            public void onError(Object tag) {
                super.onError(tag);
                if (passTipsCallback != null) {
                    passTipsCallback.onError(tag);
                }
            }
        });
    }


    /**
     * 登录
     */
    public void login(String userName, String passWord) {

        repository.login(userName, passWord, new DataRequest<UserEntity>(UserEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String detail, UserEntity result, Object tag) {
                // Usage is recorded for any non-null result, even one that onLoginSuccess then
                // rejects for a missing user id or session key.
                if (result != null) {
                    UsageStatistics.recordUsage(result.getSchoolId(), result.getUserId());
                }

                onLoginSuccess(code, msg, detail, result);
            }

            @Override
            public void onFailure(String code, String msg, String detail, Object tag) {
                // Every failure goes through the password check first, which passes codes other
                // than 1005 on to onOtherError.
                onPasswordError(code, msg, detail);
            }

            @Override
            public void onSuccess(Object tag) {
                if (view != null) {
                    view.onSuccess(tag);
                }
            }

            @Override
            public void onError(Object tag) {
                if (view != null) {
                    view.onError(tag);
                }
            }
        });
    }

    /**
     * 密码者不正确得处理
     */
    private void onPasswordError(String code, String msg, String detail) {
        // Only code 1005 has its detail parsed; for example, detail {"faildTime":"1"} shows the
        // first warning, and faildTime "3" with isFirstTimeLogin "true" shows the second.
        if ("1005".equals(code)) {
            if (!TextUtils.isEmpty(detail)) {
                try {
                    PassWordErrorEntity entity = JsonUtil.fromJson(detail, PassWordErrorEntity.class);
                    // A null entity or a faildTime that is not a number throws, and the catch
                    // reports a plain failure instead.
                    if (Integer.parseInt(entity.getFaildTime()) == 1) {
                        view.showFirstWarning();
                        return;
                    } else if ("true".equals(entity.getIsFirstTimeLogin()) && Integer.parseInt(entity.getFaildTime()) == 3) {
                        view.showSecondWarning();
                        return;
                    }
                    view.onFailure(msg);
                } catch (Exception e) {
                    view.onFailure(msg);
                }
            } else {
                view.onFailure(msg);
            }
            // Reached only after a plain failure; the two warning branches return before loading
            // is dismissed.
            view.dismissLoading();
        } else {
            onOtherError(code, msg, detail);
        }
    }

    /**
     * 错误类型处理
     */
    private void onOtherError(String code, String msg, String detail) {
        // Code 1020 shows the server message through showMessage; every other code becomes
        // onFailure with the same message.
        if ("1020".equals(code)) {
            view.showMessage(msg);
        } else {
            view.onFailure(msg);
        }
    }

    /**
     * 登陆成功以后处理
     */
    private void onLoginSuccess(String code, String msg, String detail, final UserEntity userEntity) {
        // Both the user id and the session key must be non-empty; a null entity or a blank field
        // takes the else branch and shows the login_fail string.
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserId())
                && !TextUtils.isEmpty(userEntity.getSession_key())) {
            //登陆获取数据成功，设置用户信息
            UserInfoProvider.saveUser(userEntity);
            // 保存当前用户id
            UserIdStore.setCurrentUser(userEntity.getUserId());

            // Runs only after the user and the current id are stored, and before the view is told
            // of success.
            BaseApplication.getApplication().initAtLogin();
            if (view != null) {
                view.showLoginSuccess(code, msg, detail, userEntity, null);
            }
        } else {
            if (view != null) {
                view.onFailure(BaseApplication.getApplication().getString(AppResources.string.login_fail));
            }
        }
    }

}
