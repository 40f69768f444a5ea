/*
 * On each click, closes the sticker store screen after setting result code -1 (Activity.RESULT_OK)
 * for the screen that opened it.
 */
package app.editor;

import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class CloseClickListener implements View.OnClickListener {
    public final StickerStoreActiviry activity;

    public CloseClickListener(StickerStoreActiviry activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        this.activity.setResult(-1);
        this.activity.finish();
    }
}
