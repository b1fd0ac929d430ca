/*
 * Holds a post as parsed from the server; it is also reused for comments and messages, and every
 * field is a string or a list of strings. Screens read it through getters, only marketStatus and
 * the operation list can change after loading, and the whole object travels as a Serializable
 * Intent extra.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the school circle. The id is the numeric paging cursor; type "2" is a post that opens
 * no detail; operationList holds what the current user may do with it ("delete", "top").
 */
public class PostListEntity implements Serializable {
    /**
     * Kept as a string although the paging cursor is numeric; the presenters take lastId as an
     * int, so a caller has to parse it.
     */
    private String id;
    private String userId;
    private String userName;
    private String content;
    private String type;
    private String marketStatus;
    private String publishTime;
    private String commentNum;
    /**
     * PostDetailActivity treats "1" as already pinned and hides its pin button.
     */
    private String isTop;
    /**
     * May be null; PostDetailActivity checks for null before looking for "delete" and "top".
     */
    private List<String> operationList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getIsTop() {
        return isTop;
    }

    public List<String> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<String> operationList) {
        this.operationList = operationList;
    }
}
