package app.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The "media" provider for tests: MediaStore's images, video, files and audio tables in an in-memory SQLite
 * database, queried with the projection, selection and sort order the callers pass.
 */
public class MediaRows extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider for this test; rows are then added with ContentResolver.insert. */
    public static void register() {
        // Must run before add() or any insert on a "media" URI in the same test.
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    /** Adds one row to the table of {@code table} (e.g. MediaStore.Images.Media.EXTERNAL_CONTENT_URI). */
    public static void add(Uri table, String path, String bucket, long dateTaken, long durationMs) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", new java.io.File(path).getName());
        // Rows with the same bucket name share one id, because the id is the string form of the
        // name's hashCode.
        v.put("bucket_id", String.valueOf(bucket.hashCode()));
        v.put("bucket_display_name", bucket);
        v.put("datetaken", dateTaken);
        // date_added is in seconds while datetaken is in milliseconds; for example, dateTaken 1500
        // gives 1.
        v.put("date_added", dateTaken / 1000);
        v.put("duration", durationMs);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each new provider instance starts with empty
        // tables.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video", "file", "audio"}) {
            // A ContentValues key outside this column list makes db.insert fail and return -1,
            // which insert() then appends as the id.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT,"
                    + " datetaken INTEGER, _size INTEGER, width INTEGER, height INTEGER, title TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER, artist TEXT, is_music INTEGER)");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Projection, selection, arguments and sort order pass straight through, with no grouping.
        return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getPathSegments().get(1), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getPathSegments().get(1), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
