/*
 * Starts MainActivity from the manifest's launcher intent against the school server, for a guest
 * or for a user that logIn saves from the server's users table. Tests that change server data
 * (tables, routes, a stopped server) do it before start, so the first requests already see the
 * change. The helpers keep the steps in order: click idles the main looper so posted work runs,
 * and awaitText polls until a visible text starts with the given string. find searches the view
 * tree depth-first by text prefix, and visible looks up a fragment by its simple class name as
 * tag. Started screens are read from the shadow's intent queue and, where needed, built from that
 * intent.
 */
package com.pelnevel.android.report.mobile_campus.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.ResourceIds.ViewIds;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.meeting.net.MeetingApi;
import com.pelnevel.android.lyyd.schedule.Replies;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.oa.todo.view.TodoDetailActivity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BroadcastActionUtil;
import com.pelnevel.android.lyyd.student_report.gradeReport.view.GradeReportActvity;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusSettings;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushExtraBean;
import com.pelnevel.android.report.mobile_campus.commond.widget.BouncedPicturesDialog;
import com.pelnevel.android.report.mobile_campus.module.app.view.WebViewActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.LoginActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.WorkFragment;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainFragmentV2;
import com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusBindPhoneActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusInputPhoneActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MyPageFragment;
import com.pelnevel.android.report.mobile_campus.module.my.view.SettingActivity;
import com.pelnevel.android.lyyd.contact.view.ContactFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher intent against the stand-in school server: the first tab of a guest and of a member,
 * the bottom tabs, opening apps, the home feed's taps and the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainActivityTest {
    /**
     * Each test gets its own server, so table edits made in one test do not carry into others.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void guestStartsOnTheAppsTabWithTheServersApps() throws Exception {
        // No user is saved, so the app starts as a guest on the apps tab.
        MainActivity activity = start();
        awaitText(activity, "考试安排");
        assertTrue(activity.findViewById(R.id.layoutMain).isSelected());
        assertTrue(visible(activity, WorkFragment.class));

        // The category label's parent is the clickable item. Choosing that category hides the exam
        // app and shows the calendar app.
        click((View) find(activity.getWindow().getDecorView(), "网页应用").getParent());
        assertNull(find(activity.getWindow().getDecorView(), "考试安排"));
        assertNotNull(find(activity.getWindow().getDecorView(), "校历"));

        // A guest's message tab shows the news, but no today's-schedule section.
        click(activity.findViewById(R.id.layoutMessage));
        awaitText(activity, "我校举办冬季运动会");
        assertNull(find(activity.getWindow().getDecorView(), "今日日程"));
    }

    @Test
    public void memberStartsOnTheMessageTabWithTheirFeed() throws Exception {
        // A signed-in student starts on the message tab, whose feed includes the day's courses.
        logIn("20230001");
        MainActivity activity = start();
        awaitText(activity, "高等数学");
        assertTrue(visible(activity, MainFragmentV2.class));
        for (String shown : new String[]{"今日日程", "通知公告", "关于期末考试安排的通知", "奖学金申请材料补交", "校园新闻", "扫一扫"}) {
            assertNotNull(shown, find(activity.getWindow().getDecorView(), shown));
        }
        assertNull(find(activity.getWindow().getDecorView(), "教研室例会"));
        Dialog banner = null;
        // Keeps the last shown BouncedPicturesDialog that is still showing. If there is none,
        // banner stays null and the next line throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            banner = dialog instanceof BouncedPicturesDialog && dialog.isShowing() ? dialog : banner;
        }
        // The banner's picture is the first child of the first child of the dialog's content view.
        final ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The picture is loaded from the server asynchronously, so the test waits for a bitmap of
        // the served width.
        SchoolServerRule.await(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160);
        assertNull(find(activity.getWindow().getDecorView(), "请假审批：王小红"));

        tap(activity, "关于期末考试安排的通知");
        Intent notice = shadowOf(activity).getNextStartedActivity();
        // A notice opens a web page whose url is built from the server's base url, with the
        // section name as the title.
        assertEquals(school.server.baseUrl() + "/api/v1/main/page?id=notice1", notice.getStringExtra("url"));
        assertEquals("通知公告", notice.getStringExtra("navigationBarTitle"));
        tap(activity, "奖学金申请材料补交");
        // To-do items are started for a result, so they come from the for-result queue. The item
        // travels as a serialized DataTodoBean.
        Intent todo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TodoDetailActivity.class.getName(), todo.getComponent().getClassName());
        assertEquals("奖学金申请材料补交", ((DataTodoBean) todo.getSerializableExtra("mainBean")).subject);
    }

    @Test
    public void eachBottomTabShowsItsFragment() throws Exception {
        // The teacher user starts on the message tab, so the apps tab is clicked first.
        logIn("T1001");
        MainActivity activity = start();
        click(activity.findViewById(R.id.layoutMain));
        awaitText(activity, "考试安排");
        assertTrue(visible(activity, WorkFragment.class));
        click(activity.findViewById(R.id.layoutContact));
        assertTrue(visible(activity, ContactFragment.class));
        click(activity.findViewById(R.id.layoutMyPage));
        assertTrue(visible(activity, MyPageFragment.class));
        assertTrue(activity.findViewById(R.id.layoutMyPage).isSelected());
        // The profile tab shows the signed-in user's name from the saved user.
        assertNotNull(find(activity.getWindow().getDecorView(), "李文华"));
        tap(activity, "设置");
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.layoutMessage));
        assertTrue(visible(activity, MainFragmentV2.class));
    }

    /**
     * Runs as a guest.
     */
    @Test
    public void tappingAnAppOpensItsPage() throws Exception {
        MainActivity activity = start();
        awaitText(activity, "校历");
        tap(activity, "校历");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(school.server.baseUrl() + "/api/v1/main/page?id=calendar", page.getStringExtra("url"));
        assertEquals("校历", page.getStringExtra("navigationBarTitle"));
        // Web apps opened from the apps tab ask for verification.
        assertTrue(page.getBooleanExtra("isVerify", false));

        tap(activity, "绩点排行");
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(GradeReportActvity.class.getName(), report.getComponent().getClassName());
        assertEquals("绩点排行", ((AppInfo) report.getSerializableExtra("appInfo")).getYYMC());
        GradeReportActvity rank = Robolectric.buildActivity(GradeReportActvity.class, report).setup().get();
        // The report screen loads its page in a WebView. Robolectric loads nothing, so the test
        // reads the last url that was asked for.
        String url = shadowOf((WebView) rank.findViewById(com.pelnevel.android.lyyd.student_report.R.id.report_web)).getLastLoadedUrl();
        // Fetches that url from the server directly. The \A delimiter makes Scanner return the
        // whole body as one token.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("张晓明 3.85"));
        assertFalse(html.contains("3.60"));
        tap(activity, "一卡通");
        // The one-card app has nothing to open, so no activity starts and a toast explains why.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未安装一卡通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachModuleAppOpensItsScreen() throws Exception {
        MainActivity activity = start();
        awaitText(activity, "考试安排");
        // Each pair holds an app's label and its screen's class name after the
        // com.pelnevel.android.lyyd. prefix.
        String[][] apps = {{"考试安排", "examination.view.ExamListActivity"}, {"成绩查询", "score.view.ScoreLaunchActivity"},
                {"我的课表", "timetable.view.TimetableActivity"}, {"班级课表", "timetable.view.CustomTimetableActivity"},
                {"校园地图", "school.view.SchoolFunctionMapActivity"}, {"借阅排行", "student_report.libraryReport.view.LibraryReportActvity"},
                {"消费排行", "student_report.onecardReport.view.OnecardReportActvity"}, {"校园圈", "social.social.view.NewNewsActivity"},
                {"我的发帖", "social.friendship.MyPostActivity"}, {"好友", "social.friendship.FriendshipUserListActivity"}};
        for (String[] app : apps) {
            tap(activity, app[0]);
            // getNextStartedActivity takes the intent off the queue, so each round sees only its
            // own app's screen.
            assertEquals("com.pelnevel.android.lyyd." + app[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unreadBadgeClearsOnTheAppsTabAndReturnsOnAPushRefresh() throws Exception {
        logIn("20230001");
        ActivityController<MainActivity> controller = startController();
        MainActivity activity = controller.get();
        final TextView apps = activity.findViewById(R.id.layoutMain);
        // Index 2 of the compound drawables is the right-hand one, which carries the unread badge.
        // Its arrival marks that the unread count has loaded.
        SchoolServerRule.await(() -> apps.getCompoundDrawables()[2] != null);
        click(apps);
        assertNull(apps.getCompoundDrawables()[2]);
        // The refresh broadcast makes the activity fetch again, so the badge returns even though
        // it was cleared.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastActionUtil.getRefreshAction(activity)));
        SchoolServerRule.await(() -> apps.getCompoundDrawables()[2] != null);

        click(activity.findViewById(R.id.layoutMessage));
        // Delivering a jumpToLogin springboard intent to the running activity switches it from the
        // message tab to the apps tab.
        controller.newIntent(new Intent().putExtra("springboard", "jumpToLogin"));
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity, WorkFragment.class));
    }

    @Test
    public void deviceCheckSendsAnUnboundUserToBindAndLogsAnUnvalidatedDeviceOut() throws Exception {
        // Emptying bindMobile in the server's row makes the device check send this user to phone
        // input.
        school.server.findRow("users", "userId", "20230001").addProperty("bindMobile", "");
        logIn("20230001");
        final MainActivity activity = start();
        // peek leaves the intent in the queue for the assertion that follows.
        SchoolServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MobileCampusInputPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn("T1001");
        // With the device not validated, the check signs the teacher out. The test waits for that
        // to happen.
        CampusSettings.instance.setDeviceValidated(false);
        start();
        SchoolServerRule.await(() -> !LoginStateChecker.isLoggedIn());
    }

    @Test
    public void loginOnANewDeviceGoesThroughTheDeviceValidationAndStaysSignedIn() throws Exception {
        MainActivity guest = start();
        click(guest.findViewById(R.id.layoutMyPage));
        // The profile tab of a guest shows a sign-in prompt that opens LoginActivity.
        tap(guest, "未登录，点击登录");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_et_user)).setText("20230001");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("campus123");
        login.findViewById(R.id.login_btn_login).performClick();
        SchoolServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Phone input and code entry are built in turn from each screen's started intent,
        // following the device validation path.
        MobileCampusInputPhoneActivity input = Robolectric.buildActivity(MobileCampusInputPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        MobileCampusBindPhoneActivity code = Robolectric.buildActivity(MobileCampusBindPhoneActivity.class,
                shadowOf(input).getNextStartedActivity()).setup().get();
        assertEquals("设备验证", ((TextView) code.findViewById(R.id.toolBar_title)).getText().toString());
        // The server records each code it sends in meCodes, keyed by phone number. The test waits
        // for the code for this number and types it in.
        JsonObject codes = school.server.table("meCodes").getAsJsonObject();
        SchoolServerRule.await(() -> codes.has("13800000001"));
        ((EditText) code.findViewById(R.id.codeInput)).setText(codes.get("13800000001").getAsString());
        code.findViewById(R.id.tvNext).performClick();
        // The code screen finishes once the server has accepted the code, and it starts
        // MainActivity.
        SchoolServerRule.await(code::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(code).getNextStartedActivity()).setup().get();
        awaitText(main, "高等数学");
        assertTrue(visible(main, MainFragmentV2.class));
        // A fresh launch must still find the user signed in. The sleep and idle let late replies
        // run before the final check.
        awaitText(start(), "高等数学");
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(LoginStateChecker.isLoggedIn());
    }

    @Test
    public void updateDialogOpensTheNewVersionsUrl() throws Exception {
        JsonObject newest = school.server.table("meVersion").getAsJsonObject();
        // Raising the server's newest versionCode to 2 makes the start-up check show the update
        // dialog.
        newest.addProperty("versionCode", 2);
        newest.addProperty("url", "http://127.0.0.1/campus-2.apk");
        MainActivity activity = start();
        SchoolServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/campus-2.apk", view.getDataString());
    }

    @Test
    public void anInvalidUpdateUrlOpensNothing() throws Exception {
        JsonObject newest = school.server.table("meVersion").getAsJsonObject();
        newest.addProperty("versionCode", 2);
        // A url with a space and no scheme, for which the confirm button must start nothing.
        newest.addProperty("url", "campus 2.apk");
        MainActivity activity = start();
        SchoolServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aVersionReplyWithoutDataOffersNoUpdate() throws Exception {
        // The version route returns null, so the reply carries no data. After waiting and idling,
        // no update dialog may appear.
        school.server.route("my/getNewestVersion", call -> null);
        MainActivity activity = start();
        awaitText(activity, "考试安排");
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomContentDialog);
    }

    @Test
    public void aPushTappedWhileTheAppRunsOpensThatPushsDetail() throws Exception {
        logIn("20230001");
        ActivityController<MainActivity> controller = startController();
        awaitText(controller.get(), "高等数学");
        JPushExtraBean push = new JPushExtraBean();
        push.TITLE = "停电通知";
        // A push tap while the app runs arrives as a new intent with the switchToApp springboard
        // and the push extra.
        controller.newIntent(new Intent().putExtra("springboard", "switchToApp").putExtra("jpush_extra", push));
        ShadowLooper.idleMainLooper();
        boolean opened = false;
        // The navigation is seen only through NavigationUtil's log lines, so the test looks for
        // one that ends with the push detail route.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NavigationUtil")) {
            opened |= item.msg.endsWith(ActivityRoutes.PUSH_MESSAGE_DETAIL);
        }
        assertTrue(opened);
    }

    @Test
    public void scannedMeetingCodeSignsTheUserIn() throws Exception {
        logIn("20230001");
        MainActivity activity = start();
        awaitText(activity, "扫一扫");
        tap(activity, "扫一扫");
        // Scanning is started for a result, and the scanner is built from that intent.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        ScanBookQRActivity scanner = Robolectric.buildActivity(ScanBookQRActivity.class, scan).setup().get();
        ((EditText) scanner.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.scan_input)).setText("meetingSign:M001");
        scanner.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.scan_done).performClick();
        assertTrue(scanner.isFinishing());
        // The scanner's result is handed back to MainActivity by hand, which sends the meeting
        // sign-in.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        SchoolServerRule.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        Replies.One<String> signers = new Replies.One<>(String.class);
        // Asks the server for the meeting's signers, to confirm that the sign-in was stored for
        // this user.
        new MeetingApi().getSignUser("M001", signers);
        signers.await();
        assertTrue(signers.text.contains("\"yhid\":\"20230001\""));
    }

    @Test
    public void guestMessageBoxAsksToLogIn() throws Exception {
        logIn("20230001");
        MainActivity activity = start();
        awaitText(activity, "高等数学");
        // Saving an empty user after the feed has loaded makes the message box click see a guest.
        UserInfoProvider.saveUser(new UserEntity());
        click(activity.findViewById(R.id.cbMsn));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        assertFalse(tips.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noServerShowsTheErrorPage() throws Exception {
        // With the server stopped before start, every request fails and the page shows its retry
        // state.
        school.server.stop();
        MainActivity activity = start();
        awaitText(activity, activity.getString(R.string.fw_state_retry));
        assertNull(find(activity.getWindow().getDecorView(), "考试安排"));
    }

    private MainActivity start() {
        return startController().get();
    }

    private ActivityController<MainActivity> startController() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest really launches MainActivity, so every test starts from the
        // app's real entry point.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    private void logIn(String userId) {
        // deepCopy keeps the server's users row free of the session_key added below.
        JsonObject user = school.server.findRow("users", "userId", userId).deepCopy();
        user.addProperty("session_key", school.server.newSession(userId));
        UserInfoProvider.saveUser(JsonUtil.fromJson(user.toString(), UserEntity.class));
        // Marking the device as validated keeps the start-up device check from signing the user
        // out.
        CampusSettings.instance.setDeviceValidated(true);
    }

    private static boolean visible(MainActivity activity, Class<?> fragment) {
        // The fragments are looked up by their simple class name as tag. isVisible is false for a
        // fragment that is hidden or not yet added.
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName());
        return f != null && f.isVisible();
    }

    private static void awaitText(final Activity activity, final String text) throws Exception {
        SchoolServerRule.await(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    private static void tap(Activity activity, String text) {
        click(find(activity.getWindow().getDecorView(), text));
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, such as fragment switches and started intents,
        // before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching by prefix lets a label find a text that goes on after it. The first match in
        // depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
