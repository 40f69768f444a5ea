/*
 * Exit confirmation screen that shows a native ad. onCreate fills the ad area through loadNativeAd
 * and wires two buttons. loadNativeAd shows the ad cached in AppConfig.rewardAd at once. If
 * nothing is cached, it loads one with AppConfig.nativeAdUnitId and caches it when it arrives.
 * populateNativeAdView binds the ad's assets to the inflated layout. A click on a freshly loaded
 * ad clears the cache and loads again into the same layout through retryLoadNativeAd.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.R;

public class ExitActivity extends Activity {
    public TextView noButton, yesButton;

    public final void loadNativeAd(Activity activity, RelativeLayout nativeAdLayout) {

        // The area is emptied first, so it stays blank while a load is in flight.
        nativeAdLayout.removeAllViews();

        // The cache is static, so an ad loaded on an earlier opening of this screen is shown again
        // with no request.
        if (AppConfig.rewardAd != null) {

            View view=activity.getLayoutInflater().inflate(R.layout.native_exit_new,null);
            UnifiedNativeAdView adView=view.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.rewardAd,adView);
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(view);

        } else {
            String adUnitId = AppConfig.nativeAdUnitId;
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                    // Cached before inflating, so later calls reuse this ad until a click or a
                    // failure clears it.
                    AppConfig.rewardAd = nativeAd;

                    View view = activity.getLayoutInflater().inflate(R.layout.native_exit_new, null);

                    UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                    populateNativeAdView(AppConfig.rewardAd, adView);

                    // Cleared again when the ad arrives, so the layout holds just this ad view.
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(view);

                }
            };

            adLoaderBuilder.forUnifiedNativeAd(nativeAdListener);
            AdListener adListener = new AdListener() {
                // On a click the cache is cleared and the load restarts into the same layout.
                public void onAdClicked() {
                    AppConfig.rewardAd = null;
                    retryLoadNativeAd(ExitActivity.this, activity, nativeAdLayout);
                }

                public void onAdFailedToLoad(LoadAdError error) {
                    // The layout stays empty, and the null cache makes the next call request
                    // again.
                    AppConfig.rewardAd = null;
                }
            };

            adLoaderBuilder.withAdListener(adListener);

            AdLoader adLoader = adLoaderBuilder.build();
            // The request carries a test device id.
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(request);
        }
    }


    public void populateNativeAdView(UnifiedNativeAd nativeAd,
                                     UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());


        // Each asset view is registered with adView so the ad view can handle clicks on it; the
        // layout must contain all six ids.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // A missing icon is GONE and frees its space, while a missing price or store below is
        // INVISIBLE and keeps its space, so the row layout does not shift.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());

        }
        // setNativeAd comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Static helper that lets the click listener start loadNativeAd again on the given screen.
     */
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
                // Finishes only this screen and returns to the one below it.
                finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Finishes this activity and every activity just below it in the task that shares
                // its affinity.
                finishAffinity();
            }
        });

    }

}
