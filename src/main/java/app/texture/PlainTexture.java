/*
 * Texture on the 2D target that loads nothing itself: loadWith reports only whether a GL name
 * already exists, and the texture is never visible or dirty.
 */
package app.texture;

import android.opengl.GLES20;

public class PlainTexture extends Texture {

	@Override
	public boolean loadWith(TextureRenderer renderer) {
		if (hasTexture()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public int getTarget() {
		return GLES20.GL_TEXTURE_2D;
	}

	@Override
	public boolean isDirty() {
		return false;
	}
}
