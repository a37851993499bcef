/*
 * Static helpers for Robolectric tests that set device conditions and read back what the app
 * showed or stored. tick advances the main looper's clock and lets AppHost finish the work it
 * started; connectMember runs the member task and waits on CommApp's flags; mobileService points
 * the venue data at a new temporary folder. dialogTexts and rows read results, so tests call them
 * after tick or the waits.
 */
package com.common.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.Messenger;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.altbeacon.beacon.service.BeaconService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device's part for the tests of the background jobs: the monitoring timer's ticks, a member
 * connected the way the member pages connect one, a Bluetooth LE device whose beacon service binds
 * (no radio: the tests drive the library's notifiers), the mobile service's data in a folder.
 */
public final class BackgroundHost {

    /**
     * No instances; every helper is static.
     */
    private BackgroundHost() {
    }

    /** One tick of the monitoring timer (5 s on the main looper), then the background work it started. */
    public static void tick() {
        // Moves the main looper's clock on by 5 s and runs every task due by then; AppHost.idle
        // then lets work started by those tasks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHost.idle();
    }

    /** Member connect with an auth code, as MemberRegistration and the home auth code page run it (851). */
    public static void connectMember(BaseActivity activity, String authCode) {
        // The task gets "authcode=" followed by the code, so code 1234 gives authcode=1234.
        new MemberRegistration.ConnectMemberTask(activity, "authcode=" + authCode).execute();
        // Waits, for at most 10000 ms, until the user is registered and processing has ended.
        AppHost.waitFor(() -> CommApp.isUserRegistered() && !CommApp.isProcessing, 10000);
    }

    /** A device with Bluetooth LE; binding the library's BeaconService gives a messenger that takes its messages. */
    public static void beaconDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the feature present on the shadow package manager, so a hasSystemFeature check for
        // Bluetooth LE returns true.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Any bindService for BeaconService connects to this Messenger's binder; its Handler on
        // the main looper ignores the messages, as a plain Handler's handleMessage does nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
                new Messenger(new android.os.Handler(Looper.getMainLooper())).getBinder());
    }

    /** The venue's mobile service as a folder: the stand-in's login and token, and the given Nodes table. */
    public static void mobileService(String nodesJson) {
        try {
            // A new temporary folder per call, so tests never see each other's tables.
            Path dir = Files.createTempDirectory("mobsvc");
            Path stub = Paths.get("stubs/venue/mobsvc");
            Files.createDirectories(dir.resolve("login"));
            Files.createDirectories(dir.resolve("tables"));
            // Files.list keeps the directory open, hence try-with-resources; each entry directly
            // under login is copied with its file name.
            try (java.util.stream.Stream<Path> logins = Files.list(stub.resolve("login"))) {
                for (Path p : (Iterable<Path>) logins::iterator)
                    Files.copy(p, dir.resolve("login").resolve(p.getFileName()));
            }
            // Nodes.json holds exactly the JSON the test passes, written as UTF-8.
            Files.write(dir.resolve("tables/Nodes.json"), nodesJson.getBytes("UTF-8"));
            String url = "file://" + dir.toAbsolutePath();
            AppHost.venueData(v -> v.getAsJsonObject("System").addProperty("MobSvcURL", url));
        } catch (java.io.IOException e) {
            // An I/O error fails the test setup as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the dialog in front, empty when none shows. */
    public static List<String> dialogTexts() {
        // Only the latest dialog is checked; an older one still showing behind it is not reported.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? AppHost.dialogTexts(d) : Collections.<String>emptyList();
    }

    /** Rows of a query on the app's database, each as "column=value" pairs joined by ", ". */
    public static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<String>();
        // A new DatabaseHelper on the current activity context; try-with-resources closes the
        // cursor.
        try (Cursor c = new DatabaseHelper(BaseActivity.getActivityContext).getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++)
                    row.append(i > 0 ? ", " : "").append(c.getColumnName(i)).append('=').append(c.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }
}
