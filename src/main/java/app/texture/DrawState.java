/*
 * Carries a scale factor, default 1, and an integer mode for drawWithState.
 */
package app.texture;

public class DrawState {

	public float scale = 1f;
	public int mode = 0;
}
