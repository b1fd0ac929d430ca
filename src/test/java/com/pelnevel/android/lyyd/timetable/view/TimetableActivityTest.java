/*
 * Robolectric tests for the timetable screens, run against the school server that SchoolServerRule
 * starts for each test. Each test builds an activity, waits with SchoolServerRule.await until the
 * views that the network replies fill have appeared, then clicks them and checks the intent or
 * dialog that follows. weekShown and box are the shared helpers: one waits for the visible week's
 * course grid, the other picks a course cell by the start of its text. The @Before step saves a
 * signed-in user, so the timetable requests go out as that user.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;
import com.pelnevel.android.lyyd.timetable.widget.CourseBox;
import com.pelnevel.android.lyyd.timetable.widget.CourseFilterPopup;
import com.pelnevel.android.lyyd.timetable.widget.CourseListDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimetableActivityTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Before
    public void signIn() {
        // The session key comes from the running server's newSession for the same user id, so the
        // server accepts the activity's requests as that user's. The rule has already started the
        // server when this runs.
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"20230001\",\"schoolId\":\"10001\",\"session_key\":\""
                + school.server.newSession("20230001") + "\"}", UserEntity.class));
    }

    /** The course box of the week shown, once drawn. */
    static CourseBox weekShown(TimetableActivity activity) throws Exception {
        final ViewPager pager = activity.findViewById(R.id.timetable_pager);
        // The pager's adapter is set and filled only after the timetable reply arrives, so this
        // polls until it has at least one page.
        SchoolServerRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        PagerAdapter adapter = pager.getAdapter();
        // Asks the adapter for the fragment at the current position and takes that fragment's
        // view. The cast holds only for an adapter whose items are support fragments.
        final View page = ((android.support.v4.app.Fragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView();
        // The course box gets children only once the week's courses have been drawn. Waiting for
        // at least one child keeps the margin checks from reading an empty grid.
        SchoolServerRule.await(() -> page != null && ((ViewGroup) page.findViewById(R.id.timetable_week_view_course_box)).getChildCount() > 0);
        return page.findViewById(R.id.timetable_week_view_course_box);
    }

    /**
     * Returns the first child whose text starts with the given prefix, so "高等数学" matches a cell
     * that reads "高等数学@教一101". Every child is cast to TextView.
     */
    static TextView box(CourseBox courseBox, String text) {
        for (int i = 0; i < courseBox.getChildCount(); i++) {
            TextView box = (TextView) courseBox.getChildAt(i);
            if (box.getText().toString().startsWith(text)) return box;
        }
        // Failing with an AssertionError that names the course lets a missing course fail the test
        // cleanly.
        throw new AssertionError("no course " + text);
    }

    @Test
    public void theUsersCoursesSitInTheirDayAndSectionAndOpenTheirDetail() throws Exception {
        TimetableActivity activity = Robolectric.buildActivity(TimetableActivity.class).setup().get();
        CourseBox courseBox = weekShown(activity);
        // A day column is a seventh of the box width, and a section row is 55dp in pixels. For
        // example, a 700 px box gives 100 px columns.
        int column = courseBox.getWidth() / 7, row = DensityUtils.dipToPx(activity, 55f);
        FrameLayout.LayoutParams math = (FrameLayout.LayoutParams) box(courseBox, "高等数学@教一101").getLayoutParams();
        // A cell's margins are its day index times the column plus 1, and its row index times the
        // row plus 1. So 1 and 1 is the first day in the first row.
        assertEquals(1, math.leftMargin);
        assertEquals(1, math.topMargin);
        FrameLayout.LayoutParams algebra = (FrameLayout.LayoutParams) box(courseBox, "线性代数@教一102").getLayoutParams();
        // Day index 2 and row index 4 here. With 100 px columns the left margin would be 201.
        assertEquals(2 * column + 1, algebra.leftMargin);
        assertEquals(4 * row + 1, algebra.topMargin);

        box(courseBox, "高等数学").performClick();
        // Clicking a course starts the detail screen, with the course's xlh as an extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("C01", detail.getStringExtra("xlh"));
        // The captured intent is fed into a fresh detail activity, which checks that the xlh alone
        // is enough for it to show the course's name and time.
        CourseDetailActivity screen = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().get();
        assertEquals("高等数学", ((TextView) screen.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("星期一 第1-2节", ((TextView) screen.findViewById(R.id.tv_course_time)).getText().toString());
    }

    @Test
    public void aCellOfSeveralCoursesListsThem() throws Exception {
        TimetableActivity activity = Robolectric.buildActivity(TimetableActivity.class).setup().get();
        // A cell that holds several courses shows the first one plus a count line. Clicking it
        // opens CourseListDialog instead of a detail screen.
        box(weekShown(activity), "程序设计@实验楼201\n等2门").performClick();
        CourseListDialog dialog = (CourseListDialog) ShadowDialog.getLatestDialog();
        // The list is the first child of the dialog's content view.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is the second course in the cell, whose xlh is C06.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("C06", detail.getStringExtra("xlh"));
    }

    @Test
    public void aChosenGradeAndMajorGiveTheirClassesAndAClassItsTimetable() throws Exception {
        CustomTimetableActivity activity = Robolectric.buildActivity(CustomTimetableActivity.class).setup().get();
        // The class bubbles view exists only once the activity has built its layout.
        SchoolServerRule.await(() -> activity.findViewById(R.id.timetable_class_bubbles) != null);
        // the filter takes the grades and majors loaded so far: reopen it until both have come
        SchoolServerRule.await(() -> {
            // The toolbar's text button opens the filter popup.
            activity.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.toolBar_text_but).performClick();
            PopupWindow opened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Loaded means more than two major entries and exactly three grade entries, as the
            // server's data gives them.
            boolean loaded = ((GridView) opened.getContentView().findViewById(R.id.popup_choose_course_filter_gv_all_majors)).getAdapter().getCount() > 2
                    && ((GridView) opened.getContentView().findViewById(R.id.popup_choose_course_filter_gv_grade)).getAdapter().getCount() == 3;
            // Dismissing an incomplete popup lets the next click open a new one that holds what
            // has arrived since.
            if (!loaded) opened.dismiss();
            return loaded;
        });
        // The latest popup is the one that passed the check above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The test checks the radio button that the adapter builds for position 1, the second
        // grade. It relies on that button's check listener to record the grade.
        GridView grades = popup.getContentView().findViewById(R.id.popup_choose_course_filter_gv_grade);
        ((RadioButton) grades.getAdapter().getView(1, null, grades)).setChecked(true);
        GridView majors = popup.getContentView().findViewById(R.id.popup_choose_course_filter_gv_all_majors);
        // Position 2 of the majors grid is clicked with the view the adapter builds for it.
        majors.performItemClick(majors.getAdapter().getView(2, null, majors), 2, 2);
        // Dismissing hands the chosen grade and major to the activity, as the last test shows for
        // the popup's callback.
        popup.dismiss();
        final ViewGroup bubbles = activity.findViewById(R.id.timetable_class_bubbles);
        // The first child of the bubbles view is the strip whose children are the classes loaded
        // for the chosen grade and major.
        SchoolServerRule.await(() -> ((ViewGroup) bubbles.getChildAt(0)).getChildCount() > 0);
        View classBubble = null;
        ViewGroup strip = (ViewGroup) bubbles.getChildAt(0);
        // The class is matched by its exact name. If it is not in the strip, classBubble stays
        // null and the click below throws.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i) instanceof TextView && "数学2301班".equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                classBubble = strip.getChildAt(i);
            }
        }
        classBubble.performClick();
        // Used as an assertion: box throws unless the chosen class's course appears in the week
        // grid.
        box(weekShown(activity), "数学分析@教三101");
        // Choosing a class stores it in the class cache, under the cacheBJMC key.
        assertTrue(TimetablePreferences.getClassCacheJson().contains("\"cacheBJMC\":\"数学2301班\""));
    }

    @Test
    public void aChosenMajorGoneFromNewMajorsFallsBackToAll() {
        List<MajorEntity> majors = new ArrayList<>();
        for (String name : new String[]{"数学", "物理"}) {
            MajorEntity major = new MajorEntity();
            major.setZymc(name);
            majors.add(major);
        }
        final List<MajorEntity> reported = new ArrayList<>();
        // The popup is built with null grades and two majors. The callback records each major it
        // reports.
        CourseFilterPopup popup = new CourseFilterPopup(Robolectric.setupActivity(Activity.class), null, majors,
                (grade, major) -> reported.add(major));
        GridView grid = popup.getContentView().findViewById(R.id.popup_choose_course_filter_gv_all_majors);
        // Position 2 is 物理 here. Only its removal from the new list explains the fallback checked
        // below.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // The new major list no longer holds the chosen major.
        popup.setMajors(Collections.singletonList(majors.get(0)));
        assertEquals("全部", ((TextView) popup.getContentView().findViewById(R.id.popup_choose_course_filter_tv_chosen_major)).getText().toString());
        popup.dismiss();
        // Only dismiss reports, and it reports once, with null standing for all majors.
        assertEquals(Collections.singletonList(null), reported);
    }
}
