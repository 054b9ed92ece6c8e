/*
 * Shows the songs of one artist or one album, chosen by the shared PlaybackState.mode: in mode 1
 * an artist name is read from the arguments, in mode 3 an album id, and loadSongs starts an
 * ArtistSongsTask with query mode 0 or 1 to match. When the task finishes it fills the header
 * views, songs and songAdapter, and ArtistItemClickListener plays the tapped row from songs. Back
 * passes the current mode to the host's ArtistSongsListener, and the play button either reopens
 * the player or starts random playback from all songs. PlaybackState.mode must be set before the
 * view is created, because both argument reading and loading branch on it.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import net.pelnotra.imusicos10.R;
import net.pelnotra.imusicos10.adapters.SongAdapter;
import net.pelnotra.imusicos10.model.Song;
import net.pelnotra.imusicos10.state.PlaybackState;
import net.pelnotra.imusicos10.utils.ToastHelper;
import net.pelnotra.imusicos10.screens.ManHinhDanhsachChinhActivity;
import net.pelnotra.imusicos10.showviews.ButtonIos;
import net.pelnotra.imusicos10.showviews.TextviewIos;

public class ArtistSongsFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated at most once per instance and reused on later onCreateView calls.
     */
    private View rootView;

    ProgressBar loadingProgress;
    TextView emptyText;
    /**
     * Set to an empty list in loadSongs and replaced by the loaded list when ArtistSongsTask
     * finishes; row taps hand this list to the player.
     */
    ArrayList<Song> songs;
    private RelativeLayout titleLayout;
    private ButtonIos playButton;
    ImageView albumImage;
    TextviewIos albumNameText;
    TextView albumText;
    TextView singerNameText;
    TextView durationText;
    private ButtonIos backButton;
    private String artistKey;
    ListView songList;
    SongAdapter songAdapter;
    /**
     * Set only in mode 1, and read by ArtistSongsTask for the artist query.
     */
    String artistName;
    /**
     * Set only in mode 3, and read by ArtistSongsTask for the album query.
     */
    long albumId;

    /**
     * Both keys are shared by the two factories, and NAME_ARTISTS holds a String from one factory
     * and a long from the other, so the factory used has to match the mode in effect when the view
     * is created.
     */
    private static final String KEY_ARTISTS = "KEY_ARTISTS";
    private static final String NAME_ARTISTS = "NAME_ARTISTS";

    ArtistSongsListener listener;

    /**
     * Use with PlaybackState.mode 3; the id is read back into albumId and passed to the album
     * query.
     */
    public static ArtistSongsFragment newInstance(String key, long id) {
        ArtistSongsFragment fragment = new ArtistSongsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ARTISTS, key);
        args.putLong(NAME_ARTISTS, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use with PlaybackState.mode 1; the name is read back into artistName and passed to the
     * artist query.
     */
    public static ArtistSongsFragment newInstance(String key, String name) {
        ArtistSongsFragment fragment = new ArtistSongsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ARTISTS, key);
        args.putString(NAME_ARTISTS, name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after rootView exists; this fragment is registered as the click listener for Back
     * and Play only.
     */
    private void bindViews() {
        titleLayout = rootView
                .findViewById(R.id.rlt_title_listsong_from_artist);
        playButton = rootView
                .findViewById(R.id.btn_playing_listsong_from_artist);
        albumNameText = rootView
                .findViewById(R.id.txt_albums_listsong_from_artist);
        backButton = rootView
                .findViewById(R.id.bt_back_listsong_from_artist);
        emptyText = rootView
                .findViewById(R.id.txt_empty_list_song_from_artists);
        loadingProgress = rootView
                .findViewById(R.id.prg_load_frg_songs_from_artists);
        albumImage = rootView
                .findViewById(R.id.imv_image_album_listsong_from_artist);
        singerNameText = rootView
                .findViewById(R.id.txt_name_singer_listsong_from_artists);
        albumText = rootView
                .findViewById(R.id.txt_name_albums_listsong_from_artists);
        durationText = rootView
                .findViewById(R.id.txt_name_duration_listsong_from_artists);
        songList = rootView
                .findViewById(R.id.lv_listsong_from_artist);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * Resets songs to an empty list, then maps the screen mode to the task's query mode. Mode 1
     * gives 0 (query by artist name) and labels Back "Artists"; mode 3 gives 1 (query by album id)
     * and labels Back "Albums". Any other mode starts no task, so songs stays empty.
     */
    public void loadSongs() {
        songs = new ArrayList<>();
        try {
            if (PlaybackState.mode == 1) {
                backButton.setText("Artists");
                ArtistSongsTask task = new ArtistSongsTask(this, getActivity(), 0);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (PlaybackState.mode == 3) {
                backButton.setText("Albums");
                ArtistSongsTask task = new ArtistSongsTask(this, getActivity(), 1);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // check that activity implements callback listener
        try {
            listener = (ArtistSongsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Passes the current PlaybackState.mode, unchanged, to the host activity's listener.
            listener.onModeSelected(PlaybackState.mode);
        } else if (v == playButton) {
            // nextInt needs a positive bound, so an empty allSongs only shows a toast.
            if (!PlaybackState.allSongs.isEmpty()) {
                if (PlaybackState.playerStarted) {
                    PlaybackState.resumePlaying = true;
                    PlaybackState.playerStarted = true;
                    startActivity(new Intent(getActivity(),ManHinhDanhsachChinhActivity.class));
                } else {
                    // Random start index in [0, size), so with 10 songs number is 0 to 9. A fresh
                    // start also sets mode 2, and a later Back press on this screen reports that
                    // mode.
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

        // A reused root view is detached from any old parent before it is returned, because a view
        // that has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_danhsachbaihat_casi,
                    container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Arguments are read on every onCreateView, before loadSongs, because the task reads
        // artistName or albumId from this fragment. Without arguments, neither field is set here.
        if (getArguments() != null) {
            artistKey = getArguments().getString(KEY_ARTISTS);
            if (PlaybackState.mode == 1) {
                artistName = getArguments().getString(NAME_ARTISTS);
            } else if (PlaybackState.mode == 3) {
                albumId = getArguments().getLong(NAME_ARTISTS);
            }
        }

        // loadSongs has to come after bindViews, because it sets the text of backButton and the
        // task it starts changes the progress and empty views.
        bindViews();

        loadSongs();

        // handle list view item clicks
        songList.setOnItemClickListener(new ArtistItemClickListener(this));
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
