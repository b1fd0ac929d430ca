/*
 * Uses a single-choice ListView as a picker: the checked row is the current item, and the height
 * is capped to a whole number of rows.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * A picker of one item among a scrolling column of texts: a tapped row becomes the current item (the first one at
 * the start); the column is as high as the visible item count allows.
 */
public class WheelView extends ListView {
    private int visibleItems = 5;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        setAdapter(adapter);
        // An adapter with items checks the first one, so a fresh wheel reports item 0.
        if (adapter.getItemCount() > 0) {
            setItemChecked(0, true);
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public int getCurrentItem() {
        // getCheckedItemPosition gives INVALID_POSITION (-1) when nothing is checked; the max
        // turns that into 0.
        return Math.max(getCheckedItemPosition(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View row = getChildCount() > 0 ? getChildAt(0) : null;
        // Caps height at the first row's height times visibleItems, e.g. 40 px rows and 5 items
        // give 200 px. Rows have no height before the first layout, so the cap applies only on
        // later passes; a list already shorter keeps its measured height.
        if (row != null && getMeasuredHeight() > row.getHeight() * visibleItems && row.getHeight() > 0) {
            setMeasuredDimension(getMeasuredWidth(), row.getHeight() * visibleItems);
        }
    }
}
