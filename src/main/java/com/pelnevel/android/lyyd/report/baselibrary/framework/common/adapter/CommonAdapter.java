/*
 * Base list adapter over a list and one item layout. getView gets a recycled or new ViewHolder,
 * then passes it with the item and position to the subclass's convert to fill.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter with one item layout; subclasses bind an item in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    private final int itemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(ViewHolder vh, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Reads the list directly. Valid positions run from 0 to getCount minus one.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
