/*
 * Acts on the registration pages the way a user and the page's script would. Taps send down and up
 * events and then let AppHost run pending work. page, open, lastScript and answer go through the
 * Robolectric shadow of the WebView: the HTML last loaded, the app's WebViewClient, and the last
 * evaluated script with its callback. The dialog helpers read Robolectric's latest dialog. The
 * bubble helpers read BubblePicker's private items list and its centre arrays by reflection,
 * matched by index.
 */
package com.common.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.gson.Gson;
import com.velverio.start.AppHost;
import com.velverio.views.bubbles.model.PickerItem;
import com.velverio.views.bubbles.rendering.BubblePicker;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a person does on the registration pages, as the web view and the touch screen hand it to
 * the app: taps, page links and form submits (the URLs the page navigates to), the answers of the
 * page's own script (ValidateMember.js) to the app's calls, and taps on bubbles.
 */
final class Pages {

    private Pages() {
    }

    /** A finger tap on a view (down and up inside it). */
    static void tap(View view) {
        touch(view, 1, 1);
    }

    static void touch(View view, float x, float y) {
        // x and y are relative to the view, and both events share one time so they make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** The page the app put into the web view (its HTML with the inlined css and script). */
    static String page(WebView webView) {
        // Waits until something has been loaded with loadDataWithBaseURL, then returns the most
        // recent load, so after a navigation the newest page is read.
        AppHost.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null, 10000);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** A link or form submit of the page: the URL goes to the app's web view client. */
    static void open(WebView webView, String url) {
        // The client's return value is ignored; only what the app does in response matters.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        AppHost.idle();
    }

    /** The script call the app made last. */
    static String lastScript(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The page's script returns this string to the app's last call; the app reads it after 300 ms. */
    static void answer(WebView webView, String result) {
        // The reply is JSON-encoded, as the WebView gives evaluateJavascript results to their
        // callback, e.g. 1|x becomes "1|x" with quotes; then 400 ms pass to cover the app's 300 ms
        // delay.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(result));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppHost.idle();
    }

    /** Android resumes the screen below when the one on top finishes. */
    static void resume(Activity below) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        AppHost.idle();
    }

    /** The texts of the dialog in front, once one shows. */
    static List<String> dialog() {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no dialog shows within the wait, an empty list is returned instead of failing here.
        return dialog != null && dialog.isShowing() ? AppHost.dialogTexts(dialog) : new ArrayList<String>();
    }

    static void dismissDialog() {
        // Expects a dialog to have been shown already.
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.idle();
    }

    /** The titles of the bubbles the picker shows, in order. */
    static List<String> bubbles(BubblePicker picker) {
        List<String> titles = new ArrayList<String>();
        for (PickerItem item : items(picker)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** A tap on the centre of the bubble with this title. */
    static void tapBubble(BubblePicker picker, String title) {
        // The title's index in items also indexes the centerX and centerY arrays; an unknown title
        // gives -1 and the array read throws.
        int i = bubbles(picker).indexOf(title);
        touch(picker, ((float[]) field(picker, "centerX"))[i], ((float[]) field(picker, "centerY"))[i]);
    }

    @SuppressWarnings("unchecked")
    private static List<PickerItem> items(BubblePicker picker) {
        return (List<PickerItem>) field(picker, "items");
    }

    private static Object field(Object object, String name) {
        try {
            // getDeclaredField looks only at the runtime class, so the field must be declared on
            // that class itself and not on a superclass.
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
