/*
 * Lets the user write a post and publish it from the toolbar's right-hand button. publish trims
 * the text, refuses empty input with a toast, shows progress and sends content with the type taken
 * from extra post_type. On success it sets result 100 and closes; on failure it shows the server's
 * message and keeps the text for another try. The progress indicator is hidden in onFinish, so it
 * clears on both outcomes.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;

/**
 * Writes and publishes a post of the type in extra post_type; result 100 once it is published.
 */
public class PostPublishActivity extends BaseActivity {
    private EditText input;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.social_post_publish;
    }

    @Override
    public void initViews() {
        input = findView(AppResources.id.social_publish_input);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(AppResources.string.social_publish));
        // The toolbar's right-hand text is the only thing that starts publish.
        toolbarHelper.setRightText("发布").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        setProgressVisible(true);
        // post_type is read when the request is sent; if the extra is absent, the type field is
        // put with a null value.
        SocialApi.send("publishPost", SocialApi.params("content", content, "type", getIntent().getStringExtra("post_type")),
                new DataRequest<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                        // 100 carries no data; the caller learns only that a post was published.
                        setResult(100);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        showToast(msg);
                    }

                    @Override
                    public void onFinish(Object tag) {
                        setProgressVisible(false);
                    }
                });
    }

    @Override
    public String getPageName() {
        return "publish";
    }
}
