/*
 * Runs one home screen through four alert cases, each delivered with Pushes.deliver as key and
 * value pairs. In the foreground, an alert shows as a pop-up until its positive button is pressed.
 * In the background, it becomes a notification, which the app's cancel call removes, and whose tap
 * goes through NotificationtrampolineActivity back to HomeActivity with the alert. When
 * getActivityContext is null, the alert is notified and a row is added to NotificationInbox.
 */
package net.velverio.patron.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import com.common.activities.BackgroundHost;
import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.common.activities.NotificationtrampolineActivity;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An alert push is an in-app alert in the foreground and a notification in the background;
 * tapping the notification brings its alert up on the home screen; cancelling removes it; with no
 * screen alive it is notified and kept in the inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertPushTest {

    @Test
    public void alertsShowInAppInFrontAndAsNotificationsBehind() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);

        // in front: the alert comes up through the pop-up queue, once
        Pushes.foreground(home);
        // "systemid" "clocks" marks the push as one for the venue this app serves.
        Pushes.deliver("alert", "Happy hour starts at five", "systemid", "clocks");
        Dialog alert = Pushes.popupShowing("Happy hour starts at five");
        // Two timer ticks must not close the pop-up; only the button closes it.
        Pushes.tick();
        Pushes.tick();
        assertTrue(alert.isShowing());
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pushes.tick();
        Pushes.tick();
        // After the press and two more ticks, no pop-up with this text is showing, so it came up
        // only once.
        assertEquals(null, Pushes.showing("Happy hour starts at five"));

        // behind: a notification each; the app's cancel intent takes one away
        Pushes.background();
        Pushes.deliver("alert", "Lucky draw at nine", "systemid", "clocks");
        Notification draw = Pushes.notification("Lucky draw at nine");
        // The push ID is read from the extra of the notification's content intent, and the same ID
        // is passed to the cancel call.
        String pushId = shadowOf(draw.contentIntent).getSavedIntent().getStringExtra("notification_push_ID");
        BaseActivity.deleteNotification(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + ".CANCEL_NOTIFICATION", Integer.parseInt(pushId), 0);
        AppHost.idle();
        assertEquals(null, Pushes.notification("Lucky draw at nine"));

        // The "CompRedirect" pair with "TX55" turns the alert into a comp alert, whose positive
        // button reads "View".
        Pushes.deliver("alert", "Your comp is ready", "CompRedirect", "TX55", "systemid", "clocks");
        Notification comp = Pushes.notification("Your comp is ready");
        // the tap: the trampoline brings the home screen back with the push, which shows the comp alert
        Intent tap = shadowOf(comp.contentIntent).getSavedIntent();
        // The tap opens the trampoline, not the home screen directly.
        assertEquals(NotificationtrampolineActivity.class.getName(), tap.getComponent().getClassName());
        AppHost.start(tap);
        // The trampoline goes on to start HomeActivity, which followUntil then builds.
        Activity back = AppHost.followUntil(HomeActivity.class, 10000);
        // The returned home screen is brought to the foreground before the pop-up is expected.
        Pushes.foreground(back);
        Dialog compAlert = Pushes.popupShowing("Your comp is ready");
        assertEquals("View", ((AlertDialog) compAlert).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // no screen alive (the push started the process): notified and kept in the inbox
        Pushes.background();
        // A null screen makes the push act as if it had started the process, with no activity
        // alive.
        BaseActivity.getActivityContext = null;
        Pushes.deliver("alert", "Doors open at six", "systemid", "clocks");
        assertTrue(Pushes.notification("Doors open at six") != null);
        // Exactly one NotificationInbox row with this description shows the alert was stored once.
        assertEquals(1, BackgroundHost.rows("select ID from NotificationInbox where Description = ?", "Doors open at six").size());
    }
}
