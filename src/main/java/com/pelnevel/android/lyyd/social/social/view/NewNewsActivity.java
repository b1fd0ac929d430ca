/*
 * Shows short posts under a header card for one news article, with data fetched by NewsPresenter.
 * initViews inflates the header into the ListView and asks the presenter for news and for the
 * first page of posts. The presenter answers through the NewsView callbacks onNewsLoaded and
 * onPostsLoaded, which fill the header and postList. Pull to refresh reloads both, and load more
 * asks for posts after the last loaded id, with refreshFlag deciding whether a result replaces or
 * extends postList. Screens opened for result report back through onActivityResult, which edits
 * postList in place or reloads it before the adapter is told to redraw.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.image.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.TimeUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.UserSession;
import com.pelnevel.android.lyyd.social.social.adapter.NewsAdapter;
import com.pelnevel.android.lyyd.social.social.presenter.NewsPresenter;
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.NewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 of the ListView is the inflated header, so list positions run one ahead of postList
 * indexes.
 */
public class NewNewsActivity extends BaseActivity implements NewsView{

    private PullToRefreshLayout refreshLayout;
    private NewsPresenter presenter;
    private MultiStateView stateView;
    private ListView listView;
    private View headView;
    private LinearLayout moreLayout;
    private ImageView headImage;
    private TextView titleView;
    private TextView timeView;
    private TextView readCountView;
    private LinearLayout readContainer;
    private ImageView publishButton;

    /**
     * First item of the latest news result. It stays null until onNewsLoaded gets a non-empty
     * list, and while it is null a tap at position 0 falls through to the post branch of
     * openDetail.
     */
    private NewInfo newsInfo;
    /**
     * When true, the next onPostsLoaded result replaces postList instead of being appended. Set
     * before every first-page reload and cleared once used, or by a load more.
     */
    private boolean refreshFlag = false;
    /**
     * Backing list given to NewsAdapter; each in-place change to it here is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    private List<PostListEntity> postList = new ArrayList<>();
    private NewsAdapter adapter;
    /**
     * Jump-to-top button, made visible only when a touch scroll starts on a list with more than 10
     * rows.
     */
    private ImageView topButton;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initViews() {
        this.presenter = new NewsPresenter(this);
        this.listView = findView(AppResources.id.common_refresh_lv);
        listView.setDivider(null);
        this.refreshLayout = findView(AppResources.id.common_refresh_layout);
        this.stateView = findView(AppResources.id.common_multi_state_view);
        topButton = findView(AppResources.id.topBtn);

        refreshLayout.setPullUpToLoadEnable(true);
        // Inflated with a null parent because addHeaderView below attaches it to the list, before
        // onPostsLoaded first calls setAdapter.
        headView = LayoutInflater.from(context).inflate(AppResources.layout.social_news_head, null);
        readContainer = headView.findViewById(AppResources.id.read_container);
        moreLayout = headView.findViewById(AppResources.id.social_news_head_more);
        headImage = headView.findViewById(AppResources.id.social_news_head_iv);
        titleView = headView.findViewById(AppResources.id.social_news_head_title);
        timeView = headView.findViewById(AppResources.id.social_news_head_time);
        readCountView = headView.findViewById(AppResources.id.social_news_head_read_num);

        listView.addHeaderView(headView);

        // Shows the loading state and makes the same two requests as reload(); -1 asks for the
        // first page, the same value getLastPostId gives when there is nothing to page after.
        showLoadingView(stateView);
        presenter.loadPosts(-1,stateView);
        presenter.loadNews(1,1,stateView);

    }


