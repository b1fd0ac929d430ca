/*
 * Draws one week as absolutely placed TextViews inside a FrameLayout. setCourses clears the old
 * boxes, sizes the grid from the section height and count, groups each day's courses by their
 * start section, and places one box per group using margins. The host must call setSingleBoxHeight
 * before setCourses and the view must already be laid out, because box width comes from its
 * current width. A tap reports to whichever listener is set at click time: the single course, or
 * the whole group.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.timetable.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The week grid: one column a day, one row a section; each course is a box over its sections.
 * Courses that start in the same cell share one box.
 */
public class CourseBox extends FrameLayout {

    /**
     * A box holding one course reports that course; a box shared by several courses reports the
     * whole group together with an index, which is always 0 here.
     */
    public interface OnCourseBoxClickListener {
        void onCourseClick(ScheduleOfTermEntity course);

        void onMultiCourseClick(List<ScheduleOfTermEntity> courses, int index);
    }

    /**
     * Fill colors are picked by (day + start section) mod 5, so two boxes that start one day or
     * one section apart never share a color.
     */
    private static final int[] COLORS = {0xFF4A90D9, 0xFF5CB85C, 0xFFF0AD4E, 0xFF9B59B6, 0xFF1ABC9C};
    /**
     * Pixel height of one section row; it is 0 until setSingleBoxHeight is called, so it must be
     * set before setCourses.
     */
    private int singleBoxHeight;
    private OnCourseBoxClickListener listener;

    public CourseBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleBoxHeight(int singleBoxHeight) {
        this.singleBoxHeight = singleBoxHeight;
    }

    public void setOnCourseBoxClickListener(OnCourseBoxClickListener listener) {
        this.listener = listener;
    }

    public void setCourses(ArrayList<SingleDayCourseEntity> dailyCourses, boolean animate, String termInfo, int dayCount, int sectionCount) {
        removeAllViews();
        setContentDescription(termInfo);
        // The grid height is rows times row height, e.g. 12 sections at 60 px give 720 px;
        // getLayoutParams is only non-null once the view has a parent.
        getLayoutParams().height = singleBoxHeight * sectionCount;
        requestLayout();
        // Column width comes from the width of the last layout pass, not from the height just
        // requested: 700 px over 7 days gives 100 px columns.
        int width = getWidth() / dayCount;
        // Stops at the smaller of the days to show and the days supplied, so a short list leaves
        // the later columns empty.
        for (int day = 0; day < dayCount && day < dailyCourses.size(); day++) {
            // Keyed by the raw start-section string in first-seen order, so courses with the same
            // start share one cell even if their end sections differ.
            Map<String, List<ScheduleOfTermEntity>> cells = new LinkedHashMap<>();
            for (ScheduleOfTermEntity course : dailyCourses.get(day).getCourseList()) {
                if (!cells.containsKey(course.getKsjc())) cells.put(course.getKsjc(), new ArrayList<ScheduleOfTermEntity>());
                cells.get(course.getKsjc()).add(course);
            }
            for (final List<ScheduleOfTermEntity> cell : cells.values()) {
                ScheduleOfTermEntity first = cell.get(0);
                // An unreadable start falls to 1 through toInt; end is clamped to at least start,
                // so a reversed or unreadable end still gives a one-row box.
                int start = toInt(first.getKsjc()), end = Math.max(start, toInt(first.getJsjc()));
                TextView box = new TextView(getContext());
                // Only the first course's name and place are shown; a shared cell adds a second
                // line with the number of courses.
                box.setText(first.getKcmc() + "@" + first.getSkdd() + (cell.size() > 1 ? "\n等" + cell.size() + "门" : ""));
                box.setTextColor(Color.WHITE);
                box.setTextSize(11);
                box.setBackgroundColor(COLORS[(day + start) % COLORS.length]);
                box.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) return;
                        if (cell.size() == 1) listener.onCourseClick(cell.get(0));
                        else listener.onMultiCourseClick(cell, 0);
                    }
                });
                // A box spans end - start + 1 rows and is inset 1 px on every side: with start 3,
                // end 4 and 60 px rows it is 118 px tall at top 121, and on day 2 with 100 px
                // columns it sits at left 201 and is 98 px wide.
                LayoutParams lp = new LayoutParams(width - 2, (end - start + 1) * singleBoxHeight - 2);
                lp.leftMargin = day * width + 1;
                lp.topMargin = (start - 1) * singleBoxHeight + 1;
                addView(box, lp);
                // When animate is set, every box of the week starts the show animation at the same
                // moment.
                if (animate) box.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.course_box_show_anim));
            }
        }
    }

    /**
     * Null or unparseable section text reads as 1, which is the top row; WeekCourseConverter.toInt
     * returns 0 in the same case.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 1;
        }
    }
}
