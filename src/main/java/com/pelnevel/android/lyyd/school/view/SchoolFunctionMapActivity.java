/*
 * Shows a campus map with one tab and marker per campus area plus point markers, searches places
 * around the selected area, and plans walking, riding or driving routes between a start and an end
 * point. Data loaded in loadMapData builds the tabs and markers, and the selected tab sets
 * areaCenter, which every place search and the default destination depend on. Place searches run
 * in one of two modes held in searchMode: map mode fills the bottom-sheet suggestion list, and
 * route mode fills the list used to pick a start or end. Each point change goes through planRoute,
 * which clears old routes and starts an async route query; the result callbacks build overlays and
 * plan entries that share one index.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.school.SchoolResources;
import com.pelnevel.android.lyyd.school.controller.MapPanelController;
import com.pelnevel.android.lyyd.school.controller.RoutePanelController;
import com.pelnevel.android.lyyd.school.adapter.PoiListAdapter;
import com.pelnevel.android.lyyd.school.adapter.RoutePlanListAdapter;
import com.pelnevel.android.lyyd.school.entity.Data;
import com.pelnevel.android.lyyd.school.entity.PlanIndex;
import com.pelnevel.android.lyyd.school.overlay.DriveRouteOverlay;
import com.pelnevel.android.lyyd.school.overlay.RideRouteOverlay;
import com.pelnevel.android.lyyd.school.overlay.RouteOverlay;
import com.pelnevel.android.lyyd.school.overlay.WalkRouteOverlay;
import com.pelnevel.android.lyyd.school.presenter.SchoolMapSearchPimpl;
import com.pelnevel.android.lyyd.school.widget.MapOverlayHelper;
import com.pelnevel.android.lyyd.school.widget.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:{校内功能--地图}
 */
public class SchoolFunctionMapActivity extends BaseMapActivity implements PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {

    /**
     * Created in setupViews; loadMapData, both keyword searches and onLocationChanged go through
     * it, so it must exist before any of them runs.
     */
    private SchoolMapSearchPimpl searchPresenter;                       //地图搜索处理

    /**
     * Static, so its value is shared by every instance of this screen; onPoiSearched and the list
     * item clicks read it to decide which list a result or click belongs to.
     */
    public static int searchMode;                                       //地图模式（地点，路径）
    /**
     * searchKeyword sets searchMode to the first value and the start/end editor listener sets it
     * to the second; no other values are assigned in this class.
     */
    private final int poiModeValue = 3, routeModeValue = 4;             //地点搜索、路线搜索模式值

    private EditText searchEdit;                                        //搜索框
    private RecyclerView remindRecycler;                                //地图搜索提示列表
    private RecyclerView searchRecycler;                                //地图搜索列表
    private PoiListAdapter remindAdapter;                               //搜索提示页面adapter
    private PoiListAdapter searchAdapter;                               //搜索列表适配器
    private BottomSheetBehavior bottomSheetBehavior;                    //底部抽屉

    private MapPanelController mapPanelController;                      //地图控制器
    private RoutePanelController routePanelController;                  //路线计算布局控制器

    private final String defaultStartLabel = "我的位置";                 //起点搜索框默认值
    private final String samePointMessage = "起始点不能一样";             //起终点相同提示
    private LatLng currentLocation;                                     //当前位置经纬度
    //路线方案相关
    private TextView naviButton;                                        //导航按钮
    /**
     * Null until the area data arrives and setupAreaTabs picks the first area, so searchKeyword
     * does nothing before then.
     */
    private LatLng areaCenter;                                          //校区中心点经纬度
    private TabLayout areaTabLayout;                                    //校区切换布局
    private LinearLayout headLayout;                                    //顶部布局
    private LinearLayout footLayout;                                    //底部布局
    private LinearLayout routeSelectLayout;                             //路线选择布局
    private RelativeLayout switchLayout;                                //开始点结束点切换框
    private EditText startEdit;                                         //起点输入框
    private EditText endEdit;                                           //终点输入框
    private CheckBox walkCheck, rideCheck, driveCheck;                  //步行骑行驾车3种方式选中标识

    private LinearLayout routeSearchLayout;                             //路线页的搜索页
    private LinearLayout locationRouteLayout;                           //我的位置按钮布局
    private View locateButton;                                          //返回当前位置按钮
    private View planButton;                                            //路线规划按钮

