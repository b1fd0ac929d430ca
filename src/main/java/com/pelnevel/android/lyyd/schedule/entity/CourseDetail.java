/*
 * Plain holder of public string fields, with no behaviour or checks.
 */
package com.pelnevel.android.lyyd.schedule.entity;

/**
 * A custom course's details (schedule/getDetailsCourse).
 */
public class CourseDetail {
    public String xlh;
    public String kcmc;
    public String skdd;
}
