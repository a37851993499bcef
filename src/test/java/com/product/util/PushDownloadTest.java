/*
 * Adds a fifth promotion to the venue data, then sends a content-update push through the messaging
 * service while home is paused. Each push must be stored in SystemInfo.PushUpdate. On resume, a
 * timer tick must fetch the new item list, clear PushUpdate and keep the current system id and
 * selected item type. A second push with a different update value needs two ticks before it too is
 * cleared.
 */
package com.product.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.common.activities.BackgroundHost;
import com.common.activities.HomeActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.SystemInfo;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.velverio.patron.clocks.FcmIntentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** Pending push downloads: a content update pushed while the app was behind is fetched by the next background run. */
@RunWith(RobolectricTestRunner.class)
public class PushDownloadTest {

    @Test
    public void storedPushUpdateIsFetchedAndClearedAndTheSelectionIsKept() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        CommApp app = (CommApp) home.getApplication();
        AppHost.venueData(v -> {
            // deepCopy gives a separate object, so changing its id and text leaves the first entry
            // of type 34 untouched while the copy keeps its other fields.
            JsonObject item = v.getAsJsonObject("Items").getAsJsonArray("34").get(0).getAsJsonObject().deepCopy();
            item.addProperty("szTransactionID", "8888");
            item.addProperty("szText", "Oyster Sunday");
            v.getAsJsonObject("Items").getAsJsonArray("34").add(item);
        });
        // the venue's promotions changed while the app was behind other apps
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN. Together with the pause, it puts the
        // app behind other apps before the push arrives.
        app.onTrimMemory(20);
        // Robolectric builds and creates the service, which is handed a message with the same data
        // keys a real push carries.
        Robolectric.buildService(FcmIntentService.class).create().get().onMessageReceived(new RemoteMessage.Builder("clocks@fcm")
                .addData("update", "2|1").addData("systemid", "clocks").addData("content-available", "1").build());
        assertEquals("2|1", SystemInfo.getSystemInfo().PushUpdate);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
        // Captured before the tick so the later checks prove the download did not change the app's
        // selection.
        String systemId = app.getCurrAppSystemId();
        int itemType = app.m_SelectedItemType;

        BackgroundHost.tick();
        List<String> fetched = new ArrayList<String>();
        for (Item item : app.getItem())
            fetched.add(item.szText);
        // The four existing texts are followed by the copy, which was appended last to the array.
        assertEquals(Arrays.asList("Free Coffee Friday", "Steak Night Voucher", "Members' Lucky Draw", "Happy Hour", "Oyster Sunday"), fetched);
        assertEquals("", SystemInfo.getSystemInfo().PushUpdate);
        assertEquals(systemId, app.getCurrAppSystemId());
        assertEquals(itemType, app.m_SelectedItemType);

        // an app-update push (4|16) names no item type: the venue lists none and it is taken once
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        app.onTrimMemory(20);
        Robolectric.buildService(FcmIntentService.class).create().get().onMessageReceived(new RemoteMessage.Builder("clocks@fcm")
                .addData("update", "4|16").addData("systemid", "clocks").addData("content-available", "1").build());
        assertEquals("4|16", SystemInfo.getSystemInfo().PushUpdate);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
        BackgroundHost.tick(); // the timer's turns alternate: the pop-up queue, then the background task
        BackgroundHost.tick();
        assertEquals("", SystemInfo.getSystemInfo().PushUpdate);
    }
}
