/*
 * Shows a free-text field as a multi-line input at least three lines high; the value is shown and
 * read back exactly as typed, with no trimming on read.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

/**
 * A text field of several lines, e.g. an opinion.
 */
public class TextAreaWidget<T extends FormEntity> extends FormWidget<T> {
    private final EditText editText;

    public TextAreaWidget(Context context, LinearLayout container) {
        super(context, container);
        editText = new EditText(context);
        editText.setMinLines(3);
        addInput(editText);
    }

    @Override
    protected void showValue(String value) {
        editText.setText(value);
    }

    @Override
    protected String readValue() {
        return editText.getText().toString();
    }
}
