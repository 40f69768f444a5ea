/*
 * Handles the clip list's load result for a MediaController and chooses how playback continues.
 */
package app.ui;

import java.util.List;

import app.ui.clip.ClipList;
import app.ui.clip.FrameItemSource;

public class ProcessingCallback implements ClipList.FrameStoreListener {
    public final MediaController owner;

    @Override
    public void onLoaded(ClipList
 clipList, int what, List<FrameItemSource> changes) {
        // If there are changes and clips, the clips are shared out again and playback starts with
        // both counts added; if there are changes but no clips, the callback is told prepared and
        // the state is set to -1.
        if (changes != null && changes.size() != 0) {
            if (clipList.size() > 0) {
                owner.playlist.fillItems();
                MediaController.startPlayback(owner, what, clipList.size() + changes.size());
            } else {
                if (owner.callback != null) {
                    owner.callback.onPrepared(owner);
                }
                owner.setState(-1);
            }
        } else {
            MediaController.startPlayback(owner, what, clipList.size());
        }

    }

    public ProcessingCallback(MediaController mediaController) {
        this.owner = mediaController;
    }
}
