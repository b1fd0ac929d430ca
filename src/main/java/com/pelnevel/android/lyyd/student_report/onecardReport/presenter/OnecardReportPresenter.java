/*
 * Gives the onecard report screen praise and cancelPraise from ReportPresenter, which send an app
 * id and a link with no school year or term.
 */
package com.pelnevel.android.lyyd.student_report.onecardReport.presenter;

import com.pelnevel.android.lyyd.student_report.ReportPresenter;
import com.pelnevel.android.lyyd.student_report.onecardReport.view.contract.OnecardReportView;

/**
 * Sends the likes of the onecard report's rows.
 */
public class OnecardReportPresenter extends ReportPresenter {

    public OnecardReportPresenter(OnecardReportView view) {
    }
}
