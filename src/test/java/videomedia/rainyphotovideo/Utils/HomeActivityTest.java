/*
 * Drives HomeActivity against the rule's server, whose Firebase nodes give an ad interval of 30
 * with ads on. AppConfig is static and outlives each activity, so setUp resets it to markers that
 * launch can wait on: the interval 61 and the empty category list change only when this run's
 * loaders answer. Taps are read back through next, which pops the application's started intents
 * after launch has cleared them. Tests that need other answers start their own ContentServer,
 * shrink the requested permissions, swap the media store or switch the network off before
 * launching.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.ui.AppConfig;
import stub.server.ContentServer;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.AddMusic.AllSongActivity;
import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;
import videomedia.rainyphotovideo.Utils.SelectVideo.VideoGalleryActivity;

/** Issue 20: the home screen against the stand-in server (its Firebase nodes: Rainy_Time 30, Raint_Ckeck true). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Ads are switched on before launch, so a remote switch to off shows up as a change.
        AppConfig.adsEnabled = true;
        // 61 is a marker: the server sends 30, so launch can tell when the Firebase answer has
        // arrived.
        AppConfig.adIntervalSeconds = 61;
        AppConfig.interstitialAd = null;
        AppConfig.rewardAd = null;
        // Cleared so launch waits for this run's category load, not for a list left by an earlier
        // test.
        AppConfig.stickerCategories.clear();
    }

    /** The media store before the scanner saw these files: no rows (Robolectric's own refuses a delete matching none). */
    public static class UnscannedMediaStore extends ContentProvider {
        /**
         * Every call answers with nothing: no cursor, no type, no uri and no rows changed.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Launches Home and waits for the four online loaders: apps list, Firebase switches, category banner. */
    private HomeActivity launch() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Launch counts the loaders as returned only when the banner is hidden, the interval has
        // moved off 61 and categories have loaded.
        waitFor(() -> home.catBanner.getVisibility() == View.GONE && AppConfig.adIntervalSeconds != 61
                && !AppConfig.stickerCategories.isEmpty());
        // Intents started during launch are dropped, so next sees only those from the test's own
        // taps.
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, so assertEquals then fails against a plain null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int now() {
        // Seconds since the epoch as an int, the unit the "mytime" preference is written in below.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Test
    public void onlineStartRunsTheLoadersAndNoUpdateDialog() throws Exception {
        HomeActivity home = launch();
        assertEquals(30, AppConfig.adIntervalSeconds);
        assertTrue(AppConfig.adsEnabled);
        assertEquals(2, AppConfig.stickerCategories.size());
        assertEquals(2, home.bannerPager.getAdapter().getCount());
        // the native ad block: the stand-in never fills, so the shimmer stays and the ad block is hidden
        assertEquals(View.VISIBLE, home.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linear_ads_shows).getVisibility());
        // the update check answered "no update": the only dialog is the privacy one
        assertEquals(home.privacyDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionLayoutUntilBothPermissionsAreGranted() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Robolectric grants whatever the app requests; leaving storage out of the request denies it
        info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
        HomeActivity home = launch();
        assertEquals(View.VISIBLE, home.permissionLayout.getVisibility());
        assertEquals(View.GONE, home.mainLayout.getVisibility());

        // Allow starts Dexter's own activity, which the test then builds from the captured intent.
        home.findViewById(R.id.allow_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        String[] both = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(both);
        // The grant is recorded on the application first, then the result callback tells Dexter
        // both permissions were granted. After the looper runs, home swaps to its main layout.
        dexter.onRequestPermissionsResult(42, both, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.permissionLayout.getVisibility());
        assertEquals(View.VISIBLE, home.mainLayout.getVisibility());
    }

    @Test
    public void privacyDialogUntilAllowIsStored() throws Exception {
        HomeActivity home = launch();
        assertTrue(home.privacyDialog.isShowing());
        // Not now only hides the dialog, so a new launch shows it again.
        home.privacyDialog.findViewById(R.id.notnow).performClick();
        assertFalse(home.privacyDialog.isShowing());
        assertTrue(launch().privacyDialog.isShowing());

        home = launch();
        // Allow stores the choice, so the next launch makes no privacy dialog at all.
        home.privacyDialog.findViewById(R.id.allow).performClick();
        assertFalse(home.privacyDialog.isShowing());
        assertNull(launch().privacyDialog);
    }

    @Test
    public void adsSwitchedOffRemotelyStartOpensThePhotoPickerAtOnce() throws Exception {
        File data = tmp.newFolder("data");
        new File(data, "firebase").mkdir();
        // Raint_Ckeck false turns ads off. Rainy_Time 0 still moves the interval off 61, so
        // launch's wait can end.
        Files.write(new File(data, "firebase/Raint_Ckeck.json").toPath(), "false".getBytes());
        Files.write(new File(data, "firebase/Rainy_Time.json").toPath(), "0".getBytes());
        ContentServer firebase = new ContentServer(0);
        firebase.start(data);
        // Points Firebase reads at the second server, which answers from the data/firebase files.
        FirebaseDatabase.databaseUrl = firebase.firebaseUrl();
        try {
            HomeActivity home = launch();
            assertFalse(AppConfig.adsEnabled);
            home.findViewById(R.id.start).performClick();
            assertEquals(GalleryNewActivity.class.getName(), next());
            // With ads off, the start tap loads no interstitial.
            assertNull(AppConfig.interstitialAd);
        } finally {
            firebase.stop();
        }
    }

    @Test
    public void gateReloadsTheInterstitialOnlyWhenTheIntervalPassedAndAdsAreOn() throws Exception {
        HomeActivity home = launch();
        // Launch left the interval at the server's 30; setting 61 makes the elapsed times below
        // fall on either side of it.
        AppConfig.adIntervalSeconds = 61;
        // stored "mytime", ads on, whether the tap starts a new interstitial load
        Object[][] cases = {{now() - 61, true, true}, {now() - 10, true, false}, {now() - 61, false, false}};
        for (Object[] c : cases) {
            home.prefs.putInt("mytime", (Integer) c[0]);
            AppConfig.adsEnabled = (Boolean) c[1];
            InterstitialAd before = AppConfig.interstitialAd;
            home.findViewById(R.id.creation).performClick();
            // A new load replaces the AppConfig object, so reference inequality detects it.
            assertEquals(c[2], AppConfig.interstitialAd != before);
            // the stand-in never fills, so the screen opens at once in every case
            assertEquals(CreatedVideoActivity.class.getName(), next());
        }
    }

    @Test
    public void buttonsAndBackOpenTheirScreens() throws Exception {
        HomeActivity home = launch();
        int[] ids = {R.id.videotrim, R.id.audiotrim, R.id.setting, R.id.sticker_store};
        // Parallel to ids: each button is tapped in turn and must start the class at the same
        // index.
        Class<?>[] screens = {VideoGalleryActivity.class, AllSongActivity.class, SettingActivity.class, StickerPackActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
        // Back starts ExitActivity instead of finishing home.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next());
        assertFalse(home.isFinishing());
    }

    @Test
    @Config(shadows = ScannerShadow.class)
    public void creationsStripShowsTheVideosSharesAndDeletes() throws Exception {
        // Creations are read from the folder named by folder_name in external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name));
        folder.mkdirs();
        for (String name : new String[] {"one.mp4", "two.mp4"}) {
            File video = new File(folder, name);
            // The 2048-byte files are listed. small.mp4 below, at 100 bytes, is not, as the count
            // of 2 shows.
            Files.write(video.toPath(), new byte[2048]);
            video.setLastModified(1772712000000L); // 2026-03-05 12:00 UTC
            // Robolectric's media player reports 65000 ms for these paths: 1 min 5 s, shown as
            // "01:05".
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.getPath())), new MediaInfo(65000, 0));
        }
        Files.write(new File(folder, "small.mp4").toPath(), new byte[100]);
        // Replaces the media store provider with the empty one defined above.
        Robolectric.setupContentProvider(UnscannedMediaStore.class, MediaStore.AUTHORITY);
        HomeActivity home = launch();
        RecyclerView strip = home.creationRecycler;
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.GONE, home.defaultVideoView.getVisibility());
        String path = home.items.get(0);
        View row = strip.getChildAt(0);
        assertEquals(new File(path).getName(), ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The date column shows day and month of the file's last-modified time.
        assertEquals("05/03", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("01:05", ((TextView) row.findViewById(R.id.duration)).getText().toString());

        // A row tap opens ShareActivity with the path. The row's share button starts a chooser
        // whose EXTRA_INTENT carries the send intent.
        row.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(path, share.getStringExtra("VideoPath"));
        row.findViewById(R.id.share).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ScannerShadow.uriOf(path), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Each pass deletes the first row and confirms. left is the row count expected afterwards,
        // 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            strip.getChildAt(0).findViewById(R.id.delete).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.yestxt).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(left, strip.getAdapter().getItemCount());
        }
        assertFalse(new File(path).exists());
        // With no creations left, the default view replaces the creations container.
        assertEquals(View.VISIBLE, home.defaultVideoView.getVisibility());
        assertEquals(View.GONE, home.creationContainer.getVisibility());
    }

    @Test
    public void offlineDialogUntilANetworkAppears() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so the test can restore it later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.internetDialog.isShowing());
        // Tapping the dialog's button while still offline only shows a toast and keeps the dialog
        // up.
        home.internetDialog.findViewById(R.id.img_views).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(home.internetDialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The broadcast reaches home's receiver, which, now online, closes the dialog and runs the
        // loaders. The hidden banner marks them done.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> home.catBanner.getVisibility() == View.GONE);
        assertFalse(home.internetDialog.isShowing());
        assertNotNull(home.bannerPager.getAdapter());
    }

    @Test
    public void anOfflineStartDropsItsReceiverWhenDestroyed() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // An offline start registers exactly one NetworkReceiver, and destroy removes it, so the
        // count goes from 1 to 0.
        assertEquals(1, networkReceivers());
        controller.pause().stop().destroy();
        assertEquals(0, networkReceivers());
    }

    private long networkReceivers() {
        // Counts only HomeActivity.NetworkReceiver instances among the application's registered
        // receivers.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof HomeActivity.NetworkReceiver).count();
    }
}
