/*
 * Callbacks the news screen implements; NewsPresenter calls onPostsLoaded, onNewsLoaded and
 * onVisible.
 */
package com.pelnevel.android.lyyd.social.social.view.contract;

import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.List;

/**
 * The news screen: the newest article above the posts.
 */
public interface NewsView {
    /**
     * data is null when nothing new came.
     */
    void onPostsLoaded(List<PostListEntity> data);

    /**
     * NewsPresenter sends resultCode 0 with the articles on success, and -1 with null data when
     * the request failed.
     */
    void onNewsLoaded(List<NewInfo> data, int resultCode);

    void onPostDeleted(String id);

    void onPostRemoved(String id);

    void onPostUpdated(String id);

    void onVisible();
}
