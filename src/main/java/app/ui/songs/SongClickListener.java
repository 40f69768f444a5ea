/*
 * Opens RingdroidEditActivity for one row of a SongListAdapter and passes that song's path as the
 * "SongPath" extra. The row position is fixed when the listener is created at bind time.
 */
package app.ui.songs;

import android.content.Intent;
import android.view.View;

import videomedia.rainyphotovideo.Utils.AddMusic.RingdroidEditActivity;

public class SongClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int position;

    public SongClickListener(SongListAdapter songListAdapter, int i) {
        this.adapter = songListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, RingdroidEditActivity.class);
        intent.putExtra("SongPath", this.adapter.songs.get(this.position).path);
        this.adapter.activity.startActivity(intent);
    }
}
