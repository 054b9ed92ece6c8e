/*
 * Reads the device's external audio library through the MediaStore content provider and turns its
 * rows into model objects: artists, albums, genres, and songs filtered by album or by artist or
 * sorted by title. Each query method is static and keeps no state; it opens its own cursor, copies
 * rows into a new ArrayList and closes the cursor once the rows are copied. The song queries keep
 * only rows flagged as music and do the album or artist matching in Java rather than in the SQL
 * selection. getAlbumArtUri probes the album art provider and returns a URI only when a bitmap can
 * actually be decoded from it.
 */
package net.pelnotra.imusicos10.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import net.pelnotra.imusicos10.model.Album;
import net.pelnotra.imusicos10.model.Artist;
import net.pelnotra.imusicos10.model.Genre;
import net.pelnotra.imusicos10.model.Song;

public class MediaQuery {
    public static Uri getAlbumArtUri(Context context, long albumId) {
        Uri artUri = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap artworkBitmap = null;

        try {
            artUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(artUri, "r");
            if (descriptor != null) {
                artworkBitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                descriptor.close();
            }
        } catch (Error e) {

        } catch (Exception e2) {

        }

        // The decoded bitmap is discarded; it only decides whether the URI or null is returned.
        if (artworkBitmap != null) {
            return artUri;
        }
        return null;
    }

    /**
     * Lists every artist row sorted by name ascending; a null or empty cursor yields an empty
     * list.
     */
    public static ArrayList<Artist> queryArtists(Context context) {
        ArrayList<Artist> arrayList = new ArrayList<Artist>();
        Cursor mCursor = context.getContentResolver().query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Artists.ARTIST + " ASC");
        Artist CurItem;
        if (mCursor != null && mCursor.moveToFirst()) {
            // Column indices are resolved once, before the loop, and reused for each row.
            int idColumn = mCursor
                    .getColumnIndex(MediaStore.Audio.Artists._ID);

            int artistColumn = mCursor
                    .getColumnIndex(MediaStore.Audio.Artists.ARTIST);

            // add each artist to the list
            do {
                CurItem = new Artist();
                CurItem.setId(mCursor.getLong(idColumn));
                CurItem.setName((mCursor.getString(artistColumn)));

                Log.e("QueryMusicFromMediaStore", "thisId:" + mCursor.getLong(idColumn) + " thisTrack: "
                        + mCursor.getString(artistColumn));

                arrayList.add(CurItem);
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return arrayList;
    }

    /**
     * Returns music tracks whose album id equals albumid, in the provider's default order. Because
     * the selection does not mention the album, matching runs in Java over every music row: with
     * rows whose album ids are 3, 7 and 7 and an albumid of 7, two songs come back.
     */
    public static ArrayList<Song> querySongsByAlbumId(Context context, long albumid) {
        ArrayList<Song> arrayList = new ArrayList<Song>();

        String[] proj = {
                BaseColumns._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };
        // Keeps only rows the provider flags as music; a value of 0 marks other audio.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, selection, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Song CurItem = new Song();

                // Every column is read before the filter test, so each row costs the same whether
                // or not it matches.
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String displayname = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                long aid = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                // Only matching rows fill in their Song and enter the list; the Song made for an
                // unmatched row is dropped.
                if (albumid == aid) {
                    CurItem.setDuration(duration);
                    CurItem.setDisplayName(displayname);
                    CurItem.setArtist(artist);
                    CurItem.setData(data);
                    CurItem.setTitle(title);
                    CurItem.setId(id);
                    CurItem.setAlbum(album);
                    CurItem.setAlbumId(aid);

                    Log.e("QueryMediaStor99e", "thisId:" + aid);

                    arrayList.add(CurItem);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns music tracks whose artist equals artistName ignoring case, ordered by artist
     * ascending. The match covers the whole string, so "the band" matches "The Band" but not "The
     * Band Live".
     */
    public static ArrayList<Song> querySongsByArtist(Context context, String artistName) {
        ArrayList<Song> arrayList = new ArrayList<Song>();
        String[] proj = {
                BaseColumns._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // Sorting by artist puts all matches next to each other; within one artist the order is
        // left to the provider.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, selection, null, MediaStore.Audio.Media.ARTIST + " ASC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Song CurItem = new Song();

                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String displayname = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                long aid = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                // artistName never reaches the SQL selection; each row's artist value is compared
                // here instead.
                if (artist.equalsIgnoreCase(artistName)) {
                    CurItem.setDuration(duration);
                    CurItem.setDisplayName(displayname);
                    CurItem.setArtist(artist);
                    CurItem.setData(data);
                    CurItem.setTitle(title);
                    CurItem.setId(id);
                    CurItem.setAlbum(album);
                    CurItem.setAlbumId(aid);

                    Log.e("QueryMusicFromMediaStore", "thisId:" + album);

                    arrayList.add(CurItem);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Builds one Genre per genre row, taking its song count from a second query on that genre's
     * members table. Every genre therefore costs one extra query, and the member rows are walked
     * only to log their display names.
     */
    public static ArrayList<Genre> queryGenres(Context context) {
        ArrayList<Genre> arrayList = new ArrayList<Genre>();
        String[] projection = {
                MediaStore.Audio.Genres.NAME, MediaStore.Audio.Genres._ID};
        String[] membersProjection = {
                BaseColumns._ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Audio.Genres.DEFAULT_SORT_ORDER);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Genre CurItemGroup = new Genre();
                CurItemGroup.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME)));
                // The id is read as a string and parsed, so a non-numeric value would throw
                // NumberFormatException out of this method.
                long genreId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)));
                CurItemGroup.setId(genreId);

                // Builds the members table URI for this genre on the external volume.
                Uri membersUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);

