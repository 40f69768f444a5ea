/*
 * Handles a row tap: passes the view and its bound position to the adapter's listener when one is
 * set, then redraws every row with notifyDataSetChanged.
 */
package app.ui;

import android.view.View;

public class StickerPackClickListener implements View.OnClickListener {
    public final StickerPackAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, position);

        }

        adapter.notifyDataSetChanged();
    }

    public StickerPackClickListener(StickerPackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
