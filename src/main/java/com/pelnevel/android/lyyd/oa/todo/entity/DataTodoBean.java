package com.pelnevel.android.lyyd.oa.todo.entity;

/**
 * A to-do of the home feed; the same row as the to-do list's.
 */
public class DataTodoBean extends RowsBean {
}
