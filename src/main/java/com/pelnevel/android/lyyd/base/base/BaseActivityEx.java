/*
 * Gives subclass activities a PageStateController whose retry action reloads the page. The reload
 * happens only when canReload allows it, so subclasses just implement those two methods.
 */
package com.pelnevel.android.lyyd.base.base;

import android.view.View;

import com.pelnevel.android.lyyd.base.base.statecontroller.PageStateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateController;

/**
 * <p/>
 * <p>
 * 基本的Activity封装，利用此Activity可以自动处理请求错误，请尽量继承此Activity
 * </p>
 */
public abstract class BaseActivityEx extends BaseActivity {

    @Override
    protected StateController createStateController() {
        return new PageStateController(new PageStateController.RetryListener() {
            @Override
            public void onRetry(View view) {
                // A retry tap can come while a reload is not possible, so canReload gates every
                // reload request.
                if (BaseActivityEx.this.canReload()) {
                    BaseActivityEx.this.reload();
                }
            }
        });
    }
}
