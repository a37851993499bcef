package com.velverio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.common.activities.BackgroundHost;
import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Access log: what the screens and beacons write (DatabaseHelper.logDetails) and the upload reads back (getAllLog). */
@RunWith(RobolectricTestRunner.class)
public class AccessLogTest {

    /** The rows as the upload takes them: the first one, then it is deleted as sent. */
    static List<HashMap<String, String>> upload(DatabaseHelper log) {
        List<HashMap<String, String>> sent = new ArrayList<HashMap<String, String>>();
        for (List<HashMap<String, String>> next; !(next = log.getAllLog()).isEmpty(); ) {
            sent.add(next.get(0));
            log.deleteSentItem(next.get(0).get("TranasactionDateTime"));
        }
        return sent;
    }

    @Test
    public void viewsOfLoggedItemsBalanceChecksAndNodeEventsAreWrittenWithTheirFields() {
        // the venue's master entries say which item views are logged: events are not
        AppHost.venueData(v -> {
            for (com.google.gson.JsonElement e : v.getAsJsonObject("Items").getAsJsonArray("97"))
                if (((JsonObject) e).get("szDescription").getAsString().equals("EVENT"))
                    ((JsonObject) e).addProperty("szAccesslogFlag", "0");
        });
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        DatabaseHelper log = new DatabaseHelper(home);

        assertTrue(log.logDetails("PROMOTION", "1001", "", true));
        List<HashMap<String, String>> sent = upload(log);
        assertEquals(1, sent.size());
        HashMap<String, String> view = sent.get(0);
        assertEquals("RXMEMBER|0|1001|PROMOTION|0.0|0.0|10.1.8.C12.35J9.9|", String.join("|", view.get("DeviceType"),
                view.get("AccountID"), view.get("AdvertisismentID"), view.get("ViewSource"), view.get("GeoLatitude"),
                view.get("GeoLongitude"), view.get("AppVersion"), view.get("NodeID")));
        assertTrue(view.get("TranasactionDateTime"), view.get("TranasactionDateTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(view.get("DeviceID").length() > 0);

        // a view whose master entry is not logged, or that has none, leaves no row
        assertTrue(log.logDetails("EVENT", "2001", "", true));
        assertTrue(log.logDetails("GIFTSHOP", "G1", "", true));
        assertEquals(0, upload(log).size());

        // a member's balance check and a node event carry the member's account
        BackgroundHost.connectMember((BaseActivity) home, "CLK4821");
        log.logDetails("BALANCECHECK", "", "", false);
        log.logDetails("NODE-IN", "1003", "N-12", false);
        List<String> rows = BackgroundHost.rows("select ViewSource, AccountID, AdvertisismentID, NodeID from AccessLog");
        assertEquals(java.util.Arrays.asList("ViewSource=BALANCECHECK, AccountID=A100245, AdvertisismentID=, NodeID=",
                "ViewSource=NODE-IN, AccountID=A100245, AdvertisismentID=1003, NodeID=N-12"), rows);
    }
}
