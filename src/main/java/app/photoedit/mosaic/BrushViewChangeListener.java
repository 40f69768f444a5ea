package app.photoedit.mosaic;

/**
 * Told when the brush view gets a finished stroke.
 */
public interface BrushViewChangeListener {
    void onViewAdd(BrushView brushView);
}
