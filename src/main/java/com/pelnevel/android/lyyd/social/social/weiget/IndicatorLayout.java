/*
 * Draws page dots. updateData rebuilds one 8 dp square per page and selects the first, and
 * setPosition recolours every dot so only the given index is highlighted. Call updateData when the
 * page count changes, then setPosition as the pages turn.
 */
package com.pelnevel.android.lyyd.social.social.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots: one per page, the current one blue.
 */
public class IndicatorLayout extends LinearLayout {

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void updateData(int count) {
        removeAllViews();
        // 8 dp in pixels: on a screen with density 2, size is 16, giving 16 px dots with 8 px on
        // each side and 16 px between neighbours.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // With count 0 there are no dots, and setPosition changes nothing.
        setPosition(0);
    }

    public void setPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to count - 1 leaves every dot grey.
            getChildAt(i).setBackgroundColor(i == position ? Color.parseColor("#3A92ED") : Color.parseColor("#CCCCCC"));
        }
    }
}
