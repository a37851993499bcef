/*
 * Runs the system channels of the update key in turn on one launched app, with its home screen in
 * front. Each step relies on state left by the one before: 4|32 sends the token handed over by
 * onNewToken, and the 2|1 step clears the 802 flag that 4|64 set. Checks made right after deliver
 * rely on that work being done once deliver's idle returns; the 803 and 802 checks instead poll
 * for up to 10 s.
 */
package net.velverio.patron.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.common.activities.HomeActivity;
import com.velverio.patron.CommApp;
import com.velverio.patron.SystemInfo;
import com.velverio.start.AppHost;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cache clear (4|8), re-register (4|32, 4|512) and terminal / profile flag (4|64, 4|128) channels. */
@RunWith(RobolectricTestRunner.class)
public class SystemFlagsPushTest {

    @Test
    public void systemUpdateChannelsDoWhatTheyName() throws Exception {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        Pushes.foreground(home);

        File cached = new File(home.getCacheDir(), "menu.pdf");
        // createNewFile returns true only if the file did not exist, so the later exists check
        // proves that 4|8 deleted it rather than that it was never there.
        assertTrue(cached.createNewFile());
        Pushes.deliver("update", "4|8", "systemid", "clocks");
        assertFalse(cached.exists());

        // the messaging library hands a token over; re-register sends it to the venue (803)
        Robolectric.setupService(FcmIntentService.class).onNewToken("token-7f3a");
        Pushes.deliver("update", "4|32", "systemid", "clocks");
        assertTrue(AppHost.waitFor(() -> SystemInfo.getSystemInfo().SuccessFlag803.equals("1"), 10000));
        assertEquals("token-7f3a", SystemInfo.getSystemInfo().DeviceToken);

        // 802 / 713 flags are stored; the next content update runs the terminal setup again, which clears 802
        Pushes.deliver("update", "4|64", "systemid", "clocks");
        Pushes.deliver("update", "4|128", "systemid", "clocks");
        assertEquals("1", SystemInfo.getSystemInfo().su802Flag);
        assertEquals("1", SystemInfo.getSystemInfo().su713Flag);
        Pushes.deliver("update", "2|1", "systemid", "clocks");
        assertTrue(AppHost.waitFor(() -> SystemInfo.getSystemInfo().su802Flag.equals("0"), 10000));

        // the forced re-registration drops the registration and says so
        Pushes.deliver("update", "4|512", "systemid", "clocks");
        assertTrue(Pushes.showing("Your registration has been reset. Please register again to continue.") != null);
        // An empty PushUpdate and a false isUserRegistered show that the registration was dropped,
        // not only announced by the dialog.
        assertEquals("", CommApp.getValueFromPref("PushUpdate"));
        assertFalse(CommApp.isUserRegistered());
    }
}
