/*
 * Shows each to-do as its subject followed by its start time, two spaces apart, in one line.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;

public class TodoAdapter extends MainItemAdapter<DataTodoBean> {

    @Override
    protected CharSequence getText(DataTodoBean item) {
        return item.subject + "  " + item.startTime;
    }
}
