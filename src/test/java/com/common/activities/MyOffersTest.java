package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** My Offers: the member's claimed offers as ticket rows; the redeem popup with the smart code's QR. */
@RunWith(RobolectricTestRunner.class)
public class MyOffersTest {

    @Test
    public void offersShowAsTicketsAndRedeemWithTheirQrCode() throws Exception {
        // printers don't scan here (smart print off), so printable offers show their code
        AppHost.venueData(v -> {
            com.google.gson.JsonArray daf = v.getAsJsonArray("DeviceAppFeatures");
            for (int i = 0; i < daf.size(); i++) {
                if (daf.get(i).getAsString().startsWith("RXSmartRedemption|")) {
                    daf.set(i, new com.google.gson.JsonPrimitive(daf.get(i).getAsString().replace("RXSmartRedemption|1|", "RXSmartRedemption|0|")));
                }
            }
        });
        CommonListActivity list = OffersHost.openMyOffers();
        for (View r : OffersHost.rows(list)) System.out.println("ROW " + OffersHost.texts(r));
        OffersHost.tapRow(list, "Steak Night Voucher");
        System.out.println("FLAGS " + CommApp.isRXSmartCodeEnabled() + " " + CommApp.isRXSmartRedemptionEnabled() + " " + list.refreshPageUponResume + " " + list.getItemArrayList + " latest=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " " + (CommApp.dvcAppFeatures.RXSmartCode == null ? null : CommApp.dvcAppFeatures.RXSmartCode.MESSAGE));
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.out.println("SHOWN " + d + " " + d.isShowing() + " " + AppHost.dialogTexts(d));
        System.out.println("DLG " + (CommApp.myofferDialog == null ? null : AppHost.dialogTexts(CommApp.myofferDialog.m_PopUp_Dialog)));
        ImageView qr = CommApp.myofferDialog.findViewById(R.id.imgV_QRImage);
        System.out.println("QR " + decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        System.out.println("BR " + list.getWindow().getAttributes().screenBrightness);
        CommApp.myofferDialog.findViewById(R.id.rootMoPopupWithQR).performClick();
        AppHost.idle();
        System.out.println("BR " + list.getWindow().getAttributes().screenBrightness + " " + CommApp.myofferDialog);
        OffersHost.tapRow(list, "Bistro Winter Menu");
        AppHost.waitFor(() -> CommApp.enhancedPreviewDialog != null && CommApp.enhancedPreviewDialog.isShowing(), 10000);
        AppHost.idle();
        com.github.barteksc.pdfviewer.PDFView pdf = CommApp.enhancedPreviewDialog.findViewById(R.id.pdfView);
        System.out.println("PDF " + pdf.getVisibility() + " " + AppHost.dialogTexts(CommApp.enhancedPreviewDialog.m_PopUp_Dialog) + " progress=" + list.progress1.isShowing());
    }

    static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
