package app.ui;

import c.h.c_2;

/**
 * Keeps no state; the adapter argument is dropped and onPause does nothing.
 */
public class PlayerLifecycleListener implements c_2 {


    public PlayerLifecycleListener(FrameListAdapter adapter) {
    }


    @Override
    public void onPause() {

    }
}
