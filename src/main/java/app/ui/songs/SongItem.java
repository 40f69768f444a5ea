/*
 * Plain holder of one audio row; any field may be null when the MediaStore row has no value.
 */
package app.ui.songs;

/** A song of the device: its file, title and artist. */
public class SongItem {
    public String path;
    public String title;
    public String artist;

    public SongItem(String path, String title, String artist) {
        this.path = path;
        this.title = title;
        this.artist = artist;
    }
}
