/*
 * Reuses GalleryNewActivity's screens to pick a single photo. onCreate keeps the open video's path
 * list across super.onCreate, sets AppConfig.isExporting, hides the multi-select controls and
 * replaces the grid's tap listener. A tap starts SaveImageTask, which shows a blocking dialog,
 * decodes the photo upright and draws it on the canvas for videoSize. The task writes the result
 * as a JPEG into the private images directory, then posts DismissDialogTask to the main thread.
 */
package videomedia.rainyphotovideo.Utils.SelectImage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.gallery.DismissDialogTask;
import app.photoeditor.util.EditorUtils;
import app.ui.AppConfig;

import videomedia.rainyphotovideo.R;

/**
 * Picks one more photo for the open video (the "+" in VideoMakerActivity's photo strip), with
 * GalleryNewActivity's folder list and grid. The photo is drawn on the canvas of the video's ratio
 * and saved as the next app_images/image_n.jpg, which VideoMakerActivity.onResume inserts after
 * VideoMakerActivity.selectedIndex while AppConfig.isExporting is set.
 */
public class AddImageActivity extends GalleryNewActivity {
    public Dialog progressDialog;
    /** The video's ratio, "16:9", "4:3", "1:1", "3:4" or "9:16". */
    public String videoSize;

    @Override
    public void onCreate(Bundle bundle) {
        // GalleryNewActivity starts an empty selection; the open video's paths are kept instead.
        ArrayList<String> videoPaths = AppConfig.selectedPaths;
        super.onCreate(bundle);
        AppConfig.selectedPaths = videoPaths;
        // In this mode SelectPhotoClickListener inserts the tapped path after selectedIndex.
        AppConfig.isExporting = true;
        // A null extra, or any value not matched in doInBackground, gets the else branch's
        // createCanvas1500, as "1:1" does.
        videoSize = getIntent().getStringExtra("Videosize");
        // One photo is picked here: no selection strip, count or done button.
        selectedRecycler.setVisibility(View.GONE);
        selectionCountText.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        doneNoteLayout.setVisibility(View.GONE);
        // Each tap starts its own task. The dialog it shows can't be cancelled, which holds
        // further taps off until it is dismissed.
        subAdapter.listener = (view, position) -> new SaveImageTask(subAdapter.photos.get(position).path).execute();
    }

    @Override
    public void onBackPressed() {
        if (subList.getVisibility() == View.VISIBLE) {
            // Back to the folder list.
            super.onBackPressed();
        } else {
            // Nothing was picked, so VideoMakerActivity must not insert a photo.
            AppConfig.isExporting = false;
            finish();
        }
    }

    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public final AddImageActivity activity = AddImageActivity.this;
        public final String path;

        public SaveImageTask(String path) {
            this.path = path;
        }

        @Override
        public void onPreExecute() {
            // The dialog goes into the activity's single field, so a later task would replace an
            // earlier task's dialog there.
            progressDialog = new Dialog(activity);
            progressDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.image_create, null));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            Bitmap bitmap = EditorUtils.decodeUpright(path);
            // The same canvases GalleryNewActivity's export draws for each ratio.
            Bitmap drawn;
            // The literal comes first in each test, so a null videoSize reaches the else branch
            // instead of throwing.
            if ("16:9".equals(videoSize)) {
                drawn = EditorUtils.createCanvas900(bitmap, activity);
            } else if ("4:3".equals(videoSize)) {
                drawn = EditorUtils.applyLandscapeFilter(bitmap, activity);
            } else if ("3:4".equals(videoSize)) {
                drawn = EditorUtils.applyPortraitFilter(bitmap, activity);
            } else if ("9:16".equals(videoSize)) {
                drawn = EditorUtils.createTallCanvas(bitmap, activity);
            } else {
                drawn = EditorUtils.createCanvas1500(bitmap, activity);
            }
            // If no canvas could be drawn, nothing is written, and onPostExecute still dismisses
            // the dialog.
            if (drawn != null) {
                // The name VideoMakerActivity.onResume builds: the size of selectedPaths after the
                // insert.
                File imageFile = new File(getDir("images", Context.MODE_PRIVATE),
                        "image_" + AppConfig.selectedPaths.size() + ".jpg");
                // Written at quality 100. A write failure is only printed, and the task still
                // finishes normally.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    drawn.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // onPostExecute already runs on the main thread; posting defers the dismissal to the
            // next message of the main looper.
            new Handler(Looper.getMainLooper()).post(new DismissDialogTask(this));
        }
    }
}
