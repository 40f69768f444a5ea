/*
 * Builds fixtures for the editor tests and drives the editor through Robolectric. A striped JPEG
 * is written to the app's private images directory, the editor is started on its path and
 * position, and taps and strokes are replayed on its views. Helpers that may post work end with
 * idle, so the callers' assertions see a settled screen.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import videomedia.rainyphotovideo.R;

/** What the editor tests share: a striped photo in app_images, opening the editor, taps and strokes. */
final class EditorJobs {
    private EditorJobs() {
    }

    /**
     * Ten rounds each run main-looper tasks due within 300 ms of virtual time, then sleep 20 ms of
     * real time so background threads can post results that the next round runs. That is about 200
     * ms of wall time in all.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** app_images/image_<n>.jpg, 200x150, with vertical stripes 20 px wide of two mid colours. */
    static File photo(int n) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        Canvas c = new Canvas(b);
        for (int x = 0; x < 200; x += 20) {
            // Stripes at x = 0, 40, 80, 120 and 160 take the first colour, and those at 20, 60,
            // 100, 140 and 180 take the second. n raises blue by 20 per photo, so n = 1 gives blue
            // 120 in both.
            p.setColor(x % 40 == 0 ? Color.rgb(60, 160, 100 + n * 20) : Color.rgb(150, 70, 100 + n * 20));
            c.drawRect(x, 0, x + 20, 150, p);
        }
        // Context.getDir prefixes the name with "app_", so this resolves to app_images in the
        // app's data directory.
        File f = new File(app.getDir("images", Context.MODE_PRIVATE), "image_" + n + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    /** The editor as the edit strip opens it. */
    static EditImageActivity open(Intent intent) throws Exception {
        EditImageActivity a = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static EditImageActivity open(File photo, int position) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photo.getAbsolutePath()).putExtra("Position", "" + position));
    }

    static void click(RecyclerView list, int position) throws Exception {
        // A RecyclerView creates no rows until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition returns null. A position that does not fit in the
        // 1200x200 box also gets null and throws on the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps tool n of the editor's tool row (0 Filter, 2 Text, 3 Adjust, 4 Splash, 5 Blur, 6 Brush, 7 Mosaic). */
    static void tool(EditImageActivity a, int n) throws Exception {
        click(a.findViewById(R.id.rvTools), n);
        idle();
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves at evenly spaced points, one millisecond apart; from (0, 0) to (100, 50) the
        // third move is at (30, 15).
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
