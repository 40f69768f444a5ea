/*
 * Handles the sticker store's done button. While a download runs, it shows a wait toast.
 * Otherwise, if the screen was opened from a fragment, it either opens the gallery or returns
 * RESULT_OK, and then closes.
 */
package app.editor;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;
import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;

public class StickerDoneClickListener implements View.OnClickListener {
    public final StickerStoreActiviry activity;

    public StickerDoneClickListener(StickerStoreActiviry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.downloading) {
            // When fromFragment is false, the click does nothing.
            if (this.activity.fromFragment) {
                // Only the exact string "true" opens the gallery; any other value returns result
                // -1.
                if (this.activity.storeValue.equals("true")) {
                    this.activity.startActivity(new Intent(this.activity.getApplicationContext(), GalleryNewActivity.class));
                } else {
                    this.activity.setResult(-1);
                }

                this.activity.finish();
            }
        } else {
            Toast.makeText(this.activity.context, "Please Wait to Show Sticker Pack...", 0).show();
        }
    }
}
