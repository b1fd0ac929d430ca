/*
 * Receives events and, from LibraryReportPresenter.loadData, the current term, which is null when
 * the request fails.
 */
package com.pelnevel.android.lyyd.student_report.libraryReport.view.contract;

import com.pelnevel.android.lyyd.student_report.libraryReport.entity.TermInfo;

/**
 * The library report screen as its presenter sees it.
 */
public interface LibraryReportView {
    void onEvent(String type);

    void onTermInfoLoaded(TermInfo termInfo);
}
