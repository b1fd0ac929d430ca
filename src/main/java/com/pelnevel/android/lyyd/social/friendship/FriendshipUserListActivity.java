/*
 * Shows a paged list of users: either the users being followed or the followers. The list type
 * comes from the "UserListType" intent extra. initViews starts loadData, which asks the presenter
 * for the page in pageIndex. The presenter answers through onFollowListLoaded or onFanListLoaded,
 * which fill userList, the same list the adapter draws. Pull-to-refresh resets pageIndex to 1, and
 * load-more raises it. Tapping a user opens the detail screen for a result, and onActivityResult
 * uses the returned position and code to update or drop that row.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.friendship.adapter.FriendshipUserListAdapter;
import com.pelnevel.android.lyyd.social.friendship.presenter.FriendshipUserListPresenter;
import com.pelnevel.android.lyyd.social.friendship.callback.AdapterRefreshCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注与粉丝列表界面
 *
 */
public class FriendshipUserListActivity extends BaseActivity implements UserListView {

    PullToRefreshLayout refreshLayout;

    ListView listView;

    MultiStateView stateView;

    private FriendshipUserListPresenter presenter;

    private FriendshipUserListAdapter adapter;

    /**
     * The adapter is built on this same list instance, so changes made here show after
     * notifyDataSetChanged; it is never replaced, only cleared and refilled.
     */
    private List<UserInfo> userList = new ArrayList<>();

    //默认显示我关注的列表
    private UserListType listType = UserListType.FOLLOWING;

    //当前页数
    private int pageIndex = 1;

