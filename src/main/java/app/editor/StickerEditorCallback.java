/*
 * Receives results from the text dialog opened by the tool button. A returned style becomes a new
 * text sticker on the photo, and closing with no stickers left leaves the screen through
 * onBackPressed.
 */
package app.editor;

import app.editor.sticker.TextSticker;
import media.studio.photo.editor.text.TextStyle;
import videomedia.rainyphotovideo.sticker.option.AdjustPanel;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class StickerEditorCallback implements AdjustPanel.OnTextEditListener {
    public final EditImageActivity activity;

    public StickerEditorCallback(EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStickerAdded(TextStyle textStyle) {
        EditImageActivity.photoEditorView.addSticker(new TextSticker(this.activity.getApplicationContext(), textStyle));
    }

    @Override
    public void onClose() {
        if (EditImageActivity.photoEditorView.getStickers().isEmpty()) {
            this.activity.onBackPressed();
        }
    }
}
