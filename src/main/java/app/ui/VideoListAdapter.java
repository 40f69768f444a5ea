/*
 * Lists saved media files as cards with a thumbnail, a name, a length and buttons to play, share
 * or delete. Each entry in items is a file path String; binding stores it in the shared
 * currentPath field, which formatDuration, the click handlers and the ad-close callbacks all read.
 * Opening an item or pressing play may first show the shared interstitial from AppConfig,
 * rate-limited by a "mytime" timestamp kept through PrefsHelper. It then starts ShareActivity or
 * Video_Play_Activity. Deletion goes through a confirm dialog whose buttons hand off to the
 * VideoItemListener.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.ShareActivity;
import videomedia.rainyphotovideo.Utils.Video_Play_Activity;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public DeleteListener deleteListener;
    /**
     * Overwritten by every bind and click; onAdClosed runs only after the ad closes and uses
     * whatever value the field holds by then.
     */
    public String currentPath;
    /**
     * Recreated on each item or play click and kept so that onAdClosed can write the new timestamp
     * through it.
     */
    public PrefsHelper prefs;
    /**
     * Must hold a String path at every position, because onBindViewHolder casts each entry to
     * String.
     */
    public List<Object> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every position reports type 1, so onCreateViewHolder takes the media card branch; the lookup
     * on items throws only for an out-of-range position.
     */
    @Override
    public int getItemViewType(int position) {
        items.get(position);
        return 1;
    }

    public VideoListAdapter(Activity activity, ArrayList<Object> data, DeleteListener deleteListener) {
        this.activity = activity;
        this.items = data;
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 and any unknown type inflate the media card, and type 3 inflates the native ad
        // layout.
        switch (viewType) {
            case 1:
                // Fall through to the default case for CreatedItem
            default:
                return new VideoHolder(ViewUtils.inflate(parent, R.layout.created_item_new, parent, false));

            case 3:
                // Create and return a holder for the native ad layout
                View nativeAdView = ViewUtils.inflate(parent,
                        R.layout.google_native_banner_creation, parent, false);
                return new AdHolder(nativeAdView);
        }
    }

    /**
     * The cast to VideoHolder holds because getItemViewType returns only type 1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position);

        VideoHolder videoHolder = (VideoHolder) holder;
        // currentPath is set here, before formatDuration runs, because that method reads the field
        // instead of taking a parameter.
        String filePath = (String) items.get(position);
        currentPath = filePath;

        // The name is the text after the last slash: /x/y/clip.mp4 gives clip.mp4, and a path with
        // no slash stays whole because lastIndexOf returns -1.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        // Any path that contains ".jpg" anywhere is labeled VIEW and all others PLAY; the play
        // handler opens Video_Play_Activity in both cases.
        videoHolder.playButton.setText(currentPath.contains(".jpg") ? "VIEW" : "PLAY");
        videoHolder.titleView.setText("" + fileName);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        try {
            // If reading the duration fails, the exception is swallowed and the view is left
            // empty.
            videoHolder.durationView.setText("" + formatDuration());
        } catch (Exception e) {
            videoHolder.durationView.setText("");
        }

        // Glide loads the thumbnail from the path asynchronously, and loading into a recycled
        // holder's ImageView replaces that view's earlier request.
        Glide.with(activity).load(currentPath).into(videoHolder.thumbView);

        // Set up click listeners for various actions
        videoHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete listener must be a VideoItemListener, or this cast throws.
                VideoItemListener handler = (VideoItemListener) deleteListener;
                // The dialog is built on the fragment's activity, not on this adapter's activity
                // field.
                Dialog dialog = new Dialog(handler.listFragment.getActivity(), R.style.UserDialog);
                // 1: window without a title
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.setCancelable(true);
                dialog.show();
                TextView yesView = (TextView) dialog.findViewById(R.id.yestxt);
                TextView noView = (TextView) dialog.findViewById(R.id.notxt);
                // Yes goes to DeleteFileClickListener with the bound position and the dialog, and
                // No goes to DismissClickListener2 with the same dialog.
                yesView.setOnClickListener(new DeleteFileClickListener(handler, position, dialog));
                noView.setOnClickListener(new DismissClickListener2(handler, dialog));
            }
        });

        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time, so the path read here is whatever now
                // sits at that index.
                currentPath = (String) items.get(position);
                prefs = new PrefsHelper(VideoListAdapter.this.activity);
                // This is the current time in epoch seconds minus the saved "mytime": with a
                // current value of 10000 and a saved value of 9950 the gap is 50, which is below
                // the 61-second interval, so the share screen opens with no ad.
                int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) -
                        prefs.getInt2("mytime");

                if (AppConfig.adsEnabled) {
                    if (time >= AppConfig.adIntervalSeconds) {

                        // An ad must have finished loading; if none is ready, the else branch
                        // starts a new load and opens the screen at once.
                        if (AppConfig.interstitialAd != null && AppConfig.interstitialAd.isLoaded()) {
                            // Show the ad only while the app process is at least started
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AppConfig.shareAdPending = true;
                                AppConfig.interstitialAd.show();
                            }
                            // The share screen opens only from onAdClosed(), which also requests
                            // the next ad and stores the current time, restarting the interval.
                            AppConfig.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AppConfig.loadInterstitialAd(activity);
                                    AppConfig.shareAdPending = false;
                                    int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    prefs.putInt("mytime", now);
                                    Intent shareIntent = new Intent(activity, ShareActivity.class);
                                    shareIntent.putExtra("VideoPath", currentPath);
                                    shareIntent.putExtra("filetype", "video");
                                    activity.startActivity(shareIntent);
                                }
                            });
                        } else {
                            // This requests the next ad for later clicks; "mytime" is not updated
                            // here, so the next click past the interval checks for an ad again.
                            AppConfig.loadInterstitialAd(activity);
                            AppConfig.shareAdPending = false;
                            Intent shareIntent = new Intent(VideoListAdapter.this.activity, ShareActivity.class);
                            shareIntent.putExtra("VideoPath", currentPath);
                            shareIntent.putExtra("filetype", "video");
                            activity.startActivity(shareIntent);
                        }
                    } else {
                        // Fewer than adIntervalSeconds seconds have passed since the last closed
                        // ad, so the share screen opens directly.
                        AppConfig.shareAdPending = false;
                        Intent shareIntent = new Intent(VideoListAdapter.this.activity, ShareActivity.class);
                        shareIntent.putExtra("VideoPath", currentPath);
                        shareIntent.putExtra("filetype", "video");
                        activity.startActivity(shareIntent);
                    }
                } else {
                    // With ads turned off, the share screen opens with the same extras as in the
                    // other branches.
                    AppConfig.shareAdPending = false;
                    Intent shareIntent = new Intent(VideoListAdapter.this.activity, ShareActivity.class);
                    shareIntent.putExtra("VideoPath", currentPath);
                    shareIntent.putExtra("filetype", "video");
                    activity.startActivity(shareIntent);
                }
            }
        });

        videoHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPath = (String) items.get(position);
                // The file is scanned into the media store first, and ScanCompletedListener
                // receives this adapter to act once the scan ends.
                MediaScannerConnection.scanFile(activity, new String[]{currentPath},
                        null, new ScanCompletedListener(VideoListAdapter.this));
            }
        });

        videoHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This follows the same ad gate as the item click, but it opens
                // Video_Play_Activity with the path in EXTRA_TEXT.
                currentPath = (String) items.get(position);
                prefs = new PrefsHelper(VideoListAdapter.this.activity);
                int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) -
                        prefs.getInt2("mytime");

                if (AppConfig.adsEnabled) {
                    if (time >= AppConfig.adIntervalSeconds) {
                        if (AppConfig.interstitialAd != null && AppConfig.interstitialAd.isLoaded()) {
                            // Show the ad only while the app process is at least started
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AppConfig.shareAdPending = true;
                                AppConfig.interstitialAd.show();
                            }
                            // As in the item click, the player opens only when the ad closes,
                            // after the next ad has been requested and the current time saved to
                            // "mytime".
                            AppConfig.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AppConfig.loadInterstitialAd(activity);
                                    AppConfig.shareAdPending = false;
                                    int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    prefs.putInt("mytime", now);
                                    Intent videoPlayIntent = new Intent(activity, Video_Play_Activity.class);
                                    videoPlayIntent.putExtra(Intent.EXTRA_TEXT, currentPath);
                                    activity.startActivity(videoPlayIntent);
                                }
                            });
                        } else {
                            // No ad is ready, so the next one is requested without touching
                            // "mytime", and the player opens at once.
                            AppConfig.loadInterstitialAd(activity);
                            AppConfig.shareAdPending = false;
                            Intent videoPlayIntent = new Intent(VideoListAdapter.this.activity, Video_Play_Activity.class);
                            videoPlayIntent.putExtra(Intent.EXTRA_TEXT, currentPath);
                            activity.startActivity(videoPlayIntent);
                        }
                    } else {
                        // The interval has not yet passed, so the player opens with no ad.
                        AppConfig.shareAdPending = false;
                        Intent videoPlayIntent = new Intent(VideoListAdapter.this.activity, Video_Play_Activity.class);
                        videoPlayIntent.putExtra(Intent.EXTRA_TEXT, currentPath);
                        activity.startActivity(videoPlayIntent);
                    }
                } else {
                    // With ads turned off, the player opens directly with the path in EXTRA_TEXT.
                    AppConfig.shareAdPending = false;
                    Intent videoPlayIntent = new Intent(VideoListAdapter.this.activity, Video_Play_Activity.class);
                    videoPlayIntent.putExtra(Intent.EXTRA_TEXT, currentPath);
                    activity.startActivity(videoPlayIntent);
                }
            }
        });
    }

    /**
     * Looks up the card's views once per inflated layout so that binding only fills them in.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public TextView titleView, durationView;
        public ImageView thumbView, deleteView, shareView;
        public LinearLayout cardView;
        public Button playButton;

        public VideoHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);

            durationView = view.findViewById(R.id.duration);
            thumbView = view.findViewById(R.id.ivItemImage);
            deleteView = view.findViewById(R.id.delete);
            shareView = view.findViewById(R.id.share);
            cardView = view.findViewById(R.id.card);
            playButton = view.findViewById(R.id.play);
        }
    }

    //Google Native Ad
    public class AdHolder extends RecyclerView.ViewHolder {
        /**
         * The native ad view found in the google_native_banner_creation layout.
         */
        public UnifiedNativeAdView adView;

        public AdHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    /**
     * Declares no methods; the delete click casts the stored instance to VideoItemListener to
     * reach its fragment.
     */
    public interface DeleteListener {
    }

    /**
     * Reads the length of the file at currentPath with a MediaPlayer that is released right away;
     * MediaPlayer.create returns null when the file can't be opened, so getDuration then throws to
     * the caller.
     */
    public String formatDuration() {
        MediaPlayer player = MediaPlayer.create(activity, Uri.parse(currentPath));
        long i = player.getDuration();
        player.release();
        long v;
        // Milliseconds become whole seconds and are then split: 3725000 ms gives 3725 s, so h is
        // 1, m is 2, s is 5 and the result is "01:02:05", while 125000 ms gives "02:05"; hours are
        // taken modulo 24.
        v = i / 1000;
        long s = v % 60;
        long m = v / 60 % 60;
        long h = v / (60 * 60) % 24;
        // The hours field appears only when it is non-zero, so clips under an hour use the shorter
        // mm:ss form.
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }
}
