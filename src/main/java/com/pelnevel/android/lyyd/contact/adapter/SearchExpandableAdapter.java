/*
 * Shows search results in an ExpandableListView, where each SearchAddressBook is a group titled by
 * bmmc and its addressBookList entries are the rows. setResults supplies a fresh result set, and
 * appendResults adds further pages. When a page continues the last group shown, its rows are
 * merged into that group instead of opening a new one. Rows show an avatar or initial, the name
 * and SJHM, and report message or phone clicks to the ChildClickListener together with the entry's
 * XLH.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;

import java.util.List;

/**
 * <P>描述：搜索数据</P>
 */
public class SearchExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setResults is called; getGroupCount treats null as no groups.
     */
    private List<SearchAddressBook> results;
    private ChildClickListener listener;

    //设置点击监听器
    public void setContactListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public void setResults(List<SearchAddressBook> list) {
        // Keeps the caller's list itself, and appendResults later adds to that same list.
        this.results = list;
        notifyDataSetChanged();
    }

    //追加数据
    public void appendResults(List<SearchAddressBook> list) {

        // Requires setResults to have supplied at least one group and list to be non-empty, since
        // it compares the first incoming group's bmdm with the last existing group's. Example:
        // last group bmdm A with 10 rows and incoming [A with 5, B with 3] leaves A with 15 rows
        // followed by a new group B.
        if (list.get(0).bmdm.equals(getGroupData(getGroupCount() - 1).bmdm)) {
            getGroupData(getGroupCount() - 1).addressBookList.addAll(list.get(0).addressBookList);
            // Drops the merged group from the caller's list before adding the rest, so it is not
            // shown a second time.
            list.remove(0);
            results.addAll(list);
        } else {
            results.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same result as addressBookList.size().
        return getGroupData(groupPosition).addressBookList.isEmpty() ? 0 : getGroupData(groupPosition).addressBookList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupData(groupPosition);
    }

    //获取组数据
    public SearchAddressBook getGroupData(int groupPosition) {
        return results.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildData(groupPosition, childPosition);
    }

    public SearchAddressBook.AddressBookListBean getChildData(int groupPosition, int childPosition) {
        // Indexes the group's list directly; getChildrenCount keeps childPosition within it.
        return getGroupData(groupPosition).addressBookList.get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        Context context = parent.getContext();
        ExpandableListView lv = (ExpandableListView) parent;

        // Expands each group as its header is drawn, so every result group stays open.
        lv.expandGroup(groupPosition);

        SearchGroupHolder groupHolder;
        if (v == null) {
            groupHolder = new SearchGroupHolder();
            v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_search_group, parent, false);
            groupHolder.titleView = (TextView) v.findViewById(ContactResources.Id.tvTitle);
            v.setTag(groupHolder);
        } else {
            groupHolder = (SearchGroupHolder) v.getTag();
        }

        SearchAddressBook sab = getGroupData(groupPosition);

        groupHolder.titleView.setText(sab.bmmc);

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        Context context = parent.getContext();

        SearchChildHolder childHolder;

        // Rebuilds the row when nothing is recycled or the recycled view has no holder tag; there
        // is a single child layout, so any recycled row has this layout.
        if (v != null && v.getTag() != null) {
            childHolder = (SearchChildHolder) v.getTag();
        } else {
            childHolder = new SearchChildHolder();
            v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_search_child, parent, false);
            childHolder.avatarView = (ImageView) v.findViewById(ContactResources.Id.img);
            childHolder.nameView = (TextView) v.findViewById(ContactResources.Id.tvName);
            childHolder.subView = (TextView) v.findViewById(ContactResources.Id.tvSub);
            childHolder.iconView = (TextView) v.findViewById(ContactResources.Id.icon);
            childHolder.msgView = (ImageView) v.findViewById(ContactResources.Id.imgMsg);
            childHolder.phoneView = (ImageView) v.findViewById(ContactResources.Id.imgPhone);
            v.setTag(childHolder);
        }

        final SearchAddressBook.AddressBookListBean bean = getChildData(groupPosition, childPosition);

        // Avatar from the base URL plus TX when present; otherwise the first character of XM, or
        // nothing, on a circle colored by childPosition % 4.
        if (!TextUtils.isEmpty(bean.TX)) {
            ImageLoader.display(0,
                    NetConstants.getBaseUrl() + bean.TX,
                    childHolder.avatarView,
                    ImageLoader.getDisplayOptions(true));
            childHolder.avatarView.setVisibility(View.VISIBLE);
            childHolder.iconView.setVisibility(View.GONE);
        } else {
            childHolder.avatarView.setVisibility(View.GONE);
            childHolder.iconView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.XM)) {
                childHolder.iconView.setText(bean.XM.substring(0, 1));
                setCircleBackground(childPosition, childHolder.iconView);
            } else {
                childHolder.iconView.setText("");
                setCircleBackground(childPosition, childHolder.iconView);
            }
        }

        childHolder.nameView.setText(bean.XM);

        // The sub line shows SJHM when present and is hidden otherwise; it is always disabled.
        if (!TextUtils.isEmpty(bean.SJHM)) {
            childHolder.subView.setVisibility(View.VISIBLE);
        } else {
            childHolder.subView.setVisibility(View.GONE);
        }

        childHolder.subView.setText(bean.SJHM);

        childHolder.subView.setEnabled(false);

        if (TextUtils.isEmpty(bean.SJHM)) {
            childHolder.msgView.setVisibility(View.GONE);
            childHolder.phoneView.setVisibility(View.GONE);
        } else {
            childHolder.msgView.setVisibility(View.VISIBLE);
            childHolder.phoneView.setVisibility(View.VISIBLE);
        }

        // Reset on every bind so a recycled row reports its current entry; message sends 0 and
        // phone sends 1, each with SJHM and XLH.
        childHolder.msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onContactClick(0, bean.SJHM, bean.XLH);
                }
            }
        });

        childHolder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onContactClick(1, bean.SJHM, bean.XLH);
                }
            }
        });

        return v;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class SearchGroupHolder {
        TextView titleView;
    }

    static class SearchChildHolder {
        ImageView avatarView;
        TextView nameView;
        TextView subView;
        TextView iconView;
        ImageView msgView;
        ImageView phoneView;
    }

    //设置背景颜色
    private void setCircleBackground(int position, TextView textView) {
        // Cycles through four backgrounds; for example row 6 gives 6 % 4 = 2, the yellow circle.
        switch (position % 4) {
            case 0:
                textView.setBackgroundResource(ContactResources.Drawable.green_circle);
                break;
            case 1:
                textView.setBackgroundResource(ContactResources.Drawable.pink_circle);
                break;
            case 2:
                textView.setBackgroundResource(ContactResources.Drawable.yellow_circle);
                break;
            case 3:
                textView.setBackgroundResource(ContactResources.Drawable.blue_circle);
                break;
            default:
                break;
        }
    }

}
