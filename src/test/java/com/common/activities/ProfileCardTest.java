package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.google.gson.JsonObject;
import com.velverio.start.AppHost;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** The member card from the profile tab: its values, the points refresh and the member QR code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest {

    @Test
    public void profileTabShowsTheConnectedMembersCardRefreshedPointsAndQrCode() throws Exception {
        File photo = Member.picture(40, 30);
        AppHost.venueData(v -> {
            JsonObject m = v.getAsJsonArray("Members").get(1).getAsJsonObject();
            m.addProperty("szFirstName", "Robin");
            m.addProperty("Points", 5200);
            m.addProperty("szMemberPhotoPath", "file://" + photo.getAbsolutePath());
            JsonObject qr = v.getAsJsonObject("SysSettings");
            qr.addProperty("QRCodeFormat", "BID");
            qr.addProperty("QRCodePrefix", "MEM-");
            qr.addProperty("QRCodeSuffix", "#");
            qr.addProperty("QRCodeCorrectionLevel", "Q");
        });
        MembershipDetails profile = Member.openProfile(Member.connect("CLK7305"));

        // the card: name, member id, tier with the expiry, points, the photo of the member record
        List<String> texts = AppHost.visibleTexts(profile);
        assertTrue(texts.toString(), texts.contains("ROBIN LEE"));
        assertTrue(texts.toString(), texts.contains("100318"));
        assertTrue(texts.toString(), texts.contains("5225")); // and the day's 25 visit points
        assertTrue(profile.tierLevelText.getText().toString(), profile.tierLevelText.getText().toString().startsWith("PLATINUM "));
        String expiry = java.time.LocalDate.now().plusDays(300).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US));
        assertTrue(profile.tierLevelText.getText().toString(), profile.tierLevelText.getText().toString().endsWith(expiry));
        Bitmap shown = ((BitmapDrawable) profile.profileImage.getDrawable()).getBitmap();
        // the member's photo (all black), not the default picture
        assertEquals(android.graphics.Color.BLACK, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(photo.length(), new File(profile.getFilesDir(), "clocks_MEMBER/Member.png").length());

        // points earned at the venue meanwhile: the refresh (38 "BC") shows them
        Member.venueRecord(rec -> rec.addProperty("Points", 1150));
        Member.tap(profile.imgRefreshPoints);
        texts = AppHost.visibleTexts(profile);
        assertTrue(texts.toString(), texts.contains("1150"));
        assertTrue(profile.tierLevelText.getText().toString().startsWith("GOLD "));

        // the card opens the member QR code: the member id between the 802 prefix and suffix, at its correction level
        Member.tap(profile.cardImage);
        android.app.Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertTrue(AppHost.dialogTexts(qr).toString(), AppHost.dialogTexts(qr).containsAll(java.util.Arrays.asList("ROBIN LEE", "100318", "GOLD")));
        com.google.zxing.Result code = Member.readQr(profile.activeQrView);
        assertEquals("MEM-100318#", code.getText());
        assertEquals("Q", code.getResultMetadata().get(com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL));

        // a footer tab that leaves the profile open (Contact Us), then, back on the profile, another tab
        qr.dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Member.later(1000);
        Member.tap(profile.findViewById(R.id.btn_footer_contact));
        AppHost.followUntil(CommonWebViewActivity.class, 10000).finish();
        JobSteps.front(profile);
        Member.later(1000);
        Member.tap(profile.findViewById(R.id.btn_footer_events));
        assertEquals(51, AppHost.followUntil(CommonListActivity.class, 10000).getIntent().getIntExtra("item-id", 0));
    }
}
