/*
 * Second step of phone binding and device validation: it sends a verification code to the phone
 * passed in, then chains code verification, phone submission and device binding, each started only
 * from the previous step's success callback. The phone and validation extras stored by
 * handleIntent drive the screen; a non-empty validation selects the device-validation flow, which
 * changes the title, the send type and what happens after a successful bind. A 120-second
 * countdown blocks resending after each successful send. phone is read by initViews and validation
 * by initToolbar and sendVerificationCode, so handleIntent has to have run before them.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.report.mobile_campus.commond.CampusSettings;
import com.pelnevel.android.report.mobile_campus.module.my.version.BindDeviceRequest;
import com.pelnevel.android.report.mobile_campus.module.my.version.VerifyPhoneRequest;
import com.pelnevel.android.report.mobile_campus.module.my.version.SendCodeRequest;

public class MobileCampusBindPhoneActivity extends BaseActivityEx {
    /**
     * code holds the last complete entry from codeInput and stays null until one is completed.
     */
    private String phone, code, validation;
    private TextView phoneText, resendText, nextButton;
    private VerificationCodeInput codeInput;

    private CountDownTimer countDownTimer;
    /**
     * 120000 ms gives a 120-second window, counted in 1000 ms ticks.
     */
    private final long timeoutMillis = 120000;
    private SendCodeRequest sendCodeRequest;
    private VerifyPhoneRequest verifyRequest;
    private BindDeviceRequest bindRequest;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_activity_bind_phone;
    }

    @Override
    public void initViews() {
        phoneText = (TextView) findView(AppResources.id.tvPhone);
        resendText = (TextView) findView(AppResources.id.tvCode);
        nextButton = (TextView) findView(AppResources.id.tvNext);
        codeInput = (VerificationCodeInput) findView(AppResources.id.codeInput);
        phoneText.setText("+86 " + phone);

        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is the time left. Integer division drops the remainder, so
                // 119500 shows as "119s".
                resendText.setText("已发送(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                // When the window runs out, the resend text switches to the get-again string and
                // can be tapped again.
                resendText.setText(getString(AppResources.string.get_again));
                resendText.setEnabled(true);
            }
        };

        sendCodeRequest = new SendCodeRequest();
        verifyRequest = new VerifyPhoneRequest();
        bindRequest = new BindDeviceRequest();

        // A code is requested as soon as the views exist, without any tap.
        sendVerificationCode();
    }

    private void sendVerificationCode() {
        // A missing user id is sent as an empty string, and the last argument is "1" without a
        // validation extra and "4" with one.
        String userId = UserInfoProvider.getUserInfo().getUserId();
        sendCodeRequest.setCallback(new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // Only a successful send locks resend and starts the countdown; a failure shows
                // the server message and leaves resend tappable for a retry.
                resendText.setEnabled(false);
                codeInput.setEnabled(true);
                countDownTimer.start();
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showToast(msg);
                resendText.setEnabled(true);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }
        }).sendCode(TextUtils.isEmpty(userId) ? "" : userId,  phone, TextUtils.isEmpty(validation) ? "1" : "4");
    }

    @Override
    public void initListeners() {
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtil.show(context, false);
                // Verification reuses sendCodeRequest with a fresh callback that replaces the send
                // callback; sendVerificationCode installs its own again on the next resend.
                sendCodeRequest.setCallback(new DataRequest<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                        // Only a verified code moves on to verifyPhone.
                        verifyPhone();
                    }

                    @Override
                    public void onFinish(Object tag) {
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        showToast(msg);
                    }

                    @Override
                    public void onStart(Object tag) {
                        LoadingDialogUtil.show(context, false);
                    }
                }).verifyCode(UserInfoProvider.getUserInfo().getUserId(), phone, code);
            }
        });

        codeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                // Completing the input enables next and stores the code that the next tap passes
                // to verifyCode.
                nextButton.setEnabled(true);
                MobileCampusBindPhoneActivity.this.code = code;
            }
        });
    }

    private void verifyPhone() {
        verifyRequest.setCallback(new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // The phone is saved as the user's bound mobile before device binding starts, so
                // it stays saved even if binding then fails.
                UserEntity entity = UserInfoProvider.getUserInfo();
                entity.setBindMobile(phone);
                UserInfoProvider.saveUser(entity);
                bindDevice();
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }
        }).submit(phone);
    }

    private void bindDevice() {
        bindRequest.setCallback(new DataRequest<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, Boolean data, Object tag) {
                // The bind result is a Boolean flag; false keeps the user on this screen with a
                // toast.
                if (data) {
                    if (!TextUtils.isEmpty(validation)) { // 如果这个页面是设备验证进入的，则自动跳转
                        // In the validation flow the device is marked validated before navigating
                        // on.
                        CampusSettings.instance.setDeviceValidated(true);
                        navigateTo(context, ActivityRoutes.AFTER_DEVICE_VALIDATION, null);
                    }
                    // finish runs after every successful bind, closing the screen in both flows.
                    finish();
                } else {
                    showToast("绑定设备失败");
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showToast(msg);
            }
        }).bindDevice(NetworkUtil.getDeviceId(), NetworkUtil.getDeviceName());
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // The title follows the flow: device validation when a validation extra came in, phone
        // binding otherwise.
        if (!TextUtils.isEmpty(validation)) {
            toolbarHelper.setTitle("设备验证");
        } else {
            toolbarHelper.setTitle("绑定手机号");
        }
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Both extras may be absent, and every check on validation uses TextUtils.isEmpty, which
        // treats null and empty alike.
        phone = intent.getStringExtra("phone");
        validation = intent.getStringExtra("validation");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from updating views after the activity is
        // destroyed.
        countDownTimer.cancel();
    }
}
