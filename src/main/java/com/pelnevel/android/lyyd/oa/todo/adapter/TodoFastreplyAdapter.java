/*
 * Feeds a list view with quick-reply texts, one row per string, using the platform's single-choice
 * row layout. setDatas swaps the whole list and refreshes the view, and getItem returns the text
 * so the chosen row can be read by position.
 */
package com.pelnevel.android.lyyd.oa.todo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The quick replies, one single-choice row each.
 */
public class TodoFastreplyAdapter extends BaseAdapter {
    private ArrayList<String> datas = new ArrayList<>();

    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform's row layout is a text view, which the cast below relies
            // on.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
