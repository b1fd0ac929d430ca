/*
 * Buckets a flat week of courses into a fixed list of seven SingleDayCourseEntity, index 0 holding
 * xqj 1, then sorts each day by its start section.
 */
package com.pelnevel.android.lyyd.timetable.widget.desk;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sorts a week's courses into its seven days, Monday first, each day by first section.
 */
public class WeekCourseConverter {

    public static ArrayList<SingleDayCourseEntity> toSingleDayCourses(ArrayList<ScheduleOfTermEntity> weekCourses) {
        ArrayList<SingleDayCourseEntity> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(new SingleDayCourseEntity());
        }
        // A null week still yields seven empty days, so callers can index any weekday; each fresh
        // entity must already have a list to add to.
        if (weekCourses == null) return days;
        for (ScheduleOfTermEntity course : weekCourses) {
            int day = toInt(course.getXqj());
            // xqj "3" goes to index 2; values outside 1 to 7, including unreadable ones that toInt
            // turns into 0, are dropped.
            if (day >= 1 && day <= 7) days.get(day - 1).getCourseList().add(course);
        }
        for (SingleDayCourseEntity day : days) {
            Collections.sort(day.getCourseList(), new Comparator<ScheduleOfTermEntity>() {
                @Override
                public int compare(ScheduleOfTermEntity a, ScheduleOfTermEntity b) {
                    // Ascending start section; unreadable starts count as 0 and sort first, and
                    // equal starts keep their input order because Collections.sort is stable.
                    return toInt(a.getKsjc()) - toInt(b.getKsjc());
                }
            });
        }
        return days;
    }

    /**
     * Public helper that returns 0 on any failure, null input included.
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
