/*
 * Shows one picture row under a section title. The constructor takes the title adapter and
 * installs a click listener on it that flips folded and refreshes, so the count switches between 1
 * and 0. The height field is read only when a view is created, so setHeight must run before the
 * rows are laid out.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * One picture of the given height (dp) under its section title; a tap on the title folds it away or back.
 */
public class ImageAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private String url;
    private int height;
    private boolean folded;

    public ImageAdapter(MainGroupTitleAdapter titleAdapter) {
        // This replaces any title click listener set earlier, since the title adapter keeps only
        // one listener.
        titleAdapter.setOnTitleClickListener(new MainGroupTitleAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, MainGroupTitleAdapter.MainGroupTitleType type) {
                folded = !folded;
                notifyDataSetChanged();
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.mobile_campus_image_placeholder);
        // Height in dp times density: 180 dp at density 2.0 gives 360 px.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * parent.getResources().getDisplayMetrics().density)));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Folded gives 0, so the row and its space disappear until the title is tapped again.
        return folded ? 0 : 1;
    }
}
