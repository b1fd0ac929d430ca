/*
 * Carries a to-do's form as loaded from the server; being Serializable lets it travel in an Intent
 * extra to the edit screen and back.
 */
package com.pelnevel.android.lyyd.oa.todo.entity;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A to-do's form: its fields as the server configures them. orUnid names the to-do.
 */
public class TodoDetail implements IEntity, Serializable {
    public String orUnid;
    public List<FormFieldConfigListBean> formFieldConfigList;

    public static class FormFieldConfigListBean extends FormEntity {
    }
}
