/*
 * RecyclerView adapter for the brush color palette. It shows each hex string from
 * EditorUtils.getColorPalette() as a filled circle. On a tap it records the index, parses that
 * color and applies it to the editor's brush, then rebinds every row. The host is cast to
 * EditImageActivity on click, so it must be that activity. When the brush view is null, only the
 * selection changes. Binding marks the selected index with a white background, or with an accent
 * stroke for the transparent entry.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;

import java.util.List;

import app.photoeditor.util.EditorUtils;
import app.photoedit.mosaic.BrushDrawingController;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class CircleColorAdapter extends RecyclerView.Adapter<CircleColorAdapter.ColorViewHolder> {

    /**
     * Index of the highlighted swatch; it defaults to 0, the first palette entry.
     */
    public int selectedIndex;
    public Context context;
    public List<String> colors = EditorUtils.getColorPalette();
    public ColorPickHost listener;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleView colorView;

        class ColorClickListener implements View.OnClickListener {
            ColorClickListener() {
            }

            @Override
            public void onClick(View view) {
                // The layout position at click time indexes the same colors list used for binding,
                // so the tap picks the color this cell shows.
                CircleColorAdapter.this.selectedIndex = ColorViewHolder.this.getLayoutPosition();
                // Throws ClassCastException if the host is anything other than EditImageActivity.
                EditImageActivity activity = (EditImageActivity) CircleColorAdapter.this.listener;
                String hex = (String) CircleColorAdapter.this.colors.get(CircleColorAdapter.this.selectedIndex);
                BrushDrawingController brushDrawingController = activity.brushController;
                int parseColor = Color.parseColor(hex);
                // With no brush view the color is not applied, but the selection still moves and
                // the list is redrawn.
                if (brushDrawingController.brushDrawingView != null) {
                    brushDrawingController.brushDrawingView.setBrushColor(parseColor);
                }
                // Rebinds all rows so the old swatch loses its highlight and the new one gains it.
                CircleColorAdapter.this.notifyDataSetChanged();

            }
        }

        public ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(R.id.color);
            // Set once per holder rather than per bind, because the index is read from the
            // holder's position when the tap happens.
            this.colorView.setOnClickListener(new ColorClickListener());
        }
    }

    public CircleColorAdapter(Context context, ColorPickHost listener) {
        this.context = context;
        this.listener = listener;
    }

    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        // Fill and stroke both start as the swatch color; the branches below override the stroke
        // or the background as needed.
        holder.colorView.setFillColor(Color.parseColor((String) this.colors.get(position)));
        holder.colorView.setStrokeColor(Color.parseColor((String) this.colors.get(position)));
        if (this.selectedIndex == position) {
            // The transparent entry is marked by an accent stroke instead of a white background
            if (((String) this.colors.get(position)).equals("#00000000")) {
                holder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
                holder.colorView.setStrokeColor(Color.parseColor("#FF4081"));
                return;
            }
            // -1 is opaque white as an ARGB int.
            holder.colorView.setBackgroundColor(-1);
        } else if (((String) this.colors.get(position)).equals("#00000000")) {
            holder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
            // An unselected transparent swatch shows the none drawable, which replaces the
            // transparent color set just above.
            holder.colorView.setBackground(this.context.getDrawable(R.drawable.none));
        } else {
            holder.colorView.setBackgroundColor(Color.parseColor((String) this.colors.get(position)));
        }
    }

    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_item, viewGroup, false));
    }

    public int getItemCount() {
        return this.colors.size();
    }
}
