package videomedia.rainyphotovideo.Utils.AddMusic;

/** The song list opened from the video maker: the cut song becomes the video's music. */
public class MusicListActivity extends AllSongActivity {
}
