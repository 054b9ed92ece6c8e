/*
 * Runs the launcher under Robolectric over the songs file and checks the lists, taps and toasts a
 * user would see. Each test builds a new Device from a song file, taps rows or tabs by their text
 * and compares the visible rows, given as "first | second" strings for two-line rows.
 * PlaybackState is static, so a test sets any field it depends on instead of relying on what
 * another test left behind. One test counts and checks every cursor handed out by a
 * MediaStoreStandIn subclass registered as the media provider.
 */
package net.pelnotra.imusicos10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import device.Device;
import device.MediaStoreStandIn;
import net.pelnotra.imusicos10.data.MediaQuery;
import net.pelnotra.imusicos10.model.Song;
import net.pelnotra.imusicos10.state.PlaybackState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The list screens from the launcher, over the song list of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    static final String SONGS = "stubs/songs.tsv";
    /**
     * Albums are sorted by name, and their artists keep the case from the file, so the same artist
     * appears as "MAI LINH" and "Mai Linh".
     */
    static final List<String> ALBUMS = Arrays.asList(
            "City Nights | MAI LINH", "Morning Tide | Mai Linh", "Open Fields | The Lanterns");

    private static String text(Device device, int id) {
        // Reads text from whatever activity the device has on top, so it follows screen changes
        // after taps.
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheAlbumsAndKeepsTheMusicByTitle() {
        Device device = new Device(SONGS);
        assertEquals(ALBUMS, device.rows());
        List<String> titles = new ArrayList<>();
        for (Song song : PlaybackState.allSongs) {
            titles.add(song.getTitle());
        }
        // allSongs must be in title order whatever order the file lists the songs in.
        assertEquals(Arrays.asList("Blue River", "Iron Sky", "Lantern Light", "Paper Boats", "Quiet Harbor",
                "Stone Road"), titles);
    }

    @Test
    public void anEmptyLibraryShowsTheEmptyText() {
        // An empty song file stands for an empty library.
        Device device = new Device("/dev/null");
        assertEquals(Collections.emptyList(), device.rows());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.txt_empty_album).getVisibility());
        assertEquals(View.GONE, device.top().findViewById(R.id.prg_load_frg_album).getVisibility());
    }

    @Test
    public void anAlbumTapShowsItsSongsUnderItsHeader() {
        Device device = new Device(SONGS);
        device.tap("Morning Tide");
        assertEquals(Arrays.asList("Blue River | Mai Linh", "Paper Boats | Mai Linh"), device.rows());
        assertEquals("Morning Tide", text(device, R.id.txt_albums_listsong_from_artist));
        assertEquals("Morning Tide", text(device, R.id.txt_name_albums_listsong_from_artists));
        assertEquals("Mai Linh", text(device, R.id.txt_name_singer_listsong_from_artists));
        // The header sums the album's songs and shows their total time in minutes.
        assertEquals("2 songs, 6 minutes", text(device, R.id.txt_name_duration_listsong_from_artists));
    }

    @Test
    public void anArtistTapShowsTheArtistsSongsWhateverTheCase() {
        Device device = new Device(SONGS);
        device.tap("Artists");
        assertEquals(Arrays.asList("Mai Linh", "The Lanterns"), device.rows());
        device.tap("Mai Linh");
        List<String> rows = device.rows();
        // Sorted first because the test checks which songs appear, not their order; artist
        // matching must ignore case, so "MAI LINH" is included.
        Collections.sort(rows);
        assertEquals(Arrays.asList("Blue River | Mai Linh", "Lantern Light | MAI LINH", "Paper Boats | Mai Linh"), rows);
    }

    @Test
    public void backReturnsToTheListTheSongsCameFrom() {
        Device device = new Device(SONGS);
        device.tap("Artists");
        device.tap("The Lanterns");
        device.top().findViewById(R.id.bt_back_listsong_from_artist).performClick();
        // settle lets the fragment change from the back click finish before the rows are read.
        device.settle();
        assertEquals(Arrays.asList("Mai Linh", "The Lanterns"), device.rows());

        device.tap("Albums");
        device.tap("Open Fields");
        device.top().findViewById(R.id.bt_back_listsong_from_artist).performClick();
        device.settle();
        assertEquals(ALBUMS, device.rows());
    }

    /** The MediaStore stand-in, keeping each cursor that it hands out. */
    public static class CursorKeepingStore extends MediaStoreStandIn {
        /**
         * Static so the test can read the cursors from a provider instance that Robolectric
         * builds; it is cleared at the start of the test that uses it.
         */
        static final List<Cursor> CURSORS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Each cursor is kept before being returned, so even one the caller never closes is
            // still checked.
            CURSORS.add(cursor);
            return cursor;
        }
    }

    @Test
    public void everyListClosesItsCursors() {
        Device device = new Device(SONGS);
        CursorKeepingStore.CURSORS.clear();
        // Registered after the Device is built, so only queries from this point on are counted.
        Robolectric.setupContentProvider(CursorKeepingStore.class, "media");
        MediaQuery.querySongsByTitle(device.top());
        device.tap("Morning Tide");
        device.tap("Artists");
        device.tap("Mai Linh");
        device.tap("Genres");
        // The exact count pins down how many queries these steps run, so a query added or dropped
        // in any list changes it.
        assertEquals(8, CursorKeepingStore.CURSORS.size());
        for (Cursor cursor : CursorKeepingStore.CURSORS) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void genresShowOnceByNameAndTheirTapsToast() {
        Device device = new Device(SONGS);
        device.tap("Genres");
        // Duplicate genre names collapse to one row, and the count text reads "1 songs" for one.
        assertEquals(Arrays.asList("Pop | 3 songs", "Rock | 1 songs"), device.rows());

        device.tap("Pop");
        assertEquals(4, PlaybackState.mode);
        assertEquals("GenresMusicStruct Is Empty !!", ShadowToast.getTextOfLatestToast());

        // The mode is reset first, so the next check proves that the unknown-genre tap sets mode 4
        // by itself.
        PlaybackState.mode = 0;
        device.tap("Unknown genre");
        assertEquals(4, PlaybackState.mode);
        // Both taps toast, so the count is two after the Pop tap and the unknown-genre tap.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
