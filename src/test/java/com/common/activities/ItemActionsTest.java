/*
 * Signs in a member through JobSteps.member and tries each of the item page's actions. Each action
 * is pressed as a buttontap URL, and its popup is found by its text through dialogWith. RSVP from
 * the first strip event books once and is refused the second time. Pay with points works from the
 * promotions list. The input form from the events list names a missing field before accepting a
 * complete one. Send app link checks the number before it broadcasts, and finally the header info
 * icon and the events footer label are checked.
 */
package com.common.activities;

import static com.common.activities.JobSteps.dialogWith;
import static com.common.activities.JobSteps.follow;
import static com.common.activities.JobSteps.later;
import static com.common.activities.JobSteps.link;
import static com.common.activities.JobSteps.openRow;
import static com.common.activities.JobSteps.page;
import static com.common.activities.JobSteps.press;
import static com.common.activities.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velverio.patron.common.R;

/** The item page's actions for a member: RSVP, pay with points, the input form (command 33), send app link. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {

    @Test
    public void pageButtonsClaimAndShowTheSuccessPopup() {
        HomeActivity home = JobSteps.member("CLK4821");

        // RSVP from the strip's event page: the page's own button; a second tap is refused
        home.leftStrip.getChildAt(0).performClick();
        CommonWebViewActivity trivia = follow(CommonWebViewActivity.class);
        String html = page(trivia);
        assertTrue(html, html.contains("Tuesday 7pm, Function Room"));
        // The RSVP URL is taken from the page's HTML through link rather than written out in the
        // test.
        press(trivia, link(html, "buttontap://actionButton/RSVP"));
        Dialog booked = dialogWith("Your table for Trivia Night is booked.");
        // A tap on the popup's root view closes it.
        tap(booked.findViewById(R.id.rootPaPopup));
        press(trivia, link(html, "buttontap://actionButton/RSVP"));
        dialogWith("You have already claimed this offer.").dismiss();

        // pay with points from the offers list
        trivia.finish();
        later(1000);
        tap(home.findViewById(R.id.btn_footer_promotions));
        openRow(follow(CommonListActivity.class), "Steak Night Voucher");
        CommonWebViewActivity steak = follow(CommonWebViewActivity.class);
        press(steak, link(page(steak), "buttontap://actionButton/PAYWITHPOINTS"));
        tap(dialogWith("500 points redeemed. Your Steak Night voucher is in My Offers.").findViewById(R.id.rootPaPopup));

        // the form page loads from its file; a missing field is named, a filled form is sent
        steak.finish();
        later(1000);
        tap(home.findViewById(R.id.btn_footer_events));
        openRow(follow(CommonListActivity.class), "Melbourne Cup Lunch");
        CommonWebViewActivity lunch = follow(CommonWebViewActivity.class);
        // This item's page is a local file named after its transaction id, 2003, the same TXID the
        // form sends.
        assertTrue(page(lunch), page(lunch).startsWith("file://") && page(lunch).endsWith("2003.html"));
        // The query carries TXID, item type and the name but no guests field, which produces the
        // error below.
        String form = "buttontap://actionButton/INPUTFORM?TXID=2003&ITEMTYPE=EVENT&IsR=1&name=Alex";
        press(lunch, form);
        dialogWith("Please check your details: guests is required.").dismiss();
        // With guests=4 added the form is complete, and the reply repeats the name and the guest
        // count.
        press(lunch, form + "&guests=4");
        tap(dialogWith("Thanks Alex, your booking request for 4 guests has been received.").findViewById(R.id.rootPaPopup));

        // send app link: the number is checked, then the link goes to the receiver
        press(lunch, "buttontap://actionButton/SENDAPPLINK");
        Dialog sal = JobSteps.dialog();
        ((EditText) sal.findViewById(R.id.edtSalMobileNum)).setText("04001");
        sal.findViewById(R.id.btnSalSend).performClick();
        assertTrue(AppHost.dialogTexts(sal).contains("Please enter a valid mobile phone number"));
        ((EditText) sal.findViewById(R.id.edtSalMobileNum)).setText("0400111222");
        sal.findViewById(R.id.btnSalSend).performClick();
        // Searches every broadcast sent so far for an explicit one to SALReceiver whose SALPurpose
        // extra is "RXMEMBERADL".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(SALReceiver.class.getName()) && "RXMEMBERADL".equals(i.getStringExtra("SALPurpose"))));

        // the header's info icon opens the venue's info content (H2) in the page; the Membership tab keeps its label
        later(1000);
        assertTrue(lunch.findViewById(R.id.imgHeaderInfo).isShown());
        tap(lunch.findViewById(R.id.imgHeaderInfo));
        // The info content loads into the same page, so the test polls its content for up to 10000
        // ms.
        assertTrue(AppHost.waitFor(() -> page(lunch).contains("<h1>Opening Hours</h1>"), 10000));
        lunch.finish();
        later(1000);
        tap(home.findViewById(R.id.btn_footer_events));
        // The label is checked on a newly opened events list.
        assertEquals("Membership", ((Button) follow(CommonListActivity.class).findViewById(R.id.btn_footer_membership)).getText().toString());
    }
}
