/*
 * Checks the My Offers list after the venue data has been edited to turn smart redemption off.
 * OffersHost opens the list as a connected member, and each row is flattened to its visible texts
 * joined by "|". Tapping a row opens the popup that CommApp.myofferDialog holds. For a printable
 * offer, the QR image is decoded with ZXing and compared with the offer's rxSmartCode taken from
 * the list's backing data. The window brightness is checked while the popup shows and again after
 * it closes.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** My Offers: the member's claimed offers as ticket rows; the redeem popup with the smart code's QR. */
@RunWith(RobolectricTestRunner.class)
public class MyOffersTest {

    @Test
    public void claimedOffersShowAsTicketsAndRedeemWithTheirQrCode() throws Exception {
        // no smart print at this venue: a printable offer shows its code to the staff instead
        AppHost.venueData(v -> {
            // Each DeviceAppFeatures entry is a pipe-separated string; replacing the
            // RXSmartRedemption|1| substring with |0| turns the feature off, and entries without
            // it are written back unchanged.
            JsonArray daf = v.getAsJsonArray("DeviceAppFeatures");
            for (int i = 0; i < daf.size(); i++) {
                daf.set(i, new JsonPrimitive(daf.get(i).getAsString().replace("RXSmartRedemption|1|", "RXSmartRedemption|0|")));
            }
        });
        CommonListActivity list = OffersHost.openMyOffers();
        List<String> rows = new ArrayList<>();
        for (View row : OffersHost.rows(list)) {
            // One string per row, e.g. "Free Coffee|One barista coffee…|eTickets: 1", so whole
            // rows can be compared at once.
            rows.add(String.join("|", OffersHost.texts(row)));
        }
        // eTickets, and the printable ticket under its printer's heading
        assertTrue(rows.toString(), rows.contains("Free Coffee|One barista coffee at the Bistro counter.|eTickets: 1"));
        // The printer heading is a row of its own, and indexOf + 1 requires the voucher to be the
        // very next row after it.
        assertTrue(rows.toString(), rows.indexOf("Bistro printer") + 1 == rows.indexOf(
                "Steak Night Voucher|Bistro printer|300g rump with chips and salad. Print at the Bistro printer.|Tickets: 1"));

        OffersHost.tapRow(list, "Steak Night Voucher");
        RxPopupDialog popup = CommApp.myofferDialog;
        assertTrue(popup.isShowing());
        List<String> texts = AppHost.dialogTexts(popup.m_PopUp_Dialog);
        assertTrue(texts.toString(), texts.contains("Tickets: 1\nSteak Night Voucher") && texts.contains("Show this code at the bar to redeem"));
        ImageView qr = popup.findViewById(R.id.imgV_QRImage);
        // The QR holds the venue's redemption address followed by the offer's smart code;
        // smartCode reads that code from the list's data, so the test does not hard-code it.
        assertEquals("http://127.0.0.1/rxsmart/clocksbistro/" + smartCode(list, "Steak Night Voucher"),
                decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // While the popup shows, the list's window is forced to full brightness (1f).
        assertEquals(1f, list.getWindow().getAttributes().screenBrightness, 0f);
        // Clicking the popup's root closes it; the static dialog reference must then be cleared
        // and the brightness handed back to the system.
        popup.findViewById(R.id.rootMoPopupWithQR).performClick();
        AppHost.idle();
        assertFalse(popup.isShowing());
        assertNull(CommApp.myofferDialog);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, list.getWindow().getAttributes().screenBrightness, 0f);

        // an eTicket has a smart code too, but only printable offers show it
        OffersHost.tapRow(list, "Free Coffee");
        popup = CommApp.myofferDialog;
        assertTrue(popup.isShowing());
        assertTrue(AppHost.dialogTexts(popup.m_PopUp_Dialog).contains("eTickets: 1\nFree Coffee"));
        // No drawable at all: the eTicket's code is not rendered, even though it has one.
        assertNull(((ImageView) popup.findViewById(R.id.imgV_QRImage)).getDrawable());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, list.getWindow().getAttributes().screenBrightness, 0f);
    }

    /**
     * Returns the rxSmartCode of the first backing map whose title matches; no match fails the
     * test with the title as the message.
     */
    static String smartCode(CommonListActivity list, String title) {
        for (HashMap<String, String> offer : list.getItemArrayList) {
            if (title.equals(offer.get("title"))) {
                return offer.get("rxSmartCode");
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Copies the ARGB pixels row by row (stride equals the width) into a luminance source,
     * binarizes it and reads a single QR code; ZXing throws if none is found, which fails the
     * test.
     */
    static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
