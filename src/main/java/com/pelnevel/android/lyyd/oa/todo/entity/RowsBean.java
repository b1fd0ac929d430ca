package com.pelnevel.android.lyyd.oa.todo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;

/**
 * One row of the to-do list. It is Serializable so it can travel as an intent extra;
 * EditTodoDetailActivity reads it as "bean" and takes hj as the urgency.
 */
public class RowsBean implements IEntity ,Serializable{
    public String processId;
    public String addName_cn;
    public String startTime;
    public String content;
    public String processName;
    public String appid;
    public String orUnid;
    public String docNumber;
    public String author_cn;
    public String totalTime;
    public String hj;
    public String draftDep_cn;
    public String docCreated;
    public String subject;
    public String mj;
    public String loseEfficacyTime;
    public String type;
    public String author;
    public String nodeName;
    public String currentnodename;
}
