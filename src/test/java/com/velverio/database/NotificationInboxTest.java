/*
 * Sets up a venue whose home screen shows the inbox icon and checks the empty inbox first. It then
 * stores one pushed alert and one venue record whose expiry has passed. After a push tick, tapping
 * the icon must list only the alert, leave one stored row marked R with source PUSH, and drop the
 * expired one. A record expiring at the end of today is then shown.
 */
package com.velverio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import com.common.activities.HomeActivity;
import com.velverio.api.InboxData;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import net.velverio.patron.clocks.Pushes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** Alert pushes land in the notification inbox; the home inbox icon shows them, marks them read, drops expired ones. */
@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {

    /**
     * Dispatches only an ACTION_DOWN to the icon, idles, and returns the texts of the newest
     * dialog as one string for the contains checks.
     */
    static String tapInbox(Activity home) {
        home.findViewById(R.id.imgInbox).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppHost.idle();
        return AppHost.dialogTexts(ShadowDialog.getLatestDialog()).toString();
    }

    @Test
    public void theHomeInboxShowsStoredMessagesAndMarksThemRead() {
        // a venue whose app has the inbox at home
        AppHost.venueData(v -> v.getAsJsonObject("System").addProperty("SystemID", "twinstars"));
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        Pushes.foreground(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgInbox).getVisibility());
        String empty = tapInbox(home);
        assertTrue(empty, empty.contains("No notifications."));
        // Dismissing the empty-inbox dialog means the next tapInbox reads the dialog opened by
        // that tap.
        ShadowDialog.getLatestDialog().dismiss();

        Pushes.deliver("alert", "Members' night on Friday");
        InboxData expired = new InboxData();
        expired.ID = "B-17";
        expired.Title = "Spring raffle";
        expired.Description = "Tickets close today";
        // An expiry in the past makes this record the one the inbox drops.
        expired.ExpiryDt = "2020-03-31 23:59:00";
        expired.Status = "N";
        ArrayList<InboxData> fromVenue = new ArrayList<>();
        fromVenue.add(expired);
        NotificationInbox.InsertNotificationInboxTableRecords(fromVenue);
        // Both records are stored before the inbox is opened; the drop happens only later.
        assertEquals(2, NotificationInbox.GetNotificationInbox().size());

        Pushes.tick();
        String shown = tapInbox(home);
        assertTrue(shown, shown.contains("Members' night on Friday"));
        assertFalse(shown, shown.contains("Spring raffle"));
        // One row remains and its Status has gone from N to R, so opening the inbox both removes
        // expired rows and marks the rest read.
        ArrayList<InboxData> stored = NotificationInbox.GetNotificationInbox();
        assertEquals(1, stored.size());
        assertEquals("R", stored.get(0).Status);
        assertEquals("PUSH", stored.get(0).SrcChannel);

        // a message that expires later today is still shown
        ShadowDialog.getLatestDialog().dismiss();
        InboxData tonight = new InboxData();
        tonight.ID = "B-18";
        tonight.Title = "Last orders";
        tonight.Description = "Kitchen open until ten tonight";
        // Today's date with 23:59:59 keeps the expiry after any time during the day the test runs,
        // so the row still counts as current.
        tonight.ExpiryDt = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 23:59:59";
        tonight.Status = "N";
        ArrayList<InboxData> today = new ArrayList<>();
        today.add(tonight);
        NotificationInbox.InsertNotificationInboxTableRecords(today);
        Pushes.tick();
        shown = tapInbox(home);
        assertTrue(shown, shown.contains("Kitchen open until ten tonight"));
    }
}
