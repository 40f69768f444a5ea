package app.ui.editor;

import media.app.core.model.FilterType;

/** A row of the filter list: its picture, its name and its look. */
public class FilterItem {
    public final int imageRes;
    public final String label;
    public final FilterType type;

    public FilterItem(int imageRes, String label, FilterType type) {
        this.imageRes = imageRes;
        this.label = label;
        this.type = type;
    }
}
