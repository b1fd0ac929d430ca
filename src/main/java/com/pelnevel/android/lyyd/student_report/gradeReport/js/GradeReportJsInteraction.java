/*
 * Exposes praise and cancelPraise to the grade report page's script, on top of the shared
 * CommonJsInteraction bound to the same WebView.
 */
package com.pelnevel.android.lyyd.student_report.gradeReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;

/**
 * What the grade report page calls as window.ybginterface.
 */
public class GradeReportJsInteraction extends CommonJsInteraction {

    public GradeReportJsInteraction(WebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void praise(String appId, String linkUrl) {
    }

    @JavascriptInterface
    public void cancelPraise(String appId, String linkUrl) {
    }
}
