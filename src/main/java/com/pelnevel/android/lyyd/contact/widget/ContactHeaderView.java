/*
 * Builds the history title row from the same search-group layout the footer uses, with only its
 * label different. getView returns that one inflated view for the host to add as a header.
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ContactResources;

/**
 * Title row above the search history.
 */
public class ContactHeaderView {
    private final View view;

    public ContactHeaderView(Context context, ExpandableListView parent) {
        // Inflated against parent but not attached; the list places the header itself.
        view = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_search_group, parent, false);
        ((TextView) view.findViewById(ContactResources.Id.tvTitle)).setText("历史搜索");
    }

    public View getView() {
        return view;
    }
}
