/*
 * A read-only term record with every field as a String. TimetableHelper.getCurrentTerm parses it
 * from stored JSON, and xn with xq form the key of a stored timetable.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

/**
 * The school's current term: year (xn), term (xq), its first day (xqksrq, yyyy-MM-dd), its week
 * count (zzs) and the most sections a day has.
 */
public class TermParamsEntity {
    private String xn;
    private String xq;
    /**
     * TimetableDateUtil.getWeekOfTerm parses this with yyyy-MM-dd; any other form makes that
     * method answer week 1.
     */
    private String xqksrq;
    private String zzs;
    private String scheduleMaxClassNum;

    public String getXn() {
        return xn;
    }

    public String getXq() {
        return xq;
    }

    public String getXqksrq() {
        return xqksrq;
    }

    public String getZzs() {
        return zzs;
    }

    public String getScheduleMaxClassNum() {
        return scheduleMaxClassNum;
    }
}
