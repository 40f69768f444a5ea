/*
 * Runs when the user confirms a delete. It removes the file at the clicked position from the media
 * store and from disk, and drops its path from the activity's list. It then re-syncs the adapter
 * and the "more" text with the remaining count, and does the same for the recycler, container and
 * default view. It reaches the activity only through the handler's task chain, so the items and
 * adapter it changes are the activity's current fields.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final DeleteActionHandler wrapper;
    public final int position;
    public final Dialog dialog;

    public DeleteConfirmClickListener(DeleteActionHandler wrapper, int position, Dialog dialog) {
        this.wrapper = wrapper;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The path is looked up by the position captured when the row was bound, against the
        // activity's list as it is at click time.
        File file = new File(wrapper.task.refreshTask.activity.items.get(position));
        // If the file is already gone, nothing is deleted and the list is left as is, but the view
        // refresh below still runs and the dialog is dismissed.
        if (file.exists()) {

            Context contexts = wrapper.task.refreshTask.activity.getApplicationContext();
            // The media store row is matched on its DATA column equal to the absolute path, so
            // only the entry for this exact file is removed.
            String where = MediaStore.MediaColumns.DATA + "=?";
            String[] selectionArgs = new String[]{file.getAbsolutePath()};
            final ContentResolver contentResolver = contexts.getContentResolver();
            final Uri filesUri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(filesUri, where, selectionArgs);
            // The file can still exist after the media store delete, so it is removed directly in
            // that case.
            if (file.exists()) {
                file.delete();
            }


            wrapper.task.refreshTask.activity.items.remove(position);

            wrapper.task.refreshTask.activity.adapter.notifyDataSetChanged();

            // This ends the dialog on the delete path; the dismiss at the end also covers the path
            // where the file was missing.
            dialog.cancel();
        }
        VideoListAdapter2 videoListAdapter2 = wrapper.task.refreshTask.activity.adapter;
        ArrayList<String> video = wrapper.task.refreshTask.activity.items;
        videoListAdapter2.videoPaths = new ArrayList<String>();
        // The adapter is left holding the same list object as the activity, so later changes to
        // items show in the adapter without another assignment.
        videoListAdapter2.videoPaths = video;
        videoListAdapter2.notifyDataSetChanged();
        // The "more" text shows only when at least four items remain, matching the adapter's cap
        // of four rows.
        if (wrapper.task.refreshTask.activity.items.size() >= 4) {
            wrapper.task.refreshTask.activity.moreCreationText.setVisibility(View.VISIBLE);
        } else {
            wrapper.task.refreshTask.activity.moreCreationText.setVisibility(View.GONE);
        }
        // With no items left, the recycler and the container are hidden and the default view shows.
        if (wrapper.task.refreshTask.activity.items.size() == 0) {
            wrapper.task.refreshTask.activity.creationRecycler.setVisibility(View.GONE);

            wrapper.task.refreshTask.activity.defaultVideoView.setVisibility(View.VISIBLE);

            wrapper.task.refreshTask.activity.creationContainer.setVisibility(View.GONE);

        } else {
            wrapper.task.refreshTask.activity.creationRecycler.setVisibility(View.VISIBLE);
            wrapper.task.refreshTask.activity.defaultVideoView.setVisibility(View.GONE);
            wrapper.task.refreshTask.activity.creationContainer.setVisibility(View.VISIBLE);
        }

        dialog.dismiss();
    }
}
