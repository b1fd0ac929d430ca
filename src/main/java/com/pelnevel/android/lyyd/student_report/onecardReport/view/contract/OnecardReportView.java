/*
 * Lets the presenter pass the onecard report screen an event named by a string.
 */
package com.pelnevel.android.lyyd.student_report.onecardReport.view.contract;


/**
 * The onecard report screen as its presenter sees it.
 */
public interface OnecardReportView {
    void onEvent(String type);

}
