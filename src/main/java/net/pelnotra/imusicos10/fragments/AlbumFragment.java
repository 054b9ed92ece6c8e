/*
 * Shows the album list screen: the layout is inflated once, the settings, now-playing and
 * all-songs controls are wired to this fragment, and an AlbumLoadTask on the thread pool fills the
 * list, with AlbumItemClickListener handling row taps. The now-playing button either reopens a
 * player that has already started or seeds the shared PlaybackState with a random song from
 * allSongs before opening ManHinhDanhsachChinhActivity. The host activity must implement both
 * MainActivityListener and AllSongsListener, and this fragment holds those references only between
 * onAttach and onDetach.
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
import net.pelnotra.imusicos10.adapters.AlbumAdapter;
import net.pelnotra.imusicos10.model.Album;
import net.pelnotra.imusicos10.state.PlaybackState;
import net.pelnotra.imusicos10.utils.ToastHelper;
import net.pelnotra.imusicos10.screens.ManHinhDanhsachChinhActivity;
import net.pelnotra.imusicos10.screens.ManHinhSettingActivity;
import net.pelnotra.imusicos10.showviews.ButtonIos;

public class AlbumFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated at most once per fragment instance and reused on later onCreateView calls.
     */
    private View rootView;

    ProgressBar loadingProgress;
    TextView emptyText;
    private RelativeLayout titleLayout;
    private ButtonIos settingsButton;
    private ButtonIos nowPlayingButton;
    ArrayList<Album> albums;
    ListView albumList;
    AlbumAdapter albumAdapter;
    MainActivityListener mainListener;
    private RelativeLayout allSongsLayout;
    private AllSongsListener allSongsListener;

    /**
     * Looks up each child view by id in rootView and registers this fragment as the click listener
     * for the all-songs row and both buttons; it must run after rootView is inflated, because
     * every lookup goes through it.
     */
    private void bindViews() {
        titleLayout = rootView
                .findViewById(R.id.rlt_title_from_albums);
        settingsButton = rootView
                .findViewById(R.id.btn_settings_from_albums);
        nowPlayingButton = rootView
                .findViewById(R.id.bt_nnow_playing_from_albums);
        allSongsLayout = rootView
                .findViewById(R.id.rlt_allsong_from_album);
        loadingProgress = rootView
                .findViewById(R.id.prg_load_frg_album);
        emptyText = rootView.findViewById(R.id.txt_empty_album);
        allSongsLayout.setOnClickListener(this);
        albumList = rootView.findViewById(R.id.lv_album);

        nowPlayingButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // check that activity implements callback listener
        try {
            // If the activity does not implement MainActivityListener, this cast throws before the
            // second cast is tried; either failure is rethrown as a ClassCastException carrying
            // the activity's toString(), so attaching to the wrong host fails at once.
            mainListener = (MainActivityListener) activity;
            allSongsListener = (AllSongsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == settingsButton) {
            startActivity(new Intent(getActivity(),ManHinhSettingActivity.class));
        } else if (v == nowPlayingButton) {
            // With no songs loaded there is nothing to play, and nextInt would throw on a zero
            // bound, so only a toast is shown.
            if (!PlaybackState.allSongs.isEmpty()) {
                // A player that has already started is reopened with resumePlaying set, and
                // currentPosition and playingList are left as they were.
                if (PlaybackState.playerStarted) {
                    PlaybackState.resumePlaying = true;
                    PlaybackState.playerStarted = true;
                    startActivity(new Intent(getActivity(),ManHinhDanhsachChinhActivity.class));
                } else {
                    // Picks a random start index in [0, size), so with 5 songs number is one of 0
                    // to 4; playingList then refers to the allSongs list itself.
                    int number = new Random()
                            .nextInt(PlaybackState.allSongs.size());
                    PlaybackState.currentPosition = number;
                    PlaybackState.playerStarted = true;
                    PlaybackState.resumePlaying = false;
                    PlaybackState.playingList = PlaybackState.allSongs;
                    startActivity(new Intent(getActivity(),ManHinhDanhsachChinhActivity.class));
                }
            } else {
                ToastHelper.show(getActivity(), "List Music Empty !");
            }
        }
        // This is checked separately from the chain above; the null check covers a click that
        // arrives after onDetach has cleared the listener.
        if (v == allSongsLayout) {
            if (allSongsListener != null){
                allSongsListener.onAllSongsClick();
            }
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

        // A reused view may still be attached to the container from an earlier onCreateView, and
        // Android will not add a view that already has a parent, so it is detached first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_tuyentap_layout, container,
                    false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView and rebinds fields and listeners on the reused views; a new
        // AlbumLoadTask then starts each time, so the list is reloaded even when rootView was
        // reused.
        bindViews();

        // load albums
        new AlbumLoadTask(this, getActivity()).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);

        albumList.setOnItemClickListener(new AlbumItemClickListener(this));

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
        // Dropping both activity references here means any onClick path that uses them after
        // detach sees null.
        mainListener = null;
        allSongsListener = null;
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
