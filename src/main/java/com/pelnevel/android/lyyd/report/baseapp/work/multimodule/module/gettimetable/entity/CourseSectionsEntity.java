/*
 * A mutable holder for one section's number, kept as a String as given, with a plain getter and
 * setter.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

/**
 * One section (period) of a school day; djj is its number.
 */
public class CourseSectionsEntity {
    private String djj;

    public String getDjj() {
        return djj;
    }

    public void setDjj(String djj) {
        this.djj = djj;
    }
}
