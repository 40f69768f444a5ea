/*
 * Rebuilds the home activity's list of saved videos and wires it to the recycler. It clears items
 * and scans the app folder under external storage, adding mp4 files over 1 KB in reverse of the
 * order listFiles returns. The visibility of the recycler, container, default view and "more" text
 * is then set from the count. Finally it creates a fresh adapter with a DeleteActionHandler
 * pointing back at this task and attaches it through a horizontal LinearLayoutManager. It changes
 * views directly, so it must run on the UI thread.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.HomeActivity;

public class VideoLoadTask implements Runnable {

    public final HomeActivity.RefreshTask refreshTask;

    public VideoLoadTask(HomeActivity.RefreshTask creationActivityRefreshTask) {
        refreshTask = creationActivityRefreshTask;
    }

    @Override
    public void run() {

        // Clearing first keeps a repeated run from duplicating entries in the list shared with the
        // adapter.
        refreshTask.activity.items.clear();
        File root = Environment.getExternalStorageDirectory();
        String path = "";
        path += refreshTask.activity.getResources().getString(R.string.folder_name);
        File f = new File(root, path);
        File[] files = f.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the default view shows.
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String file_path = files[i].toString();
                File file = new File(file_path);
                long file_size = file.length();
                // Files of 1024 bytes or less are skipped, e.g. a 1024-byte file is dropped and a
                // 1025-byte one is kept.
                if (file_size > 1024L) {
                    // Only paths containing .mp4 are kept, so any other file in the folder is left
                    // out.
                    if (file.toString().contains(".mp4"))
                        refreshTask.activity.items.add(file_path);
                }
                System.out.println(file_path);
            }
        } else {
            System.out.println("Empty Folder");
        }

        if (refreshTask.activity.items.size() == 0) {

            refreshTask.activity.creationRecycler.setVisibility(View.GONE);
            refreshTask.activity.creationContainer.setVisibility(View.GONE);
            refreshTask.activity.defaultVideoView.setVisibility(View.VISIBLE);

        } else {
            refreshTask.activity.creationRecycler.setVisibility(View.VISIBLE);
            refreshTask.activity.creationContainer.setVisibility(View.VISIBLE);
            refreshTask.activity.defaultVideoView.setVisibility(View.GONE);
        }

        if (refreshTask.activity.items.size() >= 4) {
            refreshTask.activity.moreCreationText.setVisibility(View.VISIBLE);
        } else {
            refreshTask.activity.moreCreationText.setVisibility(View.GONE);
        }


        // A new adapter replaces any earlier one; DeleteActionHandler carries this task so delete
        // dialogs can reach the activity.
        refreshTask.activity.adapter = new VideoListAdapter2(refreshTask.activity,
                refreshTask.activity.items, new DeleteActionHandler(this)
        );

        Context context = refreshTask.activity.getApplicationContext();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, 0, false);

        refreshTask.activity.creationRecycler.setLayoutManager(layoutManager);


        refreshTask.activity.creationRecycler.setAdapter(refreshTask.activity.adapter);
    }
}
