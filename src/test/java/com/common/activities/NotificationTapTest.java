/*
 * Starts NotificationtrampolineActivity twice while no other screen of the app exists. The first
 * start uses a tap intent carrying push extras; the application's shadow then yields the launcher
 * intent it started, whose extras are checked. The second start posts a real notification with id
 * 4, stores that id under notificationID and sends the cancel action. Pushes.notification, looked
 * up by text, must then find nothing.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.velverio.patron.CommApp;
import net.velverio.patron.clocks.Pushes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification's tap and cancel while no screen of the app is alive: the trampoline starts the
 * app from its launcher with the push, and its cancel action takes the stored notification away.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    @Test
    public void withNoHomeTheTapStartsTheLauncherWithThePushAndCancelRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The extras a tapped push notification would carry.
        Intent tap = new Intent(app, NotificationtrampolineActivity.class).putExtra("is-push-received", true)
                .putExtra("push-update-message", "Your comp is ready").putExtra("push-comp-url", "TX55")
                .putExtra("notification_push_ID", "4");
        Robolectric.buildActivity(NotificationtrampolineActivity.class, tap).setup();
        // Taken from the application's shadow, which records the activities started through it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.common.activity.SplashActivity", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals("Your comp is ready", started.getStringExtra("push-update-message"));
        assertEquals("TX55", started.getStringExtra("push-comp-url"));

        // the notification whose id is stored goes with the cancel action
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        // A small icon is set because Android refuses to post a notification without one.
        nm.notify(4, new androidx.core.app.NotificationCompat.Builder(app, "x").setContentText("Your comp is ready")
                .setSmallIcon(velverio.patron.common.R.drawable.app_icon).build());
        ((CommApp) app).saveToPref("notificationID", "4");
        // The package name plus .CANCEL_NOTIFICATION is the action; the explicit class sends the
        // intent to the trampoline.
        Intent cancel = new Intent(app.getPackageName() + ".CANCEL_NOTIFICATION").setClass(app, NotificationtrampolineActivity.class)
                .putExtra("CancelNotification", "1");
        Robolectric.buildActivity(NotificationtrampolineActivity.class, cancel).setup();
        assertNull(Pushes.notification("Your comp is ready"));
    }
}
