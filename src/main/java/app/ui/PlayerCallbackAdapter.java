package app.ui;

import android.os.Handler;

import app.ui.renderer.FrameRenderer;

/**
 * Holds the player and handler; DelayedRunnable reaches the player through this object.
 */
public class PlayerCallbackAdapter implements FrameRenderer.PlayerStateListener {
    public final MediaController player;
    public final Handler handler;

    public PlayerCallbackAdapter(MediaController player, Handler handler) {
        this.player = player;
        this.handler = handler;
    }

    /** Once the renderer has stopped, the movie is played again from the start. */
    @Override
    public void onStopped() {
        this.handler.post(new DelayedRunnable(this));
    }

}
