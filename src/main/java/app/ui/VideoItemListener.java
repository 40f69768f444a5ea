/*
 * Holds the video list fragment so delete dialogs and adapter callbacks can reach its items,
 * adapter and views.
 */
package app.ui;

public class VideoItemListener implements VideoListAdapter.DeleteListener {
    public final VideoListFragment listFragment;

    public VideoItemListener(final VideoListFragment listFragment) {
        this.listFragment = listFragment;
    }
}
