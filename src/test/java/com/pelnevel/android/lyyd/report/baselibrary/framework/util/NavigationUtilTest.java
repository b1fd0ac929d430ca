/*
 * Checks navigateTo and navigateForResult as called from AboutAppActivity, using Robolectric's
 * shadow to see which activity, if any, was started. Routes that have no screen in this program
 * must start nothing at all. A known route started for a result must carry both the request code
 * and the extras of the bundle.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.os.Bundle;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.report.mobile_campus.module.my.view.AboutAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationUtilTest {

    @Test
    public void routeOutsideThisProgramOpensNothing() {
        AboutAppActivity screen = Robolectric.setupActivity(AboutAppActivity.class);
        Bundle params = new Bundle();
        params.putString("xlh", "1");
        screen.navigateTo(screen, ActivityRoutes.MEETING_DETAIL, params);
        // Both calls use routes with no screen here, so the shadow records no started intent for
        // either of them.
        screen.navigateForResult(screen, ActivityRoutes.SCHEDULE_LIST, params, 3417);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forResultStartsThroughTheActivityWithTheParams() {
        AboutAppActivity screen = Robolectric.setupActivity(AboutAppActivity.class);
        Bundle params = new Bundle();
        params.putString("url", "u");
        screen.navigateForResult(screen, ActivityRoutes.ABOUT, params, 2333);
        // The shadow's record gives both the intent and the request code the activity passed on,
        // so each can be checked separately.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2333, started.requestCode);
        assertEquals("u", started.intent.getStringExtra("url"));
    }
}
