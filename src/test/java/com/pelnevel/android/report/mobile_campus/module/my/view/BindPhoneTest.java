/*
 * Tests mobile binding. MobileCampusInputPhoneActivity takes and checks the number, then starts
 * MobileCampusBindPhoneActivity with phone and validation extras. There, the code sent by the fake
 * server binds the mobile and, when validation is 1, marks the device. Each test signs in with
 * SignIn.as, which returns that user's server row so changes made at the server can be asserted.
 * Sent codes sit in the server's meCodes table keyed by phone number, which lets a test read the
 * right code or pick a wrong one.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BindPhoneTest {
    /**
     * A number other than T1001's bound one, which the asserts show is 13900000002.
     */
    private static final String PHONE = "13700000009";

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    private MobileCampusBindPhoneActivity open(String validation) throws Exception {
        Intent intent = new Intent().putExtra("phone", PHONE).putExtra("validation", validation);
        MobileCampusBindPhoneActivity screen = Robolectric.buildActivity(MobileCampusBindPhoneActivity.class, intent).setup().get();
        // The code page requests a code when it starts. Waiting for the phone's entry in meCodes
        // ensures the code exists before a test reads it.
        SchoolServerRule.await(() -> school.server.table("meCodes").getAsJsonObject().has(PHONE));
        return screen;
    }

    private void typeAndNext(MobileCampusBindPhoneActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.codeInput)).setText(code);
        // The typed code must already have enabled next, so the test fails here if the input was
        // refused.
        assertTrue(screen.findViewById(R.id.tvNext).isEnabled());
        screen.findViewById(R.id.tvNext).performClick();
    }

    @Test
    public void theNumberMustHaveElevenDigitsBeforeTheCodePage() throws Exception {
        SignIn.as(school.server, "T1001");
        AboutAppActivity from = Robolectric.setupActivity(AboutAppActivity.class);
        // Navigating with navigateTo and then building the captured intent follows the route the
        // app takes to this page.
        from.navigateTo(from, ActivityRoutes.BIND_MOBILE, null);
        Intent route = shadowOf(from).getNextStartedActivity();
        MobileCampusInputPhoneActivity screen = Robolectric.buildActivity(MobileCampusInputPhoneActivity.class, route).setup().get();
        EditText number = screen.findViewById(R.id.edPhone);
        // The field starts filled with the signed-in user's bound number.
        assertEquals("13900000002", number.getText().toString());
        // A blank-only entry keeps next disabled.
        number.setText(" ");
        assertFalse(screen.findViewById(R.id.tvNext).isEnabled());
        // Ten digits enable next, but the click is refused with a toast and no page is started.
        number.setText("1370000000");
        screen.findViewById(R.id.tvNext).performClick();
        assertEquals(screen.getString(R.string.please_input_11_numbers), ShadowToast.getTextOfLatestToast());
        number.setText(PHONE);
        screen.findViewById(R.id.tvNext).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileCampusBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        // The input page finishes itself after handing the number on.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deviceValidationWithABoundNumberGoesStraightToTheCodePage() {
        SignIn.as(school.server, "T1001");
        // With validation 1 and a bound number, the input page skips itself and forwards the bound
        // number.
        Intent intent = new Intent().putExtra("validation", "1");
        MobileCampusInputPhoneActivity screen = Robolectric.buildActivity(MobileCampusInputPhoneActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("13900000002", next.getStringExtra("phone"));
        assertEquals("1", next.getStringExtra("validation"));
    }

    @Test
    public void theCodeSentByTheServerBindsTheMobileAndTheDevice() throws Exception {
        JsonObject teacher = SignIn.as(school.server, "T1001");
        MobileCampusBindPhoneActivity screen = open(null);
        // tvCode is expected to be disabled right after the code request made in open().
        assertFalse(screen.findViewById(R.id.tvCode).isEnabled());
        typeAndNext(screen, school.server.table("meCodes").getAsJsonObject().get(PHONE).getAsString());
        SchoolServerRule.await(screen::isFinishing);
        assertEquals(PHONE, teacher.get("bindMobile").getAsString());
        assertTrue(teacher.has("deviceId"));
        assertEquals(PHONE, UserInfoProvider.getUserInfo().getBindMobile());
        // Without validation the device is not marked bound locally, even though the server stored
        // a deviceId.
        assertFalse(CampusSettings.isDeviceBound());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheDeviceValidationMarksTheDevice() throws Exception {
        JsonObject teacher = SignIn.as(school.server, "T1001");
        MobileCampusBindPhoneActivity screen = open("1");
        // Picks a code sure to differ from the stored one: 000000, unless that is the stored code,
        // in which case 111111.
        typeAndNext(screen, "000000".equals(school.server.table("meCodes").getAsJsonObject().get(PHONE).getAsString()) ? "111111" : "000000");
        SchoolServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the server's binding unchanged.
        assertEquals("13900000002", teacher.get("bindMobile").getAsString());
        typeAndNext(screen, school.server.table("meCodes").getAsJsonObject().get(PHONE).getAsString());
        SchoolServerRule.await(screen::isFinishing);
        // With validation 1, the correct code marks this device as bound in CampusSettings.
        assertTrue(CampusSettings.isDeviceBound());
    }
}
