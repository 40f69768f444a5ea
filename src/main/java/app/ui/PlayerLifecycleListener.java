/*
 * Accepts downloader pause events and does nothing with them; the adapter passed to the
 * constructor is not kept.
 */
package app.ui;

import com.downloader.OnPauseListener;

public class PlayerLifecycleListener implements OnPauseListener {



    public PlayerLifecycleListener(FrameListAdapter adapter) {
    }


    @Override
    public void onPause() {

    }
}
