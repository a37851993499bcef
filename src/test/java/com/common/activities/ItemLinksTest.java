/*
 * Drives one item page end to end. The venue data is edited before launch so the Find Us page
 * carries contact and store links and the BookOnline feature points at an external URL. The test
 * then walks from home through the info list to that page. Each link is handed to the page's web
 * view client through JobSteps.press. The result is read from the next started intent, the latest
 * dialog, or what the web view was last given. All steps share one home screen and one item page,
 * so order matters: dialogs are dismissed before the next press, and each item page is finished
 * before a footer button on home is tapped.
 */
package com.common.activities;

import static com.common.activities.JobSteps.follow;
import static com.common.activities.JobSteps.later;
import static com.common.activities.JobSteps.link;
import static com.common.activities.JobSteps.nextStarted;
import static com.common.activities.JobSteps.openRow;
import static com.common.activities.JobSteps.page;
import static com.common.activities.JobSteps.press;
import static com.common.activities.JobSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velverio.start.AppHost;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velverio.patron.common.R;

/** The item page's links: content redirect, email / call / SMS, outside links, contact us, book online, a PDF item. */
@RunWith(RobolectricTestRunner.class)
public class ItemLinksTest {

    @Test
    public void pageLinksOpenTheirTargets() throws Exception {
        // the Find Us page gets the contact buttons and a store link; book online is switched on
        AppHost.venueData(v -> {
            // The entry at index 1 of item type 96 is the page opened later as Find Us. Links are
            // appended to its Html so link() can find them by prefix.
            JsonObject findUs = v.getAsJsonObject("Items").getAsJsonArray("96").get(1).getAsJsonObject();
            findUs.addProperty("Html", findUs.get("Html").getAsString()
                    + "<a href='buttontap://actionButton/EMAIL?email=reception@clocks.example'>Email</a>"
                    + "<a href='buttontap://actionButton/CALLME?phone=02%209999%200000'>Call</a>"
                    + "<a href='buttontap://actionButton/SMS?phone=0400111222&body=Table for two'>Text</a>"
                    + "<a href='https://play.google.com/store/apps/details?id=net.velverio.patron.clocks'>Get the app</a>");
            // Only the feature entry starting with BookOnline| is replaced. Its last field now
            // carries the external URL that the booking page is later expected to load as its URL.
            JsonArray features = v.getAsJsonArray("DeviceAppFeatures");
            for (int i = 0; i < features.size(); i++)
                if (features.get(i).getAsString().startsWith("BookOnline|"))
                    features.set(i, new JsonPrimitive("BookOnline|1|Book Online|EXTERNALURLS^https://book.clocks.example/table"));
        });
        // The edits are in place before launch, so the first load already carries them.
        AppHost.launch();
        HomeActivity home = follow(HomeActivity.class);
        tap(home.findViewById(R.id.btn_footer_info));
        openRow(follow(CommonListActivity.class), "Find Us");
        CommonWebViewActivity findUs = follow(CommonWebViewActivity.class);
        // The HTML is read once here, and the presses below look their links up in this snapshot.
        // After the redirect, the page is read afresh instead.
        String html = page(findUs);

        // email (this device has a mail app), SMS, and a store link open outside the app
        ResolveInfo mail = new ResolveInfo();
        // Registering an activity for this exact mailto intent, with the page title as subject,
        // makes the device appear to have a mail app. The asserted data matches it.
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:reception@clocks.example?subject=Find Us")), mail);
        // nextStarted pops the oldest started intent, so each press is checked before the next
        // one.
        press(findUs, link(html, "buttontap://actionButton/EMAIL"));
        assertEquals("mailto:reception@clocks.example?subject=Find Us", nextStarted().getData().toString());
        press(findUs, link(html, "buttontap://actionButton/SMS"));
        Intent sms = nextStarted();
        // The number and body reach the SMS intent as extras, taken from the link's phone and body
        // parameters.
        assertEquals("0400111222", sms.getStringExtra("address"));
        assertEquals("Table for two", sms.getStringExtra("sms_body"));
        press(findUs, link(html, "https://play.google.com"));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // call: refused, the app says why; allowed, it dials
        press(findUs, link(html, "buttontap://actionButton/CALLME"));
        ((AlertDialog) JobSteps.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to a permission request. Idling lets it be recorded before a
        // result is replayed.
        AppHost.idle();
        String[] asked = shadowOf(findUs).getLastRequestedPermission().requestedPermissions;
        // The denial is replayed with the same request code and permissions the activity asked
        // for, as the system would deliver it.
        findUs.onRequestPermissionsResult(shadowOf(findUs).getLastRequestedPermission().requestCode, asked,
                new int[] { PackageManager.PERMISSION_DENIED });
        assertTrue(AppHost.dialogTexts(JobSteps.dialog()).contains("The permission is needed for this action. It can be allowed in the app settings."));
        JobSteps.dialog().dismiss();
        press(findUs, link(html, "buttontap://actionButton/CALLME"));
        // The permission is granted before the dialog is confirmed, and this time the same link
        // ends in an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ((AlertDialog) JobSteps.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The %20 escapes in the link's phone parameter arrive decoded as spaces in the tel: URI.
        assertEquals("tel:02 9999 0000", call.getData().toString());

        // content redirect: the page shows the item it names
        press(findUs, link(html, "buttontap://actionButton/CompRedirect"));
        // later lets the redirect's delayed work run. waitFor then polls until the page holds the
        // named item's text.
        later(1000);
        assertTrue(AppHost.waitFor(() -> page(findUs).contains("Tuesday 7pm, Function Room"), 10000));
        assertEquals("Trivia Night", ((TextView) findUs.findViewById(R.id.tv_header)).getText().toString());
        // a guest's RSVP leads to registration; a redirect to an item the venue no longer has says so
        press(findUs, link(page(findUs), "buttontap://actionButton/RSVP"));
        // The RSVP link is taken from the redirected page, not the earlier snapshot.
        Intent register = nextStarted();
        assertTrue(register.getComponent().getClassName(), register.getComponent().getClassName().endsWith("Registration"));
        // A redirect can be pressed without a link on the page. These ITEMTYPE and TXID values
        // name an event the venue data lacks.
        press(findUs, "buttontap://actionButton/CompRedirect?ITEMTYPE=EVENT&TXID=2999");
        later(1000);
        // The first argument, the dialog's texts, is the message shown if the assertion fails.
        assertTrue(AppHost.dialogTexts(JobSteps.dialog()).toString(), AppHost.dialogTexts(JobSteps.dialog()).contains("No Data Available"));
        JobSteps.dialog().dismiss();

        // contact us opens in place; book online from home
        tap(findUs.findViewById(R.id.btn_footer_contact));
        later(1000);
        assertTrue(AppHost.waitFor(() -> page(findUs).contains("Contact The Clocks Club"), 10000));
        // a link tapped on the contact page opens over it in a page of its own
        findUs.findViewById(R.id.wv_common).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        press(findUs, "https://clocks.example/parking.html");
        // The new page is the first child of childLayout, and its WebView is that child's first
        // child. Its last loaded URL shows where the link went.
        ViewGroup child = (ViewGroup) ((ViewGroup) findUs.findViewById(R.id.childLayout)).getChildAt(0);
        assertEquals("https://clocks.example/parking.html", shadowOf((WebView) child.getChildAt(0)).getLastLoadedUrl());
        // The item page is finished and time passes before home's footer is tapped again.
        findUs.finish();
        later(1000);
        tap(home.findViewById(R.id.btn_footer_bookonline));
        CommonWebViewActivity booking = follow(CommonWebViewActivity.class);
        later(1000);
        // For book online the web view is given a URL, so page() returns the URL itself and
        // equality can be checked.
        assertTrue(AppHost.waitFor(() -> page(booking).equals("https://book.clocks.example/table"), 10000));

        // a PDF item of More shows in the PDF view, from the file it fetched
        booking.finish();
        later(1000);
        tap(home.findViewById(R.id.btn_footer_more));
        openRow(follow(CommonListActivity.class), "Bistro Menu");
        CommonWebViewActivity menu = follow(CommonWebViewActivity.class);
        // The PDF view is looked up before waiting, so the lambda polls the same view.
        View pdf = menu.findViewById(R.id.pdfView);
        later(1000);
        // The PDF view must be shown with no error, and the web view must stay hidden.
        assertTrue(AppHost.waitFor(() -> pdf.isShown() && !menu.findViewById(R.id.tvError).isShown(), 10000));
        assertTrue(!menu.findViewById(R.id.wv_common).isShown());
        // The fetched PDF is stored under PDFFiles in the app's files directory. Exactly one file
        // must be there, byte for byte equal to the venue's menu.pdf in the project.
        File[] loaded = new File(menu.getFilesDir(), "PDFFiles").listFiles();
        assertEquals(1, loaded.length);
        assertArrayEquals(Files.readAllBytes(new File("stubs/venue/menu.pdf").toPath()), Files.readAllBytes(loaded[0].toPath()));
    }
}
