/*
 * Shows the posts of one user, named by intent extras, in a pull-to-refresh list. loadPosts sends
 * the presenter a cursor id: -1 for a fresh load, or the id of the last loaded post for load-more.
 * Results arrive in onPostsLoaded, which clears postList first only when the refreshing flag is
 * set. Tapping a post opens the detail screen with request code 666. onActivityResult then
 * removes, reloads, switches or replaces that entry depending on the returned extras. The
 * presenter's delete and remove callbacks drop a post by id.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.friendship.adapter.MyPostAdapter;
import com.pelnevel.android.lyyd.social.friendship.presenter.MyPostPresenter;
import com.pelnevel.android.lyyd.social.social.SocialConfig;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.PostDetailActivity;
import com.pelnevel.android.lyyd.social.social.view.SocialMessageActivity;
import com.pelnevel.android.lyyd.social.social.view.contract.PostListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户发表的帖子列表
 *
 */
public class MyPostActivity extends BaseActivity implements PostListView {

    private PullToRefreshLayout refreshLayout;

    private ListView listView;

    private MultiStateView stateView;

    private MyPostAdapter adapter;

    private MyPostPresenter presenter;

    //目标用户信息
    private String userId,userName,userType,schoolId;

    /**
     * Shared with the adapter, which is built on this same instance; entries are removed and
     * replaced in place.
     */
    private List<PostListEntity> postList = new ArrayList<>();

