/*
 * Opens a text editing dialog when a text sticker on the photo is chosen for editing, and ignores
 * other sticker kinds. The dialog starts from the sticker's style. A callback replaces the last
 * handled sticker with a new text sticker when the dialog returns a style, and it shows the border
 * again on close. The dialog and the callback are both stored on the activity, and the callback is
 * also set as the dialog's listener.
 */
package app.editor;

import app.editor.sticker.StickerHandler;
import app.editor.sticker.StickerItem;
import app.editor.sticker.TextSticker;
import media.studio.photo.editor.text.TextStyle;
import videomedia.rainyphotovideo.sticker.option.AdjustPanel;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.EditImage.View.PhotoEditorView;

public class StickerActionListener implements StickerHandler.OnStickerEditListener {
    public final EditImageActivity activity;

    public StickerActionListener(EditImageActivity activity) {

        this.activity = activity;
    }

    public void onStickerEdited(StickerItem sticker) {
        if (sticker instanceof TextSticker) {
            // The border is hidden while editing. onClose restores it on whichever sticker is
            // edited here.
            sticker.showBorder = false;
            // The handling sticker is cleared before the dialog opens; onStickerAdded later
            // removes whatever getLastHandlingSticker returns.
            EditImageActivity.photoEditorView.setHandlingSticker(null);
            EditImageActivity editImageActivity = this.activity;
            TextStyle textStyle = ((TextSticker) sticker).style;
            AdjustPanel adjustPanel = new AdjustPanel();
            adjustPanel.textStyle = textStyle;
            adjustPanel.show(editImageActivity.getSupportFragmentManager(), "TextEditorDialogFragment");

            editImageActivity.adjustPanel = adjustPanel;
            activity.editorCallback = new AdjustPanel.OnTextEditListener() {
                @Override
                public void onStickerAdded(TextStyle textStyle) {
                    EditImageActivity editImageActivity = StickerActionListener.this.activity;
                    // An edit replaces the sticker instead of changing it: the old one leaves the
                    // list, and a new TextSticker is built from the returned style.
                    EditImageActivity.photoEditorView.getStickers().remove(EditImageActivity.photoEditorView.getLastHandlingSticker());
                    EditImageActivity editImageActivity2 = StickerActionListener.this.activity;
                    EditImageActivity.photoEditorView.addSticker(new TextSticker(editImageActivity2, textStyle));
                }


                @Override
                public void onClose() {
                    EditImageActivity editImageActivity = StickerActionListener.this.activity;
                    PhotoEditorView photoEditorView = EditImageActivity.photoEditorView;
                    StickerItem stickerItem = sticker;
                    // Because of the border flag check, only the first close restores the border
                    // and redraws; later closes do nothing.
                    if (stickerItem != null && !stickerItem.showBorder) {
                        stickerItem.showBorder = true;
                        photoEditorView.invalidate();
                    }
                }
            };
            EditImageActivity editImageActivity2 = this.activity;
            editImageActivity2.adjustPanel.editorListener = editImageActivity2.editorCallback;
        }
    }
}
