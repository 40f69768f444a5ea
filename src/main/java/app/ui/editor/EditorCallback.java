package app.ui.editor;

/** Receives the filter chosen in the filter list. */
public interface EditorCallback {
}
