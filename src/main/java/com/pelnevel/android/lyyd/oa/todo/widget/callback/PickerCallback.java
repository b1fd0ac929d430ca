/*
 * The widget is passed along so the selector's result can be set back on it.
 */
package com.pelnevel.android.lyyd.oa.todo.widget.callback;

import com.pelnevel.android.lyyd.oa.todo.widget.PickerWidget;

/**
 * Told when a picker field is tapped, to open its selector.
 */
public interface PickerCallback {
    void onPicked(PickerWidget widget);
}
