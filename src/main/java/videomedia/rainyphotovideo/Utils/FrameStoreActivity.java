/*
 * Shows a store screen for one frame pack, with a three-column grid of items fetched from the
 * network; the pack's name and picture come from the FrameName and FrameThumb intent extras.
 * onCreate checks connectivity first. When online, it shows the loading bar and queues one
 * FrameRequest whose parse and error listeners both hold this activity. When offline, it shows
 * only the no-internet layout and sends no request. setupAdapter hides the loading bar and binds
 * items to the grid. The use button opens the gallery picker, and onResume loads or shows a banner
 * ad each time the screen comes back.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.FrameAdapter;
import app.ui.FrameParseListener;
import app.ui.FrameRequest;
import app.ui.FrameStoreErrorListener;
import app.ui.ItemInfo;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;

public class FrameStoreActivity extends Activity {
    public FrameAdapter adapter;
    /**
     * Starts empty; setupAdapter passes this list to a new FrameAdapter, so it should already hold
     * the fetched items when that method runs.
     */
    public ArrayList<ItemInfo> items = new ArrayList<>();
    public String frameName;
    public String frameThumb;
    public LinearLayout noInternetLayout,useButton;
    public ProgressBar loadingBar;
    public RecyclerView recyclerView;
    public RelativeLayout connectInternetLayout;
    public ImageView stickerImage;
    public TextView titleText;
    public RequestQueue requestQueue;

    /**
     * Builds a fresh adapter on every call and replaces any earlier one. Stable ids are switched
     * on before the adapter is attached, because RecyclerView rejects that change once the adapter
     * has observers.
     */
    public void setupAdapter() {
        this.loadingBar.setVisibility(View.GONE);
        FrameAdapter frameAdapter = new FrameAdapter(getApplicationContext(), this.items);
        this.adapter = frameAdapter;
        frameAdapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_store);
        frameName = getIntent().getStringExtra("FrameName");
        frameThumb = getIntent().getStringExtra("FrameThumb");
        this.stickerImage = (ImageView) findViewById(R.id.img_sticker);
        this.titleText = (TextView) findViewById(R.id.txt_main_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_main);
        this.loadingBar = (ProgressBar) findViewById(R.id.loadding);
        this.useButton = (LinearLayout) findViewById(R.id.lin_use);
        this.noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        this.connectInternetLayout = (RelativeLayout) findViewById(R.id.connect_internet);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        if (AppConfig.isNetworkAvailable(getApplicationContext())) {
            Glide.with(getApplicationContext()).load(frameThumb).into(stickerImage);
            titleText.setText(""+frameName);
            this.loadingBar.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.noInternetLayout.setVisibility(View.GONE);
            this.connectInternetLayout.setVisibility(View.VISIBLE);
            // The queue is kept in a field so onDestroy can stop it. It stays null on the offline
            // path, which is why onDestroy checks for null first.
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
            this.requestQueue.add(new FrameRequest(this,

                    1,
                    AppConfig.mainServiceUrl,
                    new FrameParseListener(FrameStoreActivity.this),
                    new FrameStoreErrorListener(FrameStoreActivity.this)));
        } else {
            this.noInternetLayout.setVisibility(View.VISIBLE);
            this.connectInternetLayout.setVisibility(View.GONE);
        }

        // The listener is set outside the network branch, so the use button still opens the
        // gallery when there is no connection.
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplicationContext(), GalleryNewActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on the first show and on every return. So each time, the banner is loaded
        // through App.loadBannerAd while AppConfig.nativeAd is null, and App.showBannerAd is used
        // once it is set.
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.google_banner);
        if (AppConfig.nativeAd == null) {
            App.loadBannerAd(getApplicationContext(), adLayout);
        } else {
            App.showBannerAd(adLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's worker threads end with the screen.
        if (this.requestQueue != null) {
            this.requestQueue.stop();
        }
    }
}
