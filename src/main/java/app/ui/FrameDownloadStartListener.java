/*
 * Receives the downloader library's start-or-resume event for a frame download and puts the item's
 * views into a progress state. It holds only the two layouts and the progress bar passed in.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.dinuscxj.progressbar.CircleProgressBar;

import com.downloader.OnStartOrResumeListener;

/**
 * The listAdapter argument is not kept. onStartOrResume() hides both layouts so that only the progress bar
 * shows.
 */
public class FrameDownloadStartListener implements OnStartOrResumeListener {
    public final RelativeLayout contentView;
    public final RelativeLayout loadingView;

    /**
     * Must be non-null, because onStartOrResume uses it without a check.
     */
    public final CircleProgressBar progressBar;

    public FrameDownloadStartListener(FrameListAdapter listAdapter, RelativeLayout contentView, RelativeLayout loadingView, CircleProgressBar progressBar) {
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
    }

    @Override
    public void onStartOrResume() {

        this.contentView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }



}
