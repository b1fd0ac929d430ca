/*
 * Shows a single-choice field as a horizontal radio group that is rebuilt on each bind, and reads
 * back the text of the checked button.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

/**
 * One radio button per option in fieldDataDetail; the value is the chosen option.
 */
public class RadioWidget<T extends FormEntity> extends FormWidget<T> {
    /**
     * Visible to the package so that InputWidget can listen to its changes.
     */
    final RadioGroup group;

    public RadioWidget(Context context, LinearLayout container) {
        super(context, container);
        group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        addInput(group);
    }

    @Override
    protected void showValue(String value) {
        group.removeAllViews();
        for (String option : split(config.fieldDataDetail)) {
            RadioButton button = new RadioButton(context);
            // RadioGroup.check works by view id, so each new button gets a unique one.
            button.setId(RadioButton.generateViewId());
            button.setText(option);
            group.addView(button);
            if (option.equals(value)) {
                group.check(button.getId());
            }
        }
    }

    @Override
    protected String readValue() {
        RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        // With nothing checked the id is -1, no view is found, and the value is empty.
        return checked == null ? "" : checked.getText().toString();
    }
}
