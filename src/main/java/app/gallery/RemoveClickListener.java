/*
 * Close-button handler for a HorizontalImageAdapter row. It removes the selectedPaths entry at the
 * captured index, calls the remove listener with that index, then redraws all rows so the later
 * rows rebind with their shifted positions.
 */
package app.gallery;

import android.view.View;

import app.ui.AppConfig;

public class RemoveClickListener implements View.OnClickListener {
    public final HorizontalImageAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // Remove the item from selected paths
        AppConfig.selectedPaths.remove(position);

        // Notify listener
        if (adapter.removeListener != null) {
            adapter.removeListener.onItemRemoved(position, view);
        }

        // Refresh adapter
        adapter.notifyDataSetChanged();
    }

    public RemoveClickListener(HorizontalImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
