/*
 * Shows one switch bound to the notification setting: it starts from the stored value and writes
 * each change back at once.
 */
package net.pelnotra.imusicos10.screens;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import net.pelnotra.imusicos10.R;
import net.pelnotra.imusicos10.data.PlaylistPrefs;

/** One switch: whether the player posts its notification. */
public class ManHinhSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.man_hinh_setting);
        // The instance is built before the static PlaylistPrefs calls below.
        new PlaylistPrefs(this);
        Switch notificationSwitch = findViewById(R.id.sw_notification);
        notificationSwitch.setChecked(PlaylistPrefs.isNotificationOn());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The player reads the setting only when a song starts, so a change shows from the
                // next song.
                PlaylistPrefs.setNotificationOn(checked);
            }
        });
    }
}
