/*
 * Gives fragments a CampusPage state controller whose retry tap re-runs onRetry only when
 * checkNetwork passes, and keeps the attaching activity as context. The base class builds the
 * controller through createStateController. context is only filled once onAttach has run.
 */
package com.pelnevel.android.lyyd.base.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelnevel.android.lyyd.base.base.statecontroller.PageStateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseFragment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateController;

/**
 * Fragment twin of BaseActivityEx: CampusPage state pages whose retry runs onRetry, and the
 * attached context.
 */
public abstract class BaseFragmentEx extends BaseFragment {
    /**
     * Set in onAttach and never cleared here, so it keeps pointing at the activity after detach.
     */
    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    protected StateController createStateController() {
        return new PageStateController(new PageStateController.RetryListener() {
            @Override
            public void onRetry(View view) {
                // When checkNetwork fails, this method does nothing more; any message to the user
                // has to come from checkNetwork itself.
                if (checkNetwork()) {
                    BaseFragmentEx.this.onRetry();
                }
            }
        });
    }
}
