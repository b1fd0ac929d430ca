/*
 * Click callback that carries the tapped view, its item and its adapter position.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View v, T item, int position);
}
