/*
 * Base fragment that inflates its layout once and keeps it as rootView, then sets up views,
 * toolbar and data in a fixed order. Screen states go through a StateController. The show*View
 * methods check any data against the controller's declared type and pass it to the apply*View
 * methods, which drive the MultiStateView; the error state also wires a retry that checks the
 * network first. Page start and end tracking is paired across resume, pause and hidden changes.
 * The remaining methods are shortcuts for toasts, loading dialogs, navigation and permission
 * results.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.DefaultStateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewData;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NavigationUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageTrackUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PermissionUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Subclasses supply getLayoutResId and the PageLifecycle hooks called from onCreateView. The hooks
 * defined here (onToolbarReady, onRetry, getMenuResId, createToolbar, onVisible) do nothing by
 * default.
 */
public abstract class BaseFragment extends Fragment implements PermissionsListener, PageLifecycle, EasyPermissions.PermissionCallbacks {
    /**
     * Activity
     */
    protected Activity activity;

    /**
     * 整体布局
     */
    protected View rootView;

    //状态机
    private StateController stateController;
    /**
     * Set in initToolbar, either from createToolbar or from the layout's own toolbar, and may stay
     * null when neither exists.
     */
    protected Toolbar toolbar;

    /**
     * A value of zero or less skips inflation, and onCreateView then returns rootView, which is
     * null on the first call.
     */
    protected abstract int getLayoutResId();

    /**
     * 创建状态机
     */
    protected StateController createStateController() {
        // Called once, when the root view is first inflated. Override it to return a controller
        // whose class declares its data type, so the show*View methods can accept data.
        return new DefaultStateController();
    }

    /**
     * The one-argument forms pass null data, which skips the type check and goes straight to the
     * controller.
     */
    public void showErrorView(MultiStateView multiStateView) {
        showErrorView(multiStateView, null);
    }

    public void showEmptyView(MultiStateView multiStateView) {
        showEmptyView(multiStateView, null);
    }

    public void showContentView(MultiStateView multiStateView) {
        showContentView(multiStateView, null);
    }

