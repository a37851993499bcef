/*
 * From home, the profile tab opens the member page, whose accept button opens the guest form.
 * submit is used three times: the page's own check rejects a missing first name, the venue rejects
 * an address without a domain, and a valid address registers the guest. That success stores the
 * member info and the is_registered and isGuest preferences, then opens the interests picker. The
 * chosen interests are saved as tag ids; once processing ends, resuming the guest screen shows the
 * welcome, and dismissing it leaves only home.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import com.velverio.api.Interest;
import com.velverio.api.PatronTags;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import com.velverio.start.AppHost;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/**
 * Guest registration (command 40 "GR") from the member page's "register as a guest", then the
 * interests page whose choice is saved as patron tags (command 727), the thank-you and home.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestRegistrationTest {

    @Test
    public void aGuestRegistersWithTheFormPicksInterestsAndIsHome() throws Exception {
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        Pages.tap(home.findViewById(R.id.btn_footer_profile));
        MemberRegistration member = (MemberRegistration) AppHost.followUntil(MemberRegistration.class, 10000);
        Pages.page(member.memberWebView);
        Pages.open(member.memberWebView, "buttontap://acceptButton");
        GuestRegistration guest = (GuestRegistration) AppHost.followUntil(GuestRegistration.class, 10000);
        WebView form = guest.htmlWebView;
        assertTrue(Pages.page(form).contains("Register as a guest"));
        // a plain link of the page leaves the form as it is
        Pages.open(form, "https://clocks.example/privacy");
        assertFalse(guest.isFinishing());

        // the page's check finds the first name missing: its message shows and nothing is sent
        submit(form, "firstname=&lastname=Ray", "0|Please enter your first name.");
        assertTrue(Pages.dialog().contains("Please enter your first name."));
        assertFalse(CommApp.isUserRegistered());
        Pages.dismissDialog();

        // the venue refuses an address without a domain
        String fields = "firstname=Jo&lastname=Ray&dob=1990-02-03&gender=F&postalcode=2999&phoneno=0411222333&emailid=";
        // The page answers "1|" plus its URL-encoded fields, as for a valid form, so the refusal
        // comes from the venue's reply.
        submit(form, fields + "jo.ray", "1|" + URLEncoder.encode(fields + "jo.ray", "UTF-8"));
        assertTrue(Pages.dialog().toString(), Pages.dialog().contains("Please check your details: the email address is not valid."));
        assertFalse(CommApp.isUserRegistered());
        Pages.dismissDialog();

        // %40 is an encoded '@', and the stored email below shows it decoded.
        submit(form, fields + "jo.ray%40mail.example", "1|" + URLEncoder.encode(fields + "jo.ray%40mail.example", "UTF-8"));
        FavouritePreferenceActivity interests = (FavouritePreferenceActivity) AppHost.followUntil(FavouritePreferenceActivity.class, 10000);
        CommApp app = (CommApp) guest.getApplication();
        MemberInfo info = app.getMemberInfo();
        assertEquals("Jo Ray jo.ray@mail.example 0411222333 2999", info.szFirstName + " " + info.szLastName + " "
                + info.szEmail + " " + info.szMobilePhone + " " + info.szPostalCode);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("is_registered", false));
        // isGuest is stored as an int; the default -1 would show the key was never written.
        assertEquals(1, prefs.getInt("isGuest", -1));

        // the 802 interests as bubbles; Done needs a choice; a second tap takes a bubble back
        assertEquals(Arrays.asList("Dining", "Live Music", "Sport", "Trivia", "Family"), Pages.bubbles(interests.bubblePicker));
        interests.doneButton.performClick();
        assertTrue(Pages.dialog().contains("Please select your preferences."));
        Pages.dismissDialog();
        assertFalse(interests.isFinishing());
        // Sport is tapped twice and so ends deselected, leaving Live Music and Trivia chosen.
        for (String bubble : new String[] {"Live Music", "Sport", "Trivia", "Sport"}) {
            Pages.tapBubble(interests.bubblePicker, bubble);
        }
        interests.doneButton.performClick();
        assertTrue(interests.isFinishing());
        // the venue answers before the guest screen is back in front: the thank-you waits for it
        AppHost.waitFor(() -> !CommApp.isProcessing, 10000);
        // Resuming the guest screen brings up the thank-you that waited for the answer.
        Pages.resume(guest);
        // subList(1, 3) skips the dialog's first text and keeps the message and its button.
        assertEquals(Arrays.asList("Welcome to The Clocks Club, Jo!", "OK"), Pages.dialog().subList(1, 3));
        PatronTags kept = guest.decodeMemberPatronTagsJsonBase64(app.getMemberInfo().szPatronTagsB64);
        List<String> tagIds = new ArrayList<String>();
        for (Interest interest : kept.Interest) {
            tagIds.add(interest.TagID);
        }
        // Two tag ids for the two bubbles left selected, in that order.
        assertEquals(Arrays.asList("202", "204"), tagIds);

        Pages.dismissDialog();
        assertTrue(guest.isFinishing() && member.isFinishing());
        assertFalse(home.isFinishing());
    }

    private static void submit(WebView form, String query, String pageAnswer) {
        Pages.open(form, "buttontap://connect?" + query);
        Pages.answer(form, pageAnswer);
    }
}
