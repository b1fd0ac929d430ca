/*
 * Runs the score screens end to end as a signed-in teacher: the launcher, the term report with its
 * charts, the class lists, student search with its saved history, and the transcript. Each test
 * opens a screen with Robolectric, waits with await until the server's replies have landed, and
 * then checks views and the next started activity. Some steps reach private fields by reflection,
 * such as scoreRequest, service, calls and mListener, so they depend on those exact names. Server
 * tables are edited in place to show refresh behaviour, and stopping the server shows the empty
 * page.
 */
package com.pelnevel.android.lyyd.score.view;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.score.ScoreResources.ScoreIds;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;
import com.pelnevel.android.lyyd.score.loader.ScoreLoader;
import com.pelnevel.android.lyyd.score.query.ScoreQueryApi;
import com.pelnevel.android.lyyd.score.widget.HistoryRecordView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import campus.server.SchoolServerRule;

import static campus.server.SchoolServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The score module as a signed-in teacher uses it, against the stand-in school server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScoreScreensTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Before
    public void signInAsTeacher() {
        // Each test gets a new server session for T1001, so every request starts out
        // authenticated.
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"T1001\",\"userType\":\"2\",\"schoolId\":\"10001\",\"session_key\":\""
                + school.server.newSession("T1001") + "\"}", UserEntity.class));
    }

    private static Intent started(Activity from, Class<?> expected) {
        // Takes the next started intent and fails unless it targets the expected class. The intent
        // is taken off the shadow's queue, so a second call returns the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void launchOpensTheReportAndCloses() {
        ScoreLaunchActivity launch = open(ScoreLaunchActivity.class, null);
        started(launch, ScoreMainActivity.class);
        // The launcher starts the report and finishes itself.
        assertTrue(launch.isFinishing());
    }

    @Test
    public void reportShowsTheTermsAndTheChartsOfTheSelectedTerm() throws Exception {
        ScoreMainActivity main = open(ScoreMainActivity.class, null);
        final TabLayout tabs = main.findViewById(ScoreIds.mTabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("上学期", tabs.getTabAt(0).getText());
        assertEquals("本学期", tabs.getTabAt(1).getText());

        // last term: three subjects, so all three charts, the middle one four rows of 72dp high
        final ScoreMainFragment last = (ScoreMainFragment) main.getSupportFragmentManager().findFragmentByTag("2023-20242");
        // Charts are child fragments added after the term's reply comes back, so the test waits
        // for them before reading them.
        await(() -> last.getChildFragmentManager().findFragmentById(ScoreIds.score_view_mid) != null);
        String[] charts = {"chartOne", "chartTh", "chartTwo"};
        int[] containers = {ScoreIds.score_view_top, ScoreIds.score_view_mid, ScoreIds.score_view_bottom};
        // Top, middle and bottom load chartOne, chartTh and chartTwo with xn and xq as the query.
        // Every chart must send an access token and the user's unique code as headers.
        for (int i = 0; i < 3; i++) {
            WebView web = last.getChildFragmentManager().findFragmentById(containers[i]).getView().findViewById(ScoreIds.scoreView);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/api/v1/score/" + charts[i] + "?xn=2023-2024&xq=2"));
            Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
            assertNotNull(headers.get("Access-Token"));
            assertEquals(UserInfoProvider.getUniqueCode(), headers.get("Unique-Code"));
        }
        View mid = last.getView().findViewById(ScoreIds.score_view_mid);
        // The middle chart is 4 rows of 72 dp, so 288 dp converted to px.
        assertEquals(DensityUtils.dipToPx(main, 4 * 72), mid.getLayoutParams().height);

        // this term has no scores yet ("0"): only the bottom chart
        tabs.getTabAt(1).select();
        // The second term's tag is "2024-2025" followed by "1". The fragment exists only after the
        // tab selection has been handled.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("2024-20251") != null);
        final ScoreMainFragment now = (ScoreMainFragment) main.getSupportFragmentManager().findFragmentByTag("2024-20251");
        await(() -> now.getChildFragmentManager().findFragmentById(ScoreIds.score_view_bottom) != null);
        assertEquals(View.GONE, now.getView().findViewById(ScoreIds.score_view_top).getVisibility());
        assertEquals(View.GONE, now.getView().findViewById(ScoreIds.score_view_mid).getVisibility());
        assertEquals(View.GONE, now.getView().findViewById(ScoreIds.tvScore).getVisibility());
        // Selecting another term hides the previous fragment rather than removing it, so its views
        // stay usable below.
        assertTrue(last.isHidden());

        // the score link of the last term opens its class lists
        last.getView().findViewById(ScoreIds.tvScore).performClick();
        // The score link passes that term's XN and XQ on to the class lists.
        Intent lists = started(main, StudentListActivity.class);
        assertEquals("2023-2024", lists.getStringExtra("XN"));
        assertEquals("2", lists.getStringExtra("XQ"));
    }

    /** Opens the report's second term and returns its requests still under way. */
    private static List<?> openTheSecondTerm(ScoreMainActivity main) throws Exception {
        final TabLayout tabs = main.findViewById(ScoreIds.mTabLayout);
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // Runs the tab's pending transaction now, so the term fragment can be found at once.
        main.getSupportFragmentManager().executePendingTransactions();
        Object term = main.getSupportFragmentManager().findFragmentByTag("2024-20251");
        // Reads the list of the term's calls still in progress. Callers keep this live list and
        // await it becoming empty.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(term, "scoreRequest"), "service"), "calls");
    }

    @Test
    public void termRepliesThatComeWhileTheReportIsAwayOrClosed() throws Exception {
        // home before the term's subjects arrive: its chart is there on the way back
        ActivityController<ScoreMainActivity> screen = Robolectric.buildActivity(ScoreMainActivity.class).setup();
        List<?> pending = openTheSecondTerm(screen.get());
        // The state is saved before stop, as happens when an app goes to the background. The
        // replies then arrive while the report is stopped.
        screen.pause().saveInstanceState(new android.os.Bundle()).stop();
        await(pending::isEmpty);
        // On return the bottom chart must appear, which shows the reply handled while stopped was
        // not lost.
        screen.restart().start().resume();
        final ScoreMainFragment now = (ScoreMainFragment) screen.get().getSupportFragmentManager().findFragmentByTag("2024-20251");
        await(() -> now.getChildFragmentManager().findFragmentById(ScoreIds.score_view_bottom) != null);

        // back before they arrive: the closed report takes no reply
        screen = Robolectric.buildActivity(ScoreMainActivity.class).setup();
        pending = openTheSecondTerm(screen.get());
        // Destroyed before the replies arrive. The emptied list shows they are still taken off
        // without reaching the closed screen.
        screen.pause().stop().destroy();
        await(pending::isEmpty);
    }

    @Test
    public void reportWithoutServerShowsTheEmptyPage() throws Exception {
        // The server is stopped before opening, so the report ends in the EMPTY state.
        school.server.stop();
        ScoreMainActivity main = open(ScoreMainActivity.class, null);
        final MultiStateView state = main.findViewById(ScoreIds.file_manager_app_state);
        await(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
    }

    @Test
    public void classTabListsItsStudentsAndAStudentOpensTheTranscript() throws Exception {
        StudentListActivity lists = open(StudentListActivity.class,
                new Intent().putExtra("XN", "2023-2024").putExtra("XQ", "2"));
        final TabLayout tabs = lists.findViewById(ScoreIds.student_list_tabs);
        await(() -> tabs.getTabCount() == 2);
        // Tabs use custom views, so titles are read from each tab's item_tab_title.
        assertEquals("计算机2301班", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(ScoreIds.item_tab_title)).getText());
        assertEquals("数学2301班", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(ScoreIds.item_tab_title)).getText());

        final ListView students = lists.findViewById(ScoreIds.common_refresh_lv);
        // The first class starts with three students.
        await(() -> students != null && students.getAdapter().getCount() == 3);
        // a student added on the server shows after a pull-down
        JsonObject added = new JsonObject();
        added.addProperty("xh", "20230004");
        added.addProperty("xm", "赵敏");
        added.addProperty("bjid", "BJ2301");
        // Adds a row directly to the server's student table, in the class shown on the first tab.
        school.server.table("score_students").getAsJsonArray().add(added);
        PullToRefreshLayout refresh = lists.findViewById(ScoreIds.common_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        await(() -> students.getAdapter().getCount() == 4);
        // The third row, at position 2, must pass that student's name and id to the transcript.
        students.performItemClick(null, 2, 2);
        Intent transcript = started(lists, StudentScoreActivity.class);
        assertEquals("张伟", transcript.getStringExtra("studentName"));
        assertEquals("20230003", transcript.getStringExtra("studentId"));

        lists.findViewById(ScoreIds.student_list_search).performClick();
        // The search button passes the term's XN on to the search screen.
        assertEquals("2023-2024", started(lists, StudentSearchActivity.class).getStringExtra("XN"));
    }

    @Test
    public void searchFindsStudentsByPartOfTheNameAndKeepsTheSearch() throws Exception {
        Intent intent = new Intent().putExtra("XN", "2023-2024").putExtra("XQ", "2");
        StudentSearchActivity search = open(StudentSearchActivity.class, intent);
        EditText input = search.findViewById(ScoreIds.navigation_bar_search_et_input_search_key);
        input.setText("晓明");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView results = search.findViewById(ScoreIds.common_lv);
        // Searching part of a name finds one student.
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        // While results show, the history view is hidden, and the query has already been saved
        // first in the history.
        assertEquals(View.GONE, search.findViewById(ScoreIds.history_record_view).getVisibility());
        assertEquals("晓明", ScoreLoader.loadHistory().get(0).xm);
        results.performItemClick(null, 0, 0);
        assertEquals("20230001", started(search, StudentScoreActivity.class).getStringExtra("studentId"));

        // the next visit offers the search again
        search = open(StudentSearchActivity.class, intent);
        HistoryRecordView history = search.findViewById(ScoreIds.history_record_view);
        ListView rows = (ListView) history.getChildAt(1);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        final ListView again = search.findViewById(ScoreIds.common_lv);
        await(() -> again.getAdapter().getCount() == 1);
    }

    @Test
    public void transcriptShowsTheStudentsScoresByTerm() throws Exception {
        StudentScoreActivity transcript = open(StudentScoreActivity.class,
                new Intent().putExtra("studentName", "张晓明").putExtra("studentId", "20230001"));
        final ExpandableListView list = transcript.findViewById(ScoreIds.common_rl_expandlv);
        // Two term groups with three and two courses. The title is the student's name followed by
        // "成绩单", and the state is CONTENT.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("张晓明成绩单", ((TextView) transcript.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.toolBar_title)).getText());
        assertEquals(MultiStateView.ViewState.CONTENT, ((MultiStateView) transcript.findViewById(ScoreIds.common_multi_state_view)).getViewState());
    }

    @Test
    public void transcriptWithoutScoresShowsTheEmptyPage() throws Exception {
        StudentScoreActivity transcript = open(StudentScoreActivity.class,
                new Intent().putExtra("studentName", "无名").putExtra("studentId", "00000000"));
        final MultiStateView state = transcript.findViewById(ScoreIds.common_multi_state_view);
        // An id with no scores leads to the EMPTY state.
        await(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
    }

    @Test
    public void subjectScoreGivesEveryScoreOfTheSubject() throws Exception {
        final List<StudentMessage.Course> found = new ArrayList<>();
        // Only onSuccess is overridden, and the subject query must return five rows for the
        // subject across students.
        new ScoreQueryApi().getSubjectScore("高等数学", new ListResponseCallback<StudentMessage.Course>(StudentMessage.Course.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<StudentMessage.Course> list, Object tag) {
                found.addAll(list);
            }
        });
        await(() -> found.size() == 5);
        assertEquals("高等数学", found.get(0).kcmc);
    }
}
