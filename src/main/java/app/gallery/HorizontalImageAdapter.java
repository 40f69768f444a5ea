/*
 * Shows a horizontal strip of images from a list of path strings, loading each one into its row
 * with Glide. On bind, a SelectClickListener is attached to the image and a RemoveClickListener to
 * the close button, and each carries the row position. Both send taps back through the
 * OnRemoveListener held here. Every row uses one view type and the item_hor layout.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import videomedia.rainyphotovideo.R;

public class HorizontalImageAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Backing list: its size is the row count and it is read again on every bind, so it should be
     * updated before the adapter is notified.
     */
    public ArrayList<String> paths;
    public OnRemoveListener removeListener;

    public LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    public View inflatedView;

    public HorizontalImageAdapter(Activity activity, ArrayList<String> imagePathList, OnRemoveListener removeListener) {
        this.activity = activity;
        this.paths = imagePathList;
        this.removeListener = removeListener;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorizontalImageAdapter.HorizontalImageHolder imageHolder = (HorizontalImageHolder) holder;
        Glide.with(activity).load(paths.get(position)).into(imageHolder.image);
        imageHolder.image.setOnClickListener(new SelectClickListener(this, position));
        imageHolder.closeButton.setOnClickListener(new RemoveClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(R.layout.item_hor, parent, false);
        return new HorizontalImageAdapter.HorizontalImageHolder(inflatedView);
    }

    public class HorizontalImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView closeButton;

        public HorizontalImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            closeButton = (ImageView) itemView.findViewById(R.id.imageView_close);
        }
    }

    /**
     * Both click listeners call this with the tapped row position and the clicked view.
     */
    public interface OnRemoveListener {
        void onItemRemoved(int position, View view);
    }
}
