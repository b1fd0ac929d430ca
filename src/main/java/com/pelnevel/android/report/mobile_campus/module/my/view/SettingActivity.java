/*
 * Settings screen that shows the cache size and app version and handles four actions: an update
 * check, cache clearing, a disclaimer page and the about page. The cache figure is computed in
 * initViews. cacheHandler, which is passed to UriUtils.deleteFolder, computes it again on a
 * message with what 0. checkUpdate registers a DataRequest on VersionChecker and then starts the
 * check. Its callbacks drive a loading dialog and then either a toast or an update dialog, kept in
 * updateDialog so onDestroy can dismiss it.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.MultiModuleDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.UriUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.UrlUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;
import com.pelnevel.android.report.mobile_campus.module.my.version.VersionChecker;

public class SettingActivity extends BaseActivityEx{
    private LinearLayout clearCacheView;
    private TextView cacheSizeView;
    private TextView updateView;
    private TextView versionView;
    private TextView feedbackView;
    private LinearLayout aboutView;
    private MultiModuleDialog dialog;

    /**
     * Created in initViews. checkUpdate sets a fresh listener on it before each check.
     */
    private VersionChecker presenter;

    /**
     * Held so that onDestroy can reach the dialog.
     */
    private CustomContentDialog updateDialog;


    /**
     * Bound to the looper of the thread that constructs the activity. A message with what 0
     * recomputes the shown size, and any other what value does nothing.
     */
    private Handler cacheHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                // Uses the same size formula and formatting as initViews; keep the two in step.
                double kb = Math.round(UriUtils.getFolderSize(PathConstants.getCachePath()));
                double mb = kb/1024;
                if (mb > 1) {
                    cacheSizeView.setText(Math.round(mb)+ "MB");
                } else {
                    cacheSizeView.setText(kb + "KB");
                }
            }
        }
    };

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_activity_setting;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(context.getResources().getString(AppResources.string.mobile_campus_my_setting));
    }

    @Override
    public void initViews() {
        findViews();
        presenter=new VersionChecker();
        // Removes the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        // Rounds the folder size and treats it as kilobytes. Above 1024 it is shown in whole
        // megabytes: 2560 gives 2.5 and then 3MB. Exactly 1024 gives 1.0, which fails mb > 1 and
        // shows 1024.0KB, with the trailing .0 coming from the double.
        double kb = Math.round(UriUtils.getFolderSize(PathConstants.getCachePath()));
        double mb = kb/1024;
        if (mb > 1) {
            cacheSizeView.setText(Math.round(mb)+ "MB");
        } else {
            cacheSizeView.setText(kb+ "KB");
        }
        versionView.setText("V"+ NetworkUtil.getVersionName());
    }

    private void findViews(){
        updateView= (TextView) findViewById(AppResources.id.update);
        clearCacheView= (LinearLayout) findViewById(AppResources.id.clean_cache);
        cacheSizeView= (TextView) findViewById(AppResources.id.cachesize);
        feedbackView= (TextView) findViewById(AppResources.id.feedback);
        aboutView= (LinearLayout) findViewById(AppResources.id.about_app_btn);
        versionView= (TextView) findViewById(AppResources.id.version_name);
    }

    @Override
    public void initListeners() {
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageStatistics.onEvent(context,"set_app_click_check_update");
                checkUpdate();
            }
        });

        clearCacheView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache is cleared only after the user confirms in the dialog.
                new CustomContentDialog(context, getString(AppResources.string.clear_cache_tips), new DialogCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Shows zero at once, in the same KB format the size formula produces,
                        // before the folder deletion starts.
                        cacheSizeView.setText("0.0KB");
                        UriUtils.deleteFolder(PathConstants.getCachePath(), cacheHandler);
                    }
                }).show();
            }
        });

        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the bundled disclaimer page through the web view route, passing a bar
                // title and a local asset URL.
                bundle.putString("navigationBarTitle", "免责声明");
                bundle.putString("url", "file:///android_asset/disclaimer.html");
                navigateTo(context, ActivityRoutes.WEB_VIEW, bundle);
            }
        });

        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about page needs no extras, so the bundle is null.
                navigateTo(context, ActivityRoutes.ABOUT, null);
            }
        });
    }

    private void checkUpdate(){
        // A new listener is set on each click, before checkUpdate starts the request.
        presenter.setNewestListener(new DataRequest<NewestVersioin>(NewestVersioin.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, final NewestVersioin newestVersioin, Object tag) {
                // A non-empty url means an update exists, and the dialog shows a fixed prompt plus
                // the server's msg as HTML. Without a url, a non-empty msg is shown as a toast;
                // otherwise a fixed up-to-date toast appears.
                if (newestVersioin != null && !TextUtils.isEmpty(newestVersioin.url)) {
                    updateDialog = new CustomContentDialog(context, new DialogCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Checks the url again when the user confirms. An invalid one is only
                            // logged and nothing opens.
                            if (!UrlUtil.isValidUrl(newestVersioin.url)) {
                                LogUtil.debug(SettingActivity.class, "无效更新链接：" + newestVersioin.url);
                                return;
                            }
                            Uri uri = Uri.parse(newestVersioin.url);
                            // ACTION_VIEW hands the link to whichever installed app handles it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            SettingActivity.this.startActivity(intent);
                        }
                    });
                    updateDialog.setContent("发现新版本，是否更新？");
                    updateDialog.addHtmlContent(newestVersioin.msg);
                    updateDialog.show();
                } else if (newestVersioin != null && !TextUtils.isEmpty(newestVersioin.msg)) {
                    showToast(newestVersioin.msg);
                } else {
                    showToast("已经是最新版本");
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                // Shows the failure message exactly as the callback supplies it.
                showToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                // Closes the loading dialog that onStart opened.
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                // Opens the loading dialog when the request begins; onFinish closes it.
                LoadingDialogUtil.show(context, false);
            }
        }).checkUpdate(context);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (updateDialog != null) {
            // Dismisses an update dialog that is still showing when the activity ends.
            updateDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Accepts any launching intent, since nothing is read from it.
        return true;
    }
}
