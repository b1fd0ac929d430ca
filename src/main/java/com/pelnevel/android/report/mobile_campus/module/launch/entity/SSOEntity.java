package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/**
 * A school's single sign-on account (reply of singleYbg).
 */
public class SSOEntity {
}