    /**
     * Both points being null means "not chosen yet"; the item and "my location" handlers fill the
     * start first, then the end, and ignore the choice once both are set.
     */
    private String startName = "我的位置";                               //起点名称
    private LatLng startPoint;                                          //起点经纬度
    private String endName;                                             //终点名称
    private LatLng endPoint;                                            //终点经纬度

    private String cityCode;                                            //城市编码
    /**
     * Reset to 1 by each new search and incremented before each load-more request, so it counts
     * pages of the current query only.
     */
    private int pageIndex = 1;                                          //分页码
    private List<PoiItem> remindItems = new ArrayList<>();              //搜索提示页数据
    private List<PoiItem> searchItems = new ArrayList<>();              //最终搜索结果数据
    /**
     * Checked in the info-window click handler to tell point markers, which search by snippet,
     * from campus markers, which search by title.
     */
    private List<Marker> poiMarkers = new ArrayList<>();                //所有泡泡Marker集合
    /**
     * Filled in the same loop as the tabs, so index i here, tab i and areaList entry i always
     * describe the same campus; onTabSelected relies on this.
     */
    private List<Marker> areaMarkers = new ArrayList<>();               //所有校区Marker集合

    public List<Data.BUBBLEBean> bubbleList = new ArrayList<>();        //泡泡集合
    public List<Data.AREABean> areaList = new ArrayList<>();            //校区集合

    private RouteSearch routeSearch;                                    //路线搜索
    private WalkRouteResult walkRouteResult;                            //步行路线方案
    /**
     * Kept in step with planIndexes: each route callback appends to both lists in the same loop,
     * and planRoute clears both, so a plan list position is also an overlay index.
     */
    private List<RouteOverlay> routeOverlays = new ArrayList<>();       //存放所有路径方案
    private MapOverlayHelper mapHelper;                                 //地图绘制覆盖物类

    private RecyclerView planListRecycler;                              //出行方式列表
    private List<PlanIndex> planIndexes;                                //出行线路
    private RoutePlanListAdapter planListAdapter;                       //出行方式适配器

    @Override
    protected int getLayoutId() {
        return SchoolResources.layout.mobile_campus_school_activity_function_map;
    }


    @Override
    public MapView getMapView() {
        return (MapView) findViewById(SchoolResources.id.mv_map);
    }


    @Override
    public void initializeActivity() {
        findViews();
        setupViews();
        loadMapData();
    }


    /**
     * 获取所有子控件对象
     */
    private void findViews() {
        areaTabLayout = (TabLayout) findViewById(SchoolResources.id.tl_layout);
        locateButton = findViewById(SchoolResources.id.iv_location);
        planButton = findViewById(SchoolResources.id.rl_plan);
        searchEdit = (EditText) findViewById(SchoolResources.id.ed_search);
        remindRecycler = (RecyclerView) findViewById(SchoolResources.id.rl_remind);
        headLayout = (LinearLayout) findViewById(SchoolResources.id.ll_head);
        footLayout = (LinearLayout) findViewById(SchoolResources.id.ll_foot);
        startEdit = (EditText) findViewById(SchoolResources.id.ed_start);
        endEdit = (EditText) findViewById(SchoolResources.id.ed_end);
        switchLayout = (RelativeLayout) findViewById(SchoolResources.id.rl_switch);
        walkCheck = (CheckBox) findViewById(SchoolResources.id.cb_walk);
        rideCheck = (CheckBox) findViewById(SchoolResources.id.cb_ride);
        naviButton = (TextView) findViewById(SchoolResources.id.tv_Navi);
        driveCheck = (CheckBox) findViewById(SchoolResources.id.cb_drive);
        routeSearchLayout = (LinearLayout) findViewById(SchoolResources.id.ll_route_search);
        searchRecycler = (RecyclerView) findViewById(SchoolResources.id.rv_search);
        locationRouteLayout = (LinearLayout) findViewById(SchoolResources.id.ll_route_location);
        routeSelectLayout = (LinearLayout) findViewById(SchoolResources.id.ll_route_select);
        planListRecycler = (RecyclerView) findViewById(SchoolResources.id.rv_plan_list);
    }


