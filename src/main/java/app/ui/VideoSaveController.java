/*
 * Drives the video editor's preview and export. saveVideo pauses playback and shows a
 * non-cancelable progress dialog with a native ad. It then picks an output folder and a
 * time-stamped file name, configures a VideoExporter, builds a separate sequencer and renderer for
 * export, and adds the overlay bitmap. Finally it loads the first frame source, whose
 * ExportPrepareListener holds the exporter and an ExportParams that receives progress and finish.
 * startVideoCreation and applySettings rebuild the sequencer and hand it to the static
 * MediaController, and setFilter maps a FilterItem to an effect on the preview renderer.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.animation.Playback;
import app.ui.clip.ClipList;
import app.ui.clip.FrameItemSource;
import app.ui.editor.EditorCallback;
import app.ui.editor.FilterItem;
import app.ui.editor.PlayerCallback;
import app.ui.editor.SettingsChangedEvent;
import app.ui.export.ExportPrepareListener;
import app.ui.export.VideoExporter;
import app.ui.filter.ColorFilterEffect;
import app.ui.filter.FilterEffect;
import app.ui.filter.LutFilterEffect;
import app.ui.filter.NoFilterEffect;
import app.ui.filter.SoftFilterEffect;
import app.ui.filter.VintageFilterEffect;
import app.ui.render.GLTextureRenderer;
import app.ui.source.BitmapOverlay;
import app.ui.frames.FrameSource;
import app.texture.TextureRenderer;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoSaveController implements EditorCallback, Playback.PlaybackListener, PlayerCallback {

    /**
     * Every use casts this to VideoMakerActivity, so it must be one.
     */
    public MediaCallback activity;

    /**
     * Static, so every instance shares one player. startVideoCreation, pauseVideo and resumeVideo
     * allow it to be null, while applySettings and saveVideo use it without a check.
     */
    public static MediaController mediaController;
    /**
     * Preview renderer: setFilter writes its filter, and saveVideo builds the export renderer from
     * it.
     */
    public GLTextureRenderer renderer;
    /**
     * saveVideo and applySettings read its frameStore, so startVideoCreation must have built it
     * first.
     */
    public FrameSequencer currentTask;
    /**
     * Quality passed to TaskFactory for every rebuild and for the export sequencer; applySettings
     * replaces it.
     */
    public TaskFactory.QualityLevel outputQuality = AppConfig.layoutDirection;

    /**
     * These three views live in the save dialog and are bound anew by each saveVideo call.
     */
    public TextView progressText;
    public CircleProgressBar progressBar;
    public RelativeLayout adContainer;

    /**
     * 0 means no progress has been reported yet; the back-key confirm refuses to leave the save
     * while it is 0.
     */
    public int progressPercent = 0;

    /**
     * Chosen music. When it is non-null, export reads Temp.mp3 from the app files dir and the
     * player gets it as a data source.
     */
    public Uri videoUri;

    public void saveVideo() {
        // Pauses the preview first, so preview playback and export do not run together.
        mediaController.pauseTracking();

        final Dialog dialog = new Dialog((VideoMakerActivity) activity, R.style.saveDialog);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.save_dialog);
        // Back cannot dismiss it; the key listener below handles keys instead.
        dialog.setCancelable(false);
        ((VideoMakerActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
        // These lookups work on the content set above, even though showing is posted to the UI
        // thread.
        progressText = (TextView) dialog.findViewById(R.id.progress);
        progressBar = (CircleProgressBar) dialog.findViewById(R.id.progressBar);
        adContainer = dialog.findViewById(R.id.relative_medium_ads);
        // The ad fills the dialog's container while the export runs.
        loadNativeAd((VideoMakerActivity) activity, adContainer);

        // Handed to ExportParams as its startTime.
        long beginTime = System.currentTimeMillis();
        VideoExporter exporter = new VideoExporter((VideoMakerActivity) activity);
        String audioPath = null;

        VideoMakerActivity activity = (VideoMakerActivity) this.activity;
        File outputFile = null;

        // Output folder under external storage, named by the folder_name string resource.
        File file = new File(Environment.getExternalStorageDirectory(), "" + activity.getResources().getString(R.string.folder_name));

        if (!file.exists()) {
            // The result of mkdirs is not checked; the exists test below decides where the file
            // goes.
            file.mkdirs();
        }


        // If the folder still does not exist, the video is written to the app's cache dir instead.
        if (file.exists()) {
            outputFile = file;
        } else {
            outputFile = ((VideoMakerActivity) activity).getCacheDir();
        }


        String format = "Video_%s.mp4";
        // The pattern gives month, day, hour, minute and second, so file names are unique only to
        // the second.
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HHmmss");
        String timestamp = sdf.format(Long.valueOf(System.currentTimeMillis()));
        File videoFile = new File(outputFile, String.format(format, timestamp));

        GLTextureView glTextureView = ((VideoMakerActivity) this.activity).glTextureView;
        int bitRate = VideoMakerActivity.bitRate;
        // Output width and height are taken from AppConfig, the same values used for the overlay
        // rect further down.
        int videoWidth = AppConfig.outputWidth;
        int videoHeight = AppConfig.outputHeight;
        String outputPath = videoFile.getAbsolutePath();
        // The output size comes from AppConfig.outputWidth and outputHeight. The overlay rectangle
        // below reads the same two values, so they must stay in step.
        exporter.width = videoWidth;
        exporter.height = videoHeight;
        exporter.bitRate = bitRate;
        exporter.frameRate = 30;
        exporter.mode = 1;
        exporter.outputPath = outputPath;
        // Checked just before export starts; if this flag is false, saveVideo throws.
        exporter.configured = true;


        // Export gets its own sequencer, built from the preview's frames and the current quality.
        FrameSequencer task = TaskFactory.createTask(currentTask.frameStore, this.outputQuality);
        // A new renderer is built from the preview renderer and given the export sequencer.
        GLTextureRenderer renderer = new GLTextureRenderer(this.renderer);
        renderer.setSequencer(task);

        // Returning false leaves default key handling in place, which for a non-cancelable dialog
        // does not close it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Only key-down opens the confirm, so one press shows one confirm dialog rather
                // than one per up and down.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder((VideoMakerActivity) activity);
                    builder.setCancelable(false);


                    View view = LayoutInflater.from((VideoMakerActivity) activity).inflate(R.layout.back_dialog, null, false);


                    builder.setView(view);

                    final AlertDialog alertDialog;
                    alertDialog = builder.show();


                    TextView ok = view.findViewById(R.id.ok);
                    TextView cancel = view.findViewById(R.id.cancel);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialog.dismiss();


                        }
                    });


                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Leaving is allowed only after progress has been reported. It sets
                            // loaded and closes both dialogs, while this handler itself does
                            // nothing to the exporter.
                            if (progressPercent != 0) {
                                VideoMakerActivity.loaded = true;

                                alertDialog.dismiss();

                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                            } else {

                                // While still at 0, only the confirm closes, and a toast asks the
                                // user to wait.
                                alertDialog.dismiss();
                                Toast.makeText((VideoMakerActivity) activity, "Please Wait While Video is Creating..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
                return false;
            }
        });


        if (videoUri != null) {
            // The music is read from Temp.mp3 in the Music folder under the app's files dir.
            audioPath = ((VideoMakerActivity) activity).getFilesDir() + "/Music/Temp.mp3";
        }
        // Without music, audioPath stays null and the exporter's own audioPath is left as it was.
        if (!TextUtils.isEmpty(audioPath)) {
            exporter.audioPath = audioPath;
        }
        exporter.renderer = renderer;

        if (AppConfig.placeholderBitmap != null) {
            int w = AppConfig.outputWidth;
            int h = AppConfig.outputHeight;
            // The overlay covers the whole output frame, from (0,0) to width by height; for
            // example, a 720×1280 output gives a rect 720 wide and 1280 high.
            RectF pos = new RectF(0.0f, 0.0f, (float) w, (float) h);
            Bitmap bitmap = AppConfig.placeholderBitmap;
            if (!(bitmap == null)) {
                FrameSource<TextureRenderer> source = renderer.overlay;
                // An existing BitmapOverlay is reused; a missing overlay or one of another type is
                // replaced.
                if (source == null || !(source instanceof BitmapOverlay)) {
                    renderer.overlay = new BitmapOverlay();
                }
                ((BitmapOverlay) renderer.overlay).setBitmap(bitmap, pos, 1.0f);
                // The overlay is clipped to the crop rect only when one is set with a positive
                // width.
                if (renderer.cropRect != null && renderer.cropRect.width() > 0) {
                    renderer.overlay.setClip(renderer.cropRect.left, renderer.cropRect.top, renderer.cropRect.right, renderer.cropRect.bottom);
                }
            }
        }


        ExportParams handler = new ExportParams(this, videoFile, beginTime, dialog, exporter);
        // These guards throw if the setup above leaves the exporter unconfigured or without a
        // renderer.
        if (!exporter.configured) {
            throw new RuntimeException("please configOutput first.");
        }
        if (exporter.renderer == null) {
            throw new RuntimeException("please setDataSource first.");
        }

        // HandlerThread.getLooper returns null for a thread that was never started, so the
        // exporter's thread must already be running here.
        Looper looper = exporter.handlerThread.getLooper();
        exporter.handler = new Handler(looper);

        List<FrameSource> items = exporter.renderer.sequencer.items;
        // Only the first source is loaded here. An empty photo list would make get(0) throw.
        FrameSource source = items.get(0);
        // Its load listener holds the exporter, the source and the ExportParams, so what follows
        // the load decides how export continues.
        source.loadListener = new ExportPrepareListener(exporter, source, handler);
        source.load();
    }

    /* Shows the cached native ad, or loads a new one into the container */
    public void loadNativeAd(final Activity context, final RelativeLayout adContainer) {
        {
            // Cleared first, so the container never holds two ad views.
            adContainer.removeAllViews();
            // A cached ad is shown at once without a new request.
            if (AppConfig.rewardAd != null) {
                View adView = context.getLayoutInflater().inflate(R.layout.native_exit_new, null);
                UnifiedNativeAdView adView2 = adView.findViewById(R.id.ad_view);
                populateAdView(AppConfig.rewardAd, adView2);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                String adUnitId = AppConfig.nativeAdUnitId;
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // The freshly loaded ad becomes the cache that later dialogs reuse.
                        AppConfig.rewardAd = nativeAd;
                        View adView = context.getLayoutInflater().inflate(R.layout.native_exit_new, null);
                        UnifiedNativeAdView adView2 = adView.findViewById(R.id.ad_view);
                        populateAdView(AppConfig.rewardAd, adView2);
                        // Cleared again before adding, since the callback arrives later and the
                        // container may have changed.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                };
                AdListener adListener = new AdListener() {
                    // onAdClicked clears the cache and loads again into the same container by
                    // calling this method recursively.
                    @Override
                    public void onAdClicked() {
                        AppConfig.rewardAd = null;
                        loadNativeAd(context, adContainer);
                    }

                    // onAdFailedToLoad only clears the cache, so nothing retries until
                    // loadNativeAd is called again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AppConfig.rewardAd = null;
                    }
                };
                new AdLoader.Builder(context, adUnitId).forUnifiedNativeAd(loadedListener).withAdListener(adListener).build()
                        .loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            }
        }
    }



    //Listener Events

    public void setFilter(final FilterItem filter) {
        // The filter is picked by enum position counted from 1: 1 is none, 2 to 4 are fixed
        // effects, and 5 to 24 are LUT types A to E, then M1 to M15. Reordering the enum changes
        // this mapping.
        FilterEffect videoFilter = null;
        // ordinal() + 1 makes the first enum constant case 1, so the case numbers follow
        // declaration order.
        switch (filter.type.ordinal() + 1) {
            case 1: {
                videoFilter = new NoFilterEffect();
                break;
            }
            case 2: {
                videoFilter = new ColorFilterEffect();
                break;
            }
            case 3: {
                videoFilter = new SoftFilterEffect();
                break;
            }
            case 4: {
                videoFilter = new VintageFilterEffect();
                break;
            }
            case 5: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.A);
                break;
            }
            case 6: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.B);
                break;
            }
            case 7: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.C);
                break;
            }
            case 8: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.D);
                break;
            }
            case 9: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.E);
                break;
            }
            case 10: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M1);
                break;
            }
            case 11: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M2);
                break;
            }
            case 12: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M3);
                break;
            }
            case 13: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M4);
                break;
            }
            case 14: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M5);
                break;
            }
            case 15: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M6);
                break;
            }
            case 16: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M7);
                break;
            }
            case 17: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M8);
                break;
            }
            case 18: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M9);
                break;
            }
            case 19: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M10);
                break;
            }
            case 20: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M11);
                break;
            }
            case 21: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M12);
                break;
            }
            case 22: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M13);
                break;
            }
            case 23: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M14);
                break;
            }
            case 24: {
                videoFilter = new LutFilterEffect(LutFilterEffect.LutType.M15);
                break;
            }
            // Positions past 24 give a null filter.
            default: {
                videoFilter = null;
                break;
            }
        }
        // Assigned under renderer.filterLock, so it pairs with any code that synchronizes on the
        // same lock.
        synchronized (renderer.filterLock) {
            renderer.videoFilter = videoFilter;
        }
    }

    public void startVideoCreation(final ArrayList<String> photoList) {
        final int size = photoList.size();
        // Sized to the photo count; each path becomes one FrameItemSource, in list order.
        ArrayList<FrameItemSource> data = new ArrayList<>(size);
        for (String photo : photoList) {
            final FrameItemSource clipSource = new FrameItemSource((VideoMakerActivity) activity, photo, 2);
            data.add(clipSource);
        }
        // An empty list gives an empty ClipList, but saveVideo later loads item 0, so at least one
        // photo is needed to save.
        final ClipList clipList = new ClipList(data);
        // Without a player only the movie is built.
        if (mediaController == null) {
            // Built the same way as below, but nothing is handed to a player.
            this.currentTask = TaskFactory.createTask(clipList, this.outputQuality);
            return;
        }
        // At state 2 or above, the player is paused and rewound to 0 before its source is swapped.
        if (mediaController.state >= 2) {
            mediaController.pauseTracking();
            mediaController.seekTo(0);
        }
        // The rebuild keeps the chosen transition.
        this.currentTask = TaskFactory.createTask(clipList, this.outputQuality);
        // The player switches to the new movie.
        mediaController.setSource(this.currentTask);

        // Music is set again after each source change.
        if (this.videoUri != null) {
            mediaController.setDataSource((VideoMakerActivity) activity, this.videoUri);
        }

        // The callback is replaced on every rebuild. Only onError acts: it resumes playback on the
        // UI thread.
        mediaController.callback = new MediaController.PlaybackCallback() {
            @Override
            public void onPrepared(final MediaController controller) {
            }

            @Override
            public void onProgress(final MediaController controller, final float progress) {
            }

            @Override
            public void onError(final MediaController controller, final int errorCode, final int innerErrorCode) {
                ((VideoMakerActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaController.resume();
                    }
                });
            }
        };
        // Reloaded last, after the source, audio and callback are in place.
        mediaController.reloadPhotos();
    }

    public void applySettings(final SettingsChangedEvent event) {
        // Stored first, so this rebuild and later saves use the new quality.
        outputQuality = event.quality;

        // Unlike startVideoCreation, this needs mediaController to be non-null.
        if (mediaController.state >= 2) {
            mediaController.pauseTracking();
            mediaController.seekTo(0);
        }

        // Rebuilt from the current frames with the new quality, so currentTask must already exist.
        currentTask = TaskFactory.createTask(currentTask.frameStore, outputQuality);
        mediaController.setSource(currentTask);

        if (videoUri != null) {
            mediaController.setDataSource((VideoMakerActivity) activity, videoUri);
        }

        // Same callback as in startVideoCreation: only errors act, and they resume playback.
        mediaController.callback = new MediaController.PlaybackCallback() {
            @Override
            public void onPrepared(final MediaController controller) {

            }

            @Override
            public void onProgress(final MediaController controller, final float progress) {
            }

            @Override
            public void onError(final MediaController controller, final int errorCode, final int innerErrorCode) {
                ((VideoMakerActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaController.resume();
                    }
                });
            }
        };
        // Reloaded after the source, audio and callback are set.
        mediaController.reloadPhotos();
    }

    //Listener Events
    @Override
    public void onForwardStarted() {

    }

    /**
     * The forward, reverse and progress playback callbacks all have empty bodies, so these events
     * change nothing here.
     */
    @Override
    public void onForwardFinished() {

    }

    @Override
    public void onReverseStarted() {

    }

    @Override
    public void onReverseFinished() {

    }

    @Override
    public void onProgress(int progress) {

    }
    /**
     * Does nothing before a player exists.
     */
    public void pauseVideo() {
        if (mediaController!=null){
            mediaController.pauseTracking();
        }
    }
    /**
     * Does nothing before a player exists.
     */
    public void resumeVideo() {
        if (mediaController!=null){
            mediaController.resume();
        }
    }

    /* populate native */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // The media view shows the ad's main content, center-cropped to fill its area.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        // Each asset view is registered with the ad view before its text or image is set.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon is GONE, freeing its space, while a missing price or store below only
        // becomes INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());

        }
        // Set last, after every asset view has been filled.
        adView.setNativeAd(nativeAd);
    }

}
