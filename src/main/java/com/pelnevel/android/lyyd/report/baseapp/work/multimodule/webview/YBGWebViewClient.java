/*
 * Decides for each link whether the WebView loads it or another app opens it.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads http(s) pages in the WebView; other links (tel:, mailto:, ...) go to the app that handles them.
 */
public class YBGWebViewClient extends WebViewClient {
    protected Activity activity;

    public YBGWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app handles the scheme, so the WebView is left to try the link.
            return false;
        }
        // true tells the WebView the link was handled elsewhere.
        return true;
    }
}
