/*
 * Builds the created-videos screen. On each view creation it scans a folder under external
 * storage, named by a string resource, and keeps the qualifying file paths in items. It then shows
 * either the list or an empty-state layout. The list goes to a VideoListAdapter with a
 * VideoItemListener that wraps this fragment, and delete handlers reach back through it to edit
 * items, redraw the adapter and toggle the same two views. A make-video button resets the selected
 * image paths and opens the gallery picker.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoListFragment extends Fragment {
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Path strings of the listed files. The adapter shares this list by reference and delete
     * handlers edit it in place, so its indexes must match the adapter's positions.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public View rootView;
    public LinearLayout emptyLayout;
    public RelativeLayout makeVideoLayout;

    public VideoListFragment() {
        new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.created_video_fragment, viewGroup, false);

        this.recyclerView = this.rootView.findViewById(R.id.rv_videolist);

        this.emptyLayout = this.rootView.findViewById(R.id.notcreated);
        this.makeVideoLayout = this.rootView.findViewById(R.id.makevideo);
        this.items.clear();
        String folderName = getResources().getString(R.string.folder_name);
        File directory = new File(Environment.getExternalStorageDirectory(), folderName);

        // Null when the folder is missing or cannot be read. That case logs and leaves items
        // empty, which shows the empty-state layout.
        File[] files = directory.listFiles();

        if (files != null) {
            // Reverse iteration adds the last array entry first; listFiles itself promises no
            // particular order.
            for (int i = files.length - 1; i >= 0; i--) {
                String song = files[i].toString();
                final File file = new File(song);
                final long fileSizeInKB = file.length();
                final long fileSieInMB = fileSizeInKB / 1024;

                // Keeps files over 1024 bytes whose full path contains ".mp4" or ".jpg" anywhere,
                // case-sensitively. For example, "clip.mp4.bak" passes while "CLIP.MP4" does not.
                if (file.length() > 1024L && (file.toString().contains(".mp4") || file.toString().contains(".jpg"))) {
                    this.items.add(song);
                }
                System.out.println(song);
            }
        } else {
            System.out.println("Empty Folder");
        }

        // No matches shows the empty-state layout and hides the list; one or more does the
        // reverse.
        if (this.items.size() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }

        // The listener wraps this fragment so delete callbacks can reach its public items, adapter
        // and views.
        this.adapter = new VideoListAdapter(getActivity(), items, new VideoItemListener(this));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);

        this.makeVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list clears the image selection held statically on VideoMakerActivity
                // before the gallery opens, so earlier picks do not carry over.
                VideoMakerActivity.imagePaths = new ArrayList<>();
                startActivity(new Intent(getActivity(), GalleryNewActivity.class));

            }
        });

        return this.rootView;
    }

}
