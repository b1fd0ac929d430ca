/*
 * Default hooks, so a page overrides only the steps it needs. If it overrides none, the arguments
 * are always accepted, no view or data setup runs, and getPageName gives null.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.os.Bundle;

/**
 * Hooks BaseFragment runs in onCreateView: parseArguments, initView, then initData after the
 * toolbar; getPageName is reported on resume and pause.
 */
public interface PageLifecycle {
    /**
     * Checks the arguments; false leaves the fragment without its view.
     */
    default boolean parseArguments(Bundle arguments) {
        return true;
    }

    default void initView() {
    }

    default void initData() {
    }

    default String getPageName() {
        return null;
    }
}
