/*
 * Reacts to the outcome of a sticker pack download. On completion it unzips the archive into the
 * pack folder, hides the progress bar, and adds every extracted file path to the shared recent
 * paths list. It then shows that list in a four-column grid. On error it clears the downloading
 * flag and deletes the pack folder.
 */
package app.editor;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class StickerDownloadCallback implements com.downloader.OnDownloadListener {
    public final StickerStoreActiviry activity;

    @Override
    public void onDownloadComplete() {
        // The download is over, so back and Use work again even if the unzip below fails.
        this.activity.downloading = false;

        try {
            // A failed unzip is only logged; the steps below still run and list whatever the
            // folder holds.
            this.activity.unzip(new File(this.activity.stickerZipPath), this.activity.packDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.progressBar.setVisibility(View.GONE);
        // listFiles returns null when packDir is not a directory, and then the grid is left
        // unchanged.
        this.activity.packFiles = this.activity.packDir.listFiles();

        if (this.activity.packFiles != null) {
            try {
                for (int i = 0; i < this.activity.packFiles.length; i++) {
                    // Paths are appended, not replaced, so each downloaded pack grows the shared
                    // list, and a repeated pack adds its files again.
                    AppConfig.recentPaths.add(this.activity.packFiles[i].getAbsolutePath());
                }
                this.activity.adapter = new StickerStoreAdapter(this.activity.context, AppConfig.recentPaths, this.activity.stickerListener);
                GridLayoutManager layoutManager = new GridLayoutManager(this.activity.context, 4);
                this.activity.recyclerView.setLayoutManager(layoutManager);
                this.activity.recyclerView.setAdapter(this.activity.adapter);
            } catch (Exception exception) {
                exception.getMessage();
            }
        }
    }


    @Override
    public void onError(com.downloader.Error error) {

        this.activity.downloading = false;
        if (this.activity.packDir.exists()) {
            this.activity.packDir.delete();
        }
    }

    public StickerDownloadCallback(StickerStoreActiviry activity) {

        this.activity = activity;
    }
}
