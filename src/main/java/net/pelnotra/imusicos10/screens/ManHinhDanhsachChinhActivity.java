/*
 * Hosts the Artists, Albums and Genres lists in one container and the player bar beneath them. It
 * fills PlaybackState.allSongs at start, swaps list fragments when a tab or callback asks, and
 * turns each bar button into a control broadcast for the playback service. When a list has set up
 * PlaybackState, the activity starts the service and binds to it; onServiceConnected then hands
 * the bar's views to the service. The bound flag guards against binding twice and decides whether
 * onDestroy unbinds.
 */
package net.pelnotra.imusicos10.screens;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.pelnotra.imusicos10.R;
import net.pelnotra.imusicos10.common.Constants;
import net.pelnotra.imusicos10.data.MediaQuery;
import net.pelnotra.imusicos10.dichvu.ChoiMienPhiService;
import net.pelnotra.imusicos10.fragments.AlbumFragment;
import net.pelnotra.imusicos10.fragments.AllSongsListener;
import net.pelnotra.imusicos10.fragments.ArtistFragment;
import net.pelnotra.imusicos10.fragments.ArtistSongsListener;
import net.pelnotra.imusicos10.fragments.GenreFragment;
import net.pelnotra.imusicos10.fragments.GenreListener;
import net.pelnotra.imusicos10.fragments.MainActivityListener;
import net.pelnotra.imusicos10.state.PlaybackState;
import net.pelnotra.imusicos10.utils.ToastHelper;

/**
 * The launcher: the Artists, Albums and Genres tabs over one fragment container, and the player
 * bar. The lists ask it, through startActivity, to play what PlaybackState names; it then starts
 * the playback service and binds to it to hand over the bar's views.
 */
public class ManHinhDanhsachChinhActivity extends FragmentActivity implements MainActivityListener,
        AllSongsListener, GenreListener, ArtistSongsListener {

    /**
     * Holds what bindService returned and is cleared when the service disconnects, so bindPlayer
     * binds again after a disconnect.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ((ChoiMienPhiService.LocalBinder) binder).getService().bindPlayerBar(
                    findViewById(R.id.btn_play_pause_bar),
                    findViewById(R.id.txt_current_bar),
                    findViewById(R.id.txt_total_bar),
                    findViewById(R.id.seek_progress_bar),
                    findViewById(R.id.seek_volume_bar));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.man_hinh_danhsach_chinh);
        // The whole library is queried on the main thread, sorted by title, before any list can
        // ask for it.
        PlaybackState.allSongs = MediaQuery.querySongsByTitle(this);

        findViewById(R.id.btn_tab_artists).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new ArtistFragment());
            }
        });
        findViewById(R.id.btn_tab_albums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new AlbumFragment());
            }
        });
        findViewById(R.id.btn_tab_genres).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new GenreFragment());
            }
        });
        // The bar sends broadcasts rather than calling the service, so its buttons reach the
        // service's receiver even when this screen is not bound.
        sendOnClick(R.id.btn_play_pause_bar, Constants.ACTION_PLAY_PAUSE);
        sendOnClick(R.id.btn_next_bar, Constants.ACTION_NEXT);
        sendOnClick(R.id.btn_previous_bar, Constants.ACTION_PREVIOUS);
        sendOnClick(R.id.btn_shuffle_bar, Constants.ACTION_SHUFFLE);
        sendOnClick(R.id.btn_repeat_bar, Constants.ACTION_REPEAT);
        sendOnClick(R.id.btn_close_bar, Constants.ACTION_CLOSE);

        // On a re-creation the fragment manager brings back the list that was shown, so the
        // default Albums list is added only on a first start.
        if (savedInstanceState == null) {
            show(new AlbumFragment());
        }
        // A session that runs on from before this screen only needs the bar handed over again.
        if (PlaybackState.playerStarted) {
            bindPlayer();
        }
    }

    /** A list asked for playback, or the notification brought the screen back. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (PlaybackState.playerStarted) {
            startPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            // Unbinding only when bound is needed, because unbindService throws for a connection
            // that is not bound.
            unbindService(connection);
        }
        super.onDestroy();
    }

    private void startPlayer() {
        // startService comes first so the service keeps running after this screen unbinds; binding
        // alone would let it stop.
        startService(new Intent(this, ChoiMienPhiService.class));
        bindPlayer();
    }

    private void bindPlayer() {
        if (!bound) {
            // BIND_AUTO_CREATE creates the service when it is not already running.
            bound = bindService(new Intent(this, ChoiMienPhiService.class), connection, BIND_AUTO_CREATE);
        }
    }

    private void sendOnClick(int viewId, final String action) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.sendAction(ManHinhDanhsachChinhActivity.this, action);
            }
        });
    }

    private void show(Fragment fragment) {
        // replace drops whatever list is in the container, so only one list shows at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void showSongList(Fragment fragment) {
        show(fragment);
    }

    /** Back from a song list: to the Artists list for mode 1, else to the Albums list. */
    @Override
    public void onModeSelected(int mode) {
        // Any mode other than 1, album songs included, goes back to Albums.
        show(mode == 1 ? new ArtistFragment() : new AlbumFragment());
    }

    /** The whole library from its first song. */
    @Override
    public void onAllSongsClick() {
        // An empty library stops here, before any state changes, so no empty queue ever reaches
        // the player.
        if (PlaybackState.allSongs.isEmpty()) {
            ToastHelper.show(this, "List Music Empty !");
            return;
        }
        PlaybackState.mode = 2;
        // playingList is made the same list object as allSongs, not a copy.
        PlaybackState.playingList = PlaybackState.allSongs;
        PlaybackState.currentPosition = 0;
        PlaybackState.playerStarted = true;
        // Every field is set before startPlayer, because the service's start command reads them:
        // resumePlaying false makes it play index 0 from its start.
        PlaybackState.resumePlaying = false;
        startPlayer();
    }

    /** Does what a genre row does. */
    @Override
    public void onUnknownGenreClick() {
        // Only the mode and a toast change; nothing plays.
        PlaybackState.mode = 4;
        ToastHelper.show(this, "GenresMusicStruct Is Empty !!");
    }
}