    /**
     * Gives the id to page after for load more: the last post's id parsed as an int, e.g. a last
     * id of "875" gives 875. An empty list or an id that does not parse yields -1, so the next
     * load starts from the first page again.
     */
    private int getLastPostId(){
        int postId = -1;
        if(postList == null || postList.size() == 0) {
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
    public void initListeners() {
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the adapter again puts the ListView back at its first row, which is how
                // this button scrolls to the top.
                listView.setAdapter(adapter);
                topButton.setVisibility(View.GONE);
            }
        });
        refreshLayout.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Visibility is decided only when a finger-driven scroll begins; other scroll
                // states leave the button as it is. A null adapter or 10 or fewer rows hide it.
                if(scrollState== AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    if(view.getAdapter()==null||view.getAdapter().getCount()<=10){
                        topButton.setVisibility(View.GONE);
                    }else{
                        topButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        this.refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the news header and the first page of posts; refreshFlag makes the next
                // onPostsLoaded replace postList rather than append to it.
                presenter.loadNews(1,1,stateView);
                presenter.loadPosts(-1,stateView);
                refreshFlag = true;
            }

            @Override
            public void onLoadMore() {
                // Cleared so the next page is appended, and the request carries the last loaded
                // post id.
                refreshFlag = false;
                presenter.loadPosts(getLastPostId(),stateView);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageStatistics.onEvent(context,"freshthings_click_more");
                openActivity(ReadActivity.class);
            }
        });

        // Opens the publish screen as request 555; when it returns result 100, onActivityResult
        // reloads the first page.
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageStatistics.onEvent(context,"freshthings_click_publish");
                UsageStatistics.recordEventName("freshthings_click_publish");

                Intent intent = new Intent(context,PostPublishActivity.class);
                intent.putExtra("post_type","1");
                openActivityForResult(intent,555);
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the raw list position, header included; openDetail maps it back to a
                // postList index.
                openDetail(position,false);
            }
        });
    }

    /**
     * Opens the news article when which is 0 and news has loaded, and otherwise the post at which
     * - 1, e.g. list position 3 opens postList[2]. With no news, position 0 becomes -1 and returns
     * without opening anything, as does an empty list. isComment travels as the is_commetn extra.
     * Article results come back as request 101 and post results as 666.
     */
    private void openDetail ( int which , boolean isComment){
        if(newsInfo !=null && which == 0) {
            UsageStatistics.onEvent(context,"freshthings_click_article");
            UsageStatistics.recordEventName("freshthings_click_article");
            Intent intent = new Intent(context, ReadDetailActivity.class);
            intent.putExtra("url",newsInfo.getURL());
            intent.putExtra("id",newsInfo.getXLH());
            intent.putExtra("is_commetn", isComment);
            openActivityForResult(intent,101);
            return;
        }
        if(postList.size() == 0) {
            return;
        }
        which--;
        if(which < 0) {
            return;
        }
        UsageStatistics.onEvent(context,"freshthings_click_detail");
        PostListEntity entity = postList.get(which);
        Intent intent = new Intent(context,PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("id",entity.getId());
        bundle.putSerializable("targetUserId",entity.getUserId());
        intent.putExtras(bundle);
        intent.putExtra("is_commetn", isComment);
        // This screen always sends type 2 to the post detail screen.
        intent.putExtra("type",2);
        openActivityForResult(intent,666);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 is acted on; any other result goes straight to super.
        if (resultCode == 100) {
            switch (requestCode) {
                case 101:
                    if(newsInfo != null && !TextUtils.isEmpty(newsInfo.getVIEWNUM())) {
                        try {
                            // Counts the read locally instead of reloading, e.g. "12" becomes
                            // "13". A value that does not parse is left unchanged and is still
                            // shown.
                            int count = Integer.parseInt(newsInfo.getVIEWNUM());
                            count++;
                            newsInfo.setVIEWNUM(String.valueOf(count));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        readCountView.setText(newsInfo.getVIEWNUM() + "   阅读");
                    }
                    break;
                case 666:
                    // Expects data with a post_entity extra. A delete flag "1" removes the post. A
                    // pin flag "1" reloads the first page so the order comes from the server. A
                    // category flag "1" removes the post too. Otherwise the returned entity
                    // replaces the post with the same id.
                    PostListEntity post = (PostListEntity) data.getSerializableExtra("post_entity");
                    String isDelete =data.getStringExtra("is_delete");
                    String isTop =data.getStringExtra("is_zhiding");
                    String isClassify =data.getStringExtra("is_classify");
                    if (!TextUtils.isEmpty(isDelete) && "1".equals(isDelete)){
                        removePostById(post.getId());
                    }else if (!TextUtils.isEmpty(isTop) && "1".equals(isTop)){
                        refreshFlag = true;
                        presenter.loadPosts(-1,stateView);
                    }else  if (!TextUtils.isEmpty(isClassify) && "1".equals(isClassify)){
                        removePostById(post.getId());
                    }else{
                        replacePost(post);
                    }
                    // Redraws after removal or replacement; in the pin branch the reload's own
                    // onPostsLoaded redraws again when it arrives.
                    adapter.notifyDataSetChanged();
                    break;
                case 555:
                    // A publish returned, so the first page is fetched again and replaces the
                    // list.
                    refreshFlag = true;
                    presenter.loadPosts(-1,stateView);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Swaps the post that has the same id for entity at the same index, e.g. a match at index 4 is
     * removed and entity is inserted at 4. The old post's operation list is copied onto entity so
     * it is kept. A null entity or no matching id leaves postList unchanged, and the break ends
     * iteration right after the list changes.
     */
    private void replacePost(PostListEntity entity){
        if(entity == null){
            return;
        }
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

    @Override
    public void onPostsLoaded(List<PostListEntity> data) {
        // An empty but non-null list still takes this branch: on a refresh it empties postList and
        // turns load more off.
        if(data != null ) {
            if(refreshFlag) {
                postList.clear();
                refreshFlag = false;
            }
            postList.addAll(data);
            // Created on the first result and only notified after that.
            if(adapter == null) {
                adapter = new NewsAdapter(context,postList);
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

            // A page of fewer than 10 items is taken as the last one, e.g. 7 posts turn load more
            // off and 10 leave it on.
            if(data.size() < 10) {
                refreshLayout.setHasNoMoreData(true);
            }else{
                refreshLayout.setHasNoMoreData(false);
            }

            // The callback's index has no header offset, so the header count is added to turn it
            // into a list position that openDetail maps back.
            adapter.setOnClickCommentListener(new NewsAdapter.OnClickCommentListener() {
                @Override
                public void onClickComment(PostListEntity entity, int which) {
                    openDetail( which + listView.getHeaderViewsCount(),true);
                }
            });
            showContentView(stateView);
        } else {
            // The empty view is shown only if nothing is listed; a failed load more keeps the rows
            // already shown.
            if(adapter == null || adapter.getCount() <= 0) {
                showEmptyView(stateView);
            }
        }

        // Both indicators are stopped whichever branch ran.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onNewsLoaded(List<NewInfo> data, int resultCode) {
        // Only the first news item is used; a null or empty result hides the read container and
        // keeps any earlier newsInfo.
        if(data != null && data.size()  > 0) {
            // The read container is hidden whenever UserSession.token is non-empty.
            if(!TextUtils.isEmpty( UserSession.token)){
                readContainer.setVisibility(View.GONE);
            }else{
                readContainer.setVisibility(View.VISIBLE);
            }
            newsInfo = data.get(0);
            titleView.setText(newsInfo.getTITLE());
            String postTime = TimeUtil.formatTime( newsInfo.getPUBLISHTIME(), newsInfo.getSERVERSTIMES(),"");
            timeView.setText(postTime);
            readCountView.setText(newsInfo.getVIEWNUM() + "   阅读");
            ImageOptions imageOptions = ImageLoader.createOptions(0, AppResources.color.divider_grey, AppResources.color.divider_grey,
                    AppResources.color.divider_grey, true);
            ImageLoader.display(0, ImageLoader.resolveUrl(newsInfo.getCOVER()),headImage,imageOptions);
        } else {
            readContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(context.getResources().getString(AppResources.string.scoial_new_news));
        // initListeners calls setOnClickListener on publishButton, so this assignment must have
        // run before it.
        publishButton = toolbarHelper.setRightImage(AppResources.drawable.nav_plus_btn);
    }

    /**
     * Removes the post with this id and redraws; a null id does nothing.
     */
    @Override
    public void onPostDeleted(String postId) {
        if (postId != null) {
            removePostById(postId);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Removes only the first post whose id matches, and postId must be non-null. The break
     * is needed because going on with the for-each after remove can throw
     * ConcurrentModificationException.
     */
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
        if (postId != null) {
            removePostById(postId);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostUpdated(String postId) {
        // Sets refreshFlag so the reloaded first page replaces postList, and hides the progress
        // indicator first.
        refreshFlag = true;
        setProgressVisible(false);
        presenter.loadPosts(-1,stateView);
    }

    @Override
    public void onVisible() {
        // Shows the network error page only if no rows are listed yet, then stops both indicators.
        if(adapter == null || adapter.getCount() <= 0) {
            showErrorView(stateView, Page.NETWORK_ERROR);
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

    }

    @Override
    public String getPageName() {
        return "freshthings";
    }

    @Override
    public void reload() {
        // Same sequence as initViews: loading state, first page of posts, then news.
        showLoadingView(stateView);
        presenter.loadPosts(-1,stateView);
        presenter.loadNews(1,1,stateView);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

}
