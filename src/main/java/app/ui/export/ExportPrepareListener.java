package app.ui.export;

import app.ui.frames.FrameSource;

/** Starts the export on the exporter's thread once the first segment is loaded. */
public class ExportPrepareListener implements FrameSource.LoadListener {
    public final VideoExporter exporter;
    public final FrameSource source;
    public final VideoExporter.ExportStatusListener listener;

    public ExportPrepareListener(VideoExporter exporter, FrameSource source, VideoExporter.ExportStatusListener listener) {
        this.exporter = exporter;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onLoaded(boolean ok) {
        this.source.loadListener = null;
        this.exporter.handler.post(new Runnable() {
            @Override
            public void run() {
                ExportPrepareListener.this.exporter.export(ExportPrepareListener.this.listener);
            }
        });
    }
}
