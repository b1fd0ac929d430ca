/*
 * Reads an optional exam and its kind from the Intent. With an exam, it fills the form for editing
 * or deleting; without one, it shows the kind choice for adding. Save requires course, time and
 * place and sends addExam or updateExam, while delete sends deleteExam. Both go through request,
 * which adds the kind and the old course name, and then send, which closes the screen with
 * RESULT_OK only when the server succeeds. handleIntent must run before initViews and initToolbar,
 * since both test whether exam is null.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pelnevel.android.lyyd.examination.ExamUrls;
import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.cache.ExamCache;
import com.pelnevel.android.lyyd.examination.entity.AddExamEntity;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;

/**
 * 编辑考试界面: edits or deletes the exam given in "examCourseInfo" (of kind "handleExamType");
 * without one it adds an exam. A change ends with RESULT_OK and "dataischange".
 */
public class HandleExamCourseActivity extends BaseActivity {
    private HandleExamCourseType type;
    private AddExamEntity exam;
    private EditText courseEdit, timeEdit, placeEdit;
    private RadioButton levelRadio;

    @Override
    public boolean handleIntent(Intent intent) {
        // Either extra may be absent, and a null exam means add mode.
        type = (HandleExamCourseType) intent.getSerializableExtra("handleExamType");
        exam = (AddExamEntity) intent.getSerializableExtra("examCourseInfo");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examination_handle_exam_activity;
    }

    @Override
    public void initViews() {
        courseEdit = findView(R.id.et_exam_course);
        timeEdit = findView(R.id.et_exam_time);
        placeEdit = findView(R.id.et_exam_place);
        levelRadio = findView(R.id.rb_exam_level);
        if (exam == null) {
            // There is nothing to delete when adding, so the delete button is hidden and the form
            // starts empty.
            findView(R.id.btn_exam_delete).setVisibility(View.GONE);
            return;
        }
        // The kind is fixed when editing, so the choice is hidden and request takes kslx from
        // type.
        findView(R.id.rg_exam_type).setVisibility(View.GONE);
        courseEdit.setText(exam.getKMMC());
        timeEdit.setText(exam.getKSSJ());
        // A user-added row comes without its place (ExamComingFragment); the listed row, kept in ExamCache, has it.
        for (ComingExamEntity listed : ExamCache.getExams()) {
            // A cached exam matches when both its course name and its kind agree. If several
            // match, the place of the last one stays; if none match, the field stays empty.
            if (exam.getKMMC().equals(listed.getKMMC()) && type.kslx.equals(listed.getKSLX())) placeEdit.setText(listed.getKSDD());
        }
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(exam == null ? R.string.examination_add_exam : R.string.examination_edit_exam));
    }

    @Override
    public void initListeners() {
        findView(R.id.btn_exam_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findView(R.id.btn_exam_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(request("deleteExam"));
            }
        });
    }

    private void save() {
        String course = courseEdit.getText().toString().trim(), time = timeEdit.getText().toString().trim(),
                place = placeEdit.getText().toString().trim();
        // Place is required as well, so when the cache had no match in edit mode the user must
        // type it.
        if (TextUtils.isEmpty(course) || TextUtils.isEmpty(time) || TextUtils.isEmpty(place)) {
            showToast(getString(R.string.examination_fill_all));
            return;
        }
        // newKmmc carries the course name as entered, which may be renamed, while the kmmc set by
        // request names the exam being changed.
        NetRequest request = request(exam == null ? "addExam" : "updateExam");
        request.params.put("newKmmc", course);
        request.params.put("kssj", time);
        request.params.put("ksdd", place);
        send(request);
    }

    /** A request naming the exam: its kind and, when editing, its course. */
    private NetRequest request(String key) {
        NetRequest request = RequestFactory.create(new ExamUrls().getUrl(key));
        // When type is present its kslx is used. Otherwise the radio decides: level checked gives
        // "1", anything else gives "0" for term-end.
        request.params.put("kslx", type != null ? type.kslx : levelRadio.isChecked() ? "1" : "0");
        // Adding sends an empty kmmc, since there is no old course name.
        request.params.put("kmmc", exam == null ? "" : exam.getKMMC());
        return request;
    }

    private void send(NetRequest request) {
        // The progress indicator stays on until onFinish, after either success or failure.
        setProgressVisible(true);
        new BaseApi().sendRequest(request, new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // The caller receives dataischange = true through its activity result, telling it
                // that the data changed.
                setResult(Activity.RESULT_OK, new Intent().putExtra("dataischange", true));
                finish();
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                // The screen stays open with the entered values, and the server's message is
                // shown.
                showToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                setProgressVisible(false);
            }
        });
    }
}
