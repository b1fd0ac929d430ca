/*
 * Shows one news article in a WebView from extra url and, at the same time, asks readNews to count
 * the read by extra id. Only that request's success sets result 100; when it fails, the page still
 * shows and no result is set.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;

/**
 * One news article page (extras url and id). Once the server has counted the read, the result is
 * 100.
 */
public class ReadDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return AppResources.layout.social_read_detail;
    }

    @Override
    public void initViews() {
        WebView webView = findView(AppResources.id.social_read_web);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        // Sent once per opening, in parallel with the page load; the article id goes out under the
        // name xlh.
        SocialApi.send("readNews", SocialApi.params("xlh", getIntent().getStringExtra("id")),
                new DataRequest<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                        // Set when the answer arrives, so leaving before then returns no result.
                        setResult(100);
                    }
                });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(AppResources.string.social_read));
    }

    @Override
    public String getPageName() {
        return "read_detail";
    }
}
