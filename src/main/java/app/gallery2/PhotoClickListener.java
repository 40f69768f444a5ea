package app.gallery2;

import android.content.Intent;
import android.view.View;

import videomedia.rainyphotovideo.Utils.SelectVideo.VideoGalleryActivity;
import videomedia.rainyphotovideo.Utils.VideoTrim.VideoTrimmerActivity;

public class PhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final int position;

    public PhotoClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a VideoGalleryActivity.VideoSelectListener, or the cast throws.
        // Position is fixed at bind time and indexes videos. Its path goes to
        // VideoTrimmerActivity as the "VideoPath" extra.
        PhotoAdapter.PhotoSelectListener listener = adapter.listener;
        if (listener != null) {
            // Open the trimmer for the selected video
            VideoGalleryActivity.VideoSelectListener selectListener = (VideoGalleryActivity.VideoSelectListener) listener;
            Intent intent = new Intent(selectListener.activity.getApplicationContext(), VideoTrimmerActivity.class);
            intent.putExtra("VideoPath", selectListener.activity.videos.get(position).path);
            selectListener.activity.startActivity(intent);
        }
    }
}
