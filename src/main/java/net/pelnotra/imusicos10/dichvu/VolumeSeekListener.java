package net.pelnotra.imusicos10.dichvu;

import android.widget.SeekBar;

/**
 * Maps seek bar progress straight onto the music stream volume index, so the bar's range should
 * match that stream's volume range.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ChoiMienPhiService service;

    VolumeSeekListener(ChoiMienPhiService service) {
        this.service = service;
    }

    /**
     * Flag 0 sets the volume without showing the system volume panel. Every change applies,
     * whether or not the user made it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // stream 3 is the music stream
        this.service.audioManager.setStreamVolume(3, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
