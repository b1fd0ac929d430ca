/*
 * Plain holder for the answer of the version-check request.
 */
package com.pelnevel.android.report.mobile_campus.module.my.entity;

/**
 * 最新版本：url 非空表示有新版本，msg 为更新说明（HTML）
 */
public class NewestVersioin {
    public String url;
    public String msg;
}
