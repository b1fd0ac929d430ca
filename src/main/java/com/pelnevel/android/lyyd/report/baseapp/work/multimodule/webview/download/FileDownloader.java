/*
 * Runs one HTTP GET per start call on a new thread, sending the given headers, and streams a 2xx
 * body into the path plus ".tmp". request only binds the callback. onStart runs on the thread that
 * calls start, while the outcome and onFinish are posted to the main Looper. Success or failure is
 * decided by whether an error message was set.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.download;

import android.os.Handler;
import android.os.Looper;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a file off the main thread into "path.tmp" and hands that file to the callback, on the
 * main thread: onStart, then onSuccess or onFailure, then onFinish.
 */
public class FileDownloader {
    /**
     * One main-thread Handler shared by every download and used to deliver results.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Download request(String url, RequestCallback<File> callback) {
        return new Download(callback);
    }

    public static class Download {
        private final RequestCallback<File> callback;

        Download(RequestCallback<File> callback) {
            this.callback = callback;
        }

        public void start(final String url, final String path, final Map<String, String> headers) {
            callback.onStart(url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(path + ".tmp");
                    // Stays -1 when the request fails before a response code arrives, and
                    // onFailure then receives that -1.
                    int status = -1;
                    String error = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        // Reading the response code sends the request, so the headers must be set
                        // before this line.
                        status = connection.getResponseCode();
                        // Any 2xx passes, for example 200 or 206. A 304 or 404 goes to the error
                        // branch with the code in the message.
                        if (status / 100 == 2) {
                            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                                byte[] buffer = new byte[8192];
                                // read returns -1 at the end of the body, which ends the loop;
                                // both streams close when the try is left.
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            }
                        } else {
                            error = "下载失败(" + status + ")";
                        }
                        connection.disconnect();
                    } catch (Exception e) {
                        // Covers bad URLs, network errors and write failures alike; status keeps
                        // whatever code was already read.
                        error = "下载失败，请检查网络";
                    }
                    // Copied into final locals so the posted Runnable can read them.
                    final int code = status;
                    final String message = error;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (message == null) {
                                callback.onSuccess(file, url);
                            } else {
                                callback.onFailure(code, message, url, url);
                            }
                            // Runs after either outcome, so cleanup placed in onFinish always
                            // happens.
                            callback.onFinish(url);
                        }
                    });
                }
            }).start();
        }
    }
}
