/*
 * Prepares a WebView for report pages and loads a report URL with the query built from a map,
 * sending the headers from BaseApi.verifiedHeaders() with the load. bindWebView should run on a
 * WebView before loadReport, so that scripts and DOM storage are already on when the page starts.
 */
package com.pelnevel.android.lyyd.student_report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;

import java.util.Map;

/**
 * Prepares a report web view and loads a report page with the signed-in user's headers.
 */
public class ReportHelper {

    /**
     * Turns on JavaScript and DOM storage, and installs a plain WebViewClient so that links the
     * page follows load in this same WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void bindWebView(Context context, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /** Loads url with the params (null values left out) as its query. */
    public void loadReport(String url, WebView webView, Map<String, Object> params) {
        // The query already in url is kept, and the parameters are appended after it.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() != null) {
                    builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        webView.loadUrl(builder.build().toString(), BaseApi.verifiedHeaders());
    }
}
