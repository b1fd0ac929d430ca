package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

/**
 * State controller of the plain BaseActivity and BaseFragment screens, whose pages are {@link Page}s.
 */
public class DefaultStateController extends StateController<Page> {
}
