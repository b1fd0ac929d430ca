/*
 * Builds a scrolling home screen as a stack of sub-adapters inside one DelegateAdapter, from a
 * list of modules fetched by one of two requests chosen by login state. Each fetched MainList item
 * is dispatched on MODULETYPE to an add...Section method, which appends, in order, a title, a
 * content or empty placeholder, a "more" row and a spacer. Every successful load clears the shared
 * delegateAdapter and rebuilds it, and the same loadMainList path runs on first view,
 * pull-to-refresh, re-showing the fragment and a RESULT_OK return under request code 3417. Taps on
 * items route through AppLauncher or BaseActivity navigation after recording usage events, and a
 * scan started with request code 415 returns here to be parsed and routed. A message checkbox, a
 * back-to-top image driven by scroll position and a schedule "add" popup menu complete the screen.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.statistics.EventStatistics;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.api.UserProfileApi;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatusBarUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;
import com.pelnevel.android.lyyd.social.social.SocialConfig;
import com.pelnevel.android.lyyd.social.social.view.NewNewsActivity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.widget.TipsDialog;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppLauncher;
import com.pelnevel.android.report.mobile_campus.module.launch.request.MeetingSignRequest;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.BannerAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.EmptyAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.GridAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ImageAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainGroupTitleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MoreAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NewsAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NoticeAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ReceiveAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ScheduleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ShortcutAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.SpaceAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.TodoAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.prefs.MessagePreference;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainMessageRequest;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainServiceRequest;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * main 模块的 fragment
 */
public class MainFragmentV2 extends BaseFragmentEx {
    /**
     * Both its refreshing and loading indicators are switched off in each request's onFinish,
     * whatever started the load.
     */
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private MultiStateView multiStateView;
    private ImageView topImage;
    private CheckBox checkBox;
    /**
     * Used only when the user is logged in; loadMainList picks between this loader and
     * mainListServiceLoader on each call.
     */
    private MainMessageRequest mainListLoader;
    private MainServiceRequest mainListServiceLoader;
    /**
     * The single adapter set on the RecyclerView; sections are added to it as ordered
     * sub-adapters, and it is cleared and refilled on every successful load.
     */
    private DelegateAdapter delegateAdapter;

    /**
     * Created with the fragment and reused for every scanned meeting code; processMeetingSign sets
     * a fresh callback before each send.
     */
    private MeetingSignRequest meetingSignRequest = new MeetingSignRequest();

    /**
     * Attaches an empty Bundle so instances built here always carry arguments; parseArguments
     * accepts any bundle by returning true.
     */
    public static MainFragmentV2 newInstance() {
        MainFragmentV2 fragment = new MainFragmentV2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mobile_campus_fragment_main_v2;
    }

