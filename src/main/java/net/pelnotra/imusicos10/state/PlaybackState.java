/*
 * Keeps the play request as static fields shared by the lists, the main activity and the service;
 * they live only as long as the process.
 */
package net.pelnotra.imusicos10.state;

import java.util.ArrayList;

import net.pelnotra.imusicos10.model.Song;

/**
 * What the lists and the player share. mode: 1 an artist's songs, 2 the whole library, 3 an
 * album's songs, 4 a genre.
 */
public class PlaybackState {
    /** Every music row by title, filled when the main screen starts. */
    public static ArrayList<Song> allSongs = new ArrayList<>();
    /** The queue the player plays from. */
    public static ArrayList<Song> playingList = new ArrayList<>();
    /**
     * Starts at 0, which matches none of the modes listed above.
     */
    public static int mode;
    /** Index into playingList of the song that plays. */
    public static int currentPosition;
    /** True once a song has been asked to play. */
    public static boolean playerStarted;
    /** True when the player should go on with its song rather than start currentPosition. */
    public static boolean resumePlaying;
}
