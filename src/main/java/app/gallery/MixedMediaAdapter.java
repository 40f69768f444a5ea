/*
 * Binds an album list with native ads mixed in among the album entries. getItemViewType picks the
 * layout from each item's runtime type, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder then fills either the name, count and Glide thumbnail, or the ad view's media,
 * headline, body and call-to-action. Tapping an album row stores its position in selectedPosition,
 * passes it to the listener and redraws every row.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import videomedia.rainyphotovideo.R;

/**
 * Album list mixed with entries of type UnifiedNativeAd, which use the ad layout; all other
 * entries are treated as MediaItem.
 */
public class MixedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<Object> items;
        public OnItemClickListener listener;

        /**
         * The two view-type codes; RecyclerView only needs them to be different from each other.
         */
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_AD = 3;

        public MixedMediaAdapter(Context context, List<Object> items, OnItemClickListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything not UnifiedNativeAd becomes TYPE_NORMAL and is cast to MediaItem on bind, so
        // other types throw ClassCastException.
        if (items.get(position) instanceof UnifiedNativeAd) {
            return TYPE_AD;
        } else {
            return TYPE_NORMAL;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_AD) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_banner, parent, false);
                return new MixedMediaAdapter.AdHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gallery, parent, false);
                return new MixedMediaAdapter.ImageItemHolder(view);
            }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Uses the same type test as getItemViewType, so the holder cast matches the holder that
        // onCreateViewHolder built.
        if (getItemViewType(position) != TYPE_AD) {
            final MixedMediaAdapter.ImageItemHolder imageHolder = (MixedMediaAdapter.ImageItemHolder) holder;
            final MediaItem item = (MediaItem) items.get(position);

            // A null title falls back to the fixed label Internal Storage.
            if (item.title != null){
                imageHolder.nameText.setText(item.title);
            }else {
                imageHolder.nameText.setText("Internal Storage");
            }
            // Adding the empty string turns the int into text; passing the int alone would be read
            // as a string resource id.
            imageHolder.picCountText.setText("" + item.count);

            // Center-crop with every disk-cache level, the same options that PhotoAdapter uses.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.centerCrop();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            // The model is getThumbnailUri's value, which is the empty string when no thumbnail is
            // set.
            builder = builder.load(item.getThumbnailUri());
            RequestBuilder build = builder.apply(options);
            // Does the same white-background step as ImageLoadListener, but inline because it
            // needs this holder's icon. Both callbacks return false, so Glide still sets the
            // image.
            build.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) obj;

                    imageHolder.icon.setBackgroundColor(Color.WHITE);
                    return false;
                }
            });
            build.into(imageHolder.icon);
            // Both colours are set on every bind, so a recycled holder always shows black text.
            imageHolder.nameText.setTextColor(context.getResources().getColor(R.color.black));
            imageHolder.picCountText.setTextColor(context.getResources().getColor(R.color.black));
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the final bind-time value captured by this listener.
                    // selectedPosition takes it before the listener is called, and
                    // notifyDataSetChanged then rebinds every row.
                    int i = selectedPosition = position;
                    if (listener != null) {
                        listener.onItemClick(v, i);
                    }
                    MixedMediaAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
            UnifiedNativeAdView adView = ((MixedMediaAdapter.AdHolder) holder).adView;


            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            if (adView.getMediaView() == null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each asset view is looked up by id on every bind and registered with the ad view, so
            // the ad view knows which child shows which asset.
            TextView headline = adView.findViewById(R.id.ad_headline);
            TextView notificationView = adView.findViewById(R.id.ad_notification_view);
            TextView body = adView.findViewById(R.id.ad_body);
            Button callToAction = adView.findViewById(R.id.ad_call_to_action);

            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Called last, after every asset view has been registered and filled, so the ad is
            // attached to the finished view.
            adView.setNativeAd(nativeAd);
        }
    }

    /**
     * Holder for the google_native_banner layout; adView is its ad_view child.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
            public UnifiedNativeAdView adView;

            public AdHolder(View itemView) {
                super(itemView);
                adView = itemView.findViewById(R.id.ad_view);
            }
        }

        /**
         * Holder for the list_gallery layout: icon shows the thumbnail, nameText the title and
         * picCountText the count.
         */
        public class ImageItemHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView nameText;
            public TextView picCountText;

            public ImageItemHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.ion);
                nameText = (TextView) itemView.findViewById(R.id.imgname);
                picCountText = (TextView) itemView.findViewById(R.id.imgname_pic);
            }
        }

    /**
     * Set from the clicked row before the listener runs; it starts at 0.
     */
    public int selectedPosition = 0;

    }
