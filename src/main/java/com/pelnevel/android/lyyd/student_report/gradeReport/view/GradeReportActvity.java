/*
 * Shows the grade-rank report as a web page and lets the page's scripts call back into native
 * code. initViews reads the launch intent, binds the web view to the shared ReportHelper,
 * registers the JavaScript bridge, then either loads the report URL with the "xn" and "xq" values
 * or shows the network error state. initToolbar sets the title and an optional close button, and
 * keeps the title view so the page's own title can replace it. Praise calls from the page go to
 * the GradeReportPresenter, and the back key walks web history before closing.
 */
package com.pelnevel.android.lyyd.student_report.gradeReport.view;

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
import com.pelnevel.android.lyyd.student_report.gradeReport.presenter.GradeReportPresenter;
import com.pelnevel.android.lyyd.student_report.gradeReport.js.GradeReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.gradeReport.view.contract.GradeReportView;

import java.util.HashMap;
import java.util.Map;

public class GradeReportActvity extends BaseActivity implements GradeReportView {

    Context context;
    private TextView titleView;
    private MultiStateView stateView;
    private WebView reportWebView;

    private AppInfo appInfo;

    private String academicYear;
    private String term;

    /**
     * While false, the back key first steps back through web page history; when true it closes the
     * screen directly.
     */
    private boolean finishOnBack = false;
    /**
     * Request parameters for the report load, keyed "xn" and "xq" exactly as the intent extras; a
     * missing extra is stored as a null value, which HashMap accepts.
     */
    private Map<String, Object> params = new HashMap<>();

    private ReportHelper reportHelper = new ReportHelper();
    private GradeReportPresenter presenter;

    private ReportUrlBuilder urlBuilder = new ReportUrlBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.student_report_layout_main;
    }

    @Override
    public void initViews() {

        context = this;
        // Created before the bridge is registered, since the bridge callbacks call into it.
        presenter = new GradeReportPresenter(this);

        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        // Null when the launcher passes no "appInfo"; initToolbar then uses its default title and
        // adds no close button.
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");

        academicYear = getIntent().getStringExtra("xn");
        term = getIntent().getStringExtra("xq");

        params.put("xn", academicYear);
        params.put("xq", term);

        reportWebView = (WebView) findView(R.id.report_web);
        // Binding happens before the bridge is added and before any load, so the report is loaded
        // into the bound view.
        reportHelper.bindWebView(context, reportWebView);

        reportWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

                // titleView is assigned only in initToolbar, so a title that arrives while it is
                // still null is dropped. An empty page title leaves the toolbar text as it is.
                if (titleView != null && !TextUtils.isEmpty(title)) titleView.setText(title);

                super.onReceivedTitle(view, title);
            }
        });

        // The bridge is added before loadReport so the name "ybginterface" is already in place
        // when the report page loads and its scripts run.
        setupJsInterface();

        // Offline, the error state is shown and nothing is loaded; online, the grade-rank URL is
        // built and loaded together with params.
        if (!NetworkUtil.isNetworkConnected(BaseApplication.application)) {

            showErrorView(stateView, Page.NETWORK_ERROR);
        } else reportHelper.loadReport(urlBuilder.build(ReportUrlBuilder.GRADE_RANK), reportWebView, params);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {

        // The TextView returned by setTitle is kept in titleView so onReceivedTitle can later
        // overwrite it with the page title.
        titleView = toolbarHelper.setTitle(appInfo == null ? "绩点排行" : appInfo.getYYMC());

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
     * Exposes praise and cancelPraise to page JavaScript under "ybginterface"; each call wraps the
     * presenter call in a JSRunnable handed to JSUtil.processJSRunnable, and the parameters are
     * final so the anonymous runnable can capture them.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setupJsInterface() {

        reportWebView.addJavascriptInterface(new GradeReportJsInteraction(reportWebView) {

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

            if (reportWebView.canGoBack()) reportWebView.goBack();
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
        return "grade_rank";
    }
}
