/*
 * Plain holder filled from the change-password query's response.
 */
package com.pelnevel.android.report.mobile_campus.module.my.entity;

/**
 * 修改密码方式："0" 应用内修改，"1" 提示未开通，"2" 打开学校的修改密码网页
 */
public class GetChangePasswUrl {
    public String type;
    public String lyyd3_change_password_fromSchool;
}
