/*
 * Stores the contact search history as one string per logged-in user in the "contact_search"
 * preferences, keyed by LoginStateChecker.getUserKey() so each account on a device keeps its own
 * history.
 */
package com.pelnevel.android.lyyd.contact.cache;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.result.DataUtilTag;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class SearchCachePrefs extends BaseSpHelper {

    public static void saveCache(String cache) {
        // Null or empty input is logged and ignored, so the value already stored is kept rather
        // than cleared.
        if (TextUtils.isEmpty(cache)) {
            LogUtil.debug(DataUtilTag.class,
                    "method updateResultList()：result  = null.");
            return;
        }
        edit("contact_search")
                .putString(LoginStateChecker.getUserKey(), cache)
                .commit();
    }

    public static String loadCache() {
        try {
            // Returns "" when this user has nothing stored and null if reading throws, so callers
            // must handle both.
            return getSp("contact_search").getString(LoginStateChecker.getUserKey(), "");
        } catch (Exception e) {
        }
        return null;
    }
}
