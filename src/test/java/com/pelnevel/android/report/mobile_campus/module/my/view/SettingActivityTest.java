/*
 * Tests of SettingActivity. Clearing the cache empties the cache folder and resets the size label.
 * Checking for updates either shows a toast saying the app is the latest version or offers the
 * download through a CustomContentDialog. A failed check shows a network-error toast, and the
 * disclaimer and about buttons open their pages without the server. The update tests change the
 * server's meVersion table or its route, or stop the server, before they click.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.ResourceIds.ViewIds;
import com.pelnevel.android.lyyd.base.ResourceIds;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.report.mobile_campus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingActivityTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        // A 4096-byte file inside a subfolder makes the cache non-empty, so the size label can't
        // read "0.0KB", and clearing must remove folders as well as files.
        File cache = new File(PathConstants.getCachePath(), "pages");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.html"))) {
            out.write(new byte[4096]);
        }
        // The screen is created after the file exists, so the size it shows at start counts the
        // file.
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        final TextView size = screen.findViewById(R.id.cachesize);
        assertNotEquals("0.0KB", size.getText().toString());
        screen.findViewById(R.id.clean_cache).performClick();
        // The clean button only asks for confirmation; the dialog's sure button does the clearing.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        // An empty listing means no files and no subfolders, so pages must be gone as well.
        SchoolServerRule.await(() -> new File(PathConstants.getCachePath()).list().length == 0);
        SchoolServerRule.await(() -> "0.0KB".equals(size.getText().toString()));
    }

    @Test
    public void checkUpdateOffersANewerVersionElseSaysItIsTheLatest() throws Exception {
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        screen.findViewById(R.id.update).performClick();
        // "已经是最新版本" is the toast for being on the latest version, which the table's default reply
        // gives.
        SchoolServerRule.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // versionCode 2 has to count as newer than the app, so the same click now offers the
        // download instead of the toast.
        school.server.table("meVersion").getAsJsonObject().addProperty("versionCode", 2);
        school.server.table("meVersion").getAsJsonObject().addProperty("url", "https://school.example/campus.apk");
        screen.findViewById(R.id.update).performClick();
        SchoolServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CustomContentDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        // No wait is needed, because the sure button starts the ACTION_VIEW intent for the url at
        // once.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://school.example/campus.apk", view.getDataString());
    }

    @Test
    public void aReplyWithoutVersionDataSaysItIsTheLatest() throws Exception {
        // The route answers with nothing, and the screen must treat that like a reply with no
        // newer version.
        school.server.route("my/getNewestVersion", call -> null);
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        screen.findViewById(R.id.update).performClick();
        SchoolServerRule.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedCheckSaysWhyTheDisclaimerAndAboutOpenTheirPages() throws Exception {
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        // The server is stopped after setup, so the screen is already up and only the update
        // request fails.
        school.server.stop();
        screen.findViewById(R.id.update).performClick();
        // "网络连接异常，请检查网络" is the network-error toast.
        SchoolServerRule.await(() -> "网络连接异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The feedback button opens WebViewActivity on the disclaimer asset; neither this page nor
        // the about page needs the server.
        screen.findViewById(R.id.feedback).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("file:///android_asset/disclaimer.html", page.getStringExtra("url"));
        assertTrue(page.getComponent().getClassName().endsWith("WebViewActivity"));
        screen.findViewById(R.id.about_app_btn).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("AboutAppActivity"));
    }
}
