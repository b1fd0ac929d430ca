/*
 * First step of phone binding: it takes a phone number, checks it and the network, then hands the
 * phone and the validation extra to the BIND_PHONE route and closes. In the device-validation flow
 * with a mobile already bound, handleIntent forwards that mobile straight away and the screen is
 * never shown. The field is prefilled with the first entry of the login phone history.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;

import java.util.List;

public  class  MobileCampusInputPhoneActivity extends BaseActivityEx {
    private EditText phoneEdit;
    private TextView nextButton;
    private String validationCode;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_activity_mobile_campus_get_code;
    }

    @Override
    public void initViews() {
        phoneEdit = (EditText) findView(AppResources.id.edPhone);
        nextButton = (TextView) findView(AppResources.id.tvNext);
        if(!TextUtils.isEmpty(validationCode)){
            // With a non-empty validation code the field can't be focused or typed into, leaving
            // only the prefill.
            phoneEdit.setFocusable(false);
            phoneEdit.setFocusableInTouchMode(false);
            phoneEdit.setInputType(InputType.TYPE_NULL);

        }

        List phoneList = LoginStateChecker.getPhoneHistory();
        if (phoneList != null && phoneList.size() > 0){
            // The history is a raw List, so its first element is cast to CharSequence.
            phoneEdit.setText((CharSequence) phoneList.get(0));
        }
    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (phone.length() != 11) {
                    showToast(getString(AppResources.string.please_input_11_numbers));
                } else if (!NetworkUtil.isNetworkConnected(BaseApplication.application)) {
                    showToast(getString(AppResources.string.network_error_in_webview));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    // validationCode can be null or empty here, and the bind screen treats both as
                    // the plain binding flow.
                    bundle.putString("validation", validationCode);
                    navigateTo(context, ActivityRoutes.BIND_PHONE, bundle);
                    finish();
                }
            }
        });

        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Next stays disabled while the trimmed text is empty, e.g. when it holds only
                // spaces.
                if (TextUtils.isEmpty(editable.toString().trim())){
                    nextButton.setEnabled(false);
                }else {
                    nextButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);

        if(!TextUtils.isEmpty(validationCode)){
            // In the validation flow the back arrow is hidden.
            toolbarHelper.hideNavigationIcon();
            toolbarHelper.setTitle("设备验证");
        }else {
            toolbarHelper.setTitle("绑定手机号");
        }
    }

    @Override
    public boolean handleIntent(Intent intent) {
        validationCode = intent.getStringExtra("validation");
        LogUtil.debug(getClass(), "输出validation的值" + validationCode);
        // A non-empty validation with an already bound mobile skips this screen: the bind screen
        // is opened with that mobile, this activity finishes, and false is returned.
        if (!TextUtils.isEmpty(validationCode)) {
            if (!TextUtils.isEmpty(UserInfoProvider.getUserInfo().getBindMobile())) {
                Bundle bundle = new Bundle();
                bundle.putString("validation", validationCode);
                bundle.putString("phone", UserInfoProvider.getUserInfo().getBindMobile());
                navigateTo(this, ActivityRoutes.BIND_PHONE, bundle);
                finish();
                return false;
            }
            // Without a bound mobile the validation marker is reset to empty, so the rest of the
            // screen, and the bundle it forwards, follow the plain binding flow.
            validationCode = "";
        }
        return true;
    }



    @Override
    public String getPageName() {
        return null;
    }


}
