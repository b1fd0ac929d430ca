/*
 * Shows a picker field as a tappable text of names. The tap hands this widget to the
 * PickerCallback, which opens a selector and later calls setSelection or setDocNumber. ids and
 * names are kept as parallel lists: the names are shown, and on getValue the ids become fieldValue
 * and the names fieldAnotherValue.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.oa.todo.widget.callback.PickerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * People, departments or a document number chosen in a selector that a tap asks the callback to
 * open. The value is the chosen ids (fieldValue) with their names (fieldAnotherValue), comma-separated.
 */
public class PickerWidget<T extends FormEntity> extends FormWidget<T> {
    private final TextView namesView;
    private List<String> ids = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    public PickerWidget(Context context, LinearLayout container, final PickerCallback callback) {
        super(context, container);
        namesView = new TextView(context);
        namesView.setHint("请选择");
        namesView.setPadding(0, 16, 0, 16);
        namesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPicked(PickerWidget.this);
            }
        });
        addInput(namesView);
    }

    public int getSelectedCount() {
        return ids.size();
    }

    public void setSelection(List<String> ids, List<String> names) {
        // The given lists are kept as they are, not copied.
        this.ids = ids;
        this.names = names;
        // Names are shown joined by "、" but stored joined by ","; names "A" and "B" show as "A、B".
        namesView.setText(TextUtils.join("、", names));
    }

    public void setDocNumber(String docNumber) {
        List<String> number = new ArrayList<>();
        number.add(docNumber);
        // The one number serves as both the id and the name.
        setSelection(number, number);
    }

    @Override
    protected void showValue(String value) {
        // fieldValue holds the ids and fieldAnotherValue the names, each comma-separated.
        setSelection(split(value), split(config.fieldAnotherValue));
    }

    @Override
    protected String readValue() {
        return TextUtils.join(",", ids);
    }

    @Override
    public T getValue() {
        // The names are written first; super.getValue() then stores the ids through readValue.
        config.fieldAnotherValue = TextUtils.join(",", names);
        return super.getValue();
    }
}
