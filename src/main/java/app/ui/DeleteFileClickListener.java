/*
 * Handles the confirm click of a delete dialog for one entry of the video list fragment. It reads
 * the path at the stored position, removes the matching MediaStore row and then the file, and
 * drops the entry from the fragment's items. It then redraws the adapter and toggles the
 * empty-state layout. The dialog is dismissed whether or not the file existed.
 */
package app.ui;

import android.app.Dialog;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

public class DeleteFileClickListener implements View.OnClickListener {
    public final int position;
    public final Dialog dialog;
    public final VideoItemListener owner;

    public DeleteFileClickListener(VideoItemListener owner, int position, Dialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so it must still index the same entry
        // when the click arrives. Items holds path strings, which are turned back into a File
        // here.
        final File file = new File(String.valueOf(owner.listFragment.items.get(position)));
        if (file.exists()) {
            // Deletes the external MediaStore row whose DATA column equals the absolute path,
            // before the file itself is deleted.
            owner.listFragment.getActivity().getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

            if (file.exists()) {
                file.delete();
            }
            file.exists();

            // Removing by int index shifts every later entry down by one. The adapter is left
            // referencing the fragment's own list and is then told to redraw.
            owner.listFragment.items.remove(position);
            VideoListAdapter adapter = owner.listFragment.adapter;
            ArrayList<Object> items = owner.listFragment.items;
            adapter.items = new ArrayList<>();
            adapter.items = items;

            adapter.notifyDataSetChanged();
            // Mirrors the fragment's own check: removing the last entry switches to the
            // empty-state layout.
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
