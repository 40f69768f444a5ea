/*
 * Shows a list of sticker packs with a native ad banner above it. onCreate inflates the layout,
 * fills the banner through loadNativeAd, switches between the list and an offline panel by network
 * state, binds an adapter over stickerPacks and queues a sticker service request through Volley,
 * giving this activity to the request, its load callback and its error listener. Tapping a row
 * opens StickerStoreActiviry with that pack's fields as extras. loadNativeAd and
 * populateNativeAdView are static, keep their ad in the static AppConfig.cachedNativeAd, and work
 * for whatever Activity and container they are given.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.StickerPackAdapter;
import app.ui.StickerPackErrorListener;
import app.ui.StickerPackLoadCallback;
import app.ui.StickerPackRequest;
import app.editor.StickerPack;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class StickerPackActivity extends Activity {

    /**
     * Starts empty. onItemClick reads the pack at the tapped position from this list, so it must
     * keep the same order as the rows the adapter shows.
     */
    public ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    public StickerPackAdapter adapter;
    public RecyclerView stickerRecyclerView;
    public LinearLayout noInternetLayout;


    /**
     * Clears the container, then shows the ad held in AppConfig.cachedNativeAd if there is one;
     * otherwise it builds a loader and requests a new ad into this container.
     */
    public static void loadNativeAd(Activity activity, LinearLayout native_express_adview) {
        // Clearing first means a reused container never keeps an old ad view while a new one is
        // loading.
        native_express_adview.removeAllViews();
        AdLoader adLoader = null;
        // AppConfig.cachedNativeAd is static and shared with SwipeImageActivity, so an ad loaded on one
        // screen is shown again on the other.
        if (AppConfig.cachedNativeAd == null) {
            String adUnitId = AppConfig.nativeAdUnitId;
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Show the ad.
                    AppConfig.cachedNativeAd = unifiedNativeAd;
                    // The ad is cached before it is shown, so later calls on either screen take
                    // the else branch and reuse it without a new request.
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View adView = inflater.inflate(R.layout.google_native_banner_creation, null);
                    UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
                    populateNativeAdView(AppConfig.cachedNativeAd, mAdView);
                    // Cleared again because the load finishes later; if loadNativeAd ran more than
                    // once on this container before then, each finished load replaces the view
                    // instead of stacking another.
                    native_express_adview.removeAllViews();
                    native_express_adview.addView(adView);
                }
            };
            adLoaderBuilder.forUnifiedNativeAd(adLoadedListener);

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // The cache stays empty, so the next loadNativeAd call sends a fresh request.
                    AppConfig.cachedNativeAd = null;
                }

                @Override
                public void onAdClicked() {
                    // A click drops the cached ad and starts a new load into the same container,
                    // so the clicked ad is not shown again from the cache.
                    AppConfig.cachedNativeAd = null;
                    loadNativeAd(activity, native_express_adview);
                }
            };
            adLoaderBuilder.withAdListener(adListener);
            adLoader = adLoaderBuilder.build();

            // The request registers one device ID as a test device, so that device receives test
            // ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

            adLoader.loadAd(adRequest);
        }else {
            // Cached path: no network request is made, and the same ad object is bound into a
            // freshly inflated view for this container.
            LayoutInflater inflater = activity.getLayoutInflater();
            View adView = inflater.inflate(R.layout.google_native_banner_creation, null);
            UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.cachedNativeAd, mAdView);
            native_express_adview.removeAllViews();
            native_express_adview.addView(adView);

        }
    }

    /**
     * Binds the media, headline, body and call-to-action assets into the given view. Each asset
     * view is registered with the ad view before its text is set, and setNativeAd comes last so
     * the SDK has every registered view when it attaches the ad. The layout must contain each ID
     * looked up here, or the casts and setText calls fail.
     */
    public static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());

        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView notificationView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        Button callToActionView = (Button) adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack);
        // The banner fills in later when a load completes, unless an ad is already cached, in
        // which case it appears at once.
        loadNativeAd(this, findViewById(R.id.native_banner));

        stickerRecyclerView = findViewById(R.id.stickerList);
        noInternetLayout = findViewById(R.id.no_internet);

        stickerRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Only visibility depends on this check; the adapter and the service request below are set
        // up whether or not a network is available.
        if (AppConfig.isNetworkAvailable(getApplicationContext())) {
            noInternetLayout.setVisibility(View.GONE);
            stickerRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            stickerRecyclerView.setVisibility(View.GONE);
        }



        adapter = new StickerPackAdapter(getApplicationContext(), stickerPacks, new StickerPackAdapter.StickerPackListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Each pack field goes in its own extra; value_Store is the string "true" while
                // valuepack and fragment are booleans, so the receiving screen must read each with
                // the matching type.
                Intent i = new Intent(getApplicationContext(), StickerStoreActiviry.class);
                i.putExtra("value_Store", "true");
                i.putExtra("value_banner", stickerPacks.get(position).bannerUrl);
                i.putExtra("value_name", stickerPacks.get(position).packName);
                i.putExtra("value_id", stickerPacks.get(position).id);
                i.putExtra("value_zip", stickerPacks.get(position).linkUrl);
                i.putExtra("value_size", stickerPacks.get(position).totalCount);
                i.putExtra("pro", stickerPacks.get(position).inAppFlag);
                i.putExtra("valuepack",true);
                i.putExtra("fragment",true);
                startActivity(i);

            }
        });


        stickerRecyclerView.setAdapter(adapter);

        StickerPackRequest jsonReq = new StickerPackRequest(StickerPackActivity.this, 1,
                AppConfig.stickerServiceUrl, new StickerPackLoadCallback(StickerPackActivity.this),
                new StickerPackErrorListener(StickerPackActivity.this));
        // A new Volley request queue is created on every onCreate to send this single request.
        Volley.newRequestQueue(StickerPackActivity.this).add(jsonReq);
    }
}
