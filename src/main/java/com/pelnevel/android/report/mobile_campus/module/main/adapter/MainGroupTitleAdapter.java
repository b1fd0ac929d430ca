/*
 * One-row title adapter: the constructor seeds a single empty item so the count is 1. getText
 * ignores that item and shows the title, else the type's text, else nothing. Clicks go to one
 * OnTitleClickListener along with the current type.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.util.Collections;

/**
 * The title row of a section: the server's name, else the name of its type; an optional icon on the right.
 */
public class MainGroupTitleAdapter extends MainItemAdapter<String> {
    private String title;
    private MainGroupTitleType type;
    private int rightIcon;

    public enum MainGroupTitleType {
        /**
         * Each constant's text is the section label shown when no title was given.
         */
        MAIN_RECEIVE("收文"), MAIN_TODO("待办事项"), MAIN_NOTICE("通知公告"), MAIN_NEWS("新闻"), MAIN_SCHEDULE("日程安排");

        private final String text;

        MainGroupTitleType(String text) {
            this.text = text;
        }
    }

    public interface OnTitleClickListener {
        void onTitleClick(View v, MainGroupTitleType type);
    }

    public MainGroupTitleAdapter() {
        this(null);
    }

    public MainGroupTitleAdapter(String title) {
        this.title = title;
        // The "" item exists only to make one row; its value is never shown.
        setData(Collections.singletonList(""));
    }

    public void setType(MainGroupTitleType type) {
        this.type = type;
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setOnTitleClickListener(final OnTitleClickListener listener) {
        setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View v, String item, int position) {
                // type is read at click time, so a later setType is still reported.
                listener.onTitleClick(v, type);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The icon is set on every bind; rightIcon 0 clears it, and a new rightIcon shows only
        // after the row is bound again.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ((TextView) holder.itemView).getPaint().setFakeBoldText(true);
        return holder;
    }

    @Override
    protected CharSequence getText(String item) {
        // Example: a null title with type MAIN_NEWS shows that constant's text; both null shows an
        // empty row.
        return title != null ? title : type != null ? type.text : "";
    }
}
