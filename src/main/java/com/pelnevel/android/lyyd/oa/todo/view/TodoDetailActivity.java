package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoDetail;
import com.pelnevel.android.lyyd.oa.todo.presenter.TodoReplyPresenter;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * A to-do of the home feed (route TODO_DETAIL, extra "mainBean"): its form as the server holds it,
 * editing that form (EditTodoDetailActivity) and answering with a quick reply (TodoFastreplyActivity).
 * What is sent sets RESULT_OK, so the home feed reloads.
 */
public class TodoDetailActivity extends BaseActivityEx {
    /**
     * Request codes that tell onActivityResult which child screen answered; they only need to
     * differ.
     */
    private static final int EDIT = 1;
    private static final int REPLY = 2;

    private DataTodoBean mainBean;
    /**
     * Null until the first load succeeds; the edit button does nothing while it is null.
     */
    private TodoDetail todoDetail;
    private final TodoReplyPresenter presenter = new TodoReplyPresenter();
    private MultiStateView stateView;
    private LinearLayout fieldsView;
    private TextView replyView;

    @Override
    public boolean handleIntent(Intent intent) {
        mainBean = (DataTodoBean) intent.getSerializableExtra("mainBean");
        // Returns false when the feed row extra is absent; every later step reads mainBean.
        return mainBean != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_activity_todo_detail;
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        fieldsView = findView(R.id.todo_detail_fields);
        replyView = findView(R.id.todo_detail_reply);
        ((TextView) findView(R.id.todo_detail_subject)).setText(mainBean.subject);
        ((TextView) findView(R.id.todo_detail_node)).setText(mainBean.nodeName + "  " + mainBean.startTime);
        // Runs last, after the views are found, because a successful load writes into fieldsView.
        reload();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("待办详情");
    }

    @Override
    public void initListeners() {
        findView(R.id.todo_detail_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todoDetail != null) {
                    Intent intent = new Intent(context, EditTodoDetailActivity.class);
                    // Both the feed row and the current form go along; onActivityResult reads the
                    // edited form back from the same "data" key.
                    intent.putExtra("mainBean", mainBean);
                    intent.putExtra("data", todoDetail);
                    openActivityForResult(intent, EDIT);
                }
            }
        });
        findView(R.id.todo_detail_fast_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quick-reply screen gets no input; its answer comes back as the extra
                // "fastReply".
                openActivityForResult(new Intent(context, TodoFastreplyActivity.class), REPLY);
            }
        });
    }

    @Override
    public void reload() {
        presenter.loadDetail(mainBean.orUnid, new DataRequest<TodoDetail>(TodoDetail.class) {
            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String dataText, TodoDetail data, Object tag) {
                todoDetail = data;
                showFields();
                showContentView(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showToast(msg);
                // Only the network error code picks the network error page; any other code passes
                // null.
                showErrorView(stateView, BaseApi.CODE_NETWORK.equals(code) ? CampusPage.ERROR_NETWORK : null);
            }
        });
    }

    /** One line "name：value" per field, read-only fields included. */
    private void showFields() {
        // Clearing first keeps a reload or a save from adding the lines a second time.
        fieldsView.removeAllViews();
        if (todoDetail.formFieldConfigList != null) {
            for (TodoDetail.FormFieldConfigListBean field : todoDetail.formFieldConfigList) {
                TextView line = new TextView(context);
                // A non-empty fieldAnotherValue wins over fieldValue, so a picker with ids "1,2"
                // and names "A,B" shows "A,B"; fields that leave it empty show fieldValue.
                String value = field.fieldAnotherValue != null && !field.fieldAnotherValue.isEmpty() ? field.fieldAnotherValue : field.fieldValue;
                // A null value prints as an empty string instead of "null".
                line.setText(field.fieldScreenName + "：" + (value == null ? "" : value));
                line.setPadding(0, 8, 0, 8);
                fieldsView.addView(line);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that returns no data, changes nothing and sends
        // nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == EDIT) {
            final TodoDetail edited = (TodoDetail) data.getSerializableExtra("data");
            presenter.saveForm(edited, new SentCallback("已保存") {
                @Override
                public void onSuccess(String code, String msg, String dataText, String result, Object tag) {
                    todoDetail = edited;
                    showFields();
                    // The outer onSuccess still runs, setting the result and showing the toast.
                    super.onSuccess(code, msg, dataText, result, tag);
                }
            });
        } else if (requestCode == REPLY) {
            String fastReply = data.getStringExtra("fastReply");
            // The reply text is shown at once, before the server answers.
            replyView.setText("回复：" + fastReply);
            presenter.reply(mainBean.orUnid, fastReply, new SentCallback("已回复"));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.cancel();
        super.onDestroy();
    }

    /** Ends a send: the result for the home feed on success, the server's message otherwise. */
    private class SentCallback extends DataRequest<String> {
        private final String done;

        SentCallback(String done) {
            super(String.class);
            this.done = done;
        }

        @Override
        public void onStart(Object tag) {
            // Progress shows when a send starts, and onFinish hides it again.
            setProgressVisible(true);
        }

        @Override
        public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
            // One success is enough for RESULT_OK, and later sends do not clear it.
            setResult(RESULT_OK);
            showToast(done);
        }

        @Override
        public void onFailure(String code, String msg, String dataText, Object tag) {
            // The server's message is shown as it is, and the result is left untouched.
            showToast(msg);
        }

        @Override
        public void onFinish(Object tag) {
            setProgressVisible(false);
        }
    }
}
