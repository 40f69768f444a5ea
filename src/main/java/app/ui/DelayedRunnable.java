/*
 * PlayerCallbackAdapter posts this on its Handler when the renderer stops, and running it calls
 * playClip() on that adapter's MediaController.
 */
package app.ui;

public class DelayedRunnable implements Runnable {
    public final PlayerCallbackAdapter owner;

    public DelayedRunnable(PlayerCallbackAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.player.playClip();
    }
}
