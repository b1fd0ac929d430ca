/*
 * Exercises LoginActivity end to end against the rule's fake school server. It covers success and
 * routing to MainActivity, the failure warnings, the account lock, a network failure, a password
 * change and sign-in by a ticket extra. open() keeps the built screen in a field so that tap() can
 * fill in the fields and click. tap() then waits until the message view shows text or the screen
 * finishes, so it serves both replies that stay on the screen and ones that leave it. Server state
 * such as switches and user rows is edited through school.server before the screen is opened.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Set by open(). tap() and the asserts read it, so every test must call open first.
     */
    private LoginActivity screen;

    private LoginActivity open(Intent intent) {
        screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        return screen;
    }

    /** Types the account and password, taps the button and waits for what the screen then says. */
    private String tap(int button, String user, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.login_et_user)).setText(user);
        ((EditText) screen.findViewById(R.id.login_et_password)).setText(password);
        screen.findViewById(button).performClick();
        final TextView message = screen.findViewById(R.id.login_tv_message);
        // A successful login finishes the screen without writing a message, so the wait also ends
        // on isFinishing.
        SchoolServerRule.await(() -> message.length() > 0 || screen.isFinishing());
        return message.getText().toString();
    }

    private String login(String user, String password) throws Exception {
        return tap(R.id.login_btn_login, user, password);
    }

    /**
     * Resolves app strings so the warnings are compared with the resources the screen itself uses.
     */
    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The device validation after a login is in MainActivityTest; with the switch off, or no bound mobile, login opens MAIN. */
    @Test
    public void withTheSwitchOffOrNoBoundMobileLoginGoesStraightToMain() throws Exception {
        // switchCode 0 turns device validation off for the first half of this test.
        school.server.table("meSwitch").getAsJsonObject().addProperty("switchCode", "0");
        open(null);
        final TextView tips = screen.findViewById(R.id.login_tv_tips);
        // The tips line fills in only once the screen's startup request has returned, so waiting
        // for it keeps login from running before that.
        SchoolServerRule.await(() -> tips.length() > 0);

        login("20230001", "campus123");
        // peek leaves the intent queued, so getNextStartedActivity below still finds it.
        SchoolServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginStateChecker.isLoggedIn());
        assertEquals("张晓明", UserInfoProvider.getUserInfo().getUserName());

        // Second half: the switch is on but the teacher's bindMobile is emptied, and login should
        // still go straight to MAIN.
        school.server.table("meSwitch").getAsJsonObject().addProperty("switchCode", "1");
        school.server.findRow("users", "userId", "T1001").addProperty("bindMobile", "");
        // A new screen replaces the finished one. open() updates the field that tap() uses.
        open(null);
        login("T1001", "campus123");
        SchoolServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOnceShowsTheFirstWarning() throws Exception {
        open(null);
        assertEquals(text(R.string.login_first_warning), login("20230001", "wrong"));
        assertTrue(!LoginStateChecker.isLoggedIn());
    }

    @Test
    public void thirdFailureOfAFirstTimeLoginShowsTheSecondWarning() throws Exception {
        open(null);
        // For T1001 the three failures step from the first warning, through the plain error, to
        // the second warning.
        assertEquals(text(R.string.login_first_warning), login("T1001", "wrong"));
        assertTrue(login("T1001", "wrong").startsWith("用户名或密码错误"));
        assertEquals(text(R.string.login_second_warning), login("T1001", "wrong"));
    }

    @Test
    public void lockedAccountReply1020ShowsItsMessage() throws Exception {
        open(null);
        // Four failures first; the fifth is answered with the lock message, and even the right
        // password is refused afterwards.
        for (int i = 0; i < 4; i++) {
            login("20230001", "wrong");
        }
        assertEquals("密码错误次数过多，账号已锁定，请联系管理员", login("20230001", "wrong"));
        assertEquals("密码错误次数过多，账号已锁定，请联系管理员", login("20230001", "campus123"));
        assertTrue(!LoginStateChecker.isLoggedIn());
    }

    @Test
    public void withTheServerStoppedTheNetworkFailureReachesTheScreen() throws Exception {
        open(null);
        // Stopping the server after the screen has opened makes the login request itself fail.
        school.server.stop();
        assertEquals("网络连接异常，请检查网络", login("20230001", "campus123"));
    }

    @Test
    public void modifyPasswordChangesItAtTheServer() throws Exception {
        open(null);
        // The modify button reuses the same two fields, with the password field carrying the new
        // password.
        assertEquals("密码修改成功", tap(R.id.login_btn_modify_password, "T1001", "newPass456"));
        assertEquals("newPass456", school.server.findRow("users", "userId", "T1001").get("password").getAsString());
    }

    @Test
    public void signOnTicketInTheIntentSignsTheUserIn() throws Exception {
        // The ticket extra alone triggers sign-in during setup; no button is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("ticket", "demo-ticket-student");
        open(intent);
        SchoolServerRule.await(() -> LoginStateChecker.isLoggedIn());
        assertEquals("20230001", UserInfoProvider.getUserInfo().getUserId());
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
