package app.photo;

import videomedia.rainyphotovideo.R;

/**
 * Attribute sets read by the project's custom views (declared in res/values/attrs.xml).
 */
public final class Styleable {
    /** 0 backGroundColor, 1 backgroundDrawable, 2 finalNumber, 3 initialNumber, 4 textColor, 5 textSize. */
    public static final int[] ElegantNumberButton = R.styleable.ElegantNumberButton;
}
