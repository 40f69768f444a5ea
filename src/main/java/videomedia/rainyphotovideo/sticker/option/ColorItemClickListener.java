/*
 * Click handler for one color card. It reports the card's index to the adapter's
 * ColorSelectionListener, if one is set, and then has the adapter rebind every card.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {
    public final CardColorAdapter adapter;
    public final int position;

    public ColorItemClickListener(CardColorAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        CardColorAdapter cardColorAdapter = this.adapter;
        CardColorAdapter.ColorSelectionListener selectionListener = cardColorAdapter.listener;
        if (selectionListener != null) {
            selectionListener.onColorSelected(view, this.position);
        }
        // Runs even when no listener is set, so every card is rebound on each tap.
        this.adapter.notifyDataSetChanged();

    }
}
