/*
 * One student found by a name search: the name and student number.
 */
package com.pelnevel.android.lyyd.score.entity;

public class StudentEntity {
    /** name */
    public String xm;
    /** student number */
    public String xh;
}
