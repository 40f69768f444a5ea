package app.ui;

import c.h.a_2;
import c.h.b_2;

public class DownloadCallbackAdapter implements b_2 {
    public final FrameListAdapter owner;

    public DownloadCallbackAdapter(FrameListAdapter owner) {
        this.owner = owner;
    }

    /**
     * Download failures are ignored; only success reaches the owner's listener.
     */
    @Override
    public void b(a_2 error) {

    }

    @Override
    public void a() {
        owner.listener.onDownloadComplete();
    }
}
