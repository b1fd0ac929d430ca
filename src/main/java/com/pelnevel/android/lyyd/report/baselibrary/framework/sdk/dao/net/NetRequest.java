/*
 * Mutable description of one POST request, filled field by field before it is sent.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the school server, sent by POST: {@code jsonBody} as JSON when set, else {@code files} as
 * multipart (with {@code params} as text parts) when any, else {@code params} as form fields.
 */
public class NetRequest {

    public String url;

    /**
     * Starts as an empty map, so callers can put fields without a null check.
     */
    public Map<String, String> params = new HashMap<>();

    public String jsonBody;

    public ArrayList<SubmitFileBean> files;

    /**
     * Defaults to true; a request must clear it to turn it off.
     */
    public boolean showLoading = true;

    /** The last good reply to this request comes first, then the fresh one. */
    public boolean cache;
}
