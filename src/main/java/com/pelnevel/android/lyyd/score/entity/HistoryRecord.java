/*
 * One entry of the student search history, shown by its name in HistoryRecordView.
 */
package com.pelnevel.android.lyyd.score.entity;

public class HistoryRecord {
    /** the searched name */
    public String xm;
}
