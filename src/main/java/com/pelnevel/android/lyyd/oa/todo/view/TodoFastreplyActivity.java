package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.todo.adapter.TodoFastreplyAdapter;
import com.pelnevel.android.lyyd.oa.todo.presenter.TodoReplyPresenter;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

/**
 * @类的介绍: 待办回复快捷回复
 */
public class TodoFastreplyActivity extends BaseActivityEx {

  private MultiStateView replyStateView;
  private ListView replyListView;
  private TodoFastreplyAdapter replyAdapter;

  private TodoReplyPresenter replyPresenter;
  private TextView submitView;

  @Override
  protected int getLayoutId() {
    return R.layout.mobile_campus_oa_activity_todo_fastreply;
  }

  @Override
  public void initViews() {
    replyStateView = (MultiStateView) findView(R.id.common_lv_multi_state_view);
    replyListView = (ListView) findView(R.id.common_lv);
    submitView = (TextView) findView(R.id.tvSubmit);
    // Single-choice mode lets the ListView track the one checked row that the submit handler
    // reads.
    replyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    replyAdapter = new TodoFastreplyAdapter();
    replyListView.setAdapter(replyAdapter);
    replyListView.setDivider(null);

    replyPresenter = new TodoReplyPresenter();

    loadReplies();
  }

  private void loadReplies() {
    replyPresenter.loadFastReplies(new ListResponseCallback<String>(String.class) {
      @Override
      public void onSuccess(String code, String msg, String dataText, ArrayList<String> rows, Object tag) {
        // The adapter count after setDatas decides the state: any rows show submit and the content
        // view, and none hides submit and shows the empty page.
        replyAdapter.setDatas(rows);
        if (replyAdapter.getCount() > 0) {
          submitView.setVisibility(View.VISIBLE);
          showContentView(replyStateView);
        } else {
          submitView.setVisibility(View.GONE);
          showEmptyView(replyStateView);
        }
      }

      @Override
      public void onFinish(Object tag) {
        super.onFinish(tag);
        // finishLoading is called from onFinish rather than from onSuccess or onFailure.
        finishLoading(replyStateView);
      }

      @Override
      public void onFailure(String code, String msg, String dataText, Object tag) {
        showToast(msg);
        // On failure, items already in the adapter from an earlier load stay visible with submit
        // shown. An error page appears only when nothing has been loaded, using the network
        // variant when code equals BaseApi.CODE_NETWORK.
        if (replyAdapter.getCount() > 0) {
          submitView.setVisibility(View.VISIBLE);
          showContentView(replyStateView);
        } else {
          submitView.setVisibility(View.GONE);
          if (code.equals(BaseApi.CODE_NETWORK)) {
            //网络错误
            showErrorView(replyStateView, CampusPage.ERROR_NETWORK);
          } else {
            showErrorView(replyStateView);
          }
        }
      }
    }).start();
  }

  @Override
  public void initListeners() {
    submitView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // In single-choice mode an empty checked-positions array means no row has been checked
        // yet, so a toast asks for one instead of returning.
        if (replyListView.getCheckedItemPositions().size() == 0) {
          showToast("请选择快捷回复");
        } else {
          // getCheckedItemPosition gives the single checked index, which maps straight to the
          // adapter item returned as "fastReply".
          String reply = replyAdapter.getItem(replyListView.getCheckedItemPosition());
          Intent data = new Intent();
          data.putExtra("fastReply", reply);
          setResult(RESULT_OK, data);
          finish();
        }
      }
    });
  }

  @Override
  public void initToolbar(ToolbarHelper toolbarHelper) {
    super.initToolbar(toolbarHelper);
    toolbarHelper.setTitle(getString(R.string.mobile_campus_oa_todo_fast_reply));
  }

  @Override
  public void reload() {
    super.reload();
    // After the base reload, the same request is issued again and its callback updates the states
    // as above.
    loadReplies();
  }

  @Override
  protected void onDestroy() {
    // replyPresenter is null only if initViews never ran; otherwise its pending request is
    // cancelled before the base teardown.
    if (replyPresenter != null) {
      replyPresenter.cancel();
    }
    super.onDestroy();
  }

  @Override
  public boolean handleIntent(Intent intent) {
    return true;
  }

  @Override
  public String getPageName() {
    return null;
  }
}
