/*
 * Each display call first shows emptyRes for an empty URL, or the cached bitmap on a memory hit.
 * Otherwise it shows loadingRes while a two-thread pool downloads and decodes the image, then
 * posts the result back to the main thread. The view's tag under R.id.fw_image_url records the
 * last URL fetched for it, so a result for a URL the view no longer wants is dropped. The two base
 * URLs are used only by resolveUrl; display takes its url as given.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.image.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a network image in an ImageView: the loading placeholder at once, the image once it is
 * fetched (off the main thread), the empty or fail placeholder otherwise.
 */
public class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * LruCache counts entries here, not bytes, so it keeps up to 32 bitmaps of any size, keyed by
     * URL.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    private static String lianyiBaseUrl = "";
    private static String schoolBaseUrl = "";

    public static ImageOptions createOptions(int roundPx, int loadingRes, int emptyRes, int failRes, boolean cache) {
        return new ImageOptions(roundPx, loadingRes, emptyRes, failRes, cache);
    }

    /**
     * Options with the default placeholder, round (avatars) or square.
     */
    public static ImageOptions getDisplayOptions(boolean round) {
        int placeholder = R.mipmap.mobile_campus_page_empty;
        // roundPx 1000 is clamped in show to half the shorter side, so a 120x80 bitmap gets radius
        // 40 and a square one becomes a circle.
        return createOptions(round ? 1000 : 0, placeholder, placeholder, placeholder, true);
    }

    public static void setLianyiBaseUrl(String url) {
        lianyiBaseUrl = url;
    }

    public static void setSchoolBaseUrl(String url) {
        schoolBaseUrl = url;
    }

    /**
     * A relative path gets the school server's base URL.
     */
    public static String resolveUrl(String url) {
        // Empty and absolute http or https URLs are returned unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // The school base wins when set; otherwise the other base is used, and it is "" until its
        // setter runs. For base B, "img/a.png" and "/img/a.png" both give B + "/img/a.png".
        String base = TextUtils.isEmpty(schoolBaseUrl) ? lianyiBaseUrl : schoolBaseUrl;
        return base + (url.startsWith("/") ? "" : "/") + url;
    }

    public static void display(int type, final String url, final ImageView view, final ImageOptions options) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(options.emptyRes);
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            show(view, cached, options);
            return;
        }
        view.setImageResource(options.loadingRes);
        // The tag is set before the fetch starts so the check on the main thread compares against
        // this latest request.
        view.setTag(R.id.fw_image_url, url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view was asked for another URL meanwhile, so this result must not
                        // overwrite it.
                        if (!url.equals(view.getTag(R.id.fw_image_url))) {
                            return;
                        }
                        if (bitmap == null) {
                            view.setImageResource(options.failRes);
                            return;
                        }
                        // With cache false, the bitmap is shown but not kept, so the next display
                        // fetches it again.
                        if (options.cache) {
                            CACHE.put(url, bitmap);
                        }
                        show(view, bitmap, options);
                    }
                });
            }
        });
    }

    private static void show(ImageView view, Bitmap bitmap, ImageOptions options) {
        if (options.roundPx <= 0) {
            view.setImageBitmap(bitmap);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        // The radius is capped at half the shorter side; a larger radius would not round further.
        drawable.setCornerRadius(Math.min(options.roundPx, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f));
        view.setImageDrawable(drawable);
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // An error status makes getInputStream throw, and undecodable data makes decodeStream
            // return null; both lead to failRes. The stream is closed and the connection
            // disconnected either way.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            LogUtil.warn(ImageLoader.class, "image " + url + ": " + e.getMessage());
            return null;
        }
    }
}
