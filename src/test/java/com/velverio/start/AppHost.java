/*
 * Lets Robolectric tests act as a device's launcher and activity manager. launch builds the splash
 * activity, and followUntil keeps taking intents from the application's started-activity queue and
 * building each one with start until the wanted class appears. Because background threads post
 * their results to the main looper, idle runs the looper in several rounds with short sleeps in
 * between, and waitFor repeats that until a condition holds. venueData rewrites the venue.data
 * system property to point at an edited copy of the JSON, and visibleTexts and dialogTexts walk a
 * window's view tree to collect the text that is shown.
 */
package com.velverio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part that Android does on a device: starts activities from the intents the app sends,
 * and runs the main looper while the app's background work finishes. Used by the start and the tests.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Points the native stand-in at a copy of the venue data with the given edit made (the data a test
     * makes), as the venue.data setting does for a run.
     */
    public static void venueData(java.util.function.Consumer<com.google.gson.JsonObject> edit) {
        try {
            // The file named by the current venue.data property is read, with
            // "stubs/venue/venue.json" used when the property is unset. A second call therefore
            // starts from the first call's copy, so edits pile up within one JVM.
            java.io.File base = new java.io.File(System.getProperty("venue.data", "stubs/venue/venue.json"));
            com.google.gson.JsonObject venue = com.google.gson.JsonParser.parseString(
                    new String(java.nio.file.Files.readAllBytes(base.toPath()), "UTF-8")).getAsJsonObject();
            edit.accept(venue);
            // The copy is written next to the base file, and System.nanoTime makes its name unique
            // on each call. It is deleted when the JVM exits.
            java.io.File copy = new java.io.File(base.getAbsoluteFile().getParentFile(), "test-" + System.nanoTime() + ".json");
            copy.deleteOnExit();
            java.nio.file.Files.write(copy.toPath(), venue.toString().getBytes("UTF-8"));
            // Only code that reads the property after this call sees the edited data, so tests
            // edit before launching, or before the push that makes the app reload.
            System.setProperty("venue.data", copy.getPath());
        } catch (java.io.IOException e) {
            // A missing or unreadable data file stops the test here rather than running on with
            // the wrong data.
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity as the home screen of a device would. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is named by class string, so this file compiles without a reference to the
        // app's splash class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.common.activity.SplashActivity");
        return start(main);
    }

    /** Starts the activity an intent names, as Android would, and runs the main looper. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name a component; followUntil passes only intents that have one.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, postCreate, resume and visible
            // before the looper is idled.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the activities the app starts until one of the given class shows, or the time runs out. */
    public static Activity followUntil(Class<? extends Activity> target, long millis) {
        Application app = RuntimeEnvironment.getApplication();
        // Each intent taken from the queue is built and started, not only the target. Intermediate
        // screens therefore run their own code and can start the next screen.
        long end = System.currentTimeMillis() + millis;
        Activity last = null;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component is taken off the queue and skipped.
            if (next != null && next.getComponent() != null) {
                last = start(next);
                if (target.isInstance(last)) {
                    return last;
                }
                // After starting a screen that isn't the target, the loop goes round at once with
                // no pause, because that screen may already have queued the next one.
                continue;
            }
            // When the queue is empty, the loop waits 20 ms before the next round, so the time
            // limit is counted in wall-clock time.
            pause(20);
        }
        throw new AssertionError("no " + target.getSimpleName() + " within " + millis + " ms; last " + last);
    }

    /** Runs the main looper until idle, giving background threads time to post their results. */
    public static void idle() {
        // Five rounds of idling each followed by a 10 ms sleep, then one last idle. That takes at
        // least 50 ms per call and runs anything a thread posted during the final sleep.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a condition, running the main looper meanwhile. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each round calls idle, which takes at least 50 ms, so the condition is checked about
        // every 50 ms. The limit may be passed by one round, and the method returns false rather
        // than throwing.
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The texts a person sees on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts a dialog shows. */
    public static List<String> dialogTexts(android.app.Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that isn't shown is skipped together with its whole subtree, including children
        // that are marked visible.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Text is trimmed, and text that is empty or only whitespace is left out. A TextView
            // that is also a ViewGroup adds its own text before its children's.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers higher up can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
