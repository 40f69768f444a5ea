/*
 * Screen that lists created media in two tabs, video and audio, with a native ad banner on top and
 * an interstitial ad on back. onCreate fills the banner through populateNativeBanner, which reuses
 * the ad cached in AppConfig.bannerAd or loads a new one, and then ties a TabLayout to a ViewPager
 * backed by TabPagerAdapter. onBackPressed shows the interstitial only after
 * AppConfig.adIntervalSeconds have passed since the "mytime" time stored through PrefsHelper.
 * While the ad is up, AppConfig.shareAdPending is set so AppOpenManager does not show its own ad,
 * and closing the ad finishes the back action.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.AudioListFragment;
import app.ui.PrefsHelper;
import app.ui.VideoListFragment;

import videomedia.rainyphotovideo.R;

public class CreatedVideoActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Lets the interstitial close listener run the back dispatcher on this activity.
     */
    public static void closeAd(CreatedVideoActivity createdVideoActivity) {
        createdVideoActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Clears the container and then fills it at once from the static cache, or starts a load whose
     * callback fills it later. Because the cache is static, one loaded ad is reused across calls
     * and activities until a click or a failure clears it.
     */
    public static void populateNativeBanner(Activity activity, LinearLayout bannerNative) {
        bannerNative.removeAllViews();
        if (AppConfig.bannerAd == null) {
            String adUnitId = AppConfig.bannerAdUnitId;
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    AppConfig.bannerAd = ad;
                    // Inflated with a null parent, so the view must be added to bannerNative by
                    // hand below.
                    View view = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
                    UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                    CreatedVideoActivity.populateNativeAdView(AppConfig.bannerAd, adView);
                    // Cleared again when the ad arrives, so the container holds only this one ad
                    // view.
                    bannerNative.removeAllViews();
                    bannerNative.addView(view);
                }
            };
            adLoaderBuilder.forUnifiedNativeAd(nativeAdListener);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // On a click the cache is dropped and a fresh load starts into the same container.
                    AppConfig.bannerAd = null;
                    populateNativeBanner(activity, bannerNative);
                }

                // The container stays empty, and the cache stays null, so the next call starts a
                // new load.
                public void onAdFailedToLoad(LoadAdError error) {
                    AppConfig.bannerAd = null;
                }
            };
            adLoaderBuilder.withAdListener(adListener);
            AdLoader adLoader = adLoaderBuilder.build();
            // The request is built with a test device id.
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(request);
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.bannerAd, adView);
            bannerNative.removeAllViews();
            bannerNative.addView(view);
        }
    }

    /**
     * Registers the media, headline, body and call-to-action views from the inflated layout with
     * adView and fills them from nativeAd. setNativeAd comes last, after every asset view is
     * registered. The layout must contain ad_media, ad_headline, ad_body and ad_call_to_action.
     */
    public static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);
        // CENTER_CROP fills the whole media area and crops the edges.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        TextView notificationView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        Button callToActionButton = (Button) adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {

        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext());
        // Seconds elapsed since the stored "mytime". For example, with now at 5000 s and a stored
        // 4930, myTime is 70, which passes an interval of 60.
        int myTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefsHelper.getInt2("mytime");

        // When ads are off or too little time has passed, control falls through to a plain back.
        if (AppConfig.adsEnabled && myTime >= AppConfig.adIntervalSeconds) {

            if (AppConfig.interstitialAd != null && AppConfig.interstitialAd.isLoaded()) {

                // Shown only while the process is at least STARTED. shareAdPending keeps
                // AppOpenManager from showing its ad at the same time.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AppConfig.shareAdPending = true;
                    AppConfig.interstitialAd.show();
                }
                // On onAdClosed() a new interstitial is loaded, "mytime" is reset and the activity
                // is closed. Until then, back does nothing more.
                AppConfig.interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        // The next interstitial is requested at once so it can be ready by the
                        // next interval.
                        AppConfig.loadInterstitialAd(getApplicationContext());
                        AppConfig.shareAdPending = false;
                        // The new time is stored before closeAd, so the interval check restarts
                        // from the moment the ad closed.
                        int myCurrentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        prefsHelper.putInt("mytime", myCurrentTime);
                        closeAd(CreatedVideoActivity.this);
                    }
                });
                // This return also runs when the process is not STARTED. In that case no ad is
                // shown, but the listener is still set and the activity stays open.
                return;
            }
            AppConfig.loadInterstitialAd(getApplicationContext());
        }
        // The flag is cleared on every path that goes back normally.
        AppConfig.shareAdPending = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.created_activity);

        LinearLayout listNative = findViewById(R.id.native_banner);
        populateNativeBanner(this, listNative);

        this.viewPager = findViewById(R.id.viewpage);
        this.tabLayout = findViewById(R.id.tab_layout);

        TabLayout tabLayout2 = this.tabLayout;
        TabLayout.Tab videoTab = tabLayout2.newTab();
        videoTab.setText("Video");
        // The second argument selects the tab only when it is the first one added, so Video (count
        // 0) is selected and Audio (count 1) is not.
        tabLayout2.addTab(videoTab, tabLayout2.getTabCount() == 0);
        TabLayout tabLayout3 = this.tabLayout;
        TabLayout.Tab audioTab = tabLayout3.newTab();
        audioTab.setText("Audio");
        tabLayout3.addTab(audioTab, tabLayout3.getTabCount() == 0);

        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels shown
        // come from getPageTitle and not from the two tabs added above.
        this.tabLayout.setupWithViewPager(this.viewPager);

        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page at the same position.
                CreatedVideoActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            // With this behavior only the page currently shown reaches RESUMED, and the other
            // fragment stays STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Page 0 is video and page 1 is audio. getCount() returns 2, so the pager asks only for
         * these positions.
         */
        public Fragment getItem(int position) {
            if (position == 0) {

                VideoListFragment fragment = new VideoListFragment();
                return fragment;
            } else if (position != 1) {
                return null;
            } else {
                AudioListFragment fragment2 = new AudioListFragment();
                return fragment2;
            }
        }

        public int getCount() {
            return 2;
        }

        /**
         * Any position other than 0 yields "Audio".
         */
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Video";
            }
            return "Audio";
        }
    }
}
