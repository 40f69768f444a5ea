package app.ui;

import c.h.d_2;
import c.h.h_2;

import com.dinuscxj.progressbar.CircleProgressBar;

public class ProgressBarUpdater implements d_2 {
    public final CircleProgressBar progressBar;


    /**
     * The adapter argument is not stored.
     */
    public ProgressBarUpdater(FrameListAdapter adapter, CircleProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void a(h_2 info) {
        // Multiplying before dividing gives a whole percent; a=250 and b=1000 gives 25.
        int progress = (int) (info.a * 100 / info.b);
        this.progressBar.setProgress(progress);
    }
}
