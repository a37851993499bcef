package com.common.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.product.util.MyWebView;
import com.product.util.Util;
import com.velverio.api.GameData;
import com.velverio.api.NMCData;
import com.velverio.api.PatronAdditionData;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

import velverio.patron.common.R;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {
    public static CommonWebViewActivity getActivityContext;

    String[] docExtensions;
    CommApp commApp;
    boolean backEnabled = true, callInProgress = false, allowBackNavigation = true, awaitingResponse = false;
    MyWebView webView;
    PDFView pdfView;
    String currentUrl = "", currentUrl2 = "";

    RelativeLayout rootLayout;
    TextView headerText, errorText;
    Button mapButton, backButton;
    FrameLayout backgroundLayout, contentFrame, contentContainer;
    String backButtonText = "Back", headerTitle = "";
    RXProgressDialog progressDialog;
    boolean isLoaded = false, hasPendingLoad = false;

    String defaultBackgroundColor = "#FFFFFFFF", transparentColor = "#01000000";
    boolean isDownloading = false;
    String extraData = "";

    private View mCustomView;
    private MyChromeClient myWebChromeClient;

    void loadContent(String webSiteUrl, String info) {
        webSiteUrl = CommApp.ReplaceNullsWithEmpty(webSiteUrl);
        extraData = CommApp.ReplaceNullsWithEmpty(info);

        try {
            contentContainer.removeAllViews();
            contentFrame.setVisibility(View.VISIBLE);

            webView.setVisibility(View.INVISIBLE);
            if (isDownloading) {
                backgroundLayout.setBackgroundColor(Color.parseColor(transparentColor));
                webView.setBackgroundColor(Color.parseColor(transparentColor));
            } else {
                backgroundLayout.setBackgroundColor(Color.parseColor(defaultBackgroundColor));
                webView.setBackgroundColor(Color.parseColor(defaultBackgroundColor));
            }
            rootLayout.setBackgroundColor(Color.parseColor(transparentColor));

            if (webSiteUrl.contains(".pdf") || webSiteUrl.contains(".PDF")) {
                showOrHideCommLoadingScreen(getActivityContext, true, true);
                pdfView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                float fontSize = getResources().getDimension(R.dimen.itempage_title) + 6;
                errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                // download the PDF into the "PDFFiles" folder, then show it
                FileLoader.with(getActivityContext)
                        .load(webSiteUrl)
                        .fromDirectory("PDFFiles", 1)
                        .asFile(new FileRequestListener<File>() {
                            @Override
                            public void onError(FileLoadRequest request, Throwable t) {
                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                String msgError = "";
                                if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                                    if (t.getMessage().contains("The specified blob"))
                                        msgError = "Failed to download file :\nThe specified file does not exist.";
                                    else
                                        msgError = "The web page could not be loaded because:\nUnable to load the page";
                                } else
                                    msgError = "The web page could not be loaded because:\nnet::\nERR_INTERNET_DISCONNECTED";

                                pdfView.setVisibility(View.GONE);
                                webView.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setBackgroundColor(Color.WHITE);
                                errorText.setTextColor(Color.BLACK);
                                errorText.setText(msgError);
                            }

                            @Override
                            public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                pdfView.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                                File loadedFile = response.getBody();
                                final String pdfPassword = null;
                                pdfView.fromFile(loadedFile)
                                        .password(pdfPassword)
                                        .defaultPage(0)
                                        .enableSwipe(true)
                                        .swipeHorizontal(true)
                                        .enableDoubletap(true)
                                        .enableAntialiasing(true)
                                        .onDraw(new OnDrawListener() {
                                            @Override
                                            public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                            }
                                        })
                                        .onDrawAll(new OnDrawListener() {
                                            @Override
                                            public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                            }
                                        })
                                        .onPageError(new OnPageErrorListener() {
                                            @Override
                                            public void onPageError(int page, Throwable t) {
                                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                                String msgError = "";
                                                if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                                                    if (t.getMessage().contains("The specified blob"))
                                                        msgError = "Failed to download file :\nThe specified file does not exist.";
                                                    else
                                                        msgError = "The web page could not be loaded because:\nUnable to load the page";
                                                } else
                                                    msgError = "The web page could not be loaded because:\nnet::\nERR_INTERNET_DISCONNECTED";

                                                pdfView.setVisibility(View.GONE);
                                                webView.setVisibility(View.GONE);
                                                errorText.setVisibility(View.VISIBLE);
                                                errorText.setBackgroundColor(Color.WHITE);
                                                errorText.setTextColor(Color.BLACK);
                                                errorText.setText(msgError);
                                            }
                                        })
                                        .onPageChange(new OnPageChangeListener() {
                                            @Override
                                            public void onPageChanged(int page, int pageCount) {

                                            }
                                        })
                                        .onTap(new OnTapListener() {
                                            @Override
                                            public boolean onTap(MotionEvent e) {
                                                return true;
                                            }
                                        })
                                        .onRender(new OnRenderListener() {
                                            @Override
                                            public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                                pdfView.setTop(BaseActivity.convertDpToPixels(40, BaseActivity.getActivityContext));
                                                pdfView.setSwipeVertical(true);
                                                pdfView.setFitsSystemWindows(true);
                                                pdfView.setGravity(Gravity.CENTER);
                                                pdfView.setHorizontalScrollBarEnabled(true);
                                                pdfView.setVerticalScrollBarEnabled(true);
                                            }
                                        })
                                        .enableAnnotationRendering(true)
                                        .invalidPageColor(Color.WHITE)
                                        .load();
                            }
                        });
            } else {
                pdfView.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);

                if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                    showOrHideCommLoadingScreen(getActivityContext, true, true);

                    myWebChromeClient = new MyChromeClient(progressDialog);
                    webView.setWebChromeClient(myWebChromeClient);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            int percentage = view.getProgress();
                            if (percentage < 100) {
                                webView.setVisibility(View.INVISIBLE);
                                showOrHideCommLoadingScreen(getActivityContext, true, true);
                            } else if (percentage == 100) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        isLoaded = false;
                                        showOrHideCommLoadingScreen(getActivityContext, false, true);

                                        webView.setVisibility(View.VISIBLE);

                                        if (!callInProgress) backEnabled = true;
                                        if (backEnabled && !callInProgress) {
                                            if (progressDialog != null) {
                                                progressDialog.isShowing();
                                            }
                                        } else callInProgress = false;

                                        String regGameData = CommApp.getValueFromPref("RegGameData");
                                        String attGameData = CommApp.getValueFromPref("AttGameData");
                                        String offerGameData = CommApp.getValueFromPref("MyOfferGameData");

                                        String strRegGameData = "";
                                        String strAttGameData = "";
                                        String strOfferGameData = "";
                                        String strGameData;

                                        // only the first "~"-separated field of each entry is passed on
                                        if (regGameData != null && regGameData.length() > 0) {
                                            String[] custOptions = regGameData.split("\\~");
                                            if (custOptions != null) {
                                                for (int mCount = 0; mCount < custOptions.length; mCount++) {
                                                    switch (mCount) {
                                                        case 0:
                                                            strRegGameData = custOptions[mCount];
                                                            break;
                                                    }
                                                }
                                            }
                                        }

                                        if (attGameData != null && attGameData.length() > 0) {
                                            String[] custOptions = attGameData.split("\\~");
                                            if (custOptions != null) {
                                                for (int mCount = 0; mCount < custOptions.length; mCount++) {
                                                    switch (mCount) {
                                                        case 0:
                                                            strAttGameData = custOptions[mCount];
                                                            break;
                                                    }
                                                }
                                            }
                                        }

                                        if (offerGameData != null && offerGameData.length() > 0) {
                                            String[] custOptions = offerGameData.split("\\~");
                                            if (custOptions != null) {
                                                for (int mCount = 0; mCount < custOptions.length; mCount++) {
                                                    switch (mCount) {
                                                        case 0:
                                                            strOfferGameData = custOptions[mCount];
                                                            break;
                                                    }
                                                }
                                            }
                                        }

                                        strGameData = strRegGameData + "~" + strAttGameData + "~" + strOfferGameData;
                                        updateWebViewInfo(view, strGameData, extraData);
                                    }
                                }, 2000);
                            }
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            backEnabled = false;
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            // when page error encountered
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            showOrHideCommLoadingScreen(getActivityContext, false, true);

                            String msgError = "The web page could not be loaded because:\n" + description;
                            String summary = buildErrorPage(msgError, true);
                            view.setVisibility(View.VISIBLE);
                            view.setNestedScrollingEnabled(false);
                            view.setVerticalScrollBarEnabled(false);
                            if (CommApp.isSupportLocalDataFont) {
                                String fontDirPath = getFilesDir().getAbsolutePath() + "/Fonts/";
                                view.loadDataWithBaseURL("file://" + fontDirPath, summary, "text/html", "utf-8", "");
                            } else {
                                String fontDirPath = "file:///android_asset/";
                                view.loadDataWithBaseURL(fontDirPath, summary, "text/html", "utf-8", "");
                            }
                            CommApp.RxCommLog("", description + "-" + errorCode);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // click on link in page
                            currentUrl2 = url;

                            String checkUrl = "ExtUrl: " + url;
                            CommApp.RxCommLog("", checkUrl);

                            if (!backEnabled) callInProgress = true;
                            if (url.startsWith("intent://")) {
                                Intent intent = null;
                                try {
                                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (intent != null) {
                                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                    if (fallbackUrl != null) {
                                        view.loadUrl(fallbackUrl);
                                        return true;
                                    }
                                    return false;
                                }
                            } else if (url.contains("YesButton")) {
                                BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                                Intent regIntent = new Intent(getActivityContext, MemberRegistration.class);
                                boolean isHome = getIntent().getBooleanExtra("home_screen", false);
                                if (!isHome) {
                                    if (getIntent().getBooleanExtra("more_screen", false)) {
                                        regIntent.putExtra("is_more", true);
                                    } else if (getIntent().getBooleanExtra("myoffer_screen", false)) {
                                        regIntent.putExtra("is_myoffer", true);
                                    } else if (getIntent().getBooleanExtra("event_screen", false)) {
                                        regIntent.putExtra("is_event", true);
                                    } else if (getIntent().getBooleanExtra("offer_screen", false)) {
                                        regIntent.putExtra("is_offer", true);
                                    }
                                } else {
                                    regIntent.putExtra("is_home", true);
                                }
                                startActivity(regIntent);
                                overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                            } else if (url.contains("NoButton")) {
                                BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                                Intent regIntent = new Intent(getActivityContext, GuestRegistration.class);
                                boolean isHome = getIntent().getBooleanExtra("home_screen", false);
                                if (!isHome) {
                                    if (getIntent().getBooleanExtra("more_screen", false)) {
                                        regIntent.putExtra("is_more", true);
                                    } else if (getIntent().getBooleanExtra("myoffer_screen", false)) {
                                        regIntent.putExtra("is_myoffer", true);
                                    } else if (getIntent().getBooleanExtra("event_screen", false)) {
                                        regIntent.putExtra("is_event", true);
                                    } else if (getIntent().getBooleanExtra("offer_screen", false)) {
                                        regIntent.putExtra("is_offer", true);
                                    }
                                } else {
                                    regIntent.putExtra("is_home", true);
                                }
                                startActivity(regIntent);
                                overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                            } else if (url.startsWith("buttontap://DISPLAYHOME")) {
                                CommApp.isNmcHtmlPage = false;
                                CommApp.isNmcHtmlPageFromHome = false;
                                toGoHome();
                            } else if (url.startsWith("buttontap://NMCHTML?")) {
                                awaitingResponse = false;

                                final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                                sanitizer.setAllowUnregisteredParamaters(true);
                                sanitizer.parseUrl(url);

                                if (sanitizer.getParameterSet().contains("nmcdata")) {
                                    String nmcData = CommApp.ReplaceNullsWithEmpty(sanitizer.getValue("nmcdata") != null && sanitizer.getValue("nmcdata").length() > 0 ? sanitizer.getValue("nmcdata") : "");

                                    if (CommApp.isValidBase64(nmcData)) {
                                        String errorNo = "";
                                        String gameData = "";
                                        String forceUpdate = "";
                                        String url1 = "";

                                        NMCData nmcDataResp = decodeNMCJsonB64(nmcData);
                                        if (nmcDataResp != null) {
                                            errorNo = nmcDataResp.D5;
                                            errorNo = errorNo != null && errorNo.length() > 0 ? nmcDataResp.D5 : "";

                                            gameData = nmcDataResp.D11;
                                            gameData = gameData != null && gameData.length() > 0 ? nmcDataResp.D11 : "";

                                            forceUpdate = nmcDataResp.F1;
                                            forceUpdate = forceUpdate != null && forceUpdate.length() > 0 ? nmcDataResp.F1 : "";

                                            url1 = nmcDataResp.F3;
                                            url1 = url1 != null && url1.length() > 0 ? nmcDataResp.F3 : "";
                                        }

                                        String walletTypesAvailable = "";
                                        if (CommApp.isValidBase64(gameData)) {
                                            PatronAdditionData patronReg = decodeGameDataUponRegistrationJsonB64(gameData);
                                            if (patronReg != null) {
                                                List<GameData> gameDataList = com.velverio.api.GameData;
                                                if (gameDataList != null && gameDataList.size() > 0) {
                                                    commApp.saveToPref("GAME_APPREG", gameData);
                                                }

                                                walletTypesAvailable = patronReg.PatronWalletTypesB64;
                                                if (walletTypesAvailable == null || walletTypesAvailable.length() <= 0) {
                                                    walletTypesAvailable = "";
                                                }
                                            }
                                        }

                                        if (forceUpdate.equals("0") && url1 != null && url1.length() > 0) {
                                            if (walletTypesAvailable != null) {
                                                new InternalGetItemsTaskForNMC(34, forceUpdate, url1, walletTypesAvailable, errorNo).execute();
                                            }
                                        } else {
                                            String title = getSystemName();
                                            AlertDialog.Builder al = new AlertDialog.Builder(getActivityContext);
                                            al.setTitle(title).setMessage(errorNo).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            AlertDialog doalog = al.create();
                                            doalog.setCanceledOnTouchOutside(false);
                                            CommApp.commAlertDialog = doalog;
                                            doalog.show();
                                        }
                                    }
                                }
                            }

                            if (url.contains("play.google.com") || url.contains("play.app.goo.gl")) {
                                if (url.startsWith("https://play.google.com")) {
                                    CommApp.OpenInPlayStore(url, getActivityContext);
                                    return true;
                                } else {
                                    String decodedUrl = decodeValue(url);
                                    if (decodedUrl != null && decodedUrl.length() > 0) {
                                        String[] custOptions = decodedUrl.split("link=");
                                        if (custOptions != null) {
                                            for (int mCount = 0; mCount < custOptions.length; mCount++) {
                                                switch (mCount) {
                                                    case 0:
                                                        if (custOptions[mCount].length() > 0 && custOptions[mCount].contains("play.google.com") ||
                                                                custOptions[mCount].startsWith("https://play.google.com")) {
                                                            awaitingResponse = false;
                                                            CommApp.OpenInPlayStore(custOptions[mCount], getActivityContext);
                                                            return true;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (custOptions[mCount].length() > 0 && custOptions[mCount].contains("play.google.com") ||
                                                                custOptions[mCount].startsWith("https://play.google.com")) {
                                                            awaitingResponse = false;
                                                            CommApp.OpenInPlayStore(custOptions[mCount], getActivityContext);
                                                            return true;
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                                return true;
                            } else if (url.startsWith("buttontap://actionButton/CompRedirect")) {
                                view.loadUrl("");
                                new PerformRedirectionTask(url, true, false).execute();
                            } else if (url.startsWith("buttontap://MEMBERSHIPEXPIRY")) {
                                awaitingResponse = false;
                                handleMembershipRenewalPageResponse(url);
                                return true;
                            } else if (url.startsWith("buttontap://HTMLGAME")) {
                                awaitingResponse = false;
                                handleGameResponseData(url, extraData);
                                return true;
                            } else if (url.startsWith("mailto:")) {
                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                awaitingResponse = false;
                                String[] mailtoOptions = url.split("\\:");
                                String email = "";
                                if (mailtoOptions != null) {
                                    for (int mCount = 0; mCount < mailtoOptions.length; mCount++) {
                                        switch (mCount) {
                                            case 1:
                                                email = mailtoOptions[mCount];
                                                break;
                                        }
                                    }
                                }

                                if (email != null && email.length() > 1) {
                                    launchEmailApp(email, headerTitle);
                                    return true;
                                }
                            } else if (url.startsWith("tel:")) {
                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                awaitingResponse = false;
                                String[] telOptions = url.split("\\:");
                                if (telOptions.length > 1) {
                                    String phNumber = telOptions[1];
                                    if (phNumber.contains("%20"))
                                        phNumber = phNumber.replace("%20", " ");

                                    showCallDialog(phNumber);
                                }
                                return true;
                            } else {
                                if (!URLUtil.isValidUrl(url)) {
                                    // Invalid URL
                                    showOrHideCommLoadingScreen(getActivityContext, false, true);
                                    return true;
                                } else {
                                    if (isLoaded) {
                                        openPage(url);
                                        CommApp.RxCommLog("", "NEW VIEW");
                                        return true;
                                    } else
                                        view.loadUrl(url);
                                }
                            }
                            backEnabled = false;
                            return true;
                        }
                    });

                    if (webSiteUrl.startsWith("www")) {
                        webSiteUrl = "http://" + webSiteUrl;
                    }

                    if (!webSiteUrl.startsWith("http")) {
                        webSiteUrl = "http://" + webSiteUrl;
                    }

                    CommApp.RxCommLog("", "URL: " + webSiteUrl);

                    // documents with a listed extension are shown through the Google Docs viewer
                    boolean fileFound = false;
                    for (int count = 0; count < docExtensions.length; count++) {
                        if (webSiteUrl.endsWith(docExtensions[count])) {
                            if (!webSiteUrl.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
                                fileFound = true;
                                pdfView.setVisibility(View.INVISIBLE);
                                errorText.setVisibility(View.INVISIBLE);
                                webView.setVisibility(View.VISIBLE);
                                webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + webSiteUrl);
                                break;
                            }
                        }
                    }

                    if (webSiteUrl.startsWith("q=") || webSiteUrl.startsWith("http://maps.apple.com/?q=") || webSiteUrl.startsWith("http://maps.google.com/?q=") || webSiteUrl.contains("maps.google.com") || webSiteUrl.contains("/maps/"))
                    {
                        currentUrl = webSiteUrl;
                        if (mapButton != null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
                            params.bottomMargin = 40;
                            params.rightMargin = 40;
                            mapButton.setLayoutParams(params);
                            mapButton.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!fileFound) {
                        if (!fileFound && webSiteUrl.endsWith(".html")) {
                            webView.loadUrl(webSiteUrl);
                        } else {
                            new LoadUrlAsyncTask(webSiteUrl, webView).execute();
                        }
                    }

                    Button btnDone = (Button) findViewById(R.id.done);
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCustomView != null) {
                                new MyChromeClient(null).onHideCustomView();
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    String gReplace = "net:: ERR_INTERNET_DISCONNECTED";
                    String msgError = "The web page could not be loaded because:\n" + gReplace;
                    String summary = buildErrorPage(msgError, true);
                    webView.setVisibility(View.VISIBLE);
                    if (CommApp.isSupportLocalDataFont) {
                        String fontDirPath = getFilesDir().getAbsolutePath() + "/Fonts/";
                        webView.loadDataWithBaseURL("file://" + fontDirPath, summary, "text/html", "utf-8", "");
                    } else {
                        String fontDirPath = "file:///android_asset/";
                        webView.loadDataWithBaseURL(fontDirPath, summary, "text/html", "utf-8", "");
                    }
                }
            }

            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String current = currentUrl;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(current));
                    startActivity(intent);
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommApp.isToShowAuthCodeHtmlInHome) {
                        CommApp.RxCommLog("", "BACK BUTTON");
                        showOrHideCommLoadingScreen(getActivityContext, false, false);
                        goBack();
                    }
                }
            });
        } catch (Exception e) {

        }
    }
}
