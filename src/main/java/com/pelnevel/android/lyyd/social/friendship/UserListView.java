/*
 * Two callbacks a user-list screen implements; FriendshipUserListPresenter passes code 0 with the
 * list, or -1 with null.
 */
package com.pelnevel.android.lyyd.social.friendship;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;

import java.util.List;

/**
 * The following and followers lists.
 */
public interface UserListView {
    void onFollowListLoaded(int code, List<UserInfo> list);

    void onFanListLoaded(int code, List<UserInfo> list);
}
