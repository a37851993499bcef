/*
 * Uses system id "twinstars", which gives a wheel-menu venue, and adds an entry with action
 * PROMOTION to the items under "85", then launches to home. A left-strip entry opens a web page
 * carrying its title and ad id, and a right-strip entry opens list 34. Each footer tab starts its
 * screen, read back through nextStarted. The wheel shows one slice per venue, and a touched slice
 * loads that venue's contact page into home's web view until back is pressed. Finally, inbox
 * messages inserted into the database appear in the inbox dialog, except the expired one.
 */
package com.common.activities;

import static com.common.activities.JobSteps.follow;
import static com.common.activities.JobSteps.later;
import static com.common.activities.JobSteps.nextStarted;
import static com.common.activities.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import com.google.gson.JsonObject;
import com.velverio.api.InboxData;
import com.velverio.database.NotificationInbox;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** Home: a strip entry opens its item or its list, the footer tabs, the venue wheel, the inbox. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void stripsTabsWheelAndInboxOpenTheirScreens() {
        // a wheel-menu venue (its system id decides), and a What's On entry that names the offers list
        AppHost.venueData(v -> {
            v.getAsJsonObject("System").addProperty("SystemID", "twinstars");
            JsonObject entry = new JsonObject();
            entry.addProperty("szTransactionID", "3009");
            entry.addProperty("szText", "All Our Offers");
            entry.addProperty("szActionDescription", "PROMOTION");
            // The entry is appended to the "85" array, the list that the activities footer tab
            // opens.
            v.getAsJsonObject("Items").getAsJsonArray("85").add(entry);
        });
        AppHost.launch();
        HomeActivity home = follow(HomeActivity.class);

        // strip entries: an item opens its page, an entry naming a list opens that list
        home.leftStrip.getChildAt(0).performClick();
        // nextStarted returns the intent that the click just started.
        Intent item = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("Trivia Night", item.getStringExtra("title-via-intent"));
        assertEquals("2001", item.getStringExtra("ad_id"));
        later(1000);
        home.rightStrip.getChildAt(2).performClick();
        Intent list = nextStarted();
        assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(34, list.getIntExtra("item-id", 0));

        // footer tabs
        int[][] tabs = { { R.id.btn_footer_events, 51 }, { R.id.btn_footer_activities, 85 }, { R.id.btn_footer_more, 87 },
                { R.id.btn_footer_info, 96 } };
        for (int[] tab : tabs) {
            later(1000);
            tap(home.findViewById(tab[0]));
            assertEquals(tab[1], nextStarted().getIntExtra("item-id", 0));
        }
        later(1000);
        tap(home.findViewById(R.id.btn_footer_contact));
        // The contact tab is recognised by its isContactUsFromDAF extra rather than by an item id.
        assertTrue(nextStarted().getBooleanExtra("isContactUsFromDAF", false));
        later(1000);
        tap(home.findViewById(R.id.btn_footer_profile));
        assertEquals(MemberRegistration.class.getName(), nextStarted().getComponent().getClassName());

        // the wheel: one slice a venue; a slice opens its page in place of the home content
        later(1000);
        assertEquals("Our Venues", home.floatButtonText.getText().toString());
        tap(home.floatButtonLay);
        assertTrue(home.wheelMenuLay.isShown());
        List<String> venues = new ArrayList<>();
        for (int i = 0; i < home.wheelArcs.size(); i++)
            venues.add(home.wheelArcs.get(i).wheelMenuData.Title);
        assertEquals(Arrays.asList("The Clocks Club", "Clocks Bistro", "Clocks Sports Bar"), venues);
        // r is half the wheel's size, so the wheel's centre sits at (r, r).
        float r = home.wheelSize / 2;
        // A lone ACTION_UP at (r, 1.5r) lands straight below the centre, halfway to the edge; with
        // a wheel size of 400 that is (200, 300).
        home.wheelMenuLay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r, r + r / 2, 0));
        assertTrue(AppHost.waitFor(() -> home.llWebView.isShown(), 10000));
        assertFalse(home.homeScreen.isShown());
        // The loaded page ends with CONTACTS/ followed by the chosen venue's system id.
        assertTrue(shadowOf(home.homeWebView).getLastLoadedUrl(), shadowOf(home.homeWebView).getLastLoadedUrl().endsWith("CONTACTS/clocksbistro.html"));
        home.onBackPressed();
        assertTrue(home.homeScreen.isShown());
        // The button label now takes the title of the venue chosen on the wheel.
        assertEquals("Clocks Bistro", home.floatButtonText.getText().toString());

        // the inbox: the messages kept, an expired one dropped
        NotificationInbox.InsertNotificationInboxTableRecords(new ArrayList<>(Arrays.asList(
                message("71", "Trivia tonight", "2099-01-01"), message("72", "Bistro closed Monday", "2099-01-01"),
                message("73", "Last month's raffle", "2020-01-01"))));
        later(1000);
        tap(home.findViewById(R.id.imgInbox));
        // All of the dialog's texts are joined into one string, so each check is a substring
        // search.
        String inbox = AppHost.dialogTexts(JobSteps.dialog()).toString();
        assertTrue(inbox, inbox.contains("Trivia tonight") && inbox.contains("Bistro closed Monday"));
        assertFalse(inbox, inbox.contains("raffle"));
    }

    /**
     * Only the id, title and expiry vary; the description, message time and status are the same
     * for every message.
     */
    private static InboxData message(String id, String title, String expiry) {
        InboxData m = new InboxData();
        m.ID = id;
        m.Title = title;
        m.Description = "From the club";
        m.MsgDT = "2024-01-01 10:00:00";
        m.ExpiryDt = expiry;
        m.Status = "N";
        return m;
    }
}
