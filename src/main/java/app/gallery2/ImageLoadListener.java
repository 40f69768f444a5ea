package app.gallery2;

import android.graphics.Color;

import c.d.a.m.u.r;
import c.d.a.q.d_2;
import c.d.a.q.h.h_2;

/**
 * Only a() touches the view: it paints the thumbnail background white. Both callbacks return
 * false.
 */
public class ImageLoadListener implements d_2 {
    public final PhotoAdapter.PhotoViewHolder holder;

    public ImageLoadListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean b(r e, Object model, h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, c.d.a.m.a_2 dataSource, boolean isFirstResource) {
        holder.thumbnail.setBackgroundColor(Color.WHITE);
        return false;
    }
}
