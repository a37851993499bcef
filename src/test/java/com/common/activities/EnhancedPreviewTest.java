/*
 * Writes a small HTML page to a temp file and adds two offers to the first member's venue data.
 * One offer previews that file; the other points at a sibling path that does not exist. From My
 * Offers the test taps three rows: one whose PDF is downloaded and shown with the web view hidden,
 * the quiz whose page is loaded into the web view, and the missing page, which brings up the
 * cancel dialog. The dialogs are reached through the static fields enhancedPreviewDialog and
 * cancelDialog on CommApp.
 */
package com.common.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** My Offers: an offer with an enhanced preview shows it, a PDF in the pdf view, a page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class EnhancedPreviewTest {

    @Test
    public void previewShowsThePdfOrThePage() throws Exception {
        // A temp file gives a file: URI, so the fetch needs no server; the file is deleted when
        // the JVM exits.
        File page = File.createTempFile("quiz", ".html");
        page.deleteOnExit();
        Files.write(page.toPath(), "<h1>Quiz Night</h1><p>Six rounds, one winner.</p>".getBytes("UTF-8"));
        AppHost.venueData(v -> {
            JsonObject quiz = new JsonObject();
            quiz.addProperty("szContestName", "Quiz Night Entry");
            quiz.addProperty("szCompType", "COMP");
            quiz.addProperty("iAvailableTicketsCount", 1);
            quiz.addProperty("EnhancedPreviewURL", page.toURI().toString());
            v.getAsJsonObject("Offers").add("OFF-QUIZ", quiz);
            // deepCopy gives the second offer the same fields, and changing the copy leaves the
            // quiz offer untouched.
            JsonObject gone = quiz.deepCopy();
            gone.addProperty("szContestName", "Trivia Finals Entry");
            // Appending ".gone" to the file's URI names a file that does not exist.
            gone.addProperty("EnhancedPreviewURL", page.toURI() + ".gone");
            v.getAsJsonObject("Offers").add("OFF-GONE", gone);
            // Each offer must also appear in the member's own offer list before it shows in My
            // Offers.
            v.getAsJsonArray("Members").get(0).getAsJsonObject().getAsJsonArray("Offers").add("OFF-QUIZ");
            v.getAsJsonArray("Members").get(0).getAsJsonObject().getAsJsonArray("Offers").add("OFF-GONE");
        });
        CommonListActivity list = OffersHost.openMyOffers();

        // the menu PDF is fetched and handed to the pdf view (whose PdfRenderer can't draw under Robolectric)
        OffersHost.tapRow(list, "Bistro Winter Menu");
        // Polls for up to 10000 ms for the shared static dialog field to hold a showing dialog.
        AppHost.waitFor(() -> CommApp.enhancedPreviewDialog != null && CommApp.enhancedPreviewDialog.isShowing(), 10000);
        RxPopupDialog preview = CommApp.enhancedPreviewDialog;
        // Exactly one file is expected, because this download is the only one made so far.
        File[] fetched = new File(list.getFilesDir(), "PDFFiles").listFiles();
        assertEquals(1, fetched.length);
        assertArrayEquals(Files.readAllBytes(new File("stubs/venue/menu.pdf").toPath()), Files.readAllBytes(fetched[0].toPath()));
        // The hidden web view shows that the PDF path was taken.
        assertEquals(View.GONE, preview.findViewById(R.id.wv_common).getVisibility());
        preview.findViewById(R.id.imgClose).performClick();
        assertTrue(!preview.isShowing());

        // any other address is an HTML page, shown in the popup's web view
        OffersHost.tapRow(list, "Quiz Night Entry");
        AppHost.waitFor(() -> CommApp.enhancedPreviewDialog != null && CommApp.enhancedPreviewDialog.isShowing(), 10000);
        WebView web = CommApp.enhancedPreviewDialog.findViewById(R.id.wv_common);
        // The page arrives as data passed to loadDataWithBaseURL rather than as a loaded URL, so
        // the assertion reads the last data load.
        String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<h1>Quiz Night</h1><p>Six rounds, one winner.</p>"));
        CommApp.enhancedPreviewDialog.findViewById(R.id.imgClose).performClick();

        // a page that can't be fetched: the venue's message instead of the preview
        OffersHost.tapRow(list, "Trivia Finals Entry");
        AppHost.waitFor(() -> CommApp.cancelDialog != null && CommApp.cancelDialog.isShowing(), 10000);
        assertTrue(AppHost.dialogTexts(CommApp.cancelDialog).contains("The preview of this offer cannot be loaded."));
        // Whatever dialog the preview field still holds is not showing, so no preview opened for
        // the failed page.
        assertTrue(!CommApp.enhancedPreviewDialog.isShowing());
    }
}
