/*
 * Launcher entry point that starts the recent-apps service and keeps any deep link on the
 * application. It then forwards its own extras, plus fixed layout flags and print settings, to the
 * common splash activity and finishes at once. The static reference and the alert flag let
 * FcmIntentService reach this instance while it exists.
 */
package com.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.common.activities.BaseActivity;
import com.velverio.patron.CommApp;
import com.velverio.services.OnClearFromRecentService;

/**
 * The launcher (MAIN/LAUNCHER). It chooses this app's layout and hands the start over to
 * com.common.activities.SplashActivity, which reads the layout extras, runs the start-up commands
 * and opens the home screen. Any extras it was started with (push, beacon, FromAppRestart) travel
 * on with it.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Hides the same-named inherited field. Inside this class, getActivityContext always means
     * this launcher.
     */
    public static SplashActivity getActivityContext;
    /**
     * True while the self-kill (app lock) dialog shown by showSelfKillDialogUponAppUpdate is up.
     * FcmIntentService then handles only silent pushes.
     */
    public boolean isAppUpdteAlertVisible = false;
    CommApp commApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityContext = this;
        commApp = (CommApp) getApplication();
        // Runs with the app's task to hear when it is swiped away from the recent apps.
        startService(new Intent(this, OnClearFromRecentService.class));
        // A deep link the app was opened with is handled by the home screen.
        if (getIntent().getDataString() != null) {
            commApp.deepLinkForSplash = getIntent().getDataString();
        }

        Intent intent = new Intent(this, com.common.activities.SplashActivity.class);
        // Extras are copied before the layout flags are added, so the fixed values below overwrite
        // any incoming extra with the same name.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Layout of this app: the scrolling home layout, not an EPP one. The splash reads these in
        // order up to the first "1", so each of them is set.
        intent.putExtra("scroll", "1");
        intent.putExtra("rhrl", "0");
        intent.putExtra("eppl", "0");
        intent.putExtra("neppl", "1");
        intent.putExtra("rwcl", "0");
        // This app prints My Offers vouchers at the venue's printers (smart print), and its
        // printers' QR codes are dynamic links on these domains (the scan accepts no other).
        commApp.RXSMARTPRINT = true;
        // Written on every launch, so these prefixes replace any previously stored values.
        commApp.saveToPref("AppPrefixURL", "https://clocks.page.link/");
        commApp.saveToPref("AppPrefixURL1", "https://link.clocks.example/");
        startActivity(intent);
        // Finishing right after the start keeps this launcher out of the back stack, so Back from
        // the splash never returns here.
        finish();
    }

    /**
     * Called on the UI thread by FcmIntentService when the app lock channel ("4|4") arrives on
     * the splash. The lock flag is already saved, so CommApp shows its modal self-kill dialog.
     */
    public void showSelfKillDialogUponAppUpdate() {
        // The flag takes whatever CheckForSelfKill returns, replacing its earlier value.
        isAppUpdteAlertVisible = commApp.CheckForSelfKill(this);
    }
}
