/*
 * Stores the exam list as one JSON string under the key "exams" in the "exam_cache" preferences,
 * and reads it back into entities with Gson. Both methods are synchronized on the class, so a read
 * and a write never overlap.
 */
package com.pelnevel.android.lyyd.examination.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

import java.util.ArrayList;

/**
 * The coming exams last loaded, kept on the device so the list shows without the server.
 */
public class ExamCache {
    private static final String PREFS = "exam_cache";

    public static synchronized ArrayList<ComingExamEntity> getExams() {
        ArrayList<ComingExamEntity> exams = new Gson().fromJson(BaseSpHelper.getSp(PREFS).getString("exams", "[]"),
                new TypeToken<ArrayList<ComingExamEntity>>() {
                }.getType());
        // toJson writes "null" for a null list, and fromJson returns null for it, so this check
        // means callers always get a list.
        return exams == null ? new ArrayList<ComingExamEntity>() : exams;
    }

    public static synchronized void saveExams(Context context, ArrayList<ComingExamEntity> exams) {
        // commit writes synchronously on the calling thread before returning.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("exams", new Gson().toJson(exams)).commit();
    }
}
