/*
 * RecyclerView adapter that lists fonts by asset name, draws each row in its own typeface and puts
 * a border on the row at selectedIndex. A tap stores the row index. If a listener is set, it is
 * cast to AdjustPanel, and the font is applied to the panel's preview text and saved in its
 * TextStyle by name and index. Every row is then rebound. The font applied on a tap comes from
 * EditorUtils.getFontFiles(), while rows are drawn from the constructor's list, so both lists must
 * be in the same order.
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
import java.util.Objects;

import app.photoeditor.util.EditorUtils;
import media.studio.photo.editor.text.TextStyle;
import videomedia.rainyphotovideo.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public Context context;
    /**
     * The constructor does not set this; while it is null, a tap only moves the highlight.
     */
    public FontSelectionListener listener;
    public LayoutInflater inflater;
    public List<String> fonts;
    /**
     * Index of the bordered row; it starts at the first font.
     */
    public int selectedIndex = 0;

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView fontName;
        public ConstraintLayout wrapper;

        public FontViewHolder(View view) {
            super(view);
            this.fontName = view.findViewById(R.id.font_item);
            this.wrapper = view.findViewById(R.id.wrapper_font_item);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            FontAdapter adapter = FontAdapter.this;
            // Stored before the listener check, so the highlight moves even when no listener is
            // set.
            adapter.selectedIndex = getAdapterPosition();
            adapter = FontAdapter.this;
            FontSelectionListener fontSelectionListener = adapter.listener;
            if (fontSelectionListener != null) {
                int selectedIndex = adapter.selectedIndex;
                // The listener interface has no methods, so the concrete AdjustPanel is required;
                // any other type throws ClassCastException.
                AdjustPanel adjustPanel = (AdjustPanel) fontSelectionListener;
                String fontName = (String) EditorUtils.getFontFiles().get(selectedIndex);
                Context context = adjustPanel.getContext();
                // Throws NullPointerException if getContext() returns null, before anything is applied.
                Objects.requireNonNull(context);
                // Sets the typeface on the panel's preview text, then saves the name and index in
                // the panel's TextStyle so the chosen font is kept with the rest of the style.
                EditorUtils.setFontFromAsset(context, adjustPanel.previewText, (String) EditorUtils.getFontFiles().get(selectedIndex));
                TextStyle textStyle = adjustPanel.textStyle;
                textStyle.fontName = fontName;
                textStyle.fontIndex = selectedIndex;
            }
            // Redraws every row so the border moves from the old row to the new one.
            FontAdapter.this.notifyDataSetChanged();

        }
    }

    /**
     * Marker type with no methods; FontViewHolder casts any non-null listener to AdjustPanel.
     */
    public interface FontSelectionListener {}

    public FontAdapter(Context context, List<String> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same index.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(this.inflater.inflate(R.layout.font_adapter, viewGroup, false));
    }

    public void onBindViewHolder(FontViewHolder fontViewHolder, int i) {
        Drawable drawable;
        FontViewHolder fontViewHolder2 = fontViewHolder;
        // Each row previews its font by applying that asset to its own label.
        EditorUtils.setFontFromAsset(this.context, fontViewHolder2.fontName, (String) this.fonts.get(i));
        ViewGroup viewGroup = fontViewHolder2.wrapper;
        // border_view marks the selected row, and border_black_view marks all the others.
        if (this.selectedIndex != i) {
            drawable = this.context.getResources().getDrawable(R.drawable.border_black_view);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.border_view);
        }
        viewGroup.setBackground(drawable);
    }

    public int getItemCount() {
        return this.fonts.size();
    }
}
