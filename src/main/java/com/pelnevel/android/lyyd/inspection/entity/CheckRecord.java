/*
 * Two public string fields filled by field name, with no accessors.
 */
package com.pelnevel.android.lyyd.inspection.entity;

/**
 * A dormitory check record: its id and name.
 */
public class CheckRecord {
    public String XLH;
    public String JCJLMC;
}
