/*
 * Reads the stored current term, lets the caller work out the week, pulls that week's courses from
 * the stored timetable and passes them, split into days, to a callback. It also cuts a course list
 * into fixed-size pages. All of it reads the data TimetableHelper keeps, so a term and timetable
 * must already have been saved, as TimetableActivity does.
 */
package com.pelnevel.android.lyyd.timetable.helper;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.timetable.widget.desk.WeekCourseConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the user's stored timetable for the widget: the current week's seven days.
 */
public class CourseLayoutHelper {

    /**
     * Maps a term to its week number. It is called even when no term is stored, and then it gets
     * null.
     */
    public interface TermWeekResolver {
        int resolveWeek(TermParamsEntity term);
    }

    /**
     * Receives the resolved week and that week's courses split into days.
     */
    public interface CourseListCallback {
        void onCoursesReady(int currentWeek, ArrayList<SingleDayCourseEntity> list);
    }

    /** Answers at once, from the stored term and timetable. */
    public void loadCourses(TermWeekResolver resolver, CourseListCallback callback) {
        TermParamsEntity term = TimetableHelper.getCurrentTerm();
        int week = resolver.resolveWeek(term);
        ArrayList<ScheduleOfTermEntity> courses = null;
        // With no stored term the courses stay null and are still handed to the converter.
        if (term != null) {
            courses = TimetableHelper.getCoursesOfWeek(TimetableHelper.getTimetable(term.getXn(), term.getXq()), week);
        }
        // The callback runs on the calling thread before loadCourses returns.
        callback.onCoursesReady(week, WeekCourseConverter.toSingleDayCourses(courses));
    }

    /**
     * pageSize must be above zero, because zero never advances i. For example, 7 courses with
     * pageSize 3 give pages [0,3), [3,6) and [6,7).
     */
    public List<List<ScheduleOfTermEntity>> splitIntoPages(List<ScheduleOfTermEntity> courses, int pageSize) {
        List<List<ScheduleOfTermEntity>> pages = new ArrayList<>();
        for (int i = 0; i < courses.size(); i += pageSize) {
            // subList returns views backed by courses, so a structural change to courses
            // afterwards makes these pages fail on use.
            pages.add(courses.subList(i, Math.min(i + pageSize, courses.size())));
        }
        return pages;
    }
}
