/*
 * Feeds an ExpandableListView with contact-directory sections. Each InitData in items becomes one
 * group, and its type string picks both the header layout and the kind of rows under it. The type
 * is mapped twice: getGroupType yields three header layouts and getChildType yields four row
 * layouts. getChildrenCount and getChildView then read the matching list on InitData
 * (topContactList, rootOrganization or classAddressBook). Frequent-contact rows expose message and
 * phone icons that report clicks to the ChildClickListener given to setContactListener, while
 * setItems, addItems and clearItems change the data and notify the list to redraw when it changes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;

import java.util.ArrayList;

public class ContactExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Starts as an empty list so getGroupCount and clearItems work before any data arrives;
     * setItems swaps in the caller's list object itself, so later clearItems and addItems modify
     * that same list.
     */
    private ArrayList<InitData> items = new ArrayList<>();
    /**
     * Optional; both row click handlers check it for null, so clicks made before
     * setContactListener is called do nothing.
     */
    private ChildClickListener listener;

    //设置点击监听器
    public void setContactListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<InitData> list) {
        // Stores the reference rather than copying it, then redraws with the new groups.
        this.items = list;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Skips the redraw when there is nothing to remove.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void addItems(ArrayList<InitData> list) {
        // Appends after the current groups, so positions of groups already shown do not change.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Same result as items.size(); an empty list gives 0 groups.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Row count depends on the group type: yellowPage groups never have rows, the three list
        // types use the size of their own list, and a missing or unrecognized type gives 0.
        // Example: a topContactList group holding 3 contacts reports 3 children, and its header
        // container stays visible.
        InitData data = getGroupData(groupPosition);

        if (data != null && !TextUtils.isEmpty(data.type)) {
            if (data.type.equals("yellowPage")) {
                return 0;
            } else if (data.type.equals("topContactList")) {
                return data.topContactList.isEmpty() ? 0 : data.topContactList.size();
            } else if (data.type.equals("organizationList")) {
                return data.rootOrganization.isEmpty() ? 0 : data.rootOrganization.size();
            } else if (data.type.equals("classAddressBook")) {
                return data.classAddressBook.isEmpty() ? 0 : data.classAddressBook.size();
            }
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupData(groupPosition);
    }

    //获取组数据
    public InitData getGroupData(int groupPosition) {
        // Indexes items directly, so a position outside 0 to getGroupCount()-1 throws
        // IndexOutOfBoundsException.
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the bean from the list matching the group type, or null for yellowPage, for an
        // empty list or for an unrecognized type.
        InitData data = getGroupData(groupPosition);

        if (data.type.equals("yellowPage")) {
            return null;
        } else if (data.type.equals("topContactList")) {
            return data.topContactList.isEmpty() ? null : data.topContactList.get(childPosition);
        } else if (data.type.equals("organizationList")) {
            return data.rootOrganization.isEmpty() ? null : data.rootOrganization.get(childPosition);
        } else if (data.type.equals("classAddressBook")) {
            return data.classAddressBook.isEmpty() ? null : data.classAddressBook.get(childPosition);
        }

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not use them to
        // follow items across data changes.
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
        // The parent is cast to ExpandableListView, so the adapter must be attached to one.
        ExpandableListView lv = (ExpandableListView) parent;

        // Expands the group each time its header is drawn, so every group shown is kept open
        // whatever isExpanded says.
        lv.expandGroup(groupPosition);

        final InitData data = getGroupData(groupPosition);

        // Header layout follows getGroupType; since getGroupTypeCount declares three types, a
        // recycled v passed in here was built for the same type, so casting its tag to that type's
        // holder matches.
        switch (getGroupType(groupPosition)) {
            case 0:
                YellowGroupHolder yellowGroupHolder;
                // Inflate and cache the header views in a holder only when nothing is recycled;
                // otherwise take the holder stored in the tag.
                if (v == null) {
                    yellowGroupHolder = new YellowGroupHolder();
                    v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_group_yellow, parent, false);
                    yellowGroupHolder.titleView = (TextView) v.findViewById(ContactResources.Id.tvTitle);
                    v.setTag(yellowGroupHolder);
                } else {
                    yellowGroupHolder = (YellowGroupHolder) v.getTag();
                }
                yellowGroupHolder.titleView.setText(data.name);
                break;
            case 1: {
                GroupHolder groupHolder;
                if (v == null) {
                    groupHolder = new GroupHolder();
                    v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_group, parent, false);
                    groupHolder.containerLayout = (LinearLayout) v.findViewById(ContactResources.Id.layoutContainer);
                    groupHolder.titleView = (TextView) v.findViewById(ContactResources.Id.tvTitle);
                    v.setTag(groupHolder);
                } else {
                    groupHolder = (GroupHolder) v.getTag();
                }
                // Hides the container when the group has no rows, for example a topContactList
                // group whose list is empty.
                if (getChildrenCount(groupPosition) == 0) {
                    groupHolder.containerLayout.setVisibility(View.GONE);
                } else {
                    groupHolder.containerLayout.setVisibility(View.VISIBLE);
                }
                groupHolder.titleView.setText(data.name);
                break;
            }
            case 2:
                OrganizeGroupHolder organizeGroupHolder;
                if (v == null) {
                    organizeGroupHolder = new OrganizeGroupHolder();
                    v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_group_organize, parent, false);
                    organizeGroupHolder.containerLayout = (LinearLayout) v.findViewById(ContactResources.Id.layoutContainer);
                    organizeGroupHolder.titleView = (TextView) v.findViewById(ContactResources.Id.tvTitle);
                    v.setTag(organizeGroupHolder);
                } else {
                    organizeGroupHolder = (OrganizeGroupHolder) v.getTag();
                }
                // Same empty-group rule for the shared organizationList and classAddressBook
                // header.
                if (getChildrenCount(groupPosition) == 0) {
                    organizeGroupHolder.containerLayout.setVisibility(View.GONE);
                } else {
                    organizeGroupHolder.containerLayout.setVisibility(View.VISIBLE);
                }
                organizeGroupHolder.titleView.setText(data.name);
                break;
        }
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        Context context = parent.getContext();

        final InitData data = getGroupData(groupPosition);

        // Row layout follows getChildType (0 placeholder, 1 frequent contact, 2 organization, 3
        // class book), matching the list that getChildrenCount counted for this group.
        switch (getChildType(groupPosition, childPosition)) {
            case 0: {
                // Type 0 rows are a bare View tagged with a PlaceholderHolder, so they render as
                // an empty view with no content bound.
                if (v == null || v.getTag() == null) {
                    v = new View(context);
                    PlaceholderHolder holder = new PlaceholderHolder();
                    holder.placeholderView = new View(context);
                    v.setTag(holder);
                }
                PlaceholderHolder holder = (PlaceholderHolder) v.getTag();
                break;
            }
            case 1: {
                ContactChildHolder childHolder;

                // The tag check also rebuilds the row when a recycled view carries no holder.
                if (v == null || v.getTag() == null) {

                    childHolder = new ContactChildHolder();
                    v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_child, parent, false);
                    childHolder.avatarView = (ImageView) v.findViewById(ContactResources.Id.img);
                    childHolder.nameView = (TextView) v.findViewById(ContactResources.Id.tvName);
                    childHolder.iconView = (TextView) v.findViewById(ContactResources.Id.icon);
                    childHolder.subView = (TextView) v.findViewById(ContactResources.Id.tvSub);
                    childHolder.msgView = (ImageView) v.findViewById(ContactResources.Id.imgMsg);
                    childHolder.phoneView = (ImageView) v.findViewById(ContactResources.Id.imgPhone);
                    v.setTag(childHolder);
                } else {
                    childHolder = (ContactChildHolder) v.getTag();
                }

                // Type 1 rows read topContactList, the same list getChildrenCount uses for this
                // group type, so childPosition stays in range.
                final InitData.TopContactListBean bean = data.topContactList.get(childPosition);

                // With an avatar path, load it from the server base URL plus TX and hide the
                // letter icon; otherwise show the first character of XM on a colored circle, or an
                // empty circle when XM is empty.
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
                        // Circle color cycles with childPosition; for example position 5 gives 5 %
                        // 4 = 1, the pink circle.
                        setCircleBackground(childPosition, childHolder.iconView);
                    } else {
                        childHolder.iconView.setText("");
                        setCircleBackground(childPosition, childHolder.iconView);
                    }
                }

                childHolder.nameView.setText(bean.XM);

                // TJFS equal to "0" shows a call-count text built from BDCS with the sub view
                // disabled; any other value shows the added-as-frequent-contact text with it
                // enabled.
                if (bean.TJFS.equals("0")) {
                    int callTime = bean.BDCS;
                    childHolder.subView.setText("拨打过" + String.valueOf(callTime) + "次");
                    childHolder.subView.setEnabled(false);
                } else {
                    childHolder.subView.setText("已添加为常用联系人");
                    childHolder.subView.setEnabled(true);
                }

                // Message and phone icons appear only when SJHM is non-empty, since SJHM is the
                // value handed to the listener on click.
                if (TextUtils.isEmpty(bean.SJHM)) {
                    childHolder.msgView.setVisibility(View.GONE);
                    childHolder.phoneView.setVisibility(View.GONE);
                } else {
                    childHolder.msgView.setVisibility(View.VISIBLE);
                    childHolder.phoneView.setVisibility(View.VISIBLE);
                }

                //短信
                childHolder.msgView.setOnClickListener(new View.OnClickListener() {
                    // Listeners are set again on every bind so a recycled row reports the bean it
                    // now displays; this icon sends action code 0 and the phone icon sends 1, each
                    // with SJHM and SCYHID.
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onContactClick(0, bean.SJHM, bean.SCYHID);
                        }
                    }
                });
                //电话
                childHolder.phoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onContactClick(1, bean.SJHM, bean.SCYHID);
                        }
                    }
                });
                break;
            }
            case 2: {
                OrganizationChildHolder organizationChildHolder;

                // Reuses the holder from a recycled organization row, otherwise inflates the
                // organization row layout and caches its views.
                if (v != null && v.getTag() != null) {
                    organizationChildHolder = (OrganizationChildHolder) v.getTag();
                } else {
                    v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_child_organize, parent, false);
                    organizationChildHolder = new OrganizationChildHolder();
                    organizationChildHolder.nameView = (TextView) v.findViewById(ContactResources.Id.tvName);
                    organizationChildHolder.dividerView = v.findViewById(ContactResources.Id.viewDivider);
                    v.setTag(organizationChildHolder);
                }


                // Type 2 rows read rootOrganization, the list counted for organizationList groups.
                final InitData.RootOrganizationBean bean = data.rootOrganization.get(childPosition);

                organizationChildHolder.nameView.setText(bean.BMMC);
                // The divider is visible only under the last row of the group.
                if (isLastChild) {
                    organizationChildHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    organizationChildHolder.dividerView.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                // Class book rows reuse the organization row layout and holder, filling the name
                // with BJMC.
                OrganizationChildHolder organizationChildHolder;

                if (v != null && v.getTag() != null) {
                    organizationChildHolder = (OrganizationChildHolder) v.getTag();
                } else {
                    v = LayoutInflater.from(context).inflate(ContactResources.Layout.mobile_campus_contact_view_child_organize, parent, false);
                    organizationChildHolder = new OrganizationChildHolder();
                    organizationChildHolder.nameView = (TextView) v.findViewById(ContactResources.Id.tvName);
                    organizationChildHolder.dividerView = v.findViewById(ContactResources.Id.viewDivider);
                    v.setTag(organizationChildHolder);
                }

                // Reads classAddressBook, the list counted for classAddressBook groups.
                final InitData.ClassAddressBookBean bean = data.classAddressBook.get(childPosition);

                organizationChildHolder.nameView.setText(bean.BJMC);

                break;
            }
        }

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders cache view lookups for recycled views; each is kept in its view's tag and has to
     * match the layout type chosen for that view.
     */
    static class GroupHolder {
        TextView titleView;
        LinearLayout containerLayout;
    }

    static class YellowGroupHolder {
        TextView titleView;
    }

    static class OrganizeGroupHolder {
        TextView titleView;
        LinearLayout containerLayout;
    }

    static class ContactChildHolder {
        ImageView avatarView;
        TextView nameView;
        TextView iconView;
        TextView subView;
        ImageView msgView;
        ImageView phoneView;
    }

    static class OrganizationChildHolder {
        TextView nameView;
        View dividerView;
    }

    static class PlaceholderHolder {
        View placeholderView;
    }

    @Override
    public int getGroupTypeCount() {
        // Must cover every value getGroupType returns, which is 0 to 2.
        return 3;
    }

    @Override
    public int getChildTypeCount() {
        // Must cover every value getChildType returns, which is 0 to 3.
        return 4;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        InitData data = getGroupData(groupPosition);
        // An unrecognized type falls through to 0, the placeholder row.
        int type = 0;
        if (data.type.equals("yellowPage")) {
            type = 0;
        } else if (data.type.equals("topContactList")) {
            type = 1;
        } else if (data.type.equals("organizationList")) {
            type = 2;
        } else if (data.type.equals("classAddressBook")) {
            type = 3;
        }
        return type;
    }

    @Override
    public int getGroupType(int groupPosition) {
        InitData data = getGroupData(groupPosition);

        int type = 0;
        // An empty or missing type uses the yellow-page header (type 0); an unrecognized type also
        // ends up as 0 through the switch.
        if (TextUtils.isEmpty(data.type)) {
            return type;
        }

        // organizationList and classAddressBook share the same group layout
        switch (data.type) {
            case "yellowPage":
                type = 0;
                break;
            case "topContactList":
                type = 1;
                break;
            case "organizationList":
            case "classAddressBook":
                type = 2;
                break;
        }

        return type;
    }

    private void setCircleBackground(int position, TextView textView) {
        // Picks one of four circle backgrounds by position modulo 4; list positions are
        // non-negative, so the default branch does nothing in practice.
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
