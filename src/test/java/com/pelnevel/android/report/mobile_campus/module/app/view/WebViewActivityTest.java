/*
 * Drives WebViewActivity under Robolectric against the fake school server held by
 * SchoolServerRule. It checks how the activity's extras shape the first load, the toolbar title,
 * geolocation prompts and downloads. Each test builds a Bundle and hands it to open(), which
 * routes through NavigationUtil as the app does, then inspects the WebView through its Robolectric
 * shadow. The shadowed chrome client, web client and download listener are called directly in
 * place of the events a real page would raise, so no page content is rendered. Every url is built
 * from the rule's server base address.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.ResourceIds.ViewIds;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppConstant;
import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NavigationUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * JUnit creates a new test instance and so a new rule for each test, so server tables and any
     * sign-in from one test do not carry over to the next.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Opens route WEB_VIEW from an activity as the app does and starts the screen it asks for. */
    private WebViewActivity open(Bundle params) {
        // openPage needs an activity to start from, so a plain host activity is set up. The intent
        // it starts is captured from the shadow rather than launched, because Robolectric does not
        // start activities by itself.
        Activity from = Robolectric.setupActivity(Activity.class);
        NavigationUtil.openPage(from, ActivityRoutes.WEB_VIEW, params);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() runs create, start and resume, so the first load has already happened when the
        // activity is returned.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The toolbar title id comes from the base library's R, not the app's AppResources.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolBar_title)).getText().toString();
    }

    @Test
    public void aVerifiedPageLoadsWithTheHeadersAndTheTitleOfItsExtra() {
        // Signing in first gives the session whose token the verified load is expected to send as
        // the Access-Token header.
        school.signIn("20230001");
        Bundle params = new Bundle();
        params.putString("url", school.server.baseUrl() + "/api/v1/main/page?id=calendar");
        params.putString("navigationBarTitle", "校历");
        // isVerify asks for a load with extra headers. The shadow records the headers passed to
        // the last loadUrl call, which the asserts below read.
        params.putBoolean("isVerify", true);
        WebViewActivity activity = open(params);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(AppResources.id.common_rl_wv));
        assertEquals(school.server.baseUrl() + "/api/v1/main/page?id=calendar", web.getLastLoadedUrl());
        assertNotNull(web.getLastAdditionalHttpHeaders().get("Access-Token"));
        assertEquals("校历", title(activity));
    }

    @Test
    public void withoutATitleExtraThePagesTitleIsShown() {
        Bundle params = new Bundle();
        params.putString("url", school.server.baseUrl() + "/api/v1/main/page?id=calendar");
        WebViewActivity activity = open(params);
        WebView webView = activity.findViewById(AppResources.id.common_rl_wv);
        // With no title extra the toolbar starts empty and waits for the chrome client's title
        // callback.
        assertEquals("", title(activity));
        // Calls the chrome client the way WebView would when the page reports its title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, webView.getTitle());
        // under Robolectric a page's title is its address
        assertEquals(webView.getTitle(), title(activity));
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsItThisOnce() {
        Bundle params = new Bundle();
        params.putString("url", school.server.baseUrl() + "/api/v1/main/page?id=calendar");
        WebViewActivity activity = open(params);
        final List<String> granted = new ArrayList<>();
        shadowOf((WebView) activity.findViewById(AppResources.id.common_rl_wv)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://map.example", new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        granted.add(origin + " " + allow + " " + retain);
                    }
                });
        // Nothing is granted until the user answers the dialog that the prompt opens.
        assertTrue(granted.isEmpty());
        // Clicking confirm on the latest dialog should invoke the callback exactly once, allowing
        // the origin with retain false, so the choice is not remembered.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        assertEquals("[https://map.example true false]", granted.toString());
    }

    @Test
    public void eachFileLinkOfATitledPageGetsItsOwnFileAndAnOpaqueLinkFails() throws Exception {
        Bundle params = new Bundle();
        params.putString("url", school.server.baseUrl() + "/api/v1/main/page?id=calendar");
        params.putString("navigationBarTitle", "校历");
        // The download flag turns on file handling, so file links are taken over by the web
        // client.
        params.putBoolean("download", true);
        WebViewActivity activity = open(params);
        WebView web = activity.findViewById(AppResources.id.common_rl_wv);
        // Each md5 must give its own file in the download folder, named title, underscore, md5.
        // For example, a1 gives 校历_a1, so the second link does not reuse the first file.
        for (String md5 : new String[]{"a1", "b2"}) {
            final File file = new File(AppConstant.DOWNLOAD_DIR, "校历_" + md5);
            // A true return means the activity took the file address over instead of letting the
            // WebView navigate to it. The download finishes later, hence the wait for the file to
            // exist.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, school.server.baseUrl() + "/file/getfile?fileMD5=" + md5));
            SchoolServerRule.await(file::exists);
        }
        // A data: url names no server file, so the download listener is expected to report failure
        // with a toast.
        shadowOf(web).getDownloadListener().onDownloadStart("data:text/plain,hello", "", "", "text/plain", 5);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
