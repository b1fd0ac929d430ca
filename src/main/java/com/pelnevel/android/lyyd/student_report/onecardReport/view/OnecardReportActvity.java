/*
 * Shows the consume-rank report as a web page and lets the page's scripts call back into native
 * code. initViews reads the launch intent, binds the web view to the shared ReportHelper,
 * registers the JavaScript bridge, then either loads the report URL with no extra parameters or
 * shows the network error state. initToolbar sets the title and an optional close button and keeps
 * the title view for the page's own title. Praise calls from the page go to the
 * OnecardReportPresenter, and the back key walks web history before closing.
 */
package com.pelnevel.android.lyyd.student_report.onecardReport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_report.R;
import com.pelnevel.android.lyyd.student_report.ReportHelper;
import com.pelnevel.android.lyyd.student_report.ReportUrlBuilder;
import com.pelnevel.android.lyyd.student_report.onecardReport.presenter.OnecardReportPresenter;
import com.pelnevel.android.lyyd.student_report.onecardReport.js.OneCardReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.onecardReport.view.contract.OnecardReportView;

public class OnecardReportActvity extends BaseActivity implements OnecardReportView {

    private TextView titleView;
    private MultiStateView stateView;
    private WebView webView;
    private AppInfo appInfo;
    private ReportHelper reportHelper = new ReportHelper();
    private OnecardReportPresenter presenter;
    private ReportUrlBuilder urlBuilder = new ReportUrlBuilder();
    private Context context;

    /**
     * While false, the back key first steps back through web page history; when true it closes the
     * screen directly.
     */
    private boolean finishOnBack = false;

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public void initViews() {

        context = this;
        presenter = new OnecardReportPresenter(this);

        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        // Null when the launcher passes no "appInfo"; initToolbar then uses its default title and
        // adds no close button.
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");

        webView = (WebView) findView(R.id.report_web);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

                // titleView is assigned only in initToolbar, so a title that arrives while it is
                // null is dropped. An empty page title keeps the current toolbar text.
                if (titleView != null && !TextUtils.isEmpty(title)) titleView.setText(title);

                super.onReceivedTitle(view, title);
            }
        });

        // Binding happens before the bridge is added and before any load, so the report is loaded
        // into the bound view.
        reportHelper.bindWebView(context, webView);

        // The bridge is added before loadReport so "ybginterface" is in place when the report
        // page's scripts run.
        setupJsInterface();

        // Offline, the error state is shown and nothing is loaded; online, the consume-rank URL is
        // loaded with null params.
        if (!NetworkUtil.isNetworkConnected(BaseApplication.application)) {

            showErrorView(stateView, Page.NETWORK_ERROR);
        } else reportHelper.loadReport(urlBuilder.build(ReportUrlBuilder.CONSUME_RANK), webView, null);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {

        // The TextView returned by setTitle is kept in titleView so onReceivedTitle can later
        // overwrite it with the page title.
        titleView = toolbarHelper.setTitle(appInfo == null ? "消费排行" : appInfo.getYYMC());

        // The close button appears only when getOPENAPPLICATION() is exactly "1"; for "0", "" or
        // null the toolbar gets no right-hand action.
        if (appInfo != null
                && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION())
                && "1".equals(appInfo.getOPENAPPLICATION())) {

            toolbarHelper
                    .setRightText("关闭")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            finish();
                        }
                    });
        }
    }

    /**
     * Exposes praise and cancelPraise to page JavaScript under "ybginterface"; appId and linkUrl
     * are passed on unchanged inside a JSRunnable handed to JSUtil.processJSRunnable, and are
     * final so the runnable can capture them.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void setupJsInterface() {

        webView.addJavascriptInterface(new OneCardReportJsInteraction(webView) {

            @Override
            @JavascriptInterface
            public void praise(final String appId, final String linkUrl) {

                JSUtil.processJSRunnable(new JSRunnable(mWebView) {

                    @Override
                    public void run() {

                        presenter.praise(appId, linkUrl);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void cancelPraise(final String appId, final String linkUrl) {


                JSUtil.processJSRunnable(new JSRunnable(mWebView) {

                    @Override
                    public void run() {

                        presenter.cancelPraise(appId, linkUrl);
                    }
                });
            }
        }, "ybginterface");
    }

    /**
     * Steps back through the web page history before leaving the screen.
     */
    @Override
    public void onBackPressed() {

        // Example: after the page navigates from the report to a detail page, the first back press
        // returns to the report and the second, with no history left, falls through to the normal
        // activity back handling.
        if (!finishOnBack) {

            if (webView.canGoBack()) webView.goBack();
            else super.onBackPressed();
        } else super.onBackPressed();
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Accepts every intent without inspecting it.
        return true;
    }

    @Override
    public void onEvent(String type) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public String getPageName() {
        return "consume_rank";
    }
}
