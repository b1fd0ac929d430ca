/*
 * Runs ExamListActivity against the SchoolServerRule "examExams" table. It covers the coming and
 * finished tabs, swipe-to-delete, adding and editing exams through screens started for a result,
 * the empty page and the offline page. open saves a user and builds the activity. list waits until
 * a tab's refresh list exists and has rows. Row texts are read from newly built adapter views. The
 * add and edit screens are built by hand from the started intents, so each test hands their result
 * back with receiveResult, as the system would.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamListActivityTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    private ExamListActivity activity;

    private ListView open(String userId) throws Exception {
        // This user has no userType, and its schoolId is always "10001".
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"" + userId + "\",\"schoolId\":\"10001\",\"session_key\":\""
                + school.server.newSession(userId) + "\"}", UserEntity.class));
        activity = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        return list(R.id.fl_exam_comming);
    }

    private ListView list(int tab) throws Exception {
        // The null check comes first because the list is searched inside the tab before the tab's
        // content is there. A tab with no rows never passes, so an empty tab is checked through
        // its multi-state view instead.
        SchoolServerRule.await(() -> activity.findViewById(tab).findViewById(R.id.common_refresh_lv) != null
                && ((ListView) activity.findViewById(tab).findViewById(R.id.common_refresh_lv)).getCount() > 0);
        return activity.findViewById(tab).findViewById(R.id.common_refresh_lv);
    }

    private static String name(ListView list, int position) {
        return text(list, position, R.id.tv_exam_name);
    }

    private static String text(ListView list, int position, int view) {
        // No view is given to reuse, so the adapter builds a new row for any position, drawn or
        // not.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }

    private boolean serverHas(String course) {
        for (JsonElement exam : school.server.table("examExams").getAsJsonArray()) {
            // Every row must have KMMC, or getAsString fails.
            if (exam.getAsJsonObject().get("KMMC").getAsString().equals(course)) return true;
        }
        return false;
    }

    @Test
    public void tabsShowTheComingAndTheFinishedExamsOfTheServer() throws Exception {
        ListView coming = open("20230001");
        // User 20230001 has three coming exams, starting with 高等数学 and ending with 英语四级.
        assertEquals(3, coming.getCount());
        assertEquals("高等数学", name(coming, 0));
        assertEquals("英语四级", name(coming, 2));
        activity.findViewById(R.id.rb_exam_finish).performClick();
        // The finished tab fills only after its radio button is clicked, so list waits for it
        // again.
        ListView finished = list(R.id.fl_exam_finish);
        assertEquals(2, finished.getCount());
        assertEquals("线性代数", name(finished, 0));
    }

    @Test
    public void aSwipedRowIsDeletedOnTheServer() throws Exception {
        final ListView list = open("20230001");
        View row = list.getChildAt(0);
        // The drag starts 5 px inside the right edge, at the row's vertical middle. Ten moves of
        // 40 px drag it 400 px to the left.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        // A scrollX above zero shows the row slid over to reveal its menu.
        assertTrue(row.getScrollX() > 0);
        // The delete button is the first child of the row's second child.
        View delete = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertEquals("删除", ((TextView) delete).getText().toString());
        delete.performClick();
        SchoolServerRule.await(() -> list.getCount() == 2);
        assertFalse(serverHas("高等数学"));
        // With 高等数学 deleted, 大学英语 moves to the top.
        assertEquals("大学英语", name(list, 0));
    }

    @Test
    public void anAddedExamShowsInTheComingListAndKeepsItsPlaceWhenItsTimeIsEdited() throws Exception {
        final ListView list = open("20230001");
        activity.findViewById(R.id.toolBar_image_but).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The toolbar button starts the add screen with request code 10002.
        assertEquals(10002, started.requestCode);
        AddExamListActivity add = Robolectric.buildActivity(AddExamListActivity.class, started.intent).setup().get();
        add.findViewById(R.id.rb_exam_level).performClick();
        ((EditText) add.findViewById(R.id.et_exam_course)).setText("普通话测试");
        ((EditText) add.findViewById(R.id.et_exam_time)).setText("2099-06-01 09:00");
        ((EditText) add.findViewById(R.id.et_exam_place)).setText("语音室");
        add.findViewById(R.id.btn_exam_save).performClick();
        SchoolServerRule.await(add::isFinishing);
        assertTrue(serverHas("普通话测试"));
        shadowOf(activity).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The list reloads only after receiveResult. The new exam, dated in 2099, comes last as
        // row 3.
        SchoolServerRule.await(() -> list.getCount() == 4);
        assertEquals("普通话测试", name(list, 3));

        // Tapping row 3 starts the edit screen for that exam.
        list.performItemClick(null, 3, 3);
        started = shadowOf(activity).getNextStartedActivityForResult();
        HandleExamCourseActivity edit = Robolectric.buildActivity(HandleExamCourseActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_exam_time)).setText("2099-06-02 10:00");
        edit.findViewById(R.id.btn_exam_save).performClick();
        SchoolServerRule.await(edit::isFinishing);
        // Only the time was edited, so the place sent to the server must still be 语音室.
        assertEquals("语音室", school.server.findRow("examExams", "KMMC", "普通话测试").get("KSDD").getAsString());
        assertEquals("2099-06-02 10:00", school.server.findRow("examExams", "KMMC", "普通话测试").get("KSSJ").getAsString());
        shadowOf(activity).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // After the result comes back, the exam stays at row 3 with its new time.
        SchoolServerRule.await(() -> "2099-06-02 10:00".equals(text(list, 3, R.id.tv_exam_time)));
        assertEquals("语音室", text(list, 3, R.id.tv_exam_place));
    }

    @Test
    public void aTappedExamIsEditedOnTheServer() throws Exception {
        ListView list = open("20230001");
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A tapped row starts the edit screen with request code 10001 and the term-end edit type.
        assertEquals(10001, started.requestCode);
        assertEquals(HandleExamCourseType.EDIT_TERMEND_EXAM_TYPE, started.intent.getSerializableExtra("handleExamType"));
        HandleExamCourseActivity edit = Robolectric.buildActivity(HandleExamCourseActivity.class, started.intent).setup().get();
        assertEquals("教一101", ((EditText) edit.findViewById(R.id.et_exam_place)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_exam_place)).setText("图书馆报告厅");
        edit.findViewById(R.id.btn_exam_save).performClick();
        SchoolServerRule.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The dataischange extra in the result tells the list screen that something changed.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("dataischange", false));
        assertEquals("图书馆报告厅", school.server.findRow("examExams", "KMMC", "高等数学").get("KSDD").getAsString());
    }

    @Test
    public void theEmptyPageOpensAddingThroughTheListScreen() throws Exception {
        // T1001 has no exams here, so the coming tab ends on its EMPTY page.
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"T1001\",\"session_key\":\""
                + school.server.newSession("T1001") + "\"}", UserEntity.class));
        activity = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        final MultiStateView state = activity.findViewById(R.id.fl_exam_comming).findViewById(R.id.common_multi_state_view);
        SchoolServerRule.await(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
        // Clicking the empty page starts the same add screen, with the same request code, as the
        // toolbar button.
        state.getView(MultiStateView.ViewState.EMPTY).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10002, started.requestCode);
        assertEquals(AddExamListActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void withoutTheServerTheErrorPageShowsAndABlankFieldIsNotSent() throws Exception {
        school.server.stop();
        activity = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        final MultiStateView state = activity.findViewById(R.id.fl_exam_comming).findViewById(R.id.common_multi_state_view);
        SchoolServerRule.await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
        // The add screen is built from a blank intent, with every field left empty.
        AddExamListActivity add = Robolectric.buildActivity(AddExamListActivity.class, new Intent()).setup().get();
        add.findViewById(R.id.btn_exam_save).performClick();
        // The toast appears and the screen stays open, so nothing is saved to the server.
        assertEquals("请填写课程、时间和地点", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
