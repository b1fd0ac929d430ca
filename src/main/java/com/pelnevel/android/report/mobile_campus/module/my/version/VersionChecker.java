/*
 * Wraps two ApiClient calls, a newest-version query and a text fetch, and relays each call's
 * start, success, failure and finish events to a listener registered through the chained setters.
 * Each relay reads the listener field when the event fires, not when the request is issued, so a
 * listener set or replaced after checkUpdate or fetchText still receives the later events. A null
 * listener makes that call's events drop silently, but the request itself is still sent.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.report.mobile_campus.module.my.api.ApiClient;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;

/**
 * 检查更新
 *
 */

public class VersionChecker {
    private ApiClient client;
    private DataRequest<NewestVersioin> newestListener;
    private DataRequest<String>textListener;
    public VersionChecker() {
        client=new ApiClient();
    }
    public VersionChecker setNewestListener(DataRequest<NewestVersioin> listener) {
        this.newestListener = listener;
        return this;
    }

    public VersionChecker setTextListener(DataRequest<String> textListener) {
        this.textListener = textListener;
        return this;
    }

    public void checkUpdate(Context context) {
        // The version code read through NetworkUtil is sent as a decimal string, paired with the
        // fixed platform name "Android".
        String versionCode = String.valueOf(NetworkUtil.getVersionCode(context));
        String os = "Android";
        client.getNewestVersion(versionCode, os, new DataRequest<NewestVersioin>(NewestVersioin.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, NewestVersioin data, Object tag) {
                if(newestListener!=null){
                    newestListener.onSuccess(code, msg, dataText, data, tag);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                if(newestListener!=null){
                    newestListener.onFailure(code, msg, dataText, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if(newestListener!=null){
                    newestListener.onFinish(tag);
                }
            }

            @Override
            public void onStart(Object tag) {
                // Only onStart calls into the DataRequest base before relaying; the other three
                // callbacks go straight to the listener.
                super.onStart(tag);
                if(newestListener!=null){
                    newestListener.onStart(tag);
                }
            }
        });
    }

    public void fetchText() {
        // Same null-guarded relay as checkUpdate, but the request takes no arguments, its data is
        // parsed as a String and its events go to textListener.
        client.getText(new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                if(textListener!=null){
                   textListener.onSuccess(code, msg, dataText, data, tag);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                if(textListener!=null){
                    textListener.onFailure(code, msg, dataText, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if(textListener!=null){
                    textListener.onFinish(tag);
                }
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                if(textListener!=null){
                    textListener.onStart(tag);
                }
            }
        });
    }
}
