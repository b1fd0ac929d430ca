/*
 * Holds one news article as parsed from the server's upper-case keys; every field is a string, and
 * only the view count can change after parsing.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import java.io.Serializable;

/**
 * A news article of the school circle, as the server sends it (upper-case keys).
 */
public class NewInfo implements Serializable {
    /**
     * The article's key: ReadActivity passes it as extra id, and ReadDetailActivity sends it as
     * xlh when the read is counted.
     */
    private String XLH;
    private String TITLE;
    private String PUBLISHTIME;
    private String SERVERSTIMES;
    private String VIEWNUM;
    private String COVER;
    private String URL;

    public String getXLH() {
        return XLH;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public String getSERVERSTIMES() {
        return SERVERSTIMES;
    }

    public String getVIEWNUM() {
        return VIEWNUM;
    }

    /**
     * The only setter, so a caller can change the count it shows without loading the article
     * again.
     */
    public void setVIEWNUM(String VIEWNUM) {
        this.VIEWNUM = VIEWNUM;
    }

    public String getCOVER() {
        return COVER;
    }

    public String getURL() {
        return URL;
    }
}
