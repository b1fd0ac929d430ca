/*
 * Displays a list of DepPhoneListBean entries as rows with a lettered circle, the name, the value
 * of SJHM and message and call icons. Icon taps go to a ChildClickListener, using the same codes
 * as AddressBookExpandableAdapter, 0 for message and 1 for call, with an empty string as the third
 * argument.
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

import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.entity.YellowType;

import java.util.List;

public class ContactYellowTypeAdapter extends BaseAdapter {

    /**
     * Optional; the click handlers skip the callback while it is null.
     */
    public void setOnContactListener(ChildClickListener onContactListener) {
        this.onContactListener = onContactListener;
    }

    /**
     * Replaces the list and redraws; null yields zero rows because getCount treats it as empty.
     */
    public void setDatas(List<YellowType.DepPhoneListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public YellowType.DepPhoneListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder holder;

        // Also re-inflates when a recycled view has no tag, so the holder cast in the else branch
        // always succeeds.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_yellow_type, parent, false);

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

        final YellowType.DepPhoneListBean bean = getItem(position);

        // The circle shows the first character of XM, e.g. "Zhao" gives "Z"; an empty name gets a
        // blank circle with the same colour rule.
        if (!TextUtils.isEmpty(bean.XM)) {
            holder.iconView.setText(bean.XM.substring(0, 1));
            setTextBackground(position, holder.iconView);
        } else {
            holder.iconView.setText("");
            setTextBackground(position, holder.iconView);
        }

        holder.nameView.setText(bean.XM);
        if (!TextUtils.isEmpty(bean.SJHM)) {
            holder.subView.setVisibility(View.VISIBLE);
        } else {
            holder.subView.setVisibility(View.GONE);
        }
        // Set even when hidden so a recycled row drops the previous entry's SJHM.
        holder.subView.setText(bean.SJHM);
        holder.subView.setEnabled(false);

        // Only the call icon's visibility depends on SJHM here; this method leaves the message
        // icon's visibility as the layout sets it.
        if (TextUtils.isEmpty(bean.SJHM)) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
        }

        holder.msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactListener != null) {
                    // Code 0 marks the message icon and code 1 the call icon below; both pass
                    // bean.SJHM and an empty string.
                    onContactListener.onContactClick(0, bean.SJHM,"");
                }
            }
        });

        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactListener != null) {
                    onContactListener.onContactClick(1, bean.SJHM,"");
                }
            }
        });
        return convertView;
    }

    /**
     * position % 4 chooses green, pink, yellow or blue, e.g. row 7 gives 3 and the blue circle, so
     * neighbouring rows differ.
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

    private ChildClickListener onContactListener;
    private List<YellowType.DepPhoneListBean> datas;

    /**
     * Row views cached on the tag of each inflated row.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageView phoneView;
        ImageView msgView;
        TextView iconView;
        TextView nameView;
        TextView subView;
    }
}
