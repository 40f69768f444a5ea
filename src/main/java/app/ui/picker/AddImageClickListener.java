/*
 * Handles a tap on the add button beside one thumbnail in the selected-image strip. It stores the
 * tapped position in the static VideoMakerActivity.selectedIndex and opens AddImageActivity with a
 * category extra and the current video size, then redraws the adapter.
 */
package app.ui.picker;

import android.content.Intent;
import android.view.View;

import app.ui.QualityCallbackAdapter;

import videomedia.rainyphotovideo.Utils.SelectImage.AddImageActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class AddImageClickListener implements View.OnClickListener {
    public final SelectedImageAdapter adapter;
    public final int position;

    public AddImageClickListener(SelectedImageAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        SelectedImageAdapter.AddImageCallback callback = this.adapter.callback;
        if (callback != null) {
            // The adapter's callback must be a QualityCallbackAdapter, or this cast throws
            // ClassCastException.
            QualityCallbackAdapter callbackAdapter = (QualityCallbackAdapter) callback;
            // Remember where the new image goes, then open the picker
            VideoMakerActivity.selectedIndex = this.position;
            Intent intent = new Intent(callbackAdapter.activity.getApplicationContext(), AddImageActivity.class);
            intent.putExtra("cat", "video");
            intent.putExtra("Videosize", VideoMakerActivity.videoSize);
            callbackAdapter.activity.startActivity(intent);
        }
        // Runs even when no callback is set, so a null callback still refreshes the list.
        this.adapter.notifyDataSetChanged();
    }
}
