/*
 * Inflates a subclass's layout in the constructor and hands it out through getView. createView and
 * then bindViews run before any subclass constructor body, so subclass fields are still unset
 * inside both; only context is assigned before them.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of screen built from its own layout: createView, then bindViews.
 */
public abstract class AbstractBaseView {
    protected Context context;
    private final View view;

    public AbstractBaseView(Context context, ViewGroup rootView) {
        this.context = context;
        view = createView(LayoutInflater.from(context), rootView);
        bindViews(view);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected void bindViews(View view) {
    }

    public View getView() {
        return view;
    }
}
