/*
 * Holds the tips text that LoginActivity puts in its tips view.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/**
 * The school's password rules, shown on the login screen.
 */
public class PassTips {

    private String tips;

    public String getTips() {
        return tips;
    }
}
