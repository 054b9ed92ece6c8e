/*
 * Lists each artist's name and, when one is tapped, asks the host activity to show that artist's
 * songs. The query runs on the main thread once the activity exists, and the adapter holds names
 * only, so a tap reads its name back from the list.
 */
package net.pelnotra.imusicos10.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import net.pelnotra.imusicos10.data.MediaQuery;
import net.pelnotra.imusicos10.model.Artist;
import net.pelnotra.imusicos10.state.PlaybackState;

/**
 * The artist names; a tap opens that artist's songs in mode 1. The host activity must implement
 * MainActivityListener.
 */
public class ArtistFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        // queryArtists runs on the main thread here, not in a background task like the albums.
        for (Artist artist : MediaQuery.queryArtists(getActivity())) {
            names.add(artist.getName());
        }
        // simple_list_item_1 shows one line per artist, the name alone.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // The item is the name string itself, since the adapter was built from names.
        String name = (String) list.getItemAtPosition(position);
        // mode 1 is what makes the song list's back button return to the Artists list.
        PlaybackState.mode = 1;
        ((MainActivityListener) getActivity()).showSongList(ArtistSongsFragment.newInstance(name, name));
    }
}
