/*
 * Lets the user pick a video folder and then browse that folder's videos in a three-column grid,
 * with a native ad banner at the top and an interstitial ad shown on leaving. onCreate builds the
 * folder list synchronously with loadBuckets. Tapping a folder stores its bucket id in
 * selectedBucketId and starts VideoLoadTask, which queries MediaStore off the main thread and
 * hands its results to onDataLoaded, because the activity is its GalleryDataSink. The string form
 * of Integer.MIN_VALUE is the bucket id meaning "all videos". Ad objects, the selection list and
 * screen size live in static AppConfig fields shared with the rest of the app.
 */
package videomedia.rainyphotovideo.Utils.SelectVideo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.PrefsHelper;
import app.gallery2.PhotoAdapter;
import app.gallery.DateUtils;
import app.gallery.GalleryDataSink;
import app.gallery.MediaItem;
import app.gallery.MixedMediaAdapter;
import app.gallery.PhotoItem;
import app.gallery.PlaceholderMarker;

import videomedia.rainyphotovideo.R;

public class VideoGalleryActivity extends Activity implements GalleryDataSink {
    /**
     * Folder entries for the list; loadBuckets always puts the "All Videos" entry first.
     */
    public List<Object> buckets = new ArrayList();
    public MixedMediaAdapter bucketAdapter;
    public RecyclerView bucketRecycler;
    public ImageView backButton;
    public TextView headerText;
    public RecyclerView subRecycler;
    /**
     * Bucket id of the folder being shown, or the Integer.MIN_VALUE sentinel for all videos; read
     * by VideoLoadTask when it builds its query.
     */
    public String selectedBucketId;
    public RelativeLayout progressLayout;
    public PhotoAdapter videoAdapter;
    /**
     * Replaced by the loaded list in onDataLoaded; the grid adapter gets its own copy of it.
     */
    public List<PhotoItem> videos = new ArrayList();
    public PrefsHelper prefs;

    /**
     * The grid's listener; PhotoClickListener reads this activity from it to open the trimmer.
     */
    public class VideoSelectListener implements PhotoAdapter.PhotoSelectListener {
        public final VideoGalleryActivity activity = VideoGalleryActivity.this;
    }

    /**
     * Loads one folder's videos in the background and returns them in three shapes: rows with day
     * headers, a flat list, and lists grouped by day.
     */
    public class VideoLoadTask extends AsyncTask {
        /**
         * Header markers and video items in query order: one header, then that day's videos, then
         * the next header.
         */
        public final LinkedList<Object> rows = new LinkedList();
        public final LinkedList<PhotoItem> videos = new LinkedList<>();
        /**
         * Keyed by the "dd-MM-yyyy" day string; each value holds the videos of that day in
         * newest-first order.
         */
        public final HashMap<String, List<PhotoItem>> videosByDate = new HashMap<>();
        public final GalleryDataSink callback;
        public final ContentResolver resolver;

        public VideoLoadTask(ContentResolver resolver, GalleryDataSink callback) {
            this.resolver = resolver;
            this.callback = callback;
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] selectionArgs;
            String selection;
            // A task started before any folder was chosen falls back to the all-videos sentinel.
            if (selectedBucketId == null) {
                selectedBucketId = String.valueOf(Integer.MIN_VALUE);
            }

            String[] proj = {"_data", "mime_type", "_data", "datetaken", "_size", "width", "height", "_id", "title", "bucket_id", "duration", "bucket_display_name", "date_added", "date_modified"};
            // The sentinel gets no selection clause, so every external video is returned; any
            // other value filters on that bucket id.
            if (!TextUtils.equals(selectedBucketId, String.valueOf(Integer.MIN_VALUE))) {
                selectionArgs = new String[]{selectedBucketId};
                selection = "bucket_id=?";
            } else {
                selection = null;
                selectionArgs = null;
            }

