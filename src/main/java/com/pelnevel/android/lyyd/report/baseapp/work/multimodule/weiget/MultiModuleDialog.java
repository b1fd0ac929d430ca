/*
 * A Dialog subclass whose only constructor passes the context through, keeping the default theme.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.app.Dialog;
import android.content.Context;

/**
 * 多模块选择弹窗
 */
public class MultiModuleDialog extends Dialog {
    public MultiModuleDialog(Context context) {
        super(context);
    }
}
