/*
 * Uses a seek bar's progress as the music stream volume, applying every change, whether from the
 * user or from code.
 */
package net.pelnotra.imusicos10.dichvu;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ChoiMienPhiService service;

    VolumeSeekListener(ChoiMienPhiService service) {
        this.service = service;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is the raw volume index, and flags of 0 show no system volume UI.
        this.service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
