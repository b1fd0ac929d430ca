/*
 * Binds UserInfo rows into a caller-given layout and wires each row's follow button to the circle
 * API. A click shows the host's spinner through AdapterRefreshCallback, sends follow or unfollow
 * for that row's user, writes the returned status into the same UserInfo object and redraws the
 * list. onFinish then hides the spinner whatever the outcome.
 */
package com.pelnevel.android.lyyd.social.friendship.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.lyyd.social.friendship.callback.AdapterRefreshCallback;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;

import java.util.List;

/**
 * Rows of the following and followers lists: the user's (note) name and a follow or unfollow
 * button that asks the server and shows the screen's spinner meanwhile.
 */
public class FriendshipUserListAdapter extends ArrayAdapter<UserInfo> {
    private final int layoutId;
    private final AdapterRefreshCallback refreshCallback;

    public FriendshipUserListAdapter(Context context, List<UserInfo> list, int layoutId,
                                     FriendshipUserListActivity.UserListType type, AdapterRefreshCallback refreshCallback) {
        super(context, layoutId, list);
        this.layoutId = layoutId;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the text and the listener are set again on every bind, so a
        // recycled row never keeps a previous user's click target.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        final UserInfo user = getItem(position);
        ((TextView) convertView.findViewById(AppResources.id.social_user_item_name)).setText(
                TextUtils.isEmpty(user.getNoteName()) ? user.getUserName() : user.getNoteName());
        // Captured when the row is bound, so a click sends the opposite of what the label showed;
        // after success, notifyDataSetChanged rebinds the row and recomputes it.
        final boolean following = user.getFriendshipStatus() == UserInfo.FriendshipStatus.FOLLOWING
                || user.getFriendshipStatus() == UserInfo.FriendshipStatus.BOTH_FOLLOWING;
        TextView follow = convertView.findViewById(AppResources.id.social_user_item_follow);
        follow.setText(following ? AppResources.string.social_unfollow : AppResources.string.social_follow);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCallback.showRefreshing();
                // Only targetUserId is sent; onFailure isn't overridden here, so on failure the
                // row keeps its old status and only the spinner is hidden.
                SocialApi.send(following ? "unfollow" : "follow", SocialApi.params("targetUserId", user.getUserId()),
                        new DataRequest<UserInfo>(UserInfo.class) {
                            @Override
                            public void onSuccess(String code, String msg, String dataText, UserInfo data, Object tag) {
                                // Copies only the status into the list's own UserInfo, so the
                                // change survives scrolling; the rest of the reply is not used.
                                user.setFriendshipStatus(data.getFriendshipStatus());
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFinish(Object tag) {
                                // Pairs with the showRefreshing call made on click, so each
                                // request hides the spinner it showed.
                                refreshCallback.hideRefreshing();
                            }
                        });
            }
        });
        return convertView;
    }
}
