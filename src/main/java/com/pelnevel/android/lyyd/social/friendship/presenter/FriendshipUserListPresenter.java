/*
 * Fetches pages of followed users or of followers from the circle API and reports them to a
 * UserListView. Both public loaders share one request method that differs only in the API key and
 * in which view callback receives the result. pageIndex is sent as given, so the caller decides
 * where numbering starts.
 */
package com.pelnevel.android.lyyd.social.friendship.presenter;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.social.friendship.UserListView;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;

import java.util.ArrayList;

/**
 * Loads the users the current user follows, or its followers, 10 a page; a failure hands on null.
 */
public class FriendshipUserListPresenter {
    private final UserListView view;

    public FriendshipUserListPresenter(UserListView view) {
        this.view = view;
    }

    public void loadFollowList(int pageIndex) {
        load("followList", pageIndex, true);
    }

    public void loadFanList(int pageIndex) {
        load("fanList", pageIndex, false);
    }

    /**
     * following is captured by the anonymous callback and picks the view method when the reply
     * arrives.
     */
    private void load(String key, int pageIndex, final boolean following) {
        // pageSize is fixed at "10" for both lists, and the page number is sent as text.
        SocialApi.sendList(key, SocialApi.params("pageIndex", String.valueOf(pageIndex), "pageSize", "10"),
                new ListResponseCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, ArrayList<UserInfo> list, Object tag) {
                        // Code 0 with the list as parsed.
                        deliver(0, list);
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        // Code -1 with a null list, so the view must check the code before using
                        // the list.
                        deliver(-1, null);
                    }

                    private void deliver(int code, ArrayList<UserInfo> list) {
                        if (following) {
                            view.onFollowListLoaded(code, list);
                        } else {
                            view.onFanListLoaded(code, list);
                        }
                    }
                });
    }
}
