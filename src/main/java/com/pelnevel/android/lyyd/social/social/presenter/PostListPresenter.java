/*
 * Fetches post pages for a PostListView through SocialApi's postList key, 10 per page after a last
 * id. loadPosts sends an empty type for the general list and loadTypedPosts sends the view's
 * getType(). Both share load, which passes the list, the view's current type and the server's code
 * to onPostsLoaded, or calls onVisible on failure.
 */
package com.pelnevel.android.lyyd.social.social.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.PostListView;

import java.util.ArrayList;

/**
 * Loads a post list tab: the general list, or the posts of the view's type. Pages of 10 by last id.
 */
public class PostListPresenter {
    private final PostListView view;

    public PostListPresenter(PostListView view) {
        this.view = view;
    }

    public void loadPosts(int lastId, MultiStateView stateView) {
        load(lastId, "");
    }

    public void loadTypedPosts(int lastId, MultiStateView stateView) {
        load(lastId, String.valueOf(view.getType()));
    }

    /**
     * type is always sent; the general list sends it as an empty string rather than leaving it
     * out.
     */
    private void load(int lastId, String type) {
        SocialApi.sendList("postList", SocialApi.params("lastId", String.valueOf(lastId), "pageSize", "10", "type", type),
                new ListResponseCallback<PostListEntity>(PostListEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, ArrayList<PostListEntity> list, Object tag) {
                        // getType() is read again when the answer arrives, not when the request
                        // was made, and the response code becomes refreshResult.
                        view.onPostsLoaded(list, view.getType(), code);
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        view.onVisible();
                    }
                });
    }
}
