/*
 * Callbacks a post list screen implements; PostListPresenter calls onPostsLoaded, onVisible and
 * getType. Only the load, delete and remove callbacks have no default.
 */
package com.pelnevel.android.lyyd.social.social.view.contract;

import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.List;

/**
 * A post list screen: PostListFragment and MyPostActivity.
 */
public interface PostListView {
    /**
     * data is null when the load failed; refreshResult "0" asks for the adapter's own empty row.
     */
    void onPostsLoaded(List<PostListEntity> data, int type, String refreshResult);

    void onPostDeleted(String id);

    void onPostRemoved(String id);

    /**
     * Empty by default, so only screens that refresh a single post override it.
     */
    default void onPostUpdated(String id) {
    }

    /**
     * A load failed: show the network error page when nothing is shown.
     */
    default void onVisible() {
    }

    default void onRetry(String msg) {
    }

    /**
     * 0 for the general list, else the post type of a typed list.
     */
    default int getType() {
        // Sent as the type by loadTypedPosts and passed back to onPostsLoaded.
        return 0;
    }
}
