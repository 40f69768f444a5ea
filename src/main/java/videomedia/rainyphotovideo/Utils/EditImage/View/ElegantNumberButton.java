/*
 * A counter widget with subtract and add buttons around a number that is clamped to a minimum and
 * maximum read from styled attributes. Colors, text size and background come from the attributes,
 * falling back to app resources. setNumber only updates and clamps the value. setNumberAndNotify
 * also calls the stored click listener and, when the value really changed, runs an UpdateTask on
 * the MosaicEditor that owns the value-change handler.
 */
package videomedia.rainyphotovideo.Utils.EditImage.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.photo.Styleable;
import app.photo.ui.editor.mosaic.AddClickListener;
import app.photo.ui.editor.mosaic.MosaicEditor;
import app.photo.ui.editor.mosaic.SubtractClickListener;

import videomedia.rainyphotovideo.R;

public class ElegantNumberButton extends RelativeLayout {
    public AttributeSet attributes;
    public Button addButton;
    public Button subtractButton;
    /**
     * minValue and maxValue default to 0 and Integer.MAX_VALUE when the attributes are absent.
     */
    public int minValue;
    public int maxValue;
    /**
     * previousValue is the value before the latest setNumber, used to skip change notifications
     * when nothing moved.
     */
    public int previousValue;
    public int currentValue;
    public Context context;
    public TextView counterText;
    public OnNumberClickListener clickListener;
    public OnValueChangeListener valueChangeListener;

    @FunctionalInterface
    public interface OnNumberClickListener {
        void onClick(View view);
    }

    public interface OnValueChangeListener {
    }

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributes = attrs;
        inflate(context, R.layout.layout_align, this);

        Resources resources = getResources();
        int textColor = resources.getColor(R.color.colorPrimary);
        int textColor2 = resources.getColor(R.color.colorText);
        Drawable background = resources.getDrawable(R.drawable.background);


        // Indexes into Styleable.ElegantNumberButton: 0 is the background tint color, 1 the
        // background drawable, 2 the maximum, 3 the minimum, 4 the text color and 5 the text size
        // (default 13).
        TypedArray typedArray = this.context.obtainStyledAttributes(this.attributes, Styleable.ElegantNumberButton, 0, 0);
        this.minValue = (int) typedArray.getInt(3, 0);
        this.maxValue = (int) typedArray.getInt(2, Integer.MAX_VALUE);
        float dimension = typedArray.getDimension(5, 13f);
        textColor = typedArray.getColor(0, textColor);
        textColor2 = typedArray.getColor(4, textColor2);
        Drawable customBackground = typedArray.getDrawable(1);

        this.subtractButton = (Button) findViewById(R.id.subtract_btn);
        this.addButton = (Button) findViewById(R.id.add_btn);
        this.counterText = (TextView) findViewById(R.id.number_counter);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout);
        this.subtractButton.setTextColor(textColor2);
        this.addButton.setTextColor(textColor2);
        this.counterText.setTextColor(textColor2);
        this.subtractButton.setTextSize(dimension);
        this.addButton.setTextSize(dimension);
        this.counterText.setTextSize(dimension);
        if (customBackground != null) {
            background = customBackground;
        }
        // The tint uses the primary color unless attribute 0 overrides it, and it applies to
        // whichever background was chosen.
        background.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC));
        linearLayout.setBackground(background);
        this.counterText.setText(String.valueOf(this.minValue));
        // Starting with previous equal to current means the first notification fires only after a
        // real change.
        this.currentValue = this.minValue;
        this.previousValue = this.currentValue;
        this.subtractButton.setOnClickListener(new SubtractClickListener(this));
        this.addButton.setOnClickListener(new AddClickListener(this));
        typedArray.recycle();
    }

    public void setNumberAndNotify(String number, boolean notify) {
        setNumber(number);
        if (notify) {
            if (this.clickListener != null) {
                this.clickListener.onClick(this);
            }
            // Any value-change listener set here must be a MosaicEditor.ValueChangeHandler,
            // because it is cast to that type to reach its owner's UpdateTask.
            if (this.valueChangeListener != null && this.previousValue != this.currentValue) {
                final OnValueChangeListener valueChangeListener = this.valueChangeListener;
                ((MosaicEditor.ValueChangeHandler) valueChangeListener).owner.new UpdateTask(this.currentValue).execute(new Void[0]);

            }
        }
    }

    public String getNumber() {
        return String.valueOf(this.currentValue);
    }

    /**
     * Non-numeric input makes Integer.parseInt throw NumberFormatException before any field
     * changes. With min 0 and max 10, setNumber("15") stores 10; if the value was already 10,
     * previous and current both stay 10, so no update task runs.
     */
    public void setNumber(String number) {
        this.previousValue = this.currentValue;
        this.currentValue = Integer.parseInt(number);
        if (this.currentValue > this.maxValue) {
            this.currentValue = this.maxValue;
        }
        if (this.currentValue < this.minValue) {
            this.currentValue = this.minValue;
        }
        this.counterText.setText(String.valueOf(this.currentValue));
    }

    /**
     * This overload only stores the listener for setNumberAndNotify; it does not register a click
     * handler on the view itself.
     */
    public void setOnClickListener(OnNumberClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.valueChangeListener = onValueChangeListener;
    }


}
