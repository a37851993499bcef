/*
 * Runs the smart print path from the offers list. Each scan taps the printable offer, starts the
 * scanner from the captured intent, returns a code as the scan result and reads any alert the app
 * raised. Three codes are refused first: one on another host, one naming no printer, and one
 * naming a printer the service declines. Then a good code prints, and the list reloads without the
 * printed offer. The print service runs locally, and its port is written into the venue data
 * before the list opens.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.velverio.dialogs.CustomDialog;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import com.velverio.stub.SmartPrintServer;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Smart print: a printable offer opens the scanner; the printer's QR code is a dynamic link of the
 * app whose DUID goes with the offer's smart code to the print service, whose answer shows and
 * reloads the list. Codes that are not the app's links, or name no printer, are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartPrintTest {

    @Test
    public void theScannedPrinterPrintsTheOffer() throws Exception {
        // the venue's print service on this machine, at the port the data names
        int port = SmartPrintServer.start(0);
        // Every DeviceAppFeatures entry has the fixed host and port replaced by the port the print
        // service returned, so the app's print requests reach it.
        AppHost.venueData(v -> {
            JsonArray daf = v.getAsJsonArray("DeviceAppFeatures");
            for (int i = 0; i < daf.size(); i++) {
                daf.set(i, new JsonPrimitive(daf.get(i).getAsString().replace("127.0.0.1:8780", "127.0.0.1:" + port)));
            }
        });
        CommonListActivity list = OffersHost.openMyOffers();

        // not a link of the app: refused before any lookup
        assertEquals("Invalid QR code data.", scan(list, "https://other.example/?link=" + Uri.encode(printerLink("DUID=CLK-PRN-02"))));
        // the app's link without a printer in it
        assertEquals("Invalid QR code data.", scan(list, "https://clocks.page.link/?link=" + Uri.encode(printerLink("TABLE=12"))));
        // a printer the offer can't be printed at: the service's error text
        assertEquals("No available offers for this location.", scan(list, "https://clocks.page.link/?link=" + Uri.encode(printerLink("DUID=CLK-PRN-09"))));
        // After the refusals the offer is still listed, so the removal checked at the end is due
        // only to the successful print.
        assertTrue(rowTitles(list).contains("Steak Night Voucher"));

        // Unlike the refused codes, this one is on the app's link host and names a printer the
        // service accepts.
        scan(list, "https://clocks.page.link/?apn=net.velverio.patron.clocks&link=" + Uri.encode(printerLink("DUID=CLK-PRN-02")));
        // the print service's answer pops up from the queue, and the list no longer holds the printed ticket
        for (int tick = 0; tick < 3 && CustomDialog.performActionDialog == null; tick++) {
            // The answer reaches the screen through the main looper's queue. Up to three 5-second
            // advances, 15 seconds in all, are allowed before the dialog is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            AppHost.idle();
        }
        List<String> popup = AppHost.dialogTexts(CustomDialog.performActionDialog.m_PopUp_Dialog);
        assertTrue(popup.toString(), popup.contains("Steak Night Voucher") && popup.contains("Your voucher is printing at CLK-PRN-02."));
        List<String> titles = rowTitles(list);
        assertFalse(titles.toString(), titles.contains("Steak Night Voucher"));
        assertTrue(titles.toString(), titles.contains("Free Coffee"));
    }

    /** The deep link a printer's QR code carries: appdata = Base64("SMARTPRNTREDIRECT^" + query). */
    static String printerLink(String query) {
        // NO_WRAP keeps the Base64 on one line, and Uri.encode escapes its +, / and = so it
        // survives as a query value. Callers encode the whole link once more as the outer link's
        // parameter.
        return "https://clocks.example/smartprint?appdata="
                + Uri.encode(Base64.encodeToString(("SMARTPRNTREDIRECT^" + query).getBytes(), Base64.NO_WRAP));
    }

    /** Taps the printable offer, and the scanner it opens reads the code; the alert it gives, if any. */
    static String scan(CommonListActivity list, String code) {
        // Cleared first so an alert left from an earlier scan is not read as this scan's answer.
        // The method returns null when no alert appears.
        CommApp.commAlertDialog = null;
        OffersHost.tapRow(list, "Steak Night Voucher");
        Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The list is paused before the scanner starts and resumed after the result arrives, the
        // order it would see around a real scan.
        host.callActivityOnPause(list);
        Activity scanner = AppHost.start(scan);
        // the scanner shows the offer's own code beside the camera
        assertTrue(AppHost.visibleTexts(scanner).contains("Show this code at the bar to redeem"));
        scanner.finish();
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        host.callActivityOnResume(list);
        // The alert is read only after the lookup request has ended.
        AppHost.waitFor(() -> !CommApp.httpPostInProgress, 10000);
        return CommApp.commAlertDialog == null ? null : shadowOf(CommApp.commAlertDialog).getMessage().toString();
    }

    /**
     * Collects every text of every row, so the contains checks match any row text, not only
     * titles.
     */
    static List<String> rowTitles(CommonListActivity list) {
        List<String> titles = new ArrayList<>();
        for (View row : OffersHost.rows(list)) {
            titles.addAll(OffersHost.texts(row));
        }
        return titles;
    }
}
