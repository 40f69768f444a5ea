/*
 * Pause listener for the sticker download; its callback is empty, so pausing changes nothing on
 * screen.
 */
package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class StickerStorePauseListener implements com.downloader.OnPauseListener {

    public final StickerStoreActiviry activity;

    public StickerStorePauseListener(StickerStoreActiviry activity) {

        this.activity = activity;
    }

    @Override
    public void onPause() {

    }
}
