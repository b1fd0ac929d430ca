/*
 * Subclasses write run(). The WebView is fixed at construction for run() to use once
 * JSUtil.processJSRunnable posts it.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget;

import android.webkit.WebView;

/**
 * Work asked for by page script, to run on the WebView's UI thread.
 */
public abstract class JSRunnable implements Runnable {
    protected final WebView webView;

    public JSRunnable(WebView webView) {
        this.webView = webView;
    }
}
