/*
 * Loads a song list off the UI thread and then fills an ArtistSongsFragment's header, duration
 * summary and list. onPreExecute shows the spinner, doInBackground queries MediaQuery by the
 * fragment's artistName or albumId according to mode, and onPostExecute hides the spinner and
 * shows either the empty text or the songs. The first song supplies the album name, the artist and
 * the cover art.
 */
package net.pelnotra.imusicos10.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.pelnotra.imusicos10.R;
import net.pelnotra.imusicos10.adapters.SongAdapter;
import net.pelnotra.imusicos10.model.Song;
import net.pelnotra.imusicos10.utils.TimeFormat;
import net.pelnotra.imusicos10.data.MediaQuery;

public class ArtistSongsTask extends AsyncTask<Void, Void, ArrayList<Song>> {
    Context context;
    final ArtistSongsFragment fragment;
    ArrayList<Song> songs;
    /**
     * The fragment sets this from PlaybackState.mode, mapping 1 to 0 and 3 to 1; any non-zero
     * value takes the album path.
     */
    int mode; // 0 = Artists / 1 = Albums

    public ArtistSongsTask(ArtistSongsFragment fragment, Context context, int mode) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Runs on the worker thread and reads the fragment's fields directly, so artistName or albumId
     * must already be set when the task starts; the result is also kept in songs for showSongs.
     */
    protected ArrayList<Song> loadSongs(Void... params) {
        if (mode == 0) {
            //Artists
            songs = MediaQuery.querySongsByArtist(context, fragment.artistName);
        } else {
            // Album
            songs = MediaQuery.querySongsByAlbumId(context, fragment.albumId);
        }

        return songs;
    }

    protected void showSongs(ArrayList<Song> result) {
        super.onPostExecute(result);
        fragment.loadingProgress.setVisibility(View.GONE);

        // A null result and an empty result both end with the empty text visible and no adapter
        // set.
        if (result != null) {
            if (result.isEmpty()) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {

                fragment.songAdapter = new SongAdapter(context, result);
                // songs is the same list as result, because loadSongs stored it.
                fragment.songs = songs;
                // Header values come from the first song only; the list is non-empty in this
                // branch, so get(0) is in range.
                fragment.albumNameText.setText(fragment.songs.get(0).getAlbumName());
                fragment.albumText.setText(fragment.songs.get(0).getAlbumName());
                fragment.singerNameText.setText(fragment.songs.get(0).getArtistName());
                Picasso
                        .with(context)
                        .load(MediaQuery.getAlbumArtUri(context, fragment.songs.get(0).getAlbumId()))
                        .placeholder(R.drawable.disk_player)
                        .into(fragment.albumImage);
                Log.e("aaaaaaaaaaaaaaaaaaaa", fragment.albumId + " aaa: " + fragment.songs.get(0).getAlbumId());
                // Adds up every song's duration; for example, durations of 180000 and 200000 give
                // a totalTime of 380000, and 380001 is passed to formatDuration.
                long totalTime = 0;
                for (int i = 0; i < fragment.songs.size(); i++) {
                    long time = fragment.songs.get(i).getDuration();
                    totalTime += time;
                }

                fragment.durationText.setText(fragment.songs.size() + " songs, " + TimeFormat.formatDuration(1L + totalTime) + " minutes");
                fragment.songList.setAdapter(fragment.songAdapter);
                fragment.songAdapter.notifyDataSetChanged();
            }
        } else {

            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected ArrayList<Song> doInBackground(Void... params) {
        return loadSongs(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Song> result) {
        showSongs(result);
    }

    @Override
    protected void onPreExecute() {
        songs = new ArrayList<>();
        fragment.loadingProgress.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.GONE);
        super.onPreExecute();
    }
}
