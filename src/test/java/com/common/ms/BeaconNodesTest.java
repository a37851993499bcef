/*
 * Feeds the terminal's mobile service a Nodes table of five rows, then checks what the app stores
 * locally and which beacon regions it watches after launch. The rows include a repeated NodeID, an
 * empty Purpose, an empty NodeID and blank flags, so one assertion covers updating, filtering and
 * defaults together. The wait for one ranged region ensures the nodes were loaded before the table
 * is read.
 */
package com.common.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.activities.BackgroundHost;
import com.common.activities.HomeActivity;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Beacon nodes: token, login and the Nodes table of the terminal's mobile service fill the local Nodes table. */
@RunWith(RobolectricTestRunner.class)
public class BeaconNodesTest {

    @Test
    public void serviceNodesAreStoredByNodeIdWithDefaultsAndWithoutIncompleteRows() {
        // Every row shares this UUID and Major 40, so rows differ only in ID, NodeID, Purpose,
        // name, Minor and flags.
        String uuid = "\"UUID\":\"0B5A0B9C-1F2E-4D3C-9A8B-7C6D5E4F3A2B\",\"Major\":\"40\"";
        BackgroundHost.beaconDevice();
        BackgroundHost.mobileService("["
                + "{\"ID\":\"1\",\"NodeID\":\"31\",\"Purpose\":\"LOCATION\",\"NodeName\":\"Old foyer\"," + uuid + ",\"Minor\":\"1\"},"
                + "{\"ID\":\"2\",\"NodeID\":\"32\",\"Purpose\":\" SWIPE \",\"NodeName\":\"Door\"," + uuid + ",\"Minor\":\"2\",\"AccessLogFlag\":\" \"},"
                + "{\"ID\":\"3\",\"NodeID\":\"33\",\"Purpose\":\"\",\"NodeName\":\"No purpose\"," + uuid + ",\"Minor\":\"3\"},"
                + "{\"ID\":\"4\",\"NodeID\":\"\",\"Purpose\":\"LOCATION\",\"NodeName\":\"No id\"," + uuid + ",\"Minor\":\"4\"},"
                + "{\"ID\":\"5\",\"NodeID\":\"31\",\"Purpose\":\"LOCATION\",\"NodeName\":\"Foyer\"," + uuid + ",\"Minor\":\"5\",\"ShowClaimButton\":\"0\"}]");
        AppHost.launch();
        AppHost.followUntil(HomeActivity.class, 60000);
        // Exactly one ranged region means the nodes have been turned into regions, so the local
        // table is filled.
        assertTrue(AppHost.waitFor(() -> CommApp.beaconManager != null && CommApp.beaconManager.getRangedRegions().size() == 1, 10000));
        // a node that comes again under the same NodeID updates its row; incomplete rows are left out;
        // blank flags get their defaults (no access log, claim button shown)
        assertEquals(Arrays.asList(
                "ID=5, NodeID=31, Purpose=LOCATION, NodeName=Foyer, Minor=5, AccessLogFlag=0, ShowClaimButton=0",
                "ID=2, NodeID=32, Purpose=SWIPE, NodeName=Door, Minor=2, AccessLogFlag=0, ShowClaimButton=1"),
                BackgroundHost.rows("select ID, NodeID, Purpose, NodeName, Minor, AccessLogFlag, ShowClaimButton from Nodes order by NodeID"));
        // The monitored region has Minor 5, the LOCATION row that replaced ID 1 under NodeID 31.
        // The ranged region has Minor 2, the SWIPE door.
        assertTrue(CommApp.beaconManager.getMonitoredRegions().toString().contains("id2: 40 id3: 5"));
        assertTrue(CommApp.beaconManager.getRangedRegions().toString().contains("id2: 40 id3: 2"));
    }
}
