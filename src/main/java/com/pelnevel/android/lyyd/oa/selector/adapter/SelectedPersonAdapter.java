/*
 * Shows department groups and their people with check marks, and keeps the chosen people from all
 * groups in one map keyed by GH. A person ticked in two groups is therefore one entry. The map
 * survives setData, so choices stay ticked after a new search, and the caller reads it through
 * getSelectedUserMap. Rows use Android's built-in list layouts.
 */
package com.pelnevel.android.lyyd.oa.selector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.selector.entity.SearchSelect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The person search's groups (departments) and people. A tap on a person ticks or unticks them
 * (kept in the selected map by GH) and then tells the listener.
 */
public class SelectedPersonAdapter extends BaseExpandableListAdapter {
    private ArrayList<SearchSelect> data = new ArrayList<>();
    /**
     * Returned by reference, so the caller sees and can change the live selection.
     */
    private final HashMap<String, SearchSelect.UserListBean> selectedUserMap = new HashMap<>();
    private ExpandableListView.OnChildClickListener listener;

    public void setData(ArrayList<SearchSelect> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        this.listener = listener;
    }

    public HashMap<String, SearchSelect.UserListBean> getSelectedUserMap() {
        return selectedUserMap;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose userList is null shows no children.
        return data.get(groupPosition).userList == null ? 0 : data.get(groupPosition).userList.size();
    }

    @Override
    public SearchSelect getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public SearchSelect.UserListBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).userList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_expandable_list_item_1 is a TextView, and the cast below relies
            // on that.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).BMMC);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_multiple_choice is a CheckedTextView, and the casts
            // below and in the click handler rely on that.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final SearchSelect.UserListBean user = getChild(groupPosition, childPosition);
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(user.XM);
        // The check mark is recomputed on every bind, because a recycled row may still carry
        // another person's state.
        textView.setChecked(selectedUserMap.containsKey(user.GH));
        // A new listener is set on every bind and captures this row's user, so a recycled row
        // always acts for the person it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns the old entry when the person was selected, which unticks them; a
                // null result means they were not selected, so they are added. For example, a
                // first tap adds GH "a" and a second tap removes it.
                if (selectedUserMap.remove(user.GH) == null) {
                    selectedUserMap.put(user.GH, user);
                }
                ((CheckedTextView) v).setChecked(selectedUserMap.containsKey(user.GH));
                if (listener != null) {
                    // The row's own click handler takes the place of the list's child-click
                    // handling, so the listener is called by hand. childPosition is passed as the
                    // id as well, matching getChildId.
                    listener.onChildClick((ExpandableListView) parent, v, groupPosition, childPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