            // Sorting by datetaken descending keeps each day's videos contiguous, which the
            // grouping loop below relies on.
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj, selection, selectionArgs, "datetaken DESC");
            List<PhotoItem> dayVideos = new ArrayList<>();
            if (cursor != null) {
                String currentDate = null;
                // Grouping example: rows from day A, day A, day B produce rows = [header, v1, v2,
                // header, v3] and a map with one list of two for A and one list of one for B.
                while (cursor.moveToNext()) {
                    long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"));
                    // The day key is formatted in the device's default time zone, so two videos
                    // fall on the same day only if they do in local time.
                    String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(dateTaken));
                    if (currentDate == null) {
                        addDateHeader(dateTaken, date);
                        currentDate = date;
                    }


                    // On a day change, the previous day's list is stored under its key and a new
                    // list is started; an empty list is never stored.
                    if (!currentDate.equals(date)) {
                        addDateHeader(dateTaken, date);
                        if (!dayVideos.isEmpty()) {
                            videosByDate.put(currentDate, dayVideos);
                        }
                        dayVideos = new ArrayList();
                        currentDate = date;
                    }
                    PhotoItem builder = new PhotoItem();
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    // Duration is in milliseconds; 3725000 ms gives totalSeconds 3725, then
                    // seconds 5, minutes 2 and hours 1. Hours are taken modulo 24.
                    long totalSeconds = (int) duration / 1000;
                    long seconds = totalSeconds % 60L;
                    long minutes = totalSeconds / 60L % 60L;
                    long hours = totalSeconds / 3600L % 24L;
                    // With hours, 3725 s prints "01:02:05"; without them, 95 s prints "01:35".
                    String format = hours > 0L
                            ? String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds))
                            : String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
                    builder.id = id;
                    builder.title = title;
                    builder.path = path;
                    builder.bucketId = bucketId;
                    builder.bucketName = bucketName;
                    builder.mimeType = mimeType;
                    builder.dateAdded = dateAdded;
                    builder.dateModified = dateModified;
                    builder.durationText = format;
                    builder.size = size;
                    // Width and height are not read from the cursor and are always set to zero.
                    builder.width = 0;
                    builder.height =  0;
                    rows.add(builder);
                    videos.add(builder);
                    dayVideos.add(builder);
                }
                // The last day's list is stored after the loop, because no later day change
                // flushes it.
                if (!dayVideos.isEmpty()) {
                    videosByDate.put(currentDate, dayVideos);
                }
                cursor.close();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            this.callback.onDataLoaded(this.rows, this.videosByDate, this.videos);
        }

        /**
         * Appends one header marker to rows; it is called once for each new day key.
         */
        public final void addDateHeader(final long timeMillis, final String dateKey) {
            PlaceholderMarker header = new PlaceholderMarker();
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timeMillis);
            if (!DateUtils.isSameDay(timeMillis) && !DateUtils.isYesterday(timeMillis)) {
                DateFormat.format("MMMM dd yyyy", instance).toString();
            }
            this.rows.add(header);
        }
    }

    /**
     * Fills the container with a native ad, reusing the ad cached in AppConfig.bannerAd when there
     * is one. Otherwise it requests a new ad, and the container stays empty until that ad arrives.
     */
    public static void loadNativeAd(final Activity activity, final LinearLayout frameLayout) {
        frameLayout.removeAllViews();
        UnifiedNativeAd cachedAd = AppConfig.bannerAd;
        if (cachedAd == null) {
            String bannerAdUnitId = AppConfig.bannerAdUnitId;
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The loaded ad is cached so that later screens can show it without a new
                    // request.
                    AppConfig.bannerAd = unifiedNativeAd;
                    View inflate = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
                    UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) inflate.findViewById(R.id.ad_view);
                    populateAdView(AppConfig.bannerAd, nativeAdView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(inflate);
                }
            };

            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // When the ad is clicked, the cache is cleared and a new ad is requested into
                    // the same container.
                    AppConfig.bannerAd = null;
                    loadNativeAd(activity, frameLayout);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Clearing the cache on failure makes the next call request a fresh ad; the
                    // container, already emptied, stays blank.
                    AppConfig.bannerAd = null;
                }
            };
            new AdLoader.Builder(activity, bannerAdUnitId).forUnifiedNativeAd(loadedListener).withAdListener(adListener)
                    .build().loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
        else {
            View inflate = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
            populateAdView(AppConfig.bannerAd, (UnifiedNativeAdView) inflate.findViewById(R.id.ad_view));
            frameLayout.removeAllViews();
            frameLayout.addView(inflate);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_gallery_new);
        prefs = new PrefsHelper(getApplicationContext());
        loadNativeAd(this, (LinearLayout) findViewById(R.id.native_banner));
        // Screen size is stored in static AppConfig fields for use outside this activity.
        AppConfig.isExporting = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppConfig.screenHeight = displayMetrics.heightPixels;
        AppConfig.screenWidth = displayMetrics.widthPixels;
        bucketRecycler = (RecyclerView) findViewById(R.id.recycle_bucket);
        subRecycler = (RecyclerView) findViewById(R.id.recycle_Sub);
        headerText = (TextView) findViewById(R.id.txtheader);
        backButton = (ImageView) findViewById(R.id.back);
        headerText.setText("Select Folder");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressLayout = (RelativeLayout) findViewById(R.id.progress_view);
        // 0 is View.VISIBLE and 8 is View.GONE throughout this class.
        bucketRecycler.setVisibility(0);
        subRecycler.setVisibility(8);
        progressLayout.setVisibility(8);
        // Each visit starts with an empty shared selection list.
        AppConfig.selectedPaths = new ArrayList();
        bucketRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        subRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        videoAdapter = new PhotoAdapter(getApplicationContext(), videos, new VideoSelectListener());
        subRecycler.setAdapter(videoAdapter);
        // onCreate already runs on the UI thread, so this runnable runs at once, and the folder
        // queries run on the main thread before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buckets = loadBuckets(getApplicationContext());
                bucketAdapter = new MixedMediaAdapter(getApplicationContext(), buckets, new MixedMediaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        // Both lists stay hidden behind the progress view until onDataLoaded shows
                        // the grid.
                        bucketRecycler.setVisibility(8);
                        subRecycler.setVisibility(8);
                        progressLayout.setVisibility(0);
                        MediaItem videoGalleryModel = (MediaItem) buckets.get(i);
                        // For folder entries the path field carries the bucket id, as set in
                        // loadBuckets; for "All Videos" it carries the sentinel.
                        selectedBucketId = videoGalleryModel.path;
                        headerText.setText("" + videoGalleryModel.title);
                        new VideoLoadTask(getContentResolver(), VideoGalleryActivity.this).execute(new String[0]);
                    }
                });
                bucketRecycler.setAdapter(bucketAdapter);
            }
        });
    }

    /**
     * Builds the folder list: an "All Videos" entry holding the total video count, then one entry
     * for each bucket, each with its own count and a thumbnail path.
     */
    public static List<Object> loadBuckets(final Context context) {
        ArrayList buckets = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        String bucketIdColumn = "bucket_id";
        String dataColumn = "_data";
        String bucketNameColumn = "bucket_display_name";
        String[] projection = {bucketIdColumn, dataColumn, bucketNameColumn};
        String[] countProjection = {dataColumn, bucketNameColumn};
        MediaItem allVideos = new MediaItem();
        allVideos.path = String.valueOf(Integer.MIN_VALUE);
        allVideos.title = "All Videos";
        Cursor countCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, countProjection, null, null, null);
        if (countCursor != null && countCursor.getCount() > 0) {
            // With no videos, or a failed query, the count keeps MediaItem's default value.
            allVideos.count = countCursor.getCount();
        }
        if (countCursor != null && !countCursor.isClosed()) {
            countCursor.close();
        }
        buckets.add(allVideos);
        Cursor cursor = null;
        try {
            // Ordering by date_added descending makes the first row seen for each bucket its
            // newest video, and that row supplies the bucket's thumbnail.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC");
        } catch (Exception e) {
            // on failure only the "All Videos" entry is listed
        }

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                MediaItem bucket = new MediaItem();
                String bucketId = cursor.getString(cursor.getColumnIndex(bucketIdColumn));
                bucket.path = bucketId;
                bucket.title = cursor.getString(cursor.getColumnIndex(bucketNameColumn));
                String dataPath = cursor.getString(cursor.getColumnIndex(dataColumn));
                // The first row overall, which is the newest video, becomes the "All Videos"
                // thumbnail.
                if (TextUtils.isEmpty(allVideos.getThumbnailUri())) {
                    allVideos.thumbnailUri = dataPath;
                }
                // The duplicate check depends on MediaItem's equality. Each bucket that passes
                // gets its own count query, so the number of queries grows with the number of
                // folders.
                if (!buckets.contains(bucket)) {
                    Cursor bucketCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id=?", new String[]{bucketId}, null);
                    if (bucketCursor != null && bucketCursor.getCount() > 0) {
                        bucket.count = bucketCursor.getCount();
                    }
                    bucket.thumbnailUri = dataPath;
                    if (bucketCursor != null && !bucketCursor.isClosed()) {
                        bucketCursor.close();
                    }
                    buckets.add(bucket);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return buckets;
    }

    @Override
    public void onDataLoaded(LinkedList<Object> rows, HashMap<String, List<PhotoItem>> videosByDate, List<PhotoItem> loadedVideos) {
        videos = loadedVideos;
        subRecycler.setVisibility(0);
        progressLayout.setVisibility(8);
        ArrayList<PhotoItem> items = new ArrayList<>();
        videoAdapter.photos = items;
        items.addAll(videos);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While the grid is visible, back returns to the folder list instead of leaving the
        // screen.
        if (subRecycler.getVisibility() == 0) {
            bucketRecycler.setVisibility(0);
            subRecycler.setVisibility(8);
            headerText.setText("Select Folder");
            return;
        }
        // Seconds since the value stored under "mytime", which is written as epoch seconds when an
        // interstitial closes. For example, a stored 1000 and a current 1030 give 30.
        int elapsedTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt2("mytime");
        // With ads off, or fewer than adIntervalSeconds since the last interstitial (30 against
        // 60, say), the screen closes at once without an ad.
        if (!AppConfig.adsEnabled ||  elapsedTime < AppConfig.adIntervalSeconds) {
                AppConfig.shareAdPending =false;
                AppConfig.selectedPaths = new ArrayList();
                super.onBackPressed();
        } else if (AppConfig.interstitialAd != null && AppConfig.interstitialAd.isLoaded()) {
            // The interstitial is shown only while the app process is at least STARTED;
            // shareAdPending marks that an ad is on screen.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                AppConfig.shareAdPending =true;
                AppConfig.interstitialAd.show();
            }
            AppConfig.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AppConfig.loadInterstitialAd(getApplicationContext());
                    AppConfig.shareAdPending =false;
                    int kitkatTimeStamp = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    prefs.putInt("mytime", kitkatTimeStamp);
                    AppConfig.selectedPaths = new ArrayList();
                    VideoGalleryActivity.super.onBackPressed();
                }
            });

        } else {
                // No ad is ready, so one is requested for the next time and the screen closes at
                // once.
                AppConfig.loadInterstitialAd(getApplicationContext());
                AppConfig.shareAdPending =false;
                AppConfig.selectedPaths = new ArrayList();
                super.onBackPressed();
        }
    }

    /**
     * Looks up the media, headline, body and call-to-action views inside the ad layout, registers
     * them with the native ad view and fills them from the ad. setNativeAd comes last, binding the
     * ad to the views registered above it.
     */
    public static void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView nativeAdView) {
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        TextView adHeadline = (TextView) nativeAdView.findViewById(R.id.ad_headline);
        TextView adNotification = (TextView) nativeAdView.findViewById(R.id.ad_notification_view);
        TextView adSubheading = (TextView) nativeAdView.findViewById(R.id.ad_body);
        Button callToAction = (Button) nativeAdView.findViewById(R.id.ad_call_to_action);
        nativeAdView.setHeadlineView(adHeadline);
        nativeAdView.setBodyView(adSubheading);
        nativeAdView.setCallToActionView(callToAction);
        ((TextView) nativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        nativeAdView.setNativeAd(unifiedNativeAd);
    }
}
