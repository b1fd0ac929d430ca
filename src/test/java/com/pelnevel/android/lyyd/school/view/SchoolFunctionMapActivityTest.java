/*
 * Tests SchoolFunctionMapActivity against the local school server, with the device location set
 * through the "campus.location" system property. Each test opens the activity, waits for the
 * campus tabs to load, and then works the screen through its views. It covers tabs and markers,
 * place search with paging, and route planning by walking, driving and riding. It also covers
 * swapping start and end and the navigation intent. Route answers are also built by reflection and
 * passed straight to the activity's route callbacks, which covers empty and multi-path results.
 * The property must be set before the activity is built, and it is cleared after each test.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.pelnevel.android.lyyd.school.adapter.PoiListAdapter;
import com.pelnevel.android.report.mobile_campus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolFunctionMapActivityTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    private SchoolFunctionMapActivity activity;
    private AMap map;
    private TabLayout tabs;

    /** My location: 700 m north of the main campus's centre (30.2700, 120.1200). */
    @Before
    public void open() throws Exception {
        // Must be set before the activity is built. 30.2763 is 0.0063 degrees north of 30.27,
        // about 0.0063 × 111 km ≈ 700 m, which matches the "700米" walking distance checked later.
        System.setProperty("campus.location", "30.2763,120.1200");
        activity = Robolectric.buildActivity(SchoolFunctionMapActivity.class).setup().get();
        map = ((MapView) activity.findViewById(R.id.mv_map)).getMap();
        tabs = activity.findViewById(R.id.tl_layout);
        // The campus tabs arrive from the server asynchronously, and every test needs them before
        // acting.
        SchoolServerRule.await(() -> tabs.getTabCount() > 0);
    }

    @After
    public void clearLocation() {
        // System properties last for the whole JVM, so clearing this keeps the location from
        // carrying over into later tests.
        System.clearProperty("campus.location");
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void search(int editId, String keyword) {
        EditText edit = activity.findViewById(editId);
        edit.setText(keyword);
        // Fires the same search path as the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lays the list out 300 px high, as the sheet shows it. */
    private RecyclerView laidOut(int listId) {
        RecyclerView recycler = list(listId);
        // A RecyclerView creates view holders only after measure and layout. Without this step
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 300);
        return recycler;
    }

    private void tapItem(int listId, int position) {
        // Only rows that fit in the 300 px layout get a view holder, so a row further down would
        // give null here.
        laidOut(listId).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String itemTitle(int listId, int position) {
        // Reads the title from the adapter's data rather than from a view, so it works for rows
        // that are not laid out.
        return ((PoiListAdapter) list(listId).getAdapter()).getData().get(position).getTitle();
    }

    private Marker marker(String snippet) {
        // Markers are matched by snippet. The first match is returned, and if none matches the
        // test fails.
        for (Marker marker : map.getMapScreenMarkers()) {
            if (snippet.equals(marker.getSnippet())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + snippet);
    }

    /** An answer of the map's route search, made as the route stand-in makes its own. */
    @SuppressWarnings("unchecked")
    private static <T> T answer(Class<T> type, Object... parts) throws Exception {
        // Takes the first declared constructor, whatever its parameters, and makes it accessible.
        // The parts must match that constructor's parameter types in order, or newInstance throws.
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return (T) constructor.newInstance(parts);
    }

    @Test
    public void campusesAreTabsAndMarkersAndATabMovesToItsCampus() {
        assertEquals(2, tabs.getTabCount());
        assertEquals("本部", tabs.getTabAt(0).getText());
        assertEquals("东校区", tabs.getTabAt(1).getText());
        // The map starts with 2 + 17 markers. The info-window test later counts up from this
        // total.
        assertEquals(2 + 17, map.getMapScreenMarkers().size());
        // The camera starts on the first campus at latitude 30.27, not on the device location.
        assertEquals(30.27, map.getCameraPosition().target.latitude, 1e-9);
        // Selecting the second tab moves the camera to that campus at 30.75, 120.76.
        tabs.getTabAt(1).select();
        LatLng east = map.getCameraPosition().target;
        assertEquals(30.75, east.latitude, 1e-9);
        assertEquals(120.76, east.longitude, 1e-9);
        // The location button brings the camera back to the position in the property, latitude
        // 30.2763.
        activity.findViewById(R.id.iv_location).performClick();
        assertEquals(30.2763, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void withoutMyLocationTheStartIsUnset() throws Exception {
        // Building a fresh activity after clearing the property leaves it with no location, so
        // planning a route toasts that the start is unset.
        System.clearProperty("campus.location");
        activity = Robolectric.buildActivity(SchoolFunctionMapActivity.class).setup().get();
        TabLayout campuses = activity.findViewById(R.id.tl_layout);
        // Waits for both tabs, so the click happens only after the campuses have loaded.
        SchoolServerRule.await(() -> campuses.getTabCount() == 2);
        activity.findViewById(R.id.rl_plan).performClick();
        assertEquals("起点未设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerGivesTheNetworkMessage() throws Exception {
        // The server stops before the activity is built, so the campus request fails. The network
        // toast appears and no tab is added.
        school.server.stop();
        activity = Robolectric.buildActivity(SchoolFunctionMapActivity.class).setup().get();
        SchoolServerRule.await(() -> "网络连接异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tl_layout)).getTabCount());
    }

    @Test
    public void markerTapTogglesItsInfoWindowWhichSearchesItsName() throws Exception {
        Marker library = marker("图书馆");
        // The first tap on a marker shows its info window, and a second tap on the same marker
        // hides it again.
        map.performMarkerClick(library);
        assertTrue(library.isInfoWindowShown());
        // Clicking the info window puts the marker's snippet into the search box and runs the
        // search. Its single result adds one marker, giving 2 + 17 + 1.
        map.performInfoWindowClick(library);
        assertEquals("图书馆", text(R.id.ed_search));
        SchoolServerRule.await(() -> list(R.id.rl_remind).getAdapter().getItemCount() == 1);
        assertEquals(2 + 17 + 1, map.getMapScreenMarkers().size());
        map.performMarkerClick(library);
        assertTrue(!library.isInfoWindowShown());
    }

    @Test
    public void searchFindsPlacesOfTheCampusNearestFirstPageByPage() throws Exception {
        search(R.id.ed_search, "楼");
        RecyclerView remind = list(R.id.rl_remind);
        // The first page holds 10 places, and the first of them must be "行政楼".
        SchoolServerRule.await(() -> remind.getAdapter().getItemCount() == 10);
        assertEquals("行政楼", itemTitle(R.id.rl_remind, 0));
        String third = itemTitle(R.id.rl_remind, 2);
        // Tapping the third row moves it to the top of the list and adds a marker with its title
        // as the last marker.
        tapItem(R.id.rl_remind, 2);
        assertEquals(third, itemTitle(R.id.rl_remind, 0));
        assertEquals(third, map.getMapScreenMarkers().get(map.getMapScreenMarkers().size() - 1).getTitle());
        // Scrolling far past the end asks for the next page, which adds one more place and makes
        // 11.
        laidOut(R.id.rl_remind).scrollBy(0, 5000);
        SchoolServerRule.await(() -> remind.getAdapter().getItemCount() == 11);

        // A keyword with no match on the current campus toasts that nothing was found. A blank
        // keyword is rejected at once without a request, so the last check needs no await.
        search(R.id.ed_search, "东区");
        SchoolServerRule.await(() -> "在当前校区没有找到任何相符的结果！".equals(ShadowToast.getTextOfLatestToast()));
        search(R.id.ed_search, " ");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walkFromMyLocationToTheCampusThenDriveSwapAndNavigate() throws Exception {
        activity.findViewById(R.id.rl_plan).performClick();
        RecyclerView plans = list(R.id.rv_plan_list);
        // In the default walking mode the plan list holds one route, from the device location to
        // the current campus.
        SchoolServerRule.await(() -> plans.getAdapter().getItemCount() == 1);
        TextView distance = laidOut(R.id.rv_plan_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_plan_distance);
        assertEquals("700米", distance.getText().toString());
        assertEquals("我的位置", text(R.id.ed_start));
        assertEquals("本部", text(R.id.ed_end));

        // Turning on driving plans again and gives 2 rows. Tapping row 1 gives polyline 1 the
        // selected colour and leaves polyline 0 in another colour.
        activity.findViewById(R.id.cb_drive).performClick();
        SchoolServerRule.await(() -> plans.getAdapter().getItemCount() == 2);
        tapItem(R.id.rv_plan_list, 1);
        int picked = activity.getResources().getColor(R.color.mobile_campus_school_route_selected);
        assertEquals(picked, map.getPolylines().get(1).getColor());
        assertTrue(map.getPolylines().get(0).getColor() != picked);
        // The switch swaps start and end and plans again, still giving 2 rows.
        activity.findViewById(R.id.rl_switch).performClick();
        SchoolServerRule.await(() -> plans.getAdapter().getItemCount() == 2);
        assertEquals("本部", text(R.id.ed_start));
        assertEquals("我的位置", text(R.id.ed_end));

        // Navigation starts an intent whose data begins with the swapped start, the campus,
        // written longitude first with six decimals (120.120000,30.270000), and ends in car mode.
        activity.findViewById(R.id.tv_Navi).performClick();
        Intent navigation = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(navigation.getDataString(), navigation.getDataString().startsWith("https://uri.amap.com/navigation?from=120.120000,30.270000,"));
        assertTrue(navigation.getDataString().endsWith("&mode=car"));
    }

    @Test
    public void startAndEndMayNotBeTheSamePlace() throws Exception {
        activity.findViewById(R.id.rl_plan).performClick();
        // Searching the start box for the campus that is already the end and picking it is refused
        // with the "起始点不能一样" toast.
        search(R.id.ed_start, "本部");
        SchoolServerRule.await(() -> list(R.id.rv_search).getAdapter().getItemCount() == 1);
        tapItem(R.id.rv_search, 0);
        assertEquals("起始点不能一样", ShadowToast.getTextOfLatestToast());

        // The location row makes the device location the start again and plans anew.
        activity.findViewById(R.id.ll_route_location).performClick();
        SchoolServerRule.await(() -> list(R.id.rv_plan_list).getAdapter().getItemCount() == 1);
        assertEquals("我的位置", text(R.id.ed_start));
        activity.findViewById(R.id.rl_switch).performClick();
        assertEquals("我的位置", text(R.id.ed_end));
        // After the swap the device location is the end. Clicking the location row while the start
        // box holds a search would make both ends the device location, so it gets the same
        // refusal.
        search(R.id.ed_start, "图书馆");
        SchoolServerRule.await(() -> list(R.id.rv_search).getAdapter().getItemCount() == 1);
        // Reset so the assertion below sees only a toast raised by the next click.
        ShadowToast.reset();
        activity.findViewById(R.id.ll_route_location).performClick();
        assertEquals("起始点不能一样", ShadowToast.getTextOfLatestToast());
    }

    /** My location first comes once the campuses are shown and the server is gone, so the city lookup fails. */
    @Test
    public void aFailedCityLookupLeavesTheMapWorking() throws Exception {
        // Starts with no location, so the campuses load first. The server is then stopped and the
        // location set, so the location arrives after the campuses with no server left for the
        // city lookup.
        System.clearProperty("campus.location");
        activity = Robolectric.buildActivity(SchoolFunctionMapActivity.class).setup().get();
        TabLayout campuses = activity.findViewById(R.id.tl_layout);
        SchoolServerRule.await(() -> campuses.getTabCount() == 2);
        school.server.stop();
        System.setProperty("campus.location", "30.2763,120.1200");
        // Runs anything scheduled within 2 s on the main looper. The loop then waits up to 10 s of
        // real time for background work to post to the main looper, and the final idle runs it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        AMap campusMap = ((MapView) activity.findViewById(R.id.mv_map)).getMap();
        activity.findViewById(R.id.iv_location).performClick();
        // Even after the failed lookup, the location button must still move the camera to 30.2763.
        assertEquals(30.2763, campusMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void aRouteAnswerWithoutPathsSaysNothingWasFound() throws Exception {
        // Both points lie on the same longitude, 0.0063 degrees of latitude apart.
        LatLonPoint me = new LatLonPoint(30.2763, 120.12), campus = new LatLonPoint(30.27, 120.12);
        activity.findViewById(R.id.rl_plan).performClick();
        // A walk result with an empty path list, delivered with code 1000, must toast
        // "对不起，没有搜索到相关数据！" and leave the plan list empty.
        activity.onWalkRouteSearched(answer(WalkRouteResult.class, me, campus, new ArrayList<>()), 1000);
        assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(R.id.rv_plan_list).getAdapter().getItemCount());
        ShadowToast.reset();
        // The same holds in riding mode once the ride option is selected.
        activity.findViewById(R.id.cb_ride).performClick();
        activity.onRideRouteSearched(answer(RideRouteResult.class, me, campus, new ArrayList<>()), 1000);
        assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecondWalkPlanIsDrawnAndPicked() throws Exception {
        LatLonPoint me = new LatLonPoint(30.2763, 120.12), campus = new LatLonPoint(30.27, 120.12);
        // Two WalkPath answers: a straight two-point path, and a three-point detour through a
        // point further east.
        WalkPath straight = answer(WalkPath.class, 700f, 583L, Arrays.asList(me, campus));
        WalkPath round = answer(WalkPath.class, 1100f, 917L, Arrays.asList(me, new LatLonPoint(30.2763, 120.124), campus));
        activity.findViewById(R.id.rl_plan).performClick();
        activity.onWalkRouteSearched(answer(WalkRouteResult.class, me, campus, Arrays.asList(straight, round)), 1000);
        // Tapping the second plan must leave both polylines drawn, with only the second in the
        // selected colour.
        tapItem(R.id.rv_plan_list, 1);
        int picked = activity.getResources().getColor(R.color.mobile_campus_school_route_selected);
        assertEquals(2, map.getPolylines().size());
        assertEquals(picked, map.getPolylines().get(1).getColor());
        assertTrue(map.getPolylines().get(0).getColor() != picked);
    }
}
