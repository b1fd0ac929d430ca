/*
 * Draws a post list tab in one of two modes chosen by setViewType. In view type 0 the base adapter
 * draws the post rows; in any other type a single centred text row says that the whole list (type
 * 1) or the category (other types) has no posts. Comment taps go to one optional listener, without
 * the row position.
 */
package com.pelnevel.android.lyyd.social.social.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.PostListView;

import java.util.List;

/**
 * Rows of a post list tab. View type 0 draws the posts; 1 (general list) and 2 (typed list) draw one
 * empty row instead.
 */
public class PostItemAdapter extends BasePostAdapter {
    /**
     * Starts at 0, so the posts show until setViewType says otherwise; any value other than 0 or 1
     * gets the typed-list text.
     */
    private int viewType;
    private OnClickCommentListener listener;

    public PostItemAdapter(Context context, PostListView view, List<PostListEntity> list, int type) {
        super(context, view, list);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setOnClickCommentListener(OnClickCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Any non-zero type reports exactly one row whatever the list holds, so the empty row is
        // drawn even when the list is empty.
        return viewType == 0 ? super.getCount() : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (viewType == 0) {
            // A recycled empty-row TextView is not handed to the base adapter, so it only ever
            // receives views it can reuse as post rows.
            return super.getView(position, convertView instanceof TextView ? null : convertView, parent);
        }
        TextView empty = new TextView(getContext());
        // 48 pixels above and below, not scaled by screen density.
        empty.setPadding(0, 48, 0, 48);
        empty.setGravity(android.view.Gravity.CENTER);
        empty.setText(viewType == 1 ? "暂无帖子" : "该分类下暂无帖子");
        return empty;
    }

    @Override
    protected void onClickComment(PostListEntity entity, int position, ViewGroup parent) {
        if (listener != null) {
            listener.onClickComment(entity);
        }
    }

    public interface OnClickCommentListener {
        void onClickComment(PostListEntity entity);
    }
}
