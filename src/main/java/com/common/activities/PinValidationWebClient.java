/*
 * Drives the PIN validation WebView of MembershipDetails, reading and writing that activity's
 * fields directly through owner. Taps before a page finishes count as user navigation. The
 * PINCLOSE scheme closes the PIN screen, and any other URL's query goes to verifyPinOnWebView,
 * with PinValidationClickTask scheduled to read the result. Finished pages reveal the PIN layer
 * and may start the biometric prompt. Load errors are replaced by generated error HTML.
 */
package com.common.activities;

class PinValidationWebClient extends android.webkit.WebViewClient {
    /**
     * Copied to owner.isBiometricEnabled before prompting, and passed on to GetPointsAsyncTask by
     * PinValidationClickTask.
     */
    final boolean useBiometric;
    final boolean promptBiometric;
    final MembershipDetails owner;

    PinValidationWebClient(MembershipDetails membershipDetails, boolean useBiometric, boolean promptBiometric) {
        this.owner = membershipDetails;
        this.useBiometric = useBiometric;
        this.promptBiometric = promptBiometric;
    }

    @java.lang.Override
    public void onPageFinished(final android.webkit.WebView webView, java.lang.String url) {
        super.onPageFinished(webView, url);
        int progress = webView.getProgress();
        // onPageFinished can fire before the load is complete, so the PIN views stay hidden behind
        // the loading screen until a call reports 100.
        if (progress < 100) {
            this.owner.pinValidationLayout.setVisibility(android.view.View.INVISIBLE);
            this.owner.pinValidationWebView.setVisibility(android.view.View.INVISIBLE);
            this.owner.showOrHideCommLoadingScreen(MembershipDetails.getActivityContext, true, true);
        } else if (progress == 100) {
            this.owner.isWebViewLoading = false;
            this.owner.showOrHideCommLoadingScreen(MembershipDetails.getActivityContext, false, true);
            // pageFinished and pinPending are set only for a load the user did not start by
            // tapping; a finish after a tap instead resets userNavigated for the next load.
            boolean navigated = this.owner.userNavigated;
            if (!navigated) {
                this.owner.pageFinished = true;
            }
            if (this.owner.pageFinished && !navigated) {
                this.owner.pinPending = true;
            } else {
                this.owner.userNavigated = false;
            }
            androidx.biometric.BiometricManager.from(this.owner.getApplicationContext()).canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK);
            java.lang.String encryptedKeyIv = this.owner.prefs.getString("encryptedKeyIv", "null");
            // A missing password reads as "", which keeps the biometric prompt below from
            // starting.
            java.lang.String encryptedPassword = this.owner.prefs.getString("encryptedPassword", "");
            // The stored password is decrypted here only as a check; the result is not used.
            try {
                com.product.util.Cryptor cryptor = new com.product.util.Cryptor();
                cryptor.initKeyStore();
                cryptor.decryptText(encryptedPassword, encryptedKeyIv);
            } catch (java.security.KeyStoreException e) {
                e.printStackTrace();
            } catch (java.security.cert.CertificateException e2) {
                e2.printStackTrace();
            } catch (java.security.NoSuchAlgorithmException e3) {
                e3.printStackTrace();
            } catch (java.io.IOException e4) {
                e4.printStackTrace();
            }
            // The floating button and menu are hidden while the PIN layer is up; the PINCLOSE
            // branch shows them again.
            this.owner.helpWebView = webView;
            this.owner.pinValidationLayout.setVisibility(android.view.View.VISIBLE);
            this.owner.pinValidationWebView.setVisibility(android.view.View.VISIBLE);
            this.owner.pinValidationWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            this.owner.pinValidationLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            this.owner.handleNullViewAndSetVisibility(this.owner._movableFloatingActionBtn, android.view.View.GONE);
            this.owner.handleNullViewAndSetVisibility(this.owner.floatingMenuLayout, android.view.View.GONE);
            if (encryptedKeyIv.length() > 0 && encryptedPassword.length() > 0 && this.promptBiometric) {
                this.owner.isBiometricEnabled = this.useBiometric;
                this.owner.biometricPrompt.authenticate(this.owner.biometricPromptInfo);
            }
        }
    }

    @java.lang.Override
    public void onPageStarted(android.webkit.WebView webView, java.lang.String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Clearing pageFinished here makes any tap during this load count as user navigation in
        // shouldOverrideUrlLoading.
        this.owner.pageFinished = false;
    }

    @java.lang.Override
    public void onReceivedError(android.webkit.WebView webView, int errorCode, java.lang.String description, java.lang.String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.owner.showOrHideCommLoadingScreen(MembershipDetails.getActivityContext, false, true);
        java.lang.String html = this.owner.buildErrorHtml("The web page could not be loaded because:\n" + description, false);
        webView.setVisibility(android.view.View.VISIBLE);
        java.lang.String baseUrl;
        // The base URL decides where relative font references in the error page resolve: the
        // bundled assets, or the Fonts folder under the app's files directory.
        if (!com.velverio.patron.CommApp.isSupportLocalDataFont) {
            baseUrl = "file:///android_asset/";
        } else {
            baseUrl = "file://" + this.owner.getFilesDir().getAbsolutePath() + "/Fonts/";
        }
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", "");
        com.velverio.patron.CommApp.RxCommLog("", description + "-" + errorCode);
    }

    @java.lang.Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView webView, android.view.KeyEvent keyEvent) {
        super.shouldOverrideKeyEvent(webView, keyEvent);
        return false;
    }

    @java.lang.Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, java.lang.String url) {
        // A URL fired before the page finished is recorded as user navigation, so the next
        // onPageFinished skips setting pinPending.
        if (!this.owner.pageFinished) {
            this.owner.userNavigated = true;
        }
        if (url.startsWith("buttontap://PINCLOSE")) {
            com.velverio.patron.CommApp.isInPinValidationPage = false;
            this.owner.currentLanguageCode = "";
            this.owner.handleNullViewAndSetVisibility(this.owner._movableFloatingActionBtn, android.view.View.VISIBLE);
            this.owner.handleNullViewAndSetVisibility(this.owner.floatingMenuLayout, android.view.View.VISIBLE);
            this.owner.hideProfileKeyboard();
            this.owner.handleNullViewAndSetVisibility(this.owner.pinValidationLayout, android.view.View.GONE);
            this.owner.handleNullViewAndSetVisibility(this.owner.pinValidationWebView, android.view.View.GONE);
            this.owner.toGoHome();
        } else {
            java.lang.String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                this.owner.verifyPinOnWebView(webView, urlParts[1]);
                this.owner.handler.postDelayed(new PinValidationClickTask(this), 300L);
            }
        }
        this.owner.pageFinished = false;
        // Returning true stops the WebView from loading any URL itself; every URL is handled here.
        return true;
    }
}
