/*
 * Backs an ExpandableListView with one group per StudentMessage and one child per entry in its
 * scores list. setMessages swaps the list and notifies. Group rows use the platform's one-line
 * expandable layout and child rows its two-line layout, each reused when the list passes a
 * recycled view. Ids are plain positions, and hasStableIds is false.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.entity.StudentMessage;

import java.util.ArrayList;

/**
 * A student's transcript: one group per term, one child per course with its score and credit.
 */
public class StudentScoreAdapter extends BaseExpandableListAdapter {
    /**
     * setMessages must not receive null, since getGroupCount calls size on this list.
     */
    private ArrayList<StudentMessage> messages = new ArrayList<>();

    public void setMessages(ArrayList<StudentMessage> list) {
        messages = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return messages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<StudentMessage.Course> scores = messages.get(groupPosition).scores;
        // A term whose scores is null counts as having no children, so getChild is never asked for
        // one.
        return scores == null ? 0 : scores.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return messages.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return messages.get(groupPosition).scores.get(childPosition);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        StudentMessage message = messages.get(groupPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.xn + " 第" + message.xq + "学期");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        StudentMessage.Course course = (StudentMessage.Course) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(course.kcmc + "  " + course.cj);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("学分 " + course.xf);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can't be selected, so tapping a course row fires no child click.
        return false;
    }
}
