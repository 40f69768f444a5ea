/*
 * Shows a RecyclerView grid of frame thumbnails from a list of ItemInfo. Each row inflates
 * frame_item, is sized from the shared screen width, loads the item's description URL through
 * Glide and hides its download controls. No click handling is attached, so rows only display.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.util.ArrayList;

import videomedia.rainyphotovideo.R;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so changes made elsewhere appear only
     * after the adapter is notified.
     */
    public ArrayList<ItemInfo> frames;

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CircleProgressBar progressBar;
        public RelativeLayout downloadedBadge, downloadButton;
        public CardView cardView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imgframe);
            downloadedBadge = (RelativeLayout) itemView.findViewById(R.id.downloaded);
            downloadButton = (RelativeLayout) itemView.findViewById(R.id.download);
            cardView = (CardView) itemView.findViewById(R.id.card);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.donut_progress);
        }
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        return new FrameViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameAdapter.FrameViewHolder viewHolder = (FrameAdapter.FrameViewHolder) holder;
        ItemInfo item = frames.get(position);
        // Square cells at screen width divided by 3.5, so about three and a half fit across: a
        // 1080 px screen gives 1080 / 3.5 = 308.57, truncated to 308 px.
        viewHolder.cardView.getLayoutParams().width = (int) ((double) AppConfig.screenWidth / 3.5);
        viewHolder.cardView.getLayoutParams().height = (int) ((double) AppConfig.screenWidth / 3.5);

        // description holds the thumbnail URL, the way FrameParseListener fills it.
        Glide.with(context).load(item.description).into(viewHolder.image);

        // All three download widgets are hidden on every bind, so a recycled holder never keeps
        // one visible.
        viewHolder.downloadedBadge.setVisibility(View.GONE);
        viewHolder.downloadButton.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    public FrameAdapter(Context context, ArrayList<ItemInfo> frames) {
        this.context = context;
        this.frames = frames;
    }

}
