/*
 * Fills a photo grid from a list of PhotoItem. Each cell gets a Glide thumbnail of the item's
 * path, a fixed size taken from the screen width, and a selection overlay when that path is in
 * AppConfig.selectedPaths. Taps go to SelectPhotoClickListener, which changes the shared selection
 * and calls back through OnPhotoClickListener; rebinding then refreshes the overlays.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import videomedia.rainyphotovideo.R;

/**
 * A RecyclerView Adapter for displaying photos in a grid layout.
 * Shows photo thumbnails and their selection state.
 */
public class PhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PhotoItem> photos;
    public OnPhotoClickListener listener;

    public LayoutInflater inflater;
    /**
     * Holds only the most recently inflated cell, because each onCreateViewHolder call overwrites
     * it.
     */
    public View inflatedView;

    public PhotoAdapter(Context context, List<PhotoItem> photos, OnPhotoClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder photoHolder = (PhotoHolder) holder;

        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The duration strip is hidden on every bind.
        photoHolder.durationLayout.setVisibility(View.GONE);

        // Width is the screen width divided by 3.1 and height is exactly a third of it. For a
        // screenWidth of 1080, the width is (int)(1080 / 3.1) = 348 and the height is 360.
        photoHolder.cardView.getLayoutParams().width = (int) (((double) AppConfig.screenWidth) / 3.1d);
        photoHolder.cardView.getLayoutParams().height = AppConfig.screenWidth / 3;

        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder = builder.load(photos.get(position).path);
        RequestBuilder build = builder.apply(options);
        // ImageLoadListener turns the image background white once the bitmap arrives and still
        // lets Glide set the image.
        build.listener(new ImageLoadListener(this, photoHolder));
        build.into(photoHolder.image);

        // Membership is checked by path string, so a path added more than once still shows a
        // single overlay.
        if (AppConfig.selectedPaths.contains(photos.get(position).path)) {
            photoHolder.clickLayout.setVisibility(View.VISIBLE);
        } else {
            photoHolder.clickLayout.setVisibility(View.GONE);
        }

        // The listener keeps the bind-time position and uses it to look up the PhotoItem when
        // tapped.
        photoHolder.itemView.setOnClickListener(new SelectPhotoClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(R.layout.photo_item_custome, parent, false);
        return new PhotoHolder(inflatedView);
    }

    /**
     * SelectPhotoClickListener calls this after it has updated the selection.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(View view, int position);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView image;
        public TextView countText;
        public RelativeLayout clickLayout;
        public LinearLayout durationLayout;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_custome);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.img_click);
            durationLayout = (LinearLayout) itemView.findViewById(R.id.linduration);
            cardView = (CardView) itemView.findViewById(R.id.card_show);
            countText = (TextView) itemView.findViewById(R.id.txtr_count);
        }
    }
}
