package app.texture;

import android.graphics.Bitmap;

/** A texture made from a bitmap. */
public class BitmapTexture extends SegmentedTexture {
	public Bitmap sourceBitmap;

	public BitmapTexture(Bitmap bitmap, boolean hasBorder) {
		super(hasBorder);
		this.sourceBitmap = bitmap;
	}
}
