/*
 * A read-only course record in which every field, numbers included, is a String. It is
 * Serializable so a course can be passed in an Intent or Bundle.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import java.io.Serializable;

/**
 * A course of the term: name, place, teacher or class (skdx), weekday xqj (1 = Monday), first and
 * last section, and the weeks qsz..jsz it is held in.
 */
public class ScheduleOfTermEntity implements Serializable {
    private String xlh;
    private String kcmc;
    private String skdd;
    private String skdx;
    private String xqj;
    private String ksjc;
    private String jsjc;
    /**
     * TimetableHelper.getCoursesOfWeek parses qsz and jsz with Integer.parseInt; a value that is
     * not a whole number makes that course count for every week.
     */
    private String qsz;
    private String jsz;

    public String getXlh() {
        return xlh;
    }

    public String getKcmc() {
        return kcmc;
    }

    public String getSkdd() {
        return skdd;
    }

    public String getSkdx() {
        return skdx;
    }

    public String getXqj() {
        return xqj;
    }

    public String getKsjc() {
        return ksjc;
    }

    public String getJsjc() {
        return jsjc;
    }

    public String getQsz() {
        return qsz;
    }

    public String getJsz() {
        return jsz;
    }
}
