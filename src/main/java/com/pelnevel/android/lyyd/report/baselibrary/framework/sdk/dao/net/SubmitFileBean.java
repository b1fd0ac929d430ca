/*
 * Names a local file by its path and the form part it is sent under, which defaults to "file".
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

/**
 * A file sent as one part of a multipart request.
 */
public class SubmitFileBean {

    /** The form part name. */
    public String key = "file";

    public String filePath;

    public SubmitFileBean(String filePath) {
        this.filePath = filePath;
    }
}
