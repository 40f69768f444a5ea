package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.b.k.h_2;
import b.m.d.w;
import b.p.r;
import b.w.u;

import c.l.b.b.a.c_2;
import c.l.b.b.a.d_2;
import c.l.b.b.a.n;
import c.l.b.b.a.w.k_2;
import c.l.b.b.f.a.bl2;
import c.l.b.b.f.a.io2;
import c.l.b.b.f.a.k5;
import c.l.b.b.f.a.lo2;
import c.l.b.b.f.a.ml2;
import c.l.b.b.f.a.mm2;
import c.l.b.b.f.a.tk2;
import c.l.b.b.f.a.tl2;
import c.l.b.b.f.a.wa;
import c.l.b.b.f.a.yl2;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.AudioListFragment;
import app.ui.PrefsHelper;
import app.ui.VideoListFragment;

import videomedia.rainyphotovideo.R;

public class CreatedVideoActivity extends h_2 {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Lets the interstitial close listener run g.a() on this activity.
     */
    public static void closeAd(CreatedVideoActivity createdVideoActivity) {
        createdVideoActivity.g.a();
    }

    /**
     * Reuses the static AppConfig.bannerAd when set, so one loaded ad is shared by every caller.
     * Otherwise it loads one and caches it in the callback.
     */
    public static void populateNativeBanner(Activity activity, LinearLayout bannerNative) {
        bannerNative.removeAllViews();
        if (AppConfig.bannerAd == null) {
            String adUnitId = AppConfig.bannerAdUnitId;
            u.m(activity, "context cannot be null");
            ml2 adClient = yl2.j.b;
            wa adapterFactory = new wa();
            Objects.requireNonNull(adClient);
            mm2 adLoaderBuilder = (mm2) new tl2(adClient, activity, adUnitId, adapterFactory).b(activity, false);
            k_2.a_2 nativeAdListener = new k_2.a_2() {
                @Override
                public void d(k_2 ad) {
                    AppConfig.bannerAd = ad;
                    // Inflated with a null parent, so the root's layout params are dropped and
                    // bannerNative applies its own defaults.
                    View view = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
                    UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                    CreatedVideoActivity.populateNativeAdView(AppConfig.bannerAd, adView);
                    // Cleared again because this runs later, when the load completes.
                    bannerNative.removeAllViews();
                    bannerNative.addView(view);
                }
            };
            try {
                adLoaderBuilder.V6(new k5(nativeAdListener));
            } catch (RemoteException e) {
            }
            c_2 adListener = new c_2() {
                @Override
                public void p() {
                    // On p() the cache is dropped and a fresh load starts into the same container.
                    AppConfig.bannerAd = null;
                    populateNativeBanner(activity, bannerNative);
                }

                public void t(n error) {
                    // A failure only clears the cache; the next call to this method starts a new
                    // load.
                    AppConfig.bannerAd = null;
                }
            };
            try {
                adLoaderBuilder.h6(new tk2(adListener));
            } catch (RemoteException e) {
            }
            d_2 adLoader = null;
            try {
                adLoader = new d_2(activity, adLoaderBuilder.h7());
            } catch (RemoteException e) {
            }
            lo2 requestBuilder = new lo2();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            io2 request = new io2(requestBuilder);
            try {
                adLoader.b.Q6(bl2.a(adLoader.a, request));
            } catch (RemoteException e) {
            }
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.bannerAd, adView);
            bannerNative.removeAllViews();
            bannerNative.addView(view);
        }
    }

    /**
     * Registers the media, headline, body and call-to-action views before setNativeAd, which is
     * called last.
     */
    public static void populateNativeAdView(k_2 nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.d());
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        TextView notificationView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        Button callToActionButton = (Button) adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView.getBodyView()).setText(nativeAd.a());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {

        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext());
        // Seconds since the stored "mytime"; for example, now 1000000 and stored 999940 gives 60.
        // The seconds value is cast to int before subtracting.
        int myTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefsHelper.getInt2("mytime");

        // An ad is tried only when ads are enabled and at least adIntervalSeconds have passed
        // since an interstitial was last closed.
        if (AppConfig.adsEnabled && myTime >= AppConfig.adIntervalSeconds) {

            if (AppConfig.interstitialAd != null && AppConfig.interstitialAd.a()) {

                // Shown only while r.k.h's state is at least STARTED. shareAdPending keeps
                // AppOpenManager from showing its ad at the same time.
                if (r.k.h.b_4.compareTo(b.p.e_2.b_2.STARTED) >= 0) {
                    AppConfig.shareAdPending = true;
                    AppConfig.interstitialAd.f();
                }
                // On q() a new interstitial is loaded, "mytime" is reset and the activity is
                // closed. Until then, back does nothing more.
                AppConfig.interstitialAd.c(new c_2() {
                    public void q() {
                        AppConfig.loadInterstitialAd(getApplicationContext());
                        AppConfig.shareAdPending = false;
                        int myCurrentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        prefsHelper.putInt("mytime", myCurrentTime);
                        closeAd(CreatedVideoActivity.this);
                    }
                });
                return;
            }
            // Ads are due but none is ready, so request one and leave at once.
            AppConfig.loadInterstitialAd(getApplicationContext());
        }
        AppConfig.shareAdPending = false;
        g.a();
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
        TabLayout.f_2 newTab = tabLayout2.i();
        newTab.a("Video");
        tabLayout2.a(newTab, tabLayout2.a.isEmpty());
        TabLayout tabLayout3 = this.tabLayout;
        TabLayout.f_2 newTab2 = tabLayout3.i();
        newTab2.a("Audio");
        tabLayout3.a(newTab2, tabLayout3.a.isEmpty());

        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // With this behaviour only the visible page's fragment reaches RESUMED.
        this.viewPager.setAdapter(new TabPagerAdapter(n()));
        this.tabLayout.setupWithViewPager(this.viewPager);

        this.tabLayout.setOnTabSelectedListener(new TabLayout.c_2() {
            public void a(TabLayout.f_2 tab) {
            }

            public void c(TabLayout.f_2 tab) {
                CreatedVideoActivity.this.viewPager.setCurrentItem(tab.d);
            }

            public void b(TabLayout.f_2 tab) {
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    public static class TabPagerAdapter extends w {

        public TabPagerAdapter(b.m.d.r fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Page 0 is video and page 1 is audio. c() returns 2, so the pager asks only for these
         * positions.
         */
        public Fragment k(int position) {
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

        public int c() {
            return 2;
        }

        /**
         * Every position other than 0 is titled Audio.
         */
        public CharSequence d(int position) {
            if (position == 0) {
                return "Video";
            }
            return "Audio";
        }
    }
}
