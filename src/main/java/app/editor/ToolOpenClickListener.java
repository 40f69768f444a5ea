/*
 * Opens a new text editing dialog from a tool button and wires it to a StickerEditorCallback, so
 * entered text becomes a new sticker rather than replacing one.
 */
package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.sticker.option.AdjustPanel;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class ToolOpenClickListener implements View.OnClickListener {
    public final EditImageActivity activity;


    public ToolOpenClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the handled sticker first means no existing sticker stays selected while a new
        // one is typed.
        EditImageActivity.photoEditorView.setHandlingSticker(null);
        EditImageActivity editImageActivity = this.activity;
        StickerEditorCallback obj;
        editImageActivity.adjustPanel = AdjustPanel.newInstance(editImageActivity);
        AdjustPanel adjustPanel = editImageActivity.adjustPanel;
        obj = new StickerEditorCallback(editImageActivity);
        editImageActivity.editorCallback = obj;
        adjustPanel.editorListener = obj;
    }
}
