/*
 * Static helpers that act as the user and the host for the activity tests. Each action (tap, row
 * open, pull, link press) dispatches events or calls listeners directly, then drains the main
 * looper through AppHost.idle so the next assertion sees settled UI. Screens are reached with
 * follow and lists with list. Results are read with nextStarted, rows, texts, page and dialog.
 * Looper time moves only when later is called, so the app's delayed work runs only at those
 * points. member chains these steps into a full card connection and clears the started intents, so
 * a test begins with an empty queue.
 */
package com.common.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** What a person does on the home, list and item screens, and the host's part in between. */
final class JobSteps {

    private JobSteps() {
    }

    /** A finger tap: down and up, as the screens' touch listeners and click listeners both see it. */
    static void tap(View v) {
        // Down and up share the down time t, and the up comes 50 ms later, well short of a long
        // press, so click listeners fire as on a device.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
    }

    /** Lets the given time pass on the main looper (tap delays, animations, the pop-up queue's timer). */
    static void later(long millis) {
        // idleFor advances the main looper's clock and runs every message that falls due in the
        // span. AppHost.idle then settles whatever those messages queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        AppHost.idle();
    }

    /** The activity the last tap started, as Android would show it. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Waits up to 20 s through AppHost.followUntil. cast throws ClassCastException if a screen
        // of another type comes back.
        return screen.cast(AppHost.followUntil(screen, 20000));
    }

    static android.content.Intent nextStarted() {
        // Pops the oldest intent the app started that is not yet read, or returns null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ListView list(Activity screen) {
        // lv_commonlist is a container, the one pull() drags. The first ListView among its direct
        // children is used.
        ViewGroup pull = screen.findViewById(R.id.lv_commonlist);
        for (int i = 0; i < pull.getChildCount(); i++)
            if (pull.getChildAt(i) instanceof ListView)
                return (ListView) pull.getChildAt(i);
        throw new AssertionError("no list");
    }

    /** The texts of every row, scrolled into view one after another. */
    static List<String> rows(Activity screen) {
        ListView lv = list(screen);
        List<String> out = new ArrayList<>();
        // isShown is checked on every pass, so a hidden list yields no rows.
        for (int i = 0; lv.isShown() && i < lv.getCount(); i++) {
            // setSelection scrolls row i into view. A ListView keeps views only for visible rows,
            // so row i is the child at i minus the first visible position. For example, with rows
            // 3 to 7 on screen, row 5 is child 2.
            lv.setSelection(i);
            AppHost.idle();
            // texts adds every visible, non-blank text in the row, so one row can add a header, a
            // title and a description.
            out.addAll(texts(lv.getChildAt(i - lv.getFirstVisiblePosition())));
        }
        return out;
    }

    /** Taps the row with the title, scrolled into view. */
    static void openRow(Activity screen, String title) {
        ListView lv = list(screen);
        for (int i = 0; i < lv.getCount(); i++) {
            // Rows are matched by the title key of the adapter's Map item, not by the text on
            // screen.
            if (!title.equals(((Map<?, ?>) lv.getItemAtPosition(i)).get("title")))
                continue;
            lv.setSelection(i);
            AppHost.idle();
            // 1.2 s of looper time passes before the click, so work posted by the scroll has run.
            later(1200);
            // The click goes to the row's root_TxtDesImg view rather than through the list's item
            // click.
            lv.getChildAt(i - lv.getFirstVisiblePosition()).findViewById(R.id.root_TxtDesImg).performClick();
            AppHost.idle();
            return;
        }
        throw new AssertionError("no row " + title);
    }

