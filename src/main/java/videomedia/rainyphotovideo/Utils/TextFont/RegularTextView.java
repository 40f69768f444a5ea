/*
 * Renders text in the normal.ttf asset font, loading it once into a static field that every
 * instance shares.
 */
package videomedia.rainyphotovideo.Utils.TextFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws text with the "normal.ttf" asset font
 */
public class RegularTextView extends TextView {

    public static Typeface regularTypeface;


    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Only the first view created reads the asset; later views reuse the cached typeface.
        if(regularTypeface == null)	{
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "normal.ttf");
        }

        setTypeface(regularTypeface);
    }
}
