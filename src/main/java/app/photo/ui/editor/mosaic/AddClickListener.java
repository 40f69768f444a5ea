/*
 * Raises the number button's currentValue by one and passes the new value, as text, to
 * setNumberAndNotify with true. No upper bound is checked here.
 */
package app.photo.ui.editor.mosaic;

import android.view.View;

import videomedia.rainyphotovideo.Utils.EditImage.View.ElegantNumberButton;

/**
 * The plus button: one up, and the listeners are told.
 */
public class AddClickListener implements View.OnClickListener {
    public final ElegantNumberButton button;

    public AddClickListener(ElegantNumberButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        button.setNumberAndNotify(String.valueOf(button.currentValue + 1), true);
    }
}
