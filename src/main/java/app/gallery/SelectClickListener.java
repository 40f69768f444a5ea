/*
 * Image-tap handler for a HorizontalImageAdapter row. It changes no selection; it only passes the
 * captured position to the adapter's remove listener and then redraws all rows.
 */
package app.gallery;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
    public final HorizontalImageAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        if (this.adapter.removeListener != null) {
            this.adapter.removeListener.onItemRemoved(position, view);
        }
        adapter.notifyDataSetChanged();
    }

    public SelectClickListener(HorizontalImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
