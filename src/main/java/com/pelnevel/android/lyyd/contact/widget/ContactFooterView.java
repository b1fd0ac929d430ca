/*
 * Inflates the search-group row against the history list without attaching it and gives it a fixed
 * clear-history label. getView returns that same view every time, so the host adds it once as a
 * footer and wires its click.
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ContactResources;

/**
 * Row below the search history that clears it (the host sets its click listener).
 */
public class ContactFooterView {
    private final View view;

    public ContactFooterView(Context context, ExpandableListView parent) {
        // Passing parent lets the row's layout params resolve; attachToRoot is false because the
        // list places the footer itself.
        view = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_search_group, parent, false);
        ((TextView) view.findViewById(ContactResources.Id.tvTitle)).setText("清空搜索历史");
    }

    public View getView() {
        return view;
    }
}
