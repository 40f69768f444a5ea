/*
 * Turns downloader progress events into a whole percentage on a circular progress bar; the adapter
 * given to the constructor is not kept.
 */
package app.ui;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import com.dinuscxj.progressbar.CircleProgressBar;

public class ProgressBarUpdater implements OnProgressListener {
    public final CircleProgressBar progressBar;


    public ProgressBarUpdater(FrameListAdapter adapter, CircleProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(Progress info) {
        // Multiplying before dividing gives a whole percent; 250 of 1000 bytes gives 25.
        int progress = (int) (info.currentBytes * 100 / info.totalBytes);

        // Values run from 0 to 100 while currentBytes stays within totalBytes.
        this.progressBar.setProgress(progress);
    }
}
