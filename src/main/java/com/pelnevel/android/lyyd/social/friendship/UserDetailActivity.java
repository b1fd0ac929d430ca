/*
 * Shows one circle user and lets the current user follow, unfollow, set a note name or open that
 * user's posts. initViews finds the views and fetches the profile from the intent extras; until
 * the reply arrives, user stays null and every button does nothing. Each change posts to the
 * circle API, replaces user with the returned profile, redraws and sets a result for the calling
 * list. initListeners uses views found in initViews, so it must run after it.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.api.UserProfileApi;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;

/**
 * A user of the circle (extras targetId, targetSchoolId, targetUserType, position): follow or
 * unfollow, set a note name, open the user's posts. Each change returns RESULT_OK with position,
 * opertion_follow (the relation now: "1" following, "2" followed, "3" both, "-1" none; to the following list,
 * its extra UserListType, a user no longer followed is "-1") and opertion_beizhu (the note name).
 */
public class UserDetailActivity extends BaseActivity {
    /**
     * Latest profile from the server; null until the first load succeeds, and replaced as a whole
     * by each change reply.
     */
    private UserInfo user;
    private TextView nameView;
    private TextView followButton;
    private EditText noteInput;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.social_user_detail;
    }

    @Override
    public void initViews() {
        nameView = findView(AppResources.id.social_user_name);
        followButton = findView(AppResources.id.social_user_follow);
        noteInput = findView(AppResources.id.social_user_note);
        // sendTo is given UserProfileApi's profile URL, where change below uses send with a circle
        // key; a failure only shows a toast and leaves the buttons inert.
        SocialApi.sendTo(UserProfileApi.getProfileUrl(), SocialApi.params("targetUserId", getIntent().getStringExtra("targetId"),
                "targetSchoolId", getIntent().getStringExtra("targetSchoolId"), "targetUserType", getIntent().getStringExtra("targetUserType")),
                new DataRequest<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, UserInfo data, Object tag) {
                        user = data;
                        // The note field starts with the stored note, so saving unchanged text
                        // keeps it.
                        noteInput.setText(data.getNoteName());
                        show();
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(AppResources.string.detail));
    }

    @Override
    public void initListeners() {
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // Following or both-following counts as following and sends unfollow; any
                    // other status, including null, sends follow.
                    change(following() ? "unfollow" : "follow", null);
                }
            }
        });
        findView(AppResources.id.social_user_note_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // Trimmed text is sent as noteName; an empty string is sent as it is, not
                    // turned into null.
                    change("setNote", noteInput.getText().toString().trim());
                }
            }
        });
        findView(AppResources.id.social_user_posts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // Opens MyPostActivity with the loaded user's id, name, type and school under
                    // these extra keys.
                    openActivity(new Intent(context, MyPostActivity.class).putExtra("user_id", user.getUserId())
                            .putExtra("user_name", user.getUserName()).putExtra("user_type", user.getUserType())
                            .putExtra("school_id", user.getSchoolId()));
                }
            }
        });
    }

    /**
     * Requires user to be non-null; every caller checks this first or runs after a successful
     * reply.
     */
    private boolean following() {
        return user.getFriendshipStatus() == UserInfo.FriendshipStatus.FOLLOWING
                || user.getFriendshipStatus() == UserInfo.FriendshipStatus.BOTH_FOLLOWING;
    }

    /**
     * Sends one action with the target id; noteName is null for follow and unfollow. A result is
     * set after every success, so the caller receives the one from the last change made before
     * leaving.
     */
    private void change(String key, String noteName) {
        SocialApi.send(key, SocialApi.params("targetUserId", user.getUserId(), "noteName", noteName),
                new DataRequest<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, UserInfo data, Object tag) {
                        user = data;
                        show();
                        UserInfo.FriendshipStatus status = data.getFriendshipStatus();
                        // == works because enum constants are single instances; a missing extra
                        // gives null, which counts as not the followers list.
                        boolean followerList = getIntent().getSerializableExtra("UserListType") == FriendshipUserListActivity.UserListType.FOLLOWER;
                        // The code is the ordinal plus one, so reordering FriendshipStatus changes
                        // what the caller reads. FOLLOWED from the followers list keeps its
                        // number, but from any other list it becomes "-1" so the following list
                        // drops the row; a null status also gives "-1".
                        String relation = status == null || (status == UserInfo.FriendshipStatus.FOLLOWED && !followerList) ? "-1"
                                : String.valueOf(status.ordinal() + 1);
                        // position falls back to -1 when the extra is absent and is handed back as
                        // it is.
                        setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1))
                                .putExtra("opertion_follow", relation).putExtra("opertion_beizhu", data.getNoteName()));
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        showToast(msg);
                    }
                });
    }

    private void show() {
        // With a note this shows "note（name）" with full-width brackets; with an empty or null
        // note, just the name.
        nameView.setText(TextUtils.isEmpty(user.getNoteName()) ? user.getUserName()
                : user.getNoteName() + "（" + user.getUserName() + "）");
        // The label flips with following(), matching the action the next click will send.
        followButton.setText(following() ? AppResources.string.social_unfollow : AppResources.string.social_follow);
    }

    @Override
    public String getPageName() {
        return "user_detail";
    }
}
