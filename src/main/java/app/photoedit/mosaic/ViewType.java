package app.photoedit.mosaic;

/**
 * Kinds of view the editor adds; the brush layer is the only one reported.
 */
public enum ViewType {
    BRUSH_DRAWING
}
