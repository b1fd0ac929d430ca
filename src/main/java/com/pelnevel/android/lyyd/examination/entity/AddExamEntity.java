/*
 * A plain bean with three string fields. Through ExamCourseInfo it is Serializable, so it can
 * travel as an Intent extra. Gson uses its field names as the JSON keys of cached exams.
 */
package com.pelnevel.android.lyyd.examination.entity;

/**
 * The fields of an exam that the user may edit: course, type and time.
 */
public class AddExamEntity implements ExamCourseInfo {
    private String KMMC;
    private String LX;
    private String KSSJ;

    public String getKMMC() {
        return KMMC;
    }

    public void setKMMC(String KMMC) {
        this.KMMC = KMMC;
    }

    public String getLX() {
        return LX;
    }

    public void setLX(String LX) {
        this.LX = LX;
    }

    public String getKSSJ() {
        return KSSJ;
    }

    public void setKSSJ(String KSSJ) {
        this.KSSJ = KSSJ;
    }
}
