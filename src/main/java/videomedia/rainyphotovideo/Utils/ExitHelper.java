/*
 * Pauses VideoMakerActivity's playback before finishing it; any other activity is simply finished.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;

/** Leaves the video editor: its playback is paused and the screen closes. */
public class ExitHelper {
    public static void onExit(Activity activity) {
        if (activity instanceof VideoMakerActivity) {
            ((VideoMakerActivity) activity).controller.pauseVideo();
        }
        activity.finish();
    }
}
