/*
 * Resource ids that an empty or error page shows, read by StateController when it binds the page.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Image and tip text of an empty or error page.
 */
public interface StateViewData {
    @DrawableRes
    int getDrawable();

    @StringRes
    int getTips();
}
