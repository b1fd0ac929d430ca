/*
 * Runs the login screen on top of LoginPresenter. initViews wires the views, registers this
 * activity as the presenter's view, loads the password tips and, when started with a ticket, tries
 * single sign-on. The buttons check the fields and then call presenter.login or
 * presenter.modifyPassword. Answers arrive through the LoginView methods, which close the loading
 * dialog and write to the message line. After a successful login, the activity asks
 * BindDeviceRequest for the school's binding switch and then opens the mobile-binding or main
 * screen.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusSettings;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassTips;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.LoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.SsoLoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.my.entity.SwitchBean;
import com.pelnevel.android.report.mobile_campus.module.my.version.BindDeviceRequest;

/**
 * The login screen (routes LOGIN and RELOGIN): account and password, the school's password tips, changing the
 * password, and single sign-on when the sign-on app opens it with a ticket (extra "ticket").
 */
public class LoginActivity extends BaseActivityEx implements LoginView {

    /**
     * It gets this activity as its view in initViews, before any request is started.
     */
    private final LoginPresenter presenter = new LoginPresenter();

    private EditText userView;
    private EditText passwordView;
    private TextView tipsView;
    private TextView messageView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_login;
    }

    @Override
    public void initViews() {
        userView = findView(R.id.login_et_user);
        passwordView = findView(R.id.login_et_password);
        tipsView = findView(R.id.login_tv_tips);
        messageView = findView(R.id.login_tv_message);
        // Set first, so the presenter has a view before any of the requests below start.
        presenter.setView(this);
        presenter.setPassTipsCallback(new DataRequest<PassTips>(PassTips.class) {
            @Override
            public void onSuccess(String code, String msg, String detail, PassTips tips, Object tag) {
                // A null reply object clears the tips instead of failing.
                tipsView.setText(tips == null ? "" : tips.getTips());
            }
        }).loadPassTips();
        // Only the presence of the extra is checked here; an empty value is left to the sign-on
        // path.
        if (getIntent().hasExtra("ticket")) {
            LoadingDialogUtil.show(this, false);
            // The callback below handles failure only: it closes the loading dialog shown above
            // and writes the sign-on error to the message line.
            new SsoLoginPresenter().loginBySso(this, getIntent(), new SsoCallback() {
                @Override
                public void onFailed(int code, String msg) {
                    LoadingDialogUtil.dismiss();
                    messageView.setText(R.string.login_sso_failed);
                }
            });
        }
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.login_title));
    }

    @Override
    public void initListeners() {
        findView(R.id.login_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fieldsFilled also clears the old message, so a rejected click leaves the line
                // empty and shows a toast instead.
                if (fieldsFilled()) {
                    LoadingDialogUtil.show(context, false);
                    // The user name is trimmed, but the password is sent as typed, so spaces in it
                    // count.
                    presenter.login(userView.getText().toString().trim(), passwordView.getText().toString());
                }
            }
        });
        findView(R.id.login_btn_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No loading dialog here; the result or error message is written straight to the
                // message line.
                if (fieldsFilled()) {
                    // A fresh String callback is set on each click before modifyPassword runs;
                    // success shows the server's result, failure its msg.
                    presenter.setLoginCallback(new DataRequest<String>(String.class) {
                        @Override
                        public void onSuccess(String code, String msg, String detail, String result, Object tag) {
                            showMessage(result);
                        }

                        @Override
                        public void onFailure(String code, String msg, String detail, Object tag) {
                            showMessage(msg);
                        }
                    }).modifyPassword(userView.getText().toString().trim(), passwordView.getText().toString());
                }
            }
        });
    }

    /**
     * Returns false and shows the login_input_empty toast when the trimmed user name or the raw
     * password is empty; a password of only spaces passes.
     */
    private boolean fieldsFilled() {
        // Cleared on every check, so a stale warning does not stay beside a new attempt.
        messageView.setText("");
        if (TextUtils.isEmpty(userView.getText().toString().trim()) || TextUtils.isEmpty(passwordView.getText())) {
            showToast(getString(R.string.login_input_empty));
            return false;
        }
        return true;
    }

    /**
     * Both reply outcomes only close the loading dialog; messages come through the other methods.
     */
    @Override
    public void onSuccess(Object tag) {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onError(Object tag) {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void showFirstWarning() {
        messageView.setText(R.string.login_first_warning);
    }

    @Override
    public void showSecondWarning() {
        messageView.setText(R.string.login_second_warning);
    }

    @Override
    public void onFailure(String msg) {
        messageView.setText(msg);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        messageView.setText(msg);
    }

    @Override
    public void showLoginSuccess(String code, String msg, String detail, final UserEntity user, Object extra) {
        // With the school's binding switch on, a user with a bound mobile validates a new device before MAIN
        // (MainActivity signs an unvalidated device out); the validation ends on AFTER_DEVICE_VALIDATION.
        new BindDeviceRequest().setSwitchListener(new DataRequest<SwitchBean>(SwitchBean.class) {
            @Override
            public void onSuccess(String code, String msg, String detail, SwitchBean switchBean, Object tag) {
                // Example: switchCode "1" with a non-empty bind mobile on an unbound device opens
                // BIND_MOBILE; a null bean, any other code, an empty bind mobile or a bound device
                // opens MAIN.
                if (switchBean != null && "1".equals(switchBean.switchCode) && !TextUtils.isEmpty(user.getBindMobile())
                        && !CampusSettings.isDeviceBound()) {
                    Bundle bundle = new Bundle();
                    // The bundle carries the switch code, which here is always "1".
                    bundle.putString("validation", switchBean.switchCode);
                    openAfterLogin(ActivityRoutes.BIND_MOBILE, bundle);
                } else {
                    openAfterLogin(ActivityRoutes.MAIN, null);
                }
            }

            @Override
            public void onFailure(String code, String msg, String detail, Object tag) {
                // A failed switch query does not block login; it goes straight to MAIN.
                openAfterLogin(ActivityRoutes.MAIN, null);
            }
        }).submit();
    }

    /**
     * Asks the application to finish every open activity, then navigates from this activity to
     * route with bundle, which may be null.
     */
    private void openAfterLogin(String route, Bundle bundle) {
        BaseApplication.getApplication().finishAllActivities();
        navigateTo(this, route, bundle);
    }
}
