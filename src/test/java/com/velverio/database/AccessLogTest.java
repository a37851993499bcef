package com.velverio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.common.activities.BackgroundHost;
import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.product.util.SystemEvents;
import com.sun.net.httpserver.HttpServer;
import com.velverio.start.AppHost;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Access log: what the screens and beacons write (DatabaseHelper.logDetails) and the upload reads back (getAllLog);
 * the monitoring timer sends it and the system events to the mobile service.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessLogTest {

    /** The rows as the upload takes them: the first one, then it is deleted as sent. */
    static List<HashMap<String, String>> upload(DatabaseHelper log) {
        // Each pass takes only the first row of a fresh getAllLog result and deletes it by its
        // TranasactionDateTime. The loop ends when the list comes back empty. It relies on
        // deleteSentItem removing that row; otherwise the same row would be taken again without
        // end.
        List<HashMap<String, String>> sent = new ArrayList<HashMap<String, String>>();
        for (List<HashMap<String, String>> next; !(next = log.getAllLog()).isEmpty(); ) {
            sent.add(next.get(0));
            log.deleteSentItem(next.get(0).get("TranasactionDateTime"));
        }
        return sent;
    }

    @Test
    public void viewsOfLoggedItemsBalanceChecksAndNodeEventsAreWrittenWithTheirFields() throws Exception {
        // the venue's mobile service on loopback: it takes the inserts and first fails them
        List<String> inserts = new java.util.concurrent.CopyOnWriteArrayList<String>();
        // A one-element array lets the handler lambda read a status the test changes later. It
        // starts at 500 so the first uploads fail.
        int[] status = {500};
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the venue URL.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/tables/", x -> {
            inserts.add(x.getRequestURI() + " " + new String(x.getRequestBody().readAllBytes(), "UTF-8"));
            // A length of -1 sends no response body. close ends the exchange so the client's
            // request completes.
            x.sendResponseHeaders(status[0], -1);
            x.close();
        });
        service.start();
        // the venue's master entries say which item views are logged: events are not
        AppHost.venueData(v -> {
            // Type 97 entries whose szDescription is EVENT get szAccesslogFlag 0, which is why the
            // EVENT view below writes no row.
            for (com.google.gson.JsonElement e : v.getAsJsonObject("Items").getAsJsonArray("97"))
                if (((JsonObject) e).get("szDescription").getAsString().equals("EVENT"))
                    ((JsonObject) e).addProperty("szAccesslogFlag", "0");
            v.getAsJsonObject("System").addProperty("MobSvcURL", "http://127.0.0.1:" + service.getAddress().getPort());
        });
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        DatabaseHelper log = new DatabaseHelper(home);

        // logDetails returns true even for views that end up unlogged, as the next section shows,
        // so the upload is what proves a row exists.
        assertTrue(log.logDetails("PROMOTION", "1001", "", true));
        List<HashMap<String, String>> sent = upload(log);
        assertEquals(1, sent.size());
        HashMap<String, String> view = sent.get(0);
        // Joins the uploaded fields with pipes to compare them in one string. The trailing pipe
        // comes from an empty NodeID, and AccountID is 0 because no member is connected yet.
        assertEquals("RXMEMBER|0|1001|PROMOTION|0.0|0.0|10.1.8.C12.35J9.9|", String.join("|", view.get("DeviceType"),
                view.get("AccountID"), view.get("AdvertisismentID"), view.get("ViewSource"), view.get("GeoLatitude"),
                view.get("GeoLongitude"), view.get("AppVersion"), view.get("NodeID")));
        // The timestamp must be in yyyy-MM-dd HH:mm:ss form, the same value upload deletes by.
        assertTrue(view.get("TranasactionDateTime"), view.get("TranasactionDateTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(view.get("DeviceID").length() > 0);

        // a view whose master entry is not logged, or that has none, leaves no row
        assertTrue(log.logDetails("EVENT", "2001", "", true));
        assertTrue(log.logDetails("GIFTSHOP", "G1", "", true));
        // EVENT is flagged off and GIFTSHOP has no entry in the venue data, so the drain finds
        // nothing.
        assertEquals(0, upload(log).size());

        // the monitoring timer sends the oldest row of each table: a failed insert keeps it, a stored one leaves here
        log.logDetails("PROMOTION", "1002", "", true);
        SystemEvents.systemEventsLogDetails("160", "100", "No network", home);
        // Reads the pending row's time before the tick so it can be found in the posted body
        // later.
        String time = log.getAllLog().get(0).get("TranasactionDateTime");
        BackgroundHost.tick();
        // Two inserts, one per table, arrive while the server answers 500.
        assertTrue(AppHost.waitFor(() -> inserts.size() == 2, 10000));
        BackgroundHost.tick();
        // After the failed inserts, each table still holds its row.
        assertEquals(1, BackgroundHost.rows("select * from AccessLog").size());
        assertEquals(1, BackgroundHost.rows("select * from SystemEvents").size());
        // Switching to 201 lets the next inserts succeed. The wait then expects both tables to be
        // empty, using a single union query.
        status[0] = 201;
        BackgroundHost.tick();
        assertTrue(AppHost.waitFor(() -> BackgroundHost.rows("select TranasactionDateTime from AccessLog union all select EventDateTime from SystemEvents").isEmpty(), 10000));
        // Inserts at indexes 2 and 3 are the successful retries, since the first two were the
        // failed attempts.
        String stored = String.join("\n", inserts.subList(2, 4));
        assertTrue(stored, stored.contains("/tables/AccessLog {") && stored.contains("\"ViewSource\":\"PROMOTION\",\"Lat\":\"0.0\",\"Lon\":\"0.0\",\"TranasactionDateTime\":\"" + time));
        assertTrue(stored, stored.contains("/tables/SystemEvents {") && stored.contains("\"SystemEvent\":\"ONLINEATTENDANCE\",\"EventStatus\":\"NEW\""));

        // a member's balance check, node event and system event carry the member's account, and reach the service with it
        BackgroundHost.connectMember((BaseActivity) home, "CLK4821");
        log.logDetails("BALANCECHECK", "", "", false);
        log.logDetails("NODE-IN", "1003", "12", false);
        // Both rows carry the connected member's account id. BALANCECHECK has no item or node,
        // while NODE-IN keeps the item and node passed in.
        List<String> rows = BackgroundHost.rows("select ViewSource, AccountID, AdvertisismentID, NodeID from AccessLog");
        assertEquals(java.util.Arrays.asList("ViewSource=BALANCECHECK, AccountID=100245, AdvertisismentID=, NodeID=",
                "ViewSource=NODE-IN, AccountID=100245, AdvertisismentID=1003, NodeID=12"), rows);
        SystemEvents.systemEventsLogDetails("160", "100", "No network", home);
        // Clearing the recorded inserts makes the count of two below cover only this section's
        // uploads.
        inserts.clear();
        BackgroundHost.tick();
        BackgroundHost.tick();
        assertTrue(AppHost.waitFor(() -> inserts.size() == 2, 10000));
        String member = String.join("\n", inserts);
        // The pattern requires AccountID as a bare number right after a brace or comma and before
        // a comma or closing brace, on the same line as that table's URI.
        for (String table : new String[] {"AccessLog", "SystemEvents"})
            assertTrue(member, member.matches("(?s).*/tables/" + table + " \\{[^\n]*[,{]\"AccountID\":100245[,}].*"));
    }
}
