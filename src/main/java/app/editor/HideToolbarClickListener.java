/*
 * On a click, hides the activity's static sticker layout and has the activity slide up the sticker
 * panel; both views are static fields of the activity.
 */
package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class HideToolbarClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public HideToolbarClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditImageActivity.stickerLayout.setVisibility(View.GONE);
        this.activity.slideUp(EditImageActivity.stickerPanel);
    }
}
