/*
 * Start-or-resume listener for the sticker download; its callback is empty, so neither event
 * updates the screen.
 */
package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class StickerStoreRetryListener implements com.downloader.OnStartOrResumeListener {
    public final StickerStoreActiviry activity;

    public StickerStoreRetryListener(StickerStoreActiviry activity) {

        this.activity = activity;
    }

    @Override
    public void onStartOrResume() {


    }
}
