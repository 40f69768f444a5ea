/*
 * Opens EditImageActivity for the thumbnail at a fixed position. It passes that image's path, read
 * from the static VideoMakerActivity.imagePaths rather than the adapter's own list, and the
 * position as text.
 */
package app.ui.picker;

import android.content.Intent;
import android.view.View;

import app.ui.VideoMakerListener;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class EditImageClickListener implements View.OnClickListener {
    public final EditImageAdapter adapter;
    public final int position;

    public EditImageClickListener(EditImageAdapter editImageAdapter, int i) {
        this.adapter = editImageAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The adapter's callback must be a VideoMakerListener, or the cast throws.
        VideoMakerListener listener = (VideoMakerListener) this.adapter.callback;
        Intent intent = new Intent(listener.activity.getApplicationContext(), EditImageActivity.class);
        intent.putExtra("SELECTED_PHOTOS", VideoMakerActivity.imagePaths.get(this.position));
        // Concatenating with an empty string sends the index as a string, for example "3" instead
        // of the int 3.
        intent.putExtra("Position", "" + this.position);
        listener.activity.startActivity(intent);
    }
}
