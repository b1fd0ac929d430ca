/*
 * Shows a date field as a tappable text. The tap opens a date picker and the picked date is
 * written into that text, which is also where the value is read from.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date (yyyy-MM-dd) chosen in the date picker that a tap opens.
 */
public class DateWidget<T extends FormEntity> extends FormWidget<T> {
    private final TextView dateView;

    public DateWidget(Context context, LinearLayout container) {
        super(context, container);
        dateView = new TextView(context);
        dateView.setHint("请选择日期");
        dateView.setPadding(0, 16, 0, 16);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                // The picker always opens on today's date, not on the date already shown.
                new DatePickerDialog(DateWidget.this.context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month counts from 0, hence month + 1: month 0 and day 5
                        // become "-01-05" after the year.
                        dateView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        addInput(dateView);
    }

    @Override
    protected void showValue(String value) {
        // The stored text is shown as it is, with no check that it fits the pattern.
        dateView.setText(value);
    }

    @Override
    protected String readValue() {
        return dateView.getText().toString();
    }
}
