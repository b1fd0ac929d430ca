/*
 * Feeds an ExpandableListView with address-book sections, each a DataListBean whose type string
 * chooses between a list of departments and a list of people. Groups render only as blank spacer
 * views and are expanded as they are drawn, so the screen reads as one continuous list separated
 * by #f2f2f2 bands. getChildType routes each child to one of two row layouts, and getChild
 * supplies the bean that getChildView binds into it. Contact rows forward message and call taps to
 * a ChildClickListener set through setOnContactListener. Apart from getGroupCount, every lookup
 * indexes dataList directly, so setGroups must supply a list first.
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
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.entity.AddressBook;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.util.List;

public class AddressBookExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Replaces the whole section list and redraws; passing null empties the view because
     * getGroupCount treats null as zero groups.
     */
    public void setGroups(List<AddressBook.DataListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any type other than "departmentList" is counted from addressBookList, matching the
        // choice made in getChild.
        AddressBook.DataListBean dataList = getGroupItem(groupPosition);
        if (dataList.type.equals("departmentList")) {
            return !dataList.departmentList.isEmpty() ? dataList.departmentList.size() : 0;
        } else {
            return !dataList.addressBookList.isEmpty() ? dataList.addressBookList.size() : 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public AddressBook.DataListBean getGroupItem(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Same split as getChildrenCount: "departmentList" yields a DepartmentListBean and every
        // other type an AddressBookListBean, which are the classes getChildView casts to.
        AddressBook.DataListBean groupItem = getGroupItem(groupPosition);

        if (groupItem.type.equals("departmentList")) {
            return groupItem.departmentList.get(childPosition);
        } else {
            return groupItem.addressBookList.get(childPosition);
        }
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
        Context context = parent.getContext();

        // The cast means this adapter only works when attached to an ExpandableListView. Expanding
        // on every bind keeps all sections open, so a collapse by the user is undone the next time
        // the header is drawn.
        ExpandableListView expandableListView = (ExpandableListView) parent;
        expandableListView.expandGroup(groupPosition);
        // A new empty View is built on every call instead of reusing convertView; it has no
        // content and acts only as a separator.
        View groupView = new View(context);

        // Only sections that have children get the 12dp band; for an empty section no layout size
        // is set here.
        if (getChildrenCount(groupPosition) != 0) {
            groupView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 12.0F)));
        }

        groupView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        getGroupItem(groupPosition);

        // Type 0 is a department row and type 1 a contact row; because getChildTypeCount reports
        // 2, the list recycles convertViews within a type, so the holder cast from getTag matches
        // the layout being bound.
        switch (getChildType(groupPosition, childPosition)) {
            case 0: {
                DepartmentHolder holder;
                // A view without a tag is inflated fresh, so findViewById runs once per row view
                // and later binds reuse the holder.
                if ((convertView == null) || (convertView.getTag() == null)) {
                    convertView = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_department_group, parent, false);
                    holder = new DepartmentHolder();
                    holder.titleView = ((TextView) convertView.findViewById(ContactResources.Id.tvTitle));

                    convertView.setTag(holder);
                } else {
                    holder = ((DepartmentHolder) convertView.getTag());
                }

                AddressBook.DataListBean.DepartmentListBean bean = (AddressBook.DataListBean.DepartmentListBean) getChild(groupPosition, childPosition);

                holder.titleView.setText(bean.BMMC);
            }
            break;
            case 1: {
                ViewHolder holder;
                if ((convertView == null) || (convertView.getTag() == null)) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_department_child, parent, false);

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

                // Final so the click listeners below read this row's bean; the listeners are
                // replaced on every bind, so a recycled row never reports a previous contact.
                final AddressBook.DataListBean.AddressBookListBean bean = (AddressBook.DataListBean.AddressBookListBean) getChild(groupPosition, childPosition);

                // The message and call icons appear only when bean.SJHM has text, since both
                // callbacks pass that value on.
                if (TextUtils.isEmpty(bean.SJHM)) {
                    holder.msgView.setVisibility(View.GONE);
                    holder.phoneView.setVisibility(View.GONE);
                } else {
                    holder.msgView.setVisibility(View.VISIBLE);
                    holder.phoneView.setVisibility(View.VISIBLE);
                }

                holder.msgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contactListener != null) {
                            // The first argument tells the listener which icon fired: 0 from the
                            // message icon, 1 from the call icon below.
                            contactListener.onContactClick(0, bean.SJHM, bean.GH);
                        }
                    }
                });

                holder.phoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contactListener != null) {
                            contactListener.onContactClick(1, bean.SJHM, bean.GH);
                        }
                    }
                });

                // A non-empty TX is appended to NetConstants.getBaseUrl() and loaded as the
                // avatar; otherwise a lettered circle takes its place.
                if (!TextUtils.isEmpty(bean.TX)) {
                    ImageLoader.display(0, NetConstants.getBaseUrl() + bean.TX, holder.imageView, ImageLoader.getDisplayOptions(true));
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.iconView.setVisibility(View.GONE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.XM)) {
                        // Shows the first character of XM, e.g. "Wang" gives "W"; an empty or null
                        // name leaves the circle blank but still coloured.
                        holder.iconView.setText(bean.XM.substring(0, 1));
                        setCircleBackground(childPosition, holder.iconView);
                    } else {
                        holder.iconView.setText("");
                        setCircleBackground(childPosition, holder.iconView);
                    }
                }

                holder.nameView.setText(bean.XM);
                if (!TextUtils.isEmpty(bean.SJHM)) {
                    holder.subView.setVisibility(View.VISIBLE);
                } else {
                    holder.subView.setVisibility(View.GONE);
                }
                // The text is set even when the view is hidden, so a recycled row never keeps the
                // previous contact's SJHM.
                holder.subView.setText(bean.SJHM);
                holder.subView.setEnabled(false);
            }
            break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Cycles four circle drawables by position % 4: 0 green, 1 pink, 2 yellow, 3 blue, so child 5
     * gets pink (5 % 4 = 1). The pattern restarts in each section because childPosition starts at
     * zero in every group.
     */
    private void setCircleBackground(int position, TextView view) {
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

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Only "addressBookList" selects the contact layout; every other type value, known or not,
        // yields 0.
        switch (this.getGroupItem(groupPosition).type) {
            case "addressBookList":
                return 1;
            case "departmentList":
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the ExpandableListView's child click handling.
        return true;
    }

    public void setOnContactListener(ChildClickListener contactListener) {
        this.contactListener = contactListener;
    }

    /**
     * Null until setGroups runs; only getGroupCount guards against that.
     */
    private List<AddressBook.DataListBean> dataList;
    /**
     * May stay null; each click handler checks it before calling.
     */
    private ChildClickListener contactListener;

    /**
     * Cached views of a department row, stored as that row's tag.
     */
    static class DepartmentHolder {
        TextView titleView;
    }

    /**
     * Cached views of a contact row; imageView and iconView are alternatives, and each bind shows
     * exactly one of them.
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
