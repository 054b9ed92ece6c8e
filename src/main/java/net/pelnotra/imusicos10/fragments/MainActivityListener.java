/*
 * Lets a fragment ask its host activity to show a song list in place of the current one.
 */
package net.pelnotra.imusicos10.fragments;

import android.support.v4.app.Fragment;

public interface MainActivityListener {
    /**
     * Implemented by the host activity; shows a song list in place of the current list.
     */
    void showSongList(Fragment fragment);
}
