/*
 * Switches an EmptyRecyclerView between the list and its empty view whenever the adapter reports a
 * change.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import videomedia.rainyphotovideo.Utils.EmptyRecyclerView;

public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final EmptyRecyclerView recyclerView;

    public EmptyStateObserver(EmptyRecyclerView emptyRecyclerView) {
        this.recyclerView = emptyRecyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        // Nothing changes until both an adapter and an empty view are set.
        if (adapter != null && this.recyclerView.emptyView != null) {
            if (adapter.getItemCount() == 0) {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so an empty adapter shows the
                // placeholder and hides the list.
                this.recyclerView.emptyView.setVisibility(0);
                this.recyclerView.setVisibility(8);
                return;
            }
            this.recyclerView.emptyView.setVisibility(8);
            this.recyclerView.setVisibility(0);
        }
    }
}
