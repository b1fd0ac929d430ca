/*
 * Shows one course's name, place, teacher, weekday with section range, and week range.
 * handleIntent runs first and picks the course: either the one passed whole as a Serializable, or
 * the one found by xlh in the stored timetable. initViews then reads course without a null check,
 * so it depends on handleIntent having found one.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.content.Intent;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.widget.desk.WeekCourseConverter;
import com.pelnevel.android.lyyd.timetable.widget.desk.WeekCourseWidgetProvider;

/**
 * 课程详情: the course in "bean", or the current term's course with the given "xlh"; "term"
 * tells whether it is of the current term.
 */
public class CourseDetailActivity extends BaseActivity {
    /**
     * Set only in handleIntent.
     */
    private ScheduleOfTermEntity course;
    private boolean currentTerm;

    @Override
    public boolean handleIntent(Intent intent) {
        course = (ScheduleOfTermEntity) intent.getSerializableExtra("bean");
        // Defaults to true, so a caller that leaves out "term" gets no past-course suffix.
        currentTerm = intent.getBooleanExtra("term", true);
        String xlh = intent.getStringExtra("xlh");
        if (course == null) {
            // The loop keeps going after a hit, so if xlh values repeat, the last match wins.
            for (ScheduleOfTermEntity c : TimetableHelper.getCourses(TimetableHelper.getTimetable("", ""))) {
                if (c.getXlh().equals(xlh)) course = c;
            }
        }
        // false means the intent named no course this screen can show.
        return course != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_course_detail_activity;
    }

    @Override
    public void initViews() {
        ((TextView) findView(R.id.tv_course_name)).setText(course.getKcmc() + (currentTerm ? "" : "（往期课程）"));
        ((TextView) findView(R.id.tv_course_place)).setText(course.getSkdd());
        ((TextView) findView(R.id.tv_course_teacher)).setText(course.getSkdx());
        // A weekday from 1 to 7 picks chineseWeekdays[day-1]; for example, xqj "3" gives index 2.
        // Any other value leaves the day blank after "星期".
        int day = WeekCourseConverter.toInt(course.getXqj());
        ((TextView) findView(R.id.tv_course_time)).setText("星期" + (day >= 1 && day <= 7 ? String.valueOf(WeekCourseWidgetProvider.chineseWeekdays[day - 1]) : "")
                + " 第" + course.getKsjc() + "-" + course.getJsjc() + "节");
        ((TextView) findView(R.id.tv_course_weeks)).setText("第" + course.getQsz() + "-" + course.getJsz() + "周");
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.timetable_course_detail));
    }

    @Override
    public String getPageName() {
        return "course_detail";
    }
}
