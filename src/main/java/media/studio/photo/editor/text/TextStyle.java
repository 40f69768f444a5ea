/*
 * Serializable settings for one text sticker. The shader and background image are transient, so a
 * deserialized copy draws plain textColor with no background.
 */
package media.studio.photo.editor.text;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a text sticker draws: the text, its font, colour, shadow and background. The text panel
 * edits one of these and TextSticker draws it.
 */
public class TextStyle implements Serializable {
    public String text = "";
    public String fontName;
    public int fontIndex;
    public ShadowStyle shadow;
    public int shadowIndex;
    public int textColor = Color.WHITE;
    /** A shader over the text; null draws the plain textColor. */
    public transient Shader gradient;
    /** Image drawn behind the text; null draws none. */
    public transient Bitmap background;
    public float textSize = 60f;

    /**
     * Serializable too, so a style's shadow travels with it; radius 0 with a transparent colour
     * stands for no shadow.
     */
    public static class ShadowStyle implements Serializable {
        public float radius, dx, dy;
        public int color;

        public ShadowStyle(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /** The shadows the panel offers; the first is no shadow. */
    public static List<ShadowStyle> getShadows() {
        // Builds a new list on every call. The entries after the first mix blur radii and offsets,
        // and the negative dx and dy throw that shadow up and to the left.
        List<ShadowStyle> shadows = new ArrayList<>();
        shadows.add(new ShadowStyle(0f, 0f, 0f, Color.TRANSPARENT));
        shadows.add(new ShadowStyle(8f, 4f, 4f, Color.BLACK));
        shadows.add(new ShadowStyle(8f, -4f, -4f, Color.BLACK));
        shadows.add(new ShadowStyle(12f, 0f, 0f, Color.parseColor("#FF4081")));
        shadows.add(new ShadowStyle(12f, 0f, 0f, Color.parseColor("#2196F3")));
        shadows.add(new ShadowStyle(6f, 6f, 6f, Color.parseColor("#FFEB3B")));
        return shadows;
    }
}
