/*
 * Turns a list of media file paths into rows that show the file name, its duration and four
 * controls. Tapping a row opens ShareActivity with the path and filetype "audio", and the play
 * button opens AudioPlayerActivity. Both go through the same interstitial gate, which may show a
 * loaded ad first and then open the screen from onAdClosed. The share button rescans the file with
 * the media scanner. The delete button opens a confirm dialog served by DeleteConfirmListener and
 * DismissOnClickListener. The selectedPath field is shared by all of these and is overwritten on
 * each bind and each click.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.ShareActivity;
import videomedia.rainyphotovideo.Utils.VideoTrim.AudioPlayerActivity;

public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Last path bound or clicked. formatDuration reads it, and the ad-closed callbacks read it
     * when they fire, so it holds whichever row set it last by then.
     */
    public String selectedPath;
    /**
     * Created anew on each row or play click; the ad-closed callback uses the instance made by
     * that click.
     */
    public PrefsHelper prefs;
    /**
     * Holds path strings: onBindViewHolder and every click handler cast each entry to String.
     */
    public List<Object> items;
    /**
     * Read only by the delete handler, which needs its listFragment.
     */
    public ItemActionListener listener;

    /**
     * Declares no methods; it only types the listener passed to the constructor.
     */
    public interface ItemActionListener {
    }

    public AudioAdapter(Activity activity, ArrayList<Object> items, ItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        items.get(i);
        // Every row has the same type, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        String selectedPath2 = (String) items.get(position);
        // The field must be set before formatDuration runs, because that method reads selectedPath
        // rather than taking a parameter.
        this.selectedPath = selectedPath2;
        // Keeps the text after the last slash: "/music/song.mp3" gives "song.mp3". A path with no
        // slash stays whole, since lastIndexOf returns -1 and the substring starts at 0.
        final String title = selectedPath2.substring(selectedPath2.lastIndexOf("/") + 1);
        // Any path containing ".jpg" gets the VIEW label and others get PLAY; only the label
        // differs, and the click handler is the same.
        if (this.selectedPath.contains(".jpg"))
            audioViewHolder.playButton.setText("VIEW");
        else
            audioViewHolder.playButton.setText("PLAY");
        audioViewHolder.titleText.setText("" + title);
        new AlertDialog.Builder(activity);
        // If reading the duration throws, the duration text is left empty.
        try {
            audioViewHolder.durationText.setText("" + formatDuration());
        } catch (Exception e) {
            audioViewHolder.durationText.setText("");
        }
        // Each handler below captures the position given at bind time and reads items at that
        // index when clicked.
        audioViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be an AudioItemListener, or this cast throws.
                AudioItemListener itemListener = (AudioItemListener) AudioAdapter.this.listener;
                // The dialog is built on the fragment's activity, taken from the listener, not on
                // this adapter's activity.
                Dialog dialog = new Dialog(itemListener.listFragment.getActivity(), R.style.UserDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_audio_dialog);
                dialog.setCancelable(true);
                dialog.show();
                TextView yesText = (TextView) dialog.findViewById(R.id.yestxt);
                TextView noText = (TextView) dialog.findViewById(R.id.notxt);
                // Yes deletes the entry and refreshes the list through the fragment; no only
                // closes the dialog.
                yesText.setOnClickListener(new DeleteConfirmListener(itemListener, position, dialog));
                noText.setOnClickListener(new DismissOnClickListener(itemListener, dialog));
            }
        });
        audioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioAdapter.this.selectedPath = (String) items.get(position);
                prefs = new PrefsHelper(AudioAdapter.this.activity);
                // Seconds since the time stored under "mytime". With 1000 stored and the clock at
                // 1090 s, elapsed is 90, which passes an interval of 60.
                int elapsed = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt2("mytime");
                Intent intent;
                // Each branch opens the share screen at once, except a loaded ad, where the screen
                // opens from onAdClosed instead.
                if (AppConfig.adsEnabled) {
                    if (elapsed >= AppConfig.adIntervalSeconds) {
                        InterstitialAd interstitialAd = AppConfig.interstitialAd;
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            // the ad is shown only while the app is in the foreground
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                // Set true just before show; every other branch and onAdClosed set
                                // it back to false.
                                AppConfig.shareAdPending = true;
                                AppConfig.interstitialAd.show();
                            }
                            // setAdListener replaces any earlier listener on the shared ad, so the
                            // most recent click decides where onAdClosed navigates.
                            AppConfig.interstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {
                                    // Requests the next ad for later clicks and records the close
                                    // time, which restarts the interval count.
                                    AppConfig.loadInterstitialAd(AudioAdapter.this.activity);
                                    AppConfig.shareAdPending = false;
                                    int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    prefs.putInt("mytime", now);
                                    Intent intent = new Intent(AudioAdapter.this.activity, ShareActivity.class);
                                    intent.putExtra("VideoPath", AudioAdapter.this.selectedPath);
                                    intent.putExtra("filetype", "audio");
                                    AudioAdapter.this.activity.startActivity(intent);
                                }
                            });
                            // Returning skips the immediate start below, so navigation waits for
                            // onAdClosed.
                            return;
                        }
                        // No loaded ad: one is requested for next time, and the screen opens
                        // without waiting.
                        AppConfig.loadInterstitialAd(AudioAdapter.this.activity);
                        AppConfig.shareAdPending = false;
                        intent = new Intent(AudioAdapter.this.activity, ShareActivity.class);
                    } else {
                        AppConfig.shareAdPending = false;
                        intent = new Intent(AudioAdapter.this.activity, ShareActivity.class);
                    }
                } else {
                    AppConfig.shareAdPending = false;
                    intent = new Intent(AudioAdapter.this.activity, ShareActivity.class);
                }
                intent.putExtra("VideoPath", AudioAdapter.this.selectedPath);
                intent.putExtra("filetype", "audio");
                AudioAdapter.this.activity.startActivity(intent);
            }
        });
        audioViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AudioAdapter.this.selectedPath = (String) items.get(position);
                Activity activity = AudioAdapter.this.activity;
                String str = AudioAdapter.this.selectedPath;
                // The file is rescanned first. ScanCompletedListener receives this adapter and
                // runs when the scan completes, so nothing else follows here.
                MediaScannerConnection.scanFile(activity, new String[]{str}, null, new ScanCompletedListener(AudioAdapter.this));
            }
        });
        // Same ad gate as the row click, but the target is AudioPlayerActivity and the path goes
        // in the standard text extra.
        audioViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioAdapter.this.selectedPath = (String) items.get(position);
                prefs = new PrefsHelper(AudioAdapter.this.activity);
                int elapsed = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt2("mytime");
                Intent intent;
                if (AppConfig.adsEnabled) {
                    if (elapsed >= AppConfig.adIntervalSeconds) {
                        InterstitialAd interstitialAd = AppConfig.interstitialAd;
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            // the ad is shown only while the app is in the foreground
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                AppConfig.shareAdPending = true;
                                AppConfig.interstitialAd.show();
                            }
                            AppConfig.interstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {
                                    AppConfig.loadInterstitialAd(AudioAdapter.this.activity);
                                    AppConfig.shareAdPending = false;
                                    int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // Writes the same "mytime" key as the row click, so both gates
                                    // share one interval.
                                    prefs.putInt("mytime", now);

                                    Intent intent = new Intent(AudioAdapter.this.activity, AudioPlayerActivity.class);
                                    intent.putExtra("android.intent.extra.TEXT", AudioAdapter.this.selectedPath);
                                    AudioAdapter.this.activity.startActivity(intent);
                                }
                            });
                            return;
                        }
                        AppConfig.loadInterstitialAd(AudioAdapter.this.activity);
                        AppConfig.shareAdPending = false;
                        intent = new Intent(AudioAdapter.this.activity, AudioPlayerActivity.class);
                    } else {
                        AppConfig.shareAdPending = false;
                        intent = new Intent(AudioAdapter.this.activity, AudioPlayerActivity.class);
                    }
                } else {
                    AppConfig.shareAdPending = false;
                    intent = new Intent(AudioAdapter.this.activity, AudioPlayerActivity.class);
                }

                intent.putExtra("android.intent.extra.TEXT", AudioAdapter.this.selectedPath);
                AudioAdapter.this.activity.startActivity(intent);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView adds them
        // itself.
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.created_item_audio, parent, false));
    }

    /**
     * Opens selectedPath with MediaPlayer to get its length in ms, releases the player and formats
     * the length. If create fails and returns null, getDuration throws, and the caller catches
     * that.
     */
    public String formatDuration() {


        MediaPlayer mp = MediaPlayer.create(activity, Uri.parse(selectedPath));
        int duration = mp.getDuration();

        mp.release();
        // Integer division drops leftover ms: 3725400 ms gives 3725 s, which splits into 1 h, 2
        // min and 5 s and formats as "01:02:05".
        long totalSecs = duration / 1000;
        long seconds = totalSecs % 60;
        long minutes = (totalSecs / 60) % 60;
        // Hours wrap at 24, so 90000 s (25 h) shows as "01:00:00".
        long hours = (totalSecs / 3600) % 24;

        String durationStr = "";

        // Under an hour, only minutes and seconds show: 125000 ms gives "02:05".
        if (hours > 0) {
            durationStr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            durationStr = String.format("%02d:%02d", minutes, seconds);
        }

        return durationStr;


    }


    /**
     * Holds one row's views, found once per inflated row, so binding only sets text and listeners.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView durationText;
        public ImageView thumbnail;
        public ImageView deleteButton;
        public LinearLayout cardLayout;
        public Button playButton;
        public ImageView shareButton;

        public AudioViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.title);
            this.durationText = itemView.findViewById(R.id.duration);
            this.thumbnail = itemView.findViewById(R.id.ivItemImage);
            this.deleteButton = itemView.findViewById(R.id.delete);
            this.shareButton = itemView.findViewById(R.id.share);
            this.cardLayout = itemView.findViewById(R.id.card);
            this.playButton = itemView.findViewById(R.id.play);
        }
    }


}
