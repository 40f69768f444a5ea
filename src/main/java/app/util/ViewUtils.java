/*
 * Static helpers that inflate layouts and resolve colour resources through ContextCompat; each
 * pair of names forwards to one implementation, so both behave identically.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Small view and string helpers shared by the adapters and screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Inflates layout with the parent's context into root. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The context comes from parent while root and attachToRoot are passed on unchanged, so
        // parent only supplies the inflater.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Sets the text colour from a colour resource. */
    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** Same as setTextColor; the tab labels use this name. */
    public static void tintText(Context context, int colorRes, TextView view) {
        setTextColor(context, colorRes, view);
    }

    /** Tints the image with a colour resource. */
    public static void tintImage(Context context, int colorRes, ImageView view) {
        // setColorFilter with a bare colour uses SRC_ATOP, so the drawable keeps its own alpha
        // shape and takes the colour.
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    public static StringBuilder newBuilder(String start) {
        // Returns a new builder on every call, seeded with start.
        return new StringBuilder(start);
    }

    /** Same as newBuilder; the end-time label uses this name. */
    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }
}
