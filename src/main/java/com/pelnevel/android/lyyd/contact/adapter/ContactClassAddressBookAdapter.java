/*
 * Binds a flat list of ClassAddressBook entries to rows showing a lettered circle, the name and
 * the value of SJHM, with a call icon. Data arrives through setData, and a tap on the call icon is
 * reported by row position to an OnClickPhoneListener, which can fetch the entry again through
 * getItem.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.entity.ClassAddressBook;

import java.util.ArrayList;

public class ContactClassAddressBookAdapter extends BaseAdapter {

    /**
     * Replaces the list and redraws; null shows an empty list because getCount treats it as zero
     * rows.
     */
    public void setData(ArrayList<ClassAddressBook> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ClassAddressBook getItem(int position) {
        // Assumes setData supplied a non-null list and that position is within its range.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // A recycled view without a holder tag is inflated again, so the cast in the else branch
        // always finds a ViewHolder.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_classaddressbook, parent, false);
            holder.imageView = ((ImageView) convertView.findViewById(ContactResources.Id.img));
            holder.nameView = ((TextView) convertView.findViewById(ContactResources.Id.tvName));
            holder.subView = ((TextView) convertView.findViewById(ContactResources.Id.tvSub));
            holder.iconView = ((TextView) convertView.findViewById(ContactResources.Id.icon));
            holder.msgView = ((ImageView) convertView.findViewById(ContactResources.Id.imgMsg));
            holder.phoneView = ((ImageView) convertView.findViewById(ContactResources.Id.imgPhone));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassAddressBook contact = getItem(position);
        // The circle shows the first character of XM, e.g. "Li" gives "L"; an empty name gets a
        // blank circle but still receives a colour.
        if (!TextUtils.isEmpty(contact.XM)) {
            holder.iconView.setText(contact.XM.substring(0, 1));
            setTextBackground(position, holder.iconView);
        } else {
            holder.iconView.setText("");
            setTextBackground(position, holder.iconView);
        }
        holder.nameView.setText(contact.XM);
        if (!TextUtils.isEmpty(contact.SJHM)) {
            holder.subView.setVisibility(View.VISIBLE);
        } else {
            holder.subView.setVisibility(View.GONE);
        }
        // The text is set even when the view is hidden, so a recycled row never keeps the previous
        // entry's SJHM.
        holder.subView.setText(contact.SJHM);
        holder.subView.setEnabled(false);

        // The call icon is shown only when SJHM has text.
        if (TextUtils.isEmpty(contact.SJHM)) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
        }

        // position is captured (hence final) and the listener is replaced on every bind, so the
        // callback always reports the row currently displayed.
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPhoneListener != null) {
                    onClickPhoneListener.onPhoneClick(v, position);
                }
            }
        });


        return convertView;
    }

    /**
     * Picks one of four circle drawables from position % 4, e.g. row 6 gives 2 and the yellow
     * circle, so adjacent rows cycle through green, pink, yellow and blue.
     */
    private void setTextBackground(int position, TextView view) {
        switch (position % 4) {
            case 0: {
                view.setBackgroundResource(ContactResources.Drawable.green_circle);
                break;
            }
            case 1: {
                view.setBackgroundResource(ContactResources.Drawable.pink_circle);
                break;
            }
            case 2:
                view.setBackgroundResource(ContactResources.Drawable.yellow_circle);
                break;
            case 3:
                view.setBackgroundResource(ContactResources.Drawable.blue_circle);
                break;
        }
    }

    public void setOnClickPhoneListener(OnClickPhoneListener onClickPhoneListener) {
        this.onClickPhoneListener = onClickPhoneListener;
    }

    /**
     * Receives the tapped icon view and the row position of the entry it belongs to.
     */
    public interface OnClickPhoneListener {
        void onPhoneClick(View v, int position);
    }

    private ArrayList<ClassAddressBook> data;
    private OnClickPhoneListener onClickPhoneListener;

    /**
     * Row views cached on the tag of each inflated row.
     */
    static class ViewHolder {
        ImageView phoneView;
        ImageView imageView;
        TextView iconView;
        TextView nameView;
        TextView subView;
        ImageView msgView;
    }
}
