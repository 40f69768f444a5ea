package app.ui.clip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ui.AppConfig;

/**
 * One photo of the movie: its file path and, once loaded, its bitmap decoded at about the output
 * size.
 */
public class FrameItemSource {
    public final Activity activity;
    public final String path;
    public final int type;
    public Bitmap bitmap;

    public FrameItemSource(Activity activity, String path, int type) {
        this.activity = activity;
        this.path = path;
        this.type = type;
    }

    /**
     * Decodes the photo, sampled down while it stays at least the output size, and reports the
     * result to the list. A file that does not decode counts as a failure.
     */
    public void load(int state, ClipList clipList) {
        if (this.bitmap == null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, bounds);
            int sample = 1;
            int maxW = Math.max(AppConfig.outputWidth, 1);
            int maxH = Math.max(AppConfig.outputHeight, 1);
            while (bounds.outWidth / (sample * 2) >= maxW && bounds.outHeight / (sample * 2) >= maxH) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            this.bitmap = BitmapFactory.decodeFile(this.path, options);
        }
        clipList.onItemLoaded(this, state, this.bitmap != null);
    }
}
