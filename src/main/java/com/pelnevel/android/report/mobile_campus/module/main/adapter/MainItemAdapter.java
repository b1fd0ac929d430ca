/*
 * Base of the home feed text adapters: it holds the item list and one click listener, builds plain
 * padded TextView rows and fills each one with getText of its item. Subclasses change only the
 * layout, the row styling and getText, and setData refreshes the whole adapter.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one home feed section, one text row each; a tap goes to the item click listener.
 */
public abstract class MainItemAdapter<T> extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private List<T> data = new ArrayList<>();
    private ItemClickListener<T> listener;

    public void setData(List<T> data) {
        // Keeps the given list itself, not a copy; later changes to it show only after another
        // notify.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one.
     */
    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    protected abstract CharSequence getText(T item);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createRow(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item and position are captured at bind time, but the listener is read at click time,
        // so one set after binding still gets the clicks.
        final T item = data.get(position);
        ((TextView) holder.itemView).setText(getText(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, possible through setData(null), counts as 0 items.
        return data == null ? 0 : data.size();
    }

    static TextView createRow(Context context) {
        TextView row = new TextView(context);
        // 12 dp on each side: density 2.0 gives 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
