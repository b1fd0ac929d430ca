/*
 * Keeps an inflated item view and the position it last showed. get reuses the holder stored in a
 * recycled view's tag instead of inflating again.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item view of a CommonAdapter; the view's tag is its ViewHolder.
 */
public class ViewHolder {
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with the parent but without attaching applies the layout's own params, and
        // leaves adding the view to the list.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView, or inflates a new item.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have been made here, because its tag is cast back to
        // ViewHolder.
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
        // The position is reset on every reuse, so getPosition matches the row shown now.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
