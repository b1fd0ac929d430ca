/*
 * Adapts the item count and texts a subclass supplies to the BaseAdapter calls a WheelView makes,
 * building each row from the platform's single-choice list item.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of a WheelView: a subclass gives the item count and each item's text.
 */
public abstract class AbstractWheelTextAdapter extends BaseAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemCount();

    protected abstract CharSequence getItemText(int index);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they stay tied to an item only while the order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // That layout's root is a checkable text view, which is why the cast below holds and
            // why the list's checked row shows a mark.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView).setText(getItemText(position));
        return convertView;
    }
}
