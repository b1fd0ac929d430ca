/*
 * Runs as a JUnit rule. Before each test it starts a school server and stores its base URL in the
 * campus.server system property; after the test it stops the server and clears the property.
 * signIn and await are helpers for tests that use the running server.
 */
package campus.server;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Starts the stand-in school server for a test and points the app's setting campus.server at it.
 */
public class SchoolServerRule extends ExternalResource {

    public SchoolServer server;

    @Override
    protected void before() throws Throwable {
        server = SchoolServer.start();
        System.setProperty("campus.server", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("campus.server");
    }

    /** Signs a user of the seed in, as a login would, without the login screen. */
    public void signIn(String userId) {
        // deepCopy lets the session key be added without changing the row that findRow returned.
        JsonObject user = server.findRow("users", "userId", userId).deepCopy();
        user.addProperty("session_key", server.newSession(userId));
        // Round-trips through JSON text so the row's keys map onto UserEntity fields.
        UserInfoProvider.saveUser(JsonUtil.fromJson(user.toString(), UserEntity.class));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Idling first delivers posted main-thread work, such as callbacks, before the
            // condition is checked.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        fail("condition not met within 10 s");
    }
}
