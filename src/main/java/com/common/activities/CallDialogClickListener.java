/*
 * Positive-button handler of the call dialog built in HomeActivity.showCallDialog. It registers a
 * CallPermissionListener holding this listener's number, then starts the CALL_PHONE request
 * through HomeActivity.RequestForPermissions.
 */
package com.common.activities;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Asks for the call permission. The dialer is opened only after the callback reports the
 * CALL_PHONE action.
 */
class CallDialogClickListener implements DialogInterface.OnClickListener {

    final HomeActivity homeActivity;
    /**
     * The number taken from the tel: link, with %20 already turned into spaces;
     * CallPermissionListener reads it when the permission comes back.
     */
    final String phoneNumber;
    CallDialogClickListener(HomeActivity homeActivity, String phoneNumber) {
        this.homeActivity = homeActivity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flags are reset and the listener is registered before the request is made, so the
        // result is handled as new.
        homeActivity.isPermissionRequested = true;
        homeActivity.isPermissionRequestHandled = false;
        homeActivity.setOnCallbackListener(new CallPermissionListener(this));
        String[] permissions = {Manifest.permission.CALL_PHONE};
        homeActivity.RequestForPermissions(permissions, "Allow App to make and manage phone calls");

    }
}
