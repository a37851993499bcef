package com.common.activities;

import android.Manifest;

import com.game.classes.ComInterfaces;

/**
 * Opens the dialer with the stored number only when the CALL_PHONE permission action comes back.
 */
class HomeActivity$64$1 implements ComInterfaces.ActivityActionLister {

    final HomeActivity$64 owner;
    HomeActivity$64$1(HomeActivity$64 owner) {
        this.owner = owner;
    }

    @Override
    public void InvokeRequiredMethod(String Action) {
        if (Action.equals(Manifest.permission.CALL_PHONE)) {
            owner.homeActivity.launchDialer(owner.phoneNumber);
        }
    }
}
