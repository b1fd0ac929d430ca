/*
 * Shows a single empty row drawn as a fixed-height coloured gap, reusing the base item adapter's
 * holder and replacing its padding, height and background.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelnevel.android.report.mobile_campus.R;

import java.util.Collections;

/**
 * The grey gap between two sections.
 */
public class SpaceAdapter extends MainItemAdapter<String> {

    public SpaceAdapter() {
        // The single empty string gives exactly one row with no text.
        setData(Collections.singletonList(""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setPadding(0, 0, 0, 0);
        // Eight density-independent pixels converted to pixels; at density 2.0 the minimum height
        // is 16 px, and the cast drops any fraction.
        holder.itemView.setMinimumHeight((int) (8 * parent.getResources().getDisplayMetrics().density));
        holder.itemView.setBackgroundResource(R.color.mobile_campus_space_color);
        return holder;
    }

    @Override
    protected CharSequence getText(String item) {
        return item;
    }
}
