/*
 * Shows one cell per entry of NAMES, each with the matching thumbnail and label, and highlights
 * the picked one in yellow. A tap looks up the filter string at the same index in CONFIGS, hands
 * it to the GL filter view and pushes the intensity bar back to 100. The list is rebuilt after
 * every tap so only one label stays highlighted.
 */
package app.editor.adjust;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import render.gl.view.GlSurfaceView;

/**
 * The filter tool's list: a thumbnail of the photo with each filter. A tap puts that filter on
 * the filter view at full strength.
 */
public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * NAMES and CONFIGS are parallel: index i names the filter whose config is CONFIGS[i], and
     * getItemCount uses NAMES.length, so both arrays must keep the same length.
     */
    public static final String[] NAMES = {"Original", "Mono", "Vivid", "Warm", "Cool", "Bright", "Fade", "Dramatic"};
    public static final String[] CONFIGS = {
            "",
            "@adjust saturation 0",
            "@adjust saturation 1.6 @adjust contrast 1.15",
            "@adjust whitebalance 0.6 @adjust brightness 0.04",
            "@adjust whitebalance -0.6",
            "@adjust brightness 0.15 @adjust exposure 0.2",
            "@adjust contrast 0.7 @adjust saturation 0.6 @adjust brightness 0.08",
            "@adjust contrast 1.5 @adjust saturation 0.8 @adjust brightness -0.05"};
    /**
     * Must hold one bitmap per entry of NAMES, in the same order, or binding the last cells throws
     * on thumbnails.get.
     */
    public final List<Bitmap> thumbnails;
    public final GlSurfaceView filterView;
    public final SeekBar intensityBar;
    /**
     * Starts at 0, so the first entry is highlighted before any tap.
     */
    public int selectedIndex = 0;

    public FilterListAdapter(List<Bitmap> thumbnails, GlSurfaceView filterView, SeekBar intensityBar) {
        this.thumbnails = thumbnails;
        this.filterView = filterView;
        this.intensityBar = intensityBar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(6, 6, 6, 6);
        ImageView image = new ImageView(parent.getContext());
        // The thumbnail is 64 dp square, converted to pixels by the screen density: at density 2.5
        // that is 160 by 160 px. The cell padding of 6 is in raw pixels.
        image.setLayoutParams(new LinearLayout.LayoutParams((int) (64 * density), (int) (64 * density)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER);
        // The image must be child 0 and the label child 1, because onBindViewHolder reads them
        // back by those indexes.
        cell.addView(image);
        cell.addView(label);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LinearLayout cell = (LinearLayout) holder.itemView;
        ((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnails.get(position));
        TextView label = (TextView) cell.getChildAt(1);
        label.setText(NAMES[position]);
        label.setTextColor(position == selectedIndex ? Color.YELLOW : Color.WHITE);
        cell.setOnClickListener(v -> {
            // Reads the holder's current adapter position rather than the position captured at
            // bind time, which can be stale after the list changes.
            selectedIndex = holder.getAdapterPosition();
            filterView.setFilterWithConfig(CONFIGS[selectedIndex]);
            intensityBar.setProgress(100);
            // Rebinds every cell so the old label turns white and the new one yellow.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
