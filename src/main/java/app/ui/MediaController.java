/*
 * Drives preview playback. A PlaybackAnimator created in setSource is the clock, and this class,
 * as its listener, passes each event to an optional outer listener, draws a frame on each progress
 * tick through the sequencer's renderer, and keeps an AudioPlayer in step. The state field records
 * the stage, and setState mirrors it into the renderer's ready flag. setSource must come before
 * playClip, reloadPhotos or startPlayback, because they dereference playlist. Errors reach the
 * callback through dispatchError, which can hold them until the renderer is prepared.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.List;

import app.animation.Playback;
import app.animation.PlaybackAnimator;
import app.ui.clip.ClipList;
import app.ui.frames.FrameSource;
import app.ui.render.GLTextureRenderer;
import app.ui.renderer.FrameRenderer;
import media.app.core.res.ResourceProvider;

public class MediaController implements Playback.PlaybackListener {

    public interface PlaybackCallback {
        void onError(MediaController player, int i, int i2);

        void onPrepared(MediaController player);

        void onProgress(MediaController player, float f);
    }

    /**
     * Set by setSource. Its items, frameStore and renderer are read for loading, playback and
     * drawing.
     */
    public FrameSequencer playlist;

    /**
     * When true, a finished forward run restarts from the first clip instead of only stopping the
     * output.
     */
    public boolean repeat;

    /**
     * Changed only through setState after its initial 0; resume acts only on 2, 4 and 5.
     */
    public int state = 0;

    /**
     * If this is null when setSource runs, the sequencer gets no renderer and onProgress draws
     * nothing.
     */
    public FrameRenderer output;

    /**
     * Declared as ExportListener, but every use casts it to AudioPlayer, so it must stay an
     * AudioPlayer.
     */
    public ExportListener player = new AudioPlayer();


    /**
     * dispatchError calls this without a null check; startPlayback checks it before calling
     * dispatchError.
     */
    public PlaybackCallback callback;
    public Playback tracker;
    /**
     * Optional outer listener; each playback event reaches it before this class reacts.
     */
    public Playback.PlaybackListener listener;

    /**
     * Only stores the app resources in the shared ResourceProvider holder; no playback objects are
     * created here.
     */
    public MediaController(Context context) {
        ResourceProvider.Holder.instance.resources = context.getResources();


    }

    /**
     * Starts the shared animator when state is 2, 4 or 5; other states do nothing. Unless the
     * state is 4 (set by onReverseFinished), the playlist is rewound first.
     */
    public void resume() {
        boolean z;
        if (state == 5 || state == 2 || state == 4) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            if (state != 4) {
                this.playlist.rewind();
            }
            boolean reversing = ((PlaybackAnimator) this.tracker).reversing;
            // animator is static on PlaybackAnimator, so every controller shares one clock.
            PlaybackAnimator.animator.start();
        }
    }


    /**
     * Mirrors the state into the renderer: 1, 0 and -1 clear ready, 2 sets it, and 3, 4 and 5
     * leave it as it is. With no renderer, only the field changes.
     */
    public void setState(int i) {
        this.state = i;
        FrameRenderer frameSource = this.output;
        if (frameSource != null) {
            if (i != -1 && i != 0) {
                if (i == 1) {
                    frameSource.ready = false;
                } else if (i == 2) {
                    frameSource.ready = true;
                }
            } else {
                this.output.ready = false;
            }
        }
    }

    /**
     * Reloads every clip in the frame store with a ProcessingCallback reporting back. An empty
     * store reports progress 0.95 to the callback and then calls onLoaded directly. Throws
     * NullPointerException when there is no sequencer or store.
     */
    public void reloadPhotos() {
        FrameSequencer sequencer = this.playlist;
        if (sequencer != null) {
            ClipList clipList = sequencer.frameStore;
            if (clipList != null) {
                int count = clipList.count();
                FrameSequencer currentSequencer = this.playlist;
                if (currentSequencer != null && currentSequencer.frameStore != null) {
                    // State 1 clears the renderer's ready flag while loading.
                    setState(1);

                    this.playlist.frameStore.listener = new ProcessingCallback(this);
                    ClipList store = this.playlist.frameStore;
                    // The limit equals the count, so the loop below starts every item: with 3
                    // clips, get(0), get(1) and get(2) each load.
                    store.loadLimit = count;
                    store.failedItems.clear();
                    int size = store.count();
                    int i = 0;
                    if (size == 0) {
                        ClipList.FrameStoreListener storeListener = store.listener;
                        if (storeListener != null) {
                            ProcessingCallback processingCallback = (ProcessingCallback) storeListener;
                            MediaController controller = processingCallback.owner;
                            PlaybackCallback ownerCallback = controller.callback;
                            if (ownerCallback != null) {
                                ownerCallback.onProgress(controller, 0.95f);
                            }
                            ((ProcessingCallback) store.listener).onLoaded(store, 0, null);
                        }
                    } else {
                        // Cached entries return to the queue and the cache is emptied, so each
                        // item reloads; progress restarts at 0.
                        store.queue.addAll(store.cache.keySet());
                        store.cache.clear();
                        store.progress.set(0);
                        while (i < store.count() && i < count) {
                            store.get(i).load(2, store);
                            i++;
                        }
                    }
                } else {
                    throw new NullPointerException("PhotoSource is null!");
                }
            } else {
                throw new NullPointerException("PhotoSource is null!");
            }
        } else {
            throw new NullPointerException("PhotoSource is null!");
        }
    }


    @Override
    public void onForwardStarted() {
        Playback.PlaybackListener playbackListener = this.listener;
        if (playbackListener != null) {
            playbackListener.onForwardStarted();
        }


        ((AudioPlayer) this.player).play();
        setState(3);
    }


    @Override
    public void onReverseStarted() {
        Playback.PlaybackListener playbackListener = this.listener;
        if (playbackListener != null) {
            playbackListener.onReverseStarted();
        }
        ((AudioPlayer) this.player).play();
        setState(3);
    }


    @Override
    public void onReverseFinished() {
        Playback.PlaybackListener playbackListener = this.listener;
        if (playbackListener != null) {
            playbackListener.onReverseFinished();
        }
        // Audio is paused, not reset, and state 4 makes resume skip the rewind.
        AudioPlayer audioPlayer = (AudioPlayer) this.player;
        if (audioPlayer.isPlaying()) {
            audioPlayer.player.pause();
        }
        setState(4);
    }


    @Override
    public void onProgress(int i) {
        Playback.PlaybackListener playbackListener = this.listener;
        if (playbackListener != null) {
            playbackListener.onProgress(i);
        }
        FrameSequencer sequencer = this.playlist;
        if (sequencer != null) {
            FrameRenderer videoOutput = sequencer.renderer;
            if (videoOutput != null) {

                videoOutput.drawFrame(i);
            }

        }
    }


    @Override
    public void onForwardFinished() {
        Playback.PlaybackListener playbackListener = this.listener;
        if (playbackListener != null) {
            playbackListener.onForwardFinished();
        }

        // A stopped MediaPlayer must be prepared again before it can play, so audio is stopped,
        // re-prepared and seeked to 0.
        AudioPlayer audioPlayer = (AudioPlayer) this.player;
        if (audioPlayer.isPlaying()) {
            audioPlayer.player.stop();
            try {
                audioPlayer.player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioPlayer.player.seekTo(0);
        }

        setState(5);
        // With repeat on, a renderer that is not a GLTextureRenderer, or one still rendering, is
        // stopped first, and a PlayerCallbackAdapter takes over after the stop. An idle
        // GLTextureRenderer goes straight to playClip.
        if (this.repeat) {
            FrameRenderer renderer = this.output;
            if (!(renderer instanceof GLTextureRenderer) || ((GLTextureRenderer) renderer).rendering) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                Handler handler = new Handler();
                this.output.stopCallback = new PlayerCallbackAdapter(this, handler);
                this.output.stop();
                return;
            }
            playClip();
            return;
        }
        this.output.stop();
    }

    /**
     * Loads the first clip. Once it reports loaded, the one-shot listener removes itself, sets
     * state 2 and calls resume, which rewinds and starts the clock. Does nothing for an empty
     * playlist.
     */
    public final void playClip() {
        List list = this.playlist.items;
        if (list != null && list.size() != 0) {
            setState(1);
            final FrameSource mediaClip = (FrameSource) list.get(0);
            mediaClip.loadListener = new FrameSource.LoadListener() {
                @Override
                public void onLoaded(boolean z) {
                    mediaClip.loadListener = null;
                    MediaController.this.setState(2);
                    MediaController.this.resume();
                }
            };
            mediaClip.load();
        }
    }


    public void setSource(FrameSequencer sequencer) {
        // Before the swap, the old sequencer's items are handed to the output as previousItems.
        FrameSequencer oldTimeline = this.playlist;
        if (oldTimeline != null) {
            FrameRenderer oldOutput = this.output;
            if (oldOutput != null) {
                List oldItems = oldTimeline.items;
                ((FrameRenderer) oldOutput).previousItems = oldItems;
            }
        }

        // State resets to 0, which clears the renderer's ready flag; a new PlaybackAnimator for
        // this sequencer then reports to this controller.
        setState(0);
        this.playlist = sequencer;
        PlaybackAnimator playbackAnimator = new PlaybackAnimator(sequencer);
        this.tracker = playbackAnimator;
        playbackAnimator.listener = this;

        FrameRenderer frameSource = this.output;
        if (frameSource != null) {
            FrameSequencer currentSequencer = this.playlist;
            if (currentSequencer != null) {
                // Links both ways: the sequencer gets the renderer that onProgress draws with, and
                // the renderer gets the sequencer.
                currentSequencer.renderer = frameSource;
                frameSource.setSequencer(currentSequencer);
            }
        }

        this.repeat = this.repeat;

    }


    /**
     * Saves the animator's current play time in pausedAt and cancels it, using reversing as the
     * marker; if reversing is already true, nothing changes.
     */
    public void pauseTracking() {
        Playback playback = this.tracker;
        if (playback != null) {
            PlaybackAnimator playbackAnimator = (PlaybackAnimator) playback;
            if (!playbackAnimator.reversing) {
                playbackAnimator.reversing = true;
                playbackAnimator.pausedAt = PlaybackAnimator.animator.getCurrentPlayTime();
                PlaybackAnimator.animator.cancel();
            }
        }
    }

    /** Moves the playback clock to ms; playback started later goes on from there. */
    public void seekTo(int ms) {
        Playback playback = this.tracker;
        if (playback != null) {
            PlaybackAnimator playbackAnimator = (PlaybackAnimator) playback;
            playbackAnimator.pausedAt = ms;
            PlaybackAnimator.animator.setCurrentPlayTime(ms);
        }
        AudioPlayer audioPlayer = (AudioPlayer) this.player;
        try {
            // Audio is seeked after the clock. An IllegalStateException from a player in the wrong
            // state is printed, not thrown.
            audioPlayer.player.seekTo(ms);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** The update interval of the playback clock, in ms. */
    public void setInterval(int ms) {
        // setFrameDelay is a process-wide ValueAnimator setting, so it affects every animator in
        // the app, not just this clock.
        ValueAnimator.setFrameDelay(ms);
    }

    /**
     * Resets the player, loads the new audio and prepares it synchronously; an IOException leaves
     * the player unprepared and is only printed.
     */
    public void setDataSource(Context context, Uri uri) {

        AudioPlayer audioPlayer = (AudioPlayer) this.player;
        try {
            audioPlayer.player.reset();
            audioPlayer.player.setDataSource(context, uri);
            audioPlayer.player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lock makes the prepared check and the pendingTask store one step against the renderer. A
     * second error arriving before preparation replaces the first waiting one.
     */
    public final void dispatchError(final int i, final int i2) {
        FrameRenderer frameSource = this.output;
        if (frameSource instanceof FrameRenderer) {
            FrameRenderer renderer = (FrameRenderer) frameSource;
            FrameRenderer.OnPreparedTask task = new FrameRenderer.OnPreparedTask() {

                @Override
                public void run() {
                    callback.onError(MediaController.this, i, i2);
                }
            };
            // runs now if the renderer is prepared, otherwise once it is
            synchronized (renderer.lock) {
                if (renderer.prepared) {
                    this.callback.onError(this, i, i2);
                } else {
                    renderer.pendingTask = task;
                }
            }
        } else {
            this.callback.onError(this, i, i2);
        }
    }

    /**
     * Loads the first clip and lets ProcessFinishListener handle the two codes. With no clips, the
     * state becomes 2 and, if a callback exists, the codes go to dispatchError instead.
     */
    public static void startPlayback(MediaController videoEditor, int i, int i2) {
        List list = videoEditor.playlist.items;
        if (list == null || list.size() < 1) {
            videoEditor.setState(2);
            if (videoEditor.callback != null) {
                videoEditor.dispatchError(i, i2);
                return;
            }
            return;
        }
        FrameSource firstClip = (FrameSource) list.get(0);
        firstClip.loadListener = new ProcessFinishListener(videoEditor, firstClip, i, i2);
        firstClip.load();
    }


}
