/*
 * Marker interface with no methods; BrushDrawingController holds one as its listener.
 */
package app.photoedit.mosaic;

public interface EditorCallback {
}
