/*
 * Holds a one-line text input. bindTopRadio links it to a RadioWidget, and from then on isTop()
 * decides, on every change of that radio, whether the input is enabled, what readValue returns and
 * whether validation applies.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

/**
 * A one-line text field. Bound to the "isTop" radio it is the "top" field (置顶时限): it can be
 * filled, and counts, only while that radio says "是".
 */
public class InputWidget<T extends FormEntity> extends FormWidget<T> {
    private final EditText editText;
    private RadioWidget topRadio;

    public InputWidget(Context context, LinearLayout container) {
        super(context, container);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addInput(editText);
    }

    public void bindTopRadio(RadioWidget radio) {
        topRadio = radio;
        // Replaces any listener already on the radio's group. Call this after the radio is bound,
        // or the first state reads an empty choice and disables the input.
        radio.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                editText.setEnabled(isTop());
            }
        });
        editText.setEnabled(isTop());
    }

    private boolean isTop() {
        return topRadio == null || "是".equals(topRadio.readValue());
    }

    @Override
    protected void showValue(String value) {
        editText.setText(value);
    }

    @Override
    protected String readValue() {
        // When the radio is not on "是", the stored value becomes empty whatever was typed.
        return isTop() ? editText.getText().toString() : "";
    }

    @Override
    public boolean isValid() {
        return !isTop() || super.isValid();
    }
}
