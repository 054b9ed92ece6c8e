/*
 * Names the broadcast actions for the player's controls and builds their intents so that only this
 * app's own receivers get them.
 */
package net.pelnotra.imusicos10.common;

import android.content.Context;
import android.content.Intent;

/**
 * The player's controls travel as broadcasts within the app, from the player bar and from the
 * notification to the playback service.
 */
public class Constants {
    public static final String ACTION_PLAY_PAUSE = "net.pelnotra.imusicos10.PLAY_PAUSE";
    public static final String ACTION_NEXT = "net.pelnotra.imusicos10.NEXT";
    public static final String ACTION_PREVIOUS = "net.pelnotra.imusicos10.PREVIOUS";
    public static final String ACTION_SHUFFLE = "net.pelnotra.imusicos10.SHUFFLE";
    public static final String ACTION_REPEAT = "net.pelnotra.imusicos10.REPEAT";
    public static final String ACTION_CLOSE = "net.pelnotra.imusicos10.CLOSE";
    public static final String ACTION_OPEN = "net.pelnotra.imusicos10.OPEN";
    public static final String ACTION_UPDATE_STATE = "net.pelnotra.imusicos10.UPDATE_STATE";

    public static Intent actionIntent(Context context, String action) {
        // setPackage limits the broadcast to this app's package, so receivers in other apps never
        // see these controls.
        return new Intent(action).setPackage(context.getPackageName());
    }

    public static void sendAction(Context context, String action) {
        context.sendBroadcast(actionIntent(context, action));
    }
}
