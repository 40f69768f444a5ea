/*
 * Shows a horizontal row of square thumbnails, one per file path in imagePaths, and makes each one
 * tappable so EditImageClickListener can open the editor for that image. Each bind decodes the
 * file at full size and sizes the container to a fifth of AppConfig.screenWidth. It then attaches
 * a new listener that holds the bound position.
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

public class EditImageAdapter extends RecyclerView.Adapter<EditImageAdapter.EditImageHolder> {
    /**
     * Kept by reference and not copied, so edits the caller makes show only after a notify call.
     */
    public ArrayList<String> imagePaths;
    public Activity activity;
    public EditImageCallback callback;
    public LayoutInflater inflater;
    public View view;

    public interface EditImageCallback {
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public class EditImageHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView image;

        public EditImageHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.imageView);
            this.container = view.findViewById(R.id.imagerel);
        }
    }

    public EditImageAdapter(Activity activity2, ArrayList<String> arrayList, EditImageCallback editImageCallback) {
        this.activity = activity2;
        this.imagePaths = arrayList;
        this.callback = editImageCallback;
        this.inflater = LayoutInflater.from(activity2);
    }

    @Override
    public EditImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Holds only the most recently inflated row, because each new holder overwrites it.
        this.view = this.inflater.inflate(R.layout.item_hor_main_edit, viewGroup, false);
        return new EditImageHolder(this.view);
    }

    @Override
    public void onBindViewHolder(EditImageHolder editImageHolder, int i) {
        Bitmap decodeFile = BitmapFactory.decodeFile(this.imagePaths.get(i));
        // With a screen width of 1080 pixels each tile is 216 by 216, and integer division drops
        // any remainder.
        int i2 = AppConfig.screenWidth / 5;
        editImageHolder.container.getLayoutParams().width = i2;
        editImageHolder.container.getLayoutParams().height = i2;
        editImageHolder.image.setImageBitmap(decodeFile);
        // The listener keeps this bind's position, so moving or removing items without rebinding
        // leaves stale positions in existing rows.
        editImageHolder.itemView.setOnClickListener(new EditImageClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.imagePaths.size();
    }
}
