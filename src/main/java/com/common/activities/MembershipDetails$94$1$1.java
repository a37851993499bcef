package com.common.activities;

class MembershipDetails$94$1$1 implements java.lang.Runnable {
    final MembershipDetails$94$1 thread;

    MembershipDetails$94$1$1(MembershipDetails$94$1 membershipDetails$94$1) {
        this.thread = membershipDetails$94$1;
    }

    @java.lang.Override
    public void run() {
        if (this.thread.decryptedPassword.length() > 0) {
            this.thread.callback.owner.fillPasswordOnWebView(this.thread.callback.owner.helpWebView, this.thread.decryptedPassword);
        }
        this.thread.callback.owner.new GetPointsAsyncTask(false, this.thread.decryptedPassword, this.thread.callback.owner.isBiometricEnabled).execute(new java.lang.Void[0]);
    }
}
