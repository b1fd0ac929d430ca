/*
 * Lists one user's posts with BasePostAdapter's rows and adds a way to update a post's market
 * status after the detail screen changes it.
 */
package com.pelnevel.android.lyyd.social.friendship.adapter;

import android.content.Context;

import com.pelnevel.android.lyyd.social.social.adapter.BasePostAdapter;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.PostListView;

import java.util.List;

/**
 * One user's posts.
 */
public class MyPostAdapter extends BasePostAdapter {

    public MyPostAdapter(Context context, PostListView view, List<PostListEntity> list) {
        super(context, view, list);
    }

    /**
     * Gives the post the circle or market status that the detail screen chose.
     */
    public void switchCircleype(String postId, String marketStatus) {
        // Scans every row and updates all posts whose id equals postId, none if it is absent;
        // nothing is redrawn here, so the caller must notify the list.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId().equals(postId)) {
                getItem(i).setMarketStatus(marketStatus);
            }
        }
    }
}
