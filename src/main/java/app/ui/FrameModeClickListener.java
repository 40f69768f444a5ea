/*
 * Switches the video maker screen to its frame tab, but only when AppConfig.isNetworkAvailable
 * reports a connection.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class FrameModeClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public FrameModeClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final boolean status = AppConfig.isNetworkAvailable(activity.getApplicationContext());
        // With a connection, the frame panel becomes the only panel shown here; the transition and
        // filter lists, bottom scroll, duration seek, photo list, center view and edit panel are
        // hidden. photoRecycler and centerView are static on VideoMakerActivity. Without a
        // connection, a short toast is shown and the panels stay as they were.
        if (status) {
            VideoMakerActivity.selectTab(activity, "frame");
            activity.transitionRecycler.setVisibility(View.GONE);
            activity.filterRecycler.setVisibility(View.GONE);
            activity.framePanel.setVisibility(View.VISIBLE);
            activity.bottomScroll.setVisibility(View.GONE);
            activity.durationSeek.setVisibility(View.GONE);
            VideoMakerActivity.photoRecycler.setVisibility(View.GONE);
            VideoMakerActivity.centerView.setVisibility(View.GONE);
            activity.editPanel.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity, "Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
