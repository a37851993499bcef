/*
 * Sets "Online" to false in the venue data and launches the app. It waits for the dialog the
 * splash shows and checks that its text reports the lost connection and that
 * HomeActivity.getActivityContext stays null.
 */
package com.velverio.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import com.common.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.velverio.patron.CommApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** The start's error path: a failed terminal setup (message 2) shows its text and no home opens. */
@RunWith(RobolectricTestRunner.class)
public class StartFailureTest {

    @Test
    public void aFailedTerminalSetupShowsItsMessageAndEndsTheStart() {
        // The change must come before launch, because the app reads the venue data while it
        // starts.
        AppHost.venueData(v -> v.addProperty("Online", false));
        AppHost.launch();
        // This returns once the intent to the splash has been built. The dialog can come later,
        // when the setup call posts its result.
        AppHost.followUntil(com.common.activities.SplashActivity.class, 20000);
        // The result is not checked here; the dialog is read right after and asserted on.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = AppHost.dialogTexts(dialog).toString();
        assertTrue(shown, shown.contains("A network connection cannot be established"));
        // The static field is null because no HomeActivity in this run assigned it.
        assertNull(HomeActivity.getActivityContext);
    }
}
