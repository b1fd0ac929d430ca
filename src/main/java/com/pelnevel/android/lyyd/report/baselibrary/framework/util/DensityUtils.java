/*
 * Converts dp to px. Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density
 * 1.5 gives 5 px, not 4.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

public class DensityUtils {

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
