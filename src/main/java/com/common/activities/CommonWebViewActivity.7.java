package com.common.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.views.TextView_Bold;
import java.io.File;
import java.net.URISyntaxException;

import velverio.patron.common.R;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {
    // Used as the Context for every view and loader created here, so it has to be set before
    // openPage runs.
    public static CommonWebViewActivity getActivityContext;
    RXProgressDialog progressDialog;
    RXProgressDialog progressDialog2;
    // Must be set before a non-PDF page opens; each entry is matched with a case-sensitive
    // endsWith.
    String[] docExtensions;
    FrameLayout middleFrame;
    WebView secondaryWebView;
    Button typefaceButton, backButton;
    String lastUrl="";
    ImageView headerImage,closeImage;
    TextView headerText;
    String headerTitle = "";
    MyWebView webView;
    FrameLayout contentContainer;
    String currentUrl = "";
    boolean isLoaded = false;
    boolean isDialogShowing = false;
    boolean awaitingResponse = false;
    boolean allowBackNavigation = true;
    private MyChromeClient myWebChromeClient;

    /**
     * Opens the given address in a new child view: a web view for pages, or a PDF view for PDF links.
     * Mail and telephone links are handed to the matching app instead.
     */
    void openPage(String address) {
        // Null or empty addresses are ignored before any view state changes.
        if (address == null || address.length() == 0) {
            return;
        }
        // The parent web view is hidden and paused before the child frame is laid over it; this
        // happens outside the try, so it holds even if building the child fails.
        this.webView.setVisibility(View.INVISIBLE);
        this.closeImage.setVisibility(View.GONE);
        alignHeaderLayout(this.headerText, this.backButton, this.headerImage, this.closeImage);
        toggleWebViewState("onPause", this.webView);
        try
        {
            // isLoaded starts false so the new page's own first navigation stays in it instead of
            // opening yet another child.
            awaitingResponse = true;
            boolean isDocumentContent = false;
            BaseActivity.getActivityContext.setBackButtonText(backButton, "Back");
            isDialogShowing = true;
            isLoaded = false;
            contentContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Every call stacks a new full-size white frame on contentContainer, so nested pages
            // pile up one frame per openPage call.
            middleFrame = new FrameLayout(getActivityContext);
            middleFrame.setLayoutParams(flp);
            middleFrame.setBackgroundColor(Color.parseColor("#ffffff"));
            contentContainer.addView(middleFrame);
            // Both views are created up front, but only the one matching the address type is added
            // to the frame.
            final PDFView pdfView = new PDFView(getActivityContext, null);
            final WebView contentWebView = new MyWebView(getActivityContext);
            // This is a plain substring test anywhere in the address, not an extension check: any
            // address containing "pdf" or "PDF" in its path or query takes the PDF branch, while a
            // mixed case such as "Pdf" does not.
            if (!address.contains("pdf") && !address.contains("PDF")) {
                contentWebView.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.INVISIBLE);
                // Third-party cookie acceptance is set per WebView, so each new child needs it.
                CookieManager.getInstance().setAcceptThirdPartyCookies(contentWebView,true);
                contentWebView.getSettings().setJavaScriptEnabled(true);
                contentWebView.getSettings().setUseWideViewPort(true);
                contentWebView.getSettings().setLoadWithOverviewMode(true);
                contentWebView.getSettings().setSupportZoom(true);
                contentWebView.getSettings().setBuiltInZoomControls(true);
                contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                contentWebView.getSettings().setDomStorageEnabled(true);
                contentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                contentWebView.setScrollbarFadingEnabled(true);
                contentWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                contentWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    contentWebView.getSettings().setSafeBrowsingEnabled(true);
                }
                contentWebView.setContentDescription("newWeb");
                // Holds only the newest child web view; each call overwrites it.
                secondaryWebView = contentWebView;
                // Button shown for map links, opening them in an external app
                final Button mapButton = new Button(getActivityContext);
                mapButton.setGravity(Gravity.CENTER);
                mapButton.setVisibility(View.INVISIBLE);
                mapButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.footer_text) + 5);
                mapButton.setBackgroundResource(R.drawable.img_btn_bkg);
                mapButton.setText("View More");
                mapButton.setTextColor(Color.WHITE);
                mapButton.setTypeface(typefaceButton.getTypeface());
                // The field keeps only the chrome client of the newest child page.
                contentWebView.setWebChromeClient(myWebChromeClient = new MyChromeClient(progressDialog));
                contentWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Reset after every finished load, so redirects and script-driven loads
                        // stay in this view; only a touch (see the listener below) sets it again
                        // and makes the next link open as a new child page.
                        isLoaded = false;
                        if (progressDialog2 != null && progressDialog2.isShowing())
                            progressDialog2.dismiss();
                        showOrHideCommLoadingScreen(getActivityContext, false, true);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        showOrHideCommLoadingScreen(getActivityContext, false, true);
                        String summary = "The web page could not be loaded because:\n" + description;
                        final String loadingError = getErrorPageHtml(summary, isDialogShowing);
                        view.setVisibility(View.VISIBLE);
                        view.setHorizontalScrollBarEnabled(false);
                        view.setVerticalScrollBarEnabled(false);
                        String baseUrl = "file:///android_asset/";
                        if (CommApp.isSupportLocalDataFont == true) {
                            String baseFontsUrl = getFilesDir().getAbsolutePath() + "/" + "Fonts" + "/";
                            baseUrl = "file://" + baseFontsUrl;
                        }
                        view.loadDataWithBaseURL(baseUrl, loadingError, "text/html", "utf-8", "");
                        CommApp.RxCommLog("", description + "-" + errorCode);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                        if (url.startsWith("intent://")) {
                            Intent intent = null;
                            try {
                                intent = Intent.parseUri(url,
                                        Intent.URI_INTENT_SCHEME);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            if (intent != null) {
                                String fallbackUrl = intent
                                        .getStringExtra("browser_fallback_url");
                                if (fallbackUrl != null) {
                                    view.loadUrl(fallbackUrl);
                                    return true;
                                }
                                return false;
                            }
                        } else if (url.startsWith("mailto:")) {
                            showOrHideCommLoadingScreen(getActivityContext, false, true);
                            awaitingResponse = false;
                            String[] urlStrArray = url.split("\\:");
                            if (urlStrArray.length > 1) {
                                String mailUrl = urlStrArray[1];
                                launchEmailApp(mailUrl, headerTitle);
                                return true;
                            }
                        } else {
                            if (url.startsWith("buttontap://MEMBERSHIPEXPIRY")) {
                                awaitingResponse = false;
                                handleMembershipRenewalPageResponse(url);
                                return true;
                            } else if (url.startsWith("tel:")) {
                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                awaitingResponse = false;
                                String[] urlStrArray = url.split("\\:");
                                if (urlStrArray.length > 1) {
                                    String number = urlStrArray[1];
                                    // Only "%20" is decoded, e.g. "tel:800%20555" gives "800 555".
                                    if (number.contains("%20")) {
                                        number = number.replace("%20", " ");
                                    }
                                    showCallDialog(number);
                                }
                                // A tel link is always consumed, even when it carries no number.
                                return true;
                            }
                        }
                        if (url.contains("play.google.com") || url.contains("play.app.goo.gl")) {
                            if(url.startsWith("https://play.google.com")) {
                                CommApp.OpenInPlayStore(url, getActivityContext);
                            }
                            else {
                                String decodeUrlString = decodeValue(url);
                                if(decodeUrlString != null && decodeUrlString.length()>0) {
                                    // The store link may sit before or after the "link=" parameter
                                    String[] urlCompArray = decodeUrlString.split("link=");
                                    if(urlCompArray.length>0 && urlCompArray[0].length()>0 && (urlCompArray[0].contains("play.google.com") || urlCompArray[0].startsWith("https://play.google.com")))
                                    {
                                        awaitingResponse = false;
                                        CommApp.OpenInPlayStore(urlCompArray[0], getActivityContext);
                                    } else if (urlCompArray.length>1 && urlCompArray[1].length()>0 && (urlCompArray[1].contains("play.google.com") || urlCompArray[1].startsWith("https://play.google.com")))
                                    {
                                        awaitingResponse = false;
                                        CommApp.OpenInPlayStore(urlCompArray[1], getActivityContext);
                                    }
                                }
                            }
                            return true;
                        }
                        // Links that URLUtil does not accept are consumed without loading
                        // anything, and the loading screen is hidden.
                        if (!URLUtil.isValidUrl(url)) {
                            showOrHideCommLoadingScreen(getActivityContext, false, true);
                            return true;
                        }
                        // Shown before every load below; onPageFinished or onReceivedError hides
                        // it again.
                        showOrHideCommLoadingScreen(getActivityContext, true, true);
                        // A link tapped by the user opens in a further child page unless IP-based loading is in use
                        if (isLoaded) {
                            // Addresses with an IP host, or the app-wide IP loading flag, keep
                            // navigation inside the current view instead of stacking another child
                            // page.
                            if (isUrlWithIpAddress(url) || CommApp.isWebViewLoadedViaIpUrl) {
                                view.loadUrl(url);
                                return true;
                            } else {
                                // The current child is paused before the recursive openPage stacks
                                // the next frame on top of it.
                                toggleWebViewState("onPause", contentWebView);
                                openPage(url);
                                return true;
                            }
                        }
                        boolean isOpenInGoogleDocs = false;
                        for (int i = 0; i < docExtensions.length; i++) {
                            // Links ending in one of docExtensions (case-sensitive) are wrapped in
                            // the Google Docs viewer, unless they already start with the viewer's
                            // https prefix.
                            if (url.endsWith(docExtensions[i]) && !url.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
                                view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
                                isOpenInGoogleDocs = true;
                                break;
                            }
                        }
                        // A map link is still loaded in the web view; it also stores currentUrl
                        // and reveals the button that opens it externally.
                        if (url.startsWith("q=") || url.startsWith("http://maps.apple.com/?q=") || url.startsWith("http://maps.google.com/?q=") || url.contains("maps.google.com") || url.contains("/maps/")) {
                            currentUrl = url;
                            if (mapButton != null)
                                mapButton.setVisibility(View.VISIBLE);
                        }
                        if (isOpenInGoogleDocs) {
                            return true;
                        } else {
                            // Pages ending in ".html" load straight away; every other link goes
                            // through LoadUrlAsyncTask.
                            if (isOpenInGoogleDocs == false && url.endsWith(".html")) {
                                view.loadUrl(url);
                                return true;
                            } else {
                                LoadUrlAsyncTask loadUrlAsyncTask = new LoadUrlAsyncTask(url, view);
                                loadUrlAsyncTask.execute();
                                return true;
                            }
                        }
                    }
                });
                contentWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                middleFrame.addView(contentWebView);
                RelativeLayout rlButton = new RelativeLayout(middleFrame.getContext());
                RelativeLayout.LayoutParams rlButtonLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlButtonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                middleFrame.addView(rlButton);
                rlButton.addView(mapButton);
                // The RelativeLayout rules apply once the button is inside rlButton; this places
                // it bottom-right with a 20 px margin from both edges.
                mapButton.setLayoutParams(rlButtonLp);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mapButton.getLayoutParams();
                lp2.setMargins(0, 0, 20, 20);
                mapButton.setLayoutParams(lp2);
                // The first address is not routed through shouldOverrideUrlLoading, so mail and
                // tel links are handled here, after the child frame has already been added.
                boolean isLocalResponse = true;
                if (address.startsWith("mailto:")) {
                    isLocalResponse = false;
                    showOrHideCommLoadingScreen(getActivityContext, false, true);
                    awaitingResponse = false;
                    String[] urlStrArray = address.split("\\:");
                    if (urlStrArray.length > 1) {
                        String mailUrl = urlStrArray[1];
                        launchEmailApp(mailUrl, headerTitle);
                    }
                } else if (address.startsWith("tel:")) {
                    isLocalResponse = false;
                    showOrHideCommLoadingScreen(getActivityContext, false, true);
                    awaitingResponse = false;
                    String[] urlStrArray = address.split("\\:");
                    if (urlStrArray.length > 1) {
                        String number = urlStrArray[1];
                        if (number.contains("%20")) {
                            number = number.replace("%20", " ");
                        }
                        showCallDialog(number);
                    }
                } else {
                    isLocalResponse = true;
                }
                if (isLocalResponse == true) {
                    // When offline, nothing is requested and an inline error page is shown
                    // instead.
                    if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                        for (int i = 0; i < docExtensions.length; i++) {
                            if (address.endsWith(docExtensions[i]) && !address.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
                                contentWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + address);
                                isDocumentContent = true;
                                break;
                            }
                        }
                        if (address.startsWith("q=") || address.startsWith("http://maps.apple.com/?q=") || address.startsWith("http://maps.google.com/?q=") || address.contains("maps.google.com") || address.contains("/maps/")) {
                            currentUrl = address;
                            mapButton.setVisibility(View.VISIBLE);
                        }
                        // Same routing as in shouldOverrideUrlLoading: Docs viewer for document
                        // extensions, direct load for ".html", LoadUrlAsyncTask otherwise.
                        if (isDocumentContent == false) {
                            if (isDocumentContent == false && address.endsWith(".html")) {
                                contentWebView.loadUrl(address);
                            } else {
                                LoadUrlAsyncTask loadUrlAsyncTask = new LoadUrlAsyncTask(address, contentWebView);
                                loadUrlAsyncTask.execute();
                            }
                        }
                    } else {
                        final String loadingErr = getErrorPageHtml("The web page could not be loaded because:\n" + "net:: ERR_INTERNET_DISCONNECTED", isDialogShowing);
                        contentWebView.setVisibility(View.VISIBLE);
                        String baseUrl = "file:///android_asset/";
                        if (CommApp.isSupportLocalDataFont == true) {
                            String baseFontsUrl = getFilesDir().getAbsolutePath() + "/" + "Fonts" + "/";
                            baseUrl = "file://" + baseFontsUrl;
                        }
                        contentWebView.loadDataWithBaseURL(baseUrl, loadingErr, "text/html", "utf-8", "");
                    }
                }
                // The check compares against the "newWeb" content description set above, so the
                // flag is raised only for child web views built here, and only on ACTION_DOWN.
                // Returning false lets the WebView still handle the touch itself.
                contentWebView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Marks that the user touched the page, so the next link opens as a child page
                        if(((v.getContentDescription() + "").startsWith("newWeb")) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
                            isLoaded = true;
                        }
                        return false;
                    }
                });
                // Slides the new child frame in over the previous content.
                Animation slideLeftAnim = AnimationUtils.loadAnimation(getActivityContext, R.anim.slide_left_child);
                middleFrame.startAnimation(slideLeftAnim);
                mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentUrl is shared by all child pages, so the button opens the most
                        // recently detected map address, handed to an external app.
                        Intent MapDetails = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(currentUrl));
                        startActivity(MapDetails);
                    }
                });
            }
            else {
                contentWebView.setVisibility(View.INVISIBLE);
                pdfView.setVisibility(View.VISIBLE);
                pdfView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                middleFrame.addView(pdfView);
                final TextView_Bold pdfText = new TextView_Bold(middleFrame.getContext());
                pdfText.setGravity(Gravity.CENTER);
                pdfText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.itempage_title)+3);
                RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlp1.setMargins(100,200,100,10);
                pdfText.setLayoutParams(rlp1);
                middleFrame.addView(pdfText);
                // The PDF is downloaded into the "PDFFiles" directory and shown only once the file
                // is on disk.
                FileLoader.with(getActivityContext)
                        .load(address)
                        .fromDirectory("PDFFiles", 1)
                        .asFile(new FileRequestListener<File>() {
                            @Override
                            public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                pdfView.setVisibility(View.VISIBLE);
                                pdfText.setVisibility(View.GONE);
                                File loadedFile = response.getBody();
                                pdfView.fromFile(loadedFile)
                                        .password(null)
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
                                                // Offline gives the disconnected message; online, a
                                                // message naming "The specified blob" means the file
                                                // does not exist, and anything else gets the generic
                                                // load error.
                                                String e = Util.sharedInstance(getActivityContext).isDeviceHasInternet ? (t.getMessage().contains("The specified blob") ? "Failed to download file :\nThe specified file does not exist." :
                                                        "The web page could not be loaded because:\nUnable to load the page") :
                                                        "The web page could not be loaded because:\nnet::\nERR_INTERNET_DISCONNECTED";
                                                pdfView.setVisibility(View.GONE);
                                                pdfText.setVisibility(View.VISIBLE);
                                                pdfText.setBackgroundColor(Color.WHITE);
                                                pdfText.setTextColor(Color.BLACK);
                                                pdfText.setText(e);
                                            }
                                        })
                                        .onPageChange(new OnPageChangeListener() {
                                            @Override
                                            public void onPageChanged(int page, int pageCount) {
                                            }
                                        })
                                        .onTap(new OnTapListener() {
                                            @Override
                                            public boolean onTap(MotionEvent motionEvent) {
                                                // Returning true consumes every tap on the PDF.
                                                return true;
                                            }
                                        })
                                        .onRender(new OnRenderListener() {
                                            @Override
                                            public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                                // After the first render, the PDF view is moved down
                                                // by 40 dp, converted to pixels.
                                                pdfView.setTop(convertDpToPixels(40f, BaseActivity.getActivityContext));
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

                            @Override
                            public void onError(FileLoadRequest request, Throwable t) {
                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                String e = Util.sharedInstance(getActivityContext).isDeviceHasInternet ? (t.getMessage().contains("The specified blob") ? "Failed to download file :\nThe specified file does not exist." :
                                        "The web page could not be loaded because:\nUnable to load the page") :
                                        "The web page could not be loaded because:\nnet::\nERR_INTERNET_DISCONNECTED";
                                pdfView.setVisibility(View.GONE);
                                pdfText.setVisibility(View.VISIBLE);
                                pdfText.setBackgroundColor(Color.WHITE);
                                pdfText.setTextColor(Color.BLACK);
                                pdfText.setText(e);
                            }
                        });
            }
        } catch (Exception ex) {
            // Any exception while building the child page is swallowed here, and the parent view
            // stays hidden and paused.
            ex.toString();
        }
    }
}
