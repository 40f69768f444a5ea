/*
 * Indexes two videos in two folders, opens the Camera folder in VideoGalleryActivity, checks the
 * duration label of its only video and taps it. The started intent must open VideoTrimmerActivity
 * with that video's path as the VideoPath extra.
 */
package videomedia.rainyphotovideo.Utils.SelectVideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;
import static videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivityTest.row;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.gallery.MediaRows;
import app.ui.AppConfig;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoTrim.VideoTrimmerActivity;

/** Issue 17: the video picker opens the trimmer with the tapped video. */
@RunWith(RobolectricTestRunner.class)
public class VideoGalleryActivityTest {

    @Test
    public void tapOnAVideoOpensTheTrimmer() throws Exception {
        AppConfig.adsEnabled = false;
        MediaRows.register();
        // The arguments are path, folder, date of 2000 and duration of 125000 ms.
        MediaRows.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/a.mp4", "Movies", 2000, 125000);
        // A 3725000 ms duration, over an hour, to exercise the hours field of the label.
        MediaRows.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Camera/b.mp4", "Camera", 1000, 3725000);
        VideoGalleryActivity activity = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();

        // The folders: All Videos, Movies, Camera.
        assertEquals(3, activity.bucketRecycler.getAdapter().getItemCount());
        // Position 2 is Camera, after All Videos and Movies.
        row(activity.bucketRecycler, 2).performClick();
        waitFor(() -> activity.subRecycler.getVisibility() == View.VISIBLE);
        View video = row(activity.subRecycler, 0);
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, shown as 01:02:05.
        assertEquals("01:02:05", ((TextView) video.findViewById(R.id.duration)).getText().toString());
        video.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), next.getComponent().getClassName());
        // The path is passed unchanged from the indexed row.
        assertEquals("/sdcard/Camera/b.mp4", next.getStringExtra("VideoPath"));
    }
}
