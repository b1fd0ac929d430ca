/*
 * Base of every form field input. It builds the labelled vertical layout and keeps the bound
 * config, and it leaves showing and reading the value to each subclass through showValue and
 * readValue. A field is used in order: construct, bind, then isValid and getValue, which both call
 * readValue.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One form field: its label (fieldScreenName) over the input of its type. The view is not added to
 * the container; the caller decides. getValue() writes the input into the bound config and returns
 * it. A field whose fieldNullable is "false" must not be left empty.
 */
public abstract class FormWidget<T extends FormEntity> {
    protected final Context context;
    /**
     * Set by bind(), so everything that reads it needs bind() to have run first.
     */
    protected T config;
    private final LinearLayout view;
    private final TextView label;

    public FormWidget(Context context, LinearLayout container) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(24, 16, 24, 16);
        label = new TextView(context);
        view.addView(label);
    }

    /** Puts the field's input under its label. */
    protected void addInput(View input) {
        view.addView(input);
    }

    public View getView() {
        return view;
    }

    public void bind(T config) {
        // config is set before showValue because subclasses read config.fieldDataDetail there.
        this.config = config;
        label.setText(config.fieldScreenName);
        showValue(config.fieldValue == null ? "" : config.fieldValue);
    }

    protected abstract void showValue(String value);

    protected abstract String readValue();

    public boolean isValid() {
        // Only the exact text "false" makes a field required, and a value made only of blanks
        // counts as empty.
        return !"false".equals(config.fieldNullable) || !TextUtils.isEmpty(readValue().trim());
    }

    public String getErrorMessage() {
        return config.fieldScreenName + "不能为空";
    }

    public T getValue() {
        config.fieldValue = readValue();
        return config;
    }

    /** The comma-separated items of a value or of fieldDataDetail (the options). */
    static List<String> split(String text) {
        // Returns a new list that can be changed, which SelectWidget needs to insert its empty
        // entry; "a,,b" gives a, an empty item, then b.
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(text.split(",")));
    }
}
