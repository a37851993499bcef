/*
 * Opens the terms page directly with the two home extras, for a venue whose SystemID is ebet and
 * whose content holds a small terms page. It checks that the page keeps its line breaks. It then
 * opens each buttontap link in turn and follows the screen it starts: guest registration for
 * accept, member registration for the member link, each with is_home true.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The terms page (IAgreeActivity) for the venues that use it (Constant.eBET_SYS_ID), started with the
 * extras the member-only screens' check sends: accept opens guest registration, "I am a member" member connect.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void acceptOpensGuestRegistrationAndMemberOpensMemberConnect() {
        // The script's line comment sits on its own line. If the lines were joined, the comment
        // would also swallow the var statement after it.
        String termsPage = "<html><body><h2>Terms and Conditions</h2>\n<script>// kept on its own line\nvar agreed = false;</script>\n"
                + "<a href='buttontap://acceptButton'>I Agree</a><a href='buttontap://memberYesButton'>I am already a member</a></body></html>";
        AppHost.venueData(v -> {
            v.getAsJsonObject("System").addProperty("SystemID", "ebet");
            v.getAsJsonObject("Content").addProperty("TC/TermsAndConditions.html", termsPage);
        });
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        IAgreeActivity terms = (IAgreeActivity) AppHost.start(new Intent(home, IAgreeActivity.class)
                .putExtra("from_home", true).putExtra("home_screen", true));
        // the page's lines stay apart, so its script's line comment ends where its line does
        assertTrue(Pages.page(terms.termsWebView).contains("// kept on its own line\nvar agreed = false;"));

        // Loading the buttontap URL in the web view acts like tapping the page's link with that
        // address.
        Pages.open(terms.termsWebView, "buttontap://acceptButton");
        GuestRegistration guest = (GuestRegistration) AppHost.followUntil(GuestRegistration.class, 10000);
        assertTrue(guest.getIntent().getBooleanExtra("is_home", false));

        Pages.open(terms.termsWebView, "buttontap://memberYesButton");
        MemberRegistration member = (MemberRegistration) AppHost.followUntil(MemberRegistration.class, 10000);
        // getBooleanExtra defaults to false here, so true means the extra was really set.
        assertEquals(true, member.getIntent().getBooleanExtra("is_home", false));
    }
}
