/*
 * Tells BaseServerConfig.getUrl which server a URL is for; only SCHOOL gets one.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * SCHOOL: the school's server (base {@link NetConstants#getBaseUrl()}); LIANYI: the vendor cloud of the social module.
 */
public enum ServerType {
    LIANYI, SCHOOL
}
