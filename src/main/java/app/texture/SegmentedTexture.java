package app.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;

/*
 * Texture that can be padded with a 1px border.
 */

public abstract class SegmentedTexture extends Texture {

	public static int loadCount;
	public Bitmap bitmap;
	public int padding;
	public boolean uploaded = true;
	public boolean visible = true;
	public boolean deferLoad = false;
	/**
	 * With createOffscreen, each side gets 1px of padding, so a 100x50 bitmap needs 102x52.
	 */
	public SegmentedTexture(boolean createOffscreen) {
		super(null, 0, 0);
		if(createOffscreen) {
			hasBorder = true;
			padding = 1;
		}

	}

	/**
	 * Loads the texture with the renderer. It must be called on the GL thread.
	 * @param renderer
	 * @return true if the texture has a GL name and its bitmap is uploaded
	 */
	@Override
	public boolean loadWith(TextureRenderer renderer) {
		loadSegments(renderer);                       // Load bitmap
		return hasTexture() && uploaded;             // Whether name is defined and is uploaded
	}

	/**
	 * Only BitmapTexture subclasses can call this, since the cast fails for any other type. A
	 * height of -1 means the size is still unknown.
	 */
	public final Bitmap loadBitmap() {
		if(bitmap == null) {                        // Take the bitmap from the source texture
			bitmap = ((BitmapTexture) this).sourceBitmap;
			int w = bitmap.getWidth() + padding * 2;
			int h = bitmap.getHeight() + padding * 2;
			if(height == -1) {    // Unknown dimension
				setDimension(w, h);            // Assign dimension
			}
		}
		return bitmap;
	}

	// Generates the GL texture and uploads the bitmap with its padding,
	// or uploads the bitmap again when it is not uploaded yet.
	public void loadSegments(TextureRenderer renderer) {
		if(!hasTexture()) {
			// loadCount is static and shared by every texture. Once deferred attempts pass 100 in
			// total, deferred textures return here without loading.
			if(deferLoad && ++loadCount > 100) return;

			if(renderer == null) return;

			// Only load the texture when it is not loaded.
			Bitmap texture = loadBitmap();

			// A recycled bitmap cannot be uploaded. State -1 marks the failure before the
			// exception.
			if(texture == null || texture.isRecycled()) {
				state = -1;
				throw new RuntimeException("Texture loadSegmentsFromFile fail, no bitmap:" + texture);
			}

			try {
				// If the bitmap already fills the whole texture, one full upload is enough.
				// Otherwise storage is allocated and the edges are written separately.
				boolean srcMatch = texture.getWidth() == textureWidth && texture.getHeight() == textureHeight;
				TextureIds ids = renderer.getIds();
				GLES20.glGenTextures(1, ids.names, 0);                // Generate
				GLErrors.check();
				id = ids.names[0];                                    // GL texture
				// Until every upload below succeeds the name is there but the bitmap is not.
				uploaded = false;

				renderer.bindTexture(this);

				if(srcMatch) {
					renderer.uploadFull(this, texture);         // Fill directly

				} else {
					int internalFormat = GLUtils.getInternalFormat(texture);      // usually GL_RGBA
					int type = GLUtils.getType(texture);                        // usually GL_UNSIGNED_BYTE

					Bitmap.Config cfg = texture.getConfig();
					renderer.allocateStorage(this, internalFormat, type);
					// The image sits at (padding, padding). For example, a 100x50 bitmap in a
					// 128x64 texture covers x 1..100 and y 1..50.
					renderer.uploadBitmap(this, padding, padding, texture, internalFormat, type);

					// top, left for padding
					if(padding > 0) {
						// These fill the padding column x=0 and row y=0. Neither overlaps the
						// image.
						renderer.uploadBitmap(this, 0, 0, createEdgeBitmap(true, cfg, textureHeight), internalFormat, type);
						renderer.uploadBitmap(this, 0, 0, createEdgeBitmap(false, cfg, textureWidth), internalFormat, type);
					}

					// bottom, right for filling the rest of the texture
					if(padding + texture.getWidth() < textureWidth) {
						renderer.uploadBitmap(
							this, padding + texture.getWidth(), 0,
							createEdgeBitmap(true, cfg, textureHeight),
							internalFormat, type);
					}

					if(padding + texture.getHeight() < textureHeight) {
						renderer.uploadBitmap(this,
							0, padding + texture.getHeight(),
							createEdgeBitmap(false, cfg, textureWidth),
							internalFormat, type);
					}
				}
			} finally {
				// The reference is dropped even if an upload throws, so the next load fetches it
				// again from the source.
				clearBitmap();
			}
			// These are set only after every upload has succeeded.
			this.renderer = renderer;
			state = 1;
			uploaded = true;
		} else {
			// Already loaded; upload the bitmap again if needed
			if(!uploaded) {
				Bitmap bitmap = loadBitmap();

				int internalFormat = GLUtils.getInternalFormat(bitmap);// usually GL_RGBA
				int type = GLUtils.getType(bitmap);                    	// usually GL_UNSIGNED_BYTE

				renderer.uploadBitmap(this, padding, padding,
					bitmap, internalFormat, type);

				clearBitmap();

				uploaded = true;
			}
		}
	}

