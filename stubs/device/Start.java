/*
 * Runs inside a JUnit test so that Robolectric supplies the Android runtime. Tap texts that are
 * blank after trimming are skipped, so without -Dtap only the start screen is printed and
 * captured.
 */
package device;

import net.pelnotra.imusicos10.dichvu.ChoiMienPhiService;
import net.pelnotra.imusicos10.state.PlaybackState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs the app from its launcher in Robolectric over stubs/songs.tsv (or
 * the song file -Dsongs names), taps in order what -Dtap names (texts separated by commas, such as
 * "Morning Tide,Blue River,Next,notification Close"), prints what the screen lists after each step
 * and saves a screenshot of the last screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Device device = new Device(System.getProperty("songs", "stubs/songs.tsv"));
        print(device, "start");
        for (String text : System.getProperty("tap", "").split(",")) {
            if (!text.trim().isEmpty()) {
                device.tap(text.trim());
                print(device, "tap " + text.trim());
            }
        }
        device.screenshot("target/screen.png");
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(Device device, String step) {
        System.out.println("== " + step + ": " + device.top().getClass().getSimpleName());
        for (String row : device.rows()) {
            System.out.println("  " + row);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (ChoiMienPhiService.mediaPlayer != null && device.service() != null) {
            System.out.println("  player: " + (ChoiMienPhiService.mediaPlayer.isPlaying() ? "playing " : "paused ")
                    + PlaybackState.playingList.get(PlaybackState.currentPosition).getTitle()
                    + (ChoiMienPhiService.notification != null ? ", notification shown" : ""));
        }
    }
}
