/*
 * Lists the comments others left on the current user's posts and opens the commented post when one
 * is tapped. reload shows the loading state and asks messageList with only the school id. It draws
 * each message as the commenter's name, a fixed prefix and the text, then switches the state view
 * to empty or content; a failure shows the error state. Messages are read as PostListEntity, and
 * each message's id is taken as the post to open.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.ArrayList;

/**
 * The current user's messages: the comments others left on its posts. A tap opens the post.
 */
public class SocialMessageActivity extends BaseActivity {
    private MultiStateView stateView;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initViews() {
        stateView = findView(AppResources.id.common_multi_state_view);
        listView = findView(AppResources.id.common_refresh_lv);
        reload();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(AppResources.string.social_message));
    }

    @Override
    public void reload() {
        showLoadingView(stateView);
        // With no pairs, params sends only schoolId.
        SocialApi.sendList("messageList", SocialApi.params(), new ListResponseCallback<PostListEntity>(PostListEntity.class) {
            // list is final so the tap handler can find the message by its position.
            @Override
            public void onSuccess(String code, String msg, String dataText, final ArrayList<PostListEntity> list, Object tag) {
                ArrayList<String> rows = new ArrayList<>();
                for (PostListEntity message : list) {
                    // Rows are built in list order, so a row's position is the message's index in
                    // list.
                    rows.add(message.getUserName() + " 评论了你：" + message.getContent());
                }
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The message's id goes out as extra id, the post id that
                        // PostDetailActivity loads the post and its comments by.
                        openActivity(new Intent(context, PostDetailActivity.class).putExtra("id", list.get(position).getId()));
                    }
                });
                // An empty list shows the empty state instead of a blank list.
                if (list.isEmpty()) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showErrorView(stateView);
            }
        });
    }

    @Override
    public String getPageName() {
        return "social_message";
    }
}
