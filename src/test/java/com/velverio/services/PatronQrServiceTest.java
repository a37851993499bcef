/*
 * Runs the app from its launcher to the home screen, connects a member and launches again under a
 * faked SDK level below 23, which makes the app start PatronQr_UI_Service. It then builds that
 * service from the captured intent and drives its static overlayed button with synthetic touches
 * to check that a drag moves it and a tap opens the member page. Last, it builds
 * OnClearFromRecentService from the intent the first launch sent and calls onTaskRemoved on it,
 * which clears the shared CommApp.isAppBackground flag. The steps depend on the queues of started
 * services and activities being drained at the right points.
 */
package com.velverio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.common.activities.BackgroundHost;
import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.common.activities.MembershipDetails;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The floating QR button of PATRONQR over the screens, and the service that hears the task leave the recent apps. */
@RunWith(RobolectricTestRunner.class)
public class PatronQrServiceTest {

    /**
     * Drains the application's queue of started services into a map keyed by class name. If one
     * class was started twice, only its last intent is kept. Each call also empties the queue, so
     * later calls see only services started after it.
     */
    static Map<String, Intent> startedServices(Application app) {
        Map<String, Intent> started = new HashMap<String, Intent>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            started.put(i.getComponent().getClassName(), i);
        return started;
    }

    /**
     * Sends a single MotionEvent straight to the service's touch listener, with the static button
     * as the view. The event's down and event times are both 0.
     */
    static void touch(PatronQr_UI_Service service, int action, float x, float y) {
        service.onTouch(PatronQr_UI_Service.overlayedButton, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void featureStartsTheButtonThatDragsAndOpensTheQrTaskRemovalClearsTheBackgroundFlag() throws Exception {
        Activity home = AppHost.launch();
        Application app = home.getApplication();
        // The launcher's intent for the recents service is captured here, before the other drains
        // throw it away. It is used only at the end of the test.
        Intent recents = startedServices(app).get(OnClearFromRecentService.class.getName());
        home = AppHost.followUntil(HomeActivity.class, 60000);
        BackgroundHost.connectMember((BaseActivity) home, "CLK4821");
        // Throws away the services started while connecting, so the lookup after the second launch
        // finds only what that launch started.
        startedServices(app);
        // a registered member opens the app again on a device below Android 6: the button floats over every screen
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            AppHost.launch();
            home = AppHost.followUntil(HomeActivity.class, 60000);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // the screens the connect opened on the way (the interests page) are behind us
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // A null here would mean the second launch did not start the QR service.
        Intent qr = startedServices(app).get(PatronQr_UI_Service.class.getName());
        assertNotNull(qr);
        // Robolectric does not run started services by itself, so the test creates the service
        // from its intent and then idles the looper so the button gets attached.
        PatronQr_UI_Service service = Robolectric.buildService(PatronQr_UI_Service.class, qr).create().get();
        AppHost.idle();
        assertTrue(PatronQr_UI_Service.overlayedButton.isAttachedToWindow());
        assertTrue(PatronQr_UI_Service.overlayedButton.getBackground() instanceof AnimationDrawable);

        // a drag moves it and opens nothing; a tap opens the member's QR (the member page from home)
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) PatronQr_UI_Service.overlayedButton.getLayoutParams();
        // Worked numbers: the touch goes down at (100,100) and moves to (160,190), so the button's
        // layout position must shift by exactly 60 in x and 90 in y from where it started.
        int x = at.x, y = at.y;
        touch(service, MotionEvent.ACTION_DOWN, 100, 100);
        touch(service, MotionEvent.ACTION_MOVE, 160, 190);
        // The release comes 250 ms after the move, at the same point the move ended.
        Thread.sleep(250);
        touch(service, MotionEvent.ACTION_UP, 160, 190);
        at = (WindowManager.LayoutParams) PatronQr_UI_Service.overlayedButton.getLayoutParams();
        assertEquals(x + 60, at.x);
        assertEquals(y + 90, at.y);
        // A drag must start no activity; a null here shows the queue is still empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A down and an up at the same point, with no move in between, count as a tap and start
        // MembershipDetails.
        touch(service, MotionEvent.ACTION_DOWN, 160, 190);
        touch(service, MotionEvent.ACTION_UP, 160, 190);
        assertEquals(MembershipDetails.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the launcher started the recents service; the task swiped away clears the background flag
        assertNotNull(recents);
        OnClearFromRecentService cleaner = Robolectric.buildService(OnClearFromRecentService.class, recents).create().get();
        // START_NOT_STICKY means the system won't recreate the service after killing it.
        assertEquals(Service.START_NOT_STICKY, cleaner.onStartCommand(recents, 0, 1));
        // The flag is set true first, so the assertion below proves that onTaskRemoved itself
        // cleared it.
        CommApp.isAppBackground = true;
        cleaner.onTaskRemoved(recents);
        assertFalse(CommApp.isAppBackground);
    }
}
