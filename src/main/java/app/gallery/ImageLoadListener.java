package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Color;

import c.d.a.m.u.r;

/**
 * Gives the loaded thumbnail a white background.
 */
public class ImageLoadListener implements c.d.a.q.d_2 {
    public final PhotoAdapter.PhotoHolder holder;

    @Override
    public boolean b(r e, Object model, c.d.a.q.h.h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, c.d.a.q.h.h_2 target, c.d.a.m.a_2 dataSource, boolean isFirstResource) {
        // resource is cast to Bitmap, so this only fits bitmap loads such as PhotoAdapter's.
        Bitmap bitmap = (Bitmap) resource;
        holder.image.setBackgroundColor(Color.WHITE);
        return false;
    }

    /**
     * Only the holder is stored; the adapter argument is not kept.
     */
    public ImageLoadListener(PhotoAdapter photoAdapter, PhotoAdapter.PhotoHolder holder) {
        this.holder = holder;
    }
}
