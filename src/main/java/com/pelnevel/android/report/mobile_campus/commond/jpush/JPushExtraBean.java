/*
 * Holds a push message's title and content; it is Serializable so it can travel as an intent
 * extra.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import java.io.Serializable;

/**
 * The payload of a push message (intent extra "jpush_extra").
 */
public class JPushExtraBean implements Serializable {
    public String TITLE;
    public String CONTENT;
}
