/*
 * Tidies one field's value, then turns the whole field into JSON and logs it at debug level.
 */
package com.pelnevel.android.lyyd.oa.workapply.util;

import android.util.Log;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

/**
 * Puts a form field's value in the form the server takes: no null, no surrounding blanks.
 */
public class FormDataUtil {

    /** Formats the field in place and returns it as JSON, logged under the tag. */
    public static String format(String tag, FormEntity field) {
        // Changes the caller's field in place: null becomes "" and "  a " becomes "a".
        field.fieldValue = field.fieldValue == null ? "" : field.fieldValue.trim();
        String json = JsonUtil.toJson(field);
        Log.d(tag, json);
        return json;
    }
}
