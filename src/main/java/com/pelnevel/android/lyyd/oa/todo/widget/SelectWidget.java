/*
 * Shows a choice field as a spinner over the options plus a leading empty entry, and reads back
 * the entry at the selected position.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

import java.util.List;

/**
 * A drop-down of the options in fieldDataDetail; the first, empty entry means nothing chosen.
 */
public class SelectWidget<T extends FormEntity> extends FormWidget<T> {
    private final Spinner spinner;
    private List<String> options;

    public SelectWidget(Context context, LinearLayout container) {
        super(context, container);
        spinner = new Spinner(context);
        addInput(spinner);
    }

    @Override
    protected void showValue(String value) {
        options = split(config.fieldDataDetail);
        options.add(0, "");
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options));
        // With options "A,B" the list is "", A, B: value "B" selects position 2, while an unknown
        // value gives -1 and falls back to the empty entry.
        spinner.setSelection(Math.max(options.indexOf(value), 0));
    }

    @Override
    protected String readValue() {
        return options.get(Math.max(spinner.getSelectedItemPosition(), 0));
    }
}
