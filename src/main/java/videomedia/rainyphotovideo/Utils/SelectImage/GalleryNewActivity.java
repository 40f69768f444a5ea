/*
 * Lets the user pick images folder by folder, choose an output aspect ratio, and export the picks
 * as JPEGs into the app's private "images" folder before video creation starts. onCreate lists the
 * MediaStore image folders through loadBuckets. Tapping a folder runs MediaLoaderTask off the main
 * thread, and the task hands its rows back through onDataLoaded to fill the photo grid. Picks live
 * in the shared static list AppConfig.selectedPaths, which the grid, the horizontal strip and
 * ImageExportTask all read; the Done button appears only once it holds three or more paths.
 * Choosing a ratio sets aspectRatio, runs ImageExportTask, and then posts LaunchVideoTask.
 */
package videomedia.rainyphotovideo.Utils.SelectImage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import app.photoeditor.util.EditorUtils;
import app.ui.AppConfig;
import app.ui.PrefsHelper;
import app.gallery.DateUtils;
import app.gallery.GalleryDataSink;
import app.gallery.HorizontalImageAdapter;
import app.gallery.LaunchVideoTask;
import app.gallery.MediaItem;
import app.gallery.MixedMediaAdapter;
import app.gallery.PhotoAdapter;
import app.gallery.PhotoItem;
import app.gallery.PlaceholderMarker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import videomedia.rainyphotovideo.R;

/**
 * Implements GalleryDataSink so that a MediaLoaderTask created with this activity as its listener
 * can deliver its results to onDataLoaded on the main thread.
 */
public class GalleryNewActivity extends Activity implements GalleryDataSink {
    /**
     * Set by one of the five size-dialog rows just before ImageExportTask starts, and read once in
     * its doInBackground to choose a branch; it stays null until the dialog has been used.
     */
    public String aspectRatio;
    public MixedMediaAdapter bucketAdapter;
    /**
     * Holds MediaItem objects built by loadBuckets; the folder click handler casts each entry back
     * to MediaItem.
     */
    public List<Object> buckets = new ArrayList();
    public RecyclerView bucketList;
    public ImageView backButton;
    public RelativeLayout doneButton;
    public RelativeLayout doneNoteLayout;
    public TextView headerText;
    /**
     * Created and shown in ImageExportTask.onPreExecute as a non-cancelable dialog for the length
     * of the export.
     */
    public Dialog loadingDialog;
    /**
     * Replaced by the list each MediaLoaderTask delivers; subAdapter keeps the list it was built
     * with until onDataLoaded gives it a new one.
     */
    public List<PhotoItem> mediaItems = new ArrayList();
    public PrefsHelper prefs;
    public RelativeLayout progressView;
    public RecyclerView selectedRecycler;
    public HorizontalImageAdapter selectedAdapter;
    /**
     * Bucket id of the folder being shown, taken from MediaItem.path; null or the
     * Integer.MIN_VALUE string means every image is queried.
     */
    public String selectedBucketId;
    public TextView selectionCountText;
    public RecyclerView subList;
    public PhotoAdapter subAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast is redundant, since R.layout values are already int.
        setContentView((int) R.layout.gallery_new);

        prefs = new PrefsHelper(getApplicationContext());
        // Shared export flag in AppConfig, cleared each time this screen is created.
        AppConfig.isExporting = false;

        // Initialize native banner ad
        LinearLayout nativeBanner = (LinearLayout) findViewById(R.id.native_banner);
        showNativeBanner(GalleryNewActivity.this, nativeBanner);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Display size is recorded in shared AppConfig static fields, so other code reads the size
        // of the last screen that created this activity.
        AppConfig.screenHeight = displayMetrics.heightPixels;
        AppConfig.screenWidth = displayMetrics.widthPixels;

        // Find and configure UI components
        bucketList = (RecyclerView) findViewById(R.id.recycle_bucket);
        subList = (RecyclerView) findViewById(R.id.recycle_Sub);
        selectedRecycler = (RecyclerView) findViewById(R.id.recyclerview_hp);
        doneButton = (RelativeLayout) findViewById(R.id.txt_done);
        doneNoteLayout = (RelativeLayout) findViewById(R.id.txt_note_done);
        selectionCountText = (TextView) findViewById(R.id.txt_set);
        headerText = (TextView) findViewById(R.id.txtheader);
        backButton = (ImageView) findViewById(R.id.back);

