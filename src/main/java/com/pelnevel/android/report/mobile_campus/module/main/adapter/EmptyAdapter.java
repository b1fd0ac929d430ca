/*
 * One fixed row, built in the constructor, with the given picture above the given text.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

/**
 * The placeholder of a section without items: a picture and a line of text.
 */
public class EmptyAdapter extends MainItemAdapter<String> {
    private final int imageRes;

    public EmptyAdapter(int imageRes, String text) {
        this.imageRes = imageRes;
        // A single-item list makes the count 1, so the placeholder always shows one row.
        setData(Collections.singletonList(text));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        TextView row = (TextView) holder.itemView;
        row.setGravity(Gravity.CENTER);
        // The second slot is the top, so the picture sits above the text; 0 leaves the other sides
        // empty.
        row.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        return holder;
    }

    @Override
    protected CharSequence getText(String item) {
        return item;
    }
}
