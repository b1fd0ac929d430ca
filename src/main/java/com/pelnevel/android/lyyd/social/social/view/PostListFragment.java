/*
 * Shows a list of posts that can be paged, inside a pull-to-refresh layout with an empty spacer
 * header, fetching through PostListPresenter and getting results back through the PostListView
 * callbacks. type picks the request: 0 uses loadPosts and any other value loadTypedPosts.
 * setHeaderSize and setScrollCallBack take effect only if called before initView, which reads
 * them, while updateHeaderSize also applies new sizes afterwards. Results land in postList, where
 * refreshing decides whether they replace or extend it, and detail screens opened for result edit
 * or reload it through onActivityResult. getScrollPosition and restoreScrollPosition save and
 * restore where the list was.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseFragment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.adapter.PostItemAdapter;
import com.pelnevel.android.lyyd.social.social.presenter.PostListPresenter;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.PostListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表
 */
public class PostListFragment extends BaseFragment implements PostListView {

    private PostItemAdapter adapter;
    /**
     * Passed to the refresh layout only in initView, so setScrollCallBack must be called before
     * that to take effect.
     */
    private PullToRefreshLayout.ScrollCallBack scrollCallBack;
    /**
     * Offset and height are applied in initView and again by updateHeaderSize; headerHeight is
     * also the height of the spacer row.
     */
    private int headerOffset = 0;
    private int headerHeight = 0;
    /**
     * 0 selects presenter.loadPosts and view type 1 for the empty state; any other value selects
     * loadTypedPosts and view type 2. The value is also passed to the adapter and to the detail
     * screen.
     */
    private int type;
    private PullToRefreshLayout refreshLayout;
    private PostListPresenter presenter;
    private MultiStateView stateView;
    private ListView listView;
    private LinearLayout headerView;
    /**
     * When true, each result replaces postList. Refresh, a pin result, a publish result and
     * onPostUpdated set it, and only load more clears it, so every result in between also replaces
     * the list.
     */
    private boolean refreshing = false;
    private AbsListView.OnScrollListener scrollListener;
    private List<PostListEntity> postList = new ArrayList<>();
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.layout.common_refresh_lv_rl_sub;
    }

    @Override
    public void initView() {
        this.presenter = new PostListPresenter(this);
        this.listView =findView(AppResources.id.common_single_lv_sub);
        this.refreshLayout =findView(AppResources.id.id_stickynavlayout_innerscrollview);
        this.stateView = findView(AppResources.id.common_multi_state_view);

        listView.setDivider(null);
        refreshLayout.setScrollCallBack(scrollCallBack);
        refreshLayout.setOnScrollListener(scrollListener);
        refreshLayout.setHeadHeight(headerOffset, headerHeight);
        refreshLayout.setPullUpToLoadEnable(true);
        // Empty LinearLayout used as a spacer of headerHeight pixels at list position 0; item
        // clicks subtract 1 for it.
        headerView = new LinearLayout(activity);
        AbsListView.LayoutParams   layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                headerHeight);
        headerView.setLayoutParams(layoutParams);
        listView.addHeaderView(headerView);
        // -1 asks for the first page, the same value getLastPostId gives when it has no usable id.
        loadPosts(-1);

    }
    //列表为空时重新加载
    public void loadIfEmpty(){
        // presenter is null until initView runs, so calling this earlier does nothing.
        if (postList.size()==0&&presenter!=null){
            loadPosts(-1);
        }
    }
    private void loadPosts(int id) {
        if (type == 0) {
            presenter.loadPosts(id,stateView);
        } else {
            presenter.loadTypedPosts(id,stateView);
        }
    }

    /**
     * 设置下拉布局的头部偏移和列表占位头部的高度
     */
    public void setHeaderSize(int headerOffset,int headerHeight) {
        this.headerOffset = headerOffset;
        this.headerHeight = headerHeight;
    }

    /**
     * Besides storing the sizes, this applies them to the live layout and spacer once initView has
     * created them; before that, initView picks them up.
     */
    public void updateHeaderSize(int headerOffset,int headerHeight){
        this.headerOffset = headerOffset;
        this.headerHeight = headerHeight;
        if(this.refreshLayout != null){
            refreshLayout.setHeadHeight(this.headerOffset,headerHeight);
            AbsListView.LayoutParams   layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    headerHeight);
            headerView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Last post's id parsed as an int for load more, e.g. "512" gives 512; an empty list or an id
     * that does not parse gives -1, which asks for the first page.
     */
    private int getLastPostId(){
        int postId = -1;
        if (postList == null || postList.size()==0){
            return postId;
        }
        try {
            postId = Integer.parseInt(postList.get(postList.size() - 1).getId());
        } catch (Exception e) {
            postId = -1;
        }
        return postId;
    }

    @Override
    public void initData() {
        this.refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadPosts(-1);
            }

            @Override
            public void onLoadMore() {
                // Cleared so the next page is appended after the last loaded post.
                refreshing = false;
                loadPosts(getLastPostId());
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the spacer, so position n maps to postList[n - 1], e.g. position 1
                // opens the first post.
                if(position==0){
                    return;
                }
                if (postList.size() <=0){
                    return;
                }
                PostListEntity entity = postList.get(position-1);
                openDetail(entity,false);
            }
        });
    }

    private void openDetail(PostListEntity entity,boolean isComment){
        // The click is counted before the type check, so taps on type "2" posts are counted too.
        UsageStatistics.onEvent(activity,"circle_click_detail");
        // Posts of type "2" do not open the detail screen, so the tap is ignored.
        if("2".equals(entity.getType())) {
            return;
        }
        Intent intent = new Intent(activity,PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("id",entity.getId());
        bundle.putSerializable("targetUserId",entity.getUserId());
        intent.putExtras(bundle);
        // The fragment's own type goes to the detail screen, whose result returns as request 666.
        intent.putExtra("type",this.type);
        intent.putExtra("is_commetn", isComment);
        openActivityForResult(intent,666);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked here, so these branches run for any resultCode.
        switch (requestCode) {
            case 555:
                refreshing = true;
                loadPosts(-1);
                break;

            case 666:
                // These early returns leave without calling super.onActivityResult.
                if (data == null){
                    return;
                }
                PostListEntity post = (PostListEntity) data.getSerializableExtra("post_entity");
                if (post == null){
                    return;
                }
                String isDelete =data.getStringExtra("is_delete");
                String isTop =data.getStringExtra("is_zhiding");
                // A delete flag "1" removes the post, a pin flag "1" fetches the first page again
                // so the order comes from the server, and anything else replaces the post with the
                // returned one.
                if (!TextUtils.isEmpty(isDelete) && "1".equals(isDelete)){
                    removePostById(post.getId());
                }else if (!TextUtils.isEmpty(isTop) && "1".equals(isTop)){
                     refreshing = true;
                    loadPosts(-1);
                }else{
                    replacePost(post);
                }
                // adapter stays null until the first non-empty result or ensureAdapter creates it,
                // so it is checked here.
                if(this.adapter != null){
                    adapter.notifyDataSetChanged();
                }


                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts entity where the post with the same id was and keeps the old operation list; no match
     * leaves postList as it is. entity must be non-null, which the 666 branch checks before
     * calling.
     */
    private void replacePost(PostListEntity entity){
        for (PostListEntity data :
                postList) {
            if(entity.getId().equals(data.getId())){
                int index = postList.indexOf(data);
                postList.remove(index);
                entity.setOperationList(data.getOperationList());
                postList.add(index,entity);
                break;
            }
        }
    }
    /**
     * Called after a result, once both indicators stop, when a listener is set and the adapter
     * holds more than 10 rows.
     */
    public interface LoadMoreListener {
        void onExtraLoad();
    }
    private LoadMoreListener loadMoreListener;

    public void setScrollCallBack(PullToRefreshLayout.ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }
    @Override

    public void onPostsLoaded(List<PostListEntity> data, int type, String refreshResult) {

        // Null or empty data never touches postList, even on a refresh.
        if(data != null && !data.isEmpty()) {
            if(refreshing) {
                postList.clear();
            }
            postList.addAll(data);
            if(this.postList.size()>0){
                if(adapter == null) {
                    adapter = new PostItemAdapter(activity,this, postList,this.type);
                    // View type 0 is used whenever there are posts; ensureAdapter switches to 1 or
                    // 2 for the empty state.
                    adapter.setViewType(0);
                    listView.setAdapter(adapter);
                }else{
                    adapter.setViewType(0);
                    adapter.notifyDataSetChanged();
                }
                listView.setVisibility(View.VISIBLE);
                // A page of fewer than 10 items is taken as the last, e.g. 6 turn load more off
                // and 10 keep it on.
                if(data.size() < 10) {
                    refreshLayout.setHasNoMoreData(true);
                }else{
                    refreshLayout.setHasNoMoreData(false);
                }
            }else{
                ensureAdapter();
            }


            if(adapter != null) {
                // Set again after each result; it opens the detail with is_commetn true.
                adapter.setOnClickCommentListener(new PostItemAdapter.OnClickCommentListener() {
                    @Override
                    public void onClickComment(PostListEntity entity) {
                        LogUtil.debug(PostListFragment.class,"clickComment");
                        openDetail(entity,true);
                    }
                });
            }
            showContentView(stateView);
        } else {
            if(adapter == null || adapter.getCount() <= 0) {
                // With nothing listed, a refreshResult of "0" shows the list in its empty view
                // type instead of the empty page, and any other value shows the empty page.
                // refreshResult must be non-null here.
                if (!refreshResult.equals("0")) {
                    showEmptyView(stateView);
                } else {
                    ensureAdapter();
                    showContentView(stateView);
                }
            }
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        if (adapter != null && adapter.getCount()>10 && loadMoreListener!=null){
            loadMoreListener.onExtraLoad();
        }
    }

    /**
     * Creates or updates the adapter with the empty-state view type: 1 when getType() is 0, and 2
     * otherwise.
     */
    private void ensureAdapter() {
        if(adapter == null ) {
            adapter = new PostItemAdapter(activity,this, postList,this.type);
            if(getType() == 0) {
                adapter.setViewType(1);
            }else{
                adapter.setViewType(2);
            }
            listView.setAdapter(adapter);
        }else{
            if(getType() == 0) {
                adapter.setViewType(1);
            }else{
                adapter.setViewType(2);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostDeleted(String postId) {
        if (postId != null) {
            removePostById(postId);
            adapter.notifyDataSetChanged();
        }
    }
    private void removePostById(String postId ){
        for (PostListEntity entity : postList){
            if (postId.equals(entity.getId())){
                postList.remove(entity);
                break;
            }
        }
    }
    @Override
    public void onPostRemoved(String postId) {
        if ( postId != null) {
            removePostById(postId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets refreshing and fetches the first page, so the result replaces postList.
     */
    @Override
    public void onPostUpdated(String postId) {
        refreshing = true;
        loadPosts(-1);
    }

    /**
     * 获取列表位置
     */
    public int[] getScrollPosition() {
        // Returns {first visible position, top of the first child in pixels}; both stay 0 when
        // there is no list or no child view.
        int firstPosition = 0;
        int firstTop = 0;
        if(listView != null) {
            firstPosition = listView.getFirstVisiblePosition();
            View firstItemView = listView.getChildAt(0);
            if(firstItemView != null) {
                firstTop = firstItemView.getTop();
            }
        }
        int[] position = {firstPosition,firstTop};
        return position;
    }

    /**
     * 设置滚动位置
     */
    public void restoreScrollPosition(int []position) {
        if(listView != null) {
            // A saved position of 0 is restored exactly, with its pixel offset. Otherwise a list
            // still at position 0 is moved so that position 1, the first post, sits at the top,
            // and a list already past the spacer is left alone. position needs at least two
            // entries.
            if (position[0] == 0) {
                listView.setSelectionFromTop(position[0], position[1]);
                return;
            }
            Log.i("PostListFragment", "2222");
            int[] currentPosition = getScrollPosition();
            if (currentPosition[0] == 0) {
                listView.setSelectionFromTop(1, 0);
            }
        }
    }
    /**
     * 重新加载
     */
    @Override
    public void onRetry() {
        // Retries the first page through the same type-based path as initView.
        loadPosts(-1);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Shows the error page only if no rows are listed, then stops both indicators.
        if(adapter == null || adapter.getCount() <= 0) {
            showErrorView(stateView, Page.NETWORK_ERROR);
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle arguments) {
        return true;
    }
}