        // The header shows "Select Folder" while the bucket list is visible; onBackPressed sets it
        // again when leaving the grid.
        headerText.setText("Select Folder");

        // Setup click listeners
        backButton.setOnClickListener(v -> onBackPressed());

        // The note view stands in for the Done button until three images are picked, and its only
        // action is a reminder toast.
        doneNoteLayout.setOnClickListener(v -> {
            // For example, with two paths selected the size is 2, 2 < 3 holds, and the toast
            // appears; from three paths on this view is hidden and the Done button shows instead.
            if (AppConfig.selectedPaths.size() < 3) {
                Toast.makeText(GalleryNewActivity.this, "Select More Then 2 Images", Toast.LENGTH_SHORT).show();
            }
        });

        progressView = (RelativeLayout) findViewById(R.id.progress_view);
        bucketList.setVisibility(View.VISIBLE);
        subList.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        // Resetting the shared list must happen before selectedAdapter is built below, because the
        // adapter is handed this exact list object and shows only what is in it.
        AppConfig.selectedPaths = new ArrayList<>();
        selectionCountText.setText("" + AppConfig.selectedPaths.size());
        doneNoteLayout.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.GONE);

        // Setup bucket list
        bucketList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Setup selected images recycler
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Built before subAdapter, yet its callback also refreshes subAdapter; that field is set a
        // few lines later, before any callback can run.
        this.selectedAdapter = new HorizontalImageAdapter(this, AppConfig.selectedPaths, (position, view) -> {
            selectedAdapter.notifyDataSetChanged();
            subAdapter.notifyDataSetChanged();
            selectionCountText.setText("" + AppConfig.selectedPaths.size());
            // Same three-image threshold as the note toast: at three or more picks the Done button
            // replaces the note, and below three the note comes back.
            if (AppConfig.selectedPaths.size() >= 3) {
                doneNoteLayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
            } else {
                doneNoteLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
            }
        });
        selectedRecycler.setAdapter(selectedAdapter);

        // Setup sub photos list
        subList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // The grid callback refreshes the count and the strip, and it only switches from the note
        // to the Done button; switching back is done by the strip callback above.
        this.subAdapter = new PhotoAdapter(getApplicationContext(), mediaItems, (view, position) -> {
            selectionCountText.setText("" + AppConfig.selectedPaths.size());
            selectedAdapter.notifyDataSetChanged();
            if (AppConfig.selectedPaths.size() >= 3) {
                doneNoteLayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
            }
        });
        subList.setAdapter(subAdapter);

        // Load buckets on the UI thread
        runOnUiThread(() -> {
            // onCreate already runs on the main thread, so runOnUiThread executes this block at
            // once and the MediaStore queries in loadBuckets run on the main thread.
            buckets = GalleryNewActivity.loadBuckets(getApplicationContext());
            // Tapping a folder hides both lists and shows the spinner until onDataLoaded makes the
            // grid visible again.
            bucketAdapter = new MixedMediaAdapter(getApplicationContext(), buckets, (view, position) -> {
                bucketList.setVisibility(View.GONE);
                subList.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                MediaItem bucket = (MediaItem) buckets.get(position);
                // MediaItem.path carries the bucket id here, not a file path; for the "All Images"
                // entry it is the Integer.MIN_VALUE string that MediaLoaderTask treats as no
                // filter.
                selectedBucketId = bucket.path;
                headerText.setText("" + bucket.title);
                // Each tap starts a fresh task with this activity as the listener, and its
                // onPostExecute calls onDataLoaded.
                new MediaLoaderTask(getContentResolver(), GalleryNewActivity.this).execute(new String[0]);
            });
            bucketList.setAdapter(bucketAdapter);
        });

        // Done button click listener
        doneButton.setOnClickListener(v -> {
            // The size dialog offers five rows, one per aspect ratio, and each row click closes
            // the dialog and starts the export.
            View sizeDialogView = getLayoutInflater().inflate(R.layout.size_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(GalleryNewActivity.this);
            sizeDialogView.setBackgroundColor(getResources().getColor(R.color.tr));

            LinearLayout size1 = (LinearLayout) sizeDialogView.findViewById(R.id.size1);
            LinearLayout size2 = (LinearLayout) sizeDialogView.findViewById(R.id.size2);
            LinearLayout size3 = (LinearLayout) sizeDialogView.findViewById(R.id.size3);
            LinearLayout size4 = (LinearLayout) sizeDialogView.findViewById(R.id.size4);
            LinearLayout size5 = (LinearLayout) sizeDialogView.findViewById(R.id.size5);

            builder.setView(sizeDialogView);
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout and its
            // R.color.tr background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();

            // 16:9 aspect ratio
            size1.setOnClickListener(v1 -> {
                // aspectRatio has to be set before execute, because doInBackground compares it
                // against these exact strings and writes nothing for any other value.
                aspectRatio = "16:9";
                new ImageExportTask().execute(new Void[0]);
                dialog.cancel();
            });

            // 4:3 aspect ratio
            size2.setOnClickListener(v1 -> {
                aspectRatio = "4:3";
                new ImageExportTask().execute(new Void[0]);
                dialog.cancel();
            });

            // 1:1 aspect ratio
            size3.setOnClickListener(v1 -> {
                aspectRatio = "1:1";
                new ImageExportTask().execute(new Void[0]);
                dialog.cancel();
            });

            // 3:4 aspect ratio
            size4.setOnClickListener(v1 -> {
                aspectRatio = "3:4";
                new ImageExportTask().execute(new Void[0]);
                dialog.cancel();
            });

            // 9:16 aspect ratio
            size5.setOnClickListener(v1 -> {
                aspectRatio = "9:16";
                new ImageExportTask().execute(new Void[0]);
                dialog.cancel();
            });
        });
    }

    // Shows the images of the chosen bucket once they are loaded
    @Override
    public void onDataLoaded(LinkedList<Object> items, HashMap<String, List<PhotoItem>> imagesByDate, List<PhotoItem> images) {
        // Only the flat images list is used here; the grid gets a new ArrayList copy of it, so
        // later changes to mediaItems do not reach the adapter's list.
        this.mediaItems = images;
        subList.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        PhotoAdapter adapter = subAdapter;
        List<PhotoItem> newItems = this.mediaItems;
        ArrayList<PhotoItem> adapterItems = new ArrayList<>();
        // The adapter's photos field is swapped for an empty list and then filled, and
        // notifyDataSetChanged redraws the grid from the new contents.
        adapter.photos = adapterItems;
        adapterItems.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the folder list: one synthetic "All Images" entry first, then one MediaItem per
     * bucket in the order that bucket's newest image appears under date_added DESC.
     */
    public static List<Object> loadBuckets(Context context) {
        ArrayList<Object> buckets = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{"bucket_id", "_data", "bucket_display_name"};
        String sortOrder = "date_added DESC";

        // Add "All Images" bucket
        MediaItem allImagesBucket = new MediaItem();
        // Integer.MIN_VALUE serves as a sentinel id that no real bucket_id is expected to match;
        // MediaLoaderTask compares against the same string.
        allImagesBucket.path = String.valueOf(Integer.MIN_VALUE);
        allImagesBucket.title = "All Images";

        // An unfiltered query counts every image for the "All Images" entry; if the cursor is null
        // or empty, count keeps whatever default MediaItem gives it.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "bucket_display_name"}, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            allImagesBucket.count = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        // "All Images" is always added first, even when no images or no cursor were found.
        buckets.add(allImagesBucket);

        Cursor mediaCursor = null;
        try {
            // A failing query is swallowed, which leaves mediaCursor null; the method then returns
            // only the "All Images" entry.
            mediaCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        } catch (Exception e) {
            // Ignore exceptions
        }

        // Rows come newest first, so the first row seen for any bucket supplies that bucket's
        // thumbnail.
        if (mediaCursor != null && mediaCursor.getCount() > 0) {
            mediaCursor.moveToFirst();
            do {
                String bucketId = mediaCursor.getString(mediaCursor.getColumnIndex("bucket_id"));
                MediaItem bucket = new MediaItem();
                bucket.path = bucketId;
                bucket.title = mediaCursor.getString(mediaCursor.getColumnIndex("bucket_display_name"));

                String imagePath = mediaCursor.getString(mediaCursor.getColumnIndex("_data"));
                // Only the very first row sets the "All Images" thumbnail, which is the newest
                // image overall.
                if (TextUtils.isEmpty(allImagesBucket.getThumbnailUri())) {
                    allImagesBucket.thumbnailUri = imagePath;
                }

                // contains relies on MediaItem.equals, so a repeated bucket is skipped only when
                // equals treats two items with the same path as equal.
                if (!buckets.contains(bucket)) {
                    // Reuses the cursor variable for a per-bucket query whose row count becomes
                    // that folder's count; for example, a bucket with 12 matching rows gets count
                    // 12.
                    cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "bucket_id=?", new String[]{bucketId}, null);

                    if (cursor != null && cursor.getCount() > 0) {
                        bucket.count = cursor.getCount();
                    }

                    bucket.thumbnailUri = imagePath;
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    buckets.add(bucket);
                }
            } while (mediaCursor.moveToNext());
        }

        // The outer cursor is closed only after the loop, because every pass reads from it.
        if (mediaCursor != null && !mediaCursor.isClosed()) {
            mediaCursor.close();
        }
        return buckets;
    }

    /**
     * Raw AsyncTask: doInBackground queries MediaStore images for selectedBucketId and fills the
     * three collections, and onPostExecute passes them to the listener on the main thread.
     */
    public class MediaLoaderTask extends AsyncTask {
        public final ContentResolver resolver;
        public final GalleryDataSink listener;
        public final LinkedList<Object> items = new LinkedList<>();
        public final LinkedList<PhotoItem> images = new LinkedList<>();
        public final HashMap<String, List<PhotoItem>> imagesByDate = new HashMap<>();

        public MediaLoaderTask(ContentResolver resolver, GalleryDataSink listener) {
            this.resolver = resolver;
            this.listener = listener;
        }

        /**
         * Reads selectedBucketId from the enclosing activity, so it has to be set before execute;
         * the folder click handler does this.
         */
        @Override
        public Object doInBackground(Object[] params) {
            // With no folder chosen, the task falls back to the "All Images" sentinel and queries
            // every image.
            if (selectedBucketId == null) {
                selectedBucketId = String.valueOf(Integer.MIN_VALUE);
            }

            String[] projection = new String[]{"_data", "mime_type", "_data", "datetaken", "_size",
                    "width", "height", "_id", "title", "bucket_id", "bucket_display_name",
                    "date_added", "date_modified"};

            // Sorting by datetaken DESC keeps images from the same day next to each other, which
            // the single-pass grouping below depends on.
            String sortOrder = "datetaken DESC";
            String selection = null;
            String[] selectionArgs = null;

            // Only a real bucket id adds a selection; the sentinel leaves selection and
            // selectionArgs null, so the query covers all external images.
            if (!TextUtils.equals(selectedBucketId, String.valueOf(Integer.MIN_VALUE))) {
                selection = "bucket_id=?";
                selectionArgs = new String[]{selectedBucketId};
            }

            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);

            // Collects the images of the current day; it is filed in imagesByDate under its date
            // string when the day changes and once more after the loop.
            List<PhotoItem> dateGroupedImages = new ArrayList<>();
            String currentDate = null;
            String dateFormat = "dd-MM-yyyy";

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"));

                    // java.sql.Date extends java.util.Date, so the formatter takes it directly;
                    // the day key uses the formatter's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
                    String formattedDate = sdf.format(new Date(dateTaken));

                    // The first row opens the first group by adding a header and setting
                    // currentDate, so the equals check below never sees a null currentDate.
                    if (currentDate == null) {
                        addDateHeader(dateTaken, formattedDate);
                        currentDate = formattedDate;
                    }

                    // Example: days 05, 05, 04 give header, image, image, then here a header for
                    // 04, the two 05 images filed under their key, and a new group that starts
                    // with the third image.
                    if (!currentDate.equals(formattedDate)) {
                        addDateHeader(dateTaken, formattedDate);
                        if (!dateGroupedImages.isEmpty()) {
                            imagesByDate.put(currentDate, dateGroupedImages);
                        }
                        dateGroupedImages = new ArrayList<>();
                        currentDate = formattedDate;
                    }

                    PhotoItem photoItem = new PhotoItem();
                    photoItem.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    photoItem.title = cursor.getString(cursor.getColumnIndex("title"));
                    photoItem.path = cursor.getString(cursor.getColumnIndex("_data"));
                    photoItem.bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    photoItem.bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    photoItem.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    photoItem.dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    photoItem.dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                    photoItem.size = cursor.getLong(cursor.getColumnIndex("_size"));
                    // Width and height are set to 0 here, not taken from the width and height
                    // columns in the projection.
                    photoItem.width = 0;
                    photoItem.height = 0;

                    items.add(photoItem);
                    images.add(photoItem);
                    dateGroupedImages.add(photoItem);
                }
                // Files the last day's group, which the change-of-day branch never reaches; with
                // no rows the group is empty and nothing is stored.
                if (!dateGroupedImages.isEmpty()) {
                    imagesByDate.put(currentDate, dateGroupedImages);
                }
                cursor.close();
            }

            return null;
        }

        // Adds a date header marker to the item list
        public final void addDateHeader(long dateTaken, String formattedDate) {
            // Each call appends a new PlaceholderMarker to items, so items alternates between one
            // marker per day and that day's PhotoItems; the marker itself carries no date.
            PlaceholderMarker header = new PlaceholderMarker();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateTaken);

            if (!DateUtils.isSameDay(dateTaken) && !DateUtils.isYesterday(dateTaken)) {
                DateFormat.format("MMMM dd yyyy", calendar).toString();
            }

            items.add(header);
        }

        @Override
        public void onPostExecute(Object result) {
            // doInBackground always returns null, so the cast to String passes.
            super.onPostExecute((String) result);
            // Runs on the main thread, which is why the listener may touch views in onDataLoaded.
            listener.onDataLoaded(items, imagesByDate, images);
        }
    }

    /**
     * Decodes each selected path upright, reshapes it with the EditorUtils helper for the chosen
     * ratio, and writes it as a JPEG into the app's private "images" folder, then schedules
     * LaunchVideoTask.
     */
    public class ImageExportTask extends AsyncTask {
        /**
         * The task is passed to LaunchVideoTask in onPostExecute, and this public field is the
         * enclosing activity it can reach through it.
         */
        public final GalleryNewActivity activity = GalleryNewActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the dialog is showing
            // while the files are written.
            loadingDialog = new Dialog(GalleryNewActivity.this);
            View view = LayoutInflater.from(GalleryNewActivity.this).inflate(R.layout.image_create, null);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The five ratio branches are alike except for the EditorUtils fields and the
            // reshaping helper; only the branch whose string matches aspectRatio runs.
            if (aspectRatio.equals("16:9")) {
                // The folder getDir("images") returns below (app_images). Clearing it first removes
                // image_N.jpg files from an earlier export with more images.
                String storagePath = getDir("images", Context.MODE_PRIVATE).getPath();
                EditorUtils.tempFile3 = new File(storagePath);
                String[] existingFiles = EditorUtils.tempFile3.list();

                if (EditorUtils.tempFile3.exists() && existingFiles.length > 0) {
                    for (int i = 0; i < existingFiles.length; i++) {
                        new File(EditorUtils.tempFile3, existingFiles[i]).delete();
                    }
                }

                // getDir returns the same "images" folder that was just emptied, and mkdirs adds
                // nothing when the folder already exists.
                EditorUtils.contextWrapper900 = new ContextWrapper(GalleryNewActivity.this);
                EditorUtils.tempFile4 = EditorUtils.contextWrapper900.getDir("images", Context.MODE_PRIVATE);
                EditorUtils.tempFile4.mkdirs();

                // File names follow the count of files written so far, so an image whose decoding
                // or scaling returns null leaves no gap that VideoMakerActivity would read.
                for (int i = 0; i < AppConfig.selectedPaths.size(); i++) {
                    FileOutputStream fos = null;
                    // Every path in the shared list is processed in selection order, so the file
                    // order follows the order in which images were picked.
                    Bitmap bitmap = EditorUtils.decodeUpright(AppConfig.selectedPaths.get(i));
                    Bitmap scaledBitmap = EditorUtils.createCanvas900(bitmap, GalleryNewActivity.this);

                    // When scaling returns null the image is skipped without writing a file, and
                    // the next index carries on.
                    if (scaledBitmap != null) {
                        try {
                            // The name is taken from the folder's current file count, so the first
                            // file written is image_0.jpg and each later one gets the next number.
                            File imageFile = new File(EditorUtils.tempFile4, "image_" + EditorUtils.tempFile4.list().length + ".jpg");
                            fos = new FileOutputStream(imageFile);
                            // Quality 100 keeps JPEG compression at its highest setting; an
                            // IOException is printed and the loop moves on to the next image.
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The 4:3 branch clears the same "images" folder, then reshapes each image with
            // applyLandscapeFilter.
            if (aspectRatio.equals("4:3")) {
                String storagePath = getDir("images", Context.MODE_PRIVATE).getPath();
                EditorUtils.tempFile7 = new File(storagePath);
                String[] existingFiles = EditorUtils.tempFile7.list();

                if (EditorUtils.tempFile7.exists() && existingFiles.length > 0) {
                    for (int i = 0; i < existingFiles.length; i++) {
                        new File(EditorUtils.tempFile7, existingFiles[i]).delete();
                    }
                }

                EditorUtils.contextWrapperLandscape = new ContextWrapper(GalleryNewActivity.this);
                EditorUtils.tempFile8 = EditorUtils.contextWrapperLandscape.getDir("images", Context.MODE_PRIVATE);
                EditorUtils.tempFile8.mkdirs();

                // Example: with four picks where the second returns null, the files written are
                // image_0, image_1 and image_2, taken from the first, third and fourth picks.
                for (int i = 0; i < AppConfig.selectedPaths.size(); i++) {
                    Bitmap bitmap = EditorUtils.decodeUpright(AppConfig.selectedPaths.get(i));
                    Bitmap scaledBitmap = EditorUtils.applyLandscapeFilter(bitmap, GalleryNewActivity.this);

                    if (scaledBitmap != null) {
                        try {
                            File imageFile = new File(EditorUtils.tempFile8, "image_" + EditorUtils.tempFile8.list().length + ".jpg");
                            FileOutputStream fos = new FileOutputStream(imageFile);
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The 1:1 branch uses createCanvas1500 and its own EditorUtils fields, tempFile1,
            // tempFile2 and contextWrapper1500.
            if (aspectRatio.equals("1:1")) {
                String storagePath = getDir("images", Context.MODE_PRIVATE).getPath();
                EditorUtils.tempFile1 = new File(storagePath);
                String[] existingFiles = EditorUtils.tempFile1.list();

                if (EditorUtils.tempFile1.exists() && existingFiles.length > 0) {
                    for (int i = 0; i < existingFiles.length; i++) {
                        new File(EditorUtils.tempFile1, existingFiles[i]).delete();
                    }
                }

                EditorUtils.contextWrapper1500 = new ContextWrapper(GalleryNewActivity.this);
                EditorUtils.tempFile2 = EditorUtils.contextWrapper1500.getDir("images", Context.MODE_PRIVATE);
                EditorUtils.tempFile2.mkdirs();

                for (int i = 0; i < AppConfig.selectedPaths.size(); i++) {
                    FileOutputStream fos = null;
                    Bitmap bitmap = EditorUtils.decodeUpright(AppConfig.selectedPaths.get(i));
                    Bitmap scaledBitmap = EditorUtils.createCanvas1500(bitmap, GalleryNewActivity.this);

                    if (scaledBitmap != null) {
                        try {
                            File imageFile = new File(EditorUtils.tempFile2, "image_" + EditorUtils.tempFile2.list().length + ".jpg");
                            fos = new FileOutputStream(imageFile);
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The 3:4 branch uses applyPortraitFilter and the fields tempFile5, tempFile6 and
            // contextWrapperPortrait.
            if (aspectRatio.equals("3:4")) {
                String storagePath = getDir("images", Context.MODE_PRIVATE).getPath();
                EditorUtils.tempFile5 = new File(storagePath);
                String[] existingFiles = EditorUtils.tempFile5.list();

                if (EditorUtils.tempFile5.exists() && existingFiles.length > 0) {
                    for (int i = 0; i < existingFiles.length; i++) {
                        new File(EditorUtils.tempFile5, existingFiles[i]).delete();
                    }
                }

                EditorUtils.contextWrapperPortrait = new ContextWrapper(GalleryNewActivity.this);
                EditorUtils.tempFile6 = EditorUtils.contextWrapperPortrait.getDir("images", Context.MODE_PRIVATE);
                EditorUtils.tempFile6.mkdirs();

                for (int i = 0; i < AppConfig.selectedPaths.size(); i++) {
                    Bitmap bitmap = EditorUtils.decodeUpright(AppConfig.selectedPaths.get(i));
                    Bitmap scaledBitmap = EditorUtils.applyPortraitFilter(bitmap, GalleryNewActivity.this);

                    if (scaledBitmap != null) {
                        try {
                            File imageFile = new File(EditorUtils.tempFile6, "image_" + EditorUtils.tempFile6.list().length + ".jpg");
                            FileOutputStream fos = new FileOutputStream(imageFile);
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The 9:16 branch uses createTallCanvas and the fields tempFile9, tempFile10 and
            // contextWrapperTall.
            if (aspectRatio.equals("9:16")) {
                String storagePath = getDir("images", Context.MODE_PRIVATE).getPath();
                EditorUtils.tempFile9 = new File(storagePath);
                String[] existingFiles = EditorUtils.tempFile9.list();

                if (EditorUtils.tempFile9.exists() && existingFiles.length > 0) {
                    for (int i = 0; i < existingFiles.length; i++) {
                        new File(EditorUtils.tempFile9, existingFiles[i]).delete();
                    }
                }

                EditorUtils.contextWrapperTall = new ContextWrapper(GalleryNewActivity.this);
                EditorUtils.tempFile10 = EditorUtils.contextWrapperTall.getDir("images", Context.MODE_PRIVATE);
                EditorUtils.tempFile10.mkdirs();

                for (int i = 0; i < AppConfig.selectedPaths.size(); i++) {
                    Bitmap bitmap = EditorUtils.decodeUpright(AppConfig.selectedPaths.get(i));
                    Bitmap scaledBitmap = EditorUtils.createTallCanvas(bitmap, GalleryNewActivity.this);

                    if (scaledBitmap != null) {
                        try {
                            File imageFile = new File(EditorUtils.tempFile10, "image_" + EditorUtils.tempFile10.list().length + ".jpg");
                            FileOutputStream fos = new FileOutputStream(imageFile);
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // No result is returned; onPostExecute needs only the files already written to disk.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            // LaunchVideoTask runs on the main looper 1000 ms after the export finishes, and it
            // receives this task.
            new Handler(Looper.getMainLooper()).postDelayed(new LaunchVideoTask(this), 1000L);
        }
    }

    // Shows the cached native ad, or loads a new one into the container
    public static void showNativeBanner(Activity activity, LinearLayout container) {
        // The container is emptied at the start, so it stays blank until an ad is ready.
        container.removeAllViews();
        // AppConfig.bannerAd is a process-wide cache, so a loaded ad is reused by every screen
        // that calls this method until it is cleared.
        UnifiedNativeAd cachedAd = AppConfig.bannerAd;

        if (cachedAd == null) {
            String adUnitId = AppConfig.bannerAdUnitId;

            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    // The loaded ad is cached before it is displayed, so later calls take the
                    // reuse branch without a new request.
                    AppConfig.bannerAd = nativeAd;
                    View adView = activity.getLayoutInflater().inflate(
                            R.layout.google_native_banner_creation, null);
                    UnifiedNativeAdView adViewContainer = (UnifiedNativeAdView) adView.findViewById(R.id.ad_view);
                    populateAdView(AppConfig.bannerAd, adViewContainer);
                    container.removeAllViews();
                    container.addView(adView);
                }
            };
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // A click clears the cache and calls this method again, which requests a fresh
                    // ad into the same container.
                    AppConfig.bannerAd = null;
                    showNativeBanner(activity, container);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // After a failed load the cache stays null, so the next call makes a new
                    // request.
                    AppConfig.bannerAd = null;
                }
            };
            new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(nativeAdListener).withAdListener(adListener)
                    .build().loadAd(new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build());

        } else {
            // Reuse branch: the cached ad is inflated into a new view without any network request.
            View adView = activity.getLayoutInflater().inflate(
                    R.layout.google_native_banner_creation, null);
            UnifiedNativeAdView adViewContainer = (UnifiedNativeAdView) adView.findViewById(R.id.ad_view);
            populateAdView(AppConfig.bannerAd, adViewContainer);
            container.removeAllViews();
            container.addView(adView);
        }
    }

    // Helper method to populate ad view with native ad data
    public static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view is registered with the UnifiedNativeAdView and filled from the ad, and
        // setNativeAd comes last so the SDK binds the ad to the views already registered.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());

        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        TextView notificationView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        Button callToActionView = (Button) adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Calling setNativeAd after the set*View calls lets the SDK track clicks and impressions
        // on those asset views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Back works in two steps: from the photo grid it returns to the folder list, and from the
     * folder list it leaves the screen, possibly after an interstitial ad.
     */
    @Override
    public void onBackPressed() {
        // The subList visibility test tells the two levels apart, so no other state decides which
        // level is shown.
        if (subList.getVisibility() == View.VISIBLE) {
            bucketList.setVisibility(View.VISIBLE);
            subList.setVisibility(View.GONE);
            headerText.setText("Select Folder");
        } else {
            // Seconds since the epoch, stored as an int, so it can be compared with the "mytime"
            // value saved the last time an interstitial closed.
            int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            int lastAdTime = prefs.getInt2("mytime");

            if (AppConfig.adsEnabled) {
                // Example: last ad at 1000 s, now 1030 s and an interval of 60 gives 30 < 60, so
                // the screen closes without an ad.
                if (currentTime - lastAdTime < AppConfig.adIntervalSeconds) {
                    AppConfig.shareAdPending = false;
                    AppConfig.selectedPaths = new ArrayList<>();
                    super.onBackPressed();
                } else if (AppConfig.interstitialAd == null || !AppConfig.interstitialAd.isLoaded()) {
                    // No interstitial is ready, so a load is requested for a later back press and
                    // the screen closes at once.
                    AppConfig.loadInterstitialAd(getApplicationContext());
                    AppConfig.shareAdPending = false;
                    AppConfig.selectedPaths = new ArrayList<>();
                    super.onBackPressed();
                } else {
                    // The ad is shown only while the app process is at least STARTED; if it is
                    // not, the screen does not close on this press.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AppConfig.shareAdPending = true;
                        AppConfig.interstitialAd.show();
                    }

                    // The listener is set after show, and closing happens only in onAdClosed,
                    // which also reloads the ad and records the time that starts the next
                    // interval.
                    AppConfig.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AppConfig.loadInterstitialAd(getApplicationContext());
                            AppConfig.shareAdPending = false;
                            int newTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            prefs.putInt("mytime", newTime);
                            AppConfig.selectedPaths = new ArrayList<>();
                            // Uses the qualified super call because, inside the anonymous
                            // listener, plain super would refer to AdListener.
                            GalleryNewActivity.super.onBackPressed();
                        }
                    });
                }
            } else {
                // Every path that leaves the screen resets AppConfig.selectedPaths and
                // shareAdPending, so a new visit starts with no picks.
                AppConfig.shareAdPending = false;
                AppConfig.selectedPaths = new ArrayList<>();
                super.onBackPressed();
            }
        }
    }
}
