package com.pelnevel.android.lyyd.examination.view;

/**
 * 添加考试界面: the exam screen started without an exam, choosing the term-end or level kind.
 */
public class AddExamListActivity extends HandleExamCourseActivity {
}
