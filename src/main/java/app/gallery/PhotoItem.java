/*
 * A plain holder for one media row: the loaders fill its public fields directly, and it has no
 * logic of its own.
 */
package app.gallery;

/**
 * One photo or video row read from MediaStore by the pickers' loaders.
 */
public class PhotoItem {
    public long id;
    public String title;
    /** The file path (_data). */
    public String path;
    public String bucketId;
    public String bucketName;
    public String mimeType;
    public long dateAdded;
    public long dateModified;
    public long size;
    public int width;
    public int height;
    /** Videos only: the length as mm:ss or hh:mm:ss. */
    public String durationText;
}
