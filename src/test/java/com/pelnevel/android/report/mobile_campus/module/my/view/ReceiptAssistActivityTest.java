/*
 * Tests of ReceiptAssistActivity against the SchoolServerRule server. With the student signed in,
 * the two invoice titles in the server's reply become two ViewPager pages with one indicator child
 * each, and the first page shows the first title's name and number. With the server stopped, the
 * screen's MultiStateView ends in ERROR.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReceiptAssistActivityTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void eachInvoiceTitleOfTheServerIsAPage() throws Exception {
        SignIn.as(school.server, "20230001");
        ReceiptAssistActivity screen = Robolectric.buildActivity(ReceiptAssistActivity.class).setup().visible().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        // The adapter count and the page views appear at different times, so the test waits for
        // both before reading any view.
        SchoolServerRule.await(() -> pager.getAdapter().getCount() == 2 && screen.findViewById(R.id.my_receipt_name) != null);
        assertEquals(MultiStateView.ViewState.CONTENT, ((MultiStateView) screen.findViewById(R.id.common_multi_state_view)).getViewState());
        // The indicator holds one child per page, so this count must follow the pager's two pages.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.social_indicator)).getChildCount());
        assertEquals("示范大学", ((TextView) screen.findViewById(R.id.my_receipt_name)).getText().toString());
        assertEquals("12100000400000001X", ((TextView) screen.findViewById(R.id.my_receipt_number)).getText().toString());
    }

    @Test
    public void withoutTheNetworkItShowsTheErrorPage() throws Exception {
        // The server is stopped before the screen is created, so the screen's first request
        // already fails; nobody signs in for this test.
        school.server.stop();
        ReceiptAssistActivity screen = Robolectric.setupActivity(ReceiptAssistActivity.class);
        MultiStateView state = screen.findViewById(R.id.common_multi_state_view);
        // Reaching the ERROR state is the whole check.
        SchoolServerRule.await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
    }
}