    /**
     * True for refresh, retry and reload paths, false for load-more; onPostsLoaded uses it to
     * decide whether to clear postList.
     */
    private boolean refreshing = false;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initViews() {
        //获取用户信息
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userType = getIntent().getStringExtra("user_type");
        schoolId = getIntent().getStringExtra("school_id");

        //创建辅助类
        presenter = new MyPostPresenter(this);

        //初始化视图
        listView = (ListView) findView(AppResources.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(AppResources.id.common_refresh_layout);
        stateView = (MultiStateView) findView(AppResources.id.common_multi_state_view);

        refreshLayout.setPullUpToLoadEnable(true);

        //加载数据
        loadPosts(-1);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // Compares the target user with the logged-in user. Only one's own posts get the "my post"
        // title, plus a message button when SocialConfig.entryFlag is empty.
        if(userId.equals(UserInfoProvider.getUserInfo().getUserId())){
            //显示“我发表的帖子”
            toolbarHelper.setTitle(context.getResources().getString(AppResources.string.my_post));

            if(TextUtils.isEmpty(SocialConfig.entryFlag)){
                toolbarHelper.setRightText("消息").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(SocialMessageActivity.class);
                    }
                });
            }
        }else{
            //显示他人的帖子标题
            toolbarHelper.setTitle(context.getResources().getString(AppResources.string.my_posted));
        }
    }

    private void loadPosts(int lastId){
        //加载帖子
        presenter.loadUserPosts(lastId,userId,userType,schoolId);
    }

    /**
     * 获取数据列表最后一项的id
     *
     * @return 最后一项的id
     */
    private int getLastPostId() {
        // -1 is also the fresh-load cursor, so load-more on an empty list fetches the first page.
        if (null==postList || postList.size() == 0){
            return -1;
        }

        try{
            // Ids are strings. "123" gives cursor 123, while a non-numeric id falls to the catch
            // and returns -1.
            return Integer.parseInt(postList.get(postList.size() - 1).getId());
        }catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void initListeners() {
        //刷新功能
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadPosts(-1);
            }

            @Override
            public void onLoadMore() {
                // False keeps the loaded rows, so the next page is appended after them.
                refreshing = false;
                loadPosts(getLastPostId());
            }
        });

        //列表item监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used directly as the index into postList.
                PostListEntity entity = postList.get(position);
                Intent intent = null;
                int requestCode = 666;
                // Type "2" posts leave intent null, so the check below returns without opening
                // anything.
                if ("2".equals(entity.getType())) {
                    //类型为 2 的帖子不打开详情界面
                } else {
                    //跳转到帖子详情界面
                    intent = new Intent(context, PostDetailActivity.class);
                }
                if (null == intent) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", entity.getId());
                bundle.putSerializable("targetUserId",entity.getUserId());
                intent.putExtras(bundle);
                // The post id and its author go in the bundle. Type "3" marks this caller to the
                // detail screen.
                intent.putExtra("type","3");
                openActivityForResult(intent, requestCode);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 555 reloads from the first page whatever the result code; request 666 needs
        // returned data.
        if (requestCode == 555) {
            refreshing = true;
            loadPosts(-1);
        } else if (requestCode == 666 && intent != null) {
            // 帖子详情返回
            PostListEntity entity = (PostListEntity) intent
                    .getSerializableExtra("post_entity");
            String is_delete = intent.getStringExtra("is_delete");
            String is_zhiding = intent.getStringExtra("is_zhiding");
            String typeClass = intent.getStringExtra("is_classify");
            // Checked in order: a delete flag removes the post, then is_zhiding "1" reloads from
            // the start. Then is_classify "1" has the adapter switch the entry using its market
            // status. Otherwise the returned entity replaces the old one.
            if (!TextUtils.isEmpty(is_delete) && "1".equals(is_delete)) {
                removePost(entity.getId());
            } else if (!TextUtils.isEmpty(is_zhiding)
                    && "1".equals(is_zhiding)) {
                refreshing = true;
                loadPosts(-1);
            } else if (!TextUtils.isEmpty(typeClass)
                    && "1".equals(typeClass)) {
                adapter.switchCircleype(entity.getId(),
                        entity.getMarketStatus());
            } else {
                replacePost(entity);
            }
            // Runs after every branch, including the reload, which notifies again when its results
            // arrive.
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void replacePost(PostListEntity entity) {
        // Matches by id and keeps the old entry's operation list on the new one, at the same
        // index. The break right after changing the list stops the loop before its iterator would
        // throw.
        for (PostListEntity data : postList) {
            if (entity.getId().equals(data.getId())) {
                int index = postList.indexOf(data);
                entity.setOperationList(data.getOperationList());
                postList.remove(index);
                postList.add(index, entity);
                break;
            }
        }
    }

    @Override
    public void onPostsLoaded(List<PostListEntity> list, int code, String message) {
        // Null means the request failed and shows the error view. An empty page only shows the
        // empty view if postList is empty overall.
        if(null != list){
            if(refreshing){
                //清空数据
                this.postList.clear();
            }

            this.postList.addAll(list);

            if(postList.size() > 0){
                //显示帖子列表
                if(null==adapter){
                    adapter = new MyPostAdapter(context,MyPostActivity.this,postList);
                    listView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }

                listView.setVisibility(View.VISIBLE);

                showContentView(stateView);

                // Under 10 new posts ends paging, e.g. 4 posts turn off load-more; 10 or more turn
                // it back on.
                if(list.size()<10){
                    //数据已经到最后
                    refreshLayout.setHasNoMoreData(true);
                }else{
                    refreshLayout.setHasNoMoreData(false);
                }
            }else{
                //显示空页面
                showEmptyView(stateView, Page.EMPTY.extra(getString(AppResources.string.empty_my_post)));
            }
        }else{
            showErrorView(stateView);
        }

        // Both indicators stop on every outcome, success, empty or error.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onPostDeleted(String postId) {
        // Removes by id, then shows the empty page if nothing is left, or else redraws the list.
        if(null != postId){
            removePost(postId);

            if(null==postList || postList.isEmpty()){
                //显示空页面
                showEmptyView(stateView,Page.EMPTY.extra(getString(AppResources.string.empty_my_post)));
            }else{
                adapter.notifyDataSetChanged();
                showContentView(stateView);
            }
        }
    }

    /**
     * Stops at the first post with a matching id. The break after the removal keeps the for-each
     * loop from continuing over the changed list.
     */
    private void removePost(String postId) {
        for (PostListEntity data : postList) {
            if (postId.equals(data.getId())) {
                postList.remove(data);
                break;
            }
        }
    }

    @Override
    public void onPostRemoved(String postId) {
        // Handled the same way as onPostDeleted.
        if(null != postId){
            removePost(postId);

            if(null==postList || postList.isEmpty()){
                //显示空页面
                showEmptyView(stateView,Page.EMPTY.extra(getString(AppResources.string.empty_my_post)));
            }else{
                adapter.notifyDataSetChanged();
                showContentView(stateView);
            }
        }
    }

    @Override
    public void onRetry(String msg) {
        // A retry does a full refresh from the first page and clears the old rows.
        refreshing = true;
        loadPosts(-1);
    }

    @Override
    public void reload() {
        // Same as a pull-down refresh: clear, then load from the first page.
        refreshing = true;
        loadPosts(-1);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return "my_send";
    }
}
