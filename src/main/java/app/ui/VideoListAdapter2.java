/*
 * Binds file paths into a list of at most four cards. Each card shows the file name, an mp4
 * duration, the modified day and month, and a thumbnail. The listener must be a
 * DeleteActionHandler: the delete icon casts it to reach the activity, then opens a confirm dialog
 * wired to DeleteConfirmClickListener and DialogDismissClickListener. Tapping a card opens
 * ShareActivity, possibly after an interstitial ad gated by AppConfig and a stored time. The share
 * icon starts a media scan that reports to ScanCompletedListener. selectedPath is shared state:
 * each bind and click rewrites it, and getVideoDuration and the ad callback read it.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.ShareActivity;

public class VideoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list object passed in is shared with its owner; DeleteConfirmClickListener reassigns it
     * to the activity's items after a delete.
     */
    public List<String> videoPaths;
    /**
     * Path of the most recently bound or clicked row; getVideoDuration reads it, so it must be set
     * before that call.
     */
    public String selectedPath;
    public Activity activity;
    /**
     * Must be a DeleteActionHandler, since the delete click casts it to one.
     */
    public ItemActionListener listener;

    public VideoListAdapter2(Activity activity, ArrayList<String> videoPaths, ItemActionListener listener) {
        this.activity = activity;
        this.videoPaths = videoPaths;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item_new_main, parent, false);
        return new VideoViewHolder(v);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public ImageView thumbnailView;
        public TextView titleView;
        public TextView durationView;
        public ImageView deleteButton;
        public ImageView shareButton;
        public TextView countView;
        public CardView cardView;
        public RelativeLayout countLayout;

        public VideoViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            durationView = (TextView) v.findViewById(R.id.duration);
            dateView = (TextView) v.findViewById(R.id.date);
            countView = (TextView) v.findViewById(R.id.txtcount);
            thumbnailView = (ImageView) v.findViewById(R.id.ivItemImage);
            deleteButton = (ImageView) v.findViewById(R.id.delete);
            shareButton = (ImageView) v.findViewById(R.id.share);
            cardView =v.findViewById(R.id.card);
            countLayout=v.findViewById(R.id.relcount);
        }


    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: with 7 paths only rows 0 to 3 are bound, and with 2 paths
        // both are.
        if (videoPaths.size()>=4){

            return 4;
        }else {
            return videoPaths.size();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        // Storing the path in the field is what lets getVideoDuration below read this row's file.
        selectedPath = videoPaths.get(position);
        // The name is everything after the last slash, e.g. /a/b/clip.mp4 gives clip.mp4; a path
        // with no slash gives the whole path, since lastIndexOf returns -1.
        String fileName = selectedPath.substring(selectedPath.lastIndexOf("/")+1);

        videoViewHolder.titleView.setText("" + fileName);
        // This is a substring test, so a path containing .mp4 anywhere counts as a video.
        if (selectedPath.contains(".mp4")){
            videoViewHolder.durationView.setVisibility(View.VISIBLE);
            // Any exception while reading the duration is swallowed, and the duration text is left
            // empty.
            try {
                String dur = getVideoDuration();
                videoViewHolder.durationView.setText("" + dur);
            } catch (Exception e) {
                videoViewHolder.durationView.setText("");
            }

        }else {
            videoViewHolder.durationView.setVisibility(View.GONE);

        }
        File video = new File(selectedPath);
        // lastModified returns 0 for a missing file, which formats as 01/01.
        Date lastModified = new Date(video.lastModified());
        Calendar cal = Calendar.getInstance();
        cal.setTime(lastModified);
        // Setting the zone on the calendar keeps the same instant; the formatter's UTC zone
        // decides the shown day, e.g. a file modified at 23:30 on 5 March at UTC-2 shows 06/03.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date convertedDate = cal.getTime();
        SimpleDateFormat smt = new SimpleDateFormat("dd/MM");
        smt.setTimeZone(TimeZone.getTimeZone("UTC"));
        videoViewHolder.dateView.setText("" + smt.format(convertedDate));
        if (selectedPath.contains(".mp4")){
            // mp4 thumbnails are decoded during the bind call itself; other files are loaded
            // through Glide.
            Bitmap bMap = ThumbnailUtils.createVideoThumbnail(selectedPath, MediaStore.Video.Thumbnails.MINI_KIND);
            videoViewHolder.thumbnailView.setImageBitmap(bMap);

        }else {
            Glide.with(activity).load(selectedPath).into(videoViewHolder.thumbnailView);


        }

        // position is captured as final at bind time and handed to the confirm listener, which
        // uses it against the activity's list.
        videoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DeleteActionHandler handler = (DeleteActionHandler) listener;
                // The dialog is built on the home activity reached through the handler, not on
                // this adapter's activity field.
                Dialog dialog = new Dialog(handler.task.refreshTask.activity, R.style.UserDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.setCancelable(true);
                dialog.show();
                TextView yesText = (TextView) dialog.findViewById(R.id.yestxt);
                TextView noText = (TextView) dialog.findViewById(R.id.notxt);
                yesText.setOnClickListener(new DeleteConfirmClickListener(handler, position, dialog));
                noText.setOnClickListener(new DialogDismissClickListener(handler, dialog));
            }
        });


        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-reading the path points the shared field at this row before the ad callback
                // later reads it.
                selectedPath = videoPaths.get(position);
                Intent share_intent;
                final PrefsHelper prefs = new PrefsHelper(activity);


                // seconds since the ad was last closed
                long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                // The value under mytime is written in seconds by onAdClosed, so this is elapsed
                // seconds, e.g. now 1000 and stored 940 give 60.
                int time_interval = (int) (currentTime - prefs.getInt2("mytime"));
                if (AppConfig.adsEnabled) {
                    // Below the interval no ad is considered and the share screen opens at once.
                    if (time_interval >= AppConfig.adIntervalSeconds) {

                        if (AppConfig.interstitialAd != null && AppConfig.interstitialAd.isLoaded()) {

                            // the ad is only shown while the app is at least started
                            boolean inForeground = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);

                            if (inForeground) {
                                AppConfig.shareAdPending = true;
                                AppConfig.interstitialAd.show();
                            }

                            // On this path the share screen is opened only from onAdClosed, so it
                            // follows the ad's close rather than the tap.
                            AppConfig.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Closing reloads the next ad, clears the pending flag and
                                    // saves the close time, which restarts the interval before the
                                    // share screen opens.
                                    AppConfig.loadInterstitialAd(activity);
                                    AppConfig.shareAdPending = false;

                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    prefs.putInt("mytime", currentTime);

                                    Intent shareIntent = new Intent(activity, ShareActivity.class);
                                    shareIntent.putExtra("VideoPath", selectedPath);
                                    shareIntent.putExtra("filetype", "video");
                                    activity.startActivity(shareIntent);
                                }
                            });
                        } else {
                            // With no loaded ad, a new load is requested and the share screen
                            // opens without waiting for it.
                            AppConfig.loadInterstitialAd(activity);
                            AppConfig.shareAdPending = false;
                            share_intent = new Intent(activity, ShareActivity.class);
                            share_intent.putExtra("VideoPath", selectedPath);
                            share_intent.putExtra("filetype", "video");
                            activity.startActivity(share_intent);
                        }

                    }else{
                        AppConfig.shareAdPending = false;
                        share_intent = new Intent(activity, ShareActivity.class);
                        share_intent.putExtra("VideoPath", selectedPath);
                        share_intent.putExtra("filetype", "video");
                        activity.startActivity(share_intent);
                    }
                }else {
                    AppConfig.shareAdPending = false;
                    share_intent = new Intent(activity, ShareActivity.class);
                    share_intent.putExtra("VideoPath", selectedPath);
                    share_intent.putExtra("filetype", "video");
                    activity.startActivity(share_intent);
                }
            }
        });

        videoViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPath = videoPaths.get(position);
                if (selectedPath.contains(".jpg")) {
                    // Both branches scan the path the same way; ScanCompletedListener gets this
                    // adapter, whose selectedPath was just set to this row.
                    MediaScannerConnection.scanFile(activity, new String[]{selectedPath}, null, new ScanCompletedListener(VideoListAdapter2.this));
                } else {
                    MediaScannerConnection.scanFile(activity, new String[]{selectedPath}, null, new ScanCompletedListener(VideoListAdapter2.this));

                }
            }

        });

    }

    public interface ItemActionListener {
    }

    /**
     * Creates a MediaPlayer for selectedPath only to read its length in milliseconds, then
     * releases it; if create returns null, getDuration throws, and the caller in onBindViewHolder
     * catches it.
     */
    public String getVideoDuration() {
        MediaPlayer mp = MediaPlayer.create(activity, Uri.parse(selectedPath));
        int duration = mp.getDuration();
        mp.release();
        // For example, 3,725,000 ms gives h 1, m 2, s 5 and formats as 01:02:05, while 65,000 ms
        // gives 01:05; hours wrap at 24.
        long s = (duration / 1000) % 60;
        long m = ((duration / (1000 * 60)) % 60);
        long h = ((duration / (1000 * 60 * 60)) % 24);
        String durations = "";
        if (h > 0) {
            durations = String.format("%02d:%02d:%02d", h, m, s);
        } else {
            durations = String.format("%02d:%02d", m, s);
        }
        return durations;
    }
}
