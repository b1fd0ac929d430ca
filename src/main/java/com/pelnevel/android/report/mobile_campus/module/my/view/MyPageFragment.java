/*
 * Builds the "me" tab. initView caches the name view, initData attaches one click handler to six
 * entries, and onResume refreshes the name each time the tab comes back. onClick dispatches by
 * view id: it opens login only for guests, uses routes for login and phone binding, and opens
 * activities for the rest.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * The "me" tab: the user's name (a guest taps it to log in) and the entries to the my-pages.
 */
public class MyPageFragment extends BaseFragmentEx implements View.OnClickListener {
    private TextView userName;

    public static MyPageFragment newInstance() {
        return new MyPageFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mobile_campus_fragment_my_page;
    }

    @Override
    public void initView() {
        userName = findView(R.id.my_user_name);
    }

    @Override
    public void initData() {
        for (int id : new int[]{R.id.my_user_name, R.id.my_personal, R.id.my_bind_mobile, R.id.my_files, R.id.my_receipt, R.id.my_setting}) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than once, so a login or a name change made on another screen
        // shows when the user returns.
        String name = UserInfoProvider.getUserInfo().getUserName();
        // A logged-in user with an empty or null name sees a blank; a guest sees the login prompt
        // instead.
        userName.setText(LoginStateChecker.isLoggedIn() ? (TextUtils.isEmpty(name) ? "" : name) : "未登录，点击登录");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_user_name) {
            // A logged-in user tapping the name gets no action.
            if (!LoginStateChecker.isLoggedIn()) {
                openPage(context, ActivityRoutes.LOGIN, null);
            }
        } else if (id == R.id.my_personal) {
            openActivity(PersonalDetailActivity.class);
        } else if (id == R.id.my_bind_mobile) {
            openPage(context, ActivityRoutes.BIND_MOBILE, null);
        } else if (id == R.id.my_files) {
            openActivity(FileManagerActivity.class);
        } else if (id == R.id.my_receipt) {
            openActivity(ReceiptAssistActivity.class);
        } else {
            openActivity(SettingActivity.class);
        }
    }
}
