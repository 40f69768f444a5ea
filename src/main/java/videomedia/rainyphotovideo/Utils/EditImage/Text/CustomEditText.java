/*
 * An EditText that treats the back key, pressed while the keyboard is up, as a request to close
 * its AdjustPanel: it hides the keyboard, tells the panel's editor listener, then dismisses the
 * panel.
 */
package videomedia.rainyphotovideo.Utils.EditImage.Text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import videomedia.rainyphotovideo.sticker.option.AdjustPanel;

public class CustomEditText extends AppCompatEditText {

    public AdjustPanel dialogFragment;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // setDialogFragment must have been called first, since the panel is used here without a
        // null check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            AdjustPanel dialogFragment = this.dialogFragment;
            dialogFragment.editorListener.onClose();
            dialogFragment.dismiss();

            // Returning false leaves the key event unconsumed, so normal back handling still
            // follows.
            return false;
        }
        return false;
    }

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDialogFragment(AdjustPanel dialogFragment) {
        this.dialogFragment = dialogFragment;
    }
}
