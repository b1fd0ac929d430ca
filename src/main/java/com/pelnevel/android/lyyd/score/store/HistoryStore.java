/*
 * Reads and writes one JSON string per logged-in user in the "score_search" preferences file,
 * keyed by LoginStateChecker's user key. A different login therefore sees a different history.
 */
package com.pelnevel.android.lyyd.score.store;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;

/**
 * The student search history (one JSON string) in the "score_search" preferences, one per user.
 */
public class HistoryStore extends BaseSpHelper {

    public static void save(String json) {
        // commit writes synchronously before returning, so a load straight after sees the new
        // string.
        edit("score_search").putString(LoginStateChecker.getUserKey(), json).commit();
    }

    /**
     * Returns null when nothing is stored.
     */
    public static String load() {
        return getSp("score_search").getString(LoginStateChecker.getUserKey(), null);
    }
}
