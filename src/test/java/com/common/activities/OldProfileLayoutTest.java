package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile of a US venue on the older profile layout: the renew banner, the points refresh, the phone field. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileLayoutTest {

    @Test
    public void renewBannerPointsRefreshAndAnEditedPhoneDigitOnAUsVenue() throws Exception {
        AppHost.venueData(v -> {
            v.getAsJsonObject("System").addProperty("SystemID", "ecrm");
            v.getAsJsonObject("SysSettings").addProperty("CountryName", "USA");
            v.getAsJsonArray("Members").get(1).getAsJsonObject().addProperty("ExpiresInDays", 20);
        });
        MembershipDetails profile = Member.openProfile(Member.connect("CLK7305"));
        // renewal is due within 30 days: the banner on the photo says so
        assertTrue(profile.historyLabel.isShown());
        assertEquals("Renew Now", profile.historyLabel.getText().toString());

        Member.venueRecord(rec -> rec.addProperty("Points", 1150));
        Member.tap(profile.imgRefreshPoints);
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).contains("1150"));

        // a digit typed over another keeps the number's length and format
        profile.mobileEditText.setText("+1 (555) 123-4567");
        profile.mobileEditText.getText().replace(16, 17, "8");
        assertEquals("+1 (555) 123-4568", profile.mobileEditText.getText().toString());
    }
}
