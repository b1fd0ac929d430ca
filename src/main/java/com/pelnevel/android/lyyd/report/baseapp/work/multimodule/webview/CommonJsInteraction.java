/*
 * Keeps the WebView the bridge is bound to, so subclass methods can act on that same view.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.webkit.WebView;

/**
 * The "ybginterface" bridge that page script calls; subclasses add the pages' methods.
 */
public class CommonJsInteraction {
    protected WebView mWebView;

    public CommonJsInteraction(WebView webView) {
        this.mWebView = webView;
    }
}
