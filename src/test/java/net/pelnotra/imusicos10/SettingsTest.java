/*
 * Both tests run over a fresh Device on ListsTest.SONGS. The first reaches Settings through the
 * Genres screen and checks the switch through ChoiMienPhiService's static notification and the
 * NotificationManager shadow. The second calls PlaylistPrefs' static save and load directly.
 */
package net.pelnotra.imusicos10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import device.Device;
import net.pelnotra.imusicos10.data.PlaylistPrefs;
import net.pelnotra.imusicos10.dichvu.ChoiMienPhiService;
import net.pelnotra.imusicos10.model.Song;
import net.pelnotra.imusicos10.screens.ManHinhSettingActivity;
import net.pelnotra.imusicos10.state.PlaybackState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's notification switch, and the favorites that PlaylistPrefs keeps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theNotificationShowsOnlyWhileTheSwitchIsOn() {
        Device device = new Device(ListsTest.SONGS);
        device.tap("Genres");
        device.tap("Settings");
        assertTrue(device.top() instanceof ManHinhSettingActivity);
        Switch notification = (Switch) device.top().findViewById(R.id.sw_notification);
        assertTrue(notification.isChecked());
        // Tapping the Notification text flips the switch, which starts out checked.
        device.tap("Notification");
        assertFalse(notification.isChecked());
        device.tap("back");

        device.tap("Now Playing");
        assertTrue(ChoiMienPhiService.mediaPlayer.isPlaying());
        // With the switch off, the song plays but no notification exists: the static field stays
        // null and the manager holds none.
        assertNull(ChoiMienPhiService.notification);
        NotificationManager manager = device.top().getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(manager).size());

        device.tap("Settings");
        device.tap("Notification");
        device.tap("back");
        // After the switch is turned back on, a song change through Next leaves a notification in
        // the static field.
        device.tap("Next");
        assertNotNull(ChoiMienPhiService.notification);
    }

    @Test
    public void savedFavoritesComeBackAndASecondSaveReplacesTheFirst() {
        Device device = new Device(ListsTest.SONGS);
        // A PlaylistPrefs is built with the activity before the static save and load are used.
        new PlaylistPrefs(device.top());
        ArrayList<Song> favorites = new ArrayList<>(PlaybackState.allSongs.subList(0, 2));
        PlaylistPrefs.saveFavorites(favorites);
        List<Song> loaded = PlaylistPrefs.loadFavorites();
        assertEquals(2, loaded.size());
        // Every field compared, path and duration included, survives the round trip in order.
        for (int i = 0; i < 2; i++) {
            assertEquals(favorites.get(i).getTitle(), loaded.get(i).getTitle());
            assertEquals(favorites.get(i).getArtistName(), loaded.get(i).getArtistName());
            assertEquals(favorites.get(i).getAlbumName(), loaded.get(i).getAlbumName());
            assertEquals(favorites.get(i).getData(), loaded.get(i).getData());
            assertEquals(favorites.get(i).getDuration(), loaded.get(i).getDuration());
        }

        // Saving a one-song list must replace the two songs saved before, not add to them: Stone
        // Road is the sixth library song.
        PlaylistPrefs.saveFavorites(new ArrayList<>(PlaybackState.allSongs.subList(5, 6)));
        loaded = PlaylistPrefs.loadFavorites();
        assertEquals(1, loaded.size());
        assertEquals("Stone Road", loaded.get(0).getTitle());
    }
}
