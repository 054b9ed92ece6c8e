/*
 * Refreshes the playback time labels and the seek bar from the service's static MediaPlayer, then
 * reposts itself on the shared handler 100 ms later, forming a polling loop that runs until it is
 * removed from the handler.
 */
package net.pelnotra.imusicos10.dichvu;

import android.util.Log;

import net.pelnotra.imusicos10.util.TimeUtils;

class ProgressUpdater implements Runnable {
    final ChoiMienPhiService service;

    ProgressUpdater(ChoiMienPhiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long totalDuration = 0;
        long currentDuration = 0;
        // If the player is in a state that rejects the query, IllegalStateException leaves the
        // value at 0 instead of stopping the update.
        try {
            totalDuration = ChoiMienPhiService.mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            Log.d("", "totalDuration = " + totalDuration);
        }
        try {
            currentDuration = ChoiMienPhiService.mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e2) {
            Log.d("", "currentDuration = " + currentDuration);
        }
        // Any failure while updating the views is swallowed, so a missing view never ends the
        // loop.
        try {
            this.service.totalDurationText.get().setText(TimeUtils.formatTime(totalDuration));
            this.service.currentPositionText.get().setText(TimeUtils.formatTime(currentDuration));
            this.service.seekBar.get().setProgress(TimeUtils.getProgressPercentage(currentDuration, totalDuration));
            Log.d("", "currentDuration = " + currentDuration);
        } catch (Exception e3) {
        }
        // Reposting sits outside every try, so the loop continues after any of the failures above.
        ChoiMienPhiService.handler.postDelayed(this, 100);
    }
}
