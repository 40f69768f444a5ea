/*
 * Color selection callback for the text editing panel. It makes sure the color panel is showing,
 * then applies the color at the chosen index of the panel's textColors array to the preview text
 * and to its TextStyle, clearing any gradient.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.graphics.Color;
import android.view.View;

import media.studio.photo.editor.text.TextStyle;

public class TextColorListener implements CardColorAdapter.ColorSelectionListener {
    public final AdjustPanel fragment;

    public TextColorListener(AdjustPanel adjustPanel) {
        this.fragment = adjustPanel;
    }

    @Override
    public void onColorSelected(View view, int i) {
        // Panels switch only when the color panel is INVISIBLE (4): the color panel becomes
        // VISIBLE (0), the shadow and background panels GONE (8), and the font panel INVISIBLE.
        if (this.fragment.colorPanel.getVisibility() == 4) {
            this.fragment.colorPanel.setVisibility(0);
            this.fragment.shadowPanel.setVisibility(8);
            this.fragment.fontPanel.setVisibility(4);
            this.fragment.backgroundPanel.setVisibility(8);
        }
        // A solid color replaces any shader previously set on the text
        this.fragment.previewText.getPaint().setShader(null);
        // Color.parseColor throws IllegalArgumentException for an entry it cannot read.
        int parseColor = Color.parseColor(this.fragment.textColors[i]);
        this.fragment.previewText.setTextColor(parseColor);
        TextStyle textStyle = this.fragment.textStyle;
        // Saves the parsed int and drops the gradient, so the stored style matches the solid color
        // now shown.
        textStyle.textColor = parseColor;
        textStyle.gradient = null;
    }
}
