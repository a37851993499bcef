/*
 * Adds the QR suffix "-G" to the venue settings, registers a guest from a URL-encoded form query
 * and opens the profile. It checks the card's texts: the upper-cased name, the GUEST label, the
 * decoded email and the phone number. It then taps the floating QR button and decodes the dialog's
 * QR image, expecting the account UID between a fixed prefix and the suffix.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** A registered guest's profile: the guest card and the guest QR dialog of the floating QR button. */
@RunWith(RobolectricTestRunner.class)
public class GuestProfileTest {

    @Test
    public void guestProfileShowsTheGuestAndItsQrCode() throws Exception {
        AppHost.venueData(v -> v.getAsJsonObject("SysSettings").addProperty("QRCodeSuffix", "-G"));
        // The fields are URL-encoded the way the page submits them; %40 becomes the '@' that the
        // card shows.
        MembershipDetails profile = Member.openProfile(Member.registerGuest(
                "firstname=Jo&lastname=Park&dob=01/02/1990&gender=F&postalcode=2999&phoneno=0411222333&emailid=jo%40mail.example"));
        // The assertion message lists every visible text, so a failure shows what the card held.
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).containsAll(
                java.util.List.of("JO PARK", "GUEST", "jo@mail.example", "0411222333")));

        // the floating QR button: the guest QR dialog with the account id between the 802 prefix and suffix
        Member.tap(profile._movableFloatingActionBtn);
        // The latest dialog is the QR dialog the tap just opened.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The expected code is built from the member record in the venue data, so it follows
        // whatever account UID that data holds.
        String account = Member.venueRecord().getAsJsonObject("Member").get("szAccountUID").getAsString();
        assertEquals("CLK" + account + "-G", Member.readQr((ImageView) qr.findViewById(R.id.imgPopupQrCodeCenter)).getText());
    }
}
