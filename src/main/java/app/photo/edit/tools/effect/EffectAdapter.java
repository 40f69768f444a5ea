/*
 * Shows the shared list of brush styles as 48 dp image cells, each previewing the style's first
 * stamp. A tap hands that style to the BrushView and moves the white highlight to it.
 */
package app.photo.edit.tools.effect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.photo.edit.tools.brush.BrushStyle;
import app.photoedit.mosaic.BrushView;
import app.util.LabelledImageView;

/**
 * Row of magic brushes; a tap makes that brush the brush view's current one.
 */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter and every caller of getStyles shares one list. It is filled once,
     * on the first call.
     */
    public static List<BrushStyle> styles = new ArrayList<>();
    /**
     * The first cell is highlighted from the start, but the constructor does not pass that style
     * to brushView; only a tap does.
     */
    public int selectedPosition = 0;
    public Context context;
    public BrushView brushView;

    /**
     * The context is not used. Repeat calls return the same list without adding to it.
     */
    public static List getStyles(Context context) {
        if (styles.isEmpty()) {
            styles.add(new BrushStyle("Rainbow", new int[]{Color.RED, Color.parseColor("#FF9800"), Color.YELLOW, Color.GREEN, Color.BLUE, Color.parseColor("#9C27B0")}));
            styles.add(new BrushStyle("Hearts", new int[]{Color.parseColor("#E91E63"), Color.parseColor("#F48FB1")}));
            styles.add(new BrushStyle("Sky", new int[]{Color.parseColor("#03A9F4"), Color.WHITE}));
            styles.add(new BrushStyle("Gold", new int[]{Color.parseColor("#FFC107"), Color.parseColor("#FFEB3B")}));
        }
        return styles;
    }

    public EffectAdapter(Context context, BrushView brushView) {
        this.context = context;
        this.brushView = brushView;
        getStyles(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new LabelledImageView(parent.getContext());
        // 48 dp converted to pixels; at density 3 the cell is 144 px square.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(6, 6, 6, 6);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // Asks for the stamp at 40 px. This rebuilds the style's cached circles at 40 px whenever
        // the brush view last stamped at another size.
        image.setImageDrawable(new BitmapDrawable(context.getResources(), styles.get(position).getBitmap(0, 40)));
        // The style's name is the only text the cell carries, used for accessibility.
        image.setContentDescription(styles.get(position).name);
        image.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        image.setOnClickListener(v -> {
            // Uses the holder's current position, not the one captured at bind time.
            selectedPosition = holder.getAdapterPosition();
            // setCurrentMagicBrush also marks the style as applied.
            brushView.setCurrentMagicBrush(styles.get(selectedPosition));
            // Rebinds every cell so only the tapped one keeps the white background.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }
}
