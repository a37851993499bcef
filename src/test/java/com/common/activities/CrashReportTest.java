/*
 * Checks what happens after an uncaught exception. The test sets a crash report address in the
 * venue data and launches the app to home. It then registers a mail compose activity that accepts
 * mailto SENDTO intents and throws on a worker thread. Pressing Report while that activity exists
 * starts a mailto intent carrying the crash details; once the activity is removed, a second crash
 * ends in the configure-email message instead. A replacement security manager stays in place
 * across both clicks so that an exit call fails instead of stopping the test JVM.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import com.velverio.start.AppHost;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Crash report: an uncaught exception shows "Sorry"; Report prepares the e-mail to the terminal's crash address. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** A crash on a worker thread, then the report dialog that UnCaughtException shows on its own thread. */
    static AlertDialog crash(String message) throws InterruptedException {
        // Nothing catches this exception, so it reaches the app's default handler rather than
        // failing the test thread.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        // join makes sure the throw has happened before polling begins; the handler shows its
        // dialog on its own thread, so the dialog can still arrive later.
        worker.join();
        // Polls for up to 5000 ms until a dialog with the text "Sorry" is visible.
        AppHost.waitFor(() -> BackgroundHost.dialogTexts().contains("Sorry"), 5000);
        // The latest dialog is the report dialog just shown, cast to AlertDialog so its buttons
        // can be reached.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void uncaughtExceptionShowsTheReportDialogAndReportPreparesTheMailToTheCrashAddress() throws Exception {
        // This is set before launch, so the running app sees the address when it starts.
        AppHost.venueData(v -> v.getAsJsonObject("System").addProperty("CrashReportTo", "crashes@bistro.example"));
        AppHost.launch();
        Application app = AppHost.followUntil(HomeActivity.class, 60000).getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // The filter needs the mailto scheme and the DEFAULT category, because resolving a SENDTO
        // mailto intent asks for both; without a matching activity, Report takes the path tested
        // at the end.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);

        AlertDialog sorry = crash("boom in the bistro");
        // The expected texts are the title, the message and then both buttons, in the order
        // dialogTexts returns them.
        assertEquals(Arrays.asList("Sorry", "Unfortunately, The Clocks Club Application has stopped.", "OK", "Report"),
                AppHost.dialogTexts(sorry));
        // the app ends itself once the mail app has the report: that end is held back here
        SecurityManager system = System.getSecurityManager();
        // Replaces the security manager for the clicks: checkExit turns any System.exit into a
        // SecurityException, and the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Report is the dialog's positive button.
            sorry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The mail intent is started after the click returns, so the test polls with peek,
            // which leaves the intent queued.
            AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
            // getNextStartedActivity takes the intent off the queue, unlike the peek above.
            String uri = shadowOf(app).getNextStartedActivity().getDataString();
            // The subject equals the dialog's message, and the report text follows body=.
            assertTrue(uri, uri.startsWith("mailto:crashes@bistro.example?subject=Unfortunately, The Clocks Club Application has stopped.&body="));
            assertTrue(uri, uri.contains("Package: net.velverio.patron.clocks") && uri.contains("java.lang.IllegalStateException: boom in the bistro"));

            // without a mail app the user is told to set one up
            shadowOf(app.getPackageManager()).removeActivity(mail);
            // A new crash gives a new dialog, and its Report button is clicked straight away.
            crash("boom in the lounge").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(AppHost.waitFor(() -> BackgroundHost.dialogTexts().contains("Please configure your email account to send report further"), 5000));
        } finally {
            // The original manager is restored even when an assertion fails, so later tests run
            // without the exit block.
            System.setSecurityManager(system);
        }
    }
}
