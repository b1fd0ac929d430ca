/*
 * Feeds an ExpandableListView with a two-level list. Each group is a DatalistBean from groups, and
 * its children are that bean's data entries. setGroups swaps the list and triggers a redraw.
 * getGroupCount reports zero while groups is null, but the child lookups index straight into it.
 * Group headers choose their label, icon and top margin by whether the group name is
 * "notCheckList". Child rows show a room label and toggle an icon by TYPE, and both kinds of view
 * reuse recycled rows through holders kept in the view tag.
 */
package com.pelnevel.android.lyyd.inspection.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.entity.RecordsDetail;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.util.List;

public class DormitoryExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Assigning this directly skips notifyDataSetChanged, so the list does not redraw until
     * something notifies it; setGroups does both.
     */
    public List<RecordsDetail.DatalistBean> groups;

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects groups to be set and the position in range; a group whose data is null counts as
        // zero children.
        return groups.get(groupPosition).data == null ? 0 : groups.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id only means "the row now at
        // this index".
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Each time a header is drawn it also expands its group on the parent, which must be an
     * ExpandableListView, so every shown group stays expanded.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ((ExpandableListView) parent).expandGroup(groupPosition);
        Context context = parent.getContext();
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.inspection_item_group, parent, false);
            viewHolder.groupNameView = convertView.findViewById(R.id.tvGoupName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        RecordsDetail.DatalistBean datalistBean = getGroupItem(groupPosition);
        // Fresh params on each bind give every header a 40 dp height, and a reused view does not
        // keep the 12 dp top margin set for another group.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 40));
        Drawable drawable;


        // name must be non-null; any name other than "notCheckList" takes the else branch and its
        // label and icon.
        if (datalistBean.name.equals("notCheckList")) {
            viewHolder.groupNameView.setLayoutParams(dividerParams);
            viewHolder.groupNameView.setText("待检查寝室");
            drawable = context.getResources().getDrawable(R.mipmap.inspection_check);
        } else {
            // Only the second kind of header gets a 12 dp gap above it, which separates it from
            // the first group's children.
            dividerParams.setMargins(0, DensityUtils.dipToPx(context, 12), 0, 0);
            viewHolder.groupNameView.setLayoutParams(dividerParams);
            viewHolder.groupNameView.setText("待评价寝室");
            drawable = context.getResources().getDrawable(R.mipmap.inspection_evaluate);
        }
        // The chosen icon sits to the left of the label at its own intrinsic size.
        viewHolder.groupNameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.inspection_view_item, parent, false);
            viewHolder.nameView = convertView.findViewById(R.id.tvName);
            viewHolder.addIcon = convertView.findViewById(R.id.imgAdd);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        RecordsDetail.DatalistBean.DataBean dataBean = getChildItem(groupPosition, childPosition);
        // TYPE must be non-null; only "1" shows the add icon. Both branches set visibility, so a
        // recycled row never keeps the previous state, and GONE frees the icon's space.
        if (dataBean.TYPE.equals("1")) {
            viewHolder.addIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addIcon.setVisibility(View.GONE);
        }
        // For example, QSH "305" is shown as "305 寝室".
        viewHolder.nameView.setText(dataBean.QSH + " 寝室");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes a raw List, so the element type is not checked here; a non-DatalistBean element fails
     * later at the cast in getGroupItem.
     */
    public void setGroups(List groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public RecordsDetail.DatalistBean getGroupItem(int position) {
        return groups.get(position);
    }

    public RecordsDetail.DatalistBean.DataBean getChildItem(int groupPosition, int childPosition) {
        // Needs the group's data list to be non-null; the list view only asks for positions below
        // getChildrenCount.
        return groups.get(groupPosition).data.get(childPosition);
    }

    static class GroupViewHolder {
        TextView groupNameView;
    }

    static class ChildViewHolder {
        TextView nameView;
        ImageView addIcon;
    }
}
