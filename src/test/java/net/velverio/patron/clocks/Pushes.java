/*
 * Test helpers that play the part of the messaging library and Android around FcmIntentService,
 * then read what the app shows. deliver packs alternating key/value arguments into a
 * RemoteMessage, calls onMessageReceived on a service Robolectric has set up, and idles the app.
 * foreground and background set the task list on ActivityManager's shadow, which stays until the
 * next such call; background also sends the UI-hidden trim to CommApp. tick and popupShowing move
 * the main looper's clock in 5 s steps, and the other helpers only inspect Robolectric's record of
 * dialogs, list rows and posted notifications.
 */
package net.velverio.patron.clocks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the messaging library's and Android's part for the push tests: delivers a data message to
 * FcmIntentService as the library does, and reports which task is in front as ActivityManager does.
 */
public final class Pushes {

    private Pushes() {
    }

    /** Delivers a data message with the given key/value pairs, then runs the main looper. */
    public static void deliver(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("venue@fcm.googleapis.com");
        // Arguments are read in pairs, so ("update", "4|8", "systemid", "clocks") gives update=4|8
        // and systemid=clocks; with an odd count, reading the last key's value throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        // setupService creates the service and runs its onCreate, and the message is handled on
        // the test thread before the idle.
        Robolectric.setupService(FcmIntentService.class).onMessageReceived(message.build());
        AppHost.idle();
    }

    /**
     * Standard Base64 of the UTF-8 bytes, with padding: "ab" gives "YWI=".
     */
    public static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The activity's task is in front, as ActivityManager.getRunningTasks reports it. */
    public static void foreground(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        tasks.add(task);
        shadowOf(am()).setTasks(tasks);
    }

    /** The app's screens left the screen: no task of it in front, and the UI-hidden trim call. */
    public static void background() {
        shadowOf(am()).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
        ((CommApp) RuntimeEnvironment.getApplication()).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    /** One turn of the app's 5 s monitoring timer. */
    public static void tick() {
        // idleFor moves the main looper's clock 5 s ahead and runs every task due by then, so a 5
        // s repeating timer fires once per call.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        AppHost.idle();
    }

    /** Runs the monitoring timer until a dialog with the text shows (at most a minute of its time). */
    public static android.app.Dialog popupShowing(String text) {
        // 12 turns of 5 s make the minute. The check comes before each tick, so a dialog that is
        // already showing returns without moving the clock.
        for (int i = 0; i < 12; i++) {
            android.app.Dialog dialog = showing(text);
            if (dialog != null)
                return dialog;
            tick();
        }
        throw new AssertionError("no pop-up \"" + text + "\"");
    }

    /** The showing dialog with the text, or null. */
    public static android.app.Dialog showing(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dialogs that were dismissed, hence the isShowing check; the
            // text is matched as a substring of AppHost.dialogTexts.
            if (dialog.isShowing() && AppHost.dialogTexts(dialog).contains(text))
                return dialog;
        }
        return null;
    }

    /** The rows the list screen's adapter holds, by title (group headers have none). */
    public static List<String> listTitles(Activity list) {
        android.view.ViewGroup pullToRefresh = list.findViewById(velverio.patron.common.R.id.lv_commonlist);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pullToRefresh.getChildCount(); i++) {
            // Only direct children of lv_commonlist are searched, which finds the ListView inside
            // the pull-to-refresh layout.
            if (pullToRefresh.getChildAt(i) instanceof android.widget.ListView) {
                android.widget.ListAdapter adapter = ((android.widget.ListView) pullToRefresh.getChildAt(i)).getAdapter();
                for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
                    // Each row must be a Map, or the cast throws ClassCastException; rows without
                    // a title key are skipped.
                    Object title = ((java.util.Map<?, ?>) adapter.getItem(j)).get("title");
                    if (title != null)
                        titles.add(title.toString());
                }
            }
        }
        return titles;
    }

    /** The notifications the app has posted and not cancelled. */
    public static List<android.app.Notification> notifications() {
        return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The posted notification with the text, or null. */
    public static android.app.Notification notification(String text) {
        for (android.app.Notification n : notifications()) {
            // String.valueOf turns a null content text into "null", so the comparison never
            // throws; text itself must not be null.
            if (text.equals(String.valueOf(shadowOf(n).getContentText())))
                return n;
        }
        return null;
    }

    private static ActivityManager am() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
