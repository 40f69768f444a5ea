package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

/**
 * Holds the store activity; received updates change no state.
 */
public class StickerFetchListener implements c.h.d_2 {
    public final StickerStoreActiviry activity;

    public StickerFetchListener(StickerStoreActiviry activity) {

        this.activity = activity;
    }

    @Override
    public void a(c.h.h_2 update) {

    }
}
