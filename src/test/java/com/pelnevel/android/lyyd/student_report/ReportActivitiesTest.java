/*
 * Opens the student ranking report screens under Robolectric against a local school server, signed
 * in with a fresh session. Each test checks the URL, headers and title that the screen's web view
 * loads, or the error or empty page it shows instead. The JavaScript bridge is taken from the
 * WebView shadow under the name ybginterface and called directly, the way page script would call
 * it. Its likes are then read back from the server's reportLikes table. Tests change the
 * conditions by editing server tables, switching the signed-in user or removing the active
 * network.
 */
package com.pelnevel.android.lyyd.student_report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_report.gradeReport.js.GradeReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.gradeReport.view.GradeReportActvity;
import com.pelnevel.android.lyyd.student_report.libraryReport.js.LibraryReportJsInteraction;
import com.pelnevel.android.lyyd.student_report.libraryReport.view.LibraryReportActvity;
import com.pelnevel.android.lyyd.student_report.onecardReport.view.OnecardReportActvity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivitiesTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Before
    public void signIn() {
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"20230001\",\"userType\":\"1\",\"schoolId\":\"10001\",\"session_key\":\""
                + school.server.newSession("20230001") + "\"}", UserEntity.class));
    }

    /**
     * setClass fills in the component, so callers can pass a bare intent that holds only extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * All three report screens use the report_web id for their WebView.
     */
    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.report_web));
    }

    /**
     * Reads the table again on every call, so await polls see the server's current likes.
     */
    private JsonArray likes() {
        return school.server.table("reportLikes").getAsJsonArray();
    }

    @Test
    public void borrowingRankLoadsAfterTheTermAndLikesCarryTheTerm() throws Exception {
        final LibraryReportActvity activity = open(LibraryReportActvity.class, new Intent());
        // The library screen loads its URL only after an asynchronous step; the next test shows
        // that nothing loads when the term table has no entry.
        SchoolServerRule.await(() -> web(activity).getLastLoadedUrl() != null);
        assertTrue(web(activity).getLastLoadedUrl().endsWith("/report/readRank"));
        // The load carries an Access-Token header along with the URL.
        assertNotNull(web(activity).getLastAdditionalHttpHeaders().get("Access-Token"));

        LibraryReportJsInteraction bridge = (LibraryReportJsInteraction) web(activity).getJavascriptInterface("ybginterface");
        bridge.praise("read/20230002");
        SchoolServerRule.await(() -> likes().size() == 1);
        JsonObject like = likes().get(0).getAsJsonObject();
        assertEquals("read/20230002", like.get("linkUrl").getAsString());
        // The like holds the term the screen got from the server, because this intent passed no
        // term.
        assertEquals("2025-2026", like.get("xn").getAsString());
        bridge.cancelPraise("read/20230002");
        // Cancelling the same link removes that like, so the count goes back to zero.
        SchoolServerRule.await(() -> likes().size() == 0);
    }

    @Test
    public void borrowingRankWithoutTermShowsTheEmptyLibraryPage() throws Exception {
        // Removing the first term entry leaves the screen with no term, so it shows EMPTY and
        // never loads a URL.
        school.server.table("reportTerms").getAsJsonArray().remove(0);
        final LibraryReportActvity activity = open(LibraryReportActvity.class, new Intent());
        final MultiStateView state = activity.findViewById(R.id.common_multi_state_view);
        SchoolServerRule.await(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
        assertNull(web(activity).getLastLoadedUrl());
    }

    @Test
    public void gradeRankSendsTheTermAndCountsOneLikeAUserEachCancellingOnlyTheirOwn() throws Exception {
        // The grade screen puts the xn and xq extras into the query and loads during setup, so the
        // next line needs no await.
        GradeReportActvity activity = open(GradeReportActvity.class, new Intent().putExtra("xn", "2025-2026").putExtra("xq", "1"));
        assertTrue(web(activity).getLastLoadedUrl().endsWith("/report/gradeRank?xn=2025-2026&xq=1"));
        assertEquals("绩点排行", ((TextView) activity.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.toolBar_title)).getText().toString());

        GradeReportJsInteraction bridge = (GradeReportJsInteraction) web(activity).getJavascriptInterface("ybginterface");
        bridge.praise("gradeRank", "grade/20230003");
        SchoolServerRule.await(() -> likes().size() == 1);
        assertEquals("gradeRank", likes().get(0).getAsJsonObject().get("appId").getAsString());
        // A repeat praise from the same user; the looper is idled so it completes, and if it
        // counted, the table would already hold two before the other user's like.
        bridge.praise("gradeRank", "grade/20230003");
        ShadowLooper.idleMainLooper();
        // Switching the session to T1001 makes the next praise come from a second user.
        school.signIn("T1001");
        bridge.praise("gradeRank", "grade/20230003");
        SchoolServerRule.await(() -> likes().size() == 2);
        // The cancel goes out as T1001 and removes only that user's like, so the first user's like
        // remains.
        bridge.cancelPraise("gradeRank", "grade/20230003");
        SchoolServerRule.await(() -> likes().size() == 1);
        assertEquals("20230001", likes().get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void spendingRankTakesItsTitleFromTheAppAndCloses() {
        // The toolbar title comes from the app's YYMC value.
        AppInfo app = JsonUtil.fromJson("{\"YYMC\":\"一卡通消费\",\"OPENAPPLICATION\":\"1\"}", AppInfo.class);
        OnecardReportActvity activity = open(OnecardReportActvity.class, new Intent().putExtra("appInfo", app));
        assertTrue(web(activity).getLastLoadedUrl().endsWith("/report/consumeRank"));
        assertEquals("一卡通消费", ((TextView) activity.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.toolBar_title)).getText().toString());
        TextView close = activity.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.toolBar_text_but);
        assertEquals("关闭", close.getText().toString());
        // The toolbar text button finishes the screen.
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkPageAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline; the screen checks this during setup, so
        // ERROR shows at once and no URL loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OnecardReportActvity activity = open(OnecardReportActvity.class, new Intent());
        assertEquals(MultiStateView.ViewState.ERROR, ((MultiStateView) activity.findViewById(R.id.common_multi_state_view)).getViewState());
        assertNull(web(activity).getLastLoadedUrl());
    }
}
