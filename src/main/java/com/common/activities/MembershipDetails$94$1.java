package com.common.activities;

class MembershipDetails$94$1 extends java.lang.Thread {
    final MembershipDetails$94 callback;
    final java.lang.String decryptedPassword;

    MembershipDetails$94$1(MembershipDetails$94 membershipDetails$94, java.lang.String str) {
        this.callback = membershipDetails$94;
        this.decryptedPassword = str;
    }

    @java.lang.Override
    public void run() {
        this.callback.owner.runOnUiThread(new MembershipDetails$94$1$1(this));
    }
}
