package app.photoedit.mosaic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.LabelledImageView;
import videomedia.rainyphotovideo.R;

/**
 * Row of mosaic kinds; a tap reports the item to the listener.
 */
public class MosaicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<MosaicItem> items = new ArrayList<>();
    public final OnMosaicSelectedListener listener;

    public interface OnMosaicSelectedListener {
        void onMosaicSelected(MosaicItem mosaicItem);
    }

    public enum MosaicType {
        BLUR
    }

    public static class MosaicItem {
        public int drawableRes;
        public int shapeRes;
        public MosaicType type;

        public MosaicItem(int drawableRes, int shapeRes, MosaicType type) {
            this.drawableRes = drawableRes;
            this.shapeRes = shapeRes;
            this.type = type;
        }
    }

    public MosaicAdapter(Context context, OnMosaicSelectedListener listener) {
        this.listener = listener;
        items.add(new MosaicItem(R.drawable.blue_mosoic, 0, MosaicType.BLUR));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new LabelledImageView(parent.getContext());
        // The one kind there is.
        image.setContentDescription("Blur");
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items.get(position).drawableRes);
        holder.itemView.setOnClickListener(v -> listener.onMosaicSelected(items.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
