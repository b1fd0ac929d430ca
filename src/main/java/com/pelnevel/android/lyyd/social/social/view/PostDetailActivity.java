/*
 * Shows one post with its comments and lets the user comment on, delete or pin it. initViews reads
 * the post id and calls reload, which fires two independent requests: postDetail fills the header
 * and decides which buttons show, and commentList fills the list below it. Each action goes
 * through operate, which posts the id plus one optional field. A successful delete closes the
 * screen at once; any other success clears the input and reloads. finish reports the outcome to
 * the caller only after a post has loaded.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.ArrayList;

/**
 * A post (extra id) with its comments: comment on it, and delete or pin it when its operations
 * allow. On finish it returns code 100 with post_entity and the flags is_delete, is_zhiding and
 * is_classify ("1" = done), once the post has loaded.
 */
public class PostDetailActivity extends BaseActivity {
    /**
     * Read once from extra id and used unchanged in every request on this screen.
     */
    private String postId;
    /**
     * Null until postDetail succeeds; finish sets no result while it is null, so closing before
     * the post loads returns nothing to the caller.
     */
    private PostListEntity post;
    /**
     * The strings "0" or "1" that finish sends back; each turns "1" only after the server accepts
     * the delete or the pin.
     */
    private String isDelete = "0";
    private String isTop = "0";
    private TextView nameView;
    private TextView contentView;
    private View topButton;
    private View deleteButton;
    private ListView commentList;
    private EditText input;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.social_post_detail;
    }

    @Override
    public void initViews() {
        postId = getIntent().getStringExtra("id");
        nameView = findView(AppResources.id.social_detail_name);
        contentView = findView(AppResources.id.social_detail_content);
        topButton = findView(AppResources.id.social_detail_top);
        deleteButton = findView(AppResources.id.social_detail_delete);
        commentList = findView(AppResources.id.social_detail_comments);
        input = findView(AppResources.id.social_detail_input);
        // Extra is_commetn asks the screen to open with the cursor already in the comment box.
        if (getIntent().getBooleanExtra("is_commetn", false)) {
            input.requestFocus();
        }
        // Loads the post and its comments as soon as the views are found.
        reload();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(AppResources.string.social_post_detail));
    }

    @Override
    public void initListeners() {
        findView(AppResources.id.social_detail_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // Blank or whitespace-only text is not sent.
                if (!TextUtils.isEmpty(content)) {
                    operate("addComment", "content", content);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a null name, which params skips, so only the post id and the school are
                // sent.
                operate("deletePost", null, null);
            }
        });
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operate("topPost", null, null);
            }
        });
    }

    /**
     * name and value form one optional field beside the id; with a null name only id and schoolId
     * are posted. key alone decides what happens on success.
     */
    private void operate(final String key, String name, String value) {
        SocialApi.send(key, SocialApi.params("id", postId, name, value), new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // A deleted post leaves nothing to show, so the screen closes with is_delete set
                // instead of reloading.
                if ("deletePost".equals(key)) {
                    isDelete = "1";
                    finish();
                    return;
                }
                if ("topPost".equals(key)) {
                    // Marks the pin for the caller; the reload then hides the pin button if the
                    // server now reports isTop as "1".
                    isTop = "1";
                }
                // Clears the comment box after any success other than delete, pin included, then
                // reloads both the post and its comments.
                input.setText("");
                reload();
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showToast(msg);
            }
        });
    }

    @Override
    public void reload() {
        SocialApi.send("postDetail", SocialApi.params("id", postId), new DataRequest<PostListEntity>(PostListEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, PostListEntity data, Object tag) {
                post = data;
                nameView.setText(data.getUserName() + "  " + data.getPublishTime());
                contentView.setText(data.getContent());
                // A null operation list means neither delete nor pin is offered.
                boolean mayDelete = data.getOperationList() != null && data.getOperationList().contains("delete");
                boolean mayTop = data.getOperationList() != null && data.getOperationList().contains("top");
                deleteButton.setVisibility(mayDelete ? View.VISIBLE : View.GONE);
                // The pin button shows only when pinning is allowed and the post is not already
                // pinned.
                topButton.setVisibility(mayTop && !"1".equals(data.getIsTop()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showToast(msg);
            }
        });
        // Runs alongside postDetail with no order between them. Each comment is read as a
        // PostListEntity and drawn as name, a full-width colon, then content. Every success
        // installs a new adapter, and a failure leaves the old list on screen.
        SocialApi.sendList("commentList", SocialApi.params("id", postId), new ListResponseCallback<PostListEntity>(PostListEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<PostListEntity> list, Object tag) {
                ArrayList<String> rows = new ArrayList<>();
                for (PostListEntity comment : list) {
                    rows.add(comment.getUserName() + "：" + comment.getContent());
                }
                commentList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    public void finish() {
        // Without a loaded post no result is set, so the caller receives its default result code.
        if (post != null) {
            Intent data = new Intent();
            data.putExtra("post_entity", post);
            data.putExtra("is_delete", isDelete);
            data.putExtra("is_zhiding", isTop);
            // is_classify is always "0" on this screen.
            data.putExtra("is_classify", "0");
            setResult(100, data);
        }
        super.finish();
    }

    @Override
    public String getPageName() {
        return "post_detail";
    }
}
