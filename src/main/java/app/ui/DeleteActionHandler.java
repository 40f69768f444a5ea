/*
 * Holds the VideoLoadTask through which delete dialogs reach the home activity.
 */
package app.ui;

public class DeleteActionHandler implements VideoListAdapter2.ItemActionListener {
    public final VideoLoadTask task;

    public DeleteActionHandler(VideoLoadTask task) {
        this.task = task;
    }
}
