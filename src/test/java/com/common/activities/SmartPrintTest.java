package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.velverio.dialogs.CustomDialog;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import com.velverio.stub.SmartPrintServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Smart print: scan the printer's code, the dynamic link gives its DUID, the print request is posted. */
@RunWith(RobolectricTestRunner.class)
public class SmartPrintTest {

    @Test
    public void scannedPrinterPrintsTheOffer() throws Exception {
        int port = SmartPrintServer.start(0);
        AppHost.venueData(v -> {
            JsonArray daf = v.getAsJsonArray("DeviceAppFeatures");
            for (int i = 0; i < daf.size(); i++) {
                daf.set(i, new JsonPrimitive(daf.get(i).getAsString().replace("127.0.0.1:8780", "127.0.0.1:" + port)));
            }
        });
        CommonListActivity list = OffersHost.openMyOffers();
        OffersHost.tapRow(list, "Steak Night Voucher");
        Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
        System.out.println("SCAN " + scan + " " + scan.getExtras());
        Activity scanner = AppHost.start(scan);
        System.out.println("SCANNER " + AppHost.visibleTexts(scanner));
        String link = "https://clocks.page.link/?apn=net.velverio.patron.clocks&link=" + Uri.encode("https://clocks.example/print?appdata="
                + Uri.encode(Base64.encodeToString("SMARTPRNTREDIRECT^DUID=CLK-PRN-02".getBytes(), Base64.NO_WRAP)));
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", link));
        AppHost.waitFor(() -> !CommApp.httpPostInProgress, 10000);
        for (int tick = 0; tick < 3; tick++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            AppHost.idle();
        }
        System.out.println("PA " + (CustomDialog.performActionDialog == null ? null : AppHost.dialogTexts(CustomDialog.performActionDialog.m_PopUp_Dialog)));
        System.out.println("LATEST " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " " + AppHost.dialogTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
        System.out.println("LIST " + AppHost.visibleTexts(list));
    }
}
