/*
 * Called once per newly built row with an empty menu to fill.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

/**
 * Fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
