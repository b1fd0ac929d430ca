/*
 * Checks that CustomContentDialog's sure button calls the listener's onConfirm and closes the
 * dialog, while its cancel button closes the dialog without calling it. One counter and one
 * listener serve two new dialogs, so the count must still be one after the cancel tap.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.app.Activity;

import com.pelnevel.android.lyyd.base.ResourceIds.ViewIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CustomContentDialogTest {

    @Test
    public void sureReachesOnConfirmAndCancelDoesNot() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the anonymous listener change the count, because an anonymous
        // class may only capture effectively final locals.
        final int[] confirmed = {0};
        DialogCancelListener listener = new DialogCancelListener() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }
        };
        CustomContentDialog dialog = new CustomContentDialog(activity, "拨打电话", listener);
        dialog.show();
        // The button is found through the dialog's own view tree, so show must come first for the
        // view to exist.
        dialog.findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());

        dialog = new CustomContentDialog(activity, "拨打电话", listener);
        dialog.show();
        dialog.findViewById(ViewIds.dialog_custom_content_tv_cancel_btn).performClick();
        // Still 1 after the cancel tap: this dialog shares the listener, so any onConfirm call
        // would raise the count.
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
