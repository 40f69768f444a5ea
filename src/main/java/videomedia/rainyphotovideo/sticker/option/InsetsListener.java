package videomedia.rainyphotovideo.sticker.option;

import android.view.View;

import b.i.l.x;

public final class InsetsListener implements b.i.l.l_2 {
    public final AdjustPanel fragment;

    public InsetsListener(AdjustPanel adjustPanel) {
        this.fragment = adjustPanel;
    }

    // Drops the top inset and hands the rest to the dialog's decor view
    @Override
    public final x a(View view, x xVar) {
        // The view passed in is not used; insets go to f0's window decor view.
        view = fragment.f0.getWindow().getDecorView();
        xVar = xVar.h(xVar.b(), 0, xVar.c(), xVar.a());
        // The decor view's result is returned in place of the incoming insets.
        return b.i.l.o.J(view, xVar);
    }
}
