/*
 * Holds process-wide mutable state as public static fields that many screens share: screen and
 * output sizes, ad objects and unit ids, service addresses, export flags, picked and recent paths,
 * and sticker data. Nothing guards these fields, so one screen must set a value before another
 * reads it, and all of it is lost when the process ends. Three helpers sit alongside the fields:
 * one replaces the shared interstitial with a fresh load, one deletes a file tree, and one checks
 * connectivity.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import app.editor.StickerPack;
import app.ui.promo.AppInfo;

public class AppConfig {
    /**
     * Screen size in pixels; SwipeImageAdapter sizes its cells as screenWidth / 4, so this must be
     * set before any list binds.
     */
    public static int screenWidth, screenHeight;
    public static ArrayList<AppInfo> stickerCategories = new ArrayList<>();
    public static Uri outputUri;
    public static File outputFile;
    /**
     * A boxed Boolean that is read directly in if-tests, so it must never be set to null.
     */
    public static Boolean adsEnabled = true;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.formats.UnifiedNativeAd bannerAd;
    public static com.google.android.gms.ads.formats.UnifiedNativeAd rewardAd;
    public static com.google.android.gms.ads.AdView nativeAd;
    /** The native ad cached by the sticker screens (nativeAd holds the banner AdView). */
    public static com.google.android.gms.ads.formats.UnifiedNativeAd cachedNativeAd;

    public static TaskFactory.QualityLevel layoutDirection = TaskFactory.QualityLevel.LTOR;
     public static int transitionDuration = 1500;
    /** The size of the exported video and the area the preview is fitted into, in pixels. */
    public static int outputWidth, outputHeight, previewWidth, previewHeight;


    public static String appServiceUrl = "https://www.service-host.example/third_party_service/app_service.php";
    public static String mainServiceUrl = "http://www.media-host.example/rainy_photovideo_maker/rainy_photo_video_maker.php";
    public static String dataServiceUrl = "http://www.media-host.example/rainy_photovideo_maker/Rainy_Data/";

    public static String privacyPolicyUrl = "https://sites.google.com/view/company-privacypolicy";
    public static String bannerBaseUrl ="http://www.media-host.example/rainy_photovideo_maker/banner/";

    //Ads

    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardAdUnitId = "YOUR_REWARD_AD_UNIT_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * The unit id that loadInterstitialAd uses for every interstitial it builds.
     */
    public static String interstitialLoadAdUnitId = "YOUR_INTERSTITIAL_LOAD_AD_UNIT_ID";
    public static String appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";

    public static boolean isSaving = false;
    public static boolean isTrimmed = false;
    public static boolean isExporting = false;
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<String> recentPaths = new ArrayList<>();
    public static int adLoadCount;
    public static float density;
    public static float scaledDensity;
    public static int colorIndex;
    public static int lastSlot;
    /**
     * Minimum number of seconds between interstitials on the video list, compared against the
     * seconds elapsed since the stored "mytime".
     */
    public static int adIntervalSeconds = 61;
    public static Bitmap placeholderBitmap;
    /**
     * Set to true by the video list just before it shows an interstitial; each branch of that
     * click later puts it back to false.
     */
    public static boolean shareAdPending = false;
    public static int retryCount;



    /**
     * Builds a new InterstitialAd on every call, replacing the shared one along with any listener
     * set on it; loading is asynchronous, so isLoaded() stays false until it completes.
     */
    public static void loadInterstitialAd(Context context) {
        AppConfig.interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        AppConfig.interstitialAd.setAdUnitId(AppConfig.interstitialLoadAdUnitId);
        AppConfig.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

    }

    public static void deleteRecursively(File item) {
        if (item.isDirectory()) {
            for (File child : item.listFiles()) {
                deleteRecursively(child);
            }
        }
        // Children are removed first because File.delete() removes a directory only when it is
        // empty; its boolean result is not checked.
        item.delete();
    }

    /**
     * False when there is no active network, otherwise whether that network is connected or
     * connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager i = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo n = i.getActiveNetworkInfo();
        if (n != null) {
            return n.isConnectedOrConnecting();
        }
        return false;
    }


    public static int pendingIndex;

    public static ArrayList<StickerPack> stickers = new ArrayList<>();
    public static String stickerServiceUrl = "http://www.media-host.example/stickers/sticker.php";







}
