/*
 * Builds the saved-audio screen. On each view creation it scans a folder under external storage,
 * named by a string resource, and keeps the qualifying file paths in items. It then shows either
 * the list or an empty-state layout. The items list goes to an AudioAdapter together with an
 * AudioItemListener that wraps this fragment, so item actions can reach its public fields. Because
 * items is cleared first, the list is rebuilt from scratch every time the view is recreated.
 */
package app.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import videomedia.rainyphotovideo.R;

public class AudioListFragment extends Fragment {
    public AudioAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Path strings of the listed files. It is cleared and refilled in onCreateView and passed by
     * reference to the adapter.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public View rootView;
    public LinearLayout emptyLayout;

    public AudioListFragment() {
        new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.created_audio, viewGroup, false);

        recyclerView = rootView.findViewById(R.id.rv_videolist);


        emptyLayout = rootView.findViewById(R.id.notcreated);
        items.clear();
        String folderName = getResources().getString(R.string.folder_name);
        File directory = new File(Environment.getExternalStorageDirectory(), folderName);

        // listFiles returns null when the folder is missing or cannot be read. That case takes the
        // else branch and leaves items empty.
        File[] files = directory.listFiles();

        if (files != null) {
            // Walks the array from its last entry to the first, so matches are added in reverse of
            // the array order; listFiles itself promises no particular order.
            for (int i = files.length - 1; i >= 0; i--) {
                String song = files[i].toString();
                final File file = new File(song);
                final long fileSizeInKB = file.length();
                final long fileSieInMB = fileSizeInKB / 1024;

                // Keeps only files over 1024 bytes whose name ends in ".mp3", in either case.
                if (file.length() > 1024L && file.getName().toLowerCase().endsWith(".mp3")) {
                    items.add(song);
                }
                System.out.println(song);
            }
        } else {
            System.out.println("Empty Folder");
        }

        // No matches shows the empty-state layout and hides the list; one or more does the
        // reverse.
        if (items.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The listener wraps this fragment so adapter callbacks can reach its items, adapter and
        // views.
        adapter = new AudioAdapter(getActivity(), items, new AudioItemListener(this));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);


        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        return this.rootView;
    }
}
