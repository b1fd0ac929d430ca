/*
 * Reuses the base text row and restyles it when created: a centred app name, the banner colour and
 * a minimum height of 120 dp.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * Banner pictures, one wide block each with the app's name.
 */
public class BannerAdapter<T extends YDAPPInfo.DATABean> extends MainItemAdapter<T> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The cast holds because the base class builds every row with createRow, which returns a
        // TextView.
        TextView row = (TextView) holder.itemView;
        row.setGravity(Gravity.CENTER);
        // Converts dp to px by screen density: at density 3.0 the row is at least 360 px tall.
        row.setMinHeight((int) (120 * parent.getResources().getDisplayMetrics().density));
        row.setBackgroundResource(R.color.mobile_campus_banner_color);
        return holder;
    }

    @Override
    protected CharSequence getText(T item) {
        return item.getYYMC();
    }
}
