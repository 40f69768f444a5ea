/*
 * Shows one sticker pack. It reads the pack name, id, size, banner URL and zip URL from the
 * launching Intent and fills the header. If the app's private temp/<packName> folder already
 * exists, it lists that folder's files in a four-column grid; otherwise it downloads the pack zip
 * to StickerData/<packId>.zip with PRDownloader. The downloading flag is set when a download
 * starts and cleared inside unzip, and it decides whether back closes the screen or only shows a
 * wait message. AppConfig.recentPaths is rebuilt on every create and holds the file paths given to
 * the adapter.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.downloader.DownloadRequest;
import com.downloader.DownloadRequestBuilder;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ui.AppConfig;
import app.editor.ComingSoonClickListener;
import app.editor.StickerDownloadCallback;
import app.editor.StickerFetchListener;
import app.editor.StickerStorePauseListener;
import app.editor.StickerStoreRetryListener;
import app.editor.StickerDoneClickListener;
import app.editor.CloseClickListener;
import app.editor.StickerStoreAdapter;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.App;

public class StickerStoreActiviry extends AppCompatActivity {
    public StickerStoreAdapter adapter;
    public Context context;
    public ImageView backImage;
    public LinearLayout useLayout;
    public ImageView stickerImage;
    public TextView totalText, titleText;
    /**
     * stickerSize is shown as text exactly as received; a missing extra shows as "null Stickers"
     * because string concatenation turns null into "null".
     */
    public String stickerSize, packName, packId, zipUrl;
    public StickerStoreAdapter.StickerClickListener stickerListener;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public String storeValue, stickerZipPath;
    /**
     * Whether this folder exists decides between listing local files and starting a download.
     */
    public File packDir;
    public File[] packFiles;
    /**
     * While true, back only shows a toast; it is set just before the download starts and reset in
     * unzip.
     */
    public boolean downloading = false;
    public boolean fromFragment = false;
    public SharedPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);
        this.context = this;
        this.prefs = context.getSharedPreferences("uvs_sticker", Context.MODE_PRIVATE);
        prefs.edit();

            recyclerView = findViewById(R.id.recycler_main);
            backImage = findViewById(R.id.img_back);
            progressBar = findViewById(R.id.loadding);
            stickerImage = findViewById(R.id.img_sticker);
            totalText = findViewById(R.id.txt_total);
            titleText = findViewById(R.id.txt_main_title);
            useLayout = findViewById(R.id.lin_use);
            useLayout.setOnClickListener(new ComingSoonClickListener(this));

            Intent intent = getIntent();
            storeValue = intent.getStringExtra("value_Store");
            String banner_url = intent.getStringExtra("value_banner");
            packName = intent.getStringExtra("value_name");
            packId = intent.getStringExtra("value_id");
            zipUrl = intent.getStringExtra("value_zip");
            stickerSize = intent.getStringExtra("value_size");
            intent.getBooleanExtra("valuepack", false);
            intent.getStringExtra("pro");
            fromFragment = intent.getBooleanExtra("fragment", false);

            totalText.setText("" + stickerSize + " Stickers");
            titleText.setText("" + packName);
            progressBar.setVisibility(View.VISIBLE);

            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // Makes the banner full screen width with a fixed aspect ratio; for a 1080 px wide
            // display the height is (int)(1080 * 1.2 / 2.1) = 617 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * 1.0), (int) (width * 1.2 / 2.1f));
            stickerImage.setLayoutParams(params);
            Glide.with(StickerStoreActiviry.this).load(banner_url).placeholder(R.drawable.load).into(stickerImage);
            // Replaced rather than cleared, so paths from an earlier pack never carry over into
            // this screen's adapter.
            AppConfig.recentPaths = new ArrayList<>();
            packDir = new File(getFilesDir().getAbsolutePath() + "/temp/" + packName + "/");
            // An existing folder is treated as already extracted, so no download or progress
            // spinner is needed.
            if (packDir.exists()){
                progressBar.setVisibility(View.GONE);
                packFiles = packDir.listFiles();
                if (packFiles != null) {
                    try {
                        // Paths are added in the order listFiles returns them, which File does not
                        // guarantee to be sorted.
                        for (int j = 0; j < packFiles.length; j++) {
                            String stickerZipPath = packFiles[j].getAbsolutePath();
                            AppConfig.recentPaths.add(stickerZipPath);
                        }
                        // Built with a null listener after all paths are collected; any exception
                        // here leaves the grid without an adapter.
                        adapter = new StickerStoreAdapter(context, AppConfig.recentPaths, null);
                        GridLayoutManager mainList = new GridLayoutManager(context, 4);
                        recyclerView.setLayoutManager(mainList);
                        recyclerView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    if (!packDir.exists()) {
                        packDir.mkdirs();
                    }
                    stickerZipPath = (getFilesDir().getAbsolutePath() + "/StickerData/" + packId + ".zip");
                }
            }else {
                // Same zip location that the download below writes to, since its directory and
                // file name are built from getFilesDir and packId the same way.
                stickerZipPath = (getFilesDir().getAbsolutePath() + "/StickerData/" + packId + ".zip");

                PRDownloader.initialize(getApplicationContext(), PRDownloaderConfig.newBuilder().build());
                PRDownloaderConfig.Builder configBuilder = PRDownloaderConfig.newBuilder();
                configBuilder.setDatabaseEnabled(true);
                PRDownloaderConfig config = configBuilder.build();

                PRDownloader.initialize(getApplicationContext(), config);

                DownloadRequestBuilder requestBuilder = PRDownloader.download(this.zipUrl, getFilesDir() + "/StickerData/", packId + ".zip");
                // Each callback goes to its own role; the completion callback is the one start()
                // takes, and the flag holds back and Use until it has run.
                DownloadRequest download = requestBuilder.build();
                download.setOnProgressListener(new StickerFetchListener(this));
                download.setOnPauseListener(new StickerStorePauseListener(this));
                download.setOnStartOrResumeListener(new StickerStoreRetryListener(this));
                // Set before start() so a back press during the transfer is refused.
                downloading = true;
                download.start(new StickerDownloadCallback(this));

            }
            // Replaces the ComingSoonClickListener set earlier, so once onCreate ends the Use row
            // uses the done handler in both branches.
            useLayout.setOnClickListener(new StickerDoneClickListener(this));
            backImage.setOnClickListener(new CloseClickListener(this));

    }


    @Override
    public void onBackPressed() {
        // -1 is Activity.RESULT_OK; the activity finishes only when no download is marked as
        // running.
        if (!this.downloading) {
            setResult(-1);
            finish();
            return;
        }
        Toast.makeText(context, "Please Wait to Show Sticker Pack...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout google_banner = findViewById(R.id.google_banner);
        // Picks between the two App banner calls depending on whether AppConfig.nativeAd is set;
        // both get the same google_banner container.
        if (AppConfig.nativeAd == null) {
            App.loadBannerAd(getApplicationContext(), google_banner);
        } else {
            App.showBannerAd(google_banner);
        }
    }


    // Extracts every entry of the zip file into the given directory.
    public void unzip(final File file, final File directory) throws IOException {
        final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            final byte[] array = new byte[8192];
            // The canonical form resolves "..", symbolic links and relative parts, so it can be
            // compared with each entry's resolved path.
            final String directoryPath = directory.getCanonicalPath();
            ZipEntry nextEntry;
            while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                final File file2 = new File(directory, nextEntry.getName());
                final String entryPath = file2.getCanonicalPath();
                // The separator is appended so that a sibling such as temp/packX is not accepted
                // for target temp/pack; an entry named "../x.png" resolves outside the target and
                // aborts the whole extraction with IOException.
                if (!entryPath.equals(directoryPath) && !entryPath.startsWith(directoryPath + File.separator)) {
                    throw new IOException("Zip entry outside of target directory: " + nextEntry.getName());
                }
                File parentFile;
                // A directory entry needs the directory itself created, while a file entry needs
                // its parent; for entry "a/b.png" the folder "a" is created first.
                if (nextEntry.isDirectory()) {
                    parentFile = file2;
                }
                else {
                    parentFile = file2.getParentFile();
                }
                // mkdirs returning false is only an error if the folder still does not exist,
                // which allows entries that share a parent.
                if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                }
                if (nextEntry.isDirectory()) {
                    continue;
                }
                final FileOutputStream fileOutputStream = new FileOutputStream(file2);
                try {
                    while (true) {
                        // Copies the current entry in chunks of up to 8192 bytes until read
                        // returns -1 at the end of that entry.
                        final int read = zipInputStream.read(array);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(array, 0, read);
                    }
                }
                finally {
                    // Runs after each file entry, even if writing fails, so the flag is cleared
                    // once the first file entry has been processed.
                    this.downloading = false;
                    fileOutputStream.close();
                }
            }
        }
        finally {
            // Closing the zip stream here also releases the underlying file stream, including when
            // an entry check throws.
            zipInputStream.close();
        }
    }
}
