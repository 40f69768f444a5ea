/*
 * Drives playback with one ValueAnimator whose elapsed play time is passed directly as progress
 * and compared with the FrameSequencer's frame count. Update callbacks report progress until that
 * count is reached, then end the animator and report the forward finish. Start and end callbacks
 * choose forward or reverse events from the reversing flag. A cancel saves the play time in
 * pausedAt, and the next start restores it only when reversing is set; that start then clears both
 * fields.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import app.ui.FrameSequencer;

public class PlaybackAnimator implements Playback, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

	/**
	 * Static, so all instances share one animator and each constructor replaces it.
	 */
	public static ValueAnimator animator;
	public FrameSequencer timeline;
	public boolean reversing;
	public long pausedAt;
	public PlaybackListener listener;

	public PlaybackAnimator(FrameSequencer timeline) {
		this.timeline = timeline;
		animator = ValueAnimator.ofInt(0, 1);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(this);
		animator.addListener(this);
		// Make the duration large enough.
		animator.setDuration(Long.MAX_VALUE);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Reverse playback and updates after the animator has stopped report nothing here.
		if (reversing || !animation.isRunning())
			return;

		long currentPlayTime = animation.getCurrentPlayTime();
		if (currentPlayTime >= timeline.totalFrames) {
			// Both listeners are detached around end() so that its onAnimationEnd callback does
			// not fire, leaving onForwardFinished reported once, here; they are reattached
			// afterwards for the next run.
			animator.removeUpdateListener(this);
			animator.removeListener(this);
			animator.end();
			if (listener != null) {
				listener.onForwardFinished();
			}
			animator.addUpdateListener(this);
			animator.addListener(this);
		} else {
			if(listener != null) {
				listener.onProgress((int) currentPlayTime);
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator a) {
		pausedAt = animator.getCurrentPlayTime();
	}

	@Override
	public void onAnimationEnd(Animator a) {
		if (listener != null) {
			if(reversing) {
				listener.onReverseFinished();
			} else {
				listener.onForwardFinished();
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		if (listener != null) {
			if(reversing) {
				listener.onReverseStarted();
			} else {
				listener.onForwardStarted();
			}
		}

		// Listener start events fire before the saved play time is restored. Clearing the flag and
		// saved time makes later starts count as forward unless reversing is set again.
		if (reversing) {
			animator.setCurrentPlayTime(pausedAt);
		}
		reversing = false;
		pausedAt = 0;
	}

}
