/*
 * Lets the user reorder the photos picked for a video and confirm the result. onCreate copies
 * VideoMakerActivity.imagePaths into selectedImages, shows them in a four-column grid, and
 * attaches an ItemTouchHelper whose callback swaps entries in that copy while dragging. Apply
 * writes the copy back as the new imagePaths and sets AppConfig.isSaving before finishing; back
 * sets the same flag but keeps the old list. The native ad code mirrors StickerPackActivity's,
 * runs on every onResume and shares AppConfig.cachedNativeAd with it.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.AppConfig;
import app.ui.SwipeImageAdapter;

import videomedia.rainyphotovideo.R;

public class SwipeImageActivity extends Activity {

    public SwipeImageAdapter adapter;
    public EmptyRecyclerView imageRecyclerView;
    /**
     * Working copy of the chosen paths; drag moves change only this list, and it replaces
     * VideoMakerActivity.imagePaths only when apply is pressed.
     */
    public ArrayList<String> selectedImages = new ArrayList<>();
    public RelativeLayout applyButton;
    public ImageView backButton;

    /** Hands the adapter's remove icon the screen whose list it edits. */
    public static class SwipeImageListener implements SwipeImageAdapter.SwipeImageListener {
        /**
         * Held as an explicit field because the nested class is static and has no implicit link to
         * the enclosing activity.
         */
        public final SwipeImageActivity activity;

        public SwipeImageListener(SwipeImageActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Same flow as StickerPackActivity.loadNativeAd, but inflates google_native_banner and shares
     * the same AppConfig.cachedNativeAd cache.
     */
    public static void loadNativeAd(Activity activity, LinearLayout native_express_adview) {
        // Clears any banner left from an earlier onResume before either branch adds a new one.
        native_express_adview.removeAllViews();
        if (AppConfig.cachedNativeAd == null) {
            String adUnitId = AppConfig.nativeAdUnitId;
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Show the ad.
                    AppConfig.cachedNativeAd = unifiedNativeAd;
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View adView = inflater.inflate(R.layout.google_native_banner, null);
                    UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
                    populateNativeAdView(AppConfig.cachedNativeAd, mAdView);
                    // Cleared again because the load ends later; repeated resumes before that
                    // would otherwise leave several ad views in the container.
                    native_express_adview.removeAllViews();
                    native_express_adview.addView(adView);
                }
            };

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    AppConfig.cachedNativeAd = null;
                }

                @Override
                public void onAdClicked() {
                    // Dropping the clicked ad and reloading means the next screen to ask gets a
                    // new ad, not the clicked one.
                    AppConfig.cachedNativeAd = null;
                    loadNativeAd(activity, native_express_adview);
                }
            };
            // Builder, listeners and request are chained in one expression; the loader is not
            // stored in a field.
            new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(adLoadedListener).withAdListener(adListener).build()
                    .loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        } else {
            // Cached path: the shared ad is shown again at once, with no request.
            LayoutInflater inflater = activity.getLayoutInflater();
            View adView = inflater.inflate(R.layout.google_native_banner, null);
            UnifiedNativeAdView mAdView = adView.findViewById(R.id.ad_view);
            populateNativeAdView(AppConfig.cachedNativeAd, mAdView);
            native_express_adview.removeAllViews();
            native_express_adview.addView(adView);

        }
    }

    /**
     * Same binding as StickerPackActivity.populateNativeAdView, so google_native_banner must hold
     * the same view IDs.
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

        setContentView(R.layout.swipe_activity);
        this.selectedImages = new ArrayList<>();

        // Copies entries one by one so reordering selectedImages never touches the shared list
        // before apply; for imagePaths [a, b, c] the copy is a separate list [a, b, c].
        for (int i = 0; i < VideoMakerActivity.imagePaths.size(); i++) {

            this.selectedImages.add(VideoMakerActivity.imagePaths.get(i));

        }

        int totalImages = VideoMakerActivity.imagePaths.size();

        imageRecyclerView = findViewById(R.id.rvSelectedImagesList);
        applyButton = findViewById(R.id.apply);
        backButton = findViewById(R.id.back);



        adapter = new SwipeImageAdapter(this, selectedImages, new SwipeImageListener(this));

        // Four columns, so a photo can be dragged along a row and between rows.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // attaching the touch helper to recycler view
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(imageRecyclerView);

        imageRecyclerView.setAdapter(adapter);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assigns this list object itself, so VideoMakerActivity reads the new order
                // directly.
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

    public ItemTouchHelper.Callback itemTouchHelperCallback = new ItemTouchHelper.Callback() {
        // A photo can be dragged in all four directions; swiping is off.
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // Exchanges the paths at the dragged and target positions; dragging index 2 onto index
            // 3 turns [a, b, c, d] into [a, b, d, c].
            Collections.swap(selectedImages, from.getAdapterPosition(), to.getAdapterPosition());
            adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
            // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging from
            // the new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Never called: no swipe direction is enabled.
        }

        // When the drag ends the rows are bound again, so each remove icon has its new position.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen and imagePaths keeps its old order; the flag is
        // still set, as on apply.
        super.onBackPressed();
        int totalImages = VideoMakerActivity.imagePaths.size();
        AppConfig.isSaving = true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Done in onResume instead of onCreate, so each return to this screen clears the banner
        // and shows the cached ad or requests a new one.
        loadNativeAd(this, findViewById(R.id.native_banner));
    }

}
