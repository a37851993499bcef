/*
 * With system id "mtg", launches to home, opens the member page from the profile tab and answers
 * its yes button, auth code and reply, which leads to the favourite venue picker. Done without a
 * bubble brings up a prompt. After one venue is picked, Done finishes the picker and the saved
 * patron tags, decoded from base64, carry that venue's SID. The wheel button then opens the picker
 * again, and a second choice switches the current system id and opens that venue's list.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velverio.api.PatronTags;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/**
 * A venue-bubble app (the MTG group): after a registration the venue page saves the chosen venue
 * as patron tags (command 727); later the wheel button's venue page opens the chosen venue's list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteVenueTest {

    @Test
    public void theVenuePageSavesTheChoiceAndFromTheWheelButtonOpensTheVenuesList() {
        // The system id is set before launch so the app starts as this group's app.
        AppHost.venueData(v -> v.getAsJsonObject("System").addProperty("SystemID", "mtg"));
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        Pages.tap(home.findViewById(R.id.btn_footer_profile));
        MemberRegistration member = (MemberRegistration) AppHost.followUntil(MemberRegistration.class, 10000);
        Pages.page(member.memberWebView);
        Pages.open(member.memberWebView, "buttontap://memberYesButton");
        Pages.open(member.memberWebView, "buttontap://authcode?code=CLK7305");
        // The page's answer has the form "1|" plus the URL-encoded fields, the same form
        // GuestRegistrationTest uses for an accepted submission.
        Pages.answer(member.memberWebView, "1|authcode%3DCLK7305");

        FavouriteVenueActivity venues = (FavouriteVenueActivity) AppHost.followUntil(FavouriteVenueActivity.class, 10000);
        assertEquals(Arrays.asList("Clocks Bistro", "Clocks Sports Bar"), Pages.bubbles(venues.bubblePicker));
        venues.doneVenueButton.performClick();
        assertTrue(Pages.dialog().contains("Please select your favourite venue."));
        Pages.dismissDialog();
        Pages.tapBubble(venues.bubblePicker, "Clocks Sports Bar");
        venues.doneVenueButton.performClick();
        // Finishing has begun by the time the click returns.
        assertTrue(venues.isFinishing());
        CommApp app = (CommApp) home.getApplication();
        // The tags are saved after the picker closes, so the test polls until the base64 string is
        // no longer empty.
        assertTrue(AppHost.waitFor(() -> app.getMemberInfo().szPatronTagsB64.length() > 0, 5000));
        PatronTags kept = home.decodeMemberPatronTagsJsonBase64(app.getMemberInfo().szPatronTagsB64);
        // The saved tag holds the venue's lower-case SID, not its display title.
        assertEquals("clockssports", kept.System.get(0).SID);

        Pages.tap(home.floatButtonLay);
        FavouriteVenueActivity wheel = (FavouriteVenueActivity) AppHost.followUntil(FavouriteVenueActivity.class, 10000);
        Pages.tapBubble(wheel.bubblePicker, "Clocks Bistro");
        wheel.doneVenueButton.performClick();
        CommonListActivity list = (CommonListActivity) AppHost.followUntil(CommonListActivity.class, 10000);
        // The choice on the wheel changes the app's current system id to the chosen venue's.
        assertEquals("clocksbistro", app.getCurrAppSystemId());
        // the bistro's facilities (type 98 of its system)
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(list).toString().contains("Tick Cafe"), 10000));
    }
}
