/*
 * Runs the home screen of a photo and video maker. onCreate records the screen size, shows either
 * a permission panel or the main layout, may show a privacy dialog, and then either loads online
 * content at once or, when offline, shows a blocking dialog and registers NetworkReceiver to run
 * the same loaders once a network appears. The online loaders are loadAd, which fills a native ad
 * view and caches the ad in AppConfig.rewardAd, loadAppLinks and loadCategories, which fetch lists
 * with Volley into static lists, and initFirebase. Four tiles open their screens either at once or
 * after an interstitial ad, gated by the "mytime" timestamp in PrefsHelper and
 * AppConfig.adIntervalSeconds.
 */
package videomedia.rainyphotovideo.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.database.FirebaseDatabase;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ui.AllowDialogListener;
import app.ui.AppConfig;
import app.ui.CloseHomeDialogListener;
import app.ui.ItemInfo;
import app.ui.HomeBooleanListener;
import app.ui.HomeIntListener;
import app.ui.InternetCheckClickListener;
import app.ui.PrefsHelper;
import app.ui.UpdateChecker;
import app.ui.UrlClickableSpan;
import app.ui.VideoListAdapter2;
import app.ui.VideoLoadTask;
import app.editor.FramePagerAdapter;
import app.ui.promo.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.AddMusic.AllSongActivity;
import videomedia.rainyphotovideo.Utils.MoreApps.AutoScrollViewPager;
import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;
import videomedia.rainyphotovideo.Utils.SelectVideo.VideoGalleryActivity;

public class HomeActivity extends AppCompatActivity {
    /**
     * Shown when both storage permissions are granted; otherwise permissionLayout is shown, and
     * onCreate makes exactly one of the two visible.
     */
    public LinearLayout mainLayout;
    public RelativeLayout permissionLayout;
    /**
     * Set once in onCreate from PackageManager.checkPermission; nothing in this class updates it
     * afterwards.
     */
    public boolean hasPermissions = false;
    /**
     * The pager and its indicator get an adapter only in setupBannerPager, after the category
     * response has been parsed.
     */
    public AutoScrollViewPager bannerPager;
    public DotsIndicator bannerIndicator;
    /**
     * Static, so it outlives this screen and is shared by every HomeActivity; loadCategories
     * replaces it with a new list on each response, and setupBannerPager reads its size as the
     * page count.
     */
    public static ArrayList<ItemInfo> categories = new ArrayList<>();
    /**
     * Visible from onCreate until setupBannerPager hides it, so it stays up if the category
     * request fails or its JSON does not parse.
     */
    public CardView catBanner;
    /**
     * Assigned only when onCreate starts offline; onDestroy unregisters it when it is non-null.
     */
    public BroadcastReceiver networkReceiver;
    /**
     * Set true by NetworkReceiver's first broadcast and false once a network is found; while it is
     * false, later broadcasts return at once.
     */
    public boolean isOffline;
    public PrefsHelper prefs;
    public ImageView startButton;
    public ImageView defaultVideoView;
    public LinearLayout videoTrimLayout;
    public LinearLayout audioTrimLayout;
    public LinearLayout createdVideosLayout;
    public RecyclerView creationRecycler;
    public TextView moreCreationText;
    public ImageView settingButton;
    public ImageView stickerStoreButton;
    public VideoListAdapter2 adapter;
    public Dialog privacyDialog;
    public TextView privacyText;
    /**
     * Replaced with an empty list in RefreshTask.onPreExecute before each refresh.
     */
    public ArrayList<String> items = new ArrayList<>();
    public LinearLayout creationContainer;
    /**
     * Built only when onCreate finds no network; NetworkReceiver dismisses it once a network is
     * found.
     */
    public Dialog internetDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored in static AppConfig fields in pixels and overwritten on every onCreate.
        AppConfig.screenHeight = displayMetrics.heightPixels;
        AppConfig.screenWidth = displayMetrics.widthPixels;

