/*
 * Shows one category tab of frames in a four-column grid. On creation it reads its tab index and
 * shows a loading card, then either posts a Volley request with the tab title and video size or
 * builds the list at once. showVideoList hides the card and sets a FrameListAdapter over the
 * shared category data. A finished download rebinds the rows.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.FrameListAdapter;
import app.ui.ItemInfo;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoListFragment extends Fragment implements FrameListAdapter.FrameListener {

    public ArrayList<ItemInfo> frames = new ArrayList<>();
    public RecyclerView ListVideo;
    public int tabIndex;
    public View rootView;
    public FrameListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        // Without a "someInt" argument the tab index defaults to 0; getArguments must not return
        // null here.
        this.tabIndex = getArguments().getInt("someInt", 0);
        this.ListVideo = (RecyclerView) this.rootView.findViewById(R.id.ListVideo);
        CardView cardView = (CardView) this.rootView.findViewById(R.id.loading);
        this.card = cardView;
        cardView.setVisibility(View.VISIBLE);
        this.ListVideo.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // An empty list for this tab sends a request, and a filled list is shown at once without
        // refetching. tabIndex must be a valid index into both categoryData and tabTitles.
        if (VideoMakerActivity.categoryData.get(this.tabIndex).size() == 0) {
            String str = VideoMakerActivity.tabTitles.get(this.tabIndex).toString();
            String str2 = VideoMakerActivity.videoSize;
            Volley.newRequestQueue(getContext()).add(new StickerRequest(this, Request.Method.POST, AppConfig.mainServiceUrl, new StickerResponseListener(this), new StickerErrorListener(this), str, str2));
        } else {
            showVideoList();
        }
        return this.rootView;
    }

    /**
     * Loading indicator: it is shown in onCreateView and hidden once the list adapter is set.
     */
    public CardView card;

    public void showVideoList() {
        this.card.setVisibility(View.GONE);
        FrameListAdapter frameListAdapter = new FrameListAdapter(getContext(), VideoMakerActivity.categoryData.get(this.tabIndex), this);
        this.adapter = frameListAdapter;
        // Stable ids let the RecyclerView keep row views across notifyDataSetChanged, as long as
        // the adapter returns a fixed id for each item.
        frameListAdapter.setHasStableIds(true);
        this.ListVideo.setAdapter(this.adapter);
    }

    /** A frame finished downloading: the rows are bound again so it shows as downloaded. */
    @Override
    public void onDownloadComplete() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

}
