/*
 * Opens the music list screen when the bound view is clicked, launching MusicListActivity with the
 * video maker activity as the starting context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import videomedia.rainyphotovideo.Utils.AddMusic.MusicListActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class MusicClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public MusicClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MusicListActivity.class));
    }
}
