/*
 * Shows each Genre as a two-line row, its name above its song count, by filling in
 * TwoLineAdapter's two text hooks.
 */
package net.pelnotra.imusicos10.adapters;

import android.content.Context;

import java.util.ArrayList;

import net.pelnotra.imusicos10.model.Genre;

public class GenreAdapter extends TwoLineAdapter<Genre> {
    public GenreAdapter(Context context, ArrayList<Genre> genres) {
        super(context, genres);
    }

    @Override
    String firstLine(Genre genre) {
        return genre.getName();
    }

    @Override
    String secondLine(Genre genre) {
        // The count is always followed by " songs", with no singular form, so a count of 1 shows
        // "1 songs".
        return genre.getSongCount() + " songs";
    }
}
