/*
 * Shows a multi-choice field as a row of check boxes that is rebuilt on each bind, and reads the
 * value back from the boxes that are ticked.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One check box per option in fieldDataDetail; the value is the ticked options, comma-separated.
 */
public class CheckboxWidget<T extends FormEntity> extends FormWidget<T> {
    private final LinearLayout boxes;

    public CheckboxWidget(Context context, LinearLayout container) {
        super(context, container);
        boxes = new LinearLayout(context);
        addInput(boxes);
    }

    @Override
    protected void showValue(String value) {
        List<String> checked = split(value);
        // The old boxes are removed so that a second bind does not double them.
        boxes.removeAllViews();
        for (String option : split(config.fieldDataDetail)) {
            CheckBox box = new CheckBox(context);
            box.setText(option);
            // A box is ticked only if its option equals an item exactly; with options "a,b,c" and
            // value "c,a", boxes a and c are ticked.
            box.setChecked(checked.contains(option));
            boxes.addView(box);
        }
    }

    @Override
    protected String readValue() {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            if (box.isChecked()) {
                checked.add(box.getText().toString());
            }
        }
        // The ticked options are joined in option order, so the example above reads back as "a,c";
        // nothing ticked gives an empty string.
        return TextUtils.join(",", checked);
    }
}
