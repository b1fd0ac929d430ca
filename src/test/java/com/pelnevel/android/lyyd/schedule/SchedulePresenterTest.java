/*
 * Drives SchedulePresenter against the local school server as signed-in user T1001. Every write
 * call reports through the shared string listener done, and each kind of read reports through its
 * own Replies listener. Tests therefore alternate a presenter call with an await on the matching
 * callback. The tests cover adding, updating and deleting schedules, saving, updating and deleting
 * custom courses, storing course sections and term info, and how a server error, an expired
 * session and a stopped server reach the listener.
 */
package com.pelnevel.android.lyyd.schedule;

import com.google.gson.JsonArray;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.schedule.entity.CourseDetail;
import com.pelnevel.android.lyyd.schedule.entity.OaScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchedulePresenterTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Shared by every call that the presenter reports as a string. It can be reused step after
     * step because its await clears the finished flag.
     */
    private final Replies.One<String> done = new Replies.One<>(String.class);
    private SchedulePresenter presenter;

    @Before
    public void signIn() {
        // Runs before each test, so requests carry a live session and each test gets a fresh
        // presenter wired to done.
        school.signIn("T1001");
        presenter = new SchedulePresenter().setStringListener(done);
    }

    @Test
    public void addedScheduleIsInItsMonthUntilDeleted() throws Exception {
        Replies.Many<ScheduleItem> month = new Replies.Many<>(ScheduleItem.class);
        presenter.setScheduleListener(month);

        presenter.addSchedule("2026-11-05 09:00", "2026-11-05 10:00", "听课", "公开课", "1", "#3a8ee6", "教学楼A101", "15");
        // A saved schedule is answered with "true" through the string listener.
        assertEquals("true", done.await());
        // Reloading the month after the add shows that the server kept the schedule. The returned
        // item's xlh is then the key used to delete it.
        presenter.loadMonthSchedules("2026-11");
        ArrayList<ScheduleItem> items = month.await();
        assertEquals(1, items.size());
        assertEquals("听课", items.get(0).title);

        presenter.deleteSchedule(items.get(0).xlh);
        // The delete must finish before the reload, otherwise the month could still list the item.
        done.await();
        presenter.loadMonthSchedules("2026-11");
        assertEquals(0, month.await().size());
    }

    @Test
    public void updatedScheduleShowsInItsDetails() throws Exception {
        Replies.One<ScheduleDetail> detail = new Replies.One<>(ScheduleDetail.class);
        Replies.One<OaScheduleDetail> oa = new Replies.One<>(OaScheduleDetail.class);
        presenter.setScheduleDetailListener(detail).setOaScheduleDetailListener(oa);

        // "s1" must already exist on the server. The detail load then has to show the new title
        // and start time.
        presenter.updateSchedule("s1", "2026-12-18 15:00", "2026-12-18 16:00", "教研室例会（改）", "改期", "1", "#3a8ee6", "行政楼305", "30");
        done.await();
        presenter.loadScheduleDetails("s1");
        assertEquals("教研室例会（改）", detail.await().title);
        assertEquals("2026-12-18 15:00", detail.data.startTime);

        // The OA detail is a separate request with its own listener, reading record "oa1".
        presenter.loadOaScheduleDetails("oa1");
        assertEquals("校务会议", oa.await().title);
    }

    @Test
    public void customCourseIsSavedUpdatedAndDeleted() throws Exception {
        Replies.One<CourseDetail> detail = new Replies.One<>(CourseDetail.class);
        presenter.setCourseDetailListener(detail);
        // A live view of the server's course table. A newly saved course appears as its last
        // element.
        JsonArray courses = school.server.table("scheduleCourses").getAsJsonArray();

        presenter.saveCustomCourse("摄影入门", "1-8", "5-6", "2", "艺术楼105");
        done.await();
        // The new course's xlh is taken from the last row of the table, because the save reply is
        // only awaited and never read.
        String xlh = courses.get(courses.size() - 1).getAsJsonObject().get("xlh").getAsString();

        presenter.updateCourse(xlh, "摄影进阶", "1-8", "5-6", "2", "艺术楼106");
        done.await();
        presenter.loadCourseDetails(xlh);
        assertEquals("摄影进阶", detail.await().kcmc);
        assertEquals("艺术楼106", detail.data.skdd);

        presenter.deletePersonalCourse(xlh);
        done.await();
        presenter.loadCourseDetails(xlh);
        // Loading the deleted xlh fails, and Replies.One records code "1" through onFailure.
        detail.await();
        assertEquals("1", detail.code);
    }

    @Test
    public void changedSectionsAndTermAreStored() throws Exception {
        // Seeds an older stored term. After loadTermInfo, the current term must match the reply's
        // xn and not this seed, which shows the stored value was replaced.
        TimetablePreferences.saveTermInfo("{\"xn\":\"2000-2001\",\"xq\":\"1\"}");

        presenter.loadCourseSections();
        String sections = done.await();
        // The sections text handed to the listener must be exactly the string stored in
        // TimetablePreferences.
        assertEquals(sections, TimetablePreferences.getCourseSections());

        presenter.loadTermInfo();
        String term = done.await();
        String xn = new com.google.gson.JsonParser().parse(term).getAsJsonObject().get("xn").getAsString();
        assertEquals(xn, TimetableHelper.getCurrentTerm().getXn());
        // The "timetable" preferences' termList must also contain the new xn.
        assertTrue(BaseSpHelper.getSp("timetable").getString("termList", "").contains(xn));
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        Replies.One<ScheduleDetail> detail = new Replies.One<>(ScheduleDetail.class);
        presenter.setScheduleDetailListener(detail);
        // An unknown schedule id fails, and the code "1" reaches the detail listener's onFailure.
        presenter.loadScheduleDetails("nope");
        detail.await();
        assertEquals("1", detail.code);

        // Replaces the stored user with one whose session key is invalid, so the following add
        // fails with code "1020".
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"T1001\",\"session_key\":\"expired\"}", UserEntity.class));
        presenter.addSchedule("2026-11-05 09:00", "2026-11-05 10:00", "听课", "公开课", "1", "#3a8ee6", "教学楼A101", "15");
        done.await();
        assertEquals("1020", done.code);
        // Signing in again restores a valid session. The month must then be empty, which shows the
        // failed add stored nothing.
        school.signIn("T1001");
        Replies.Many<ScheduleItem> month = new Replies.Many<>(ScheduleItem.class);
        presenter.setScheduleListener(month);
        presenter.loadMonthSchedules("2026-11");
        assertEquals(0, month.await().size());

        // With the server stopped, the delete fails before any reply, and the listener gets
        // BaseApi.CODE_NETWORK.
        school.server.stop();
        presenter.deleteSchedule("s1");
        done.await();
        assertEquals(BaseApi.CODE_NETWORK, done.code);
    }
}