    private void setupViews() {
        // The helper draws markers and routes on aMap and is shared with both panel controllers
        // built below.
        mapHelper = new MapOverlayHelper(aMap, context);

        searchPresenter = new SchoolMapSearchPimpl(this);
        //建议搜索提示适配器
        bottomSheetBehavior = BottomSheetBehavior.from(remindRecycler);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        remindAdapter = new PoiListAdapter(this, true);
        remindAdapter.bindRecyclerView(remindRecycler);
        remindAdapter.setData(remindItems);
        remindRecycler.setLayoutManager(new LinearLayoutManager(this));
        remindRecycler.setAdapter(remindAdapter);

        //搜索结果适配器
        searchAdapter = new PoiListAdapter(this, false);
        searchAdapter.bindRecyclerView(searchRecycler);
        searchAdapter.setData(searchItems);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setAdapter(searchAdapter);

        // The two controllers get the same bottom sheet and helper; switchPanel moves between them
        // for map mode and route mode.
        mapPanelController = new MapPanelController(areaTabLayout, bottomSheetBehavior, mapHelper, locateButton, planButton);

        routePanelController = new RoutePanelController(headLayout, footLayout, bottomSheetBehavior, routeSearchLayout, routeSelectLayout, mapHelper);

        planIndexes = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planListRecycler.setLayoutManager(linearLayoutManager);
        planListAdapter = new RoutePlanListAdapter(context);
        planListAdapter.setData(planIndexes);
        planListRecycler.setAdapter(planListAdapter);

        // Heights are only known after the first layout pass, so the route panels are pushed off
        // screen from inside this listener rather than here.
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call so the offsets apply once; API 16
                // renamed the removal method, hence the version check.
                if (Build.VERSION.SDK_INT >= 16) {
                    findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    findViewById(android.R.id.content).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The head slides up by its own height and the foot down by its own height; the
                // route search panel moves down by its height plus the route select height, so it
                // stays hidden below both.
                headLayout.setTranslationY(-headLayout.getHeight());
                footLayout.setTranslationY(footLayout.getHeight());
                routeSearchLayout.setTranslationY(routeSearchLayout.getHeight() + routeSelectLayout.getHeight());
            }
        });

        routeSearch = new RouteSearch(this);
        // All walk, ride and drive results come back to this activity's onXxxRouteSearched
        // callbacks.
        routeSearch.setRouteSearchListener(this);
    }


    /**
     * 所有事件监听添加
     */
    @Override
    public void initListeners() {
        //点击标注显示标题
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Tapping a marker toggles its info window; returning true marks the click as
                // handled.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });
        //标注俺下效果
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Point markers search by their snippet and campus markers by their title; a
                // marker in neither list, or with an empty text, does nothing.
                if (poiMarkers.contains(marker)) {
                    String keyWord = marker.getSnippet();
                    if (!TextUtils.isEmpty(keyWord)) {
                        searchEdit.setText(keyWord);
                        searchKeyword(keyWord);
                    }
                } else if (areaMarkers.contains(marker)) {
                    String areaName = marker.getTitle();
                    if (!TextUtils.isEmpty(areaName)) {
                        searchEdit.setText(areaName);
                        searchKeyword(areaName);
                    }
                }
            }
        });

        //点击定位按钮
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapHelper.moveCamera(currentLocation);
            }
        });

        //点击计划按钮
        planButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no campus loaded there is no selected tab to use as the destination, so the
                // button is ignored.
                if (areaList.size() == 0) {
                    return;
                }
                //切换到路线页
                switchPanel(routePanelController);

                // Default route: from the current location to the centre of the selected campus,
                // whose name comes from the same tab index.
                startPoint = currentLocation;
                endPoint = areaCenter;

                startName = "我的位置";
                endName = areaList.get(areaTabLayout.getSelectedTabPosition()).AREA_NAME;

                planRoute();
            }
        });

        //键盘监听，点击搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the Search and the Done key so either keyboard layout starts a
                // search; an empty keyword only shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyWord = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        YBGToastUtil.show(context, getString(SchoolResources.string.input_can_not_be_empty));
                    } else {
                        searchKeyword(keyWord);
                    }
                    // Runs on every handled key press, including the empty-keyword case, so no
                    // loading dialog is left showing.
                    dismissProgress();
                    return true;
                }
                return false;
            }
        });

        //地点搜索提示监听事件
        remindAdapter.setPoiListListener(new PoiListAdapter.PoiListListener() {
            @Override
            public void onItemClick(PoiItem poiItem, int position) {
                // In map mode a tap replaces the single place marker with one for the tapped item,
                // using its first photo as the marker image when it has one.
                if (searchMode == poiModeValue) {
                    mapHelper.clearPoiMarkers();
                    String imagePath = null;
                    if (poiItem.getPhotos().size() > 0) {
                        imagePath = poiItem.getPhotos().get(0).getUrl();
                    }
                    Marker poiMarker = mapHelper.addMarker(poiItem.getTitle(), null, toLatLng(poiItem.getLatLonPoint()), imagePath);
                    mapHelper.showMarker(poiMarker, false);

                    // Moves the tapped item to the top: tapping position 3 in [A, B, C, D] gives
                    // [D, A, B, C]; the sheet then collapses and scrolls to it.
                    remindAdapter.getData().add(0, remindAdapter.getData().remove(position));
                    remindAdapter.notifyDataSetChanged();

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    remindRecycler.scrollToPosition(0);
                } else if (searchMode == routeModeValue) {
                    LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    //设置起点，终点
                    if (startPoint == null) {
                        // A place whose title equals the other point's name is refused with a
                        // toast, and the route is not replanned.
                        if (rejectSamePoint(poiItem.getTitle(), endName)) {
                            return;
                        }
                        startPoint = latLng;
                        startName = poiItem.getTitle();
                    } else if (endPoint == null) {
                        if (rejectSamePoint(poiItem.getTitle(), startName)) {
                            return;
                        }
                        endPoint = latLng;
                        endName = poiItem.getTitle();
                    }
                    planRoute();
                }
            }

            @Override
            public void onLoadMore() {
                // Asks the presenter for the next page of the same query; onPoiSearched appends
                // what comes back instead of replacing the list.
                pageIndex++;
                searchPresenter.loadPage(pageIndex);
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onRouteClick(PoiItem poiItem) {
                // The route button on a suggestion row plans a route from the current location
                // straight to that place.
                switchPanel(routePanelController);
                endPoint = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());

                startPoint = currentLocation;
                startName = "我的位置";
                endName = poiItem.getTitle();
                planRoute();

            }
        });

        //地点搜索结果监听
        searchAdapter.setPoiListListener(new PoiListAdapter.PoiListListener() {
            @Override
            public void onItemClick(PoiItem poiItem, int position) {
                // Only route mode uses this list; it follows the same start-first filling and
                // same-name rule as the suggestion list.
                if (searchMode == routeModeValue) {
                    LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    //设置起点，终点
                    if (startPoint == null) {
                        if (rejectSamePoint(poiItem.getTitle(), endName)) {
                            return;
                        }
                        startPoint = latLng;
                        startName = poiItem.getTitle();
                    } else if (endPoint == null) {
                        if (rejectSamePoint(poiItem.getTitle(), startName)) {
                            return;
                        }
                        endPoint = latLng;
                        endName = poiItem.getTitle();
                    }
                    planRoute();

                }
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                searchPresenter.loadPage(pageIndex);
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onRouteClick(PoiItem poiItem) {

            }
        });

        //开始点结束点搜索监听
        startEdit.setOnEditorActionListener(startEndEditorListener);
        endEdit.setOnEditorActionListener(startEndEditorListener);

        //点击开始点结束点切换效果
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping needs both points; the names and coordinates are swapped together so
                // the labels keep matching the points.
                if (startPoint == null || endPoint == null) {
                    return;
                }
                String tempName = startName;
                LatLng tempPoint = startPoint;

                startName = endName;
                endName = tempName;

                startPoint = endPoint;
                endPoint = tempPoint;

                planRoute();
                dismissProgress();
            }
        });

        //步行模式计算路线
        walkCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three check boxes act as one choice: the tapped box is forced on even if the
                // tap just cleared it, and the other two are cleared before replanning.
                walkCheck.setChecked(true);
                rideCheck.setChecked(false);
                driveCheck.setChecked(false);
                planRoute();
            }
        });
        //骑行模式计算路线
        rideCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rideCheck.setChecked(true);
                walkCheck.setChecked(false);
                driveCheck.setChecked(false);
                planRoute();
            }
        });
        //驾车模式计算路线
        driveCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driveCheck.setChecked(true);
                walkCheck.setChecked(false);
                rideCheck.setChecked(false);
                planRoute();
            }
        });

        //点击导航
        naviButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startPoint == null || endPoint == null) {
                    YBGToastUtil.show(context, "起点或终点未设置！");
                } else {
                    // The travel mode code from getTravelMode is passed through unchanged to the
                    // navigator.
                    RouteNavigator.navigate(context, startName, endName, startPoint.latitude, startPoint.longitude, endPoint.latitude, endPoint.longitude, getTravelMode());
                }
            }
        });

        //使用我的位置作为起点或终点
        locationRouteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the current location into the first empty point; it is refused when the
                // other point is already named "我的位置", which is the same place.
                if (startPoint == null) {
                    if ("我的位置".equals(endName)) {
                        YBGToastUtil.show(context, "起始点不能一样");
                        return;
                    }
                    startPoint = currentLocation;
                    startName = "我的位置";
                } else if (endPoint == null) {
                    if (startName.equals("我的位置")) {
                        YBGToastUtil.show(context, "起始点不能一样");
                        return;
                    }
                    endPoint = currentLocation;
                    endName = "我的位置";
                }
                planRoute();
            }
        });

        //出行方式列表点击跳转
        planListAdapter.setOnPlanClickListener(new RoutePlanListAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(int position) {
                // Ignores positions with no matching overlay, such as a plan tap that arrives
                // after planRoute has cleared the lists.
                if (position >= routeOverlays.size()) {
                    return;
                }
                focusRouteAt(position);
                // The head and foot heights are passed so the framed route is not hidden behind
                // those panels.
                mapHelper.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(position));
            }
        });
    }


    /**
     * 起点终点输入框搜索监听
     */
    private TextView.OnEditorActionListener startEndEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                String keyWord = v.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    YBGToastUtil.show(context, getString(SchoolResources.string.input_can_not_be_empty));
                } else {
                    // Switches to route mode and empties the old result list so onPoiSearched can
                    // tell a fresh search from a later page.
                    searchMode = routeModeValue;
                    searchItems.clear();
                    // Only the edited point is cleared, with an empty name, so the next list tap
                    // fills exactly that point while the other one keeps its value.
                    if (v.getId() == startEdit.getId()) {
                        startPoint = null;
                        startName = "";
                    } else if (v.getId() == endEdit.getId()) {
                        endPoint = null;
                        endName = "";
                    }
                    pageIndex = 1;
                    // The search is centred on the selected campus, like the map-mode search.
                    searchPresenter.searchPoi(keyWord, cityCode, new LatLng(areaCenter.latitude, areaCenter.longitude), SchoolFunctionMapActivity.this);
                }
                dismissProgress();
                return true;
            }
            return false;
        }
    };

    /**
     * 开始点结束点是否相同
     */
    private boolean rejectSamePoint(String start, String end) {
        // Compares names only, not coordinates, so two different places with the same title are
        // also refused; it returns true when the choice must be dropped.
        if (start.equals(end)) {
            YBGToastUtil.show(context, "起始点不能一样");
            return true;
        }
        return false;
    }

    /**
     * 隐藏进度小圆圈
     */
    private void dismissProgress(){
        // Any exception from hiding the dialog is printed and swallowed, so callers can call this
        // whether or not a dialog is showing.
        try {
            LoadingDialogUtil.hide(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 计划路线
     */
    private void planRoute() {
        // Empty names fall back to "我的位置" for the start and to the selected campus name for the
        // end; the end fallback reads areaList at the selected tab index.
        if (TextUtils.isEmpty(startName)) {
            startName = defaultStartLabel;
        }
        if (TextUtils.isEmpty(endName)) {
            endName = areaList.get(areaTabLayout.getSelectedTabPosition()).AREA_NAME;
        }
        // The route panel is shown and the map, plan list and overlays are cleared before the
        // points are checked, so a missing point leaves an empty route view with a toast.
        routePanelController.showRouteSelect();
        routeSelectLayout.setVisibility(View.VISIBLE);

        mapHelper.clearMap();
        planIndexes.clear();
        routeOverlays.clear();

        dismissProgress();

        getTravelMode();

        if (startPoint == null) {
            YBGToastUtil.show(context, "起点未设置");
            return;
        }
        if (endPoint == null) {
            YBGToastUtil.show(context, "终点未设置");
            return;
        }
        // The loading dialog is only shown once both points are known; the matching route callback
        // dismisses it.
        LoadingDialogUtil.show(this,false);
        // Writes the final names back into the inputs so they match the points being searched.
        startEdit.setText(startName == null ? "" : startName);
        endEdit.setText(endName == null ? "" : endName);
        planIndexes.clear();

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(toLatLonPoint(startPoint), toLatLonPoint(endPoint));
        // 步行路径规划
        if (getTravelMode() == 2) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);
        } else if (getTravelMode() == 3) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            routeSearch.calculateRideRouteAsyn(query);
        } else if (getTravelMode() == 0) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 12, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * 获取当前模式（0 驾车，3 骑行，2 步行）
     */
    private int getTravelMode() {
        // Checked in the order drive, ride, walk; if no box is checked the result is 2, so walking
        // is the default.
        if (driveCheck.isChecked()) {
            return 0;
        } else if (rideCheck.isChecked()) {
            return 3;
        } else{
            return 2;
        }
    }

    /**
     * 根据关键字搜索
     */
    private void searchKeyword(String keyword) {
        // Without a campus centre there is nothing to search around, so the call is dropped before
        // the loading dialog appears.
        if (areaCenter == null) {
            return;
        }
        LoadingDialogUtil.show(this,false);
        // A keyword search always returns to the map panel and map mode, even when it starts from
        // a route-mode info window tap.
        switchPanel(mapPanelController);

        searchMode = poiModeValue;
        // Clearing the list here is what makes the next onPoiSearched treat its result as a first
        // page and draw a marker for the first hit.
        remindItems.clear();
        remindAdapter.setData(remindItems);

        pageIndex = 1;
        searchPresenter.searchPoi(keyword, cityCode, new LatLng(areaCenter.latitude, areaCenter.longitude), this);
    }

    /**
     * 开始加载基础数据
     */
    private void loadMapData() {
        // Both lists are cleared first so a reload does not duplicate campuses or points before
        // setupAreaTabs runs.
        bubbleList.clear();
        areaList.clear();
        LoadingDialogUtil.show(context,false);

        //获取地图数据
        searchPresenter.getMapData(new DataRequest<Data>(Data.class) {
            @Override
            public void onSuccess(String status, String message, String dataText, Data data, Object tag) {
                // Only status "0" builds the tabs and markers; any other status leaves the map
                // empty with no toast, while onFailure shows the server message.
                if ("0".equals(status)) {
                    bubbleList.addAll(data.BUBBLE);
                    areaList.addAll(data.AREA);
                    setupAreaTabs();
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object tag) {
                YBGToastUtil.show(context, message);
            }

            @Override
            public void onFinish(Object tag) {
                //隐藏提示框
                LoadingDialogUtil.dismiss();
            }
        }).execute();
    }

    /**
     * 绘制校区Tab
     */
    private void setupAreaTabs() {
        areaTabLayout.setTabTextColors(getColorCompat(SchoolResources.color.mobile_campus_school_tab_background_normal), getColorCompat(SchoolResources.color.mobile_campus_school_tab_background_select));
        areaTabLayout.setSelectedTabIndicatorColor(getColorCompat(SchoolResources.color.mobile_campus_school_tab_background_indicator));
        // One tab and one marker per campus are added in the same pass to keep their indexes
        // aligned; the snippet argument is the centre name for campus markers and the point name
        // for point markers.
        for (Data.AREABean area : areaList) {
            areaTabLayout.addTab(areaTabLayout.newTab().setText(area.AREA_NAME));
            areaMarkers.add(mapHelper.addMarker(area.AREA_NAME, area.CENCRE_NAME, createLatLng(area.LAT, area.LAN), area.PIC));
        }
        for (Data.BUBBLEBean bubble : bubbleList) {
            poiMarkers.add(mapHelper.addMarker(bubble.AREA_NAME, bubble.BUBBLE_NAME, createLatLng(bubble.LAT, bubble.LAN), null));
        }
        // The listener is added after the tabs, so the automatic selection of the first tab does
        // not reach it; the block at the end applies that first selection by hand.
        areaTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LoadingDialogUtil.hide(areaTabLayout.getContext());
                // The selected campus marker is shown, its position becomes the search centre, and
                // its name becomes the default route end.
                mapHelper.showMarker(areaMarkers.get(tab.getPosition()), true);
                areaCenter = areaMarkers.get(tab.getPosition()).getPosition();
                endName = areaList.get(tab.getPosition()).AREA_NAME;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With no campuses areaCenter stays null, so keyword searches and the plan button do
        // nothing.
        if (areaList.size() > 0) {
            mapHelper.showMarker(areaMarkers.get(0), true);
            areaCenter = areaMarkers.get(0).getPosition();
            endName = areaList.get(0).AREA_NAME;
        }
    }

    /**
     * 获取颜色
     */
    private int getColorCompat(int color) {
        // Uses the resource-only getColor overload, which takes no theme argument.
        return getResources().getColor(color);
    }


    @Override
    public void onLocationChanged(Location location) {
        // Every location fix updates the point used by the locate button and by "my location"
        // routes.
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        //根据校区中心点获取城市编码
        if (TextUtils.isEmpty(cityCode)) {
            searchPresenter.reverseGeocode(areaCenter, new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // A null reply leaves cityCode empty, so the next location fix tries again.
                    if (regeocodeResult != null) {
                        cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                    }
                }
            });
        }
    }


    @Override
    public boolean isSearchEnabled(){
        return true;
    }
    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }
    @Override
    public String getPageName(){
        // Returns no page name.
        return null;
    }


    /**
     * 搜索地点结果回调
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        //隐藏提示框
        LoadingDialogUtil.dismiss();
        // A null result or a null list exits with only the loading dialog dismissed, leaving both
        // lists as they were.
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }

        if (searchMode == poiModeValue) {
            //如果泡泡没有结果并且提示框也没有提示项，代表全无匹配项
            if (poiResult.getPois().size() == 0 && remindAdapter.getData().size() == 0) {
                YBGToastUtil.show(context, "在当前校区没有找到任何相符的结果！");
                LoadingDialogUtil.dismiss();
                remindAdapter.setLoadingMore(false);

                remindAdapter.setFooterState(false, true);
                return;
            } else {
                //绘制地图标注
                if (remindAdapter.getData().size() == 0 && poiResult.getPois().size() > 0) {
                    mapHelper.clearPoiMarkers();
                    PoiItem poiItem = poiResult.getPois().get(0);
                    String imagePath = null;
                    if (poiItem.getPhotos().size() > 0) {
                        imagePath = poiItem.getPhotos().get(0).getUrl();
                    }
                    Marker poiMarker = mapHelper.addMarker(poiItem.getTitle(), null, toLatLng(poiItem.getLatLonPoint()), imagePath);
                    mapHelper.showMarker(poiMarker, false);
                }
                if (poiResult.getPois().size() > 0) {
                    remindItems.addAll(poiResult.getPois());
                    // The footer's second flag is false while pages keep returning items and true
                    // once a page comes back empty.
                    remindAdapter.setFooterState(false, false);
                } else {
                    remindAdapter.setFooterState(false, true);
                }
                remindAdapter.setLoadingMore(false);

                // The sheet is opened only from the hidden state, so a sheet the user has already
                // expanded stays expanded when more pages load.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        } else if (searchMode == routeModeValue) {
            //如果泡泡没有结果并且提示框也没有提示项，代表全无匹配项
            if (poiResult.getPois().size() == 0 && searchAdapter.getData().size() == 0) {
                YBGToastUtil.show(context, "在当前校区没有找到任何相符的结果！");
                LoadingDialogUtil.dismiss();

                searchAdapter.setLoadingMore(false);

                searchAdapter.setFooterState(false, true);
                return;
            } else {
                // Route-mode results replace the route select panel with the result list until
                // planRoute shows the select panel again.
                routePanelController.showSearchResult();
                routeSelectLayout.setVisibility(View.GONE);

                if (poiResult.getPois().size() > 0) {
                    searchItems.addAll(poiResult.getPois());
                    searchAdapter.setFooterState(false, false);
                } else {
                    searchAdapter.setFooterState(false, true);
                }
                searchAdapter.setLoadingMore(false);
            }
        }

        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * 聚焦到某条路线
     */
    private void focusRouteAt(int position) {
        // Guards the index so selectRoute is only called for an overlay that exists.
        if (position <= routeOverlays.size() - 1) {
            mapHelper.selectRoute(position);
        }
    }


    /**
     * 地图驾车规划回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        //隐藏提示框
        LoadingDialogUtil.dismiss();
        // Old route overlays are removed before any new ones are added, whatever the error code.
        mapHelper.clearRoutes();
        // Only error code 1000 builds overlays; any other code leaves the plan list empty with no
        // toast.
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                List<DrivePath> drivePaths = driveRouteResult.getPaths();
                // Each drive path adds one overlay and one plan entry, with distance and duration
                // cast to int before formatting.
                for (int i = 0; i < drivePaths.size(); i++) {
                    DrivePath path = drivePaths.get(i);
                    DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(context, aMap,
                            path, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                    routeOverlays.add(driveRouteOverlay);
                    mapHelper.addRoute(driveRouteOverlay);

                    PlanIndex indexInfo = new PlanIndex();
                    indexInfo.title = getPlanTitle(i);
                    indexInfo.distance = formatDistance((int) path.getDistance());
                    indexInfo.time = formatDuration((int) path.getDuration());
                    planIndexes.add(indexInfo);
                }
            } else {
                YBGToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        }
        // Unlike walking and riding, the first route is selected only when at least one overlay
        // exists, since an empty path list is not rejected above.
        if (!routeOverlays.isEmpty()) {
            mapHelper.selectRoute(0);
            mapHelper.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(0));
        }
        // Refreshes the plan list even after a failure, so stale entries cleared in planRoute
        // disappear.
        planListAdapter.refresh();
    }

    /**
     * 地图步行规划回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        //隐藏提示框
        LoadingDialogUtil.dismiss();
        mapHelper.clearRoutes();
        if (errorCode == 1000) {
            // An empty path list counts as no data, so routeOverlays.get(0) below always has an
            // entry.
            if (walkRouteResult != null && walkRouteResult.getPaths() != null && !walkRouteResult.getPaths().isEmpty()) {
                List<WalkPath> walkPaths = walkRouteResult.getPaths();
                // Every walk path becomes a plan entry and an overlay on the map; path 0 is
                // selected and framed afterwards.
                for (int i = 0; i < walkPaths.size(); i++) {
                    // Keeps the latest walk result on the activity; the overlays below read their
                    // start and end positions from it.
                    this.walkRouteResult = walkRouteResult;
                    WalkPath path = walkRouteResult.getPaths().get(i);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(context, aMap,
                            path, this.walkRouteResult.getStartPos(),
                            this.walkRouteResult.getTargetPos());

                    routeOverlays.add(walkRouteOverlay);
                    mapHelper.addRoute(walkRouteOverlay);
                    PlanIndex indexInfo = new PlanIndex();
                    indexInfo.title = getPlanTitle(i);
                    indexInfo.distance = formatDistance((int) path.getDistance());
                    indexInfo.time = formatDuration((int) path.getDuration());
                    planIndexes.add(indexInfo);
                }

                mapHelper.selectRoute(0);
                mapHelper.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(0));
            } else {
                YBGToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        }
        // Runs whatever the outcome, so the plan list always matches routeOverlays after a walk
        // search.
        planListAdapter.refresh();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    /**
     * 地图骑行规划回调
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        //隐藏提示框
        LoadingDialogUtil.dismiss();
        mapHelper.clearRoutes();
        if (errorCode == 1000) {
            // Same checks as walking: null or empty paths show the no-data toast instead of
            // drawing.
            if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                List<RidePath> ridePaths = rideRouteResult.getPaths();
                // As with walking, there is one plan entry and one overlay on the map per path.
                for (int i = 0; i < ridePaths.size(); i++) {
                    RidePath path = rideRouteResult.getPaths().get(i);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(context, aMap, path, rideRouteResult.getStartPos(),rideRouteResult.getTargetPos());
                    routeOverlays.add(rideRouteOverlay);
                    mapHelper.addRoute(rideRouteOverlay);
                    PlanIndex indexInfo = new PlanIndex();
                    indexInfo.title = getPlanTitle(i);
                    indexInfo.distance = formatDistance((int) path.getDistance());
                    indexInfo.time = formatDuration((int) path.getDuration());
                    planIndexes.add(indexInfo);
                }
                // The first ride path is selected and framed between the head and foot panels.
                mapHelper.selectRoute(0);
                mapHelper.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(0));
            } else {
                YBGToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        }
        // Refreshes the plan list for both success and failure, like the other route callbacks.
        planListAdapter.refresh();
    }
}
