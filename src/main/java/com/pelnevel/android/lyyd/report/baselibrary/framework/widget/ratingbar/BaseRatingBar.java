/*
 * Adds no behaviour to the platform RatingBar; only the XML-inflation constructor exists, so it
 * cannot be built from a context alone.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The star bar of a rated row (the platform's RatingBar: setRating).
 */
public class BaseRatingBar extends RatingBar {
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
