/*
 * Test helpers that play the member, the host and the venue for member tests. connect and
 * registerGuest both launch, reach the member page through the profile tab, and hand the page's
 * links and script answers straight to the app's web view client. Both then share registered,
 * which waits for registration and clears the day's visit pop-ups until the venue record shows
 * today's attendance. The venue's member record is a JSON file in the app's files directory, read
 * and rewritten whole by venueRecord. Other helpers fake device events: a finished page load, a
 * recognised fingerprint, a QR read from an image view, and a PIN-validating venue setup.
 */
package com.common.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import velverio.patron.common.R;

/**
 * What a member does on the device (taps, the page answers, the finger), what the host does (time
 * passing, a page finished loading) and what the venue's systems do (the member record).
 */
final class Member {

    private Member() {
    }

    /** A finger tap: down and up on the view, as its touch and click listeners see it. */
    static void tap(View v) {
        // Unlike JobSteps.tap, a view not on screen fails the test at once instead of receiving
        // events no user could send.
        if (!v.isShown())
            throw new AssertionError("not on the screen: " + v);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
    }

    /** Lets time pass on the main looper (the screens' tap delays, the pop-up queue's timer). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppHost.idle();
    }

    /** What a page's script answers, handed to the callback the app gave evaluateJavascript. */
    static void pageAnswers(WebView web, String answer) {
        // Gson encodes the answer as a JSON string, quotes included, which is how
        // evaluateJavascript delivers a script's result.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.Gson().toJson(answer));
        AppHost.idle();
    }

    /** Launcher to home, the profile tab, "Yes, connect my card", the member code page (command 23). */
    static HomeActivity connect(String authCode) {
        HomeActivity home = home();
        WebView web = memberPage(home).memberWebView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttontap://memberYesButton");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttontap://authcode?code=" + authCode);
        pageAnswers(web, "1|authcode=" + authCode);
        return registered(home);
    }

    /** Launcher to home, the profile tab, "No, register as a guest", the guest form sent (command 40 "GR"). */
    static HomeActivity registerGuest(String form) throws IOException {
        HomeActivity home = home();
        MemberRegistration reg = memberPage(home);
        shadowOf(reg.memberWebView).getWebViewClient().shouldOverrideUrlLoading(reg.memberWebView, "buttontap://acceptButton");
        GuestRegistration guest = (GuestRegistration) AppHost.followUntil(GuestRegistration.class, 10000);
        // The progress dialog is waited out for up to 5 s before the form is sent.
        AppHost.waitFor(() -> !CommApp.isProgressDlgShowing, 5000);
        shadowOf(guest.htmlWebView).getWebViewClient().shouldOverrideUrlLoading(guest.htmlWebView, "buttontap://connect?" + form);
        // The answer carries the form URL-encoded in UTF-8 after 1|, while the connect link above
        // carries it as given.
        pageAnswers(guest.htmlWebView, "1|" + URLEncoder.encode(form, "UTF-8"));
        later(300);
        return registered(home);
    }

