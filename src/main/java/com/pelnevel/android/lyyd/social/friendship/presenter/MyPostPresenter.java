/*
 * Requests one page of a given user's posts from the circle API's userPostList and passes the
 * result to a PostListView. Paging goes by lastId rather than by page number: the caller supplies
 * the id to continue after, sent as text with a fixed page size of 10. Success hands on the list
 * with code 0 and failure null with -1, both with the server's message.
 */
package com.pelnevel.android.lyyd.social.friendship.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.PostListView;

import java.util.ArrayList;

/**
 * Loads one user's posts, 10 a page by last id; a failure hands on null.
 */
public class MyPostPresenter {
    private final PostListView view;

    public MyPostPresenter(PostListView view) {
        this.view = view;
    }

    public void loadUserPosts(int lastId, String userId, String userType, String schoolId) {
        SocialApi.sendList("userPostList", SocialApi.params("lastId", String.valueOf(lastId), "pageSize", "10",
                "targetUserId", userId, "targetUserType", userType, "targetSchoolId", schoolId),
                new ListResponseCallback<PostListEntity>(PostListEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, ArrayList<PostListEntity> list, Object tag) {
                        view.onPostsLoaded(list, 0, msg);
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        view.onPostsLoaded(null, -1, msg);
                    }
                });
    }
}
