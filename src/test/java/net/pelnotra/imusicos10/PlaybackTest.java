/*
 * Drives the app through Device taps and checks playback through the static fields of
 * ChoiMienPhiService and PlaybackState: the shared media player, the playing list with its current
 * position, the mode and the notification. Each test builds a new Device, which resets the playing
 * list, position, mode and notification. Most tests start from playingMorningTide's two-song album
 * queue. Time moves forward through advance.
 */
package net.pelnotra.imusicos10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import device.Device;
import net.pelnotra.imusicos10.dichvu.ChoiMienPhiService;
import net.pelnotra.imusicos10.state.PlaybackState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Playback from the lists, the player bar and the notification, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Fails unless the shared player is playing, then gives the title at currentPosition in
     * playingList, so one call both checks playback and names the song.
     */
    private static String playing() {
        assertTrue(ChoiMienPhiService.mediaPlayer.isPlaying());
        return PlaybackState.playingList.get(PlaybackState.currentPosition).getTitle();
    }

    /**
     * Gives the resource id that the bar's play/pause drawable was created from; the tests expect
     * the pause selector while a song plays and the play selector while it is paused.
     */
    private static int playImage(Device device) {
        ImageButton button = (ImageButton) device.top().findViewById(R.id.btn_play_pause_bar);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** An album's songs, with the second one playing. */
    private static Device playingMorningTide() {
        Device device = new Device(ListsTest.SONGS);
        device.tap("Morning Tide");
        device.tap("Paper Boats");
        return device;
    }

    /**
     * idleFor runs main-looper work due within ms of simulated time; settle then delivers any
     * service or activity that this work started.
     */
    private static void advance(Device device, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        device.settle();
    }

    @Test
    public void aSongTapPlaysThatSongWithTheListAsQueue() {
        playingMorningTide();
        assertEquals("Paper Boats", playing());
        assertEquals(DataSource.toDataSource("/sdcard/Music/paper_boats.mp3"),
                shadowOf(ChoiMienPhiService.mediaPlayer).getDataSource());
        assertEquals(2, PlaybackState.playingList.size());
    }

    @Test
    public void nowPlayingStartsARandomSongOrResumesOrToastsOnAnEmptyLibrary() {
        // /dev/null reads as a file with no lines, so the library is empty.
        Device empty = new Device("/dev/null");
        empty.tap("Now Playing");
        assertEquals("List Music Empty !", ShadowToast.getTextOfLatestToast());
        assertNull(empty.service());

        Device device = new Device(ListsTest.SONGS);
        device.tap("Now Playing");
        // assertSame checks identity: the queue is the library list itself, not a copy.
        assertSame(PlaybackState.allSongs, PlaybackState.playingList);
        String song = playing();

        device.tap("Play/Pause");
        assertFalse(ChoiMienPhiService.mediaPlayer.isPlaying());
        // After the pause, a second Now Playing must resume the same song instead of drawing a new
        // random one.
        device.tap("Now Playing");
        assertEquals(song, playing());
    }

    @Test
    public void theSongListsPlayButtonStartsARandomLibrarySong() {
        Device device = new Device(ListsTest.SONGS);
        device.tap("Open Fields");
        // Play on the screen opened from Open Fields draws from the whole library, not from that
        // screen's list.
        device.tap("Play");
        assertSame(PlaybackState.allSongs, PlaybackState.playingList);
        assertEquals(2, PlaybackState.mode);
        playing();
    }

    @Test
    public void allSongsPlaysTheLibraryFromItsFirstSong() {
        Device device = new Device(ListsTest.SONGS);
        device.tap("All songs");
        assertEquals("Blue River", playing());
        assertEquals(6, PlaybackState.playingList.size());
    }

    @Test
    public void theBarAndTheNotificationControlThePlayer() {
        Device device = playingMorningTide();
        assertEquals(R.drawable.pause_playlist_song_selector, playImage(device));
        device.tap("Play/Pause");
        assertFalse(ChoiMienPhiService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_playlist_song_selector, playImage(device));
        device.tap("notification Play/Pause");
        assertEquals(R.drawable.pause_playlist_song_selector, playImage(device));

        // The queue wraps at both ends.
        device.tap("Next");
        // The queue is Blue River at 0 and Paper Boats at 1: Next from 1 wraps to 0, notification
        // Prev from 0 wraps to 1, and Prev from 1 steps back to 0.
        assertEquals("Blue River", playing());
        device.tap("notification Prev");
        assertEquals("Paper Boats", playing());
        device.tap("Prev");
        assertEquals("Blue River", playing());

        device.tap("Play/Pause");
        // Tapping the notification's content after the pause above finds Blue River playing again.
        device.tap("notification");
        assertEquals("Blue River", playing());

        device.tap("Close");
        assertFalse(ChoiMienPhiService.mediaPlayer.isPlaying());
        assertNull(ChoiMienPhiService.notification);
        assertTrue(shadowOf(device.service()).isForegroundStopped());
        assertEquals(R.drawable.play_playlist_song_selector, playImage(device));
    }

    @Test
    public void shufflePicksAnySongOfTheQueue() {
        Device device = new Device(ListsTest.SONGS);
        device.tap("All songs");
        device.tap("Shuffle");
        Set<Integer> steps = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            int before = PlaybackState.currentPosition;
            device.tap("Next");
            // Adding 6 before % 6 keeps a step in 0..5 across the wrap: from 5 to 1 gives (1 - 5 +
            // 6) % 6 = 2. In-order Next always gives 1, so more than one distinct step shows
            // shuffled picks.
            steps.add((PlaybackState.currentPosition - before + 6) % 6);
        }
        assertTrue(steps.size() > 1);
    }

    @Test
    public void atASongsEndTheNextPlaysOrWithRepeatTheSameAgain() {
        Device device = playingMorningTide();
        // 187000 ms is Paper Boats' length, the 3:07 that the bar shows, so the song ends and the
        // queue wraps to Blue River.
        advance(device, 187000);
        assertEquals("Blue River", playing());

        device.tap("Repeat");
        advance(device, 201000);
        assertEquals("Blue River", playing());
        // A position under one second shows that the same song restarted rather than carried on.
        assertTrue(ChoiMienPhiService.mediaPlayer.getCurrentPosition() < 1000);
    }

    @Test
    public void theBarFollowsTheSong() {
        Device device = playingMorningTide();
        // At 20500 ms the bar shows 0:20, with the seconds truncated. A progress of 10 matches
        // 20500 * 100 / 187000 = 10.96, truncated.
        advance(device, 20500);
        assertEquals("0:20", ((TextView) device.top().findViewById(R.id.txt_current_bar)).getText().toString());
        assertEquals("3:07", ((TextView) device.top().findViewById(R.id.txt_total_bar)).getText().toString());
        assertEquals(10, ((SeekBar) device.top().findViewById(R.id.seek_progress_bar)).getProgress());
    }

    @Test
    public void theVolumeBarSetsTheMusicStreamsVolume() {
        Device device = playingMorningTide();
        AudioManager audio = (AudioManager) device.top().getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = (SeekBar) device.top().findViewById(R.id.seek_volume_bar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(volume.getMax() - 1);
        assertEquals(volume.getMax() - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNotNull(device.service());
    }
}
