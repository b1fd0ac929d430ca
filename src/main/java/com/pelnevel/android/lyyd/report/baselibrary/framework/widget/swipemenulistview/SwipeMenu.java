/*
 * Collects buttons in three parallel lists: index i in titles, colors and widths describes one
 * button, and addMenuItem keeps the lists equal in length.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when it is swiped to the left, each with its title, colour and width.
 */
public class SwipeMenu {
    final List<String> titles = new ArrayList<>();
    final List<Integer> colors = new ArrayList<>();
    final List<Integer> widths = new ArrayList<>();

    public void addMenuItem(String title, int backgroundColor, int widthPx) {
        titles.add(title);
        colors.add(backgroundColor);
        widths.add(widthPx);
    }
}
