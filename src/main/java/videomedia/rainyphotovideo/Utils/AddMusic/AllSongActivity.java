/*
 * Lists the device's music from MediaStore in a RecyclerView and shows an empty-state view when
 * none is found. loadSongs runs once in onCreate and its result goes to SongListAdapter. The
 * static forVideo flag records whether this instance is the MusicListActivity subclass.
 */
package videomedia.rainyphotovideo.Utils.AddMusic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.songs.SongItem;
import app.ui.songs.SongListAdapter;
import videomedia.rainyphotovideo.R;

/**
 * The device's songs (MediaStore audio), by title. A row opens RingdroidEditActivity to cut the
 * song; opened from home, the cut is saved to the creations folder.
 */
public class AllSongActivity extends Activity {
    /** True while the list was opened for the video's music (MusicListActivity). */
    public static boolean forVideo;

    public RecyclerView songList;
    public TextView emptyView;
    public ArrayList<SongItem> songs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        // The flag is static, so it outlives this screen and reflects the most recently created
        // list; opening the plain list sets it back to false.
        forVideo = this instanceof MusicListActivity;
        this.songList = findViewById(R.id.song_list);
        this.emptyView = findViewById(R.id.song_empty);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.songs = loadSongs();
        // Shown only when loadSongs found nothing.
        this.emptyView.setVisibility(this.songs.isEmpty() ? View.VISIBLE : View.GONE);
        this.songList.setLayoutManager(new LinearLayoutManager(this));
        this.songList.setAdapter(new SongListAdapter(this, this.songs));
    }

    /** Music rows of MediaStore's audio table: path, title and artist, by title. */
    public ArrayList<SongItem> loadSongs() {
        ArrayList<SongItem> list = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
        // Keeps only rows whose IS_MUSIC is not 0, so audio not flagged as music is left out; the
        // getString indexes below follow the projection order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE + " ASC");
        // query can return null, for instance when the provider is unavailable, and the list is
        // then returned empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new SongItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        return list;
    }
}
