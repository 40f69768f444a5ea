/*
 * Lets callers ask whether something has finished loading.
 */
package app.texture;

public interface Loadable {
	boolean isLoaded();
}
