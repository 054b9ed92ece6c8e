/*
 * Implemented by the host activity; ArtistSongsFragment passes PlaybackState.mode through it when
 * Back is pressed.
 */
package net.pelnotra.imusicos10.fragments;

public interface ArtistSongsListener {
    void onModeSelected(int mode);
}