                Cursor membersCursor = context.getContentResolver().query(membersUri, membersProjection, null, null, null);
                // The count covers every member row of the genre; unlike the song queries, no
                // IS_MUSIC selection is applied here.
                CurItemGroup.setSongCount(membersCursor.getCount());
                // A genre already in the list, as judged by Genre's equals, is skipped; its count
                // is set before this check.
                if (!arrayList.contains(CurItemGroup)) {
                    arrayList.add(CurItemGroup);
                }
                if (membersCursor.moveToFirst()) {
                    do {
                        Log.e("songs", membersCursor.getString(membersCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                    } while (membersCursor.moveToNext());

                }
                // Each member cursor is closed inside the loop, so at most one is open alongside
                // the genre cursor.
                membersCursor.close();
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Lists albums sorted by album name ascending, copying the id, name, artist, art path and song
     * count of each.
     */
    public static ArrayList<Album> queryAlbums(Context context) {
        ArrayList<Album> arrayList = new ArrayList<Album>();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

        // These literal names are the values of the MediaStore.Audio.Albums column constants read
        // below.
        String[] projection = {"_id", "album", "artist", "album_art", "numsongs"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
        if (cursor.moveToFirst()) {
            // The try wraps the whole loop, so an exception on one row stops the reading but keeps
            // the albums already added, and the cursor is still closed afterwards.
            try {
                do {
                    Album CurItemAlbum = new Album();

                    CurItemAlbum.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID)));

                    CurItemAlbum.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
                    CurItemAlbum.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
                    CurItemAlbum.setAlbumArt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
                    // The song count is stored in the column's string form, not parsed to a
                    // number.
                    CurItemAlbum.setNumberOfSongs(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));
                    arrayList.add(CurItemAlbum);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        return arrayList;
    }

    /**
     * Returns every music track sorted by title ascending, with no filtering; it takes no title
     * argument, and the title only sets the order.
     */
    public static ArrayList<Song> querySongsByTitle(Context context) {
        ArrayList<Song> arrayList = new ArrayList<Song>();
        String[] proj = {
                BaseColumns._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, selection, null, MediaStore.Audio.Media.TITLE + " ASC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Song CurItem = new Song();

                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String displayname = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                long aid = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                CurItem.setDuration(duration);
                CurItem.setDisplayName(displayname);
                CurItem.setArtist(artist);
                CurItem.setData(data);
                CurItem.setTitle(title);
                CurItem.setId(id);
                CurItem.setAlbum(album);
                CurItem.setAlbumId(aid);

                Log.e("QueryMusicFromMediaStore", "IDDDDDDD:" + aid);

                arrayList.add(CurItem);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }
}
