/*
 * A static, process-wide token holder that any class can read or replace.
 */
package com.pelnevel.android.lyyd.social.social;

/**
 * The school circle's own session. A non-empty token hides the news header's read container.
 */
public class UserSession {
    public static String token;
}
