/*
 * Shows that update push "4|4" sets the SelfKillFlag preference to "1" and shows
 * CommApp.selfKillDialog. While it shows, back, an alert push and a fresh launch all leave the
 * same dialog in front. Update "4|256" sets the flag back to "0" and closes the dialog.
 */
package net.velverio.patron.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.common.activities.HomeActivity;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app lock (4|4) holds until the unlock (4|256); nothing gets past it meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class AppLockPushTest {

    @Test
    public void theLockHoldsUntilTheUnlock() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        Pushes.foreground(home);

        // The flag is written as the push is handled, before the dialog shows.
        Pushes.deliver("update", "4|4", "systemid", "clocks");
        assertEquals("1", CommApp.getValueFromPref("SelfKillFlag"));
        // At most four ticks are run, stopping as soon as the dialog is visible.
        for (int i = 0; i < 4 && !CommApp.isSelfKillDialogvisible(); i++)
            Pushes.tick();
        assertTrue(CommApp.isSelfKillDialogvisible());
        Dialog lock = CommApp.selfKillDialog;
        // The texts are saved so the dialog after a fresh launch can be compared with this one.
        String lockText = AppHost.dialogTexts(lock).toString();

        // neither back, nor an alert, nor the pop-up queue, nor a fresh start gets past it
        lock.onBackPressed();
        // An alert that arrives during the lock must be neither notified nor shown as a pop-up.
        Pushes.deliver("alert", "Doors open at six", "systemid", "clocks");
        Pushes.tick();
        Pushes.tick();
        assertTrue(lock.isShowing());
        assertNull(Pushes.notification("Doors open at six"));
        assertNull(Pushes.showing("Doors open at six"));
        // A fresh launch shows the dialog again with the same text.
        AppHost.launch();
        AppHost.idle();
        assertTrue(CommApp.isSelfKillDialogvisible());
        assertEquals(lockText, AppHost.dialogTexts(CommApp.selfKillDialog).toString());

        // the unlock takes the lock away
        Pushes.deliver("update", "4|256", "systemid", "clocks");
        // The unlock takes effect at once, with no ticks needed.
        assertEquals("0", CommApp.getValueFromPref("SelfKillFlag"));
        assertFalse(CommApp.isSelfKillDialogvisible());
    }
}
