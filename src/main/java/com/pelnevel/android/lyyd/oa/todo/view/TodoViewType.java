/*
 * Lists every field type a form can have, each tied to the fixed text the server uses for it;
 * getType() returns that text unchanged.
 */
package com.pelnevel.android.lyyd.oa.todo.view;

/**
 * The form field types; getType() is the server's fieldType and the selectors' "mode".
 */
public enum TodoViewType {
    INPUT("input"), SELECT("select"), CHECKBOX("checkbox"), Radio("radio"), DATE("date"), TEXTAREA("textarea"),
    SINGLE_USER_PICKER("singleUserPicker"), MULTI_USER_PICKER("multiUserPicker"),
    SINGLE_DEPT_PICKER("singleDeptPicker"), MULTI_DEPT_PICKER("multiDeptPicker"), DOC_NUMBER_PICKER("docNumberPicker");

    private final String type;

    TodoViewType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
