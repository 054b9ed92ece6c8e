/*
 * Shows each Album as a two-line row, its name above its artist, by filling in TwoLineAdapter's
 * two text hooks.
 */
package net.pelnotra.imusicos10.adapters;

import android.content.Context;

import java.util.ArrayList;

import net.pelnotra.imusicos10.model.Album;

public class AlbumAdapter extends TwoLineAdapter<Album> {
    public AlbumAdapter(Context context, ArrayList<Album> albums) {
        super(context, albums);
    }

    @Override
    String firstLine(Album album) {
        return album.getName();
    }

    @Override
    String secondLine(Album album) {
        return album.getArtist();
    }
}
