/*
 * Holds the same two fields as CheckRecord, filled from the creation reply.
 */
package com.pelnevel.android.lyyd.inspection.entity;

/**
 * The record that addDormitoryCheckRecords created.
 */
public class DormitoryCheckRecords {
    public String XLH;
    public String JCJLMC;
}
