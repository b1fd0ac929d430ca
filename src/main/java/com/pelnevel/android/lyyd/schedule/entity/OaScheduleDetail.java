/*
 * Plain holder: two public strings, no accessors, no behaviour.
 */
package com.pelnevel.android.lyyd.schedule.entity;

/**
 * An OA schedule's details (schedule/getDetailsOaSchedule).
 */
public class OaScheduleDetail {
    public String xlh;
    public String title;
}