    public void showLoadingView(MultiStateView multiStateView) {
        showLoadingView(multiStateView, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached so later callbacks, such as page tracking and the toolbar's back action, can use
        // the host activity.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When parseArguments rejects the arguments, nothing is inflated or set up and the
        // superclass view is returned.
        if (!parseArguments(getArguments())) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        if(getLayoutResId() > 0){
            View view = null;
            // rootView outlives onDestroyView, so a recreated view gets the old tree back and
            // setup does not run again.
            if (rootView == null) {
                 view = inflater.inflate(getLayoutResId(), container, false);
            }
            if (rootView == null) {
                rootView = view;
                // The order matters: state calls made from initView or initData need the
                // controller to exist, and initToolbar needs rootView to find the toolbar.
                stateController = createStateController(); //创建状态机
                initView();
                initToolbar(); //初始化ActionBar
                initData();
            }
        }
        return rootView;

    }

    /**
     * Returns the first type argument of the object's generic superclass; for example, a
     * controller class declared as extending a base typed on X yields X. If the superclass is not
     * parameterized, the cast throws and the catch returns null, and a type argument that is not a
     * Class also ends in null.
     */
    private Class getTypeArgumentClass(Object object) {
        if (object == null) {
            return null;
        }

        try {
            Type genericSuperclass = object.getClass().getGenericSuperclass();
            ParameterizedType pt = (ParameterizedType) genericSuperclass;
            if (pt == null) {
                return null;
            }
            Type[] superClassTypeParameters = pt.getActualTypeArguments();
            if (superClassTypeParameters == null || superClassTypeParameters.length <= 0) {
                return null;
            }
            Type typeArgument = superClassTypeParameters[0];
            return (Class) typeArgument;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Data is applied only when its canonical class name exactly equals the controller's type
     * argument. With a controller typed on X, an X instance is shown, while a subclass of X, or an
     * unresolved type argument, only logs a warning and leaves the view unchanged.
     */
    public <T extends StateViewData> void showEmptyView(MultiStateView multiStateView, T t) {
        if (t != null) {
            Class cls = getTypeArgumentClass(stateController);
            String clsName = t.getClass().getCanonicalName();
            if (cls != null && clsName.equals(cls.getCanonicalName())) {
                applyEmptyView(multiStateView, stateController, t);
            } else
                LogUtil.warn(getClass(), "stateController：showEmptyView wrong arguments " + t.getClass().getSimpleName() + (cls != null ? cls.getSimpleName() : "未知类型"));
        } else {
            applyEmptyView(multiStateView, stateController, null);
        }
    }

    public <T extends StateViewData> void showContentView(MultiStateView multiStateView, T t) {
        if (t != null) {
            Class cls = getTypeArgumentClass(stateController);
            String clsName = t.getClass().getCanonicalName();
            if (cls != null && clsName.equals(cls.getCanonicalName())) {
                applyContentView(multiStateView, stateController, t);
            } else
                LogUtil.warn(getClass(), "stateController：showContentView wrong arguments " + t.getClass().getSimpleName() + (cls != null ? cls.getSimpleName() : "未知类型"));

        } else {
            applyContentView(multiStateView, stateController, null);
        }

    }

    /**
     * Same type check as showEmptyView; on success the error state also gets a retry listener.
     */
    public <T extends StateViewData> void showErrorView(MultiStateView multiStateView, T t) {
        if (t != null) {
            Class cls = getTypeArgumentClass(stateController);
            String clsName = t.getClass().getCanonicalName();
            if (cls != null && clsName.equals(cls.getCanonicalName())) {
                applyErrorView(multiStateView, stateController, t);
            } else
                LogUtil.warn(getClass(), "stateController：showErrorView wrong arguments " + t.getClass().getSimpleName() + (cls != null ? cls.getSimpleName() : "未知类型"));

        } else {
            applyErrorView(multiStateView, stateController, null);
        }


    }

    public <T extends StateViewData> void showLoadingView(MultiStateView multiStateView, T t) {
        if (t != null) {
            Class cls = getTypeArgumentClass(stateController);
            String clsName = t.getClass().getCanonicalName();
            if (cls != null && clsName.equals(cls.getCanonicalName())) {
                applyLoadingView(multiStateView, stateController, t);
            } else
                LogUtil.warn(getClass(), "stateController：showLoadingView wrong arguments " + t.getClass().getSimpleName() + (cls != null ? cls.getSimpleName() : "未知类型"));

        } else {
            applyLoadingView(multiStateView, stateController, null);
        }

    }

    /**
     * When the controller is null, each apply method does nothing.
     */
    public <T extends StateViewData> void applyEmptyView(MultiStateView multiStateView, StateController<T> stateController, T t) {
        if (stateController != null) {
            stateController.showEmpty(multiStateView, t);
        }
    }

    public <T extends StateViewData> void applyContentView(MultiStateView multiStateView, StateController<T> stateController, T t) {
        if (stateController != null) {
            stateController.showContent(multiStateView, t);
        }

    }

    public <T extends StateViewData> void applyErrorView(MultiStateView multiStateView, StateController<T> stateController, T t) {
        if (stateController != null) {
            stateController.showError(multiStateView, t);
            // The listener is set again on every error display. A tap calls onRetry only while a
            // network connection exists; otherwise checkNetwork shows a toast.
            stateController.setOnRetryClickListener(multiStateView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkNetwork()) {
                        onRetry();
                    }
                }
            });
        }
    }

