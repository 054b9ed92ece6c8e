/*
 * Serves reads only: getType gives null and every write throws, unlike MediaStore, which names
 * MIME types and accepts writes.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the device's MediaStore (authority "media"), not the real one: an in-memory SQLite
 * table of songs read from a tab-separated file whose first line names the columns, served as the
 * audio media, albums, artists, genres and genre members that the app queries, with the caller's
 * projection, selection and sort order. Each song's path gets its duration in Robolectric's
 * ShadowMediaPlayer, which stands in for the audio output.
 */
public class MediaStoreStandIn extends ContentProvider {
    /** The song file that the next provider loads; a file with no lines gives an empty library. */
    static String songsFile;

    private static final String[] TABLES = {"audio", "albums", "artists", "genres", "audio"};
    private static final int GENRE_MEMBERS = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", 0);
        MATCHER.addURI("media", "*/audio/albums", 1);
        MATCHER.addURI("media", "*/audio/artists", 2);
        MATCHER.addURI("media", "*/audio/genres", 3);
        MATCHER.addURI("media", "*/audio/genres/#/members", GENRE_MEMBERS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, genre_id INTEGER, genre TEXT, duration INTEGER, is_music INTEGER,"
                + " _data TEXT, _display_name TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, NULL AS album_art,"
                + " COUNT(*) AS numsongs FROM audio WHERE is_music != 0 GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT MIN(_id) AS _id, artist FROM audio WHERE is_music != 0"
                + " GROUP BY artist COLLATE NOCASE");
        db.execSQL("CREATE VIEW genres AS SELECT DISTINCT genre_id AS _id, genre AS name FROM audio"
                + " WHERE genre_id IS NOT NULL");
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(songsFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String[] columns = lines.isEmpty() ? new String[0] : lines.get(0).split("\t");
        for (int i = 1; i < lines.size(); i++) {
            String[] fields = lines.get(i).split("\t", -1);
            ContentValues row = new ContentValues();
            for (int c = 0; c < columns.length; c++) {
                row.put(columns[c], fields[c].isEmpty() ? null : fields[c]);
            }
            db.insertOrThrow("audio", null, row);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row.getAsString("_data")),
                    new ShadowMediaPlayer.MediaInfo(row.getAsInteger("duration"), 0));
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int table = MATCHER.match(uri);
        if (table == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("not served: " + uri);
        }
        // Genre members come from the audio rows, filtered on the genre id taken from the path, so
        // external/audio/genres/7/members filters on genre_id 7.
        if (table == GENRE_MEMBERS) {
            selection = DatabaseUtils.concatenateWhere(selection, "genre_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getPathSegments().get(3)});
        }
        return db.query(TABLES[table], projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
