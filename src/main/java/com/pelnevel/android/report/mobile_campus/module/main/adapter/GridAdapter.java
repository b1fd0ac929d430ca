/*
 * Lays app rows out four per line with vlayout's GridLayoutHelper; each cell is the base text row
 * with a fixed app icon above the item's YYMC value.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * Apps in a grid of four: icon and name.
 */
public class GridAdapter<T extends YDAPPInfo.DATABean> extends MainItemAdapter<T> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(4);
        // Off, so a last line with fewer than four apps keeps the four-column cell width.
        helper.setAutoExpand(false);
        return helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        TextView row = (TextView) holder.itemView;
        row.setGravity(Gravity.CENTER);
        // Every app shows the same bundled icon; nothing here loads an icon from the item.
        row.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mobile_campus_app_icon, 0, 0);
        return holder;
    }

    @Override
    protected CharSequence getText(T item) {
        return item.getYYMC();
    }
}
