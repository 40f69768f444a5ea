package videomedia.rainyphotovideo.sticker.option;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final AdjustPanel fragment;

    public InsetsListener(AdjustPanel adjustPanel) {
        this.fragment = adjustPanel;
    }

    // Drops the top inset and hands the rest to the dialog's decor view
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The view passed in is not used; insets go to the dialog's window decor view.
        view = fragment.getDialog().getWindow().getDecorView();
        insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // The decor view's result is returned in place of the incoming insets.
        return ViewCompat.onApplyWindowInsets(view, insets);

    }
}
