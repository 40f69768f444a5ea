/*
 * Binds a horizontal strip of square thumbnails from a list of file paths, each paired with an add
 * button. Binding decodes the file and sizes both the image and add containers to a fifth of
 * AppConfig.screenWidth. It hides the add button on the final item and gives the button an
 * AddImageClickListener carrying that item's position.
 */
package app.ui.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.R;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageHolder> {
    /**
     * Kept by reference and not copied, so edits to the caller's list show only after a notify
     * call.
     */
    public ArrayList<String> imagePaths;
    public Activity activity;
    public AddImageCallback callback;
    public LayoutInflater inflater;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the newest row.
     */
    public View view;

    public interface AddImageCallback {
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public class SelectedImageHolder extends RecyclerView.ViewHolder {
        public RelativeLayout addContainer;
        public ImageView image;
        public RelativeLayout imageContainer;

        public SelectedImageHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.imageView);
            this.addContainer = view.findViewById(R.id.imageView_add);
            this.imageContainer = view.findViewById(R.id.imagerel);
        }
    }

    public SelectedImageAdapter(Activity activity2, ArrayList<String> arrayList, AddImageCallback addImageCallback) {
        this.activity = activity2;
        this.imagePaths = arrayList;
        this.callback = addImageCallback;
        this.inflater = LayoutInflater.from(activity2);
    }

    @Override
    public SelectedImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.view = this.inflater.inflate(R.layout.item_hor_main, viewGroup, false);
        return new SelectedImageHolder(this.view);
    }

    @Override
    public void onBindViewHolder(SelectedImageHolder selectedImageHolder, int i) {
        Bitmap decodeFile = BitmapFactory.decodeFile(this.imagePaths.get(i));
        // For a screen 720 pixels wide, both containers become 144 by 144.
        int i2 = AppConfig.screenWidth / 5;
        selectedImageHolder.imageContainer.getLayoutParams().width = i2;
        selectedImageHolder.imageContainer.getLayoutParams().height = i2;
        selectedImageHolder.addContainer.getLayoutParams().width = i2;
        selectedImageHolder.addContainer.getLayoutParams().height = i2;
        // The last item has no add button
        if (i == this.imagePaths.size() - 1) {
            // Invisible rather than gone, so the last tile keeps the same footprint as the others.
            // With a single image, that item is the last one and shows no add button.
            selectedImageHolder.addContainer.setVisibility(View.INVISIBLE);
        } else {
            selectedImageHolder.addContainer.setVisibility(View.VISIBLE);
        }
        selectedImageHolder.image.setImageBitmap(decodeFile);
        // The position is captured at bind time, and AddImageClickListener later writes it into
        // VideoMakerActivity.selectedIndex.
        selectedImageHolder.addContainer.setOnClickListener(new AddImageClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.imagePaths.size();
    }
}
