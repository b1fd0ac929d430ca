/*
 * Lists the courses of one shared grid cell, each as its name and place, with the list positioned
 * at the given index. Tapping a row opens CourseDetailActivity for that course and closes the
 * dialog.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.timetable.view.CourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses that share one cell of the week grid; tapping one opens its detail.
 */
public class CourseListDialog extends Dialog {

    public CourseListDialog(final Context context, final List<ScheduleOfTermEntity> courses, int index, final boolean isCurrentTerm) {
        super(context);
        List<String> names = new ArrayList<>();
        for (ScheduleOfTermEntity course : courses) {
            names.add(course.getKcmc() + "  " + course.getSkdd());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // setSelection only positions the list so that row is in view; the click handler ignores
        // index and uses the tapped position.
        listView.setSelection(index);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the course itself as bean, whether it belongs to the
                // current term as term, and its xlh as a separate extra; the row order matches
                // courses, so position indexes it directly.
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra("bean", courses.get(position));
                intent.putExtra("term", isCurrentTerm);
                intent.putExtra("xlh", courses.get(position).getXlh());
                context.startActivity(intent);
                // The dialog is dismissed right after the detail starts, so coming back from the
                // detail returns to the grid rather than to this list.
                dismiss();
            }
        });
        setContentView(listView);
    }
}
