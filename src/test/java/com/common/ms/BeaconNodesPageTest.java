/*
 * Starts the app with a beacon device and a mobile service that answers with 60 LOCATION nodes,
 * then waits for the Nodes table to hold all of them. A query without $top gets 50 rows from the
 * service, so 60 stored rows mean the app asked for more than the default page.
 */
package com.common.ms;

import static org.junit.Assert.assertTrue;

import com.common.activities.BackgroundHost;
import com.common.activities.HomeActivity;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More beacon nodes than the mobile service's default page (50): every one reaches the local Nodes table. */
@RunWith(RobolectricTestRunner.class)
public class BeaconNodesPageTest {

    @Test
    public void nodesBeyondTheServicesDefaultPageAreStored() {
        StringBuilder nodes = new StringBuilder("[");
        // All 60 nodes share one UUID and major 40. ID, NodeID (101 to 160) and minor differ per
        // node.
        for (int i = 1; i <= 60; i++)
            nodes.append(i > 1 ? "," : "").append("{\"ID\":\"" + i + "\",\"NodeID\":\"" + (100 + i) + "\",\"Purpose\":\"LOCATION\","
                    + "\"NodeName\":\"Node " + i + "\",\"UUID\":\"0B5A0B9C-1F2E-4D3C-9A8B-7C6D5E4F3A2B\",\"Major\":\"40\",\"Minor\":\"" + i + "\"}");
        BackgroundHost.beaconDevice();
        BackgroundHost.mobileService(nodes.append("]").toString());
        AppHost.launch();
        AppHost.followUntil(HomeActivity.class, 60000);
        // The count is polled for up to 10 s after home opens, as the nodes arrive later. A count
        // stuck at 50 would mean only the default page was read.
        assertTrue(AppHost.waitFor(() -> BackgroundHost.rows("select NodeID from Nodes").size() == 60, 10000));
    }
}
