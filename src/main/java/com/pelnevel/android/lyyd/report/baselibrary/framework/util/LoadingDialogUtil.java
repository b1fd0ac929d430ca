/*
 * Keeps at most one ProgressDialog for the app in static fields, together with the context it was
 * opened over. show reuses or replaces that dialog, hide closes it only for its owner, and dismiss
 * always clears both fields. The keyboard helpers share no state with the dialog.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnevel.android.lyyd.report.baselibrary.R;

/**
 * The app's one loading dialog, and the soft keyboard.
 */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;
    /**
     * Compared by identity in show and hide, so one screen cannot close a dialog opened over
     * another.
     */
    private static Context owner;

    public static void show(Context context) {
        show(context, true);
    }

    /**
     * Shows the loading dialog over an activity that is not finishing; a dialog open over another
     * screen is closed first.
     */
    public static void show(Context context, boolean cancelable) {
        // A context that is not an activity, or an activity that is finishing, gets no dialog,
        // because a dialog needs a live activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Showing again over the same activity only updates whether it can be cancelled, so
        // repeated calls never stack dialogs.
        if (dialog != null && owner == context && dialog.isShowing()) {
            dialog.setCancelable(cancelable);
            return;
        }
        // Closes any dialog left over another activity and clears the owner before the new dialog
        // is made.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.fw_loading));
        dialog.setCancelable(cancelable);
        // A touch outside never cancels it, even when it is cancelable; when cancelable, the back
        // key still can.
        dialog.setCanceledOnTouchOutside(false);
        owner = context;
        dialog.show();
    }

    /**
     * Closes the dialog only when it was opened over this context.
     */
    public static void hide(Context context) {
        if (owner == context) {
            dismiss();
        }
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.warn(LoadingDialogUtil.class, "dismiss: " + e.getMessage());
            }
        }
        dialog = null;
        owner = null;
    }

    public static void showSoftInput(Context context, View view) {
        // The view takes focus first, because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the activity's focused view.
     */
    public static void hideSoftInput(Context context) {
        // Does nothing when the context is not an activity or no view has focus.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            hideSoftInput(context, ((Activity) context).getCurrentFocus());
        }
    }
}
