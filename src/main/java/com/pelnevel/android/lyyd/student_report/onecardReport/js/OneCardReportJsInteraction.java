/*
 * Exposes praise and cancelPraise to the onecard report page's script, on top of the shared
 * CommonJsInteraction bound to the same WebView.
 */
package com.pelnevel.android.lyyd.student_report.onecardReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;

/**
 * What the onecard report page calls as window.ybginterface.
 */
public class OneCardReportJsInteraction extends CommonJsInteraction {

    public OneCardReportJsInteraction(WebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void praise(String appId, String linkUrl) {
    }

    @JavascriptInterface
    public void cancelPraise(String appId, String linkUrl) {
    }
}
