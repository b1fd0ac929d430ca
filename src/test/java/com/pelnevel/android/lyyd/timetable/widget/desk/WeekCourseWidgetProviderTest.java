/*
 * Tests the home-screen day widget of the week's courses. WeekCourseWidgetProvider builds
 * RemoteViews and passes them to AppWidgetManager.updateAppWidget, where the
 * RecordingWidgetManager shadow keeps them. shown() then applies them to a real view tree so the
 * texts and clicks can be checked. A signed-out update shows a sign-in prompt. A signed-in one
 * shows today's courses once TimetableActivity has cached the timetable, and the day changes
 * through the provider's previous/next broadcasts or the launch service that the arrow starts.
 */
package com.pelnevel.android.lyyd.timetable.widget.desk;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.NormalConstant;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableDateUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.view.TimetableActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering the shadow makes every AppWidgetManager in these tests record its updates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeekCourseWidgetProviderTest.RecordingWidgetManager.class)
public class WeekCourseWidgetProviderTest {
    /** Keeps the views the provider pushes, which the platform's widget host would show. */
    @Implements(AppWidgetManager.class)
    public static class RecordingWidgetManager extends ShadowAppWidgetManager {
        /**
         * Static, so shown() can read it without a shadow instance. It holds only the latest
         * update.
         */
        static RemoteViews shown;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Each update overwrites the last one, so a later shown() always sees the newest
            // views.
            shown = views;
        }
    }

    @Rule
    public SchoolServerRule school = new SchoolServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    private View shown() {
        // Each call applies the views to a new FrameLayout parent, giving a fresh view tree.
        // Clicks on one tree do not change the next.
        return RecordingWidgetManager.shown.apply(context, new FrameLayout(context));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private void update() {
        // Updates a single widget with id 1.
        new WeekCourseWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{1});
    }

    @Test
    public void signedOutItAsksToSignIn() {
        // No user has been saved, so the provider takes the signed-out branch.
        update();
        assertEquals(View.VISIBLE, shown().findViewById(R.id.tvLogin).getVisibility());
        assertEquals("登录后查看课表", text(shown(), R.id.tvLogin));
    }

    @Test
    public void itShowsTodaysCoursesAndItsArrowsTurnTheDay() throws Exception {
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"20230001\",\"session_key\":\""
                + school.server.newSession("20230001") + "\"}", UserEntity.class));
        // Opening the timetable screen loads the timetable and caches it. The widget reads its
        // courses from that cache.
        Robolectric.buildActivity(TimetableActivity.class).setup();
        // Waits until the cached timetable under empty keys is non-empty.
        SchoolServerRule.await(() -> !TimetableHelper.isEmpty(TimetableHelper.getTimetable("", "")));
        update();
        // getDayOfWeek runs 1 to 7 with Monday as 1. For example, 3 picks charAt(2), 三.
        assertEquals("星期" + "一二三四五六日".charAt(TimetableDateUtil.getDayOfWeek() - 1), text(shown(), R.id.tvDay));

        // The "today" extra counts from 0 for Monday. So previous from 1 gives Monday, and next
        // from 4 gives Saturday.
        new WeekCourseWidgetProvider().onReceive(context, new Intent(NormalConstant.ACTION_PREVIOUS_DAY).putExtra("today", 1));
        View monday = shown();
        assertEquals("星期一", text(monday, R.id.tvDay));
        ViewGroup rows = monday.findViewById(R.id.layoutContainer);
        // Monday has three course rows, the first of them 高等数学.
        assertEquals(3, rows.getChildCount());
        assertEquals("高等数学", text(rows.getChildAt(0), R.id.tvTitle));

        // The right arrow starts DeskWidgetLaunchService. Robolectric only records the start, so
        // the test runs the service by hand with the recorded intent.
        monday.findViewById(R.id.imgRight).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DeskWidgetLaunchService.class, next).create().startCommand(0, 1);
        // The service changes the day after its own work, so the day text is polled.
        SchoolServerRule.await(() -> text(shown(), R.id.tvDay).equals("星期二"));
        assertEquals("程序设计", text(((ViewGroup) shown().findViewById(R.id.layoutContainer)).getChildAt(0), R.id.tvTitle));

        new WeekCourseWidgetProvider().onReceive(context, new Intent(NormalConstant.ACTION_NEXT_DAY).putExtra("today", 4));
        assertEquals("星期六", text(shown(), R.id.tvDay));
        // On a day with no courses, the tvLogin view carries the message that none are left.
        assertEquals("没有课了！！！", text(shown(), R.id.tvLogin));
    }
}
