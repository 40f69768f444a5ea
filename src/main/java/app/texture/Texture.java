package app.texture;

import android.opengl.GLES20;

/**
 * A GL texture: its name (id), the size of the picture (width, height; -1 while unknown) and of
 * the texture that holds it (powers of two).
 */
public abstract class Texture {
	public TextureRenderer renderer;
	public int id;
	public int state;
	public int width = -1;
	public int height = -1;
	public int textureWidth;
	public int textureHeight;
	public boolean hasBorder;

	public Texture() {
		this(null, 0, 0);
	}

	public Texture(TextureRenderer renderer, int id, int state) {
		this.renderer = renderer;
		this.id = id;
		this.state = state;
	}

	public boolean hasTexture() {
		return this.id != 0;
	}

	/** Sets the picture size; the texture size is the next power of two of each side. */
	public void setDimension(int width, int height) {
		this.width = width;
		this.height = height;
		this.textureWidth = width > 0 ? Integer.highestOneBit(width - 1) << 1 : 0;
		this.textureHeight = height > 0 ? Integer.highestOneBit(height - 1) << 1 : 0;
		if (width == 1) this.textureWidth = 1;
		if (height == 1) this.textureHeight = 1;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	/** True while the picture still has to be uploaded. */
	public boolean isDirty() {
		return !hasTexture();
	}

	/** Deletes the GL texture, if any. */
	public void release() {
		if (hasTexture()) {
			GLES20.glDeleteTextures(1, new int[]{this.id}, 0);
		}
		this.id = 0;
		this.state = 0;
		this.renderer = null;
	}

	public abstract boolean loadWith(TextureRenderer renderer);

	public abstract boolean isVisible();

	public abstract int getTarget();
}
