/*
 * Keeps the video maker activity as an EditImageAdapter.EditImageCallback and adds no methods
 * beyond its constructor.
 */
package app.ui;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

import app.ui.picker.EditImageAdapter;

public class VideoMakerListener implements EditImageAdapter.EditImageCallback {


    public final VideoMakerActivity activity;


    public VideoMakerListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }


}
