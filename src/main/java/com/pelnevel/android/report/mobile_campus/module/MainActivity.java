/*
 * Hosts the main screen, where a bottom tab bar switches four fragments that share one container
 * and are hidden or shown rather than replaced. When logged in, initViews shows the message
 * fragment, loads the unread badge, registers a local broadcast receiver for push refreshes,
 * routes any push extra that handleIntent has stored, shows a banner dialog and checks the
 * device-binding switch. When logged out, it shows the work fragment. In both cases it then checks
 * for an app update and fetches the map API key. Push-refresh broadcasts and onNewIntent feed back
 * into the same fragments, and onDestroy unregisters the receiver and dismisses any open dialogs.
 */
package com.pelnevel.android.report.mobile_campus.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.contact.view.ContactFragment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BroadcastActionUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.UrlUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.commond.CampusSettings;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushExtraBean;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushRefreshReceiver;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushRouteUtil;
import com.pelnevel.android.report.mobile_campus.commond.widget.BadgeLayout;
import com.pelnevel.android.report.mobile_campus.commond.widget.BouncedPicturesDialog;
import com.pelnevel.android.report.mobile_campus.module.app.presenter.AppPresenter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.app.view.WorkFragment;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainMessageRequest;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainFragmentV2;
import com.pelnevel.android.report.mobile_campus.module.my.version.BindDeviceRequest;
import com.pelnevel.android.report.mobile_campus.module.my.version.VersionChecker;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;
import com.pelnevel.android.report.mobile_campus.module.my.entity.SwitchBean;
import com.pelnevel.android.report.mobile_campus.module.my.view.MyPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */

public class MainActivity extends BaseActivityEx {

