/*
 * An app entry carrying YYMC and OPENAPPLICATION, read-only here, and Serializable so the whole
 * object can travel inside an Intent.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity;

import java.io.Serializable;

/**
 * An app of the school, handed to its screen as the extra "appInfo".
 */
public class AppInfo implements Serializable {

    private String YYMC;
    private String OPENAPPLICATION;

    public String getYYMC() {
        return YYMC;
    }

    public String getOPENAPPLICATION() {
        return OPENAPPLICATION;
    }
}
