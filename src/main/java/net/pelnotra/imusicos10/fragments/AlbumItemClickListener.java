/*
 * Opens the song list of a tapped album row. The row position indexes into the fragment's albums,
 * which is the same list the album adapter was built from.
 */
package net.pelnotra.imusicos10.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.pelnotra.imusicos10.model.Album;
import net.pelnotra.imusicos10.state.PlaybackState;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumFragment fragment;

    AlbumItemClickListener(AlbumFragment frag) {
        fragment = frag;
    }

    /**
     * Opens the tapped album's songs in mode 3, which loads them by album id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album album = fragment.albums.get(position);
        // The mode is set before the song list is shown, so that list and the back button read
        // mode 3.
        PlaybackState.mode = 3;
        fragment.mainListener.showSongList(ArtistSongsFragment.newInstance(album.getName(), album.getId()));
    }
}
