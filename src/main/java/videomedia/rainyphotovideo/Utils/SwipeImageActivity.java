package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.s.b_2;
import b.s.e.n;
import b.w.u;

import c.l.b.b.a.c_2;
import c.l.b.b.a.d_2;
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
import java.util.List;

import app.ui.AppConfig;
import app.ui.SwipeImageAdapter;

import videomedia.rainyphotovideo.R;

/**
 * Shows the chosen images in a four-column grid with a touch helper attached; Apply writes the
 * edited list back to VideoMakerActivity.imagePaths.
 */
public class SwipeImageActivity extends Activity {

    public SwipeImageAdapter adapter;
    public EmptyRecyclerView imageRecyclerView;
    /**
     * Replaced in onCreate by a list filled element by element from VideoMakerActivity.imagePaths,
     * so edits stay local until Apply.
     */
    public ArrayList<String> selectedImages = new ArrayList<>();
    public RelativeLayout applyButton;
    public ImageView backButton;

    /**
     * Same flow as StickerPackActivity.loadNativeAd, but inflates google_native_banner and shares
     * the same AppConfig.nativeAd cache.
     */
    public static void loadNativeAd(Activity activity, LinearLayout native_express_adview) {
        native_express_adview.removeAllViews();
        d_2 adLoader = null;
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
                    // The layout must hold the ad_view, ad_media, ad_headline, ad_body and
                    // ad_call_to_action ids that populateNativeAdView looks up.
                    View adView = inflater.inflate(R.layout.google_native_banner, null);
                    UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
                    populateNativeAdView(AppConfig.nativeAd, mAdView);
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
                public void t(c.l.b.b.a.n error) {
                    AppConfig.nativeAd = null;
                }

                @Override
                public void p() {
                    // Clearing the cache first makes the recursive call request a new ad instead
                    // of re-showing the cached one.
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
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            View adView = inflater.inflate(R.layout.google_native_banner, null);
            UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.nativeAd, mAdView);
            native_express_adview.removeAllViews();
            native_express_adview.addView(adView);

        }
    }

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

        setContentView(R.layout.swipe_activity);
        this.selectedImages = new ArrayList<>();

        // A shallow copy: the list is new, but its path strings are the ones held in imagePaths.
        for (int i = 0; i < VideoMakerActivity.imagePaths.size(); i++) {

            this.selectedImages.add(VideoMakerActivity.imagePaths.get(i));

        }

        int totalImages = VideoMakerActivity.imagePaths.size();

        imageRecyclerView = findViewById(R.id.rvSelectedImagesList);
        applyButton = findViewById(R.id.apply);
        backButton = findViewById(R.id.back);



        adapter = new SwipeImageAdapter(this, selectedImages, new SwipeImageAdapter.SwipeImageListener() {

        });

        // Four images per row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        imageRecyclerView.setItemAnimator(new b.s.e.k_2());

        // attaching the touch helper to recycler view
        n touchHelper = new n(itemTouchHelperCallback);
        EmptyRecyclerView targetView = imageRecyclerView;
        RecyclerView attachedView = touchHelper.r;
        // Attachment runs only when the helper is not already on this view; a previous view is
        // fully detached first.
        if (attachedView != targetView) {
            if (attachedView != null) {
                // detach from the previous recycler view
                attachedView.e0(touchHelper);
                RecyclerView previousView = touchHelper.r;
                RecyclerView.q touchListener = touchHelper.B;
                previousView.r.remove(touchListener);
                if (previousView.s_2 == touchListener) {
                    previousView.s_2 = null;
                }
                List<RecyclerView.o> attachListeners = touchHelper.r.E;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                for (int i = touchHelper.p.size() - 1; i >= 0; i--) {
                    n.f_2 recoverAnimation = touchHelper.p.get(0);
                    touchHelper.m.a(recoverAnimation.e);
                }
                touchHelper.p.clear();
                touchHelper.x = null;
                touchHelper.y = -1;
                VelocityTracker velocityTracker = touchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.t = null;
                }
                n.e_2 gestureListener = touchHelper.A;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    touchHelper.A = null;
                }
                if (touchHelper.z != null) {
                    touchHelper.z = null;
                }
            }
            // Swipe velocities and touch slop are read from the new view's resources and
            // configuration, because both are scaled to its screen density.
            touchHelper.r = targetView;
            if (targetView != null) {
                Resources resources = targetView.getResources();
                touchHelper.f = resources.getDimension(b_2.item_touch_helper_swipe_escape_velocity);
                touchHelper.g = resources.getDimension(b_2.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                touchHelper.r.h(touchHelper);
                RecyclerView currentView = touchHelper.r;
                RecyclerView.q touchListener = touchHelper.B;
                currentView.r.add(touchListener);
                RecyclerView listenerOwner = touchHelper.r;
                // The attach-listener list is created lazily, so it is checked for null before the
                // helper is added.
                if (listenerOwner.E == null) {
                    listenerOwner.E = new ArrayList<>();
                }
                listenerOwner.E.add(touchHelper);
                // A new gesture listener and detector are built for each attached view, matching
                // the teardown above.
                touchHelper.A = touchHelper.new e_2();
                touchHelper.z = new b.i.l.d_2(touchHelper.r.getContext(), touchHelper.A);
            }
        }

        // The adapter is set after the touch helper is attached.
        imageRecyclerView.setAdapter(adapter);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assigns this list itself, not a copy, so later changes to selectedImages also
                // show in VideoMakerActivity.imagePaths.
                VideoMakerActivity.imagePaths = selectedImages;
                AppConfig.isSaving = true;
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * A field initializer runs at construction, before onCreate, so this callback is already set
     * when the touch helper is created.
     */
    public n.d_2 itemTouchHelperCallback = new n.d_2() {};

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        int totalImages = VideoMakerActivity.imagePaths.size();
        // The Back button also sets isSaving to true, as Apply does, but leaves imagePaths
        // unchanged.
        AppConfig.isSaving = true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; with an ad cached it only re-inflates the view and makes no new
        // request.
        loadNativeAd(this, findViewById(R.id.native_banner));
    }

}
