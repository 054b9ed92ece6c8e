/*
 * Shows each Song as a two-line row, its title above its artist name, by filling in
 * TwoLineAdapter's two text hooks.
 */
package net.pelnotra.imusicos10.adapters;

import android.content.Context;

import java.util.ArrayList;

import net.pelnotra.imusicos10.model.Song;

public class SongAdapter extends TwoLineAdapter<Song> {
    public SongAdapter(Context context, ArrayList<Song> songs) {
        super(context, songs);
    }

    @Override
    String firstLine(Song song) {
        return song.getTitle();
    }

    @Override
    String secondLine(Song song) {
        return song.getArtistName();
    }
}
