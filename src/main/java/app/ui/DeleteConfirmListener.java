/*
 * Confirms deletion of one list entry. The path at the stored position is removed from the
 * external media store and from disk, then from the fragment's items list; the adapter is then
 * refreshed, and either the empty view or the list is shown. The dialog is dismissed on every
 * click.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements View.OnClickListener {
    public final AudioItemListener owner;
    public final int position;
    public final Dialog dialog;

    public DeleteConfirmListener(AudioItemListener audioItemListener, int position, Dialog dialog) {
        this.owner = audioItemListener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Delete file from storage and media store
        File file = new File(String.valueOf(owner.listFragment.items.get(position)));
        // When the file is already missing, the list entry stays in place and only the dialog
        // closes.
        if (file.exists()) {
            Context context = owner.listFragment.getActivity();
            context.getContentResolver()
                    .delete(
                            MediaStore.Files.getContentUri("external"),
                            "_data=?",
                            new String[]{file.getAbsolutePath()}
                    );

            // The disk delete runs only if the media-store delete left the file in place.
            if (file.exists()) {
                file.delete();
            }

            file.exists(); // result is unused

            // Remove item from adapter list and update UI
            owner.listFragment.items.remove(position);
            AudioAdapter adapter = owner.listFragment.adapter;
            ArrayList<Object> list = owner.listFragment.items;
            adapter.items = new ArrayList<>();
            // The adapter ends up sharing the fragment's own list, so later removals from that
            // list show after notifyDataSetChanged.
            adapter.items = list;
            adapter.notifyDataSetChanged();

            // Toggle UI based on whether the list is empty
            if (owner.listFragment.items.size() == 0) {
                owner.listFragment.emptyLayout.setVisibility(View.VISIBLE);
                owner.listFragment.recyclerView.setVisibility(View.GONE);
            } else {
                owner.listFragment.emptyLayout.setVisibility(View.GONE);
                owner.listFragment.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        dialog.dismiss();
    }
}
