/*
 * Forwards a finished download to the owning FrameListAdapter's listener; download errors are
 * received but trigger no action, so the listener learns only of success.
 */
package app.ui;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

public class FrameDownloadListener implements OnDownloadListener {
    public final FrameListAdapter owner;

    public FrameDownloadListener(FrameListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Error error) {

    }

    @Override
    public void onDownloadComplete() {

        owner.listener.onDownloadComplete();
    }
}
