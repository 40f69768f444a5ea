/*
 * Texture upload and drawing operations used on the GL thread. When loading, SegmentedTexture
 * takes a name buffer from getIds and binds the texture. It then either uploads a same-sized
 * bitmap whole with uploadFull, or allocates storage and places the bitmap and edge strips at
 * offsets with uploadBitmap.
 */
package app.texture;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface TextureRenderer {

	void reset();

	void release();

	void beginBatch();

	void endBatch();

	void moveTo(float x, float y);

	void drawRegion(Texture texture, RectF srcRegion, RectF dstRect);

	void drawSegment(Texture texture, int segment, float translated, RectF srcCrop, RectF dstCrop);

	void fillRect(float left, float top, float width, float height, int color);

	void copyRegion(Texture source, int flags, int flags1, int width, int height);

	void drawWithState(float left, float top, float right, float bottom, DrawState state);

	TextureIds getIds();

	void flush();

	void bindTexture(Texture texture);

	void allocateStorage(Texture texture, int internalformat, int type);

	void setAlpha(float alpha);

	void uploadBitmap(Texture texture, int x, int y, Bitmap bitmap, int internalformat, int type);

	boolean isLoadable(Texture texture);

	void setSize(int width, int height);

	void uploadFull(Texture texture, Bitmap bitmap);

}
