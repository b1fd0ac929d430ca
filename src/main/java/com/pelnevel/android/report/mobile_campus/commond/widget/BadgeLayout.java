/*
 * Attaches a click handler to every child once inflation ends, lets OnTabClickListener accept or
 * refuse each tap, and marks an accepted child selected by its id. The dot on the layoutMain tab
 * is redrawn whenever either flag changes, and it shows only while there are unread apps and
 * showing is on.
 */
package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * The bottom tab bar. Its children are the tabs; a tap asks the listener, and a tab the listener takes is marked
 * selected. The apps tab carries a dot for unread messages.
 */
public class BadgeLayout extends LinearLayout {
    private OnTabClickListener onTabClickListener;
    /**
     * The dot needs both flags to be true; hasAppNum starts false, so nothing shows until
     * setAppNum(true) is called.
     */
    private boolean hasAppNum;
    private boolean badgeShown = true;

    public interface OnTabClickListener {
        boolean onTabClick(View v, int position);
    }

    public BadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // position is the child's index at inflate time; children added later get no handler.
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A refused tap leaves the current selection unchanged.
                    if (onTabClickListener != null && onTabClickListener.onTabClick(v, position)) {
                        setTabBackground(v.getId());
                    }
                }
            });
        }
        // The layoutMessage tab starts out selected, set directly without asking the listener.
        setTabBackground(R.id.layoutMessage);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setTabBackground(int viewId) {
        for (int i = 0; i < getChildCount(); i++) {
            // Selection is exclusive by id: passing an id that no child has clears every tab.
            getChildAt(i).setSelected(getChildAt(i).getId() == viewId);
        }
    }

    public void setAppNum(boolean hasAppNum) {
        this.hasAppNum = hasAppNum;
        updateBadge();
    }

    public void showAndHide(boolean show) {
        badgeShown = show;
        updateBadge();
    }

    /**
     * Runs through the same click path as a real tap, so the listener can still refuse it.
     */
    public void performAppClick() {
        findViewById(R.id.layoutMain).performClick();
    }

    /**
     * layoutMain must be a TextView; the tab icon stays on top and the dot, when shown, goes on
     * the right.
     */
    private void updateBadge() {
        ((TextView) findViewById(R.id.layoutMain)).setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.mobile_campus_tab_icon, hasAppNum && badgeShown ? R.drawable.mobile_campus_badge_dot : 0, 0);
    }
}
