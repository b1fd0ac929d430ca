/*
 * Holds the term reply parsed in LibraryReportPresenter.loadData. It has getters only, so the code
 * here never changes it.
 */
package com.pelnevel.android.lyyd.student_report.libraryReport.entity;

/**
 * The current school year (xn) and term (xq).
 */
public class TermInfo {
    private String xn;
    private String xq;

    public String getXn() {
        return xn;
    }

    public String getXq() {
        return xq;
    }
}
