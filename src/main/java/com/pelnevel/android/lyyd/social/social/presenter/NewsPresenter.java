/*
 * Fetches the news screen's data through SocialApi and passes the results to its NewsView.
 * loadPosts asks postList for 10 posts after a last id, and loadNews asks newsList for one page of
 * articles. The two calls are independent. A failed post load only calls onVisible, while a failed
 * news load reports a null list with result code -1, so the view tells success (0) from failure by
 * that code.
 */
package com.pelnevel.android.lyyd.social.social.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.NewsView;

import java.util.ArrayList;

/**
 * Loads the news screen: pages of 10 posts by last id, and the newest articles.
 */
public class NewsPresenter {
    private final NewsView view;

    public NewsPresenter(NewsView view) {
        this.view = view;
    }

    /**
     * Sends no type, so the server returns its unfiltered list; the list is passed on as received,
     * empty or not.
     */
    public void loadPosts(int lastId, MultiStateView stateView) {
        SocialApi.sendList("postList", SocialApi.params("lastId", String.valueOf(lastId), "pageSize", "10"),
                new ListResponseCallback<PostListEntity>(PostListEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, ArrayList<PostListEntity> list, Object tag) {
                        view.onPostsLoaded(list);
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        view.onVisible();
                    }
                });
    }

    /**
     * pageIndex and pageSize are sent as given, without checks; ReadActivity's own request uses 1
     * and 20.
     */
    public void loadNews(int pageIndex, int pageSize, MultiStateView stateView) {
        SocialApi.sendList("newsList", SocialApi.params("pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize)),
                new ListResponseCallback<NewInfo>(NewInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, ArrayList<NewInfo> list, Object tag) {
                        view.onNewsLoaded(list, 0);
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        view.onNewsLoaded(null, -1);
                    }
                });
    }
}
