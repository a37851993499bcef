/*
 * Sets up a beacon-capable device and a mobile service that returns three nodes: two with purpose
 * LOCATION and one with purpose SWIPE. It checks that the beacon manager monitors the location
 * regions and ranges the swipe one. Enter, exit and range callbacks are fed straight to the
 * registered notifiers, and the test checks access log rows, the uploaded JSON file, pop-up texts
 * and the beacon icon. Behind other apps with a member connected, entering the second location
 * node must queue a PERFORMACTION row and post one notification. Finally, Bluetooth off must null
 * the manager, and location turned on with permissions granted must rebuild it with one monitoring
 * notifier.
 */
package com.velverio.patron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import com.common.activities.BackgroundHost;
import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.velverio.start.AppHost;
import java.util.Arrays;
import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import velverio.patron.common.R;

/** Beacons: regions from the Nodes table, enter and exit in front and behind, Bluetooth and location switches. */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

    /**
     * All nodes share this UUID and major 7, so only the minor tells their regions apart.
     */
    static final String UUID = "2F234454-CF6D-4A0F-ADF2-F4911BA9FFA6";

    /**
     * Builds one node as JSON text. NodeID is 4 followed by the id, so id 11 gives NodeID 411, and
     * the query string repeats the transaction id given as ItemTransactionID.
     */
    static String node(String id, String purpose, String minor, String name, String txid, String showClaim) {
        return "{\"ID\":\"" + id + "\",\"NodeID\":\"4" + id + "\",\"Purpose\":\"" + purpose + "\",\"UUID\":\"" + UUID
                + "\",\"Major\":\"7\",\"Minor\":\"" + minor + "\",\"NodeName\":\"" + name + "\",\"NodeDescription\":\"" + name
                + " beacon\",\"Proximity\":\"IMMEDIATE\",\"MinimumRSSI\":\"-30\",\"MaximumRSSI\":\"-60\",\"CompType\":\"PROMOTION\","
                + "\"ItemTransactionID\":\"" + txid + "\",\"AndroidQueryString\":\"TXID=" + txid + "&ITEMTYPE=PROMOTION\","
                + "\"ShowClaimButton\":\"" + showClaim + "\",\"AccessLogFlag\":\"1\"}";
    }

    /**
     * The unique id is r plus the minor. The toString comparisons below expect the manager's
     * regions to print the same way.
     */
    static Region region(String minor) {
        return new Region("r" + minor, Identifier.parse(UUID), Identifier.parse("7"), Identifier.parse(minor));
    }

    /**
     * Calls every registered monitoring notifier directly with the region, without any scan, then
     * idles so the posted work runs.
     */
    static void enter(String minor) {
        for (MonitorNotifier n : CommApp.beaconManager.getMonitoringNotifiers())
            n.didEnterRegion(region(minor));
        AppHost.idle();
    }

    @Test
    public void regionsFromNodesEnterLogsAndPopsUpExitLogsBehindItClaimsAndNotifies() throws Exception {
        BackgroundHost.beaconDevice();
        BackgroundHost.mobileService("[" + node("11", "LOCATION", "1", "Lounge", "1001", "1") + ","
                + node("12", "LOCATION", "2", "Terrace", "1003", "0") + "," + node("13", "SWIPE", "3", "Door", "1004", "1") + "]");
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        CommApp app = (CommApp) home.getApplication();
        // The two LOCATION nodes become monitored regions, while the SWIPE node is ranged instead,
        // as the next line checks.
        assertTrue(AppHost.waitFor(() -> CommApp.beaconManager != null && CommApp.beaconManager.getMonitoredRegions().size() == 2, 10000));
        assertEquals("[" + region("3") + "]", CommApp.beaconManager.getRangedRegions().toString());
        assertTrue(CommApp.beaconManager.getMonitoredRegions().toString().contains(region("1").toString()));
        assertTrue(CommApp.beaconManager.getMonitoredRegions().toString().contains(region("2").toString()));

        // in front: NODE-IN with the node's item, its pop-up on the next ticks, the beacon icon
        enter("1");
        // AccountID is 0 because no member is connected yet, and NodeID 411 is node 11's derived
        // id.
        assertEquals(Arrays.asList("ViewSource=NODE-IN, AdvertisismentID=1001, NodeID=411, AccountID=0"),
                BackgroundHost.rows("select ViewSource, AdvertisismentID, NodeID, AccountID from AccessLog"));
        BackgroundHost.tick();
        BackgroundHost.tick();
        // After two ticks the upload is expected as a JSON file under the app's files directory,
        // polled for up to five seconds.
        java.nio.file.Path sent = app.getFilesDir().toPath().resolve("mobsvc/tables/AccessLog.json");
        assertTrue(AppHost.waitFor(() -> java.nio.file.Files.exists(sent), 5000));
        String stored = new String(java.nio.file.Files.readAllBytes(sent), "UTF-8");
        assertTrue(stored, stored.contains("\"ViewSource\":\"NODE-IN\"") && stored.contains("\"NodeID\":411"));
        assertTrue(BackgroundHost.dialogTexts().toString(), BackgroundHost.dialogTexts().containsAll(Arrays.asList("Lounge", "Lounge beacon", "Claim")));
        android.widget.ImageView icon = home.findViewById(R.id.imgBeacon);
        // getCreatedFromResId shows which drawable the icon was set from: beacon_detected while
        // inside the region, img_info after the exit.
        assertEquals(R.drawable.beacon_detected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        for (MonitorNotifier n : CommApp.beaconManager.getMonitoringNotifiers())
            n.didExitRegion(region("1"));
        AppHost.idle();
        assertEquals(Arrays.asList("ViewSource=NODE-OUT, NodeID=411"), BackgroundHost.rows("select ViewSource, NodeID from AccessLog where ViewSource = 'NODE-OUT'"));
        assertEquals(R.drawable.img_info, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // a swipe node ranged close by queues its pop-up
        Beacon door = new Beacon.Builder().setId1(UUID).setId2("7").setId3("3").setRssi(-45).build();
        for (RangeNotifier n : CommApp.beaconManager.getRangingNotifiers())
            n.didRangeBeaconsInRegion(Arrays.asList(door), region("3"));
        AppHost.idle();
        assertEquals(1, BackgroundHost.rows("select * from UIMsgStack where PopupSource = 'SWIPE' and NodeID = '413'").size());

        // behind other apps, a registered member: the claimable node claims by itself and notifies
        BackgroundHost.connectMember((BaseActivity) home, "CLK7305");
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        // Pausing home and trimming memory puts the app behind other apps before the enter event.
        app.onTrimMemory(20);
        enter("2");
        // The wait's result is ignored, so the UIMsgStack query below is what fails if processing
        // never ends.
        AppHost.waitFor(() -> !CommApp.isProcessing, 5000);
        assertEquals(Arrays.asList("PerformActionMessage=You are in the draw. Good luck!"),
                BackgroundHost.rows("select PerformActionMessage from UIMsgStack where PopupSource = 'PERFORMACTION' and NodeID = '412'"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1, 5000));
        // Reads the intent saved in the notification's PendingIntent to inspect the extra a tap
        // would deliver.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The extra must contain the entered node's NodeID 412 between tildes, followed by ~0~1.
        assertTrue(tap.getStringExtra("beacon_ln_string"), tap.getStringExtra("beacon_ln_string").contains("~412~0~1"));

        // Bluetooth off stops the scanning; location switched on with everything granted starts it again
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        AppHost.idle();
        assertNull(CommApp.beaconManager);
        // Permissions, Bluetooth and the GPS provider are all set before the providers-changed
        // broadcast, so that broadcast alone triggers the restart.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertTrue(AppHost.waitFor(() -> CommApp.beaconManager != null && CommApp.beaconManager.getMonitoredRegions().size() == 2, 5000));
        // Exactly one monitoring notifier shows the restart did not add a second one beside an
        // earlier one.
        assertEquals(1, CommApp.beaconManager.getMonitoringNotifiers().size());
    }
}
