/*
 * Runs on the UI thread: it fills the decrypted password into the owner's help web view when the
 * password isn't empty, then always starts the owner's GetPointsAsyncTask with it.
 */
package com.common.activities;

class BiometricPinTask implements java.lang.Runnable {
    final BiometricPinThread thread;

    BiometricPinTask(BiometricPinThread biometricPinThread) {
        this.thread = biometricPinThread;
    }

    @java.lang.Override
    public void run() {
        if (this.thread.decryptedPassword.length() > 0) {
            this.thread.callback.owner.fillPasswordOnWebView(this.thread.callback.owner.helpWebView, this.thread.decryptedPassword);
        }
        this.thread.callback.owner.new GetPointsAsyncTask(false, this.thread.decryptedPassword, this.thread.callback.owner.isBiometricEnabled).execute();
    }
}
