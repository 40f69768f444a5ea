/*
 * Measures the soft keyboard height with a zero-wide popup window whose input mode lets the
 * keyboard resize it. On each layout pass of the popup's view, it compares the display height with
 * the bottom of the visible frame. A nonzero result is stored in the field for the current
 * orientation, and every result is passed to onKeyboardHeightChanged.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import videomedia.rainyphotovideo.R;

public class KeyboardPopup extends PopupWindow {

    public KeyboardListener keyboardListener;
    public int landscapeKeyboardHeight;
    public int portraitKeyboardHeight;
    public View popupView;
    public Activity activity;
    public View contentRoot;

    public final void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        // the registered listener does nothing with the reported height
    }

    public KeyboardPopup(Activity activity2) {
        super(activity2);
        this.activity = activity2;
        this.popupView = ((LayoutInflater) activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow, null, false);
        setContentView(this.popupView);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, and that shrinking is
        // what moves the visible frame's bottom edge.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        this.contentRoot = activity2.findViewById(android.R.id.content);
        // With zero width the popup covers nothing, and height -1 (MATCH_PARENT) lets it span the
        // screen.
        setWidth(0);
        setHeight(-1);
        this.popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                KeyboardPopup KeyboardPopup = KeyboardPopup.this;
                if (KeyboardPopup.popupView != null) {
                    Point point = new Point();
                    KeyboardPopup.activity.getWindowManager().getDefaultDisplay().getSize(point);
                    Rect rect = new Rect();
                    KeyboardPopup.this.popupView.getWindowVisibleDisplayFrame(rect);
                    int i = KeyboardPopup.this.activity.getResources().getConfiguration().orientation;
                    // Example: a display 2000 pixels tall with the visible frame ending at 1300
                    // gives 700.
                    int i2 = point.y - rect.bottom;
                    // A zero difference leaves the stored heights alone, so each field keeps the
                    // last nonzero height seen; orientation 1 is ORIENTATION_PORTRAIT.
                    if (i2 != 0) {
                        if (i == 1) {
                            KeyboardPopup.this.portraitKeyboardHeight = i2;
                        } else {
                            KeyboardPopup.this.landscapeKeyboardHeight = i2;
                        }
                    }
                    KeyboardPopup.this.onKeyboardHeightChanged(i2, i);
                }
            }
        });
    }
}
