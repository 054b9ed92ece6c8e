/*
 * Loads the albums from the MediaStore on a background thread, then updates the fragment's views
 * on the main thread. onPreExecute shows the spinner, doInBackground runs the query, and
 * onPostExecute hides the spinner and shows either the empty text or a new AlbumAdapter.
 */
package net.pelnotra.imusicos10.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import net.pelnotra.imusicos10.adapters.AlbumAdapter;
import net.pelnotra.imusicos10.model.Album;
import net.pelnotra.imusicos10.data.MediaQuery;

/**
 * Loads albums off the main thread. An empty result shows the empty text; otherwise a new
 * AlbumAdapter is installed.
 */
public class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<Album>> {
    Context context;
    final AlbumFragment fragment;

    public AlbumLoadTask(AlbumFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected ArrayList<Album> doInBackground(Void... params) {
        // Only this step runs off the main thread, so it must not touch the fragment's views.
        return MediaQuery.queryAlbums(context);
    }

    @Override
    protected void onPostExecute(ArrayList<Album> result) {
        // The spinner is hidden in both outcomes, so an empty library ends with the empty text
        // showing and no spinner, as ListsTest expects.
        fragment.loadingProgress.setVisibility(View.GONE);
        // albums is replaced even when empty; the old adapter then stays on the list, so tap
        // positions must not index into this result.
        fragment.albums = result;
        if (result.isEmpty()) {
            fragment.emptyText.setVisibility(View.VISIBLE);
        } else {
            fragment.albumAdapter = new AlbumAdapter(context, result);
            fragment.albumList.setAdapter(fragment.albumAdapter);
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.emptyText.setVisibility(View.GONE);
        fragment.loadingProgress.setVisibility(View.VISIBLE);
    }
}
