/*
 * Answers a click in the sticker store with a short coming-soon toast and changes nothing else.
 */
package app.editor;

import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class ComingSoonClickListener implements View.OnClickListener {
    public final StickerStoreActiviry activity;

    public ComingSoonClickListener(StickerStoreActiviry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The duration argument 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.context, "Comming Soon...", 0).show();
    }
}
