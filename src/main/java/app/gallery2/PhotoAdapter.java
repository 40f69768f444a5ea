/*
 * RecyclerView adapter that shows each PhotoItem as a card with a Glide-loaded thumbnail and its
 * duration text. Each bind sizes the card from the screen width and hides the check icon. It then
 * starts a center-cropped, fully disk-cached bitmap load and attaches a PhotoClickListener holding
 * the bound position. The select listener passed in is only stored here, for the click handler to
 * read.
 */
package app.gallery2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.ui.AppConfig;
import app.gallery.PhotoItem;

import videomedia.rainyphotovideo.R;

public class PhotoAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Holds the view from the most recent onCreateViewHolder call; each creation overwrites it.
     */
    public View itemView;
    public List<PhotoItem> photos;
    public PhotoSelectListener listener;

    public PhotoAdapter(Context context, List<PhotoItem> photos, PhotoSelectListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.photo_item_custome, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        // Width is screenWidth / 3.1 truncated and height is screenWidth / 3, so cards are
        // slightly taller than wide; on a 1080-pixel screen that is 348 by 360.
        holder.card.getLayoutParams().width = (int) (AppConfig.screenWidth / 3.1);
        holder.card.getLayoutParams().height = AppConfig.screenWidth / 3;
        holder.checkIcon.setVisibility(View.GONE);
        // Concatenating with an empty string turns a null durationText into the text "null"
        // instead of throwing.
        holder.durationText.setText("" + photos.get(position).durationText);
        RequestBuilder<Bitmap> thumbnail = Glide.with(context).asBitmap();
        thumbnail = thumbnail.load(photos.get(position).path);
        RequestBuilder<Bitmap> cropped = thumbnail.apply(options);
        cropped.listener(new ImageLoadListener(this, holder));
        cropped.into(holder.thumbnail);
        // The position is captured at bind time, so the click listener keeps that index even if
        // the list later changes without a rebind.
        holder.itemView.setOnClickListener(new PhotoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Empty type; the click handler casts the stored listener to a concrete listener class to
     * reach its activity.
     */
    public interface PhotoSelectListener {
    }

    /**
     * Inner non-static class, so each holder keeps a reference to its adapter; the views are
     * looked up once, in the constructor.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView checkIcon;
        public TextView countText;
        public TextView durationText;
        public CardView card;
        public RelativeLayout clickArea;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_custome);
            checkIcon = (ImageView) itemView.findViewById(R.id.filter_check);
            clickArea = (RelativeLayout) itemView.findViewById(R.id.img_click);
            card = (CardView) itemView.findViewById(R.id.card_show);
            countText = (TextView) itemView.findViewById(R.id.txtr_count);
            durationText = (TextView) itemView.findViewById(R.id.duration);
        }
    }
}
