/*
 * One shared instance, made when Holder is first touched; resources stays null until some code
 * assigns it.
 */
package media.app.core.res;

import android.content.res.Resources;

/** Keeps the app's Resources for code that has no Context. */
public class ResourceProvider {
    public Resources resources;

    public static class Holder {
        public static final ResourceProvider instance = new ResourceProvider();
    }
}
