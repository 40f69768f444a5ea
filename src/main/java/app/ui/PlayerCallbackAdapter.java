package app.ui;

import android.os.Handler;

import app.ui.playback.PlaybackEngine;

/**
 * Holds the player and handler; DelayedRunnable reaches the player through this object.
 */
public class PlayerCallbackAdapter implements PlaybackEngine.PlayerStateListener {
    public final MediaController player;
    public final Handler handler;

    public PlayerCallbackAdapter(MediaController player, Handler handler) {
        this.player = player;
        this.handler = handler;
    }
}
