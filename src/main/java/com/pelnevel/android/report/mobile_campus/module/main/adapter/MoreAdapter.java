/*
 * One fixed "more" row; setOnMoreClickListener adapts a plain View.OnClickListener to the base
 * item listener, dropping the item and position.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;

import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.util.Collections;

/**
 * The "more" row under a section.
 */
public class MoreAdapter extends MainItemAdapter<String> {

    public MoreAdapter() {
        setData(Collections.singletonList("查看更多 >"));
    }

    /**
     * Replaces any item listener set before; only the tapped view is passed on.
     */
    public void setOnMoreClickListener(final View.OnClickListener listener) {
        setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View v, String item, int position) {
                listener.onClick(v);
            }
        });
    }

    @Override
    protected CharSequence getText(String item) {
        return item;
    }
}
