/*
 * Lists CheckRecord items, showing each record's JCJLMC. Besides setData, it edits the current
 * list in place: updateItem renames the first record whose XLH matches, and deleteItem removes it,
 * each then notifying the view. setData keeps the caller's list reference, so deleteItem also
 * removes from that list.
 */
package com.pelnevel.android.lyyd.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.entity.CheckRecord;

import java.util.ArrayList;
import java.util.List;

public class InspectionRecordAdapter extends BaseAdapter {
    private List<CheckRecord> data;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<CheckRecord> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * data and every visited XLH must be non-null. The loop stops at the first match, and a miss
     * still calls notifyDataSetChanged with nothing changed.
     */
    public void updateItem(String recordXlh, String newRecordName) {
        for (CheckRecord item : data) {
            if (item.XLH.equals(recordXlh)) {
                item.JCJLMC = newRecordName;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void deleteItem(String recordXlh) {
        // Matches are collected first and removed after the loop, so the list is not changed while
        // the for-each iterator walks it.
        List<CheckRecord> deleteData = new ArrayList<>();
        for (CheckRecord item : data) {
            if (item.XLH.equals(recordXlh)) {
                deleteData.add(item);
                break;
            }
        }
        data.removeAll(deleteData);
        notifyDataSetChanged();
    }

    @Override
    public CheckRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.inspection_item_record, parent, false);
            viewHolder.contentView = convertView.findViewById(R.id.tvContent);
            viewHolder.weekView = convertView.findViewById(R.id.tvWeek);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CheckRecord record = getItem(position);
        // The row label reads JCJLMC, so a rename done by updateItem shows after its notify.
        viewHolder.weekView.setText(record.JCJLMC);
        return convertView;
    }

    static class ViewHolder {
        TextView weekView;
        TextView contentView;
    }


}
