/*
 * Turns a duration into whole minutes as text.
 */
package net.pelnotra.imusicos10.utils;

public class TimeFormat {
    /** Whole minutes of a duration in milliseconds: 600001 gives "10". */
    public static String formatDuration(long ms) {
        // Integer division always rounds down, so 599999 gives "9".
        return String.valueOf(ms / 60000);
    }
}
