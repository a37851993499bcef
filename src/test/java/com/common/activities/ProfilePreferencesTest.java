/*
 * Drives one member's profile screen from start to finish. It checks the wallet balances before
 * and after a refresh, then the edit pop-up that opens only after the PIN, then a preferences save
 * checked against the venue's stored record, and last the side menu's marketing and sub-club
 * entries. Each step changes the venue record or the screen, and the next step reads that result,
 * so the steps must run in this order. The row helper finds side-menu entries by their visible
 * title.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/**
 * A venue with the wallet on the profile, the preferences pop-up behind the PIN and the side menu:
 * wallet refresh (49), preferences update (40 "U"), the side menu's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreferencesTest {

    @Test
    public void walletRefreshPreferencesPopupAndSideMenu() throws Exception {
        // Runs before the member connects, so the profile that opens belongs to a venue whose edit
        // pop-up sits behind the PIN.
        Member.pinVenue();
        MembershipDetails profile = Member.openProfile(Member.connect("CLK4821"));

        // the wallet buckets, refreshed (49) after the venue credits the bonus cash
        assertTrue(AppHost.visibleTexts(profile).containsAll(List.of("Bonus Cash", "12", "Free Plays", "3")));
        // Only the venue side changes to 40.00. The screen keeps showing 12 until the wallet icon
        // asks again, which is why the tap and the wait on isProcessing follow. The screen shows
        // "40", not "40.00".
        Member.venueRecord(rec -> rec.getAsJsonArray("Wallet").get(0).getAsJsonObject().addProperty("Bal", "40.00"));
        Member.tap(profile.walletIcon);
        AppHost.waitFor(() -> !CommApp.isProcessing, 5000);
        // The visible texts are passed as the failure message, so a mismatch shows what the screen
        // actually held.
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).containsAll(List.of("Bonus Cash", "40")));

        // the edit icon: the PIN first, then the pop-up with the member's values
        Member.tap(profile.findViewById(R.id.img_editProfile));
        // The PIN page is treated as loaded only after the progress dialog has closed.
        AppHost.waitFor(() -> !CommApp.isProgressDlgShowing, 5000);
        Member.pageLoaded(profile.pinValidationWebView);
        ProfilePinTest.pin(profile.pinValidationWebView, "2580");
        assertTrue(profile.findViewById(R.id.profile_edit_lay).isShown());
        assertEquals("alex.morgan@mail.example", profile.editedEmailEdit.getText().toString());

        // promotions by SMS, Italian, a new email: sent (40 "U"), kept by the venue, the success pop-up
        Member.tap(profile.promoSwitch);
        Member.tap(profile.smsSwitch);
        // Index 1 of the language spinner is the entry later stored as ["Italiano"]. The idle call
        // runs queued main-thread work so the selection reaches the screen before save is tapped.
        profile.spinLanguage.setSelection(1);
        AppHost.idle();
        profile.editedEmailEdit.setText("alex@clocks.example");
        Member.tap(profile.findViewById(R.id.profile_save));
        assertTrue(Member.waitForDialog("Profile updated successfully"));
        JsonObject kept = Member.venueRecord().getAsJsonObject("Member");
        assertEquals("alex@clocks.example", kept.get("szEmail").getAsString());
        // Tapping the promotions and SMS switches leaves marketing and SMS at IN, while email,
        // never touched, is kept as OUT.
        assertEquals("IN", kept.get("szMarketingOptInOutStatus").getAsString());
        assertEquals("IN", kept.get("szSMSOptInOutStatus").getAsString());
        assertEquals("OUT", kept.get("szEmailOptInOutStatus").getAsString());
        assertEquals("[\"Italiano\"]", kept.get("szLanguages").getAsString());
        Member.dialogWith("Profile updated successfully").dismiss();

        // the side menu: marketing preferences open on the kept opt-ins, sub-clubs show the clubs
        Member.tap(profile.findViewById(R.id.imgProfileMore));
        assertTrue(profile.menuRightLayout.isShown());
        ExpandableListView menu = profile.expandableListView;
        Member.tap(row(menu, "Marketing Preferences"));
        ImageView sms = menu.findViewById(R.id.imgSmsOptMsg);
        // getCreatedFromResId tells which drawable resource the icon was built from, so opt_in
        // here confirms that the SMS opt-in kept by the save reached the menu.
        assertEquals(R.drawable.opt_in, shadowOf(sms.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.opt_out, shadowOf(((ImageView) menu.findViewById(R.id.imgEmailOpt)).getDrawable()).getCreatedFromResId());
        Member.tap(row(menu, "My Sub Clubs"));
        assertNotNull(Member.dialogWith("Clocks Golf Club"));
    }

    /**
     * Searches only the list's current children, so the entry must already be laid out. It returns
     * the entry's root layout, the view that takes the tap. contentEquals compares the shown
     * CharSequence without needing a String.
     */
    static View row(ExpandableListView menu, String title) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.listTitle);
            if (text != null && title.contentEquals(text.getText()))
                return menu.getChildAt(i).findViewById(R.id.llMenuLeftTempRoot);
        }
        // Fails the test when no visible child carries the title.
        throw new AssertionError("no menu entry " + title);
    }
}
