/*
 * Plain holder of public strings; startTime and endTime stay unparsed text.
 */
package com.pelnevel.android.lyyd.schedule.entity;

/**
 * One schedule of a month's list (schedule/getListByMonth).
 */
public class ScheduleItem {
    public String xlh;
    public String title;
    public String startTime;
    public String endTime;
}
