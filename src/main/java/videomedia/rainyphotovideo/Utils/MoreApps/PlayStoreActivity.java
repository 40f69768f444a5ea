/*
 * Empties the shared AppConfig.stickerCategories list, binds it to the list adapter and posts one
 * Volley POST for the app list. The response listener fills that same list and then calls
 * onAppsLoaded. onAppsLoaded refreshes the list and only then gives the pager its adapter and
 * starts page turns every 3000 ms. Until then the pager has no pages.
 */
package videomedia.rainyphotovideo.Utils.MoreApps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import app.ui.AppConfig;
import app.ui.promo.AppListErrorListener;
import app.ui.promo.AppListRequest;
import app.ui.promo.AppListResponseListener;
import app.ui.promo.DownloadAdapter;
import app.ui.promo.PromoPagerAdapter;

import videomedia.rainyphotovideo.R;

/**
 * More apps: fetches the other apps from AppConfig.appServiceUrl, shows the first four as pages
 * that turn by themselves and all of them as a list; a tap opens the app's link.
 */
public class PlayStoreActivity extends AppCompatActivity {
    public AutoScrollViewPager promoPager;
    public RecyclerView appList;
    public DownloadAdapter adapter;

    /** Called by AppListResponseListener once the list in AppConfig.stickerCategories is filled. */
    public static void onAppsLoaded(PlayStoreActivity activity) {
        activity.adapter.apps = AppConfig.stickerCategories;
        activity.adapter.notifyDataSetChanged();
        activity.promoPager.setAdapter(new PromoPagerAdapter(activity.getSupportFragmentManager()));
        activity.promoPager.setInterval(3000L);
        activity.promoPager.startAutoScroll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        promoPager = findViewById(R.id.promo_pager);
        appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        // The response listener appends, so the list is emptied before asking again.
        AppConfig.stickerCategories.clear();
        // The adapter holds the very list object the response listener fills, so a refresh is all
        // it needs.
        adapter = new DownloadAdapter(this, AppConfig.stickerCategories);
        appList.setAdapter(adapter);
        // The queue is built on the application context, and the activity goes to both listeners
        // so the response can reach onAppsLoaded.
        Volley.newRequestQueue(getApplicationContext()).add(new AppListRequest(this, Request.Method.POST, AppConfig.appServiceUrl,
                new AppListResponseListener(this, getApplicationContext()), new AppListErrorListener(this)));
    }
}
