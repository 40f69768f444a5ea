package app.ui.editor;

import app.ui.TaskFactory;

/** A row of the transition list: its picture, its name and its transition type. */
public class SettingsChangedEvent {
    public final int imageRes;
    public final String label;
    public final TaskFactory.QualityLevel quality;

    public SettingsChangedEvent(int imageRes, String label, TaskFactory.QualityLevel quality) {
        this.imageRes = imageRes;
        this.label = label;
        this.quality = quality;
    }
}