    private static HomeActivity home() {
        AppHost.launch();
        // Launch gets a 60 s wait, longer than the other screens.
        return (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
    }

    private static MemberRegistration memberPage(HomeActivity home) {
        tap(home.findViewById(R.id.btn_footer_profile));
        return (MemberRegistration) AppHost.followUntil(MemberRegistration.class, 10000);
    }

    /**
     * Registered: the day's first visit follows, the monitoring timer marks the attendance (command
     * 19) and queues its pop-ups, which the member touches away.
     */
    private static HomeActivity registered(HomeActivity home) {
        // isUserRegistered is polled for up to 10 s. If it never holds, the test fails here,
        // before any pop-up handling.
        if (!AppHost.waitFor(CommApp::isUserRegistered, 10000))
            throw new AssertionError("not registered");
        // The US locale keeps the digits plain, so the string can match the record's Date whatever
        // the default locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        int quiet = 0;
        // At most 40 rounds of 5 s. A round counts as quiet only when no pop-up shows and the
        // record's Attendance Date is today. Three quiet rounds in a row end the loop, and any
        // pop-up resets the count. For example, pop-up, quiet, quiet, quiet ends after four
        // rounds.
        for (int i = 0; i < 40 && quiet < 3; i++) {
            later(5000);
            AppHost.waitFor(() -> !CommApp.isProcessing, 10000);
            Dialog popup = dialogWith("Touch to continue...");
            if (popup != null) {
                tap(popup.findViewById(R.id.rootPaPopup));
                quiet = 0;
            } else if (venueRecord().has("Attendance") && venueRecord().getAsJsonObject("Attendance").get("Date").getAsString().equals(today)) {
                quiet++;
            }
        }
        // Running through all 40 rounds without three quiet ones in a row fails the test.
        if (quiet < 3)
            throw new AssertionError("the day's visit did not settle");
        return home;
    }

    /** The profile tab of home. */
    static MembershipDetails openProfile(HomeActivity home) {
        // Started intents are cleared first, so any left afterwards come from this tap. 600 ms
        // passes before it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        later(600);
        tap(home.findViewById(R.id.btn_footer_profile));
        return (MembershipDetails) AppHost.followUntil(MembershipDetails.class, 10000);
    }

    /** A venue whose profile asks for the PIN before the member's email (a PIN-validating system). */
    static void pinVenue() {
        DeviceKeyStore.install();
        AppHost.venueData(v -> {
            // The SystemID is changed, and only the EMAIL| field entry is replaced whole. The
            // other fields stay as they were.
            v.getAsJsonObject("System").addProperty("SystemID", "twinstars");
            com.google.gson.JsonArray fields = v.getAsJsonArray("PatronMasterData");
            for (int i = 0; i < fields.size(); i++)
                if (fields.get(i).getAsString().startsWith("EMAIL|"))
                    fields.set(i, new com.google.gson.JsonPrimitive("EMAIL|Email|Email address|RGB(0,0,0)||1|1|1|1"));
        });
    }

    /** A PNG picture of the given size, as a camera or a venue's member photo would be. */
    static File picture(int width, int height) throws IOException {
        // A temporary file, deleted when the JVM exits. A new TYPE_INT_RGB BufferedImage starts
        // with zeroed pixels, so the picture is all black.
        File png = File.createTempFile("picture", ".png");
        png.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** Changes the member record the venue keeps (the stand-in's Member.info), as the venue's own systems do. */
    static void venueRecord(Consumer<JsonObject> edit) throws IOException {
        // Read, edited in place, then written back whole as compact JSON. The file must already
        // exist, because venueRecord reads it first.
        JsonObject rec = venueRecord();
        edit.accept(rec);
        Files.write(recordFile().toPath(), rec.toString().getBytes("UTF-8"));
    }

    /** The member record the venue keeps. */
    static JsonObject venueRecord() {
        try {
            // A missing or unreadable file becomes an IllegalStateException, so callers need not
            // declare IOException. The content must be a JSON object, or getAsJsonObject throws.
            return JsonParser.parseString(new String(Files.readAllBytes(recordFile().toPath()), "UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File recordFile() {
        CommApp app = (CommApp) RuntimeEnvironment.getApplication();
        // The folder name is built from the app's system ID.
        return new File(app.getFilesDir(), app.getAppSystemId() + "_MEMBER/Member.info");
    }

    /** The showing dialog that has the text, or null. */
    static Dialog dialogWith(String text) {
        // Searched newest first, so when several showing dialogs match, the latest one is
        // returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && AppHost.dialogTexts(shown.get(i)).contains(text))
                return shown.get(i);
        return null;
    }

    /** Lets time pass (the pop-up queue's timer) until a dialog shows the text. */
    static boolean waitForDialog(String text) {
        // Up to 12 rounds of 5 s, about a minute of looper time. Returns whether the dialog showed
        // instead of failing.
        for (int i = 0; i < 12 && dialogWith(text) == null; i++)
            later(5000);
        return dialogWith(text) != null;
    }

    /** Reads the QR code an image view shows. */
    static Result readQr(ImageView view) throws Exception {
        // The view must hold a BitmapDrawable. Pixels are copied with stride equal to the width
        // into one ARGB array, which ZXing turns into luminance, binarizes and decodes. decode
        // throws if no QR code is found.
        Bitmap bm = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))));
    }

    /** The web view's engine finishes loading its page (progress 100) and tells the page's client. */
    static void pageLoaded(WebView web) throws ClassNotFoundException {
        // The web view's internal mProvider is replaced with a proxy that answers getProgress with
        // 100 and forwards every other call to the old provider. Code that checks progress then
        // sees a finished load.
        Object engine = ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(web, "mProvider", java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("getProgress") ? 100 : method.invoke(engine, args)));
        // The client then hears started and finished for the current URL, in that order.
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        AppHost.idle();
    }

    /** The fingerprint sensor recognises the member: the biometric prompt's callback hears it. */
    static void fingerRecognised(androidx.fragment.app.FragmentActivity activity) throws Exception {
        // The BiometricViewModel is scoped to the activity, so this yields the instance a prompt
        // on this activity holds. Its getClientCallback is not public and is reached by
        // reflection.
        Object model = new androidx.lifecycle.ViewModelProvider(activity).get(androidx.biometric.BiometricViewModel.class);
        java.lang.reflect.Method callback = model.getClass().getDeclaredMethod("getClientCallback");
        callback.setAccessible(true);
        ((androidx.biometric.BiometricPrompt.AuthenticationCallback) callback.invoke(model)).onAuthenticationSucceeded(null);
        AppHost.idle();
    }
}
