/*
 * Glide listener for PhotoAdapter thumbnails: once a bitmap arrives it turns the holder's image
 * background white, and on failure it does nothing.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Gives the loaded thumbnail a white background.
 */
public class ImageLoadListener implements RequestListener {
    public final PhotoAdapter.PhotoHolder holder;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false from both callbacks lets Glide go on to put the resource, or the error
        // image, on the target itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        holder.image.setBackgroundColor(Color.WHITE);
        return false;
    }

    public ImageLoadListener(PhotoAdapter photoAdapter, PhotoAdapter.PhotoHolder holder) {
        this.holder = holder;
    }
}
