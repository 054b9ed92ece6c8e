/*
 * Turns milliseconds into the player bar's "m:ss" text and a 0 to 100 progress value.
 */
package net.pelnotra.imusicos10.util;

public class TimeUtils {
    /** "m:ss" of a time in milliseconds: 125000 gives "2:05". */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        // Minutes are not capped at 59: 3725000 ms is 3725 seconds and gives "62:05".
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** How far cur is into total, from 0 to 100; 0 while total is unknown. */
    public static int getProgressPercentage(long cur, long total) {
        if (total <= 0) {
            return 0;
        }
        // The product is computed as a long before dividing, so long songs do not overflow: 30000
        // of 120000 gives 3000000 / 120000 = 25. A cur beyond total gives more than 100.
        return (int) (cur * 100 / total);
    }
}