	/**
	 * Lookups reuse one static key to avoid allocating. The key is mutated on every call, so the
	 * map stores a copy; storing sharedKey itself would change an existing key.
	 */
	public static Bitmap createEdgeBitmap(boolean horizontal, Bitmap.Config cfg, int length) {
		SegmentKey sharedKey1 = sharedKey;
		sharedKey1.horizontal = horizontal;
		sharedKey1.config = cfg;
		sharedKey1.size = length;

		Bitmap edgeBitmap = segmentCache.get(sharedKey1);
		if (edgeBitmap == null) {
			// A horizontal edge is a 1-pixel-wide column of the given length. A vertical edge is a
			// 1-pixel-tall row.
			edgeBitmap = horizontal ?
				Bitmap.createBitmap(1, length, cfg) :
				Bitmap.createBitmap(length, 1, cfg);

			segmentCache.put(sharedKey1.copy(), edgeBitmap);
		}
		return edgeBitmap;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public int getWidth() {
		// Reading a size before loading fills in width and height from the bitmap.
		if(height == -1)
			loadBitmap();

		return width;
	}

	@Override
	public int getHeight() {
		if(height == -1)
			loadBitmap();
		return height;
	}

	@Override
	public void release() {
		super.release();
		if (bitmap != null) {
			clearBitmap();
		}
	}

	@Override
	public int getTarget() {
		return GLES20.GL_TEXTURE_2D;
	}

	/**
	 * This only drops the reference. The pixels stay reachable through sourceBitmap, so loadBitmap
	 * can fetch them again.
	 */
	public final void clearBitmap() {
		if (bitmap != null) {
			bitmap = null;
		}
	}

	// Cache key for the edge bitmaps
	public static class SegmentKey implements Cloneable {

		public boolean horizontal;
		public int size;                        // Length of the edge in pixels
		public Bitmap.Config config;            // Bitmap.Config

		public SegmentKey copy() {
			try {
				return (SegmentKey) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}

		@Override
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof SegmentKey)) {
				return false;
			}

			SegmentKey oSegmentKey = (SegmentKey) o;
			return horizontal == oSegmentKey.horizontal
				&& config == oSegmentKey.config
				&& size == oSegmentKey.size;
		}

		@Override
		public int hashCode() {
			// Orientation flips the sign, so a column and a row with the same config and length
			// usually hash differently.
			int result = config.hashCode();
			result ^= size;
			result = horizontal ? result : -result;
			return result;
		}
	}

	// Edge bitmaps, cached by orientation, config and length
	public static HashMap<SegmentKey, Bitmap> segmentCache = new HashMap<>();
	public static SegmentKey sharedKey = new SegmentKey();
}
