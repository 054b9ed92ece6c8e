/*
 * Passes the "All songs" tap from a fragment up to its host activity.
 */
package net.pelnotra.imusicos10.fragments;

public interface AllSongsListener {
    /**
     * Implemented by the host activity; called when the "All songs" row is tapped.
     */
    void onAllSongsClick();
}
