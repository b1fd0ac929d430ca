/*
 * Lets the presenter pass the grade report screen an event named by a string.
 */
package com.pelnevel.android.lyyd.student_report.gradeReport.view.contract;


/**
 * The grade report screen as its presenter sees it.
 */
public interface GradeReportView {
    void onEvent(String type);

}
