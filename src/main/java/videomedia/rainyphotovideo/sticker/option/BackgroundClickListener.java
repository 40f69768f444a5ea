/*
 * Click handler for one background cell. It reports the cell's index to the adapter's selection
 * callback, if one is set, and then has the adapter rebind every row so the check marks are
 * redrawn.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.view.View;

public class BackgroundClickListener implements View.OnClickListener {

    public final BackgroundAdapter adapter;
    public final int position;

    public BackgroundClickListener(BackgroundAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        BackgroundAdapter backgroundAdapter = this.adapter;
        CardColorAdapter.ColorSelectionListener clickListener = backgroundAdapter.listener;
        if (clickListener != null) {
            clickListener.onColorSelected(view, this.position);
        }
        // Runs even when no callback is set, so every row is rebound on each tap.
        this.adapter.notifyDataSetChanged();

    }
}