    /** Scrolls the list to its top, drags it down and lets go. */
    static void pull(Activity screen) {
        list(screen).setSelection(0);
        AppHost.idle();
        View p = screen.findViewById(R.id.lv_commonlist);
        long t = SystemClock.uptimeMillis();
        // Down at y=10, moves to 150 and 300, up at 300: a 290-pixel downward drag over 150 ms.
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 300, 0));
        // the rows are read once the refresh is done
        AppHost.waitFor(() -> !CommApp.isProcessing, 10000);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Depth first. An invisible or gone view cuts off its whole subtree, so hidden texts are
        // skipped and the output follows layout order.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
            out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** What the item page's web view was given: the HTML it shows, or the URL it loads. */
    static String page(CommonWebViewActivity item) {
        WebView web = item.findViewById(R.id.wv_common);
        // Any non-empty URL given to loadUrl takes precedence over data from loadDataWithBaseURL.
        // With neither, the result is the empty string.
        String url = shadowOf(web).getLastLoadedUrl();
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        return url != null && url.length() > 0 ? url : data == null ? "" : data.data;
    }

    /** A link or button of the page, as the web view hands it to the app. */
    static void press(CommonWebViewActivity item, String url) {
        WebView web = item.findViewById(R.id.wv_common);
        // The page's WebViewClient is called directly, as the web view would call it on
        // navigation. No page loads; only the app's override handling runs.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        AppHost.idle();
    }

    /** The target of the page's link or button that starts with the prefix. */
    static String link(String html, String prefix) {
        // Only single-quoted href attributes are found. For href='x:y' with prefix x, at points at
        // the h, at+6 points at the x, and the result runs to the next quote, giving x:y.
        int at = html.indexOf("href='" + prefix);
        if (at < 0)
            throw new AssertionError("no " + prefix + " in " + html);
        return html.substring(at + 6, html.indexOf('\'', at + 6));
    }

    /** The dialog on screen, or null. */
    static Dialog dialog() {
        // Only the latest dialog is checked. If it was dismissed, null is returned even if an
        // earlier dialog still shows.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits for a dialog showing the text, through the pop-up queue's ticks. */
    static Dialog dialogWith(String text) {
        // Up to six rounds. Each round waits for processing to end, checks the showing dialog, and
        // otherwise lets 5 s pass. That is 30 s of looper time before failing.
        for (int i = 0; i < 6; i++) {
            AppHost.waitFor(() -> !CommApp.isProcessing, 10000);
            Dialog d = dialog();
            if (d != null && AppHost.dialogTexts(d).toString().contains(text))
                return d;
            later(5000);
        }
        throw new AssertionError("no dialog with " + text + "; showing " + (dialog() == null ? null : AppHost.dialogTexts(dialog())));
    }

    /** Android brings the screen below back to the front when the ones above it finish. */
    static void front(Activity screen) {
        // Resumes the screen through the instrumentation, as Android would when the screens above
        // it finish.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppHost.idle();
    }

    /**
     * From the launcher, a member connects the card on the profile tab (command 23), leaves the
     * interests page, and touches the day's visit pop-ups away on home.
     */
    static HomeActivity member(String authCode) {
        AppHost.launch();
        HomeActivity home = follow(HomeActivity.class);
        tap(home.findViewById(R.id.btn_footer_profile));
        WebView web = follow(MemberRegistration.class).memberWebView;
        // The page's links are handed to its client in order: the yes button, then the authcode
        // link carrying the code.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttontap://memberYesButton");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttontap://authcode?code=" + authCode);
        AppHost.idle();
        // The app's evaluateJavascript callback receives the answer JSON-encoded, quotes included,
        // which is how a web view delivers a script's result.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.Gson().toJson("1|authcode=" + authCode));
        follow(FavouritePreferenceActivity.class).onBackPressed();
        front(home);
        // Pop-ups keep coming on a timer, so the loop ends only after two 5 s rounds in a row
        // without a pop-up. Each tap on a pop-up resets the count.
        for (int quiet = 0; quiet < 2; ) {
            later(5000);
            Dialog d = dialog();
            if (d != null && d.findViewById(R.id.rootPaPopup) != null) {
                tap(d.findViewById(R.id.rootPaPopup));
                quiet = 0;
            } else {
                quiet++;
            }
        }
        // Intents started during setup are cleared, so the test's nextStarted sees only its own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }
}
