/*
 * RecyclerView adapter that turns an array of color strings into a list of colored cards. Each
 * bind paints a card with its parsed color and attaches a ColorItemClickListener that holds the
 * card's index. Taps are reported through the ColorSelectionListener interface declared here,
 * which BackgroundAdapter and TextColorListener also use.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import videomedia.rainyphotovideo.R;

public class CardColorAdapter extends RecyclerView.Adapter<CardColorAdapter.CardViewHolder> {
    public String[] colors;
    public ColorSelectionListener listener;

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;

        public CardViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.layItem);
        }
    }

    public interface ColorSelectionListener {
        /**
         * Receives the tapped view and the index into the array the adapter was given.
         */
        void onColorSelected(View view, int i);
    }

    public CardColorAdapter(Context context, String[] strArr, ColorSelectionListener colorSelectionListener) {
        this.colors = strArr;
        this.listener = colorSelectionListener;
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same index.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_item_adapter, viewGroup, false));
    }

    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, final int i) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read; "#FF0000",
        // for example, paints the card red.
        cardViewHolder.cardView.setCardBackgroundColor(Color.parseColor(this.colors[i]));
        cardViewHolder.itemView.setOnClickListener(new ColorItemClickListener(this, i));
    }
}
