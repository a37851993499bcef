/*
 * Restarts the home screen's scrolling and sliding when the dialog closes, unless the activity is
 * finishing.
 */
package com.common.activities;

import android.content.DialogInterface;

/**
 * When the dialog closes, restarts the home screen's auto-scroll and sliding, unless the activity
 * is finishing.
 */
class HomeDialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Must be set before the dialog closes, or onDismiss throws a NullPointerException.
     */
    HomeActivity homeActivity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (homeActivity.isFinishing())
            return;

        dialog.dismiss();
        homeActivity.startAutoScrolling();
        homeActivity.startAutoScrolling_right();
        homeActivity.startAutoSliding(5);
    }
}
