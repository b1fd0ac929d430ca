/*
 * Immutable settings; every value is fixed in the constructor and read through public final
 * fields.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.image;

/**
 * How ImageLoader shows an image: corner radius in px, placeholders while loading, for an empty
 * url and on failure, and whether to keep it in the memory cache.
 */
public class ImageOptions {
    /**
     * Given in pixels, not dp; convert a dp value with DensityUtils.dipToPx first.
     */
    public final int roundPx;
    public final int loadingRes;
    public final int emptyRes;
    public final int failRes;
    public final boolean cache;

    public ImageOptions(int roundPx, int loadingRes, int emptyRes, int failRes, boolean cache) {
        this.roundPx = roundPx;
        this.loadingRes = loadingRes;
        this.emptyRes = emptyRes;
        this.failRes = failRes;
        this.cache = cache;
    }
}
