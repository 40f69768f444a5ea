/*
 * Starts a ContentServer over the stubs/data folder and copies its service addresses into
 * AppConfig and FirebaseDatabase, so app code in tests talks to it. The addresses are read from
 * the server after it starts, so the app uses whichever address the server took. These static
 * fields are not reset by stop(). Server wraps start and stop as a JUnit rule. waitFor drives the
 * Robolectric main looper until a condition holds.
 */
package videomedia.rainyphotovideo;

import static org.junit.Assert.assertTrue;

import app.ui.AppConfig;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import stub.server.ContentServer;

/** Starts the stand-in content server on this machine over stubs/data and points the app's server settings at it. */
public final class LocalServers {
    private LocalServers() {
    }

    public static ContentServer start() throws Exception {
        ContentServer server = new ContentServer(0);
        server.start(new File("stubs/data"));
        AppConfig.mainServiceUrl = server.mainServiceUrl();
        AppConfig.dataServiceUrl = server.dataServiceUrl();
        AppConfig.bannerBaseUrl = server.bannerBaseUrl();
        AppConfig.stickerServiceUrl = server.stickerServiceUrl();
        AppConfig.appServiceUrl = server.appServiceUrl();
        FirebaseDatabase.databaseUrl = server.firebaseUrl();
        return server;
    }

    /**
     * start() as a rule, started before each test's @Before methods and stopped after its @After ones:
     * {@code @Rule public final LocalServers.Server server = new LocalServers.Server();}
     */
    public static final class Server extends ExternalResource {
        /**
         * Null before the rule starts and after stop().
         */
        private ContentServer server;

        @Override
        protected void before() throws Exception {
            server = start();
        }

        @Override
        protected void after() {
            stop();
        }

        public ContentServer get() {
            return server;
        }

        /** Stops it now, for a test of the server being down; after() then has nothing to do. */
        public void stop() {
            // Clearing the field makes a second stop() or after() do nothing.
            if (server != null) {
                server.stop();
                server = null;
            }
        }
    }

    /**
     * Runs the main looper, its clock moving 20 ms a round (delayed posts and timers come due), until done holds;
     * fails after about 5 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit. Each round advances the looper clock and also
        // sleeps in real time, so work on other threads can finish too.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is checked once more, so a condition that became true during the last
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
