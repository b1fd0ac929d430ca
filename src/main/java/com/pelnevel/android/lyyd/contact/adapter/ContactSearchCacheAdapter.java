/*
 * Lists saved search entries by name, each with a remove icon. Tapping the icon only hands the
 * bean to OnClickRemoveListener; entries leave the list when remove or clear is called, which
 * change the list passed to setDatas in place and redraw.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;

import java.util.List;

public class ContactSearchCacheAdapter extends BaseAdapter {

    /**
     * Returns the same list the adapter displays, so changes made to it show up after the next
     * notifyDataSetChanged.
     */
    public List<SearchAddressBook.AddressBookListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SearchAddressBook.AddressBookListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Removes the bean by List.remove equality and redraws; requires setDatas to have supplied a
     * non-null list.
     */
    public void remove(SearchAddressBook.AddressBookListBean bean) {
        datas.remove(bean);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the caller's list in place rather than a copy, so every holder of that reference
        // sees it empty.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public SearchAddressBook.AddressBookListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder holder;
        // Only a null convertView triggers inflation; recycled views are taken to carry the holder
        // set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater
                    .from(context)
                    .inflate(ContactResources.Layout.mobile_campus_contact_view_search_cache, parent, false);

            holder.nameView = (TextView) convertView.findViewById(ContactResources.Id.tvName);
            holder.removeView = (ImageView) convertView.findViewById(ContactResources.Id.imgRemove);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SearchAddressBook.AddressBookListBean bean = getItem(position);

        holder.nameView.setText(bean.XM);

        // Replaced on every bind so the bean reported is the one now shown in this row.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickRemoveListener != null) {
                    onClickRemoveListener.onRemove(bean);
                }
            }
        });
        return convertView;
    }

    public void setOnClickRemoveListener(OnClickRemoveListener onClickRemoveListener) {
        this.onClickRemoveListener = onClickRemoveListener;
    }

    /**
     * Package-private, so classes in this package can reach it directly as well as through
     * getDatas.
     */
    List<SearchAddressBook.AddressBookListBean> datas;

    private OnClickRemoveListener onClickRemoveListener;

    public interface OnClickRemoveListener {
        void onRemove(SearchAddressBook.AddressBookListBean bean);
    }

    static class ViewHolder {
        TextView nameView;
        ImageView removeView;
    }

}
