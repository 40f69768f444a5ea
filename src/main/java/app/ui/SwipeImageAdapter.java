/*
 * Shows a list of image files as square thumbnails, each with a remove button. Each entry in paths
 * is a file path that is decoded at bind time, and getItemCount reads the same list, so the
 * adapter reflects whatever the caller does to it. Removal is handed to FrameDeleteClickListener
 * along with the position that was bound.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.ViewUtils;

import videomedia.rainyphotovideo.R;

public class SwipeImageAdapter extends RecyclerView.Adapter {
    public ArrayList<String> paths;
    public SwipeImageListener listener;

    public interface SwipeImageListener {
    }

    public SwipeImageAdapter(Context context, ArrayList<String> paths, SwipeImageListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    public class SwipeImageHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView,removeView;
        public FrameLayout clickableView;

        public SwipeImageHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.ivThumb);
            removeView = view.findViewById(R.id.ivRemove);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwipeImageHolder swipeImageHolder = (SwipeImageHolder) holder;

        // Set the size of the clickable view
        swipeImageHolder.clickableView.getLayoutParams().width = AppConfig.screenWidth / 4;
        swipeImageHolder.clickableView.getLayoutParams().height = AppConfig.screenWidth / 4;

        // Load the image bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
        swipeImageHolder.thumbView.setImageBitmap(bitmap);

        // Set the click listener for the remove button
        swipeImageHolder.removeView.setOnClickListener(new FrameDeleteClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets the RecyclerView attach the item view itself.
        View view = ViewUtils.inflate(viewGroup, R.layout.swipe_image_item, viewGroup, false);
        SwipeImageHolder swipeImageHolder = new SwipeImageHolder(view);
        view.setVisibility(View.VISIBLE);
        return swipeImageHolder;
    }
}
