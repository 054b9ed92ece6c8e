/*
 * Routes player-control broadcasts (play/pause, next, previous, shuffle, repeat, close and open)
 * to the owning ChoiMienPhiService. The action string is tested against each constant in turn, and
 * the first match acts and returns. Play/pause and close first broadcast ACTION_UPDATE_STATE.
 */
package net.pelnotra.imusicos10.dichvu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import net.pelnotra.imusicos10.R;
import net.pelnotra.imusicos10.common.Constants;

class ControlReceiver extends BroadcastReceiver {
    final ChoiMienPhiService service;

    ControlReceiver(ChoiMienPhiService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Constants.ACTION_PLAY_PAUSE)) {
            Constants.sendAction(this.service, Constants.ACTION_UPDATE_STATE);
            this.service.playPause();
            Log.e("Playcontrol", "play/pause");
            return;
        }
        if (intent.getAction().equals(Constants.ACTION_NEXT)) {
            this.service.playNext();
            Log.e("Playcontrol", "next");
            return;
        }
        if (intent.getAction().equals(Constants.ACTION_PREVIOUS)) {
            this.service.playPrevious();
            Log.e("Playcontrol", "pre");
            return;
        }
        if (intent.getAction().equals(Constants.ACTION_SHUFFLE)) {
            this.service.toggleShuffle();
            Log.e("Playcontrol", "shuffle");
            return;
        }
        if (intent.getAction().equals(Constants.ACTION_REPEAT)) {
            Log.e("Playcontrol", "repeat");
            this.service.toggleRepeat();
            return;
        }
        if (intent.getAction().equals(Constants.ACTION_CLOSE)) {
            Constants.sendAction(this.service, Constants.ACTION_UPDATE_STATE);
            Log.e("Close", "Pause");
            // Close shows the play icon on the service's play button before playback halts.
            this.service.playButton.get().setImageResource(R.drawable.play_playlist_song_selector);
            // Above API 15, close only pauses the shared player and drops foreground status while
            // removing the notification; on older versions the service's stopPlayback handles it
            // instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ChoiMienPhiService.mediaPlayer.pause();
                this.service.stopForeground(true);
            } else {
                this.service.stopPlayback();
            }
            // Clearing the static notification reference lets a new one be built on the next play.
            ChoiMienPhiService.notification = null;
            return;
        }
        if (intent.getAction().equals(Constants.ACTION_OPEN)) {
            this.service.openApp(this.service);
        }
    }
}
