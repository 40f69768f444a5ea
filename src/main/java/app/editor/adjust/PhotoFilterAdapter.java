/*
 * Holds one integer per adjustment in values, indexed like NAMES and starting at 0.
 * setCurrentValue writes only the picked slot. A tap on a label moves selectedIndex and loads that
 * slot's value into the activity's degree bar. getFilterConfig turns all six values into one
 * filter string at once, so every adjustment is applied together whichever one was last edited.
 */
package app.editor.adjust;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * The adjust tool's list: brightness, contrast, saturation, exposure, hue and warmth, each with a
 * value from -100 to 100 set on the degree bar. getFilterConfig gives all of them as one filter
 * config for the filter view.
 */
public class PhotoFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String[] NAMES = {"Brightness", "Contrast", "Saturation", "Exposure", "Hue", "Warmth"};
    public final int[] values = new int[NAMES.length];
    public int selectedIndex = 0;
    public final Context context;
    public final EditImageActivity activity;

    public PhotoFilterAdapter(Context context, EditImageActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Sets the value of the picked adjustment. */
    public void setCurrentValue(int value) {
        // No range check happens here, so the caller must keep the value within the bar's -100 to
        // 100.
        values[selectedIndex] = value;
    }

    public String getFilterConfig() {
        // Locale.US forces a '.' decimal separator even where the device locale would print a
        // comma.
        return String.format(Locale.US,
                "@adjust brightness %.3f @adjust contrast %.3f @adjust saturation %.3f @adjust exposure %.3f @adjust hue %.1f @adjust whitebalance %.3f",
                values[0] / 400f, 1f + values[1] / 200f, 1f + values[2] / 100f, values[3] / 100f, values[4] * 1.8f,
                values[5] / 100f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 12, 24, 12);
        // The label wraps its text in width but fills the row's height, so every label is as tall
        // as the list.
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(NAMES[position]);
        label.setTextColor(position == selectedIndex ? Color.YELLOW : Color.WHITE);
        label.setOnClickListener(v -> {
            // selectedIndex changes before the degree bar moves, so any setCurrentValue call from
            // then on writes the newly picked slot.
            selectedIndex = holder.getAdapterPosition();
            activity.degreeSeekBar.setCurrentDegrees(values[selectedIndex]);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
