/*
 * Shows a short toast in a single call.
 */
package net.pelnotra.imusicos10.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Context context, String text) {
        // Toasts must be shown from a thread with a Looper, usually the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
