/*
 * Walks through the app's start-up as the manifest defines it. Each screen is built with
 * Robolectric and saved as a picture. After each screen the main looper runs for up to 15
 * simulated seconds until some intent to start an activity is recorded, and that intent becomes
 * the next screen. The walk ends when no intent comes, or after 10 screens.
 */
package videomedia.rainyphotovideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stub.server.ContentServer;

/**
 * The app's start in its host (README: {@code mvn -q test -Dtest=StartApp}): Robolectric creates the Application
 * and the manifest's launcher activity, then runs the main looper on as a waiting user would, following each
 * screen the app opens by itself. It prints each screen's name and saves a PNG of it under target/screens/.
 * The content servers and the Firebase database are the stand-in server on this machine, serving stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be running before the Application's activities call the service URLs;
        // finally stops it even when run() throws.
        ContentServer server = LocalServers.start();
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null launch intent means the loop never runs and nothing is saved.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; next != null && screen <= 10; screen++) {
            String name = next.getComponent().getClassName();
            Class<?> type = Class.forName(name);
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
            System.out.println("Screen " + screen + ": " + name);
            // Files are named "<screen>-<SimpleName>.png", for example "1-SplashActivity.png" for
            // a class SplashActivity.
            save(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            // Cleared first, so only an intent started after this screen was built counts as the
            // next one.
            next = null;
            for (int second = 0; second < 15 && next == null; second++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // The shadow returns each recorded start once, so the same intent is not followed
                // twice.
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out exactly at the display size, because it has no
        // size of its own off screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
