package app.ui.editor;

/** Receives the transition chosen in the transition list. */
public interface PlayerCallback {
}
