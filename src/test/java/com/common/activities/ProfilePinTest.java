/*
 * Uses a venue prepared by Member.pinVenue, connects with CLK4821 and opens the profile, where the
 * email shows masked. Tapping the edit icon opens the PIN web page. The pin helper sends a PIN as
 * a buttontap URL, supplies the page script's answer, lets 300 ms pass and waits for processing to
 * end. A wrong PIN brings the error dialog. The right one reveals the details and stores the PIN
 * encrypted in PREFERENCES together with its IV. After isPinValidated is reset, a recognised
 * finger sends the stored PIN back to the page.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;
import com.product.util.Cryptor;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PIN validation (38 "PINVALIDATION") on a venue that protects the member's email, then the biometric login. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePinTest {

    @Test
    public void rightPinOpensTheProtectedDetailsWrongOneShowsTheErrorAndTheFingerUsesTheStoredPin() throws Exception {
        Member.pinVenue();
        MembershipDetails profile = Member.openProfile(Member.connect("CLK4821"));
        assertTrue(AppHost.visibleTexts(profile).contains("xxx@xxx.com"));

        // the email's edit icon asks for the PIN first: the PIN page
        Member.tap(profile.editPhotoIcon);
        // The progress dialog must close before the PIN page is read.
        AppHost.waitFor(() -> !CommApp.isProgressDlgShowing, 5000);
        WebView page = profile.pinValidationWebView;
        Member.pageLoaded(page);
        assertTrue(profile.pinValidationLayout.isShown());
        // a plain link of the page leaves the PIN page as it is
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://clocks.example/help");
        assertTrue(profile.pinValidationLayout.isShown());

        // a wrong PIN: the venue's error, the email stays hidden
        pin(page, "0000");
        assertNotNull(Member.dialogWith("Incorrect PIN. Please try again."));
        // Dismissed so the later dialog lookups do not find this one.
        Member.dialogWith("Incorrect PIN. Please try again.").dismiss();
        assertTrue(AppHost.visibleTexts(profile).contains("xxx@xxx.com"));

        // the right PIN: the page closes, the email and the points show, the PIN is kept encrypted
        pin(page, "2580");
        assertFalse(profile.pinValidationLayout.isShown());
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).containsAll(java.util.List.of("alex.morgan@mail.example", "1375")));
        SharedPreferences kept = profile.getSharedPreferences("PREFERENCES", 0);
        String encrypted = kept.getString("encryptedPassword", "");
        // The stored value must exist and must not contain the PIN in plain text.
        assertFalse(encrypted.isEmpty() || encrypted.contains("2580"));
        // Decrypting with the stored IV must give the PIN back exactly.
        assertEquals("2580", new Cryptor().decryptText(encrypted, kept.getString("encryptedKeyIv", "")));

        // the app started anew asks again; the finger on the sensor sends the stored PIN
        ((CommApp) profile.getApplication()).isPinValidated = false;
        Member.tap(profile.editPhotoIcon);
        Member.pageLoaded(page);
        assertTrue(profile.pinValidationLayout.isShown());
        Member.fingerRecognised(profile);
        assertTrue(AppHost.waitFor(() -> ((CommApp) profile.getApplication()).isPinValidated, 5000));
        AppHost.waitFor(() -> !CommApp.isProcessing, 5000);
        // The script call carries the quoted PIN read back from the encrypted store.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("\"2580\""));
        assertFalse(profile.pinValidationLayout.isShown());
    }

    /** The member types the PIN and continues; the page's script answers what VerifyPin_Member returns. */
    static void pin(WebView page, String pin) {
        // The page's continue button navigates to this URL with the typed PIN.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "buttontap://pin?pin=" + pin);
        // The script's reply, "1|pin=" plus the PIN, as VerifyPin_Member would return it.
        Member.pageAnswers(page, "1|pin=" + pin);
        // Lets the app's 300 ms delay pass before processing is awaited.
        Member.later(300);
        AppHost.waitFor(() -> !CommApp.isProcessing, 5000);
    }
}
