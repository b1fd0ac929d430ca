/*
 * Entity for one item of the unread list that AppPresenter.submit requests.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

/**
 * One app with unread messages; only the list's emptiness is read.
 */
public class UnreadNum {
    public String YYID;
}
