/*
 * Exercises BaseApi.sendRequest against the local school server that SchoolServerRule runs, and
 * records each callback as a string in seen so the exact sequence can be compared. One test checks
 * that a list callback gets an empty list when the reply's data is not an array. The other cancels
 * a request right after sending it and checks that only the cancel callback fires.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Callbacks append here in the order they arrive, and the assertions compare its toString, so
     * both the entries and their order matter.
     */
    private final List<String> seen = new ArrayList<>();

    @Test
    public void listCallbackGetsAnEmptyListWhenDataIsNoArray() throws Exception {
        new BaseApi().sendRequest(RequestFactory.create(NetConstants.getBaseUrl() + "/api/v1/common/upload"),
                new ListResponseCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, ArrayList<String> list, Object tag) {
                        seen.add("list " + list.size());
                    }

                    @Override
                    public void onFinish(Object tag) {
                        seen.add("finish");
                    }
                });
        // Waits until onFinish has run. The list callback's onSuccess fires first, so the expected
        // text is "list 0" followed by "finish".
        SchoolServerRule.await(() -> seen.contains("finish"));
        assertEquals("[list 0, finish]", seen.toString());
    }

    @Test
    public void cancelDropsTheReplyAndTellsTheCallback() throws Exception {
        BaseApi api = new BaseApi();
        api.sendRequest(RequestFactory.create(NetConstants.getBaseUrl() + "/mobileapi_ydxy/open/common/getPassTips"),
                new DataRequest<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                        seen.add("success");
                    }

                    @Override
                    public void onCancelled(String code, Object tag) {
                        seen.add("cancelled " + code);
                    }

                    @Override
                    public void onFinish(Object tag) {
                        seen.add("finish");
                    }
                });
        // Cancelling straight after sending means the request is dropped before any reply can be
        // delivered.
        api.cancel();
        // The sleep gives a late reply time to come back, and idling the main looper then delivers
        // anything posted. Neither success nor finish may show up, only cancelled with code -1.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("[cancelled -1]", seen.toString());
    }
}
