/*
 * Starts every activity listed in the package manifest with one shared intent whose extras cover
 * every key the activities read. Each one then runs the main looper for 2 simulated seconds and
 * must not be destroyed. setUp supplies the files those extras point to: JPEGs in the app's images
 * folder, empty music and video files, and the default music URI. Each of these is registered with
 * ShadowMediaPlayer as a 3000 ms source ready at once. The server rule supplies the banner URL
 * used for the frame thumbnail.
 */
package videomedia.rainyphotovideo;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import app.ui.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Every activity of the manifest starts and runs its looper without a crash, with the extras its callers give. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();
    private File photo;
    private File video;
    private File song;

    @Before
    public void setUp() throws Exception {
        // With the Choreographer paused, frame callbacks run only when the looper is idled, not on
        // their own.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        File images = app.getDir("images", Context.MODE_PRIVATE);
        for (int i = 0; i < 3; i++) {
            // Writes image_0 to image_2, and photo is left pointing at image_2.
            photo = new File(images, "image_" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 90, 200));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        File music = new File(app.getFilesDir(), "Music/Temp.mp3");
        music.getParentFile().mkdirs();
        music.createNewFile();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name));
        folder.mkdirs();
        video = new File(folder, "Video_1.mp4");
        song = new File(folder, "Song_1.mp3");
        video.createNewFile();
        song.createNewFile();
        // The default music is registered twice with MediaPlayer: once as this parsed URI and once
        // by its absolute path in the loop below. Callers may open it either way.
        AppConfig.outputUri = Uri.parse(music.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, AppConfig.outputUri),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        for (File file : new File[] {music, video, song}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    @Test
    public void eachActivityStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Two spellings of the size key are set, and EXTRA_TEXT carries the song only for
            // AudioPlayerActivity and the video for every other activity.
            Intent intent = new Intent().setComponent(new ComponentName(app, info.name))
                    .putExtra("VideoSize", "1:1").putExtra("Videosize", "1:1")
                    .putExtra("SELECTED_PHOTOS", photo.getAbsolutePath()).putExtra("Position", "0")
                    .putExtra("VideoPath", video.getAbsolutePath()).putExtra("filetype", "video")
                    .putExtra(Intent.EXTRA_TEXT, info.name.endsWith("AudioPlayerActivity")
                            ? song.getAbsolutePath() : video.getAbsolutePath())
                    .putExtra("SongPath", song.getAbsolutePath())
                    .putExtra("FrameName", "Love").putExtra("FrameThumb", server.get().bannerBaseUrl() + "Love/banner.png");
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // The class name is the failure message, and the loop stops at the first activity that
            // was destroyed.
            assertFalse(info.name, activity.isDestroyed());
        }
    }
}
