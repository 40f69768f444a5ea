package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.StickerPackAdapter;
import app.ui.StickerPackErrorListener;
import app.ui.StickerPackLoadCallback;
import app.ui.StickerPackRequest;
import app.editor.StickerPack;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

/**
 * Lists the sticker packs fetched from AppConfig.stickerServiceUrl and shows a native ad banner
 * above them.
 */
public class StickerPackActivity extends Activity {

    /**
     * The adapter and the click handler both read this same list instance, so click positions
     * index into it.
     */
    public ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    public StickerPackAdapter adapter;
    public RecyclerView stickerRecyclerView;
    public LinearLayout noInternetLayout;


    /**
     * Clears the container, then shows the ad held in AppConfig.nativeAd if there is one;
     * otherwise it builds a loader and requests a new ad into this container.
     */
    public static void loadNativeAd(Activity activity, LinearLayout native_express_adview) {
        native_express_adview.removeAllViews();
        d_2 adLoader = null;
        // AppConfig.nativeAd is static and shared with SwipeImageActivity, so an ad loaded on one
        // screen is shown again on the other.
        if (AppConfig.nativeAd == null) {
            String adUnitId = AppConfig.nativeAdUnitId;
            u.m(activity, "context cannot be null");
            ml2 builderProvider = yl2.j.b;
            wa adapterCreator = new wa();
            mm2 builder1 = (mm2) new tl2(builderProvider, activity, adUnitId, adapterCreator).b(activity, false);
            k_2.a_2 adLoadedListener = new k_2.a_2() {
                @Override
                public void d(k_2 unifiedNativeAd) {
                    // Show the ad.
                    AppConfig.nativeAd = unifiedNativeAd;
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View adView = inflater.inflate(R.layout.google_native_banner_creation, null);
                    UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
                    populateNativeAdView(AppConfig.nativeAd, mAdView);
                    // The loaded-ad callback runs after loadNativeAd has returned, so the
                    // container is cleared again here instead of relying on the clear at the top.
                    native_express_adview.removeAllViews();
                    native_express_adview.addView(adView);
                }
            };
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder1.V6(new k5(adLoadedListener));
            } catch (RemoteException e) {}

            c_2 adListener = new c_2() {
                @Override
                public void t(n error) {
                    AppConfig.nativeAd = null;
                }

                @Override
                public void p() {
                    // The cached ad is dropped before the recursive call so that call takes the
                    // request branch rather than re-showing the same ad.
                    AppConfig.nativeAd = null;
                    loadNativeAd(activity, native_express_adview);
                }
            };
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder1.h6(new tk2(adListener));
            } catch (RemoteException e) {}
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader = new d_2(activity, builder1.h7());
            } catch (RemoteException e) {}

            lo2 requestBuilder = new lo2();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            io2 adRequest = new io2(requestBuilder);

            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader.b.Q6(bl2.a(adLoader.a, adRequest));
            } catch (RemoteException e) {}
        }else {
            // Cached path: no request is made, and the same ad object is re-inflated into a fresh
            // view.
            LayoutInflater inflater = activity.getLayoutInflater();
            View adView = inflater.inflate(R.layout.google_native_banner_creation, null);
            UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.nativeAd, mAdView);
            native_express_adview.removeAllViews();
            native_express_adview.addView(adView);

        }
    }

    /**
     * The layout must provide ad_media as a MediaView, ad_headline and ad_body as TextViews and
     * ad_call_to_action as a Button, or the casts fail; the ad object is assigned only after every
     * asset view is registered and filled.
     */
    public static void populateNativeAdView(k_2 nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.d());

        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView notificationView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        Button callToActionView = (Button) adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());

        ((TextView) adView.getBodyView()).setText(nativeAd.a());

        ((Button) adView.getCallToActionView()).setText(nativeAd.b());


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack);
        // The native_banner view must be a LinearLayout to match loadNativeAd's parameter.
        loadNativeAd(this, findViewById(R.id.native_banner));

        stickerRecyclerView = findViewById(R.id.stickerList);
        noInternetLayout = findViewById(R.id.no_internet);

        stickerRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // This check only picks which layout is visible; the pack request below is sent either
        // way.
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
                Intent i = new Intent(getApplicationContext(), StickerStoreActiviry.class);
                // value_Store is the string "true" while valuepack and fragment are booleans, so
                // StickerStoreActiviry must read each with the matching type.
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

        // Sent once per onCreate; results go to StickerPackLoadCallback and failures to
        // StickerPackErrorListener, both holding this activity.
        StickerPackRequest jsonReq = new StickerPackRequest(StickerPackActivity.this, 1,
                AppConfig.stickerServiceUrl, new StickerPackLoadCallback(StickerPackActivity.this),
                new StickerPackErrorListener(StickerPackActivity.this));
        u.i0(StickerPackActivity.this).a(jsonReq);
    }
}
