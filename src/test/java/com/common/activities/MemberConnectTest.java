/*
 * Drives member connect under Robolectric from launch to a registered member. The app is followed
 * to the home screen and the profile footer button is touched. The member page's web view is then
 * driven through Pages, which hands URLs to the app's web view client and feeds back the page
 * script's answers. The test checks the loaded HTML, tries an unknown code and then a known one,
 * and ends on the registration state held by the application and the default shared preferences.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.webkit.WebView;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/**
 * Member connect as an unregistered user meets it: the profile tab opens the member page, "Yes,
 * connect my card" the member code page; a code is checked by the venue (command 23).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberConnectTest {

    @Test
    public void theProfileTabLeadsToTheMemberCodeWhichConnectsTheMember() {
        AppHost.launch();
        // The 60000 ms limit, against 10000 for the later screens, covers the whole startup from
        // launch to the home screen.
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        Pages.tap(home.findViewById(R.id.btn_footer_profile));
        MemberRegistration member = (MemberRegistration) AppHost.followUntil(MemberRegistration.class, 10000);
        WebView page = member.memberWebView;
        assertTrue(Pages.page(page).contains("Are you a member?"));
        // the page as the web view gets it: the css in a style block, the script's functions in a script block
        String given = Pages.page(page);
        // The page must carry its css and script inline and name no external source; the failure
        // message is the whole page, so a mismatch shows what was actually loaded.
        assertTrue(given, given.contains("<style>body{") && given.contains("<script>function Connect_Member(") && !given.contains("src="));
        assertEquals("Home", member.backButton.getText().toString());

        Pages.open(page, "buttontap://memberYesButton");
        assertTrue(Pages.page(page).contains("Connect your membership"));
        assertTrue(Pages.page(page).contains("<script>function AuthCode_Member("));

        // a code the venue does not know: its message, and the user stays unregistered
        Pages.open(page, "buttontap://authcode?code=CLK0000");
        assertEquals("javascript:AuthCode_Member(\"code\\u003dCLK0000\")", Pages.lastScript(page));
        // Pages.answer passes this reply to the script callback and advances the main looper past
        // the app's 300 ms delay, so the dialog can be read afterwards.
        Pages.answer(page, "1|authcode%3DCLK0000");
        assertTrue(Pages.dialog().toString(), Pages.dialog().contains("The member code is not valid. Please check it and try again."));
        assertFalse(CommApp.isUserRegistered());
        // Closes the error dialog, so the second code starts with no dialog in front.
        Pages.dismissDialog();

        // a member's code: the venue's member record is the patron now, and the interests page follows
        Pages.open(page, "buttontap://authcode?code=CLK4821");
        // Same reply shape as for the unknown code; the venue data knows this code, so the app
        // moves on to the interests page instead of showing an error.
        Pages.answer(page, "1|authcode%3DCLK4821");
        FavouritePreferenceActivity interests = (FavouritePreferenceActivity) AppHost.followUntil(FavouritePreferenceActivity.class, 10000);
        assertEquals("Welcome back, Alex!", interests.getIntent().getStringExtra("thankyoutext"));
        CommApp app = (CommApp) member.getApplication();
        MemberInfo info = app.getMemberInfo();
        assertEquals("100245", info.szMemberID);
        assertTrue(app.isRegisteredAsMember());
        // isGuest is read with -1 as its default, so 0 proves the app wrote the value rather than
        // the key being absent.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("isGuest", -1));
    }
}
