/*
 * Inflates one row layout without attaching it to the parent, then fills its title and value. The
 * caller adds getView() to a container itself.
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ContactResources;

/**
 * One "label: value" row of the person detail.
 */
public class InfoItemView {
    private final View view;

    public InfoItemView(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_info_item, parent, false);
    }

    public void setContent(String label, String value, String colorHex) {
        ((TextView) view.findViewById(ContactResources.Id.tvTitle)).setText(label);
        TextView valueView = (TextView) view.findViewById(ContactResources.Id.tvSub);
        valueView.setText(value);
        // colorHex must be in a form that Color.parseColor accepts, such as "#333333". Otherwise
        // parseColor throws IllegalArgumentException.
        valueView.setTextColor(Color.parseColor(colorHex));
    }

    public void setClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }
}
