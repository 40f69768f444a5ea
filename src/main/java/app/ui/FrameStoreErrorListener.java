package app.ui;

import c.c.b.p.a_2;
import c.c.b.t;

import videomedia.rainyphotovideo.Utils.FrameStoreActivity;

public class FrameStoreErrorListener implements a_2 {

    public final FrameStoreActivity activity;

    @Override
    public void a(t error) {
    }

    public FrameStoreErrorListener(FrameStoreActivity activity) {
        this.activity = activity;
    }
}