        prefs = new PrefsHelper(getApplicationContext());
        startButton = findViewById(R.id.start);
        videoTrimLayout = findViewById(R.id.videotrim);
        audioTrimLayout= findViewById(R.id.audiotrim);
        createdVideosLayout = findViewById(R.id.creation);
        creationRecycler = findViewById(R.id.creationrecycler);
        moreCreationText = findViewById(R.id.more_creation);
        settingButton = findViewById(R.id.setting);
        stickerStoreButton = findViewById(R.id.sticker_store);
        defaultVideoView = findViewById(R.id.defaultVideo);
        permissionLayout = findViewById(R.id.relative_permission);
        mainLayout = findViewById(R.id.linmain);
        creationContainer = findViewById(R.id.creationlin);
        bannerPager = findViewById(R.id.viewpager);
        bannerIndicator = findViewById(R.id.dots_indicator);
        catBanner = findViewById(R.id.cat_banner);
        catBanner.setVisibility(View.VISIBLE);
        PackageManager pm = getPackageManager();
        // Both read and write must be granted; if only one is, hasPermissions is false and the
        // permission panel is shown.
        int hasRead = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName());
        int hasWrite = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        hasPermissions = ((hasRead == PackageManager.PERMISSION_GRANTED) && (hasWrite == PackageManager.PERMISSION_GRANTED));
        if (hasPermissions) {
            permissionLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }

        // The privacy dialog is built and shown only while the stored "allow" string is empty; the
        // allow and not-now listeners receive this activity.
        if (prefs.getString2("allow").equals("")) {
            privacyDialog = new Dialog(this, R.style.AlertDialogTheme);
            privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            privacyDialog.setCancelable(true);
            privacyDialog.setContentView(R.layout.privacy_layout);

            RelativeLayout allow = privacyDialog.findViewById(R.id.allow);
            RelativeLayout notNow = privacyDialog.findViewById(R.id.notnow);
            allow.setOnClickListener(new AllowDialogListener(this));
            notNow.setOnClickListener(new CloseHomeDialogListener(this));

            privacyText = privacyDialog.findViewById(R.id.txt1);
            SpannableStringBuilder ssb = new SpannableStringBuilder("Welcome to use Photo Video Maker Services! In order to protect your personal rights and interests, Please carefully read all terms of our Term of Use and ");
            ssb.append("Privacy Policy");
            // This range is computed from the builder's length, so the clickable span always
            // covers the appended phrase whatever the prefix says.
            ssb.setSpan(new UrlClickableSpan(this), ssb.length() - "Privacy Policy".length(), ssb.length(), 0);
            // This range is fixed: the prefix is 154 characters and "Privacy Policy" is 14, so 154
            // to 168 covers the phrase; any edit to the prefix text means changing both numbers
            // here too.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorMainOver)), 154, 168, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod passes taps on to the clickable span; without it the text still
            // shows but tapping the phrase does nothing.
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setText(ssb, TextView.BufferType.SPANNABLE);
            privacyDialog.show();
        }
        UpdateChecker.checkForUpdate(this);
        // Offline path: none of the loaders runs here; NetworkReceiver runs them later.
        // setCancelable(false) keeps back and outside taps from dismissing the dialog.
        if (!AppConfig.isNetworkAvailable(getApplicationContext())) {
            internetDialog = new Dialog(this, R.style.UserDialog);
            internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            internetDialog.setCancelable(false);
            internetDialog.setContentView(R.layout.internet_dialog);
            if (!AppConfig.isNetworkAvailable(this)) {
                try {
                    // The receiver listens for wifi state and connectivity change broadcasts; any
                    // exception during its setup is ignored.
                    this.networkReceiver = new NetworkReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    registerReceiver(networkReceiver, intentFilter);
                } catch (Exception e) {
                }
            }
            RelativeLayout internetCheckBut = internetDialog.findViewById(R.id.img_views);
            internetCheckBut.setOnClickListener(new InternetCheckClickListener(this, this));
            // Checked once more just before showing, so a network that came up during setup skips
            // the dialog.
            if (!AppConfig.isNetworkAvailable(this)) {
                internetDialog.show();
            }
            // Replaces the window's default background with a transparent one, so only the dialog
            // layout draws.
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } else {
            // Online path: the native ad, the promoted-app list, the database listeners and the
            // categories all start loading now.
            loadAd(this);
            loadAppLinks(getApplicationContext());
            initFirebase();
            loadCategories();
        }

        // Every ad-gated tile follows the same rule: with ads off, the interval not yet passed, no
        // interstitial object, or one not loaded, the next screen opens at once. Example: with
        // "mytime" at 1000 s, now at 1030 s and an interval of 60 s, the difference 30 is below
        // 60, so the screen opens with no ad and no new ad is requested.
        videoTrimLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Seconds since the epoch cast to int; onAdClosed writes "mytime" in the same
                // unit, so the subtraction compares like with like.
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int saveTime = HomeActivity.this.prefs.getInt2("mytime");
                int diffrence = currentTime - saveTime;
                // Holds whether at least adIntervalSeconds have passed since "mytime"; for
                // example, saved 1000, now 1100 and interval 60 give 100 ≥ 60, so true.
                boolean isInternetAvailable = diffrence >= AppConfig.adIntervalSeconds ? true : false;
                if (AppConfig.adsEnabled) {
                    if (!(isInternetAvailable) || AppConfig.interstitialAd == null || !AppConfig.interstitialAd.isLoaded()) {
                        // Interval passed but no interstitial is ready: a new load is requested so
                        // that a later tap can show one, while this tap still opens the screen
                        // straight away.
                        if (isInternetAvailable) {
                            AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                        }
                        // Cleared on every path that opens the next screen directly.
                        AppConfig.shareAdPending = false;
                        HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), VideoGalleryActivity.class));
                    } else {
                        // show() runs and shareAdPending is set only while the process is at or
                        // above STARTED. Below that, neither happens.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppConfig.shareAdPending = true;
                            AppConfig.interstitialAd.show();
                        }
                        // In this branch the next screen opens only from onAdClosed(). It is also
                        // the only place in this class that writes "mytime", so the interval
                        // counts from the last time it ran, not from the last tap.
                        AppConfig.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The next interstitial is requested before navigating, so one can
                                // be ready once the interval has passed again.
                                AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                                AppConfig.shareAdPending = false;
                                // Saved as int seconds, the same unit the tap handlers read back.
                                int startTime = (int)TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                HomeActivity.this.prefs.putInt("mytime",startTime);
                                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), VideoGalleryActivity.class));
                            }
                        });
                    }
                } else {
                    AppConfig.shareAdPending = false;
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), VideoGalleryActivity.class));
                }
            }
        });

        // Same ad gate as the video-trim tile, leading to AllSongActivity.
        audioTrimLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int saveTime = HomeActivity.this.prefs.getInt2("mytime");
                int diffrence = currentTime - saveTime;
                boolean isInternetAvailable = diffrence >= AppConfig.adIntervalSeconds ? true : false;
                if (AppConfig.adsEnabled) {
                    if (!(isInternetAvailable) || AppConfig.interstitialAd == null || !AppConfig.interstitialAd.isLoaded()) {
                        if (isInternetAvailable) {
                            AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                        }
                        AppConfig.shareAdPending = false;
                        HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), AllSongActivity.class));
                    } else {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppConfig.shareAdPending = true;
                            AppConfig.interstitialAd.show();
                        }
                        AppConfig.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                                AppConfig.shareAdPending = false;
                                int startTime = (int)TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                HomeActivity.this.prefs.putInt("mytime",startTime);
                                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), AllSongActivity.class));
                            }
                        });
                    }

                } else {
                    AppConfig.shareAdPending = false;
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), AllSongActivity.class));
                }

            }
        });

        // Same ad gate as the other tiles, leading to GalleryNewActivity.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resets the static image path list in VideoMakerActivity before the gate, so it
                // is empty even when the ad path never reaches navigation.
                VideoMakerActivity.imagePaths = new ArrayList<>();
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int saveTime = HomeActivity.this.prefs.getInt2("mytime");
                int diffrence = currentTime - saveTime;
                boolean isInternetAvailable = diffrence >= AppConfig.adIntervalSeconds ? true : false;

                if (AppConfig.adsEnabled) {
                    if (!(isInternetAvailable) || AppConfig.interstitialAd == null || !AppConfig.interstitialAd.isLoaded()) {
                        if (isInternetAvailable) {
                            AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                        }
                        AppConfig.shareAdPending = false;
                        HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), GalleryNewActivity.class));
                    } else {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppConfig.shareAdPending = true;
                            AppConfig.interstitialAd.show();
                        }
                        AppConfig.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                                AppConfig.shareAdPending = false;
                                int startTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                HomeActivity.this.prefs.putInt("mytime", startTime);
                                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), GalleryNewActivity.class));
                            }
                        });
                    }
                } else {
                    AppConfig.shareAdPending = false;
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), GalleryNewActivity.class));
                }
            }
        });

        // Settings, the sticker store and the more-creations link open directly, with no ad gate.
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), SettingActivity.class));
            }
        });
        stickerStoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), StickerPackActivity.class));
            }
        });
        moreCreationText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), CreatedVideoActivity.class));
            }
        });
        // Same ad gate as the other tiles, leading to CreatedVideoActivity; moreCreationText opens
        // the same screen without the gate.
        createdVideosLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int saveTime = HomeActivity.this.prefs.getInt2("mytime");
                int diffrence = currentTime - saveTime;
                boolean isInternetAvailable = diffrence >= AppConfig.adIntervalSeconds ? true : false;
                if (AppConfig.adsEnabled) {
                    if (!(isInternetAvailable) || AppConfig.interstitialAd == null || !AppConfig.interstitialAd.isLoaded()) {
                        if (isInternetAvailable) {
                            AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                        }
                        AppConfig.shareAdPending = false;
                        HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), CreatedVideoActivity.class));
                    } else {

                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppConfig.shareAdPending = true;
                            AppConfig.interstitialAd.show();
                        }
                        AppConfig.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                AppConfig.loadInterstitialAd(HomeActivity.this.getApplicationContext());
                                AppConfig.shareAdPending = false;
                                int startTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                HomeActivity.this.prefs.putInt("mytime", startTime);
                                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), CreatedVideoActivity.class));
                            }
                        });
                    }
                } else {
                    AppConfig.shareAdPending = false;
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), CreatedVideoActivity.class));
                }
            }
        });
        defaultVideoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    public void initFirebase() {
        // Listeners attach to the "Rainy_Time" and "Raint_Ckeck" children, and these key strings
        // must match the database exactly. Each call attaches a fresh pair, and the method runs
        // once per screen: from onCreate when online, else from the first online broadcast.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("Rainy_Time").addValueEventListener(new HomeIntListener(this));
        database.getReference("Raint_Ckeck").addValueEventListener(new HomeBooleanListener(this));
    }

    /**
     * Shows a shimmering placeholder, then either rebinds the ad cached in static
     * AppConfig.rewardAd or requests a new native ad. Because of the cache, a return through
     * onResume fills the view at once with no request; only a click or a failed load clears the
     * cache.
     */
    public final void loadAd(Activity activity) {
        final ShimmerFrameLayout mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        final RelativeLayout nativeAdView = ((RelativeLayout) findViewById(R.id.linear_ads_shows));
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        nativeAdView.setVisibility(View.GONE);
        mShimmerViewContainer.startShimmer();
        if (AppConfig.rewardAd == null) {
            String adUnitId = AppConfig.nativeAdUnitId;
            AdLoader adLoader = null;
            // The loader is tied to the passed activity and the unit id held in AppConfig.
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, adUnitId);
            /* Native Advance Ad Listener */
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd rewardAd) {
                    // Swaps the placeholder for the ad view and caches the ad before binding it,
                    // so later loadAd calls take the cached branch.
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                    nativeAdView.setVisibility(View.VISIBLE);
                    AppConfig.rewardAd = rewardAd;
                    UnifiedNativeAdView adView = findViewById(R.id.ad_view);
                    populateAdView(AppConfig.rewardAd, adView);
                }
            };
            loaderBuilder.forUnifiedNativeAd(nativeAdListener);
            /* Native Advance Ad Callback */
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // A failed load starts no reload, so the shimmer placeholder stays until the next loadAd
                    // call from onResume or a reconnect.
                    AppConfig.rewardAd = null;
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    nativeAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                    AppConfig.rewardAd = null;
                    mShimmerViewContainer.startShimmer();
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    nativeAdView.setVisibility(View.GONE);
                    HomeActivity.reloadAd(HomeActivity.this, activity);
                }
            };
            loaderBuilder.withAdListener(adListener);
            adLoader = loaderBuilder.build();
            /* Native Advance Ad Request */
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);
        } else {
            // Cached path: no request is made; the placeholder is stopped and hidden and the
            // stored ad is bound to the view again.
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.VISIBLE);
            UnifiedNativeAdView adView = findViewById(R.id.ad_view);
            populateAdView(AppConfig.rewardAd, adView);
        }
    }

    /**
     * Static wrapper around loadAd, called from the anonymous AdListener inside loadAd.
     */
    public static void reloadAd(HomeActivity homeActivity, Activity activity) {
        homeActivity.loadAd(activity);
    }

    /**
     * Registers each asset view with the native ad view, fills the views from the ad, and binds
     * the ad last with setNativeAd so the library sees the asset views already set.
     */
    public void populateAdView(UnifiedNativeAd rewardAd, UnifiedNativeAdView adView) {


        UnifiedNativeAdView unifiedNativeAdView = adView;

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        if (unifiedNativeAdView.getMediaView() == null) {
            mediaView.setMediaContent(rewardAd.getMediaContent());
        }
        // Media is cropped to fill its view.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));

        // The casts expect the layout's headline and body to be TextViews and its call to action
        // to be a Button; any other view type throws ClassCastException here.
        TextView adContentView = (TextView) unifiedNativeAdView.getHeadlineView();
        adContentView.setText(rewardAd.getHeadline());

        TextView textView = (TextView) unifiedNativeAdView.getBodyView();
        textView.setText(rewardAd.getBody());

        Button adButton = (Button) unifiedNativeAdView.getCallToActionView();
        adButton.setText(rewardAd.getCallToAction());

        // A null icon hides the icon view.
        if (rewardAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(rewardAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(rewardAd);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ExitActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the ad on each return while online; when an ad is cached this only rebinds it.
        if (AppConfig.isNetworkAvailable(getApplicationContext())) {
            loadAd(this);
        }
        // A new task is made on every resume because an AsyncTask instance can run only once.
        new RefreshTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered by an offline start goes with the screen.
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
        }
    }

    /**
     * Rebuilds the created-videos list. onPreExecute empties items on the UI thread, and
     * doInBackground only posts a VideoLoadTask back to the UI thread, so the loading itself runs
     * there rather than in the background.
     */
    public class RefreshTask extends AsyncTask<Void, Void, Void> {
        /**
         * Gives VideoLoadTask, which receives this task, access to the outer activity.
         */
        public HomeActivity activity = HomeActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            items = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... voids) {
            runOnUiThread(new VideoLoadTask(this));
            return null;
        }
    }

    /**
     * POSTs form parameters to AppConfig.mainServiceUrl and turns the "category" array into
     * ItemInfo entries. A response that parses starts the banner pager; a parse failure or network
     * error leaves the placeholder banner showing.
     */
    public void loadCategories() {
        Volley.newRequestQueue(this.getApplicationContext()).add(new StringRequest(Request.Method.POST, AppConfig.mainServiceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                String response = (String) result;
                // Replaced before parsing, so a parse error part-way keeps only the entries read
                // so far, and setupBannerPager is not called.
                HomeActivity.categories = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("category");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemInfo category = new ItemInfo();
                        category.label = jsonObject.getString("cat_name");
                        // The banner field is appended to bannerBaseUrl, and the joined string is
                        // stored in description.
                        category.description = AppConfig.bannerBaseUrl + jsonObject.getString("cate_banner");
                        HomeActivity.categories.add(category);
                    }
                    HomeActivity.setupBannerPager(HomeActivity.this);
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley sends these parameters as a form-encoded body with the POST.
                HashMap<String, String> params = new HashMap<>();
                params.put("appkey", "CATEGORY_APP_KEY_PLACEHOLDER");
                params.put("device", "redmi");
                params.put("os", "android");
                params.put("ver", "7.7");
                params.put("showcat", "");
                return params;
            }
        });
    }

    /**
     * Registered only when onCreate starts offline. firstCall makes the first broadcast mark the
     * screen offline so that it is checked; once a network is found, isOffline turns false and
     * every later broadcast returns early.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        public boolean firstCall = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.firstCall) {
                this.firstCall = false;
                HomeActivity.this.isOffline = true;
            }
            if (!HomeActivity.this.isOffline) {
                return;
            }
            // Network types 1 and 0 are the platform's wifi and mobile types; either being
            // available, together with AppConfig's own check, counts as online.
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo wifiInfo = conn.getNetworkInfo(1);
            NetworkInfo mobileInfo = conn.getNetworkInfo(0);
            // The first broadcast that finds a usable network dismisses the dialog and runs all four
            // loaders once; later broadcasts return above.
            // internetDialog is not null here, because the receiver is registered only after the
            // dialog is built.
            if (((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) && AppConfig.isNetworkAvailable(context)) {
                HomeActivity.this.isOffline = false;
                HomeActivity.this.internetDialog.dismiss();
                HomeActivity.this.loadAppLinks(HomeActivity.this.getApplicationContext());
                HomeActivity.this.loadAd(HomeActivity.this);
                HomeActivity.this.initFirebase();
                HomeActivity.this.loadCategories();

            }
        }
    }

    /**
     * Fetches the promoted-app list into static AppConfig.stickerCategories, and sends the request
     * only while that list is empty.
     */
    public void loadAppLinks(final Context ctx) {
        // A null list first becomes an empty one, so the size check below cannot throw.
        if (AppConfig.stickerCategories == null) {
            AppConfig.stickerCategories = new ArrayList<>();
        }
        if (AppConfig.stickerCategories.size() < 1) {
            AppConfig.stickerCategories = new ArrayList<>();
            Volley.newRequestQueue(ctx).add(new StringRequest(Request.Method.POST, AppConfig.appServiceUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    String response = (String) result;
                    try {
                        // Each element must hold every key that is read; a missing one throws
                        // JSONException, which ends the loop and keeps the apps already added.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AppInfo appInfo = new AppInfo();
                            appInfo.packageName = jsonObject.getString("package_name");
                            appInfo.appLink = jsonObject.getString("app_link");
                            jsonObject.getString("native_banner");
                            appInfo.nativeIcon = jsonObject.getString("native_icon");
                            appInfo.nativeTitle = jsonObject.getString("native_title");
                            appInfo.nativeDesc = jsonObject.getString("native_desc");
                            // the running app itself is not listed
                            if (!ctx.getPackageName().equals(appInfo.packageName)) {
                                AppConfig.stickerCategories.add(appInfo);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appkey", "MORE_APPS_APP_KEY_PLACEHOLDER");
                    params.put("device", "0");
                    return params;
                }
            });
        }
    }


    /**
     * Builds a pager adapter with one page per entry in the static categories list, auto-scrolls
     * every 3000 ms in a cycle that stops on touch, links the dot indicator, and hides the
     * placeholder banner. It is called from the category response, which Volley delivers on the
     * main thread.
     */
    public static void setupBannerPager(HomeActivity activity) {
        FramePagerAdapter mAdapter = new FramePagerAdapter(activity.getSupportFragmentManager(), categories.size());
        activity.bannerPager.setAdapter(mAdapter);
        activity.bannerPager.setOffscreenPageLimit(0);
        activity.bannerPager.startAutoScroll();

        activity.bannerPager.setInterval(3000L);
        activity.bannerPager.setCycle(true);
        activity.bannerPager.setStopScrollWhenTouch(true);
        activity.bannerIndicator.setViewPager(activity.bannerPager);
        // The placeholder is hidden only here, so it disappears only after the pager has an
        // adapter.
        activity.catBanner.setVisibility(View.GONE);
    }

}
