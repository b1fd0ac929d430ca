/*
 * Checks BaseActivityEx through a minimal Screen subclass run under Robolectric. Screen logs each
 * lifecycle hook into steps and counts reload calls. One test asserts the create order, and that a
 * false handleIntent stops setup and finishes the activity. The other asserts that the error
 * page's retry reloads only while a network is active.
 */
package com.pelnevel.android.lyyd.base.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView.ViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityExTest {

    public static class Screen extends BaseActivityEx {
        final List<String> steps = new ArrayList<>();
        int reloads;

        @Override
        public boolean handleIntent(Intent intent) {
            steps.add("intent");
            // Defaults to true, so only an intent carrying ok=false is rejected.
            return intent.getBooleanExtra("ok", true);
        }

        @Override
        protected int getLayoutId() {
            // Any existing layout works; this one comes from the base library's resources.
            return R.layout.mobile_campus_about;
        }

        @Override
        public void initViews() {
            steps.add("views");
        }

        @Override
        public void initToolbar(ToolbarHelper toolbarHelper) {
            // Records whether the base class set its toolbar field before calling this hook.
            steps.add(toolbar != null ? "toolbar" : "no toolbar");
        }

        @Override
        public void initListeners() {
            steps.add("listeners");
        }

        @Override
        public void reload() {
            reloads++;
        }
    }

    @Test
    public void createRunsTheHooksInOrderAndARejectedIntentFinishes() {
        // setup drives the activity from create through resume, so every hook has run by this
        // point.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Arrays.asList("intent", "views", "toolbar", "listeners"), screen.steps);

        // Only create runs here; the rejected intent must skip the remaining hooks and leave the
        // activity finishing.
        Screen rejected = Robolectric.buildActivity(Screen.class, new Intent().putExtra("ok", false)).create().get();
        assertEquals(Arrays.asList("intent"), rejected.steps);
        assertTrue(rejected.isFinishing());
    }

    @Test
    public void errorPageRetryReloadsOnlyWithNetwork() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        MultiStateView stateView = new MultiStateView(screen);
        // ERROR_NETWORK selects the internet tip text, checked through the error view's text
        // field.
        screen.showErrorView(stateView, CampusPage.ERROR_NETWORK);
        TextView tip = stateView.getView(ViewState.ERROR).findViewById(R.id.fw_state_text);
        assertEquals(screen.getString(R.string.mobile_campus_tips_page_internet), tip.getText().toString());

        // Robolectric reports an active connection by default, so this click reloads once.
        stateView.getView(ViewState.ERROR).performClick();
        assertEquals(1, screen.reloads);

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the next retry sees no connection, so the count stays at 1
        // and a toast is shown instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        stateView.getView(ViewState.ERROR).performClick();
        assertEquals(1, screen.reloads);
        assertEquals(screen.getString(R.string.network_or_service_error), ShadowToast.getTextOfLatestToast());
    }
}
