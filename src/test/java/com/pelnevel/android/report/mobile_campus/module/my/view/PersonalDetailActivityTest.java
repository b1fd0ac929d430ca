/*
 * Robolectric tests of PersonalDetailActivity against the server that SchoolServerRule runs. Each
 * test signs a demo user in through SignIn.as and opens the screen with open, which waits until
 * the rows fetched from the server are shown. It then checks the row keys, the dialog or intent
 * that a click brings, or what the server stored. rows and indexOfRow both walk infoContainer's
 * children and read their personal_info_tv_key text, so they agree on what counts as a row. Server
 * tables are edited before open or between clicks, so each change reaches the screen with its next
 * request.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.widget.ModifyTipsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PersonalDetailActivityTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for every test method; the tests reach
     * the server through school.server.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * setupActivity takes the screen through create, start and resume, but its rows come from the
     * server later, so this waits until a row keyed lastRow is shown; callers pass the key of the
     * last row they expect.
     */
    private PersonalDetailActivity open(final String lastRow) throws Exception {
        final PersonalDetailActivity screen = Robolectric.setupActivity(PersonalDetailActivity.class);
        SchoolServerRule.await(() -> rows(screen).contains(lastRow));
        return screen;
    }

    /**
     * Children with no personal_info_tv_key view are skipped, so the list holds only row keys in
     * the container's order; comparing it with assertEquals checks both which rows show and their
     * order.
     */
    private static List<String> rows(PersonalDetailActivity screen) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < screen.infoContainer.getChildCount(); i++) {
            TextView key = screen.infoContainer.getChildAt(i).findViewById(R.id.personal_info_tv_key);
            if (key != null) {
                keys.add(key.getText().toString());
            }
        }
        return keys;
    }

    @Test
    public void theTeacherSeesTheTeacherRows() throws Exception {
        SignIn.as(school.server, "T1001");
        // "绑定手机" is the teacher's last expected row, so waiting for it lets the full list be
        // compared.
        PersonalDetailActivity screen = open("绑定手机");
        assertEquals(asList("姓名", "职位", "出生日期", "民族", "最高学位", "参加工作日期", "来校日期", "手机", "短号", "邮箱",
                "办公地址", "修改密码", "绑定手机"), rows(screen));
        assertEquals("李", ((TextView) screen.findViewById(R.id.personal_info_tv_avatar)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutIDE).getVisibility());
    }

    @Test
    public void theStudentSeesTheStudentRowsWithoutEmptyOnes() throws Exception {
        SignIn.as(school.server, "20230001");
        // The student's meUserInfos row gets an empty grade before the screen loads; the four
        // expected keys show that a row whose value is empty is dropped rather than shown blank.
        school.server.findRow("meUserInfos", "userId", "20230001").addProperty("grade", "");
        PersonalDetailActivity screen = open("班级");
        assertEquals(asList("姓名", "学院", "专业", "班级"), rows(screen));
    }

    @Test
    public void passwordChangeShowsTheTipsOrOpensTheSchoolPageWithTheUsersHeaders() throws Exception {
        SignIn.as(school.server, "T1001");
        PersonalDetailActivity screen = open("绑定手机");
        // With the default meChangePassword reply, this first click brings the ModifyTipsDialog
        // instead of a page.
        screen.infoContainer.getChildAt(indexOfRow(screen, "修改密码")).performClick();
        SchoolServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof ModifyTipsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // way is the table object the server answers from, so setting type "2" and the school's
        // address changes what the next click gets.
        JsonObject way = school.server.table("meChangePassword").getAsJsonObject();
        way.addProperty("type", "2");
        way.addProperty("lyyd3_change_password_fromSchool", "https://school.example/password");
        screen.infoContainer.getChildAt(indexOfRow(screen, "修改密码")).performClick();
        // peekNextStartedActivity waits without consuming the intent; the next line consumes it,
        // which the last check needs, because that check expects no further started activity.
        SchoolServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://school.example/password", page.getStringExtra("url"));
        // The false default makes a missing isVerify extra fail this check.
        assertTrue(page.getBooleanExtra("isVerify", false));
        // Once type is removed, the third click must lead nowhere: no activity may start.
        way.remove("type");
        screen.infoContainer.getChildAt(indexOfRow(screen, "修改密码")).performClick();
        // The absence of a start can't be awaited, so the test sleeps to let the request return
        // and then runs what was posted to the main looper before checking.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Returns the child index in infoContainer of the first row whose key equals key, or -1 when
     * none does; keys are read the same way rows reads them.
     */
    private static int indexOfRow(PersonalDetailActivity screen, String key) {
        for (int i = 0; i < screen.infoContainer.getChildCount(); i++) {
            TextView view = screen.infoContainer.getChildAt(i).findViewById(R.id.personal_info_tv_key);
            if (view != null && key.equals(view.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aTakenAndCroppedPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        JsonObject teacher = SignIn.as(school.server, "T1001");
        // CAMERA is granted up front, so choosing the camera leads straight to the capture intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PersonalDetailActivity screen = open("绑定手机");
        // the host's media scanner, which turns a file Uri into a content Uri for apps below R, is not here
        screen.getApplicationInfo().targetSdkVersion = 30;
        ShadowActivity shadow = shadowOf(screen);
        // The avatar area opens a choice list; item 1 is the camera, as the ACTION_IMAGE_CAPTURE
        // check confirms.
        screen.findViewById(R.id.layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs here, so the test writes five known bytes at PathConstants.AVATAR_DIR,
        // creating its folders first, and the screen reads them there as the photo.
        byte[] picture = {1, 2, 3, 4, 5};
        File file = new File(PathConstants.AVATAR_DIR);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // The capture result carries no data Intent; the screen goes on from the file and asks for
        // a crop next.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // An empty result Intent is enough for the crop step, and the upload follows from it.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // teacher is the server's live users row returned by SignIn.as, so its avatar field turns
        // non-empty once the upload is stored; that value is then used as the picture's uuid.
        SchoolServerRule.await(() -> teacher.get("avatar").getAsString().length() > 0);
        String uuid = teacher.get("avatar").getAsString();
        // the server stores the avatar before its reply reaches the app
        SchoolServerRule.await(() -> uuid.equals(UserInfoProvider.getUserInfo().getAvatar()));
        // After the avatar changes, the screen sets RESULT_OK as its own result for whoever opened
        // it.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.personal_info_iv_avatar).getVisibility());
        // Reading the picture back by its uuid shows that the server stored exactly the bytes
        // written above; one read is expected to return all five.
        try (InputStream in = new URL(school.server.baseUrl() + "/mobileapi_ydxy/open/common/post/picture?uuid=" + uuid).openStream()) {
            byte[] stored = new byte[picture.length];
            assertEquals(picture.length, in.read(stored));
            assertArrayEquals(picture, stored);
        }
    }

    /**
     * Arrays.asList gives a fixed-size list; List.equals compares element by element, so it can
     * equal the ArrayList that rows returns.
     */
    private static List<String> asList(String... keys) {
        return java.util.Arrays.asList(keys);
    }
}
