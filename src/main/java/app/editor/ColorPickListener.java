package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public final class ColorPickListener implements c.n.a.a_2.a_3 {
   public final EditImageActivity activity;

   public ColorPickListener(EditImageActivity activity) {
      this.activity = activity;
   }


   /**
    * Every picked color goes straight to the activity's brush color setter.
    */
   @Override public final void a(final int color) {
      EditImageActivity.setBrushColor(activity, color);
   }
}
