/*
 * Lists exams from a list the caller owns, so the caller must call notifyDataSetChanged after
 * changing that list. Every row uses one shared layout showing course name, time and place.
 */
package com.pelnevel.android.lyyd.examination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;

import java.util.List;

/**
 * Exam rows: course, time and place. View type 1 is an exam the school arranged (LX "1"), type 2
 * one the user added (LX "2").
 */
public class ComingExamListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ComingExamEntity> exams;

    public ComingExamListAdapter(Context context, List<ComingExamEntity> exams) {
        this.context = context;
        this.exams = exams;
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public ComingExamEntity getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only LX "2" gives type 2. "1", null or any other value gives 1, so LX values "1", "2"
        // and null map to 1, 2 and 1. Both types stay below getViewTypeCount.
        return "2".equals(exams.get(position).getLX()) ? 2 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both view types inflate the same layout, so any recycled row can be refilled as it
            // is.
            convertView = LayoutInflater.from(context).inflate(R.layout.examination_item_exam, parent, false);
        }
        ComingExamEntity exam = exams.get(position);
        ((TextView) convertView.findViewById(R.id.tv_exam_name)).setText(exam.getKMMC());
        ((TextView) convertView.findViewById(R.id.tv_exam_time)).setText(exam.getKSSJ());
        ((TextView) convertView.findViewById(R.id.tv_exam_place)).setText(exam.getKSDD());
        return convertView;
    }
}
