/*
 * Replaces MediaScannerConnection.scanFile in tests that list it in @Config(shadows). Each path is
 * answered synchronously with a content uri from uriOf. Because uriOf is deterministic, a test can
 * rebuild the uri a scanned file should have, as ShareActivityTest does.
 */
package videomedia.rainyphotovideo.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The media scanner for tests: it indexes each path at once and calls the listener back with the file's content uri,
 * as the device's scanner does when a scan ends (Robolectric's own shadow only records the paths).
 */
@Implements(MediaScannerConnection.class)
public class ScannerShadow {
    /**
     * Keeps the low 16 bits of the path's hash, so the id ranges from 0 to 65535. The same path
     * always gives the same uri, and different paths may collide.
     */
    public static Uri uriOf(String path) {
        return Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), String.valueOf(path.hashCode() & 0xffff));
    }

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // A null callback makes every scan silent. Otherwise the callback is invoked once per
            // path, in array order, before scanFile returns.
            if (callback != null) {
                callback.onScanCompleted(path, uriOf(path));
            }
        }
    }
}
