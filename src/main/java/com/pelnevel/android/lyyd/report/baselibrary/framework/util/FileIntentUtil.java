/*
 * Looks up a MIME type for a file's extension in a fixed table and builds a view intent for the
 * file with that type. A file whose extension is not in the table gets no intent. The table is
 * filled once, when the class loads, and is only read afterwards.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Intent that opens a local file in an app for its type.
 */
public class FileIntentUtil {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        // Image, audio and video extensions map to wildcard types, so any viewer of that kind can
        // handle them.
        String[][] types = {{"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"}, {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"}, {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"txt", "text/plain"}, {"html", "text/html"}, {"htm", "text/html"}, {"jpg", "image/*"}, {"jpeg", "image/*"},
                {"png", "image/*"}, {"gif", "image/*"}, {"mp3", "audio/*"}, {"wav", "audio/*"}, {"mp4", "video/*"},
                {"3gp", "video/*"}, {"apk", "application/vnd.android.package-archive"}, {"zip", "application/zip"}};
        for (String[] type : types) {
            TYPES.put(type[0], type[1]);
        }
    }

    /**
     * Null when the file type is not supported.
     */
    public static Intent getOpenIntent(String filePath) {
        int dot = filePath.lastIndexOf('.');
        // The key is the text after the last dot, lower-cased with the ROOT locale, so
        // "Report.PDF" gives application/pdf. A name with no dot, or one ending in a dot, finds no
        // type and gives null.
        String type = dot < 0 ? null : TYPES.get(filePath.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (type == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The new-task flag lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        return intent;
    }
}
