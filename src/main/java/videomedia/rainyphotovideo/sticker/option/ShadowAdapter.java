/*
 * RecyclerView adapter that lists text shadow presets, previews each as a shadow layer on a sample
 * label and puts a border on the row at selectedIndex. If a listener is set, a tap casts it to
 * AdjustPanel, applies the preset from TextStyle.getShadows() to the panel's preview text, and
 * saves the preset and its index in the panel's TextStyle. The highlight then moves and every row
 * is rebound. Taps read presets from TextStyle.getShadows(), while rows are drawn from the
 * constructor's list, so the two must be in the same order.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import media.studio.photo.editor.text.TextStyle;
import media.studio.photo.editor.text.TextStyle.ShadowStyle;
import videomedia.rainyphotovideo.R;

public class ShadowAdapter extends RecyclerView.Adapter<ShadowAdapter.ShadowViewHolder> {
    public Context context;
    public ShadowSelectionListener listener;
    public LayoutInflater inflater;
    public List<ShadowStyle> shadows;
    /**
     * Index of the bordered row; it starts at the first preset.
     */
    public int selectedIndex = 0;

    public class ShadowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView sampleText;
        public ConstraintLayout wrapper;

        public ShadowViewHolder(View view) {
            super(view);
            this.sampleText = view.findViewById(R.id.font_item);
            this.wrapper = view.findViewById(R.id.wrapper_font_item);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ShadowAdapter adapter = ShadowAdapter.this;
            ShadowSelectionListener selectionListener = adapter.listener;
            if (selectionListener != null) {
                // The position is read at click time, so a recycled holder applies the preset it
                // now shows.
                int position = getAdapterPosition();
                // The listener interface has no methods, so the concrete AdjustPanel is required;
                // any other type throws ClassCastException.
                AdjustPanel adjustPanel = (AdjustPanel) selectionListener;
                ShadowStyle shadowStyle = (ShadowStyle) TextStyle.getShadows().get(position);
                adjustPanel.previewText.setShadowLayer(shadowStyle.radius, shadowStyle.dx, shadowStyle.dy, shadowStyle.color);
                // Redraws the preview with the new shadow.
                adjustPanel.previewText.invalidate();
                TextStyle textStyle = adjustPanel.textStyle;
                textStyle.shadow = shadowStyle;
                textStyle.shadowIndex = position;
            }
            // Set after the listener runs, and set whether or not a listener exists, so the border
            // follows every tap.
            ShadowAdapter.this.selectedIndex = getAdapterPosition();
            ShadowAdapter.this.notifyDataSetChanged();

        }
    }

    /**
     * Marker type with no methods; ShadowViewHolder casts any non-null listener to AdjustPanel.
     */
    public interface ShadowSelectionListener {}

    public ShadowAdapter(Context context, List<ShadowStyle> shadows) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.shadows = shadows;
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same index.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public ShadowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShadowViewHolder(this.inflater.inflate(R.layout.shadow_adapter, viewGroup, false));
    }

    public void onBindViewHolder(ShadowViewHolder shadowViewHolder, int i) {
        Drawable drawable;
        ShadowViewHolder shadowViewHolder2 = shadowViewHolder;
        ShadowStyle shadowStyle = (ShadowStyle) this.shadows.get(i);
        // Radius, dx and dy are floats in pixels, and color is an ARGB int, matching what
        // setShadowLayer takes.
        shadowViewHolder2.sampleText.setShadowLayer(shadowStyle.radius, shadowStyle.dx, shadowStyle.dy, shadowStyle.color);
        ViewGroup viewGroup = shadowViewHolder2.wrapper;
        // border_view marks the selected row, and border_black_view marks all the others.
        if (this.selectedIndex != i) {
            drawable = this.context.getResources().getDrawable(R.drawable.border_black_view);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.border_view);
        }
        viewGroup.setBackground(drawable);
    }

    public int getItemCount() {
        return this.shadows.size();
    }
}
