/*
 * Grid tap handler that adds the tapped photo's path to AppConfig.selectedPaths and then notifies
 * the adapter's listener.
 */
package app.gallery;

import android.view.View;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class SelectPhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // While isExporting is set, the path is inserted just after
        // VideoMakerActivity.selectedIndex (an index of 2 puts it at 3), and only into a non-empty
        // list. In this case the grid is not redrawn.
        if (app.ui.AppConfig.isExporting) {
            if (AppConfig.selectedPaths.size() != 0) {
                AppConfig.selectedPaths.add(VideoMakerActivity.selectedIndex + 1, adapter.photos.get(position).path);
            }
            if (adapter.listener != null) {
                adapter.listener.onPhotoClick(view, position);
            }
        } else {
            AppConfig.selectedPaths.add(adapter.photos.get(position).path);
            if (adapter.listener != null) {
                adapter.listener.onPhotoClick(view, position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public SelectPhotoClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
