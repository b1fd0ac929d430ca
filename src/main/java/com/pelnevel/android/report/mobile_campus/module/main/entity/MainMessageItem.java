/*
 * Wrapper for the start popup's picture bean, a title plus picture value.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

public class MainMessageItem {

    /**
     * A picture of the start popup.
     */
    public static class DataBannerBean {
        public String TITLE;
        public String PIC;
    }
}