    /**
     * Any type other than FOLLOWING, including FOLLOWER, reports "follow_me".
     */
    @Override
    public String getPageName() {
        if (listType == UserListType.FOLLOWING){
            return "my_follow";
        }else{
            return "follow_me";
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        switch (listType){
            case FOLLOWING:
                toolbarHelper.setTitle(getString(AppResources.string.my_follow));
                break;
            case FOLLOWER:
                toolbarHelper.setTitle(getString(AppResources.string.follow_me));
                break;
            default:
                toolbarHelper.setTitle(getString(AppResources.string.detail));
                break;
        }
    }

    @Override
    public void initViews() {
        //获取数据
        listType = (UserListType) getIntent().getSerializableExtra("UserListType");

        refreshLayout= (PullToRefreshLayout) findView(AppResources.id.common_refresh_layout);
        listView = (ListView) findView(AppResources.id.common_refresh_lv);
        stateView = (MultiStateView) findView(AppResources.id.common_multi_state_view);

        // Without this, pull-up never reaches onLoadMore and only the first page can be shown.
        refreshLayout.setPullUpToLoadEnable(true);

        //创建辅助类
        presenter = new FriendshipUserListPresenter(this);

        //自动加载数据
        refreshLayout.setRefreshing(true);
        // pageIndex is still 1 here, so the loaded callback treats this as a fresh load and clears
        // userList first.
        loadData();
    }

    @Override
    public void initListeners() {
        //刷新接口监听
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the loaded callbacks clear userList before adding, so a refresh
                // replaces the rows instead of duplicating them.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request. The callback reads it, so a later
                // page is appended and not cleared.
                pageIndex++;
                // Re-enables load-more while the request runs; the callback sets it back to true
                // if the page comes back short or empty.
                refreshLayout.setHasNoMoreData(false);
                loadData();
            }
        });

        //用户列表item监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter only exists after the first non-empty page, so taps before that are
                // ignored.
                if(null!=adapter){
                    UserInfo item = adapter.getItem(position);
                    // Rows without a user id cannot open a detail screen, so a toast is shown
                    // instead.
                    if(TextUtils.isEmpty(item.getUserId())){
                        YBGToastUtil.show(context,getString(AppResources.string.no_user));
                    }else{
                        //跳转到用户详情界面
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("targetId",item.getUserId());
                        intent.putExtra("targetSchoolId",item.getSchoolId());
                        intent.putExtra("targetUserType",item.getUserType());
                        intent.putExtra("UserListType",listType);

                        // Both list types pass the row position and request code 10001, so
                        // onActivityResult can find the row to update; a type matching neither
                        // case opens nothing.
                        switch (listType){
                            case FOLLOWING:
                                intent.putExtra("position",position);
                                openActivityForResult(intent, 10001);
                                break;
                            case FOLLOWER:
                                intent.putExtra("position",position);
                                openActivityForResult(intent, 10001);
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10001 is handled; anything else falls through after
        // the super call.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            // -1 when the detail screen sent no position; every branch below rejects it.
            int position = data.getIntExtra("position",-1);
            String followType = data.getStringExtra("opertion_follow");
            String remarkName = data.getStringExtra("opertion_beizhu");

            // Result codes: in the following list "1" sets FOLLOWING, "-1" removes the row and "3"
            // sets BOTH_FOLLOWING. In the follower list "2" sets FOLLOWED and "3" sets
            // BOTH_FOLLOWING. Any other code changes nothing, and each update also copies the
            // returned note name.
            switch (listType){
                case FOLLOWING:
                    //关注列表
                    if ("1".equals(followType) && -1 != position) {
                        //重新关注
                        if(null!=userList&&userList.size()>position){
                            // The size check above keeps getItem in range, e.g. position 5 with
                            // only 3 rows loaded is ignored.
                            UserInfo item = adapter.getItem(position);
                            item.setFriendshipStatus(UserInfo.FriendshipStatus.FOLLOWING);
                            item.setNoteName(remarkName);
                            adapter.notifyDataSetChanged();
                        }
                    }else if ("-1".equals(followType) && -1 != position){
                        //取消关注
                        if(null!=userList&&userList.size()>position){
                            // Removing shifts later rows up by one, which matches the adapter's
                            // view after the notify below.
                            userList.remove(position);
                            adapter.notifyDataSetChanged();
                            // The last followed user was just removed, so the follow empty page
                            // replaces the list.
                            if(userList.size() == 0){
                                //显示空页面
                                showEmptyView(stateView,Page.EMPTY_FOLLOW);
                            }
                        }
                    }else if("3".equals(followType)&&-1 != position){
                        if(null!=userList&&userList.size()>position){
                            UserInfo item = adapter.getItem(position);
                            item.setNoteName(remarkName);
                            item.setFriendshipStatus(UserInfo.FriendshipStatus.BOTH_FOLLOWING);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case FOLLOWER:
                    //粉丝列表
                    if ("2".equals(followType) && -1 != position){
                        if(null!=userList&&userList.size()>position){
                            UserInfo item = adapter.getItem(position);
                            item.setNoteName(remarkName);
                            item.setFriendshipStatus(UserInfo.FriendshipStatus.FOLLOWED);
                            adapter.notifyDataSetChanged();
                        }
                    }else if("3".equals(followType)&&-1 != position){
                        if(null!=userList&&userList.size()>position){
                            UserInfo item = adapter.getItem(position);
                            item.setNoteName(remarkName);
                            item.setFriendshipStatus(UserInfo.FriendshipStatus.BOTH_FOLLOWING);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    //根据列表类型加载数据
    private void loadData() {
        // No default branch: a type other than the two does not start a request.
        switch (listType){
            case FOLLOWING:presenter.loadFollowList(pageIndex);break;
            case FOLLOWER:presenter.loadFanList(pageIndex);break;
        }
    }

    @Override
    public void onFollowListLoaded(int code, List<UserInfo> list) {
        // A null or empty page goes to the else branch, which ends paging.
        if(null!=list&&list.size()>0){
            //成功加载到数据
            if(1 == pageIndex){
                //下拉刷新
                userList.clear();
            }

            // Page 1 was cleared just above, so a refresh replaces the rows and later pages extend
            // them.
            userList.addAll(list);

            // A page under 10 items counts as the last one: e.g. 7 items turns off load-more,
            // while exactly 10 leaves it on for another request.
            if(list.size() < 10){
                //没有更多数据
                refreshLayout.setHasNoMoreData(true);
            }

            if(null==adapter){
                // The adapter is built once, on the shared userList. The callback lets it show or
                // hide the refresh spinner itself.
                adapter = new FriendshipUserListAdapter(context, userList,
                        AppResources.layout.social_friendship_user_item, listType, new AdapterRefreshCallback() {
                    @Override
                    public void hideRefreshing() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void showRefreshing() {
                        refreshLayout.setRefreshing(true);
                    }
                });
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

            showContentView(stateView);
        }else{
            //数据为空
            refreshLayout.setHasNoMoreData(true);

            // An empty first page, or nothing loaded at all, shows the empty page; an empty later
            // page keeps the loaded rows and only shows a toast.
            if(1 == pageIndex || userList.size()==0){
                //无数据页面
                showEmptyView(stateView,Page.EMPTY_FOLLOW);
            }else{
                //没有更多数据
                YBGToastUtil.show(context,getString(AppResources.string.no_more_data));
            }
        }

        // Runs on every outcome, so neither spinner is left spinning.
        stopRefreshing();
    }

    @Override
    public void onFanListLoaded(int code,List<UserInfo> list) {
        // Same flow as onFollowListLoaded; only the empty page differs (EMPTY_FAN).
        if(null!=list&&list.size()>0){
            //成功加载到数据
            if(1 == pageIndex){
                //下拉刷新
                userList.clear();
            }

            userList.addAll(list);

            if(list.size() < 10){
                //没有更多数据
                refreshLayout.setHasNoMoreData(true);
            }

            if(null==adapter){
                adapter = new FriendshipUserListAdapter(context, userList,
                        AppResources.layout.social_friendship_user_item, listType, new AdapterRefreshCallback() {
                    @Override
                    public void hideRefreshing() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void showRefreshing() {
                        refreshLayout.setRefreshing(true);
                    }
                });
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

            showContentView(stateView);
        }else{
            //数据为空
            refreshLayout.setHasNoMoreData(true);

            if(1 == pageIndex || userList.size()==0){
                //无数据页面
                showEmptyView(stateView,Page.EMPTY_FAN);
            }else{
                //没有更多数据
                YBGToastUtil.show(context,getString(AppResources.string.no_more_data));
            }
        }
        stopRefreshing();
    }

    //停止刷新操作
    public void stopRefreshing(){
        // Clears both the pull-down refresh and the pull-up loading indicators.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

    //关注类型
    public enum UserListType{
        /**
         * Passed as a serializable extra both into this screen and on to the detail screen.
         */
        FOLLOWING,//我关注的用户列表
        FOLLOWER//关注我的用户列表
    }
}
