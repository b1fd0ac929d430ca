package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

/**
 * Shortcuts: a row of names in the app grid's look.
 */
public class ShortcutAdapter extends GridAdapter<MainList.Data4Bean> {
}
