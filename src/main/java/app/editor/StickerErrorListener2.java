package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * Request errors are received and dropped; nothing is shown.
 */
public class StickerErrorListener2 implements c.c.b.p.a_2 {
    public final EditImageActivity activity;

    public StickerErrorListener2(EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(c.c.b.t error) {
    }
}
