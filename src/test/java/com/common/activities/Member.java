package com.common.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import velverio.patron.common.R;

/** The steps a person takes to reach the member profile: from the launcher, connect a member card, open the profile tab. */
final class Member {

    private Member() {
    }

    /** A finger tap: down and up on the view, as the footer's touch listeners and click listeners both see it. */
    static void tap(View v) {
        if (!v.isShown())
            throw new AssertionError("not on the screen: " + v);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
    }

    /** Lets the given time pass on the main looper (the screens' tap delays, the pop-up queue's timer). */
    static void later(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        AppHost.idle();
    }

    /** What a page's script answers, handed to the callback the app gave evaluateJavascript. */
    static void pageAnswers(WebView web, String answer) {
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.Gson().toJson(answer));
        AppHost.idle();
    }

    /** Launcher to home, the profile tab, "Yes, connect my card", the member code page (command 23). */
    static HomeActivity connect(String authCode) {
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        tap(home.findViewById(R.id.btn_footer_profile));
        MemberRegistration reg = (MemberRegistration) AppHost.followUntil(MemberRegistration.class, 10000);
        WebView web = reg.memberWebView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttontap://memberYesButton");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttontap://authcode?code=" + authCode);
        pageAnswers(web, "1|authcode=" + authCode);
        if (!AppHost.waitFor(CommApp::isUserRegistered, 10000))
            throw new AssertionError("member " + authCode + " not connected");
        dayVisit();
        return home;
    }

    /** Launcher to home, the profile tab, "No, register as a guest", the guest form sent (command 40 "GR"). */
    static HomeActivity registerGuest(String form) throws java.io.UnsupportedEncodingException {
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        tap(home.findViewById(R.id.btn_footer_profile));
        MemberRegistration reg = (MemberRegistration) AppHost.followUntil(MemberRegistration.class, 10000);
        shadowOf(reg.memberWebView).getWebViewClient().shouldOverrideUrlLoading(reg.memberWebView, "buttontap://acceptButton");
        GuestRegistration guest = (GuestRegistration) AppHost.followUntil(GuestRegistration.class, 10000);
        AppHost.waitFor(() -> !CommApp.isProgressDlgShowing, 5000);
        WebView web = guest.htmlWebView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttontap://connect?" + form);
        pageAnswers(web, "1|" + java.net.URLEncoder.encode(form, "UTF-8"));
        later(300);
        if (!AppHost.waitFor(CommApp::isUserRegistered, 10000))
            throw new AssertionError("guest not registered");
        dayVisit();
        return home;
    }

    /**
     * The day's first visit: the monitoring timer marks the attendance (command 19) and queues its
     * pop-ups, which the member touches away.
     */
    static void dayVisit() {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        int quiet = 0;
        for (int i = 0; i < 40 && quiet < 3; i++) {
            later(5000);
            AppHost.waitFor(() -> !CommApp.isProcessing, 10000);
            android.app.Dialog popup = dialogWith("Touch to continue...");
            if (popup != null) {
                tap(popup.findViewById(R.id.rootPaPopup));
                quiet = 0;
            } else if (venueRecord().has("Attendance") && venueRecord().getAsJsonObject("Attendance").get("Date").getAsString().equals(today)) {
                quiet++;
            }
        }
        if (quiet < 3)
            throw new AssertionError("the day's visit did not settle");
    }

    /** The profile tab of home. */
    static MembershipDetails openProfile(HomeActivity home) {
        shadowOf(RuntimeEnvironment()).clearNextStartedActivities();
        later(600);
        tap(home.findViewById(R.id.btn_footer_profile));
        return (MembershipDetails) AppHost.followUntil(MembershipDetails.class, 10000);
    }

    private static android.app.Application RuntimeEnvironment() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** A PNG picture of the given size, as a camera or a venue's member photo would be. */
    static java.io.File picture(int width, int height) throws java.io.IOException {
        java.io.File png = java.io.File.createTempFile("picture", ".png");
        png.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** Changes the member record the venue keeps (the stand-in's Member.info), as the venue's own systems do. */
    static void venueRecord(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws java.io.IOException {
        com.google.gson.JsonObject rec = venueRecord();
        edit.accept(rec);
        java.nio.file.Files.write(recordFile().toPath(), rec.toString().getBytes("UTF-8"));
    }

    /** The member record the venue keeps. */
    static com.google.gson.JsonObject venueRecord() {
        try {
            return com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(recordFile().toPath()), "UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.io.File recordFile() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        return new java.io.File(app.getFilesDir(), ((CommApp) app).getAppSystemId() + "_MEMBER/Member.info");
    }

    /** The showing dialog that has the text, or null. */
    static android.app.Dialog dialogWith(String text) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && AppHost.dialogTexts(shown.get(i)).contains(text))
                return shown.get(i);
        return null;
    }

    /** Lets time pass (the pop-up queue's timer) until a dialog shows the text. */
    static boolean waitForDialog(String text) {
        for (int i = 0; i < 12; i++) {
            AppHost.idle();
            if (dialogWith(text) != null)
                return true;
            later(5000);
        }
        return false;
    }

    /** Reads the QR code an image view shows. */
    static com.google.zxing.Result readQr(android.widget.ImageView view) throws Exception {
        android.graphics.Bitmap bm = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))));
    }

    /** The web view's engine finishes loading its page (progress 100) and tells the page's client. */
    static void pageLoaded(WebView web) throws ClassNotFoundException {
        Object engine = org.robolectric.util.ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        Object loaded = java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("getProgress") ? 100 : method.invoke(engine, args));
        org.robolectric.util.ReflectionHelpers.setField(web, "mProvider", loaded);
        String url = web.getUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        AppHost.idle();
    }

    /** The fingerprint sensor recognises the member: the biometric prompt's callback hears it. */
    static void fingerRecognised(androidx.fragment.app.FragmentActivity activity) throws Exception {
        Object model = new androidx.lifecycle.ViewModelProvider(activity).get(androidx.biometric.BiometricViewModel.class);
        java.lang.reflect.Method callback = model.getClass().getDeclaredMethod("getClientCallback");
        callback.setAccessible(true);
        ((androidx.biometric.BiometricPrompt.AuthenticationCallback) callback.invoke(model)).onAuthenticationSucceeded(null);
        AppHost.idle();
    }
}
