/*
 * Marker interface with no methods, held by KeyboardPopup as its listener.
 */
package app.editor;

public interface KeyboardListener {
}
