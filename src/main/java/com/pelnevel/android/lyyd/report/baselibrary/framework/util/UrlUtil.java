/*
 * Tells whether a string is non-empty and, taken whole, matches the platform's WEB_URL pattern.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.text.TextUtils;
import android.util.Patterns;

public class UrlUtil {

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
