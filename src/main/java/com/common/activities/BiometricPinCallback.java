/*
 * Handles the result of a biometric prompt shown for MembershipDetails. Errors become log lines,
 * and hardware or enrolment problems also raise an alert on the owner screen. On success it reads
 * the stored encrypted password and its IV from the owner's prefs and passes them to
 * Cryptor.decryptText. The result goes to a BiometricPinThread, which posts BiometricPinTask back
 * to the UI thread to fill the password in and start GetPointsAsyncTask.
 */
package com.common.activities;

class BiometricPinCallback extends androidx.biometric.BiometricPrompt.AuthenticationCallback {
    final MembershipDetails owner;

    BiometricPinCallback(MembershipDetails membershipDetails) {
        this.owner = membershipDetails;
    }

    @java.lang.Override
    public void onAuthenticationError(int errorCode, @androidx.annotation.NonNull java.lang.CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // Only these three codes show an alert; every other code, such as a cancel or a lockout,
        // is only logged.
        if (errorCode == androidx.biometric.BiometricPrompt.ERROR_HW_UNAVAILABLE) {
            com.velverio.patron.CommApp.RxCommLog("TAG", "Your device do not have the hardware to support this feature");
            this.owner.showAlertDialog("Your device do not have the hardware to support this feature");
        } else if (errorCode != androidx.biometric.BiometricPrompt.ERROR_HW_NOT_PRESENT) {
            if (errorCode != androidx.biometric.BiometricPrompt.ERROR_NO_BIOMETRICS) {
                com.velverio.patron.CommApp.RxCommLog("TAG", "An unrecoverable error occurred");
            } else {
                com.velverio.patron.CommApp.RxCommLog("TAG", "No fingerprints enrolled.");
                this.owner.showAlertDialog("Please register your device with Touch ID or Face ID.");
            }
        } else {
            com.velverio.patron.CommApp.RxCommLog("TAG", "Your device will not support this feature.");
            this.owner.showAlertDialog("Your device will not support this feature.");
        }
    }

    @java.lang.Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // The prompt stays open after a single failed attempt, so only a log line is written and
        // the user may try again.
        com.velverio.patron.CommApp.RxCommLog("TAG", "Fingerprint not recognised");
    }

    @java.lang.Override
    public void onAuthenticationSucceeded(@androidx.annotation.NonNull androidx.biometric.BiometricPrompt.AuthenticationResult authenticationResult) {
        super.onAuthenticationSucceeded(authenticationResult);
        com.velverio.patron.CommApp.RxCommLog("TAG", "Fingerprint recognised successfully");
        java.lang.String encryptedKeyIv = this.owner.prefs.getString("encryptedKeyIv", "null");
        java.lang.String encryptedPassword = this.owner.prefs.getString("encryptedPassword", "");
        try {
            com.product.util.Cryptor cryptor = new com.product.util.Cryptor();
            cryptor.initKeyStore();
            // The thread is started only when decryption returns without one of the caught
            // exceptions; after any of them nothing is filled in and no points request runs.
            new BiometricPinThread(this, cryptor.decryptText(encryptedPassword, encryptedKeyIv)).start();
        } catch (java.security.KeyStoreException e) {
            e.printStackTrace();
        } catch (java.security.cert.CertificateException e2) {
            e2.printStackTrace();
        } catch (java.security.NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        } catch (java.io.IOException e4) {
            e4.printStackTrace();
        }
    }
}
