/*
 * Implements SelectedImageAdapter.AddImageCallback with no methods of its own and only keeps the
 * VideoMakerActivity it is given.
 */
package app.ui;

import app.ui.picker.SelectedImageAdapter;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class QualityCallbackAdapter implements SelectedImageAdapter.AddImageCallback {
    public final VideoMakerActivity activity;

    public QualityCallbackAdapter(VideoMakerActivity activity) {
        this.activity = activity;
    }

}
