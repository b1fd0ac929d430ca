/*
 * Walks folders recursively to add up their size or empty them, and finds a file path for a Uri.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

public class UriUtils {

    /**
     * Size of everything under path, in KB.
     */
    public static double getFolderSize(String path) {
        // Example: a folder holding files of 1024 and 512 bytes gives 1.5.
        return bytes(new File(path)) / 1024.0;
    }

    private static long bytes(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, a missing path or an unreadable folder; only a
        // plain file adds its length.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += bytes(child);
        }
        return size;
    }

    /**
     * Deletes what is under path off the main thread, then sends message 0 to the handler.
     */
    public static void deleteFolder(final String path, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes only the contents; the folder at path itself stays.
                File[] children = new File(path).listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }
                // Sent from the worker thread, and sent even when some deletes failed. The
                // handler's own looper decides which thread handles the message.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children, because a folder must be empty before it can be deleted.
        file.delete();
    }

    /**
     * File path of a file or media content Uri; null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri gives its path directly, with no query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other Uri is queried for the media DATA column. The first row's value is returned,
        // and an empty cursor gives null.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor is released on every path.
            cursor.close();
        }
    }
}
