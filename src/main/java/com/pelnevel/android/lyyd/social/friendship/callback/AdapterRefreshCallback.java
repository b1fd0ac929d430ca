/*
 * Implemented by the list screen; adapters call showRefreshing when a row request starts and
 * hideRefreshing when it finishes.
 */
package com.pelnevel.android.lyyd.social.friendship.callback;

/**
 * Lets a list adapter show the screen's spinner while a row request runs.
 */
public interface AdapterRefreshCallback {
    void hideRefreshing();

    void showRefreshing();
}
