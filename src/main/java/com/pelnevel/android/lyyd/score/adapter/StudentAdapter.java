/*
 * Backs a ListView of students with the platform's two-line row layout, xm on the first line and
 * xh on the second. setData replaces the list and notifies, turning null into an empty list.
 * getView reuses a recycled row when the list hands one back.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.entity.StudentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of students: the name, and the student number under it.
 */
public class StudentAdapter extends BaseAdapter {
    private List<StudentEntity> data = new ArrayList<>();

    public void setData(List<StudentEntity> list) {
        // Null becomes an empty list, so getCount returns 0 instead of throwing.
        data = list == null ? new ArrayList<StudentEntity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the two-line layout, so only a fresh row is inflated; both
        // kinds get their text set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        StudentEntity student = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(student.xm);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(student.xh);
        return convertView;
    }
}
