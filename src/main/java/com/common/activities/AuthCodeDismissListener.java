/*
 * OK-button handler for the alert that AuthCodeClickTask shows when an auth code fails; a click
 * only dismisses that dialog.
 */
package com.common.activities;

import android.content.DialogInterface;

class AuthCodeDismissListener implements DialogInterface.OnClickListener {

    final AuthCodeClickTask clickTask;

    AuthCodeDismissListener(AuthCodeClickTask clickTask) {
        this.clickTask = clickTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