    /**
     * Bottom tab bar. Its click listener drives switchFragment, and setAppNum turns the
     * application-tab badge on or off.
     */
    private BadgeLayout badgeLayout;
    /**
     * The four fragments are created once in initViews, and switchFragment tags each one by its
     * simple class name, so each class is added to the container at most once.
     */
    private WorkFragment workFragment;
    private MainFragmentV2 mainFragment;
    private MyPageFragment myPageFragment;
    private ContactFragment contactFragment;
    private AppPresenter appPresenter = new AppPresenter();
    /**
     * Shows the banner pictures from loadMainBanner and is dismissed in onDestroy if it is still
     * showing.
     */
    private BouncedPicturesDialog bouncedPicturesDialog;
    private MainMessageRequest messageRequest;
    /**
     * This and jPushReceiver are set only by registerJPushReceiver, which runs only on the
     * logged-in path, so both can still be null in onDestroy.
     */
    private LocalBroadcastManager localBroadcastManager;
    private JPushRefreshReceiver jPushReceiver;
    /**
     * Set by handleIntent from the "jpush_extra" extra and null when the intent has none.
     */
    private JPushExtraBean jPushExtra;
    /**
     * Shared by the version check and the map-key request, each of which installs its own kind of
     * listener before firing.
     */
    private VersionChecker appConfigRequest;
    /**
     * Kept in a field only so that onDestroy can dismiss it.
     */
    private CustomContentDialog updateDialog;//版本更新
    private BindDeviceRequest switchRequest;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_activity_main;
    }

    @Override
    public void initViews() {
        badgeLayout = (BadgeLayout) findView(AppResources.id.badgeLayout);
        workFragment = WorkFragment.newInstance();
        mainFragment = MainFragmentV2.newInstance();
        myPageFragment = MyPageFragment.newInstance();
        contactFragment = ContactFragment.newInstance();
        bouncedPicturesDialog = new BouncedPicturesDialog(context);
        switchRequest=new BindDeviceRequest();
        messageRequest = new MainMessageRequest();
        appConfigRequest = new VersionChecker();
        // The login state is read once here, so the screen layout does not follow a login or
        // logout that happens later.
        if (LoginStateChecker.isLoggedIn()) {
            // The message tab uses the primary color, the same one the tab click listener sets
            // when that tab is chosen again.
            setStatusBarColor(this.getResources().getColor(AppResources.color.mobile_campus_primary_color));
            switchFragment(mainFragment);
            loadUnreadNum();//首页消息
            registerJPushReceiver();//极光广播
            // Routes only if handleIntent has already stored a push extra by the time this runs.
            if (jPushExtra != null) {//极光跳转路由
                JPushRouteUtil.INSTANCE.route(context, jPushExtra);
            }
            loadMainBanner();//广告
            checkSwitchSetting();
        } else {
            // The logged-out path shows the work fragment and highlights the matching tab, and it
            // skips the badge, the receiver and the banner.
            switchFragment(workFragment);
            badgeLayout.setTabBackground(AppResources.id.layoutMain);
        }
        // Both of these calls run whatever the login state.
        checkAppVersion();//版本更新
        requestMapApiKey();//地图配置的key获取
    }

    /**
     * 用户绑定设备开关
     */
    private void checkSwitchSetting() {
        // Only switchCode "1" does anything. With no bound mobile the user goes to the bind screen
        // with an empty bundle, and with a mobile but no bound device the user is logged out and
        // sent to re-login. A null bean or any other code is ignored.
        switchRequest.setSwitchListener(new DataRequest<SwitchBean>(SwitchBean.class) {
            @Override
            public void onSuccess(String code, String message, String dataText, SwitchBean switchBean, Object state) {
                if(switchBean!=null&&!TextUtils.isEmpty(switchBean.switchCode)){
                    //1开启
                    if(switchBean.switchCode.equals("1")){
                        if(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getBindMobile())){
                            Bundle bundle = new Bundle();
                            navigateTo(context, ActivityRoutes.BIND_MOBILE, bundle);
                        }else if(!CampusSettings.isDeviceBound()){
                            // Logs out before opening the re-login screen, so that screen starts
                            // from a logged-out state.
                            BaseApplication.getApplication().logout("", false);
                            navigateTo(context, ActivityRoutes.RELOGIN, null);
                        }
                    }
                }
            }
        }).submit();
    }

    private void requestMapApiKey() {
        appConfigRequest.setTextListener(new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String apiKey, Object tag) {
                // Only code "0" counts as success. The same key goes to the map SDK, the search
                // services and the location client, and any other code only logs.
                if ("0".equals(code)) {
                    MapsInitializer.setApiKey(apiKey);
                    ServiceSettings.getInstance().setApiKey(apiKey);
                    AMapLocationClient.setApiKey(apiKey);
                } else {
                    LogUtil.debug(MainActivity.this.getClass(), "获取高德地图ApiKey失败");
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                LogUtil.debug(MainActivity.this.getClass(), "获取高德地图ApiKey失败");
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).fetchText();
    }

    private void checkAppVersion() {
        appConfigRequest.setNewestListener(new DataRequest<NewestVersioin>(NewestVersioin.class) {
            @Override
            public void onSuccess(String code, String message, String dataText, final NewestVersioin version, Object state) {
                // The dialog is built only when the response has a non-empty download URL.
                if (version != null && !TextUtils.isEmpty(version.url)) {
                    updateDialog = new CustomContentDialog(context, new DialogCancelListener() {
                        @Override
                        public void onConfirm() {
                            // The URL is checked again when the user confirms. An invalid one is
                            // only logged and no browser intent is started.
                            if (!UrlUtil.isValidUrl(version.url)) {
                                LogUtil.debug(MainActivity.class, "无效更新链接：" + version.url);
                                return;
                            }
                            Uri uri = Uri.parse(version.url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });
                    updateDialog.setContent("发现新版本，是否更新？");
                    // The server message is added as HTML under the fixed prompt.
                    updateDialog.addHtmlContent(version.msg);
                    updateDialog.show();
                }

            }

            @Override
            public void onStart(Object state) {
                // The loading dialog stays up from the start of the request until onFinish
                // dismisses it, whether the request succeeds or fails.
                LoadingDialogUtil.show(context,false);
            }

            @Override
            public void onFailure(String code, String message, String dataText, Object state) {
                // A failure shows the server message as a toast and no dialog.
                showToast(message);
            }

            @Override
            public void onFinish(Object state) {
                LoadingDialogUtil.dismiss();
            }
        }).checkUpdate(context);
    }

    //主页广告请求
    private void loadMainBanner() {
        messageRequest.setBannerListener(new ListResponseCallback<MainMessageItem.DataBannerBean>(MainMessageItem.DataBannerBean.class) {

            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<MainMessageItem.DataBannerBean> bannerBeen, Object tag) {
                // A null or empty list shows no dialog.
                if (bannerBeen != null && !bannerBeen.isEmpty()) {
                    bouncedPicturesDialog.setPictures(bannerBeen);
                    bouncedPicturesDialog.show();
                }
            }
        }).execute();
    }

    //极光广播
    private void registerJPushReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        jPushReceiver = new JPushRefreshReceiver();
        // The receiver listens only for the refresh action that BroadcastActionUtil builds for
        // this context, and only through the local broadcast manager.
        IntentFilter intentFilter = new IntentFilter(BroadcastActionUtil.getRefreshAction(context));
        localBroadcastManager.registerReceiver(jPushReceiver, intentFilter);
        jPushReceiver.setRefreshListener(new JPushRefreshReceiver.RefreshListener() {
            @Override
            public void onRefresh(Context context, Intent intent) {
                loadUnreadNum();
                // Each refresh reloads the badge and passes a fixed request code with RESULT_OK
                // and null data to the message and work fragments, but only to those already
                // added, even if they are hidden.
                if (mainFragment != null && mainFragment.isAdded()) {
                    mainFragment.onActivityResult(3417, Activity.RESULT_OK, null);
                }
                if (workFragment != null && workFragment.isAdded()) {
                    workFragment.onActivityResult(5467, Activity.RESULT_OK, null);
                }
            }
        });
    }

    //主页消息
    private void loadUnreadNum() {
        appPresenter.setUnreadListener(new ListResponseCallback<UnreadNum>(UnreadNum.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<UnreadNum> list, Object state) {
                // Any non-empty list turns the app badge on. Nothing here turns it off; only
                // tapping the application tab clears it.
                if (list != null && !list.isEmpty()) {
                    badgeLayout.setAppNum(true);
                }
            }
        }).submit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens only on the logged-in path, where the receiver was registered. The
        // fields are then nulled so it is not unregistered twice.
        if (localBroadcastManager != null && jPushReceiver != null) {
            localBroadcastManager.unregisterReceiver(jPushReceiver);
            localBroadcastManager = null;
            jPushReceiver = null;
        }
        // Open dialogs are dismissed so they do not stay attached to the window of the destroyed
        // activity.
        if (bouncedPicturesDialog != null && bouncedPicturesDialog.isShowing()) {
            bouncedPicturesDialog.dismiss();
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void initListeners() {
        workFragment.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 invalidates the root view and calls showAndHide(false), position 1
                // calls showAndHide(true), and any other position does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        getWindow().getDecorView().getRootView().invalidate();
                        badgeLayout.showAndHide(false);
                        break;
                    case 1:
                        badgeLayout.showAndHide(true);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        badgeLayout.setOnTabClickListener(new BadgeLayout.OnTabClickListener() {
            @Override
            public boolean onTabClick(View v, int position) {
                // The title color is set first as the default, and the message tab overrides it
                // with the primary color.
                setStatusBarColor(MainActivity.this.getResources().getColor(AppResources.color.mobile_campus_title_color));
                if (v.getId() == AppResources.id.layoutMessage) {
                    MainActivity.this.setStatusBarColor(MainActivity.this.getResources().getColor(AppResources.color.mobile_campus_primary_color));
                    switchFragment(mainFragment);
                } else if (v.getId() == AppResources.id.layoutMain) {//应用
                    // Opening the application tab clears the badge that loadUnreadNum set.
                    badgeLayout.setAppNum(false);
                    switchFragment(workFragment);
                } else if (v.getId() == AppResources.id.layoutContact) {
                    // The start and end events are sent back to back, so the event records the tap
                    // and not a duration.
                    UsageStatistics.onEvent(MainActivity.this.context, "address_number");//通讯录
                    UsageStatistics.onEventEnd("address_number");
                    switchFragment(contactFragment);
                } else if (v.getId() == AppResources.id.layoutMyPage) {
                    switchFragment(myPageFragment);
                } else if (v.getId() == AppResources.id.layoutClass) {

                } else {
                    // Unknown views return false, so the click is not reported as handled.
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // The field is overwritten on every call, so an intent without the extra clears an earlier
        // value.
        jPushExtra = (JPushExtraBean) intent.getSerializableExtra("jpush_extra");
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // The "springboard" extra selects an extra action after the push extra has been refreshed.
        String extra = intent.getStringExtra("springboard");
        if (!TextUtils.isEmpty(extra)) {
            switch (extra) {
                // Toggles the message fragment's check box. If the new intent also carries a push
                // extra, it opens the message detail with its title and content under the keys
                // "title" and "CONTENT".
                case "switchToApp":
                    // jPushExtra is the new intent's "jpush_extra", read by handleIntent above.
                    mainFragment.toggleCheckBox();
                    if (jPushExtra != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", jPushExtra.TITLE);
                        bundle.putString("CONTENT", jPushExtra.CONTENT);
                        ((BaseActivity) context).navigateTo(context, ActivityRoutes.PUSH_MESSAGE_DETAIL, bundle);
                    }
                    break;
                case "jumpToLogin":
                    // A logged-in user is sent to the application tab through a simulated tab
                    // click, so the same click-listener path runs. Otherwise the login screen
                    // opens.
                    if (LoginStateChecker.isLoggedIn()) {
                        badgeLayout.performAppClick();
                    } else {
                        navigateTo(context, ActivityRoutes.LOGIN, null);
                    }
                    break;
            }
        }
    }

    /**
     * Hides every fragment the manager holds, then shows the one whose tag matches the argument's
     * simple class name, or adds it if none exists. For example, the first call with mainFragment
     * adds it under "MainFragmentV2", and a later call with workFragment hides it and adds
     * "WorkFragment". Switching back finds "MainFragmentV2" by its tag and shows it without adding
     * it again. When the tag already exists, the found instance is the one shown, not the
     * argument.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragment_list = fm.getFragments();
        // The list is null-checked before iterating, so no hide is queued when it is null.
        if (fragment_list != null) {
            for (Fragment f : fragment_list) {
                transaction.hide(f);
            }
        }
        Fragment f = fm.findFragmentByTag(fragment.getClass().getSimpleName());
        if (f != null) {
            transaction.show(f);
        } else {
            transaction.add(AppResources.id.layoutContainer, fragment, fragment.getClass().getSimpleName());
            transaction.show(fragment);
        }
        // commit schedules the transaction and does not run it immediately.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to all four fragments whether or not they have been added, so
        // each fragment has to ignore request codes that are not its own.
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (workFragment != null) {
            workFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (contactFragment != null) {
            contactFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (myPageFragment != null) {
            myPageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
