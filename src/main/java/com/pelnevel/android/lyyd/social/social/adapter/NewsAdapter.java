/*
 * Adapts the news screen's posts to BasePostAdapter rows and forwards a row's comment tap, with
 * the row's position, to the one listener the screen sets; until a listener is set, comment taps
 * do nothing.
 */
package com.pelnevel.android.lyyd.social.social.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.List;

/**
 * The news screen's post rows.
 */
public class NewsAdapter extends BasePostAdapter {
    private OnClickCommentListener listener;

    /**
     * Passes null where PostItemAdapter passes its PostListView, so this adapter has no list view
     * behind it.
     */
    public NewsAdapter(Context context, List<PostListEntity> list) {
        super(context, null, list);
    }

    public void setOnClickCommentListener(OnClickCommentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClickComment(PostListEntity entity, int position, ViewGroup parent) {
        if (listener != null) {
            listener.onClickComment(entity, position);
        }
    }

    public interface OnClickCommentListener {
        /**
         * which is the row's index in the list.
         */
        void onClickComment(PostListEntity entity, int which);
    }
}
