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
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
        // the screens take further taps after a short delay
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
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
        return home;
    }

    /** The profile tab of home. */
    static MembershipDetails openProfile(HomeActivity home) {
        shadowOf(RuntimeEnvironment()).clearNextStartedActivities();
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
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "clocks_MEMBER/Member.info");
        com.google.gson.JsonObject rec = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8")).getAsJsonObject();
        edit.accept(rec);
        java.nio.file.Files.write(f.toPath(), rec.toString().getBytes("UTF-8"));
    }

    /** Reads the QR code an image view shows. */
    static com.google.zxing.Result readQr(android.widget.ImageView view) throws Exception {
        android.graphics.Bitmap bm = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))));
    }
}
