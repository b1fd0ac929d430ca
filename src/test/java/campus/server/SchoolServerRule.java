package campus.server;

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

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        fail("condition not met within 5 s");
    }
}
