/*
 * Shows a list of SongItem entries with title and artist. Each row gets a SongClickListener that
 * opens the editor for that song. A null songs list is treated as empty. The constructor also
 * creates songsMap with a single "default" entry set to false.
 */
package app.ui.songs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import videomedia.rainyphotovideo.R;

public class SongListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<SongItem> songs;
    public HashMap<String, Boolean> songsMap;

    /**
     * Looks up the row's title, artist and thumbnail views once per inflated row, so binding only
     * sets their contents.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView artistName;
        public ImageView imgThumb;
        public TextView titleName;

        public SongViewHolder(View view) {
            super(view);
            this.titleName = (TextView) view.findViewById(R.id.inflate_allsong_textsongname);
            this.artistName = (TextView) view.findViewById(R.id.inflate_allsong_textsongArtisName);
            this.imgThumb = (ImageView) view.findViewById(R.id.inflate_allsong_imgSongThumb);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        songViewHolder.titleName.setText(this.songs.get(i).title);
        songViewHolder.artistName.setText(this.songs.get(i).artist);
        // A new listener is built on every bind and captures the current position, so a recycled
        // row opens the song it now shows.
        songViewHolder.itemView.setOnClickListener(new SongClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        ArrayList<SongItem> arrayList = this.songs;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so it does not stay with a song if the list changes order.
        return i;
    }

    public SongListAdapter(Activity activity, ArrayList<SongItem> arrayList) {
        this.activity = activity;
        this.songs = arrayList;
        HashMap<String, Boolean> hashMap = new HashMap<>();
        this.songsMap = hashMap;
        hashMap.put("default", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with the activity's inflater but not attached here, because
        // RecyclerView attaches them itself.
        return new SongViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.all_item_song, viewGroup, false));
    }
}
