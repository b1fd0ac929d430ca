/*
 * Callback classes that keep what a request answered and let a test block until it completes. One
 * keeps the last code, text and data, and every reply's text. Many keeps the last list. Each await
 * waits on a finished flag that onFinish sets and then clears it, so one instance can be reused
 * for the next request.
 */
package com.pelnevel.android.lyyd.schedule;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;

import java.util.ArrayList;

import campus.server.SchoolServerRule;

/** Callbacks that keep what a call answered; await() runs the main looper until the call has finished. */
public class Replies {

    public static class One<T> extends DataRequest<T> {
        public String code;
        public String text;
        public T data;
        /** Every reply's data text, in the order they came. */
        public final ArrayList<String> texts = new ArrayList<>();
        /**
         * Set by onFinish and cleared by await, so each await returns only after a request that
         * finished since the previous await.
         */
        private boolean finished;

        public One(Class<T> type) {
            super(type);
        }

        @Override
        public void onSuccess(String code, String msg, String dataText, T data, Object tag) {
            this.code = code;
            this.text = dataText;
            this.data = data;
            texts.add(dataText);
        }

        @Override
        public void onFailure(String code, String msg, String dataText, Object tag) {
            this.code = code;
            // On failure the code goes into texts in place of a data text, and data keeps whatever
            // an earlier success left there.
            texts.add(code);
        }

        @Override
        public void onFinish(Object tag) {
            finished = true;
        }

        public T await() throws Exception {
            SchoolServerRule.await(() -> finished);
            // Clearing the flag means a second await with no new request does not return until
            // another request finishes.
            finished = false;
            return data;
        }
    }

    public static class Many<T> extends ListResponseCallback<T> {
        public ArrayList<T> list;
        private boolean finished;

        public Many(Class<T> type) {
            super(type);
        }

        @Override
        public void onSuccess(String code, String msg, String dataText, ArrayList<T> list, Object tag) {
            this.list = list;
        }

        @Override
        public void onFinish(Object tag) {
            // Runs the base onFinish before marking the call done, so whatever
            // ListResponseCallback does there still happens.
            super.onFinish(tag);
            finished = true;
        }

        public ArrayList<T> await() throws Exception {
            SchoolServerRule.await(() -> finished);
            finished = false;
            return list;
        }
    }
}
