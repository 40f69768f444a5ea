/*
 * Writes the seek bar's progress into the alpha of the sticker picked on the editor's shared
 * photoEditorView, then redraws that view.
 */
package app.editor;

import android.widget.SeekBar;

import app.editor.sticker.StickerItem;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * This seek bar sets the selected sticker's alpha.
 */
public class StickerAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public StickerAlphaListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The sticker comes from the static photoEditorView, not from the activity field held
        // here.
        StickerItem sticker = EditImageActivity.photoEditorView.getCurrentSticker();

        // With no sticker selected the change is ignored. Progress is passed on unscaled as the
        // alpha.
        if (sticker != null) {
            sticker.setAlpha(i);
            // StickerItem.setAlpha only stores the value, so the view must be invalidated before
            // the new alpha shows.
            EditImageActivity.photoEditorView.invalidate();

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
