/*
 * Starts playback from a tapped row of ArtistSongsFragment. The row position becomes
 * PlaybackState.currentPosition, the fragment's songs list becomes playingList, and
 * ManHinhDanhsachChinhActivity opens as a fresh start rather than a resume.
 */
package net.pelnotra.imusicos10.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.pelnotra.imusicos10.state.PlaybackState;
import net.pelnotra.imusicos10.screens.ManHinhDanhsachChinhActivity;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {
    final ArtistSongsFragment fragment;

    ArtistItemClickListener(ArtistSongsFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlaybackState.resumePlaying = false;
        PlaybackState.currentPosition = position;
        PlaybackState.playerStarted = true;
        // The list is read when the row is tapped, so it is the one ArtistSongsTask stored after
        // loading.
        PlaybackState.playingList = fragment.songs;
        Intent intent = new Intent(fragment.getActivity(),ManHinhDanhsachChinhActivity.class);
        fragment.startActivity(intent);
    }
}
