/*
 * Shows the activity's transitionList with an image, a label and a check mark on
 * selectedTransitionIndex. A tap records the selection, passes the transition to the listener cast
 * to VideoSaveController, and redraws the list. It then restarts the preview: video, GL view and
 * the shared PlaybackAnimator resume, and the photo strip reloads from imagePaths and scrolls to
 * the start. Finally it reschedules the frame and progress tasks, sets the seek bar and end time
 * from FrameSequencer.lastTotal, hides the play button and attaches a PlaybackAnimatorListener.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.PlaybackAnimator;
import app.ui.editor.PlayerCallback;
import app.ui.editor.SettingsChangedEvent;
import app.ui.picker.SelectedImageAdapter;
import app.util.ViewUtils;

import java.util.ArrayList;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class TransferAdapter extends RecyclerView.Adapter {
    public final VideoMakerActivity activity;
    public final PlayerCallback listener;

    @Override
    public int getItemCount() {
        return this.activity.transitionList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.transfer_img);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.transfer_txt);
        ImageView checkView = (ImageView) holder.itemView.findViewById(R.id.transfer_check);
        final SettingsChangedEvent transitionItem = this.activity.transitionList.get(i);
        // Only the selected row shows its check (0, VISIBLE); every other row gets GONE (8).
        checkView.setVisibility(this.activity.selectedTransitionIndex == i ? 0 : 8);
        imageView.setImageResource(transitionItem.imageRes);
        textView.setText(transitionItem.label);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransferAdapter.this.activity.selectedTransitionIndex = i;
                // Without a listener the selection still moves and playback still restarts, but
                // the transition itself is not applied.
                if (TransferAdapter.this.listener != null) {
                    ((VideoSaveController) TransferAdapter.this.listener).applySettings(transitionItem);
                }
                TransferAdapter.this.activity.transferAdapter.notifyDataSetChanged();
                VideoMakerActivity videoMakerActivity = TransferAdapter.this.activity;
                if (videoMakerActivity == null) {
                    throw null;
                }
                // Restart playback from the first image with the chosen transition
                videoMakerActivity.frameDelay = FrameSequencer.lastTotal / VideoMakerActivity.imagePaths.size();
                videoMakerActivity.controller.resumeVideo();
                videoMakerActivity.glTextureView.onResume();
                PlaybackAnimator.animator.resume();
                SelectedImageAdapter selectedImageAdapter = videoMakerActivity.photoAdapter;
                ArrayList<String> arrayList = VideoMakerActivity.imagePaths;
                if (selectedImageAdapter == null) {
                    throw null;
                }
                // The adapter ends up holding the activity's shared imagePaths list itself, not a
                // copy.
                selectedImageAdapter.imagePaths = new ArrayList<>();
                selectedImageAdapter.imagePaths = arrayList;
                selectedImageAdapter.notifyDataSetChanged();
                VideoMakerActivity.photoRecycler.smoothScrollToPosition(0);

                // Pending ticks are removed before reposting so each task chain runs once instead
                // of doubling up. The first frame then waits one frameDelay, while progress starts
                // after 1 ms.
                videoMakerActivity.progressHandler.removeCallbacks(videoMakerActivity.progressTask);
                videoMakerActivity.frameHandler.removeCallbacks(videoMakerActivity.frameTask);
                videoMakerActivity.frameHandler.postDelayed(videoMakerActivity.frameTask, videoMakerActivity.frameDelay);
                videoMakerActivity.progressHandler.postDelayed(videoMakerActivity.progressTask, 1);
                // The seek bar maximum and the end-time label both come from lastTotal, so
                // progress values share its unit.
                videoMakerActivity.seekBar.setMax(FrameSequencer.lastTotal);
                videoMakerActivity.endTimeText.setText(ViewUtils.newStringBuilder("").append(VideoMakerActivity.formatTime(FrameSequencer.lastTotal)).toString());
                // Hiding the play button (GONE) is the state PlaybackAnimatorListener checks
                // before showing it again and rewinding at the end.
                videoMakerActivity.playPauseView.setVisibility(8);
                ValueAnimator valueAnimator = PlaybackAnimator.animator;
                if (valueAnimator != null) {
                    // Each tap adds another listener to the shared animator, and listeners added
                    // by earlier taps stay attached.
                    valueAnimator.addListener(new PlaybackAnimatorListener(videoMakerActivity));
                }
            }
        });
    }

    public TransferAdapter(VideoMakerActivity videoMakerActivity, PlayerCallback playerCallback) {
        this.activity = videoMakerActivity;
        this.listener = playerCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecyclerView.ViewHolder(ViewUtils.inflate(viewGroup, R.layout.transfer_item, viewGroup, false)) {};
    }
}
