/*
 * Plays PlaybackState.playingList through one static MediaPlayer and takes its control actions as
 * package-only broadcasts. onCreate builds the player, registers ControlReceiver for every control
 * action and creates the notification channel; each start command then plays or resumes. play()
 * resets the player, starts the song, restarts the progress loop on the static handler and, when
 * the setting is on, posts a foreground notification whose buttons send the same broadcasts. The
 * main activity binds and passes in the player bar's views, which are kept as weak references so
 * the service never keeps a destroyed screen alive.
 */
package net.pelnotra.imusicos10.dichvu;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.SeekBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

import net.pelnotra.imusicos10.R;
import net.pelnotra.imusicos10.common.Constants;
import net.pelnotra.imusicos10.data.PlaylistPrefs;
import net.pelnotra.imusicos10.model.Song;
import net.pelnotra.imusicos10.screens.ManHinhDanhsachChinhActivity;
import net.pelnotra.imusicos10.showviews.TextviewIos;
import net.pelnotra.imusicos10.state.PlaybackState;

/**
 * Plays PlaybackState.playingList. Each start plays the song at PlaybackState.currentPosition, or,
 * when PlaybackState.resumePlaying is set, goes on with the paused song. The controls arrive as
 * broadcasts through ControlReceiver; the main activity binds to hand over the player bar's views.
 */
public class ChoiMienPhiService extends Service {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "playback";

    /**
     * Static, so other classes can reach the one player; it exists only between onCreate and
     * onDestroy, and is released in onDestroy.
     */
    public static MediaPlayer mediaPlayer;
    public static Handler handler;
    public static Notification notification;

    /**
     * Every view reference starts as an empty WeakReference rather than null, so showPlaying can
     * call get() before the bar is bound.
     */
    WeakReference<ImageButton> playButton = new WeakReference<>(null);
    WeakReference<TextviewIos> totalDurationText = new WeakReference<>(null);
    WeakReference<TextviewIos> currentPositionText = new WeakReference<>(null);
    WeakReference<SeekBar> seekBar = new WeakReference<>(null);
    AudioManager audioManager;

    /**
     * Both start false in each new service instance and only change through toggleShuffle and
     * toggleRepeat; they are not saved anywhere.
     */
    boolean shuffle;
    boolean repeat;
    private final Random random = new Random();
    private ControlReceiver controlReceiver;
    private ProgressUpdater progressUpdater;

