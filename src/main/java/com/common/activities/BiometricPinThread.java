/*
 * Carries the decrypted password off the biometric callback and posts BiometricPinTask to the
 * owner's UI thread, where AsyncTask.execute has to be called.
 */
package com.common.activities;

class BiometricPinThread extends java.lang.Thread {
    final BiometricPinCallback callback;
    final java.lang.String decryptedPassword;

    BiometricPinThread(BiometricPinCallback biometricPinCallback, java.lang.String decryptedPassword) {
        this.callback = biometricPinCallback;
        this.decryptedPassword = decryptedPassword;
    }

    @java.lang.Override
    public void run() {
        this.callback.owner.runOnUiThread(new BiometricPinTask(this));
    }
}
