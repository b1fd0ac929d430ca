/*
 * A screen with no layout that, in initViews, routes to the score main screen with no extras and
 * then finishes itself, so going back does not return to it.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;

public class ScoreLaunchActivity extends BaseActivityEx {

    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        navigateTo(context, ActivityRoutes.SCORE_MAIN, null);
        finish();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public String getPageName() {
        return null;
    }
}
