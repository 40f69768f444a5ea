package app.texture;

import app.gl.GlUtil;

/** Fails when GL reports an error. */
public class GLErrors {
	public static void check() {
		GlUtil.checkGlError("texture");
	}
}
