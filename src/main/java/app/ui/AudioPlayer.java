/*
 * Wraps one MediaPlayer that play() starts looping at full volume unless isPlaying() already
 * reports playback. Player state errors are printed or read as "not playing" rather than passed
 * on.
 */
package app.ui;

import android.media.MediaPlayer;

public class AudioPlayer implements ExportListener {
    public MediaPlayer player = new MediaPlayer();

    public void play() {
        if (!isPlaying()) {
            try {
                this.player.setVolume(1.0f, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.player.setLooping(true);
                this.player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying() {
        try {
            return this.player.isPlaying();
        } catch (IllegalStateException e) {
            // A player in an invalid state counts as stopped, so play() will still try to start
            // it.
            return false;
        }
    }
}
