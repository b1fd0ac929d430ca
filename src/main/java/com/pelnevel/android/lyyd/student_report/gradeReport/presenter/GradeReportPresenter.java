/*
 * Gives the grade report screen praise and cancelPraise from ReportPresenter, which send an app id
 * and a link with no school year or term.
 */
package com.pelnevel.android.lyyd.student_report.gradeReport.presenter;

import com.pelnevel.android.lyyd.student_report.ReportPresenter;
import com.pelnevel.android.lyyd.student_report.gradeReport.view.contract.GradeReportView;

/**
 * Sends the likes of the grade report's rows.
 */
public class GradeReportPresenter extends ReportPresenter {

    public GradeReportPresenter(GradeReportView view) {
    }
}
