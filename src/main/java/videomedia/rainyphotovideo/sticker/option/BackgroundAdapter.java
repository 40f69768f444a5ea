/*
 * RecyclerView adapter that shows a row of background choices from ImageItem entries and draws a
 * check mark over the cell whose index equals selectedPosition. Each bind attaches a
 * BackgroundClickListener with the cell's index. That listener passes the index to the shared
 * ColorSelectionListener and then rebinds the whole list.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import videomedia.rainyphotovideo.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    /**
     * Index of the cell that shows the check mark; it starts at the first item.
     */
    public int selectedPosition = 0;
    public ArrayList<ImageItem> items;
    public CardColorAdapter.ColorSelectionListener listener;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView checkmark;

        public BackgroundViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.item_image);
            this.checkmark = view.findViewById(R.id.view_image);
        }
    }

    public BackgroundAdapter(Context context, ArrayList<ImageItem> items, CardColorAdapter.ColorSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returning the position as the view type gives every position its own type, so RecyclerView
     * reuses a holder only for the same position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BackgroundViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_adapterbg, viewGroup, false));
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int i) {
        BackgroundViewHolder backgroundViewHolder = holder;
        // An item with no drawable, such as EmptyImageItem, leaves the image view empty.
        ImageItem imageItem = (ImageItem) this.items.get(i);
        backgroundViewHolder.image.setImageDrawable(imageItem.getDrawable());
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so unselected cells keep the check mark's
        // space in the layout.
        if (this.selectedPosition == i) {
            backgroundViewHolder.checkmark.setVisibility(0);
        } else {
            backgroundViewHolder.checkmark.setVisibility(4);
        }
        // Attached again on every bind so the listener's captured index matches the item this cell
        // now shows.
        backgroundViewHolder.itemView.setOnClickListener(new BackgroundClickListener(this, i));
    }
}
