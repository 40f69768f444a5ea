/*
 * Album entry holding a count, a title, a path and a thumbnail Uri; two entries are equal when
 * their paths match.
 */
package app.gallery;

import android.text.TextUtils;

public class MediaItem {
    public int count;
    public String title;

    public String path;
    public String thumbnailUri;

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof MediaItem) && TextUtils.equals(((MediaItem) obj).path, this.path);
    }

    public String getThumbnailUri() {
        String thumbnailUri = this.thumbnailUri;
        // Null becomes the empty string, so callers such as Glide's load always receive a non-null
        // String.
        return thumbnailUri == null ? "" : thumbnailUri;
    }
}
