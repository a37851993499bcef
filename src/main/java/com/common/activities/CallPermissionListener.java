/*
 * Second half of the call flow: HomeActivity passes the action of the handled permission to
 * InvokeRequiredMethod, and a CALL_PHONE action dials the number kept by the
 * CallDialogClickListener.
 */
package com.common.activities;

import android.Manifest;

import com.game.classes.ComInterfaces;

/**
 * Opens the dialer with the stored number only when the CALL_PHONE permission action comes back.
 */
class CallPermissionListener implements ComInterfaces.ActivityActionLister {

    final CallDialogClickListener owner;
    CallPermissionListener(CallDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void InvokeRequiredMethod(String Action) {
        if (Action.equals(Manifest.permission.CALL_PHONE)) {
            owner.homeActivity.launchDialer(owner.phoneNumber);
        }
    }
}
