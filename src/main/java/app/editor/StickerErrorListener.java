package app.editor;

/**
 * Failed requests are ignored; no UI changes and the fragment argument is not stored.
 */
public class StickerErrorListener implements c.c.b.p.a_2 {

   public StickerErrorListener(VideoListFragment videoListFragment) {
   }

   @Override
   public void a(c.c.b.t error) {

   }
}
