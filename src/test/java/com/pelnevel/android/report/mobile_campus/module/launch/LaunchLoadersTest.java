/*
 * Checks two launch-module network calls against the rule's fake school server: LaunchIndexLoader
 * fetching a page by address, and SsoLoginPresenter fetching a school's sign-on account. Results
 * arrive later through DataRequest callbacks. Each test therefore records them in a list and polls
 * with SchoolServerRule.await before asserting.
 */
package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.SSOEntity;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.SsoLoginPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchLoadersTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void loadIndexGivesThePageOfTheAddressInOrder() throws Exception {
        // Records the order of the callbacks. onSuccess delivers the page body as its fourth
        // argument.
        final List<String> seen = new ArrayList<>();
        new LaunchIndexLoader().loadIndex("campus", new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object tag) {
                seen.add("start");
            }

            @Override
            public void onSuccess(String code, String msg, String dataText, String page, Object tag) {
                seen.add(page);
            }

            @Override
            public void onFinish(Object tag) {
                seen.add("finish");
            }
        });
        // Waiting for finish rather than for the page lets the test then check the order: start
        // first, page second.
        SchoolServerRule.await(() -> seen.contains("finish"));
        assertEquals("start", seen.get(0));
        assertEquals("<html><body><h1>智慧校园</h1></body></html>", seen.get(1));
    }

    @Test
    public void loadSsoEntityGivesTheSchoolsSignOnAccountOrFailsForAnUnknownSchool() throws Exception {
        final List<Object> seen = new ArrayList<>();
        DataRequest<SSOEntity> callback = new DataRequest<SSOEntity>(SSOEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, SSOEntity data, Object tag) {
                seen.add(data);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                seen.add(code);
            }
        };
        // Both presenters share one callback and their replies may arrive in either order, hence
        // the instanceof check on both slots.
        new SsoLoginPresenter().setSsoCallback(callback).loadSsoEntity("10001");
        new SsoLoginPresenter().setSsoCallback(callback).loadSsoEntity("99999");
        SchoolServerRule.await(() -> seen.size() == 2);
        assertTrue(seen.get(0) instanceof SSOEntity || seen.get(1) instanceof SSOEntity);
        // The unknown school 99999 is expected to fail with code 1.
        assertTrue(seen.contains("1"));
    }
}
