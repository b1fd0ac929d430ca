/*
 * Binds file entries into rows of name, time and checkbox, and forwards taps and long presses to
 * one listener with the row's position and checkbox. Selection state lives in a SparseArray that
 * the caller owns and keys by position. A row shows checked when any value is stored for it, so
 * the caller adds or removes keys. Toggling selectMode rebinds every row.
 */
package com.pelnevel.android.report.mobile_campus.module.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.entity.FileEntity;

import java.util.ArrayList;

/**
 * 文件列表：文件名、修改时间和选择框；选择框只在选择模式下显示，选中状态来自共享的 selection
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {
    /**
     * A key's presence means selected, whatever its Boolean value; keys are positions, so after
     * setData they refer to whichever entry now holds that position.
     */
    private final SparseArray<Boolean> selection;
    private ArrayList<FileEntity> data = new ArrayList<>();
    private boolean selectMode;
    private OnItemClickListener listener;

    public FileListAdapter(SparseArray<Boolean> selection) {
        this.selection = selection;
    }

    /**
     * Keeps the given list itself, not a copy; getItemCount treats null as zero rows.
     */
    public void setData(ArrayList<FileEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FileEntity entity = data.get(position);
        holder.name.setText(entity.fileName);
        holder.time.setText(entity.createTime);
        holder.box.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // get returns null only for missing keys, so an entry stored as false still shows checked.
        holder.box.setChecked(selection.get(position) != null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so a row moved after binding reports its
                    // current index; it is NO_POSITION (-1) while a layout is pending.
                    listener.onItemClick(holder.getAdapterPosition(), holder.box);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition(), holder.box);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CheckBox box);

        void onItemLongClick(int position, CheckBox box);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, time;
        final CheckBox box;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.file_name);
            time = itemView.findViewById(R.id.file_time);
            box = itemView.findViewById(R.id.file_check);
        }
    }
}
