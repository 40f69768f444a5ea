/*
 * RecyclerView adapter that shows sticker sources, given as strings, as images loaded with Glide,
 * and wraps each cell's tap in a StickerItemClickListener that holds the adapter and the cell's
 * position. onCreateViewHolder stores the inflated view in a shared field, and the holder
 * constructor reads its image view from that field, so those two steps must stay in this order.
 */
package app.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import videomedia.rainyphotovideo.R;

public class StickerStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View inflatedView;
    public LayoutInflater inflater;
    public StickerClickListener listener;
    public Context context;
    public ArrayList<String> stickers;

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            // Reads from the adapter's inflatedView field, not the constructor argument, so it
            // relies on onCreateViewHolder setting that field just before the holder is built.
            this.image = inflatedView.findViewById(R.id.img_stick);
        }
    }

    /**
     * Callback type for sticker taps, with the tapped view and its position.
     */
    public interface StickerClickListener {
        void onItemClick(View v, int pos);
    }

    public StickerStoreAdapter(final Context context, ArrayList<String> stickers, final StickerClickListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates StickerViewHolder; Glide loads
        // the string at this position asynchronously into the cell's image.
        com.bumptech.glide.Glide.with(this.context).load((this.stickers.get(position))).into(viewHolder.image);

        // A new listener is attached on each bind so that its captured position matches the item
        // now shown in this recycled cell.
        viewHolder.itemView.setOnClickListener(new StickerItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field because the StickerViewHolder constructor looks up the image view
        // through it.
        inflatedView = inflater.inflate(R.layout.item_sticker_view_store, parent, false);
        return new StickerViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }
}
