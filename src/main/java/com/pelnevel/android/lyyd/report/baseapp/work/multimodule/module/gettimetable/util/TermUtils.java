/*
 * Compares a year and term with the stored current term, and formats a term as a Chinese label.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

/**
 * Term checks and labels.
 */
public class TermUtils {

    /** Whether year xn and term xq are the school's current term as last fetched. */
    public static boolean isCurrentTerm(String xn, String xq) {
        // Reads and parses the stored term on every call. The result is false when none is stored,
        // when its year or term is null, or when either one differs.
        TermParamsEntity term = TimetableHelper.getCurrentTerm();
        return term != null && term.getXn() != null && term.getXn().equals(xn) && term.getXq() != null && term.getXq().equals(xq);
    }

    /** The term's label, e.g. "2026-2027学年第1学期". */
    public static String getTermInfo(TermParamsEntity term) {
        return term.getXn() + "学年第" + term.getXq() + "学期";
    }
}