    @Override
    public void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pull_to_refresh);
        recyclerView = (RecyclerView) findView(R.id.common_refresh_lv);
        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);
        topImage = (ImageView) findView(R.id.imgTop);
        checkBox = (CheckBox) findView(R.id.cbMsn);
        // Starts from the stored message flag, the same flag the click handler writes and
        // onActivityResult reads back after a 3417 result.
        checkBox.setChecked(MessagePreference.isMessageChecked());
        // The virtual layout manager is needed by DelegateAdapter below, which lays out each added
        // sub-adapter in turn down one list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to five recycled views of view type 12, instead of the
        // pool's default per-type limit.
        viewPool.setMaxRecycledViews(12, 5);
        // 设置组件复用回收池
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // Both loaders must exist before loadMainList runs just below, since it calls setCallback
        // on one of them.
        mainListLoader = new MainMessageRequest();
        mainListServiceLoader = new MainServiceRequest();
        // The first load starts here. The pull-to-refresh listener is attached later in
        // initData.
        loadMainList();
    }

    /**
     * Single entry point for every load; login state is read on each call, so logging in between
     * two loads switches the source from the service request to the message request.
     */
    private void loadMainList() {
        if (LoginStateChecker.isLoggedIn()) {
            requestMainListNet();
        } else {
            requestMainListService();
        }
    }

    /**
     * setCallback returns the request, so requestMainList is chained onto it. The callback
     * replaces the list on success, shows the server message on failure, and settles the
     * indicators and the content or empty state in onFinish.
     */
    private void requestMainListService() {
        mainListServiceLoader.setCallback(new ListResponseCallback<MainList>(MainList.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<MainList> list, Object extra) {
                // Clearing first makes a refresh replace the sections instead of stacking a second
                // copy beneath the old ones.
                delegateAdapter.clear();
                addModules(delegateAdapter, list);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                super.onFailure(code, msg, dataText, extra);
                showToast(msg);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                // Both indicators are reset because a load may have been started by a pull gesture
                // or by code.
                pullToRefreshLayout.setRefreshing(false);
                pullToRefreshLayout.setLoading(false);
                // After a failed refresh the earlier sections are still in the adapter, so a list
                // that had content keeps showing content; only a list that ends up with zero items
                // shows the empty view.
                if (delegateAdapter.getItemCount() > 0) {
                    showContentView(multiStateView);
                } else {
                    showEmptyView(multiStateView);
                }
            }
        }).requestMainList();

    }

    /**
     * Same callback shape as requestMainListService; only the loader differs, which is used when a
     * user is logged in.
     */
    private void requestMainListNet() {
        mainListLoader.setCallback(new ListResponseCallback<MainList>(MainList.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<MainList> list, Object extra) {
                delegateAdapter.clear();
                addModules(delegateAdapter, list);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                super.onFailure(code, msg, dataText, extra);
                showToast(msg);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                pullToRefreshLayout.setRefreshing(false);
                pullToRefreshLayout.setLoading(false);
                if (delegateAdapter.getItemCount() > 0) {
                    showContentView(multiStateView);
                } else {
                    showEmptyView(multiStateView);
                }
            }
        }).requestMainList();
    }


    //添加各个模块
    private void addModules(DelegateAdapter delegateAdapter, ArrayList<MainList> list) {
        // Sections appear in the order the server lists them, because each add method appends to
        // the end of the adapter.
        for (MainList item : list) {
            // Types "1" to "7" each pick one section builder and the matching dataN field; any
            // other MODULETYPE adds nothing. Example: types "5", "3", "1" give a banner, then an
            // app grid, then a schedule.
            switch (item.MODULETYPE) {
                case "1":
                    addScheduleSection(item.NAME, delegateAdapter, item.data1);
                    break;
                case "2":
                    addNewsSection(item.NAME, delegateAdapter, item.data2);
                    break;
                case "3":
                    addAppGridSection(delegateAdapter, item.data3);
                    break;
                case "4":
                    addShortcutSection(delegateAdapter, item.data4);
                    break;
                case "5":
                    addBannerSection(delegateAdapter, item.data5);
                    break;
                case "6":
                    if (item.data6.notice != null) {
                        addNoticeSection(delegateAdapter, item.data6.notice);
                    } else if (item.data6.receive != null) {
                        addReceiveSection(delegateAdapter, item.data6.receive);
                    } else if (item.data6.todo != null) {
                        addTodoSection(delegateAdapter, item.data6.todo);
                    }

                    break;
                case "7":
                    addAppListSection(delegateAdapter, item.data7);
                    break;
            }
        }
    }

    //收文
    private void addReceiveSection(DelegateAdapter delegateAdapter, final MainList.Data6Bean.ReceiveBean receive) {
        // The section is always title, then list or empty placeholder, then "more" row, then
        // spacer, so the title and "more" row appear even when there is nothing to list.
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter();
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_RECEIVE);
        delegateAdapter.addAdapter(mainGroupTitleAdapter);

        // A null or empty YYDATA list shows the empty placeholder with its own message instead of
        // the list adapter.
        if (receive.YYDATA != null && receive.YYDATA.size() > 0) {
            ReceiveAdapter noticeAdapter = new ReceiveAdapter();
            delegateAdapter.addAdapter(noticeAdapter);
            noticeAdapter.setData(receive.YYDATA);
            noticeAdapter.setOnItemClickListener(new ItemClickListener<MainList.Data6Bean.ReceiveBean.YYDATABean>() {
                @Override
                public void onItemClick(View v, MainList.Data6Bean.ReceiveBean.YYDATABean item, int position) {
                    // The tapped item is given the section's YYID and YYMC before launch, so the
                    // page opens under the section's id and name; this changes the data object
                    // held by the adapter.
                    EventStatistics.instance.trackModuleClick(receive.getYYID(), "");
                    item.setYYID(receive.getYYID());
                    item.setYYMC(receive.getYYMC());
                    // LX "2" goes through openPage and "4" through openH5Page, both on APP_PAGE;
                    // any other LX value makes the tap do nothing beyond the tracking call.
                    switch (item.getLX()) {
                        case "2":
                            AppLauncher.openPage((BaseActivity) context, ActivityRoutes.APP_PAGE, item);
                            break;
                        case "4":
                            AppLauncher.openH5Page((BaseActivity) context, ActivityRoutes.APP_PAGE, item);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_main_notice_empty, "暂时没有新的收文"));
        }

        // The "more" row opens the receive block itself, routed by the block's own LX with the
        // same "2"/"4" rule as the items.
        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatistics.instance.trackModuleClick(receive.getYYID(), "");
                switch (receive.getLX()) {
                    case "2":
                        AppLauncher.openPage((BaseActivity) context, ActivityRoutes.APP_PAGE, receive);
                        break;
                    case "4":
                        AppLauncher.openH5Page((BaseActivity) context, ActivityRoutes.APP_PAGE, receive);
                        break;
                    default:
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    //功能app模块
    private void addAppGridSection(DelegateAdapter delegateAdapter, List<MainList.Data3Bean> list) {
        // A null or empty list adds nothing at all here, not even a spacer, so this module has no
        // empty placeholder.
        if (list != null && list.size() > 0) {
            GridAdapter<MainList.Data3Bean> appGridAdapter = new GridAdapter();
            delegateAdapter.addAdapter(appGridAdapter);
            appGridAdapter.setData(list);
            appGridAdapter.setOnItemClickListener(new ItemClickListener<MainList.Data3Bean>() {
                @Override
                public void onItemClick(View v, MainList.Data3Bean item, int position) {
                    // YYID "scan" opens the scanner for request code 415, whose result is handled
                    // in onActivityResult; every other item goes through the fragment's
                    // jumpToAppPage.
                    if (item.getYYID().equals("scan")) {
                        UsageStatistics.onEvent(context, "scan");
                        UsageStatistics.recordEventName("scan");
                        EventStatistics.instance.trackModuleClick(item.getYYID(), "");
                        openActivityForResult(new Intent(context, ScanBookQRActivity.class), 415);
                    } else {
                        jumpToAppPage(item);
                    }
                }
            });
            delegateAdapter.addAdapter(new SpaceAdapter());
        }

    }

    //Banner 轮播图
    private void addBannerSection(DelegateAdapter delegateAdapter, List<MainList.Data5Bean> list) {
        // Banner items are passed to jumpToAppPage, whose parameter type is YDAPPInfo.DATABean, so
        // the banner item type must be assignable to it for this to compile.
        if (list != null && list.size() > 0) {
            BannerAdapter<MainList.Data5Bean> bannerAdapter = new BannerAdapter();
            delegateAdapter.addAdapter(bannerAdapter);
            bannerAdapter.setData(list);
            bannerAdapter.setOnItemClickListener(new ItemClickListener<MainList.Data5Bean>() {
                @Override
                public void onItemClick(View v, MainList.Data5Bean item, int position) {
                    jumpToAppPage(item);
                }
            });
            delegateAdapter.addAdapter(new SpaceAdapter());
        }

    }

    //待办事项
    private void addTodoSection(DelegateAdapter delegateAdapter, final MainList.Data6Bean.TodoBean todo) {
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter();
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_TODO);
        delegateAdapter.addAdapter(mainGroupTitleAdapter);

        if (todo.YYDATA != null && todo.YYDATA.size() > 0) {
            TodoAdapter todoAdapter = new TodoAdapter();
            delegateAdapter.addAdapter(todoAdapter);
            todoAdapter.setData(todo.YYDATA);
            todoAdapter.setOnItemClickListener(new ItemClickListener<DataTodoBean>() {
                @Override
                public void onItemClick(View v, DataTodoBean item, int position) {
                    EventStatistics.instance.trackModuleClick(todo.getYYID(), "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mainBean", item);
                    bundle.putString("type", "db");
                    ((BaseActivity) context).navigateForResult((BaseActivity) context, ActivityRoutes.TODO_DETAIL, bundle, 3417);
                }
            });
        } else {
            // The empty placeholder here has an image but an empty message string.
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_page_empty, ""));
        }
        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageStatistics.onEvent(context, "home_gtasks");
                UsageStatistics.recordEventName("home_gtasks");
                EventStatistics.instance.trackModuleClick(todo.getYYID(), "");
                openPageForResult(getActivity(), ActivityRoutes.TODO_LIST, null, 110);
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    //快捷方式
    private void addShortcutSection(DelegateAdapter delegateAdapter, List<MainList.Data4Bean> list) {
        // Shortcut items get no click listener here, and an empty or null list adds nothing.
        if (list != null && list.size() > 0) {
            ShortcutAdapter shortcutAdapter = new ShortcutAdapter();
            delegateAdapter.addAdapter(shortcutAdapter);
            shortcutAdapter.setData(list);
            delegateAdapter.addAdapter(new SpaceAdapter());
        }
    }

    //应用列表
    private void addAppListSection(DelegateAdapter delegateAdapter, final List<YDAPPInfo.DATABean> list) {
        // Unlike the fragment-level jumpToAppPage, the listener's own private jumpToAppPage below
        // is the one called, and it adds a special case for the "SchoolCircle" app under LX "1".
        if (list != null && list.size() > 0) {
            GridAdapter<YDAPPInfo.DATABean> appGridAdapter = new GridAdapter();
            delegateAdapter.addAdapter(appGridAdapter);
            appGridAdapter.setData(list);
            appGridAdapter.setOnItemClickListener(new ItemClickListener<YDAPPInfo.DATABean>() {
                @Override
                public void onItemClick(View v, YDAPPInfo.DATABean item, int position) {
                    jumpToAppPage(item);
                }

                //app 跳转点击
                private void jumpToAppPage(YDAPPInfo.DATABean app) {
                    // In this inner method getClass() is the anonymous listener class, so these
                    // log lines carry that class rather than the fragment.
                    if (app == null) {
                        LogUtil.warn(getClass(), "method jumpToAppPage()：app = null.");
                        return;
                    }
                    LogUtil.debug(getClass(), "data:" + JsonUtil.toJson(app));
                    // 统计模块使用情况
                    Map<String, String> maps = new HashMap<>();
                    // The user's type is sent as an event parameter, keyed by the app's YYID,
                    // alongside the plain event-name record.
                    maps.put("userType", UserInfoProvider.getUserInfo().getUserType());
                    UsageStatistics.recordEventParams(context, app.getYYID(), maps);
                    UsageStatistics.recordEventName(app.getYYID());
                    EventStatistics.instance.trackModuleClick(app.getYYID(), "");
                    switch (app.getLX()) {
                        case "1":
                            // Opening this app first points the social module's URL building at
                            // the app's own URL, so NewNewsActivity's requests use it; other LX
                            // "1" apps go through launchApp.
                            if (app.getYYID().equals("SchoolCircle")) {//校园圈模块
                                configureServerUrls(app.getURL());
                                openActivity(new Intent(context, NewNewsActivity.class));
                            } else {
                                AppLauncher.launchApp((BaseActivity) getActivity(), app);
                            }
                            break;
                        case "2":
                            AppLauncher.openPage((BaseActivity) getActivity(), ActivityRoutes.APP_PAGE, app);
                            break;
                        case "3":
                            // LX "3" is matched but does nothing; values outside "1" to "5" also
                            // fall through without action.
                            break;
                        case "4":
                            AppLauncher.openH5Page((BaseActivity) getActivity(), ActivityRoutes.APP_PAGE, app);
                            break;
                        case "5":
                            AppLauncher.launchPackage((BaseActivity) getActivity(), app);
                            break;
                    }
                }
            });
            delegateAdapter.addAdapter(new SpaceAdapter());
        }
    }

    /**
     * 配置服务器地址
     */
    private void configureServerUrls(final String finalUrl) {
        // A missing or empty school id is stored as "" rather than null in both static fields set
        // below.
        final String schoolId = TextUtils.isEmpty(UserInfoProvider.getUserInfo().getSchoolId()) ? "" : UserInfoProvider.getUserInfo().getSchoolId();
        // Static configuration: each call overwrites the values used by later social and profile
        // requests, so the most recently opened URL wins.
        SocialConfig.schoolId = schoolId;
        SocialConfig.setUrlBuilder(new ServerUrls.UrlBuilder() {
            @Override
            public String build(ServerType serverType, String endSegment, String apiSegment, String versionSegment, String commonSegment) {
                StringBuilder url = new StringBuilder();
                // LIANYI starts from finalUrl and writes the fixed segments "mobileapi" and
                // "campus" whenever the given api or version segment is non-empty; SCHOOL uses
                // NetConstants' base URL with the given segments. Example: base B, LIANYI, api
                // "x", version "y", common "c", end "e" builds B/mobileapi/campus/c/e.
                switch (serverType) {
                    case LIANYI:
                        url.append(finalUrl);
                        // The image loader's base URL is reset as a side effect of every URL built
                        // for this server type.
                        ImageLoader.setLianyiBaseUrl(finalUrl);
                        if (!TextUtils.isEmpty(apiSegment)) {
                            url.append('/').append("mobileapi");
                        }
                        if (!TextUtils.isEmpty(versionSegment)) {
                            url.append('/').append("campus");
                        }
                        break;
                    case SCHOOL:
                        url.append(NetConstants.getBaseUrl());
                        ImageLoader.setSchoolBaseUrl(NetConstants.getBaseUrl());
                        if (!TextUtils.isEmpty(apiSegment)) {
                            url.append('/').append(apiSegment);
                        }
                        if (!TextUtils.isEmpty(versionSegment)) {
                            url.append('/').append(versionSegment);
                        }
                        break;
                    default:
                        // Any other server type yields an empty string, skipping the common and
                        // end segments.
                        return "";
                }
                // Common and end segments are appended for both server types, and empty segments
                // are skipped so no empty path parts appear.
                if (!TextUtils.isEmpty(commonSegment)) {
                    url.append('/').append(commonSegment);
                }
                if (!TextUtils.isEmpty(endSegment)) {
                    url.append('/').append(endSegment);
                }
                return url.toString();
            }
        });
        UserProfileApi.schoolId = schoolId;
        UserProfileApi.setProfileUrlProvider(new UserProfileApi.ProfileUrlProvider() {
            @Override
            public String getProfileUrl(String commonSegment) {
                // The common segment is ignored; the profile URL is always finalUrl plus the fixed
                // profile path.
                return finalUrl + "/mobileapi/campus/user/getUserProfile";
            }
        });
    }

    //通知公告
    private void addNoticeSection(DelegateAdapter delegateAdapter, final MainList.Data6Bean.DataAnouncemeBean notice) {
        // Same structure and routing as the receive section, with the notice title type and its
        // own empty message.
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter();
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_NOTICE);
        delegateAdapter.addAdapter(mainGroupTitleAdapter);

        if (notice.YYDATA != null && notice.YYDATA.size() > 0) {
            NoticeAdapter noticeAdapter = new NoticeAdapter();
            delegateAdapter.addAdapter(noticeAdapter);
            noticeAdapter.setData(notice.YYDATA);
            noticeAdapter.setOnItemClickListener(new ItemClickListener<MainList.Data6Bean.DataAnouncemeBean.YYDATABean>() {
                @Override
                public void onItemClick(View v, MainList.Data6Bean.DataAnouncemeBean.YYDATABean item, int position) {
                    EventStatistics.instance.trackModuleClick(notice.getYYID(), "");
                    item.setYYID(notice.getYYID());
                    item.setYYMC(notice.getYYMC());
                    switch (item.getLX()) {
                        case "2":
                            AppLauncher.openPage((BaseActivity) context, ActivityRoutes.APP_PAGE, item);
                            break;
                        case "4":
                            AppLauncher.openH5Page((BaseActivity) context, ActivityRoutes.APP_PAGE, item);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_main_notice_empty, "暂时没有新的通知"));
        }

        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatistics.instance.trackModuleClick(notice.getYYID(), "");
                switch (notice.getLX()) {
                    case "2":
                        AppLauncher.openPage((BaseActivity) context, ActivityRoutes.APP_PAGE, notice);
                        break;
                    case "4":
                        AppLauncher.openH5Page((BaseActivity) context, ActivityRoutes.APP_PAGE, notice);
                        break;
                    default:
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    //新闻列表
    private void addNewsSection(String title, DelegateAdapter delegateAdapter, final MainList.Data2Bean news) {
        // The section title comes from the module's NAME, passed through from addModules.
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter(title);
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_NEWS);
        delegateAdapter.addAdapter(mainGroupTitleAdapter);
        // STYLE "5" replaces the news list with a single image from the module's URL and height;
        // that branch adds no "more" row, and the title gets a right-side icon instead.
        if (news.STYLE.equals("5")) {
            mainGroupTitleAdapter.setRightIcon(R.mipmap.mobile_campus_main_goback);
            // The title adapter is already added to delegateAdapter, so it is told to redraw to
            // pick up the icon set after it was added.
            mainGroupTitleAdapter.notifyDataSetChanged();
            // The image adapter receives the title adapter itself, giving it access to the
            // section's title row.
            ImageAdapter imageAdapter = new ImageAdapter(mainGroupTitleAdapter);
            imageAdapter.setUrl(news.getURL());
            imageAdapter.setHeight(news.HEIGHT);
            delegateAdapter.addAdapter(imageAdapter);
        } else {
            if (news.NEWSLIST != null && news.NEWSLIST.size() > 0) {
                NewsAdapter newsAdapter = new NewsAdapter();
                delegateAdapter.addAdapter(newsAdapter);
                newsAdapter.setStyle(news.STYLE);
                newsAdapter.setData(news.NEWSLIST);
                newsAdapter.setOnItemClickListener(new ItemClickListener<MainList.Data2Bean.NEWSLISTBean>() {
                    @Override
                    public void onItemClick(View v, MainList.Data2Bean.NEWSLISTBean item, int position) {
                        // Tracking uses the fixed id "NEWS", while the item is given the module's
                        // YYID (but not its YYMC) before launch.
                        EventStatistics.instance.trackModuleClick("NEWS", "");
                        item.setYYID(news.getYYID());
                        switch (item.getLX()) {
                            case "2":
                                AppLauncher.openPage((BaseActivity) context, ActivityRoutes.APP_PAGE, item);
                                break;
                            case "4":
                                AppLauncher.openH5Page((BaseActivity) context, ActivityRoutes.APP_PAGE, item);
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_page_empty, ""));
            }


            MoreAdapter moreAdapter = new MoreAdapter();
            moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventStatistics.instance.trackModuleClick("NEWS", "");
                    switch (news.getLX()) {
                        case "2":
                            AppLauncher.openPage((BaseActivity) context, ActivityRoutes.APP_PAGE, news);
                            break;
                        case "4":
                            AppLauncher.openH5Page((BaseActivity) context, ActivityRoutes.APP_PAGE, news);
                            break;
                        default:
                            break;
                    }
                }
            });
            delegateAdapter.addAdapter(moreAdapter);
        }

        // The spacer is added for both the image style and the list style.
        delegateAdapter.addAdapter(new SpaceAdapter());

    }

    //日程安排
    private void addScheduleSection(String title, DelegateAdapter delegateAdapter, List<MainList.Data1Bean> list) {
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter(title);
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_SCHEDULE);
        // Tapping the schedule title opens the add menu built in showAddMenu.
        mainGroupTitleAdapter.setOnTitleClickListener(new MainGroupTitleAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, MainGroupTitleAdapter.MainGroupTitleType title) {
                showAddMenu(v);
            }
        });
        delegateAdapter.addAdapter(mainGroupTitleAdapter);

        if (list != null && list.size() > 0) {
            ScheduleAdapter scheduleAdapter = new ScheduleAdapter();
            scheduleAdapter.setData(list);
            scheduleAdapter.setOnItemClickListener(new ItemClickListener<MainList.Data1Bean>() {
                @Override
                public void onItemClick(View v, MainList.Data1Bean item, int position) {
                    EventStatistics.instance.trackModuleClick("schedule", "");
                    Bundle bundle = new Bundle();
                    // Routing by TASK_TYPE: course types open the course detail, customSchedule
                    // the custom schedule detail, mymeeting the meeting detail, and every other
                    // type, including the listed oa_ types, the general schedule detail.
                    switch (item.TASK_TYPE) {
                        case "course":
                        case "customCourse":
                            bundle.putString("xlh", item.XLH);
                            ((BaseActivity) context).navigateForResult((BaseActivity) context, ActivityRoutes.COURSE_DETAIL, bundle, 3417);
                            break;
                        case "customSchedule":
                            // The schedule id is sent under the same "xlh" key the other branches
                            // use for XLH.
                            bundle.putString("xlh", item.SCHEDULE_ID);
                            ((BaseActivity) context).navigateForResult((BaseActivity) context, ActivityRoutes.CUSTOM_SCHEDULE_DETAIL, bundle, 3417);
                            break;
                        case "mymeeting":
                            bundle.putString("xlh", item.XLH);
                            bundle.putString("TASK_TYPE", item.TASK_TYPE);
                            ((BaseActivity) context).navigateTo(context, ActivityRoutes.MEETING_DETAIL, bundle);
                            break;
                        case "oa_weekPlan":
                        case "oa_customSchedule":
                        case "oa_mymeeting":
                        default:
                            bundle.putString("xlh", item.XLH);
                            ((BaseActivity) context).navigateForResult((BaseActivity) context, ActivityRoutes.SCHEDULE_DETAIL, bundle, 3417);
                            break;
                    }
                }
            });
            delegateAdapter.addAdapter(scheduleAdapter);
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_main_schedule_empty, "暂时没有日程安排"));
        }
        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatistics.instance.trackModuleClick("schedule", "");
                UsageStatistics.onEvent(context, "home_schedule");
                UsageStatistics.recordEventName("home_schedule");
                // Returning from the schedule list with RESULT_OK reloads the home list through
                // request code 3417.
                openPageForResult(getActivity(), ActivityRoutes.SCHEDULE_LIST, null, 3417);
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    //app 跳转点击
    private void jumpToAppPage(YDAPPInfo.DATABean app) {
        // Used by the app grid and banner sections; unlike the listener-local copy for the app
        // list, LX "1" always goes to launchApp with no SchoolCircle case.
        if (app == null) {
            LogUtil.warn(getClass(), "method jumpToAppPage()：app = null.");
            return;
        }
        LogUtil.debug(getClass(), "data:" + JsonUtil.toJson(app));
        // 统计模块使用情况
        Map<String, String> maps = new HashMap<>();
        maps.put("userType", UserInfoProvider.getUserInfo().getUserType());
        UsageStatistics.recordEventParams(context, app.getYYID(), maps);
        UsageStatistics.recordEventName(app.getYYID());
        EventStatistics.instance.trackModuleClick(app.getYYID(), "");
        // LX selects the launch path: "1" launchApp, "2" openPage, "4" openH5Page, "5"
        // launchPackage; "3" and unlisted values do nothing.
        switch (app.getLX()) {
            case "1":
                AppLauncher.launchApp((BaseActivity) getActivity(), app);
                break;
            case "2":
                AppLauncher.openPage((BaseActivity) getActivity(), ActivityRoutes.APP_PAGE, app);
                break;
            case "3":
                break;
            case "4":
                AppLauncher.openH5Page((BaseActivity) getActivity(), ActivityRoutes.APP_PAGE, app);
                break;
            case "5":
                AppLauncher.launchPackage((BaseActivity) getActivity(), app);
                break;
        }
    }

    /**
     * The lint suppression covers MenuPopupHelper, a support-library class restricted to library
     * use.
     */
    @SuppressLint("RestrictedApi")
    private void showAddMenu(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mobile_campus_main_menu, popup.getMenu());
        // 会议
        MenuItem meeting = popup.getMenu().findItem(R.id.meeting);
        // The meeting entry is visible only for user type "2"; for every other type it is hidden.
        if ("2".equals(UserInfoProvider.getUserInfo().getUserType())) {
            meeting.setVisible(true);
        } else {
            meeting.setVisible(false);
        }
        // Reflection reads PopupMenu's private "mPopup" field to force icons to show; if the field
        // is missing or cannot be read, the trace is printed and the menu still opens, only
        // without forced icons.
        try {
            Field mFieldPopup = popup.getClass().getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popup);
            mPopup.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The listener is attached after show, which still catches taps because they arrive later
        // on the main thread.
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int id = item.getItemId();
                // Each menu choice opens its add page under request code 3417, so saving returns
                // RESULT_OK and reloads the schedule shown here.
                if (id == R.id.course) {
                    UsageStatistics.onEvent(context, "add_course");
                    UsageStatistics.recordEventName("add_course");
                    EventStatistics.instance.trackModuleClick("schedule", "XJKB");
                    openPageForResult(getActivity(), ActivityRoutes.ADD_COURSE, null, 3417);
                } else if (id == R.id.event) {
                    UsageStatistics.onEvent(context, "add_schedule");
                    UsageStatistics.recordEventName("add_schedule");
                    EventStatistics.instance.trackModuleClick("schedule", "XJSJ");
                    openPageForResult(getActivity(), ActivityRoutes.ADD_SCHEDULE, null, 3417);
                } else if (id == R.id.meeting) {
                    EventStatistics.instance.trackModuleClick("meetingPlan", "XJHY");
                    openPageForResult(getActivity(), ActivityRoutes.ADD_MEETING, null, 3417);
                }
                // Returning true for every item marks the click as handled, including ids not
                // matched above.
                return true;
            }
        });
    }

    /**
     * performClick toggles the box and then runs the listener set in initData, so calling this
     * acts like a user tap, login check included.
     */
    public void toggleCheckBox() {
        checkBox.performClick();
    }

    @Override
    public void initData() {
        // A tap first toggles the box; the handler then forces it unchecked and stores false, so
        // the box acts as a button that clears the flag when the message list is opened.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginStateChecker.isLoggedIn()) {
                    EventStatistics.instance.trackModuleClick("XXLB", "");
                    checkBox.setChecked(false);
                    MessagePreference.setMessageChecked(checkBox.isChecked());
                    openPageForResult(getActivity(), ActivityRoutes.MESSAGE_LIST, null, 110);
                } else {
                    // When logged out the box is reset to unchecked but the stored flag is left
                    // unchanged, and the login prompt is shown.
                    checkBox.setChecked(false);
                    showLoginTips();
                }
            }
        });
        // Pulling down reloads through loadMainList; load-more does nothing.
        pullToRefreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadMainList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The back-to-top image appears once the estimated offset passes a third of the screen
        // height, and hides only when a scroll state change finds the list at its top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = getScrollOffset();
                // Example: with a screen height of 1920 the threshold is 640, so the image shows
                // once the offset exceeds 640.
                if (offset > StatusBarUtil.getScreenHeight(context) / 3) {
                    topImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only when the list cannot move further up,
                // meaning its first row is fully shown.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                if (!canScrollUp) {
                    topImage.setVisibility(View.GONE);
                }
                LogUtil.debug(MainFragmentV2.class, String.valueOf(canScrollUp));
            }
        });

        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the smooth scroll settles at the top, the scroll state change above hides
                // this image.
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * 列表下滚的距离
     */
    public int getScrollOffset() {
        // Returns 0 when there is no layout manager or no visible child, such as an empty list.
        int offset = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            // 列表为空时没有可见的子 View
            if (firstVisibleChildView != null) {
                int itemHeight = firstVisibleChildView.getHeight();
                // The estimate multiplies the first visible position by that row's height and adds
                // the part scrolled past its top, so it is exact only when every row above has the
                // same height. Example: position 3, height 200, top -50 gives 3 * 200 + 50 = 650.
                offset = (position) * itemHeight - firstVisibleChildView.getTop();
            }
        }
        return offset;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 显示登录提醒对话框
     */
    private void showLoginTips() {
        // The calls are qualified with MainFragmentV2.this so the fragment's openPage and context
        // are used, not any same-named members of the dialog subclass.
        TipsDialog dialog = new TipsDialog(context) {
            @Override
            public void onConfirm() {
                MainFragmentV2.this.openPage(MainFragmentV2.this.context, ActivityRoutes.LOGIN, null);
                dismiss();
            }
        };
        dialog.setContent(getString(R.string.mobile_campus_login_tips));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3417 && resultCode == Activity.RESULT_OK) {
            loadMainList();
            checkBox.setChecked(MessagePreference.isMessageChecked());
        } else if (requestCode == 415 && resultCode == Activity.RESULT_OK) {
            // 扫描二维码/条码回传
            String result = data.getStringExtra("result");
            // The raw scan text is forwarded under "result" to whichever result page is chosen
            // below.
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            try {
                // Checked in order: a "type" key opens the scan result page, text containing
                // "meetingSign" sends a sign request, and a "qrcode_type" key opens the QR result
                // page; any other content does nothing. Any exception in parsing or routing is
                // caught and printed, and nothing opens.
                Map<String, Object> jsonResult = JsonUtil.toMap(result);
                if (jsonResult.get("type") != null) {
                    openPage(context, ActivityRoutes.SCAN_RESULT, bundle);
                } else if (result.contains("meetingSign")) {
                    processMeetingSign(result);
                } else if (jsonResult.get("qrcode_type") != null) {
                    openPage(context, ActivityRoutes.QRCODE_RESULT, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //会议二维码情况
    private void processMeetingSign(String result) {
        // The raw scanned text is sent as is; the server's message is shown as a toast on both
        // success and failure.
        meetingSignRequest.setCallback(new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object extra) {
                showToast(msg);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                super.onFailure(code, msg, dataText, extra);
                showToast(msg);
            }
        }).meetingSign(result);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden, so the home list is
        // refreshed whenever this page becomes visible.
        if (!hidden) {
            loadMainList();
        }
    }
}
