/*
 * Loads genres off the UI thread for a GenreFragment. onPreExecute shows the spinner and hides the
 * empty text, doInBackground calls MediaQuery.queryGenres, and onPostExecute hides the spinner and
 * either shows the empty text or installs a new GenreAdapter over the result.
 */
package net.pelnotra.imusicos10.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import net.pelnotra.imusicos10.adapters.GenreAdapter;
import net.pelnotra.imusicos10.model.Genre;
import net.pelnotra.imusicos10.data.MediaQuery;

public class GenreLoadTask extends AsyncTask<Void, Void, ArrayList<Genre>> {
    Context context;
    final GenreFragment fragment;
    ArrayList<Genre> genres;

    public GenreLoadTask(GenreFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Runs on the worker thread and keeps the result in genres, so showGenres can hand the same
     * list to the fragment.
     */
    protected ArrayList<Genre> loadGenres(Void... params) {
        genres = MediaQuery.queryGenres(context);
        return genres;
    }

    protected void showGenres(ArrayList<Genre> result) {
        super.onPostExecute(result);
        fragment.loadingProgress.setVisibility(View.GONE);

        // A null result and an empty result are treated the same way: the empty text is shown and
        // the list's adapter is left as it was.
        if (result != null) {
            if (result.isEmpty()) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {
                fragment.genreAdapter=new GenreAdapter(context, result);
                fragment.genres=genres;
                fragment.genreList.setAdapter(fragment.genreAdapter);
                fragment.genreAdapter.notifyDataSetChanged();
            }
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList<Genre> doInBackground(Void... params) {
        return loadGenres(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Genre> result) {
        showGenres(result);
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread before doInBackground, so the spinner is already
        // visible while the query runs.
        genres=new ArrayList<>();
        fragment.emptyText.setVisibility(View.GONE);
        fragment.loadingProgress.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