    public <T extends StateViewData> void applyLoadingView(MultiStateView multiStateView, StateController<T> stateController, T t) {
        if (stateController != null) {
            stateController.showLoading(multiStateView, t);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment starts tracking, which matches onPause ending it under the same
        // condition.
        if (!isHidden()) {
            PageTrackUtil.onPageStart(activity, getPageName());
        }
    }

    @Override
    public void onPause() {
        if (!isHidden()) {
            PageTrackUtil.onPageEnd(activity, getPageName());
        }
        super.onPause();
    }

    /**
     * 初始化ActionBar
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initToolbar() {
        // A toolbar supplied by the subclass is wrapped as is; otherwise ToolbarHelper finds one
        // in rootView by id. Both helpers are built without the back icon.
        toolbar = createToolbar();
        if (toolbar != null) {
            ToolbarHelper helper = new ToolbarHelper(activity, rootView, toolbar, false);
            onToolbarReady(helper);
            // The menu is inflated straight into the toolbar, so this fragment adds nothing to the
            // activity's options menu.
            setHasOptionsMenu(false);
            if (getMenuResId() > 0) {
                toolbar.inflateMenu(getMenuResId());
            }
        } else {
            ToolbarHelper helper = new ToolbarHelper(activity, rootView, false);
            toolbar = helper.getToolbar();
            onToolbarReady(helper);
            if (getMenuResId() > 0) {
                toolbar.inflateMenu(getMenuResId());
            }
        }
        if (toolbar != null) {
            // The navigation button, once an icon is set, closes the host activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //若界面可见
        if (!hidden) {
            PageTrackUtil.onPageStart(activity, getPageName());
        } else {
            //hidden == true 表示当前界面不可见
            if (isResumed()) {
                // When the fragment is not resumed, onPause has already ended the page, so it is
                // not ended a second time.
                PageTrackUtil.onPageEnd(activity, getPageName());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still open when the fragment goes away.
        LoadingDialogUtil.dismiss();
    }

    /**
     * 通过id获取控件
     *
     * @param id 控件id
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Valid only after onCreateView has set rootView. The cast is unchecked, so a wrong target
        // type fails at the caller's assignment.
        return (T) rootView.findViewById(id);
    }

    public boolean checkNetwork() {
        // Also gates onRetry in the error-state retry listener.
        if (NetworkUtil.isNetworkConnected(activity)) {
            //链接;
            return true;
        } else {
            YBGToastUtil.show(activity, getString(R.string.network_or_service_error), Toast.LENGTH_SHORT);
            //无网;
            return false;
        }
    }

    /**
     * 跳转到指定Activity
     */
    public void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        startActivity(intent);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void openActivityWithTransition(Intent intent){
        startActivity(intent);
        // overridePendingTransition applies to the start just requested, so it has to follow
        // startActivity directly.
        activity.overridePendingTransition(R.anim.activity_push_in_from_right, R.anim.activity_fade_out_and_scale_from_nomal_to_little);

    }

    public void openActivityForResultWithTransition(Intent intent, int requestCode){
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_push_in_from_right, R.anim.activity_fade_out_and_scale_from_nomal_to_little);

    }


    public void setProgressVisible(boolean visiable) {
        // Does nothing when the fragment is detached or the activity is finishing; only a
        // BaseActivity host shows the progress.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setProgressVisible(visiable);
        }
    }

    public void showToast(String message) {
        YBGToastUtil.show(getActivity(), message);
    }

    public void showLongToast(String message) {
        YBGToastUtil.show(getActivity(), message, Toast.LENGTH_LONG);
    }

    public void showToast(String message, int duration) {
        YBGToastUtil.show(getActivity(), message, duration);
    }

    public void hideLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        LoadingDialogUtil.hide(getActivity());
    }

    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        LoadingDialogUtil.show(getActivity(), cancelable);
    }

    public void hideLoadingDialogIfShown() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment, which implements the EasyPermissions callbacks, on to the
        // permission helper along with the result.
        PermissionUtil.PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.info(getClass(), "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // Only the listed request codes reach permissionCallback; any other code is just logged.
        switch (requestCode) {
            case 100:
            case 1817:
            case 121:
            case 122:
            case 123:
            case 124:
                if (permissionCallback != null) {
                    permissionCallback.onPermissionsGranted(requestCode, perms);
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials are only logged, and no callback is notified.
        LogUtil.info(getClass(), "onPermissionsDenied:" + requestCode + ":" + perms.size());

    }

    public void onToolbarReady(ToolbarHelper toolbarHelper) {

    }


    public void onRetry() {
    }

    public int getMenuResId() {
        return 0;
    }

    public Toolbar createToolbar() {
        return null;
    }

    /**
     * Navigation goes by page name through NavigationUtil, with the parameters carried in a
     * Bundle.
     */
    public void openPage(Context context, String toPage, Bundle params) {
        NavigationUtil.openPage(context, toPage, params);
    }
    public void openPageForResult(Activity activity, String toPage, Bundle params,int requestCode) {
        NavigationUtil.openPageForResult(activity, toPage, params,requestCode);
    }
    public void onVisible() {

    }

    /**
     * Told about grants in onPermissionsGranted when it is not null.
     */
    private PermissionCallback permissionCallback;
}
