package app.ui;

import android.app.Dialog;

import java.io.File;

import app.ui.export.VideoExporter;

/**
 * Holds what the export status callbacks need: the controller, output file, start time in epoch
 * milliseconds, progress dialog and exporter.
 */
public class ExportParams implements VideoExporter.ExportStatusListener {
    public final VideoSaveController saveController;
    public final File outputFile;
    public final long startTime;
    public final Dialog dialog;
    public final VideoExporter exporter;

    public ExportParams(VideoSaveController saveController, File outputFile, long startTime, Dialog dialog, VideoExporter exporter) {
        this.saveController = saveController;
        this.outputFile = outputFile;
        this.startTime = startTime;
        this.dialog = dialog;
        this.exporter = exporter;
    }

}
