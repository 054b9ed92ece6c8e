/*
 * Handles a tap on a genre row by setting PlaybackState.mode to 4 and showing a toast; position
 * and id are ignored, and no playback or navigation starts.
 */
package net.pelnotra.imusicos10.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.pelnotra.imusicos10.state.PlaybackState;
import net.pelnotra.imusicos10.utils.ToastHelper;

class GenreItemClickListener implements AdapterView.OnItemClickListener {
    final GenreFragment fragment;

    GenreItemClickListener(GenreFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlaybackState.mode = 4;
        ToastHelper.show(fragment.getActivity(), "GenresMusicStruct Is Empty !!");
    }
}
