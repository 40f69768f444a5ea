/*
 * Shows sticker images from file paths in a RecyclerView, loading each thumbnail with Glide. A
 * click decodes the full file into a bitmap, adds it as a sticker to the activity's static photo
 * editor view, and slides the sticker panel down. The click callback passed in must be a
 * StickerFragment, because its resources wrap the bitmap.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.editor.sticker.BitmapStickerItem;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public StickerClickCallback clickCallback;
    /**
     * Set in onCreateViewHolder and read by the holder's field initializer and constructor, so
     * each holder takes the view inflated just before it was made.
     */
    public View rootView;
    public ArrayList<String> stickerPaths;

    public interface StickerClickCallback {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;
        com.bumptech.glide.Glide.with(this.context).load(this.stickerPaths.get(position)).into(holder.stickerImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.rootView = this.inflater.inflate(R.layout.item_sticker_view_store1, parent, false);
        return new StickerViewHolder(this.rootView);
    }

    public StickerAdapter(Context context,
                          ArrayList<String> stickerPaths,
                          StickerClickCallback clickCallback) {

        this.context = context;
        this.stickerPaths = stickerPaths;
        this.clickCallback = clickCallback;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return this.stickerPaths.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Runs while the holder is being built and reads the adapter's rootView, not itemView;
         * this holds only because onCreateViewHolder assigns rootView right before it creates the
         * holder.
         */
        public ImageView stickerImage = (ImageView) rootView.findViewById(R.id.img_stick);

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, so the path is looked up when
            // the click happens, not when the row was bound.
            Bitmap bitmap = BitmapFactory.decodeFile(StickerAdapter.this.stickerPaths.get(getAdapterPosition()));
            Fragment fragment = (StickerFragment) StickerAdapter.this.clickCallback;
            EditImageActivity.photoEditorView.addSticker(new BitmapStickerItem(new BitmapDrawable(fragment.getResources(), bitmap)
));

            // Animates translationY from 0 to the panel's height, which moves the panel down by
            // its own height.
            ObjectAnimator animator = ObjectAnimator.ofFloat(EditImageActivity.stickerPanel, "translationY", new float[]{0.0f, (float) EditImageActivity.stickerPanel.getHeight()});
            animator.start();
            EditImageActivity.stickerLayout.setVisibility(View.VISIBLE);
        }

        public StickerViewHolder(View view) {
            super(view);
            // The click listener goes on the same view the holder wraps, so tapping anywhere on
            // the row adds the sticker.
            rootView.setOnClickListener(this);
        }
    }


}
