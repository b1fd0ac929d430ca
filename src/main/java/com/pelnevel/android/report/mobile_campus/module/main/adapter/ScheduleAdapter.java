/*
 * Turns each schedule entry into one text line, title then time with two spaces between.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

public class ScheduleAdapter extends MainItemAdapter<MainList.Data1Bean> {

    @Override
    protected CharSequence getText(MainList.Data1Bean item) {
        return item.TITLE + "  " + item.TIME;
    }
}
