package com.pelnevel.android.lyyd.examination.entity;

import java.io.Serializable;

/**
 * An exam handed to the add/edit screen: a coming exam or the few fields of one.
 */
public interface ExamCourseInfo extends Serializable {
}
