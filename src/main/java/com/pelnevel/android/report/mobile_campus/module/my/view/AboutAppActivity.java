/*
 * Shows the about page: the layout comes from AppResources, the toolbar is titled, and the version
 * text is filled from NetworkUtil's version name.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;

/**
 * 关于智慧校园
 */

public class AboutAppActivity extends BaseActivityEx {
    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_about;
    }

    @Override
    public void initViews() {
        String versionName = NetworkUtil.getVersionName();
        TextView mAppVersionTv=(TextView)findView(AppResources.id.about_app_tv_app_version);
        // The version name gets a "V" prefix, so a version name x is shown as "Vx".
        mAppVersionTv.setText("V"+versionName);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("关于我们");
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // No extras are read, and every intent is accepted.
        return true;
    }

    @Override
    public String getPageName() {
        return "about";
    }
}
