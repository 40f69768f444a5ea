/*
 * Removes one selected image from the swipe screen when its delete control is tapped, reaching the
 * activity through the adapter's listener.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.SwipeImageActivity;

public class FrameDeleteClickListener implements View.OnClickListener {
    public final SwipeImageAdapter owner;
    public final int position;

    @Override
    public void onClick(View v) {
        SwipeImageActivity.SwipeImageListener listener = (SwipeImageActivity.SwipeImageListener) owner.listener;
        int index = position;

        // Removal is allowed only while more than two images remain, so the list never drops below
        // two.
        if (listener.activity.selectedImages.size() > 2) {
            listener.activity.selectedImages.remove(index);
            listener.activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(listener.activity, "You can't Delete All images.", Toast.LENGTH_SHORT).show();
        }
    }

    public FrameDeleteClickListener(SwipeImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
