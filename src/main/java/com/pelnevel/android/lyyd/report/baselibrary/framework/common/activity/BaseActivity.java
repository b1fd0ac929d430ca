/*
 * Fixes the order in which a screen is built and gives subclasses hooks with empty defaults, so a
 * subclass overrides only what it needs. A StateController from createStateController drives every
 * MultiStateView switch. Page tracking brackets each resume-to-pause span. Permission requests
 * keep one pending callback per request code until a grant or denial arrives.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.DefaultStateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewData;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NavigationUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageTrackUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PermissionUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every screen. onCreate runs: handleIntent (false finishes the screen and nothing else
 * runs), the layout, initViews, the toolbar (back icon, navigation finishes) with initToolbar, then
 * initListeners. Also page tracking, state views, toasts, the loading dialog, routes and permissions.
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request codes tie a permission result back to the callback stored under that code; storage
     * and camera requests can be pending at the same time.
     */
    private static final int REQUEST_STORAGE = 121;
    private static final int REQUEST_CAMERA = 122;

    /**
     * Both point to this screen and are set first in onCreate, so every hook can use them.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Null when the screen has no layout or ToolbarHelper finds no toolbar. It is still unset
     * while initViews runs.
     */
    protected Toolbar toolbar;
    private StateController stateController;
    /**
     * Holds at most one callback per request code: a second request with the same code replaces
     * the first one's callback.
     */
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Created before handleIntent and before any view exists, so an override of
        // createStateController runs even for a screen that finishes at once.
        stateController = createStateController();
        if (!handleIntent(getIntent())) {
            finish();
            // Returning here skips the layout, the hooks and the toolbar. Android then destroys
            // the screen without resuming it, so no page tracking happens.
            return;
        }
        int layoutId = getLayoutId();
        // A layout id of 0 or less sets no content, and the toolbar steps below are skipped as
        // well.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Runs after setContentView, so findView works here, but before the toolbar is set up.
        initViews();
        if (layoutId > 0) {
            ToolbarHelper helper = new ToolbarHelper(this, findViewById(android.R.id.content), true);
            toolbar = helper.getToolbar();
            if (toolbar != null) {
                // The navigation icon finishes the screen directly instead of going through
                // onBackPressed.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // Called even when no toolbar was found, so overrides must allow for a helper without
            // one.
            initToolbar(helper);
        }
        // Runs last, so listeners can rely on the views and the toolbar being ready.
        initListeners();
    }

    /**
     * Checks the intent that opened this screen; false finishes it.
     */
    public boolean handleIntent(Intent intent) {
        return true;
    }

    protected int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    public void initToolbar(ToolbarHelper toolbarHelper) {
    }

    public void initListeners() {
    }

    public String getPageName() {
        // Passed to PageTrackUtil on every resume and pause; null by default.
        return null;
    }

    protected StateController createStateController() {
        // Called once per onCreate; the returned controller serves every show...View call of this
        // screen.
        return new DefaultStateController();
    }

    protected boolean canReload() {
        // By default a retry needs a connection; when offline, checkNetwork shows a toast and the
        // reload is skipped.
        return checkNetwork();
    }

    /**
     * Loads the page again after a retry tap on the error page.
     */
    public void reload() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts in onResume and ends in onPause with the same page name, so each visible
        // span forms one pair.
        PageTrackUtil.onPageStart(this, getPageName());
    }

    @Override
    protected void onPause() {
        // Ended before super.onPause, mirroring the start that comes after super.onResume.
        PageTrackUtil.onPageEnd(this, getPageName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog when the screen is destroyed, even if
        // setProgressVisible(false) never ran.
        LoadingDialogUtil.dismiss();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    public void showContentView(MultiStateView multiStateView) {
        // The one-argument forms pass null data to the controller.
        showContentView(multiStateView, null);
    }

    public void showEmptyView(MultiStateView multiStateView) {
        showEmptyView(multiStateView, null);
    }

    public void showErrorView(MultiStateView multiStateView) {
        showErrorView(multiStateView, null);
    }

    public void showLoadingView(MultiStateView multiStateView) {
        showLoadingView(multiStateView, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends StateViewData> void showContentView(MultiStateView multiStateView, T data) {
        stateController.showContent(multiStateView, data);
    }

    @SuppressWarnings("unchecked")
    public <T extends StateViewData> void showEmptyView(MultiStateView multiStateView, T data) {
        stateController.showEmpty(multiStateView, data);
    }

    /**
     * Shows the error page; a tap on it reloads when canReload() allows.
     */
    @SuppressWarnings("unchecked")
    public <T extends StateViewData> void showErrorView(MultiStateView multiStateView, T data) {
        stateController.showError(multiStateView, data);
        // The retry listener is attached on every call, after the error page is shown.
        stateController.setOnRetryClickListener(multiStateView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default canReload, a tap while offline only shows the network toast.
                if (canReload()) {
                    reload();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends StateViewData> void showLoadingView(MultiStateView multiStateView, T data) {
        stateController.showLoading(multiStateView, data);
    }

    /**
     * Ends a load: shows the content if the view is still loading; an empty or error page stays.
     */
    public void finishLoading(MultiStateView multiStateView) {
        // For example, a failed request that already called showErrorView keeps its error page
        // when finishLoading runs afterwards.
        if (multiStateView.getViewState() == MultiStateView.ViewState.LOADING) {
            showContentView(multiStateView);
        }
    }

    public boolean checkNetwork() {
        // With no connection the user sees the network_or_service_error text as a short toast, and
        // the method returns false.
        if (NetworkUtil.isNetworkConnected(this)) {
            return true;
        }
        YBGToastUtil.show(this, getString(R.string.network_or_service_error), Toast.LENGTH_SHORT);
        return false;
    }

    public void showToast(String message) {
        YBGToastUtil.show(this, message);
    }

    public void showToast(String message, int duration) {
        YBGToastUtil.show(this, message, duration);
    }

    /**
     * Shows (true) or closes (false) the loading dialog.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            LoadingDialogUtil.show(this, true);
        } else {
            LoadingDialogUtil.hide(this);
        }
    }

    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21, so on older systems this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void navigateTo(Context context, String route, Bundle params) {
        NavigationUtil.openPage(context, route, params);
    }

    public void navigateForResult(Activity activity, String route, Bundle params, int requestCode) {
        NavigationUtil.openPageForResult(activity, route, params, requestCode);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResultWithTransition(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // Set right after the start call, so these two animations apply to this launch.
        overridePendingTransition(R.anim.activity_push_in_from_right, R.anim.activity_fade_out_and_scale_from_nomal_to_little);
    }

    public void checkStoragePermission(PermissionCallback callback) {
        // Asks for write and read storage together under REQUEST_STORAGE.
        requestPermissions(callback, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void checkCameraPermission(PermissionCallback callback) {
        requestPermissions(callback, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    /**
     * The callback runs at once when the permissions are held, else once the user grants them.
     */
    private void requestPermissions(PermissionCallback callback, int requestCode, String... perms) {
        // Stored before asking, because an immediate grant below looks the callback up by its
        // code.
        permissionCallbacks.put(requestCode, callback);
        if (PermissionUtil.request(this, requestCode, perms)) {
            // No dialog appears in this case; onPermissionsGranted is called directly with the
            // full list that was asked for.
            onPermissionsGranted(requestCode, Arrays.asList(perms));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result, passing this screen, which implements
        // EasyPermissions.PermissionCallbacks.
        PermissionUtil.PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before the call, so each callback runs at most once, and a new request made
            // inside it under the same code is kept.
            permissionCallbacks.remove(requestCode);
            callback.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only drops the stored callback; the callback itself is never told.
        permissionCallbacks.remove(requestCode);
    }
}
