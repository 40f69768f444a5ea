/*
 * Groups the callbacks a playback animator fires for each playback direction.
 */
package app.animation;

public interface Playback {

	interface PlaybackListener {
		void onForwardStarted();
		void onForwardFinished();
		void onReverseStarted();
		void onReverseFinished();
		void onProgress(int progress);
	}
}
