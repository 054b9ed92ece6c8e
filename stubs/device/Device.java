/*
 * Delivers what the app starts itself, only while settling, one at a time and with no back stack.
 * Unlike Android, it hands bindings the binder from onBind(null), which runs before the service's
 * onCreate and gets no binding intent.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import net.pelnotra.imusicos10.dichvu.ChoiMienPhiService;
import net.pelnotra.imusicos10.screens.ManHinhDanhsachChinhActivity;
import net.pelnotra.imusicos10.state.PlaybackState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Stand-in for the phone's system under Robolectric, which only records the activities and
 * services that an app starts: this one delivers them as the device would, and runs the main
 * looper and the app's background loads until the app waits for nothing. It starts the launcher in
 * a fresh process over the MediaStore stand-in, and taps what a user names by its text.
 */
public class Device {
    private final ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
    private final ActivityController<ManHinhDanhsachChinhActivity> main;
    private final ServiceController<ChoiMienPhiService> service = Robolectric.buildService(ChoiMienPhiService.class);
    private boolean serviceCreated;
    private Activity top;

    public Device(String songsFile) {
        // A fresh process: the app's static state as the class loader would leave it.
        PlaybackState.allSongs = new ArrayList<>();
        PlaybackState.playingList = new ArrayList<>();
        PlaybackState.mode = 0;
        PlaybackState.currentPosition = 0;
        PlaybackState.playerStarted = false;
        PlaybackState.resumePlaying = false;
        ChoiMienPhiService.notification = null;
        MediaStoreStandIn.songsFile = songsFile;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Robolectric hands a binding the binder known when bindService is called.
        system.setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChoiMienPhiService.class),
                service.get().onBind(null));
        main = Robolectric.buildActivity(ManHinhDanhsachChinhActivity.class).setup();
        top = main.get();
        settle();
    }

    /** The activity in front. */
    public Activity top() {
        return top;
    }

    /** The playback service, once the app has started it. */
    public ChoiMienPhiService service() {
        return serviceCreated ? service.get() : null;
    }

    /** Runs the app until its loads, its posted work and what it started are all done. */
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Gives up after 1000 rounds with a 10 ms sleep in each, where a device has no such limit;
        // an app that keeps posting work ends the run with an exception.
        for (int round = 0; round < 1000; round++) {
            // What was started is delivered first, so that a bound service is there to connect.
            Intent intent = system.getNextStartedService();
            if (intent != null) {
                startService(intent);
                continue;
            }
            intent = system.getNextStartedActivity();
            if (intent != null) {
                startActivity(intent);
                continue;
            }
            if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("the app did not settle");
    }

    private void startService(Intent intent) {
        if (!serviceCreated) {
            service.create();
            serviceCreated = true;
        }
        // Every start passes flags 0 and start id 1, unlike Android, which gives each start
        // request a new start id.
        service.withIntent(intent).startCommand(0, 1);
    }

    private void startActivity(Intent intent) {
        if (intent.getComponent().getClassName().equals(ManHinhDanhsachChinhActivity.class.getName())) {
            main.newIntent(intent);
            top = main.get();
        } else {
            try {
                top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Taps the shown button or list row whose text is given; "back" presses back, "notification"
     * taps the notification and "notification Next" its action of that title.
     */
    public void tap(String text) {
        if (text.equals("back")) {
            top.onBackPressed();
        } else if (text.startsWith("notification")) {
            send(notificationIntent(text.substring("notification".length()).trim()));
        } else if (!tap(top.getWindow().getDecorView(), text)) {
            throw new IllegalArgumentException("nothing shown reads " + text);
        }
        settle();
        if (top.isFinishing()) {
            // A finishing activity hands the front to the launcher activity, not to whatever lay
            // beneath it on a back stack as on Android.
            top = main.get();
        }
    }

    private static PendingIntent notificationIntent(String title) {
        Notification notification = ChoiMienPhiService.notification;
        if (notification == null) {
            throw new IllegalArgumentException("no notification is shown");
        }
        if (title.isEmpty()) {
            return notification.contentIntent;
        }
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(title)) {
                return action.actionIntent;
            }
        }
        throw new IllegalArgumentException("the notification has no action " + title);
    }

    private static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean tap(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (rowText(list, i).contains(text)) {
                    return list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                }
            }
            return false;
        }
        CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (label != null && text.equals(label.toString())) {
            // A label with no click of its own taps the row it stands in, if that row takes taps.
            View target = view.isClickable() ? view : (View) view.getParent();
            if (target.isClickable()) {
                target.performClick();
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The rows that the screen's lists show, each as its texts joined by " | ". */
    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        collectRows(top.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collectRows(View view, List<String> rows) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++) {
                rows.add(rowText((AdapterView<?>) view, i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static String rowText(AdapterView<?> list, int position) {
        List<String> texts = new ArrayList<>();
        collectTexts(list.getAdapter().getView(position, null, list), texts);
        return String.join(" | ", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen in front into a PNG file (with Robolectric's native graphics). */
    public void screenshot(String file) throws IOException {
        View root = top.getWindow().getDecorView();
        int width = top.getResources().getDisplayMetrics().widthPixels;
        int height = top.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