    public class LocalBinder extends Binder {
        public ChoiMienPhiService getService() {
            return ChoiMienPhiService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is built before play() reads the static PlaylistPrefs.isNotificationOn.
        new PlaylistPrefs(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // At a song's end, repeat plays it again; otherwise the queue moves on.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (repeat) {
                    play();
                } else {
                    playNext();
                }
            }
        });

        controlReceiver = new ControlReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_PLAY_PAUSE);
        filter.addAction(Constants.ACTION_NEXT);
        filter.addAction(Constants.ACTION_PREVIOUS);
        filter.addAction(Constants.ACTION_SHUFFLE);
        filter.addAction(Constants.ACTION_REPEAT);
        filter.addAction(Constants.ACTION_CLOSE);
        filter.addAction(Constants.ACTION_OPEN);
        // RECEIVER_NOT_EXPORTED stops other apps from sending these actions; ACTION_UPDATE_STATE
        // is not in the filter, so this receiver never gets it.
        registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // The Handler is made on the thread that runs onCreate, so ProgressUpdater runs on that
        // thread's looper.
        handler = new Handler();
        progressUpdater = new ProgressUpdater(this);
        // The channel must exist before postNotification uses CHANNEL_ID; creating it again with
        // the same id does nothing harmful.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // resumePlaying false starts the song at currentPosition from its beginning; when true, a
        // paused player is resumed and a playing one is left alone.
        if (!PlaybackState.resumePlaying) {
            play();
        } else if (!mediaPlayer.isPlaying()) {
            playPause();
        }
        // START_NOT_STICKY: if the system kills the service, it is not restarted until some code
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        // Queued updater runs are dropped before the player is released, so none of them runs
        // against a released player.
        handler.removeCallbacks(progressUpdater);
        unregisterReceiver(controlReceiver);
        mediaPlayer.release();
        super.onDestroy();
    }

    /** Takes the player bar's views; the volume bar gets the music stream's range. */
    public void bindPlayerBar(ImageButton play, TextviewIos current, TextviewIos total, SeekBar progress, SeekBar volume) {
        playButton = new WeakReference<>(play);
        currentPositionText = new WeakReference<>(current);
        totalDurationText = new WeakReference<>(total);
        seekBar = new WeakReference<>(progress);
        // The volume bar works in the music stream's own steps, from 0 to that stream's maximum,
        // so its progress can go straight to the AudioManager.
        volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        // Brings the play button into line with a player that may already be running before the
        // bar was bound.
        showPlaying(mediaPlayer.isPlaying());
    }

    /** Plays the queue's song at PlaybackState.currentPosition from its start. */
    void play() {
        // currentPosition must index into a non-empty playingList; otherwise get() throws before
        // anything plays.
        Song song = PlaybackState.playingList.get(PlaybackState.currentPosition);
        try {
            // reset returns the player to its idle state, which setDataSource needs, whatever the
            // previous song left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getData());
            // prepare blocks the calling thread until the file is ready to start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("ChoiMienPhiService", "cannot play " + song.getData(), e);
            // On a failed file the button, the progress loop and the notification keep their
            // previous state.
            return;
        }
        // The bar follows the player once it has a song to ask about.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        showPlaying(true);
        if (PlaylistPrefs.isNotificationOn()) {
            postNotification(song);
        }
    }

    void playPause() {
        // The button is set from isPlaying after the change, not from the branch taken, so it
        // shows what the player actually did.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        showPlaying(mediaPlayer.isPlaying());
    }

    void playNext() {
        move(1);
    }

    void playPrevious() {
        move(-1);
    }

    /** Steps through the queue, wrapping at both ends; with shuffle on, any song may come. */
    private void move(int step) {
        // The queue must not be empty: with size 0, nextInt throws and the modulo divides by zero.
        int size = PlaybackState.playingList.size();
        if (shuffle) {
            // Shuffle picks any index, including the current one, so the same song can play again.
            PlaybackState.currentPosition = random.nextInt(size);
        } else {
            // Adding size before the modulo keeps the index from going negative: with 5 songs,
            // position 0 and step -1 give (0 - 1 + 5) % 5 = 4, and position 4 with step 1 gives 0.
            PlaybackState.currentPosition = (PlaybackState.currentPosition + step + size) % size;
        }
        play();
    }

    void toggleShuffle() {
        shuffle = !shuffle;
    }

    void toggleRepeat() {
        repeat = !repeat;
    }

    /**
     * stop leaves the player stopped but not released; the next play() call resets it, so playback
     * can begin again.
     */
    void stopPlayback() {
        mediaPlayer.stop();
        // true also removes the notification posted by startForeground.
        stopForeground(true);
    }

    /** Brings the main screen back, going on with the paused song. */
    void openApp(Context context) {
        // The flag is set before the activity starts, so the start command it triggers resumes the
        // paused song instead of restarting it.
        PlaybackState.resumePlaying = true;
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be a receiver's rather than an
        // activity's.
        context.startActivity(new Intent(context, ManHinhDanhsachChinhActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void showPlaying(boolean playing) {
        // The button is null until bindPlayerBar runs, or once the screen holding it has been
        // collected; then nothing is updated.
        ImageButton button = playButton.get();
        if (button != null) {
            button.setImageResource(playing ? R.drawable.pause_playlist_song_selector : R.drawable.play_playlist_song_selector);
        }
    }

    private void postNotification(Song song) {
        notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.disk_player)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtistName())
                .setContentIntent(actionIntent(Constants.ACTION_OPEN))
                .addAction(action(R.string.previous, Constants.ACTION_PREVIOUS))
                .addAction(action(R.string.play_pause, Constants.ACTION_PLAY_PAUSE))
                .addAction(action(R.string.next, Constants.ACTION_NEXT))
                .addAction(action(R.string.shuffle, Constants.ACTION_SHUFFLE))
                .addAction(action(R.string.close, Constants.ACTION_CLOSE))
                .build();
        // Each new song builds a fresh notification and calls startForeground again under the same
        // id, which replaces the one already shown.
        startForeground(NOTIFICATION_ID, notification);
    }

    private Notification.Action action(int title, String action) {
        // The actions have no icon, only their title text.
        return new Notification.Action.Builder(null, getString(title), actionIntent(action)).build();
    }

    private PendingIntent actionIntent(String action) {
        // Every action uses request code 0, yet the PendingIntents stay apart because their
        // intents carry different actions; FLAG_IMMUTABLE stops the receiver of the PendingIntent
        // from changing it.
        return PendingIntent.getBroadcast(this, 0, Constants.actionIntent(this, action), PendingIntent.FLAG_IMMUTABLE);
    }
}
