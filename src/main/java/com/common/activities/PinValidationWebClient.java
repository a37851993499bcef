package com.common.activities;

class PinValidationWebClient extends android.webkit.WebViewClient {
    final boolean useBiometric;
    final boolean promptBiometric;
    final MembershipDetails owner;

    PinValidationWebClient(MembershipDetails membershipDetails, boolean z, boolean z2) {
        this.owner = membershipDetails;
        this.useBiometric = z;
        this.promptBiometric = z2;
    }

    @java.lang.Override
    public void onPageFinished(final android.webkit.WebView webView, java.lang.String str) {
        super.onPageFinished(webView, str);
        int progress = webView.getProgress();
        if (progress < 100) {
            this.owner.pinValidationLayout.setVisibility(4);
            this.owner.pinValidationWebView.setVisibility(4);
            this.owner.showOrHideCommLoadingScreen(MembershipDetails.getActivityContext, true, true);
        } else if (progress == 100) {
            this.owner.isWebViewLoading = false;
            this.owner.showOrHideCommLoadingScreen(MembershipDetails.getActivityContext, false, true);
            boolean navigated = this.owner.userNavigated;
            if (!navigated) {
                this.owner.pageFinished = true;
            }
            if (this.owner.pageFinished && !navigated) {
                this.owner.pinPending = true;
            } else {
                this.owner.userNavigated = false;
            }
            androidx.biometric.BiometricManager.from(this.owner.getApplicationContext()).canAuthenticate(255);
            java.lang.String string = this.owner.prefs.getString("encryptedKeyIv", "null");
            java.lang.String string2 = this.owner.prefs.getString("encryptedPassword", "");
            // The stored password is decrypted here only as a check; the result is not used.
            try {
                com.product.util.Cryptor cryptor = new com.product.util.Cryptor();
                cryptor.initKeyStore();
                cryptor.decryptText(string2, string);
            } catch (java.security.KeyStoreException e) {
                e.printStackTrace();
            } catch (java.security.cert.CertificateException e2) {
                e2.printStackTrace();
            } catch (java.security.NoSuchAlgorithmException e3) {
                e3.printStackTrace();
            } catch (java.io.IOException e4) {
                e4.printStackTrace();
            }
            this.owner.helpWebView = webView;
            this.owner.pinValidationLayout.setVisibility(0);
            this.owner.pinValidationWebView.setVisibility(0);
            this.owner.pinValidationWebView.setBackgroundColor(0);
            this.owner.pinValidationLayout.setBackgroundColor(0);
            this.owner.handleNullViewAndSetVisibility(this.owner._movableFloatingActionBtn, 8);
            this.owner.handleNullViewAndSetVisibility(this.owner.floatingMenuLayout, 8);
            if (string.length() > 0 && string2.length() > 0 && this.promptBiometric) {
                MembershipDetails membershipDetails2 = this.owner;
                membershipDetails2.isBiometricEnabled = this.useBiometric;
                membershipDetails2.biometricPrompt.authenticate(membershipDetails2.biometricPromptInfo);
            }
        }
    }

    @java.lang.Override
    public void onPageStarted(android.webkit.WebView webView, java.lang.String str, android.graphics.Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.owner.pageFinished = false;
    }

    @java.lang.Override
    public void onReceivedError(android.webkit.WebView webView, int i, java.lang.String str, java.lang.String str2) {
        super.onReceivedError(webView, i, str, str2);
        this.owner.showOrHideCommLoadingScreen(MembershipDetails.getActivityContext, false, true);
        java.lang.String html = this.owner.buildErrorHtml("The web page could not be loaded because:\n" + str, false);
        webView.setVisibility(0);
        java.lang.String str3 = "file://";
        java.lang.String absolutePath;
        java.lang.StringBuilder stringBuilder;
        if (!com.velverio.patron.CommApp.isSupportLocalDataFont) {
            str3 = "file:///android_asset/";
        } else {
            absolutePath = this.owner.getFilesDir().getAbsolutePath();
            stringBuilder = new java.lang.StringBuilder();
            stringBuilder.append(absolutePath);
            stringBuilder.append("/Fonts/");
            absolutePath = stringBuilder.toString();
            stringBuilder = new java.lang.StringBuilder();
            stringBuilder.append(str3);
            stringBuilder.append(absolutePath);
            str3 = stringBuilder.toString();
        }
        webView.loadDataWithBaseURL(str3, html, "text/html", "utf-8", "");
        absolutePath = "";
        com.velverio.patron.CommApp.RxCommLog(absolutePath, str + "-" + i);
    }

    @java.lang.Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView webView, android.view.KeyEvent keyEvent) {
        super.shouldOverrideKeyEvent(webView, keyEvent);
        return false;
    }

    @java.lang.Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, java.lang.String str) {
        MembershipDetails membershipDetails = this.owner;
        if (!membershipDetails.pageFinished) {
            membershipDetails.userNavigated = true;
        }
        if (str.startsWith("buttontap://PINCLOSE")) {
            com.velverio.patron.CommApp.isInPinValidationPage = false;
            this.owner.currentLanguageCode = "";
            this.owner.handleNullViewAndSetVisibility(this.owner._movableFloatingActionBtn, 0);
            this.owner.handleNullViewAndSetVisibility(this.owner.floatingMenuLayout, 0);
            this.owner.hideProfileKeyboard();
            membershipDetails = this.owner;
            membershipDetails.handleNullViewAndSetVisibility(membershipDetails.pinValidationLayout, 8);
            membershipDetails = this.owner;
            membershipDetails.handleNullViewAndSetVisibility(membershipDetails.pinValidationWebView, 8);
            this.owner.toGoHome();
        } else {
            java.lang.String[] urlParts = str.split("\\?");
            if (urlParts.length > 1) {
                this.owner.verifyPinOnWebView(webView, urlParts[1]);
                this.owner.handler.postDelayed(new PinValidationClickTask(this), 300L);
            }
        }
        this.owner.pageFinished = false;
        return true;
    }
}
