/*
 * Lists the newest news articles by title and opens one in ReadDetailActivity when it is tapped.
 * reload shows the loading state and asks newsList for page 1 with 20 articles. It then builds the
 * title rows, wires the click handler to the same list and switches the state view to empty or
 * content. A failed request shows the error state.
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
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;

import java.util.ArrayList;

/**
 * The circle's news articles; a tap opens the article.
 */
public class ReadActivity extends BaseActivity {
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
        // Starts the first load as soon as the list views are found.
        reload();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(AppResources.string.social_read));
    }

    @Override
    public void reload() {
        showLoadingView(stateView);
        // Fixed to the first 20 articles; no later page is requested.
        SocialApi.sendList("newsList", SocialApi.params("pageIndex", "1", "pageSize", "20"),
                new ListResponseCallback<NewInfo>(NewInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, final ArrayList<NewInfo> list, Object tag) {
                        ArrayList<String> titles = new ArrayList<>();
                        for (NewInfo info : list) {
                            // One row per article in list order, so a row's position is its index
                            // in list.
                            titles.add(info.getTITLE());
                        }
                        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context, ReadDetailActivity.class);
                                // url and id come from the article at the tapped position;
                                // ReadDetailActivity loads the url and counts the read by that id.
                                intent.putExtra("url", list.get(position).getURL());
                                intent.putExtra("id", list.get(position).getXLH());
                                openActivity(intent);
                            }
                        });
                        // The adapter and listener are set before the state changes, so the list
                        // is ready when the content view appears.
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
        return "read";
    }
}
