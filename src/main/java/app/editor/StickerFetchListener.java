/*
 * Progress listener for a sticker store download; it receives updates and drops them, so no
 * progress figure is shown.
 */
package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class StickerFetchListener implements com.downloader.OnProgressListener {
    public final StickerStoreActiviry activity;

    public StickerFetchListener(StickerStoreActiviry activity) {

        this.activity = activity;
    }

    @Override
    public void onProgress(com.downloader.Progress update) {


    }
}
