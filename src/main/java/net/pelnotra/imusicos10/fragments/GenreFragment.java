/*
 * Shows the genre list screen: the layout is inflated once, the settings, now-playing and
 * unknown-genre controls are wired to this fragment, and a GenreLoadTask on the thread pool fills
 * genres and genreAdapter, with GenreItemClickListener handling row taps. The now-playing button
 * either reopens a player that has already started or seeds PlaybackState in mode 2 with a random
 * song from allSongs. The host activity must implement GenreListener, which receives taps on the
 * unknown-genre row, and this fragment holds that reference only between onAttach and onDetach.
 */
package net.pelnotra.imusicos10.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import net.pelnotra.imusicos10.R;
import net.pelnotra.imusicos10.adapters.GenreAdapter;
import net.pelnotra.imusicos10.model.Genre;
import net.pelnotra.imusicos10.state.PlaybackState;
import net.pelnotra.imusicos10.utils.ToastHelper;
import net.pelnotra.imusicos10.screens.ManHinhDanhsachChinhActivity;
import net.pelnotra.imusicos10.screens.ManHinhSettingActivity;
import net.pelnotra.imusicos10.showviews.ButtonIos;

public class GenreFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated at most once per instance and reused on later onCreateView calls.
     */
    private View rootView;

    ProgressBar loadingProgress;
    TextView emptyText;
    private RelativeLayout titleLayout;
    private ButtonIos settingsButton;
    private ButtonIos nowPlayingButton;
    /**
     * Assigned by GenreLoadTask only when the query returns at least one genre.
     */
    public GenreAdapter genreAdapter;
    ListView genreList;
    private RelativeLayout unknownGenreLayout;
    /**
     * Set to an empty list in onCreateView and replaced by GenreLoadTask with the loaded genres
     * when any are found.
     */
    public ArrayList<Genre> genres;
    private GenreListener listener;

    /**
     * Must run after rootView is inflated; this fragment is registered as the click listener for
     * both buttons and the unknown-genre row.
     */
    private void bindViews() {
        titleLayout = rootView
                .findViewById(R.id.rlt_title_from_genres);
        settingsButton = rootView
                .findViewById(R.id.btn_settings_from_genres);
        nowPlayingButton = rootView
                .findViewById(R.id.bt_nnow_playing_from_genres);
        loadingProgress = rootView
                .findViewById(R.id.prg_load_frg_genres);
        genreList = rootView.findViewById(R.id.lv_genres);
        emptyText = rootView
                .findViewById(R.id.txt_empty_genres_frg);
        unknownGenreLayout = rootView.findViewById(R.id.rlt_unknow_genres);

        nowPlayingButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        unknownGenreLayout.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // check that activity implements callback listener
        try {
            // If the activity does not implement GenreListener, the attach fails at once with a
            // ClassCastException carrying the activity's toString().
            listener = (GenreListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == settingsButton) {
            startActivity(new Intent(getActivity(), ManHinhSettingActivity.class));
        } else if (v == nowPlayingButton) {
            // nextInt throws on a zero bound, so an empty allSongs only shows a toast.
            if (!PlaybackState.allSongs.isEmpty()) {
                // If the player has already started, it is reopened with resumePlaying set, and
                // the current position and list are kept.
                if (PlaybackState.playerStarted) {
                    PlaybackState.playerStarted = true;
                    PlaybackState.resumePlaying = true;
                    startActivity(new Intent(getActivity(),ManHinhDanhsachChinhActivity.class));
                } else {
                    // Random start index in [0, size), so 8 songs give 0 to 7; playingList then
                    // refers to the allSongs list itself.
                    int number = new Random()
                            .nextInt(PlaybackState.allSongs.size());
                    PlaybackState.mode = 2;
                    PlaybackState.currentPosition = number;
                    PlaybackState.playerStarted = true;
                    PlaybackState.resumePlaying = false;
                    PlaybackState.playingList = PlaybackState.allSongs;
                    startActivity(new Intent(getActivity(),ManHinhDanhsachChinhActivity.class));
                }
            } else {
                ToastHelper.show(getActivity(), "List Music Empty !");
            }
        } else if (v == unknownGenreLayout) {
           listener.onUnknownGenreClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("slide", "ActivityFragment-onCreateView");

        // A reused root view is removed from any previous parent first, because Android will not
        // add a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_theloai_layout,
                    container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every onCreateView and rebinds fields and listeners on the reused views; after
        // that genres is reset and a new load starts, so each onCreateView reloads the genres.
        bindViews();

        // Cleared before the task starts, so the field holds an empty list rather than old data
        // until the load completes.
        genres = new ArrayList<>();
        new GenreLoadTask(this, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        genreList.setOnItemClickListener(new GenreItemClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("slide", "ActivityFragment--onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity reference taken in onAttach.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("slide", "ActivityFragment--onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("slide", "ActivityFragment--onStop");
    }

}
