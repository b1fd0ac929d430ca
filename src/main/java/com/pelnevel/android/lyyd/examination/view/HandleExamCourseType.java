/*
 * Ties each add or edit mode to the KSLX kind code sent as kslx, which is also matched against the
 * cached exams. The add and edit modes of one kind share the same code.
 */
package com.pelnevel.android.lyyd.examination.view;

/**
 * What HandleExamCourseActivity does: add or edit a term-end exam (KSLX "0") or a level exam
 * (KSLX "1").
 */
public enum HandleExamCourseType {
    ADD_TERMEND_EXAM_TYPE("0"), ADD_LEVEL_EXAM_TYPE("1"), EDIT_TERMEND_EXAM_TYPE("0"), EDIT_LEVEL_EXAM_TYPE("1");

    final String kslx;

    HandleExamCourseType(String kslx) {
        this.kslx = kslx;
    }
}
