/*
 * Loads a page, whose address comes in through newInstance, into a JavaScript-enabled WebView and
 * reports load errors on a state view. parseArguments reads the url, then initView sets up the
 * WebView client before loadPage sends the first request with two headers. One is an Access-Token
 * that buildHeaders builds as JSON from the current user's info and that loadPage encrypts with
 * the session key; the other is a Unique-Code. Navigations inside the page stay in the same
 * WebView, and a finished page notifies pageCallback when one is set.
 */
package com.pelnevel.android.lyyd.score.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.utils.TextUtils;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.BaseAppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.crypto.CipherUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.ScoreResources;

import java.util.HashMap;

public class WebViewFragment extends BaseFragmentEx {
    private String url;
    private WebView webView;
    private MultiStateView stateView;
    /**
     * Notified from onPageFinished; it may be null, which the client checks before calling it.
     */
    private PageCallback pageCallback;

    interface PageCallback {
        void onPageLoaded();
    }

    /**
     * 创建fragment
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each user field read from UserInfoProvider is replaced by "" when TextUtils finds it empty,
     * and the whole entity is then serialized to JSON under the Access-Token key.
     */
    private static HashMap<String, String> buildHeaders() {
        HashMap<String, String> headersMap = new HashMap<String, String>();
        HeadParamsEntity entity = new HeadParamsEntity();
        entity.setUserId(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getUserId()) ? "" : UserInfoProvider.getUserInfo().getUserId());
        entity.setUserType(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getUserType()) ? "" : UserInfoProvider.getUserInfo().getUserType());
        entity.setSessionKey(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getSession_key()) ? "" : UserInfoProvider.getUserInfo().getSession_key());
        entity.setXxdm(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getSchoolId()) ? "" : UserInfoProvider.getUserInfo().getSchoolId());
        // This map only carries the JSON: loadPage takes it back out and sends the encrypted form
        // instead.
        headersMap.put("Access-Token", JsonUtil.toJson(entity));
        return headersMap;
    }

    @Override
    protected int getLayoutResId() {
        return ScoreResources.ScoreLayouts.mobile_campus_score_fragment_webview;
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        // The key matches the one newInstance writes.
        url = getArguments().getString("url");
        return true;
    }

    @Override
    public void initView() {
        stateView = (MultiStateView) findView(BaseAppResources.BaseAppIds.apppage_light_app_state);
        webView = (WebView) findView(ScoreResources.ScoreIds.scoreView);
        setupWebView();
        // setupWebView must run first so the first load already goes through the custom client and
        // settings.
        loadPage();
    }

    private void loadPage() {
        String encryptedToken = null;
        String sessionKey = UserInfoProvider.getSessionKey(null, false);
        // When the session key is "", nothing is loaded and the state view keeps its first page.
        if (!"".equals(sessionKey)) {
            // A new map holds the request headers, with the encrypted token in place of the plain
            // JSON from buildHeaders.
            HashMap<String, String> headerMap = new HashMap<String, String>();
            try {
                // The JSON header is encrypted with the session key. If encryption throws,
                // the request is still sent, with a null Access-Token.
                encryptedToken = CipherUtil.encrypt(buildHeaders().get("Access-Token"), sessionKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            headerMap.put("Access-Token", encryptedToken);
            headerMap.put("Unique-Code", UserInfoProvider.getUniqueCode());
            webView.loadUrl(url, headerMap);
        }
    }

    private void setupWebView() {
        //开启javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Scripts may also open windows without a user gesture; the plain WebChromeClient below
        // handles the browser-chrome callbacks with default behavior.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished fires for each finished page, including pages reached through
                // links, so the callback can run more than once.
                if (pageCallback != null)
                    pageCallback.onPageLoaded();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true cancels the
                // default handling; these follow-up loads carry neither the Access-Token nor the
                // Unique-Code header.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An unsupported scheme or a bad URL shows the empty page, and a timeout shows the
                // network-error page. Every other code, listed or not, shows the general error page.
                switch (errorCode) {
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                    case WebViewClient.ERROR_BAD_URL:
                        showEmptyView(stateView);
                        break;
                    case WebViewClient.ERROR_TIMEOUT:
                        showErrorView(stateView, CampusPage.ERROR_NETWORK);
                        break;
                    case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                    case WebViewClient.ERROR_REDIRECT_LOOP:
                    case WebViewClient.ERROR_FILE_NOT_FOUND:
                    case WebViewClient.ERROR_FILE:
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                    case WebViewClient.ERROR_IO:
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    case WebViewClient.ERROR_AUTHENTICATION:
                    case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                    case WebViewClient.ERROR_UNKNOWN:
                    default:
                        showErrorView(stateView);
                        break;
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageName() {
        return null;
    }
}
