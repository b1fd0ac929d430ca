/*
 * Feeds an ExpandableListView from a list of yellow-page groups, and each group's name picks which
 * of its two lists supplies the children. A group named "typeList" shows title rows, while the
 * other groups use commonlyPhoneList rows with a lettered circle, a name, a number, and message
 * and call buttons. setData swaps the list and refreshes the view. The count, child lookup and
 * view-type methods all branch on that same group name, so they must stay in agreement. Group
 * headers are plain gray spacers that force their group open, and button taps go to the listener
 * from setChildClickListener.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.YellowPage;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.util.List;

public class YellowPageAdapter extends BaseExpandableListAdapter {
    /**
     * Set only through setData. Until then getGroupCount reports 0, but getGroupItem and
     * everything built on it need a non-null list and an index within it.
     */
    private List<YellowPage.DataListBean> data;

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    /**
     * Stores the caller's list itself rather than a copy, then notifyDataSetChanged makes the list
     * view ask for counts and rows again.
     */
    public void setData(List<YellowPage.DataListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group named exactly "typeList" counts its typeList entries. Every other name counts
        // commonlyPhoneList, so that list must be non-null for such groups, and name must be
        // non-null for equals to run.
        if(getGroupItem(groupPosition).name.equals("typeList")){
            return getGroupItem(groupPosition).typeList.size();
        }else{
            return getGroupItem(groupPosition).commonlyPhoneList.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as IDs, and hasStableIds returning false tells the list not to rely on
        // them across data changes.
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

    public YellowPage.DataListBean getGroupItem(int groupPosition) {
        // Throws if data is null or groupPosition is outside 0 to size minus 1.
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same branch as getChildrenCount, returning a TypeListBean or a
        // CommonlyPhoneListBean. getChildView casts the result by getChildType, so both must
        // choose the same list for a group.
        if(getGroupItem(groupPosition).name.equals("typeList")){
            return getGroupItem(groupPosition).typeList.get(childPosition);
        }else{
            return getGroupItem(groupPosition).commonlyPhoneList.get(childPosition);
        }
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // The adapter must be attached to an ExpandableListView, or this cast throws.
        ExpandableListView expandableListView = (ExpandableListView) parent;
        // Expanding on every bind keeps all groups open, so children always show and the header
        // serves only as a separator.
        expandableListView.expandGroup(groupPosition);
        // A fresh empty View is built each time and convertView is ignored, so headers are never
        // recycled.
        View view = new View(context);
        // The 12dp height is applied only when the group has children. An empty group's spacer
        // keeps whatever params the list gives it.
        if(getChildrenCount(groupPosition) != 0){
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 12.0F)));
        }
        view.setBackgroundColor(Color.parseColor("#f2f2f2"));
        return view;
    }

    @Override
    public int getChildTypeCount() {
        // The two child layouts are recycled separately, so a convertView passed to getChildView
        // was built for the same type, and its tag holds the matching holder class.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The result must stay within 0 to getChildTypeCount minus 1. A name that matches neither
        // case falls back to 0.
        int type = 0;
        String name = getGroupItem(groupPosition).name;
        switch (name){
            case "typeList":
                type = 0;
                break;
            case "commonlyPhoneList":
                type = 1;
                break;
        }
        return type;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        ChildHolder holder = null;
        GroupHolder holderGroup = null;
        Context context = parent.getContext();
        getGroupItem(groupPosition);
        switch (getChildType(groupPosition, childPosition)) {
            case 0:
                // Inflates only when there is no reusable row carrying a holder. Otherwise the
                // tagged holder skips the findViewById lookups.
                if (view == null || view.getTag() == null) {
                    holderGroup  = new GroupHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_contact_view_yellow_group, parent, false);
                    holderGroup.title = (TextView) view.findViewById(R.id.tvTitle);
                    view.setTag(holderGroup);
                } else {
                    holderGroup = (GroupHolder) view.getTag();
                }

                YellowPage.DataListBean.TypeListBean bean = (YellowPage.DataListBean.TypeListBean) getChild(groupPosition, childPosition);
                // The type entry's MC is the only text this layout shows.
                holderGroup.title.setText(bean.MC);

                break;
            case 1:
                if (view == null || view.getTag() == null) {
                    holder = new ChildHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_contact_view_yellow_child, parent, false);
                    holder.avatar = (ImageView) view.findViewById(R.id.img);
                    holder.name = (TextView) view.findViewById(R.id.tvName);
                    holder.subtitle = (TextView) view.findViewById(R.id.tvSub);
                    holder.icon = (TextView) view.findViewById(R.id.icon);
                    holder.msgIcon = (ImageView) view.findViewById(R.id.imgMsg);
                    holder.phoneIcon = (ImageView) view.findViewById(R.id.imgPhone);
                    view.setTag(holder);
                } else {
                    holder = (ChildHolder) view.getTag();
                }
                final YellowPage.DataListBean.CommonlyPhoneListBean phone = (YellowPage.DataListBean.CommonlyPhoneListBean) getChild(groupPosition, childPosition);

                // The circle shows the first char of MC, so "Library" gives "L", and an empty or
                // null MC clears it. Both branches recolor, because a recycled row keeps its
                // previous background.
                if (!TextUtils.isEmpty(phone.MC)) {
                    holder.icon.setText(phone.MC.substring(0, 1));
                    setCircleBackground(childPosition, holder.icon);
                } else {
                    holder.icon.setText("");
                    setCircleBackground(childPosition, holder.icon);
                }
                holder.name.setText(phone.MC);
                // Visibility is set in both branches because a recycled row may carry the previous
                // entry's state. INVISIBLE keeps the subtitle's space, while GONE on the call icon
                // removes it.
                if (!TextUtils.isEmpty(phone.DH)) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitle.setVisibility(View.INVISIBLE);
                }

                holder.subtitle.setText(phone.DH);

                holder.subtitle.setEnabled(false);
                if (!TextUtils.isEmpty(phone.DH)) {
                    holder.phoneIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.phoneIcon.setVisibility(View.GONE);
                }
                // New listeners on each bind replace those of the recycled row. The final phone
                // captured here ties taps to this row's current entry.
                holder.msgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Action code 0 comes from the message icon and 1 from the call icon,
                            // and both pass DH with an empty third argument. The message icon
                            // stays visible when DH is empty, so the listener can receive an empty
                            // or null number.
                            listener.onContactClick(0, phone.DH, "");
                        }
                    }
                });

                holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onContactClick(1, phone.DH, "");
                        }
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Read at tap time, so it can be set before or after rows are bound. Taps are ignored while it
     * is null.
     */
    private ChildClickListener listener;

    public void setChildClickListener(ChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the title view of a "typeList" row, stored as the row's tag.
     */
    static class GroupHolder {
        TextView title;
    }

    /**
     * Caches the views of a phone row, stored as the row's tag, so rebinding skips the lookups.
     */
    static class ChildHolder {
        ImageView avatar;
        TextView icon;
        TextView name;
        TextView subtitle;
        ImageView msgIcon;
        ImageView phoneIcon;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void setCircleBackground(int position, TextView icon) {
        // Colors cycle green, pink, yellow, blue by child index within the group. For example,
        // child 6 gives 6 % 4 = 2, which is yellow.
        switch (position % 4) {
            case 0:
                icon.setBackgroundResource(R.drawable.green_circle);
                break;
            case 1:
                icon.setBackgroundResource(R.drawable.pink_circle);
                break;
            case 2:
                icon.setBackgroundResource(R.drawable.yellow_circle);
                break;
            case 3:
                icon.setBackgroundResource(R.drawable.blue_circle);
                break;
        }
    }


}
