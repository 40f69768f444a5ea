/*
 * Lists downloadable frames and lets the user fetch a frame image and apply it to the video
 * preview. Each bind builds a cache path from the files directory, the item label and the current
 * video size, then shows the downloaded badge or the download button depending on whether that
 * file exists. The button downloads the item's path URL to that file through PRDownloader, with
 * listeners that drive the row's progress views. The badge decodes the saved PNG and sets it on
 * VideoMakerActivity.frameView.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.downloader.DownloadRequest;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.editor.VideoListFragment;
import app.util.ViewUtils;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Typed as Object, but each element is cast to ItemInfo when bound, so any other type fails
     * with ClassCastException.
     */
    public ArrayList<Object> items;
    public FrameListAdapter.FrameListener listener;
    /**
     * Video size with colons turned into underscores; it is recomputed on every bind and shared by
     * all rows.
     */
    public String frameKey;
    /**
     * Overwritten on every bind, so it reflects only the most recently bound row.
     */
    public File cacheFile;

    public class FrameListViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CircleProgressBar progressBar;
        public RelativeLayout downloadedBadge, downloadButton;
        public CardView cardView;

        public FrameListViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.imgframe);
            this.downloadedBadge = (RelativeLayout) itemView.findViewById(R.id.downloaded);
            this.downloadButton = (RelativeLayout) itemView.findViewById(R.id.download);
            this.cardView = (CardView) itemView.findViewById(R.id.card);
            this.progressBar = (CircleProgressBar) itemView.findViewById(R.id.donut_progress);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = ViewUtils.inflate(parent, R.layout.frame_item, parent, false);
        return new FrameListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FrameListAdapter.FrameListViewHolder viewHolder = (FrameListAdapter.FrameListViewHolder) holder;
        final ItemInfo item = (ItemInfo) items.get(position);
        // Cells are screen width / 4.5 square: a 1080 px screen gives 240 px.
        viewHolder.cardView.getLayoutParams().width = (int) ((double) AppConfig.screenWidth / 4.5);
        viewHolder.cardView.getLayoutParams().height = (int) ((double) AppConfig.screenWidth / 4.5);

        // A size such as 1:1 becomes 1_1, so an item labelled Rain is cached as Rain1_1.png under
        // FrameVideo.
        frameKey = VideoMakerActivity.videoSize.replace(":", "_");
        Glide.with(context).load(item.description).into(viewHolder.image);
        cacheFile = new File(new StringBuilder().append(context.getFilesDir()).append("/FrameVideo/").append(item.label).append(frameKey).append(".png").toString());
        // There is one file per label and size, so after the video size changes a row shows the
        // button again until the frame for that size is downloaded.
        if (cacheFile.exists()) {
            viewHolder.downloadedBadge.setVisibility(View.VISIBLE);
            viewHolder.downloadButton.setVisibility(View.GONE);
        } else {
            viewHolder.downloadedBadge.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
        }

        viewHolder.progressBar.setVisibility(View.GONE);

        viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameListAdapter adapter = FrameListAdapter.this;
                Context context = adapter.context;
                // Reads the adapter's frameKey at click time, which holds the size from the most
                // recent bind rather than from this row's bind.
                String fileName = item.label + FrameListAdapter.this.frameKey;
                String url = item.path;
                RelativeLayout downloadedBadge = viewHolder.downloadedBadge;
                RelativeLayout downloadButton = viewHolder.downloadButton;
                CircleProgressBar progressBar = viewHolder.progressBar;
                PRDownloader.initialize(context, PRDownloaderConfig.newBuilder().build());
                PRDownloaderConfig.Builder configBuilder = PRDownloaderConfig.newBuilder();
                configBuilder.setDatabaseEnabled(true);
                PRDownloader.initialize(context, configBuilder.build());
                String dirPath = context.getFilesDir() + "/FrameVideo/";
                String fullName = fileName + ".png";
                // Stops before downloading if label and size resolve outside FrameVideo, for
                // example a label with ../ segments.
                if (!isInsideDir(dirPath, fullName)) {
                    return;
                }
                // Listeners are attached before start so that start, pause and progress events
                // reach this row's views; start takes the completion listener.
                DownloadRequest request = PRDownloader.download(url, dirPath, fullName).build();
                request.setOnStartOrResumeListener(new FrameDownloadStartListener(adapter, downloadedBadge, downloadButton, progressBar));
                request.setOnPauseListener(new PlayerLifecycleListener(adapter));
                request.setOnProgressListener(new ProgressBarUpdater(adapter, progressBar));
                request.start(new FrameDownloadListener(adapter));
            }
        });

        viewHolder.downloadedBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameListener frameListener = FrameListAdapter.this.listener;
                int index = position;
                // The listener is cast to VideoListFragment, so any other FrameListener
                // implementation fails here with ClassCastException.
                VideoListFragment fragment = (VideoListFragment) frameListener;
                // The frame is looked up in the category list for the fragment's tab, not in
                // items, using this row's bound position.
                ItemInfo frame = (ItemInfo) VideoMakerActivity.categoryData.get(fragment.tabIndex).get(index);
                // Recomputed here rather than taken from frameKey, so the path matches the video
                // size at click time.
                String size = VideoMakerActivity.videoSize.replace(":", "_");
                // decodeFile returns null for a missing or unreadable file. The null is stored in
                // AppConfig.placeholderBitmap and clears the frame image.
                Bitmap bitmap = AppConfig.placeholderBitmap = BitmapFactory.decodeFile(String.valueOf(new File(fragment.getContext().getFilesDir()
                        + "/FrameVideo/" + frame.label + size + ".png")));
                VideoMakerActivity.frameView.setImageBitmap(bitmap);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Resolves both paths canonically, which collapses .. segments and follows symlinks, and
     * accepts the file only if it lies under the directory. The trailing separator keeps a sibling
     * such as FrameVideoX from matching. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dirPath, String fileName) {
        try {
            String base = new File(dirPath).getCanonicalPath() + File.separator;
            String target = new File(dirPath, fileName).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Callback for a finished download; onDownloadComplete is its only method.
     */
    public interface FrameListener {
        void onDownloadComplete();
    }


    public FrameListAdapter(Context context, ArrayList<Object> items, FrameListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
}
