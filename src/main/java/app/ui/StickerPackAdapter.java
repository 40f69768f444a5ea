/*
 * Lists sticker packs, each row showing a banner, a name and a sticker count, and passes taps on
 * the row or its use button to a StickerPackListener with the row position. The view holder finds
 * its child views through the adapter's rootView field, which onCreateViewHolder sets just before
 * creating the holder.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.editor.StickerPack;

import videomedia.rainyphotovideo.R;

public class StickerPackAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<StickerPack> packs;
    public StickerPackListener listener;
    /**
     * The most recently inflated row; the holder's initializer reads it, so it must be set right
     * before each holder is created.
     */
    public View rootView;
    public LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) holder;
        Glide.with(context).load(packs.get(position).bannerUrl).into(viewHolder.image);
        // Appending to an empty StringBuilder turns the name into a String, so a null name shows
        // as the text null.
        viewHolder.name.setText(new StringBuilder("").append(packs.get(position).packName).toString());
        // Adds the word Sticker after the count, for example 12 Sticker, whatever the number.
        viewHolder.total.setText(new StringBuilder("").append(packs.get(position).totalCount).append(" Sticker").toString());
        // The row and its button get separate listeners, but both report the same position to the
        // same callback.
        viewHolder.itemView.setOnClickListener(new app.ui.StickerPackClickListener(this, position));
        viewHolder.useButton.setOnClickListener(new app.ui.StickerPackItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = inflater.inflate(R.layout.sticker_pack_item, parent, false);
        return new StickerPackViewHolder(rootView);
    }

    public class StickerPackViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public TextView name;

        public TextView total;

        public Button useButton;

        {
            this.image = (ImageView) rootView.findViewById(R.id.img_stick);
            this.name = (TextView) rootView.findViewById(R.id.sticker_name);
            this.total = (TextView) rootView.findViewById(R.id.sticker_total);
            this.useButton = (Button) rootView.findViewById(R.id.use);
        }

        public StickerPackViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface StickerPackListener {
        void onItemClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        return packs.size();
    }

    public StickerPackAdapter(Context context, ArrayList<StickerPack> packs, StickerPackListener listener) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.packs = packs;
        this.listener = listener;
    }
}
