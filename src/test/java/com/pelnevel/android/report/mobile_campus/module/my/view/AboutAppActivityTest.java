/*
 * Checks that route ABOUT resolves to AboutAppActivity and that the opened screen shows the app
 * version. The route is opened from the Application rather than from an activity. The captured
 * intent is then built into the activity with setup(), and the lifecycle tracker is checked
 * afterwards.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.AppLifecycleTracker;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NavigationUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void routeAboutShowsTheVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // Null params, because the about screen reads no extras here.
        NavigationUtil.openPage(app, ActivityRoutes.ABOUT, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), started.getComponent().getClassName());

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, started).setup().get();
        TextView version = about.findViewById(AppResources.id.about_app_tv_app_version);
        assertEquals("V1.0.0", version.getText().toString());
        // Resuming the activity through setup() is expected to leave AppLifecycleTracker reporting
        // the app in the foreground.
        assertTrue(AppLifecycleTracker.isForeground());
    }
}
