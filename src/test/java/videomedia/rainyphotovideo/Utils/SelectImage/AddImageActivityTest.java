/*
 * Drives the video maker's "+" flow end to end. The test first sets up state as earlier screens
 * would leave it: three 1600x900 red images in app_images, the matching source paths, a music uri
 * and one indexed blue photo. It then builds VideoMakerActivity and taps "+" on the second photo.
 * Next it runs AddImageActivity with the intent that tap started, and picks the only indexed
 * photo. Finally it resumes the maker, which must now hold four images, with the blue one third,
 * and a longer timeline.
 */
package videomedia.rainyphotovideo.Utils.SelectImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;
import static videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivityTest.openFolder;
import static videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivityTest.photo;
import static videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivityTest.row;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.gallery.MediaRows;
import app.ui.AppConfig;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/** Issue 15: "+" in the video maker's photo strip adds one more photo after the chosen one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddImageActivityTest {

    @Test
    public void plusAfterTheSecondPhotoInsertsThePickedPhotoThird() throws Exception {
        AppConfig.adsEnabled = false;
        // The preview loops for ever: its frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // The project's music, as LaunchVideoTask leaves it; the player knows it as a 5 s sound.
        AppConfig.outputUri = Uri.parse(RuntimeEnvironment.getApplication().getFilesDir() + "/Music/Temp.mp3");
        // Every media source reports a 5000 ms duration and no preparation delay, so the music
        // file needs no real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaRows.register();
        String picked = photo("Trips", "new.jpg", Color.BLUE);
        // Only this photo is indexed, so row 0 of the adder's first folder is the blue photo. The
        // red sources below are written to disk but never added.
        MediaRows.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked, "Trips", 1000, 0);
        // A 16:9 project of three photos, as the photo picker leaves it.
        File images = RuntimeEnvironment.getApplication().getDir("images", Context.MODE_PRIVATE);
        AppConfig.selectedPaths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bitmap image = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(new File(images, "image_" + i + ".jpg"))) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            AppConfig.selectedPaths.add(photo("Camera", "p" + i + ".jpg", Color.RED));
        }
        // imagePaths is static, so it is cleared before the maker fills it again from the project.
        VideoMakerActivity.imagePaths = new ArrayList<>();
        ActivityController<VideoMakerActivity> maker = Robolectric.buildActivity(VideoMakerActivity.class,
                new Intent().putExtra("VideoSize", "16:9")).setup();
        // The seek bar's maximum before the insert is kept, to compare with the timeline after it.
        int length = maker.get().seekBar.getMax();

        // Row 1 is the second photo, so the new photo should land at index 2.
        row(maker.get().photoRecycler, 1).findViewById(R.id.imageView_add).performClick();
        Intent pick = shadowOf(maker.get()).getNextStartedActivity();
        // The maker is paused and stopped as the picker covers it. Restarting it later reproduces
        // the return from the picker.
        maker.pause().stop();
        AddImageActivity adder = Robolectric.buildActivity(AddImageActivity.class, pick).setup().get();
        openFolder(adder, 0);
        row(adder.subList, 0).performClick();
        // The adder finishes itself once the photo is handled, so its finishing marks that the
        // insert is done.
        waitFor(adder::isFinishing);
        maker.restart().start().resume();

        assertEquals(4, VideoMakerActivity.imagePaths.size());
        // The inserted file is decoded from disk, to check that it was written at project size and
        // not copied at the source's 400x300.
        Bitmap added = BitmapFactory.decodeFile(VideoMakerActivity.imagePaths.get(2));
        assertEquals(1600, added.getWidth());
        assertEquals(900, added.getHeight());
        int centre = added.getPixel(800, 450);
        // JPEG allows slight colour drift, so the centre needs only to be near pure blue: blue
        // above 240, red and green below 16.
        assertTrue(Color.blue(centre) > 240 && Color.red(centre) < 16 && Color.green(centre) < 16);
        // One more photo must lengthen the timeline.
        assertTrue(maker.get().seekBar.getMax() > length);
    }
}
