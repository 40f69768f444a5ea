/*
 * Click handler for one sticker store row. It forwards the view and the position fixed at creation
 * to the adapter's listener, when one is set, and then rebinds every row.
 */
package app.editor;

import android.view.View;

public class StickerItemClickListener implements View.OnClickListener {

    public final StickerStoreAdapter owner;
    public final int position;

    public StickerItemClickListener(StickerStoreAdapter stickerStoreAdapter, int i) {
        owner = stickerStoreAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onItemClick(view, position);
        }
        owner.notifyDataSetChanged();
    }
}
