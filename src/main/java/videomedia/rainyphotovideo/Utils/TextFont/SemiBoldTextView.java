/*
 * Draws text in the semibold.ttf asset font; the first instance built loads it into a static field
 * and every later one reuses it.
 */
package videomedia.rainyphotovideo.Utils.TextFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
* TextView that draws text with the "semibold.ttf" asset font
*/
public class SemiBoldTextView extends TextView {

	public static Typeface semiBoldTypeface;

	public SemiBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		if(semiBoldTypeface == null)	{
			semiBoldTypeface = Typeface.createFromAsset(context.getAssets(), "semibold.ttf");
		}

		setTypeface(semiBoldTypeface);
	}

}
