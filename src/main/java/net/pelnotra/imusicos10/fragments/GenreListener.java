/*
 * Implemented by the host activity; GenreFragment calls it when the unknown-genre row is tapped.
 */
package net.pelnotra.imusicos10.fragments;

public interface GenreListener {
    void onUnknownGenreClick();
}
