/*
 * Exposes praise and cancelPraise to the library report page's script. Unlike the grade and
 * onecard pages, they take only the link, because LibraryReportPresenter sends no app id.
 */
package com.pelnevel.android.lyyd.student_report.libraryReport.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;

/**
 * What the library report page calls as window.ybginterface.
 */
public class LibraryReportJsInteraction extends CommonJsInteraction {

    public LibraryReportJsInteraction(WebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void praise(String linkUrl) {
    }

    @JavascriptInterface
    public void cancelPraise(String linkUrl) {
    }
}
