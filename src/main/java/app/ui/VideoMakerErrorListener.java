package app.ui;

import c.c.b.p.a_2;
import c.c.b.t;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerErrorListener implements a_2 {
    public final VideoMakerActivity activity;

    @Override
    public void a(t volleyError) {

    }

    public VideoMakerErrorListener(VideoMakerActivity activity) {
        this.activity = activity;
    }
}
