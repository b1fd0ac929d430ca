package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base;

/**
 * Base of the presenters.
 */
public class BasePresenter {
}
