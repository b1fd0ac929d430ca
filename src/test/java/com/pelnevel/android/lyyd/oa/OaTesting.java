/*
 * Helpers shared by the OA tests. openRoute captures the intent NavigationUtil starts for a route,
 * so a test can build the target activity from that intent. field finds a form input by the text
 * of the label shown above it.
 */
package com.pelnevel.android.lyyd.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NavigationUtil;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the OA tests share: opening a route as the app does, finding a form field.
 */
public class OaTesting {

    /** Opens the route for a result from a plain screen and returns the intent it started. */
    public static Intent openRoute(String route, Bundle params) {
        // A throwaway started activity acts as the caller; Robolectric records the activities it
        // starts instead of launching them.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.openPageForResult(host, route, params, 1);
        // Returns the recorded intent and removes it from the queue, or null if the route started
        // nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The input of the form field labelled so (a widget's view is its label over its input). */
    public static View field(ViewGroup form, String label) {
        // Only direct children are searched, and the first row whose label matches wins; a row
        // must have its label at index 0 and its input at index 1, and if nothing matches the
        // AssertionError names the missing label.
        for (int i = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof TextView
                    && label.equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) {
                return ((ViewGroup) row).getChildAt(1);
            }
        }
        throw new AssertionError("no field " + label);
    }
}
