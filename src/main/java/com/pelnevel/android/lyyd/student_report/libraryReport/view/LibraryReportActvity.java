/*
 * Shows the read-rank report as a web page, but only after the presenter supplies term
 * information. initViews sets up title handling and calls presenter.loadData(); the presenter
 * answers through onTermInfoLoaded, which stores the TermInfo, binds the web view, registers the
 * JavaScript bridge and loads the report, or picks an error or empty state when no TermInfo
 * arrives. The bridge's praise and cancel-praise calls pass the stored term's getXn() and getXq()
 * to the LibraryReportPresenter, and the back key walks web history before closing.
 */
package com.pelnevel.android.lyyd.student_report.libraryReport.view;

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
import com.pelnevel.android.lyyd.student_report.libraryReport.presenter.LibraryReportPresenter;
import com.pelnevel.android.lyyd.student_report.libraryReport.entity.TermInfo;
import com.pelnevel.android.lyyd.student_report.libraryReport.js.LibraryReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.libraryReport.view.contract.LibraryReportView;

public class LibraryReportActvity extends BaseActivity implements LibraryReportView {
    private Context context;
    private TextView titleView;
    private MultiStateView stateView;
    private WebView webView;
    private AppInfo appInfo;
    /**
     * Set only from a non-null onTermInfoLoaded argument, and the bridge that reads it is
     * registered right after it is set, so calls from the page find it non-null.
     */
    private TermInfo termInfo;
    private ReportHelper reportHelper = new ReportHelper();
    private LibraryReportPresenter presenter;
    private ReportUrlBuilder urlBuilder = new ReportUrlBuilder();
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
        presenter = new LibraryReportPresenter(this);

        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        // Null when the launcher passes no "appInfo"; initToolbar then uses its default title and
        // adds no close button.
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");

        webView = (WebView) findView(R.id.report_web);
        // Only title handling is set up here; binding, the bridge and loading wait until the term
        // information arrives.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

                // titleView is assigned only in initToolbar, so a title that arrives while it is
                // null is dropped. An empty page title leaves the toolbar text as it is.
                if (titleView != null && !TextUtils.isEmpty(title)) titleView.setText(title);

                super.onReceivedTitle(view, title);
            }
        });

        // The rest of the setup continues in onTermInfoLoaded once the presenter reports back.
        presenter.loadData();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {

        // The TextView returned by setTitle is kept in titleView so onReceivedTitle can later
        // overwrite it with the page title.
        titleView = toolbarHelper.setTitle(appInfo == null ? "借阅排行" : appInfo.getYYMC());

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

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void setupJsInterface() {

        webView.addJavascriptInterface(new LibraryReportJsInteraction(webView) {

            @Override
            @JavascriptInterface
            public void praise(final String linkUrl) {

                JSUtil.processJSRunnable(new JSRunnable(mWebView) {

                    @Override
                    public void run() {

                        // A null getXn() or getXq() is sent as an empty string; for example a term
                        // whose getXq() is null makes the third argument "".
                        presenter.praise(linkUrl,
                                termInfo.getXn() == null ? "" : termInfo.getXn(),
                                termInfo.getXq() == null ? "" : termInfo.getXq());
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void cancelPraise(final String linkUrl) {

                JSUtil.processJSRunnable(new JSRunnable(mWebView) {

                    @Override
                    public void run() {

                        presenter.cancelPraise(linkUrl,
                                termInfo.getXn() == null ? "" : termInfo.getXn(),
                                termInfo.getXq() == null ? "" : termInfo.getXq());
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

        if (!finishOnBack) {

            // Example: after the page navigates from the report to a detail page, the first back
            // press returns to the report and the second, with no history left, falls through to
            // the normal activity back handling.
            if (webView.canGoBack()) webView.goBack();
            else super.onBackPressed();
        } else super.onBackPressed();
    }

    @Override
    public void onTermInfoLoaded(TermInfo termInfo) {

        if (termInfo != null) {

            this.termInfo = termInfo;

            // Bound and bridged before loadReport, so the page loads into a view that already
            // carries "ybginterface".
            reportHelper.bindWebView(context, webView);

            setupJsInterface();

            if (!NetworkUtil.isNetworkConnected(BaseApplication.application)) {

                showErrorView(stateView, Page.NETWORK_ERROR);
            } else {

                // Null is passed as params, so unlike the grade report no request values are added
                // to this load.
                reportHelper.loadReport(urlBuilder.build(ReportUrlBuilder.READ_RANK), webView, null);
                // The content state is shown right after the load starts, without waiting for the
                // page to finish.
                showContentView(stateView);
            }
        } else {

            // Without TermInfo nothing is loaded: offline gives the network error state, online
            // gives the empty-library state.
            if (!NetworkUtil.isNetworkConnected(BaseApplication.application))
                showErrorView(stateView, Page.NETWORK_ERROR);
            else showEmptyView(stateView, Page.EMPTY_LIBRARY);
        }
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
        return "read_rank";
    }
}
