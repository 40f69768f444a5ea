package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.w.u;

import c.l.b.b.a.c_2;
import c.l.b.b.a.d_2;
import c.l.b.b.a.n;
import c.l.b.b.a.w.k_2;
import c.l.b.b.f.a.bl2;
import c.l.b.b.f.a.c5;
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

import java.util.Objects;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.R;

public class ExitActivity extends Activity {
    public TextView noButton, yesButton;

    /**
     * Shows the static AppConfig.rewardAd when set, so it outlives this activity. Otherwise it
     * loads a native ad with nativeAdUnitId and caches it.
     */
    public final void loadNativeAd(Activity activity, RelativeLayout nativeAdLayout) {

        nativeAdLayout.removeAllViews();

        if (AppConfig.rewardAd != null) {

            View view=activity.getLayoutInflater().inflate(R.layout.native_exit_new,null);
            UnifiedNativeAdView adView=view.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.rewardAd,adView);
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(view);

        } else {
            String adUnitId = AppConfig.nativeAdUnitId;
            u.m(activity, "context cannot be null");
            ml2 adClient = yl2.j.b;
            wa adapterFactory = new wa();
            Objects.requireNonNull(adClient);
            mm2 adLoaderBuilder = (mm2) new tl2(adClient, activity, adUnitId, adapterFactory).b(activity, false);
            k_2.a_2 nativeAdListener = new k_2.a_2() {
                @Override
                public void d(k_2 nativeAd) {

                    AppConfig.rewardAd = nativeAd;

                    View view = activity.getLayoutInflater().inflate(R.layout.native_exit_new, null);

                    UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                    populateNativeAdView(AppConfig.rewardAd, adView);

                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(view);

                }
            };

            try {
                adLoaderBuilder.V6(new k5(nativeAdListener));
            } catch (RemoteException e) {
            }
            c_2 adListener = new c_2() {
                // On p() the cache is cleared and the load restarts into the same layout.
                public void p() {
                    AppConfig.rewardAd = null;
                    retryLoadNativeAd(ExitActivity.this, activity, nativeAdLayout);
                }

                public void t(n error) {
                    AppConfig.rewardAd = null;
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
        }
    }


    /**
     * Icon, price and store are optional. A missing icon is GONE and frees its space, while a
     * missing price or store is INVISIBLE and keeps its space.
     */
    public void populateNativeAdView(k_2 nativeAd,
                                     UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.d());


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView.getBodyView()).setText(nativeAd.a());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        // The icon comes from c5 fields, so nativeAd must be a c5 or this cast throws
        // ClassCastException.
        c5 cast = (c5) nativeAd;


        if (cast.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((c5) nativeAd).c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.f() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.f());
        }
        adView.setNativeAd(nativeAd);
    }


    public static void retryLoadNativeAd(ExitActivity exitActivity, Activity activity, RelativeLayout nativeAdLayout) {
        exitActivity.loadNativeAd(activity, nativeAdLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        RelativeLayout listNative = findViewById(R.id.relative_medium_ads);

        loadNativeAd(this, listNative);

        noButton = (TextView) findViewById(R.id.btn_no);
        yesButton = (TextView) findViewById(R.id.btn_yes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Closes this activity and every activity below it in the task, whereas No closes
                // only this screen.
                finishAffinity();
            }
        });

    }

}
