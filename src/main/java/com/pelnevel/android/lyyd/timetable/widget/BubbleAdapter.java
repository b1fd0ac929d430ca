/*
 * Feeds VaryingBubbles a count and, for each position from 0 up to that count, its text.
 */
package com.pelnevel.android.lyyd.timetable.widget;

/**
 * The texts VaryingBubbles shows, one bubble each.
 */
public interface BubbleAdapter {
    int getCount();

    String getBubbleText(int position);
}
