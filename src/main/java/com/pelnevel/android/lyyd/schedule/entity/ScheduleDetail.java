/*
 * Plain holder of public strings; times are kept as text, not parsed into dates.
 */
package com.pelnevel.android.lyyd.schedule.entity;

/**
 * A custom schedule's details (schedule/getDetailsSchedule).
 */
public class ScheduleDetail {
    public String xlh;
    public String title;
    public String scheduleContent;
    public String startTime;
    public String endTime;
    public String locate;
}
