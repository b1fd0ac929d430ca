/*
 * Groups the courses of one day. The list starts empty, never null, and the getter returns that
 * same list, so callers add to it directly.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import java.util.ArrayList;

/**
 * The courses of one day of a week.
 */
public class SingleDayCourseEntity {
    private ArrayList<ScheduleOfTermEntity> courseList = new ArrayList<>();

    public ArrayList<ScheduleOfTermEntity> getCourseList() {
        return courseList;
    }
}
