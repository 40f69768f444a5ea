package app.texture;

/** Holds the texture name glGenTextures writes. */
public class TextureIds {
	public final int[] names = new int[1];
}
