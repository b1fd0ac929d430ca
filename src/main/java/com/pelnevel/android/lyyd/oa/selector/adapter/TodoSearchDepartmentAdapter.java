/*
 * Shows each department with its head count in Android's multiple-choice row. setData replaces the
 * list and redraws it. The adapter itself keeps no record of which rows are ticked.
 */
package com.pelnevel.android.lyyd.oa.selector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.selector.entity.Department;

import java.util.ArrayList;

/**
 * The departments found, one tickable row each with its number of people.
 */
public class TodoSearchDepartmentAdapter extends BaseAdapter {
    private ArrayList<Department.DepartmentListBean> data = new ArrayList<>();

    public void setData(ArrayList<Department.DepartmentListBean> data) {
        // The caller's list is kept itself, not copied.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Department.DepartmentListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        Department.DepartmentListBean bean = getItem(position);
        ((TextView) convertView).setText(bean.BMMC + "（" + bean.count + "人）");
        return convertView;
    }
}
