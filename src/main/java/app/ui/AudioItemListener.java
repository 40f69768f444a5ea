/*
 * Holds the audio list fragment so the adapter's item actions can reach its fields.
 */
package app.ui;

public class AudioItemListener implements AudioAdapter.ItemActionListener {
    public final AudioListFragment listFragment;

    public AudioItemListener(final AudioListFragment listFragment) {
        this.listFragment = listFragment;
    }
}
