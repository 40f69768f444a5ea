/*
 * Glide request listener tied to one photo row's view holder and created fresh on each bind by the
 * adapter. Because it lets Glide continue its normal handling, the loaded bitmap is still set into
 * the target view.
 */
package app.gallery2;

import android.graphics.Color;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Only onResourceReady touches the view: it paints the thumbnail background white. Both callbacks return
 * false.
 */
public class ImageLoadListener implements RequestListener {
    public final PhotoAdapter.PhotoViewHolder holder;

    /**
     * The adapter argument is not stored; only the holder is kept.
     */
    public ImageLoadListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.thumbnail.setBackgroundColor(Color.WHITE);
        return false;
    }
}
