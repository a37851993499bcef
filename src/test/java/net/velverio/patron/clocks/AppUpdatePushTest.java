/*
 * Drives a push-triggered forced update. Once home is reached and the app is in the foreground,
 * the test raises the venue's app version and adds an update record. It then delivers an update
 * push and waits up to 10 seconds for CommApp to report the dialog. Next it checks that back, two
 * timer ticks and an alert push leave the dialog showing with the alert held back. Finally, Update
 * must start the store page for this package.
 */
package net.velverio.patron.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import com.common.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velverio.patron.common.R;

/** The app-update channel (4|16) brings the venue's forced update dialog, which nothing gets past. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdatePushTest {

    @Test
    public void anAppUpdatePushShowsTheForcedUpdateDialog() {
        AppHost.launch();
        // followUntil gives the launch up to 60 seconds to reach HomeActivity.
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        Pushes.foreground(home);
        // the venue now asks for version 11 of the app (this one is 10)
        AppHost.venueData(v -> {
            v.getAsJsonObject("System").addProperty("AppVersion", "11.0");
            JsonObject update = new JsonObject();
            update.addProperty("ID", "app-11");
            update.addProperty("uiAppUpdateFlag", 1);
            update.addProperty("szAppUpdateMessage", "Version 11 brings table booking");
            v.getAsJsonArray("SystemUpdates").add(update);
        });

        Pushes.deliver("update", "4|16", "systemid", "clocks");
        assertTrue(AppHost.waitFor(CommApp::isAppUpdateDialogvisible, 10000));
        Dialog update = CommApp.appUpdateDialog.m_PopUp_Dialog;
        List<String> texts = AppHost.dialogTexts(update);
        // forced: no "Update Later"
        assertEquals("[The Clocks Club requires an update to continue, Version 11 brings table booking, Update]", texts.toString());

        // back, the timer and an alert leave it in front
        update.onBackPressed();
        Pushes.deliver("alert", "Doors open at six", "systemid", "clocks");
        Pushes.tick();
        Pushes.tick();
        assertTrue(update.isShowing());
        // Both nulls show the alert was held back while the dialog is up, neither posted as a
        // notification nor shown in the app.
        assertNull(Pushes.notification("Doors open at six"));
        assertNull(Pushes.showing("Doors open at six"));

        // Update opens the store page of this app
        update.findViewById(R.id.btnUpdate).performClick();
        // The started intent's data must be the Play Store details page built from the running
        // package name, so the check holds for any application id.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                store.getDataString());
    }
}
