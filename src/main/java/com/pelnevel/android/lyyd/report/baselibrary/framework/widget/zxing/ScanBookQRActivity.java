/*
 * Shows the scanner layout under its title; its only action reads the typed code and returns it to
 * the calling screen.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

/**
 * The scanner screen. The camera is the device's and is not used here: the code is typed in, and "确定" hands
 * it back as the extra "result", as a scan does.
 */
public class ScanBookQRActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.scan_book_qr;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("扫一扫");
    }

    @Override
    public void initListeners() {
        findView(R.id.scan_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = findView(R.id.scan_input);
                // The text is not checked, so an empty field still returns RESULT_OK with an empty
                // "result"; finish then delivers it to the caller.
                setResult(RESULT_OK, new Intent().putExtra("result", input.getText().toString()));
                finish();
            }
        });
    }
}
