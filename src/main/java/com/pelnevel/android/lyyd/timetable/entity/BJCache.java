/*
 * Plain holder that CustomTimetableActivity.onWeekShown fills and stores as JSON in
 * TimetablePreferences. cacheWeek holds the week number as a string.
 */
package com.pelnevel.android.lyyd.timetable.entity;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;

import java.util.ArrayList;

/**
 * The class timetable last looked at: the class, the week shown and that week's courses.
 */
public class BJCache {
    public String cacheBJMC;
    public String cacheWeek;
    public ArrayList<ScheduleOfTermEntity> scheduleOfWeekEntities;
}
