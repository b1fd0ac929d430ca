/*
 * Shows a web page in a WebView with a toolbar title, a progress bar and a MultiStateView for
 * empty and error states. initViews reads the url, title and download flag that newIntent puts in
 * the intent, and handleIntent reads isVerify. initViews then sets up a download listener, a
 * WebViewClient that handles titles, load errors and file links, and a WebChromeClient that
 * handles progress, geolocation prompts and file choosing, and finally calls loadPage. The file
 * choosers store their callbacks in fields, and onActivityResult fills those fields later, using
 * request code 1 for the single-Uri callback and 2 for the array callback.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.crypto.CipherUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.download.FileDownloader;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.RequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;
import com.pelnevel.android.report.mobile_campus.AppResources;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivityEx {

    /**
     * Title from the intent. When it is empty, the page's own title is shown in the toolbar
     * instead. It also picks the page name in getPageName and the map special case in
     * initListeners.
     */
    String title = "";
    private ToolbarHelper titleBar;
    TextView titleView;
    /**
     * Copied from the isVerify extra. It makes loadPage take the token-header path instead of a
     * plain load.
     */
    private boolean verify;
    /**
     * initViews overwrites it from the download extra, which defaults to false there. newIntent
     * always puts true, so pages opened through it get the download listener.
     */
    private boolean downloadEnabled = true;
    private String url;
    private MultiStateView multiStateView;
    private WebView webView;
    ProgressBar progressBar;
    /**
     * Callback for the three openFileChooser variants. It is answered under request code 1 and
     * then set to null.
     */
    ValueCallback<Uri> filePathCallback;
    private FileDownloader downloader;
    /**
     * Callback for onShowFileChooser. It is answered under request code 2 and then set to null.
     */
    ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Path of the file the camera intent was told to write. onActivityResult reads it when an OK
     * result comes back with no Intent data.
     */
    String cameraFilePath = null;

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("navigationBarTitle", title); //标题
        intent.putExtra("url", url); //链接地址
        intent.putExtra("download", true);

        return intent;
    }

    /**
     * initViews sets this to false, so onBackPressed steps back through the WebView history before
     * it finishes.
     */
    private boolean finishOnBack = true;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_apppage_light_app;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        verify = intent.getBooleanExtra("isVerify", false);
        return true;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initViews() {
        downloader = new FileDownloader();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("navigationBarTitle");

        downloadEnabled = getIntent().getBooleanExtra("download", false);
        multiStateView = (MultiStateView) findView(AppResources.id.apppage_light_app_state);
        webView = (WebView) findView(AppResources.id.common_rl_wv);
        progressBar = (ProgressBar) findViewById(AppResources.id.progressBar);
        // Turning this off here is what gives the back key its history-first behaviour in
        // onBackPressed.
        finishOnBack = false;

        if (downloadEnabled) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, final String userAgent,
                                            final String contentDisposition, final String mimetype,
                                            final long contentLength) {
                    LogUtil.debug(WebViewActivity.class, "WebView下载" + url + userAgent + "-" + contentDisposition + "-" + mimetype + "-" + contentLength);

                    // Returns early when the activity reference is null, since it is needed below
                    // for toasts, the download service and starting intents.
                    if (activity == null) {
                        return;
                    }

                    //打开外部下载的形式
                    webView.stopLoading();

                    Uri downloadUri = Uri.parse(url);
                    String path = downloadUri.getPath();
                    if (path == null) {
                        YBGToastUtil.show(activity, "下载失败");
                        return;
                    }
                    // Example: a URL path of /files/docs/a.pdf gives location 11, so fileName is
                    // "a.pdf". A path with no slash gives -1, and the whole path becomes the name.
                    int location = path.lastIndexOf("/");
                    File externalDataDir = Environment.getExternalStorageDirectory();
                    if (!externalDataDir.exists()) {
                        externalDataDir.mkdirs();
                    }
                    //设置文件的路径地址，注：如果需要访问外部存储的话，需要权限
                    String fileName = path.substring(location + 1, path.length());
                    File downFile = new File(externalDataDir, fileName);
                    // A file of that name already in the external storage root is opened with the
                    // reported MIME type instead of being downloaded again. Only the name is
                    // compared.
                    if (downFile.exists()) {
                        YBGToastUtil.show(activity, "下载完成");
                        Intent openFile = new Intent(Intent.ACTION_VIEW);
                        openFile.setDataAndType(Uri.fromFile(downFile),
                                mimetype);
                        startActivity(openFile);
                    } else {
                        //文件不存在，直接下载
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                            //2.3版本以上使用download
                            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                            // The request writes to the same external-storage path as downFile. A
                            // later download of the same name therefore takes the exists branch
                            // above and opens the file.
                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(url));
                            request.setMimeType(mimetype);
                            request.setDescription("下载数据");//表示下载时在通知栏显示的信息
                            //设置文件存储的路径地址
                            request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path.substring(location + 1,
                                    path.length()))));
                            request.setTitle("下载数据");//设置下载时通知栏的标题
                            // On newer API levels the download is limited to Wi-Fi, and its
                            // notification stays visible after it completes. Older levels only
                            // show a running notification.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            } else {
                                request.setShowRunningNotification(true);//显示下载的过程，如果想不显示过程，这参数设为false
                            }
                            dm.enqueue(request);
                        } else {
                            //2.3版本以下我们采用系统自带浏览器下载
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse(url));
                            // Below the DownloadManager API level the URL goes to a browser
                            // instead, tagged with this app's package name as the application id.
                            intent.putExtra("com.android.browser.application_id", activity
                                    .getPackageName());
                            activity.startActivity(intent);
                        }
                    }
                }
            });
        }

        //设置js交互提供者:String
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach CommonJsInteraction under the name "ybginterface", so that name must
        // match what the pages call.
        webView.addJavascriptInterface(new CommonJsInteraction(webView), "ybginterface");

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存策略
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setGeolocationEnabled(true);
        // Geolocation data is kept in the app's private files directory.
        webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);

        webView.setWebViewClient(new YBGWebViewClient(activity) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Shows the page title only when the intent gave no title. onReceivedTitle does
                // the same check, so the title can appear before the load finishes.
                if (titleView != null && TextUtils.isEmpty(title)) {
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        titleView.setText(view.getTitle());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A timeout shows the network-error state. An unsupported scheme or a bad URL
                // shows the empty state. Every other code, listed or not, shows the generic error
                // state.
                switch (errorCode) {
                    case WebViewClient.ERROR_TIMEOUT: //连接超时
                        showErrorView(multiStateView, CampusPage.ERROR_NETWORK);
                        break;
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: //不支持的URL，不支持对应模式
                    case WebViewClient.ERROR_BAD_URL: //URL错误
                        showEmptyView(multiStateView, CampusPage.EMPTY);
                        break;
                    case WebViewClient.ERROR_CONNECT: //服务器或代理连接失败
                    case WebViewClient.ERROR_IO: //输入输出错误
                    case WebViewClient.ERROR_HOST_LOOKUP: //服务器的IP地址找不到
                    case WebViewClient.ERROR_FILE_NOT_FOUND: //文件不存在
                    case WebViewClient.ERROR_FILE: //文件错误
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION: //代理认证失败
                    case WebViewClient.ERROR_AUTHENTICATION: //用户认证失败
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:  //SSL handshake failed
                    case WebViewClient.ERROR_REDIRECT_LOOP: //服务器重定向定向过多
                    case WebViewClient.ERROR_UNKNOWN:
                    case WebViewClient.ERROR_TOO_MANY_REQUESTS: //请求过多
                        showErrorView(multiStateView, CampusPage.ERROR);
                        break;
                    default:
                        showErrorView(multiStateView, CampusPage.ERROR);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Intercepts file links. With a non-empty title, a URL containing both "getfile"
                // and "fileMD5" is downloaded instead of opened. Example: title "Notice" and a
                // query of fileMD5=abc saves the file as Notice_abc.
                if (!TextUtils.isEmpty(title) && url.contains("getfile") && url.contains("fileMD5")) {
                    downloadFile(title + "_" + Uri.parse(url).getQueryParameter("fileMD5"), url);
                    return true;
                }
                // URLs on the two listed map hosts are loaded in this same WebView, and the
                // superclass handling is skipped.
                if (url.contains("m.amap.com") || url.contains("map.baidu.com")) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden
                // and sets its level, so each new load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
                Log.i("666666", "onGeolocationPermissionsHidePrompt");

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Only the confirm path calls the callback. It grants access with retain set to
                // false, so the choice is not remembered for the next request.
                new CustomContentDialog(activity, origin + "请求获取您的位置，是否允许？", new DialogCancelListener() {
                    @Override
                    public void onConfirm() {
                        callback.invoke(origin, true, false);
                    }
                }).show();
                Log.i("666666", "onGeolocationPermissionsShowPrompt");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (titleView != null && TextUtils.isEmpty(WebViewActivity.this.title)) {
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        titleView.setText(view.getTitle());
                    }
                }
            }

            // All three openFileChooser variants store the callback, wait for storage permission,
            // and then open the image chooser with request code 1.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                if (valueCallback == null) return;
                filePathCallback = valueCallback;
                checkStoragePermission(new PermissionCallback() {

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        startActivityForResult(createImageChooserIntent(), 1);
                    }
                });
            }

            // Works like the one-argument variant. acceptType is ignored, and the chooser always
            // offers images and the camera.
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                if (valueCallback == null) return;
                filePathCallback = valueCallback;
                checkStoragePermission(new PermissionCallback() {

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        startActivityForResult(createImageChooserIntent(), 1);
                    }
                });
            }

            // capture is ignored as well, so this variant behaves exactly like the others.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (valueCallback == null) return;
                filePathCallback = valueCallback;
                checkStoragePermission(new PermissionCallback() {

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        startActivityForResult(createImageChooserIntent(), 1);
                    }
                });
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // A callback that is still pending gets null before it is replaced, so the earlier
                // request does not stay waiting.
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                }
                filePathCallbacks = filePathCallback;
                // Unlike the older variants, this path asks for camera permission and uses request
                // code 2. It returns true to tell the WebView that the chooser is handled.
                // fileChooserParams are not read.
                checkCameraPermission(new PermissionCallback() {

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        startActivityForResult(createImageChooserIntent(), 2);
                    }
                });
                return true;
            }

            // Builds a chooser whose main target is a picker for openable images, with the camera
            // capture offered as an extra first choice.
            private Intent createImageChooserIntent() {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");
                // createCameraIntent runs every time a chooser opens. So cameraFilePath changes to
                // a new file even when the user ends up choosing from the gallery.
                Intent chooserIntent = createChooserIntent(createCameraIntent());
                chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
                return chooserIntent;
            }

            private Intent createChooserIntent(Intent... intents) {
                Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                return chooser;
            }

            //            创建并返回用于拍照的Intent
            private Intent createCameraIntent() {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                //指定拍照后把图片放在这个文件夹下
                File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                System.out.println("externalDataDir:" + externalDataDir);
                File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
                cameraDataDir.mkdirs();
                // The file name is the current time in milliseconds plus ".jpg", inside
                // DCIM/browser-photo. Two captures get different names unless they start in the
                // same millisecond.
                cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                System.out.println("mcamerafilepath:" + cameraFilePath);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
                return cameraIntent;
            }
        });

        //权限检验
        loadPage();
    }

    private void loadPage() {
        // An empty or null url shows the empty state. Otherwise, verify picks either a plain load
        // or the load with token headers.
        if (!TextUtils.isEmpty(url)) {
            if (!verify) {
                webView.loadUrl(url);
            } else {
                loadPageWithToken();
            }
        } else {
            showEmptyView(multiStateView);
        }
    }

    private void loadPageWithToken() {
        String sessionKey = UserInfoProvider.getSessionKey(null, false);
        // An empty session key shows the empty state instead of loading the page.
        if (!"".equals(sessionKey)) {
            //设置头部
            HashMap<String, String> additionalHttpHeaders = new HashMap<String, String>();
            String ACCESS_TOKEN = null;
            try {
                // The Access-Token value is the JSON of the user fields from buildHeaders,
                // encrypted with the session key. If encryption throws, the exception is only
                // printed and the header is put with ACCESS_TOKEN still null.
                ACCESS_TOKEN = CipherUtil.encrypt(buildHeaders().get("Access-Token"), sessionKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            additionalHttpHeaders.put("Access-Token", ACCESS_TOKEN);
            additionalHttpHeaders.put("Unique-Code", UserInfoProvider.getUniqueCode());

            // Cache, cookies and web storage are all cleared before the header load, so nothing
            // stored from an earlier page or session goes along with it.
            webView.clearCache(true);
            CookieSyncManager.createInstance(activity);
            CookieManager.getInstance().removeAllCookie();
            WebStorage.getInstance().deleteAllData();
            webView.loadUrl(url, additionalHttpHeaders);
        } else {
            showEmptyView(multiStateView);
        }
    }


    /**
     * description:构建头部信息
     *
     * @return 头部信息
     */
    private static HashMap<String, String> buildHeaders() {
        // Each user field is replaced by an empty string when it is null or empty. Only the
        // Access-Token entry of the returned map is used, by loadPageWithToken.
        HashMap<String, String> head = new HashMap<>();
        HeadParamsEntity headParamsEntity = new HeadParamsEntity();
        headParamsEntity.setUserId(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getUserId()) ? "" : UserInfoProvider.getUserInfo().getUserId());
        headParamsEntity.setUserType(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getUserType()) ? "" : UserInfoProvider.getUserInfo().getUserType());
        headParamsEntity.setSessionKey(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getSession_key()) ? "" : UserInfoProvider.getUserInfo().getSession_key());
        headParamsEntity.setXxdm(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getSchoolId()) ? "" : UserInfoProvider.getUserInfo().getSchoolId());
        head.put("Access-Token", JsonUtil.toJson(headParamsEntity));
        return head;
    }


    // 文件先下载到本地
    private void downloadFile(String fileName, String url) {
        // Returns without a message if the download directory is missing and cannot be created.
        File directory = new File(AppConstant.DOWNLOAD_DIR);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return;
            }
        }
        final File path = new File(directory, fileName);
        LogUtil.debug(WebViewActivity.class, "待下载地址" + url);
        // A file already at DOWNLOAD_DIR/fileName counts as downloaded. A toast is shown and the
        // file is neither fetched again nor opened.
        if (path.exists()) {
            YBGToastUtil.show(activity, "已经下载完成！");
        } else {
            // Passes on the current page's cookies so the file request carries the same session as
            // the WebView.
            String cookies = CookieManager.getInstance().getCookie(webView.getUrl());
            Map<String, String> headers = new HashMap<String, String>();
            if (!TextUtils.isEmpty(cookies)) {
                headers.put("Cookie", cookies);
            }
            startDownload(url, path.getAbsolutePath(), headers);
        }
    }

    private void startDownload(String url, final String path, Map<String, String> headers) {
        // The progress indicator is shown on start and hidden on finish. On success a toast is
        // shown and the downloaded file is renamed to the target path. On failure the server's
        // error message is shown.
        downloader.request(url, new RequestCallback<File>() {

            @Override
            public void onSuccess(File result, Object tag) {
                showToast("下载完成", Toast.LENGTH_SHORT);
                result.renameTo(new File(path));
            }

            @Override
            public void onFailure(int status, String errMsg, String url, Object tag) {
                showToast(errMsg);
            }

            @Override
            public void onStart(Object tag) {
                setProgressVisible(true);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                setProgressVisible(false);
            }

        }).start(url, path, headers);
    }

    @Override
    public void initListeners() {
        // The toolbar's back arrow goes back in the WebView history when it can. For the title
        // 校园地图 (campus map) it always finishes instead. If webView is null, the click does
        // nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    if (!(title.equals("校园地图")) && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With finishOnBack false, back steps through the page history and finishes only when no
        // history is left.
        if (!finishOnBack) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.finish();
                }
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public String getPageName() {
        // Maps three titles taken from string resources to fixed page names. Any other title,
        // including an empty one, returns null.
        if (getString(AppResources.string.can_not_login_title).equals(title)) {
            return "common_problem";
        } else if (getString(AppResources.string.use_instructions).equals(title)) {
            return "use_instruction";
        } else if (getString(AppResources.string.privacy_title).equals(title)) {
            return "user_terms";
        }
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        // setTitle("") returns the TextView that the page-title callbacks write to later. The
        // intent title is applied here if there is one.
        titleView = helper.setTitle("");
        titleBar = helper;
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void reload() {
        // Retries through loadPage, so the token-header path runs again when verify is set.
        loadPage();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // JavaScript is turned off and the WebView is removed from its parent before destroy
            // is called.
            webView.getSettings().setJavaScriptEnabled(false);
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // For request 1, an OK result with no Intent data is treated as a camera capture. The file
        // at cameraFilePath is used if it exists and is sent to the media scanner. A cancelled or
        // failed result passes null to the callback, and the callback is then cleared.
        if (requestCode == 1) {
            if (null == filePathCallback) return;
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result == null && data == null && resultCode == RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Scan the file on the SD card
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }

            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }

        // Request 2 follows the same rules, but the result is wrapped in an array. When there is
        // no result, an empty array is sent instead of null.
        if (requestCode == 2) {
            if (null == filePathCallbacks) return;
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result == null && data == null && resultCode == RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Scan the file on the SD card
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            if (result != null) {
                filePathCallbacks.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbacks.onReceiveValue(new Uri[0]);
            }
            filePathCallbacks = null;
        }
    }
}
