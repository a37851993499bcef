package com.common.activities;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.product.util.Util;
import com.velverio.api.PatronWalletTypes;
import com.velverio.api.VenueTheme;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    public static String eventsText = "Events";
    public static CommonListActivity getActivityContext;
    public static String promoText = "Promotions";

    int[] screenResolution;
    int screenHeight;
    int screenWidth;
    String[] itemNames;
    String emptyItemName = "";

    boolean canNavigate = true;
    boolean isLaunchingExternal = false;
    boolean isCreated = false;

    TextView headerTextView;
    TextView emptyMessageView;
    Button backButton;
    Button headerButton;
    PullToRefreshListView listView;

    LinearLayout footer;
    LinearLayout pointsContainer;
    LinearLayout accessPointsContainer;
    LinearLayout extraCreditContainer;
    LinearLayout bottomLayout;
    LinearLayout commonListLayout;
    LinearLayout extraCreditLayout;
    LinearLayout bottomLayoutE;
    LinearLayout bottomLayoutF;
    LinearLayout dummyPointsLayout;
    LinearLayout contactUsLayout;
    LinearLayout buttonViewLayout;
    LinearLayout dummyLayoutOne;

    TextView tabOffersText;
    TextView tabEventsText;
    ImageView headerInfoImage;
    ImageView headerImage2;
    RelativeLayout bottomRelativeK;
    RecyclerView recyclerView;
    FrameLayout commListContentFrame;
    LinearLayout dummyLayoutTwo;
    TextView extraPointText;
    TextView editExtraPointsText;
    LinearLayout pointsLayout;
    RelativeLayout headerLayout;
    FrameLayout headerFrame;

    Button btnFooterHome;
    Button btnFooterBookOnline;
    Button btnFooterInfo;
    Button btnFooterOffers;
    Button btnFooterEvents;
    Button btnFooterPromotions;
    Button btnFooterActivities;
    Button btnFooterProfile;
    Button btnFooterMore;
    Button btnFooterContact;
    Button btnFooterMyOffer;
    Button btnFooterFacility1;
    Button btnFooterFacility2;
    Button btnFooterFacility3;
    Button btnFooterFacility4;

    ImageView collageImageThree;
    ImageView collageImageTwo;
    ImageView headerImageView;
    LinearLayout listContainer;
    LinearLayout listContainer2;
    TextView bottomTextH;
    TextView bottomTextJ;
    View tabOneView;
    View tabTwoView;
    ImageView emptyImage;
    ImageView pointsIcon;
    ImageView bottomImageJ;
    WebView contactUsWebView;
    View offersIndicator;

    public int activityInt;
    public int itemInt;
    private ImageView headerImage;
    private View headerImageLay;
    public ImageView imgviewPbArrowBwd;
    public ImageView imgviewPbArrowFwd;
    private LinearLayout lContentFooterLay;
    private LinearLayout lFooterLay;
    private LinearLayout llCommListContent;
    private TextView tv_header_1;

    public boolean isSingleTouch = true;

    ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> cachedList = new ArrayList<>();
    ArrayList<HashMap<String, String>> activityRows = new ArrayList<>();
    ArrayList<String> groupNames = new ArrayList<>();
    ArrayList<String> groupImageUrls = new ArrayList<>();
    ArrayList<String> extraNames = new ArrayList<>();
    ArrayList<String> extraUrls = new ArrayList<>();

    ArrayList<RXProgressDialog> progressDialogs = new ArrayList<>();

    CommApp commApp;
    String[] commandResult;
    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    DisplayImageOptions groupHeaderImageOptions;
    DisplayImageOptions iconImageOptions;
    DatabaseHelper databaseHelper;

    boolean shouldLoadList = true;

    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();

    ArrayList<HashMap<String, String>> listData = new ArrayList<>();

    public int pageLevel = -1;

    String backTitle = "";

    public boolean isListMultipleLevelEnabled = false;

    public boolean goToWebFromList = false;

    int lastSelectedPos = 0;

    public boolean isMyOffersWhileAtt = false;
    public String currentListSystemID = "";

    boolean isPagingEnabled = false;
    public boolean refreshPageUponResume = false;

    boolean isReloadingViaOne = false;
    boolean isReloadingViaTwo = false;

    boolean emptyTabOneFlag = false;
    boolean emptyTabTwoFlag = false;

    String emptyLabel1 = "";
    String emptyLabel2 = "";

    boolean levelPushedFlag = false;

    public boolean IsCommunicationInProcess = false;

    private String mainSID = "";
    private String subSID1 = "";
    private String subSID2 = "";
    private String subSID3 = "";
    private String subSID4 = "";
    private String subSID5 = "";
    private String sidToPrint = "";

    int scrollViewWidth = 0;

    VenueTheme venueTheme = null;

    String tempTitle = "";
    String pageTitle = "";
    String pageSubtitle = "";
    String pageCaption = "";
    boolean pointsHidden = true;
    boolean extraFlag = true;

    Handler handler = new Handler();
    RXProgressDialog progressDialog;
    String headerImageUrl = "";
    RXProgressDialog loadingDialog;
    boolean pendingRefresh = false;
    String currentTabName = "";

    List<PatronWalletTypes> patronWalletTypes = new ArrayList<>();

    String previewUrl = "";
    String previewTitle = "";
    Uri attachmentUri = null;
    String attachmentPath = "";

    // Reads the file byte by byte into a string; returns "" when it can't be read.
    private String getFileContent(String path) {
        File file = new File(path);
        StringBuilder builder = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
        } catch (Exception e) {}
        if (stream != null) {
            try {
                // Reading stops once available() reports 0, so the result holds only what the
                // stream says is readable without blocking.
                while (stream.available() > 0) {
                    // The builder is created only when there is a first byte, so an empty file
                    // also gives "".
                    if (builder == null) {
                        builder = new StringBuilder();
                    }
                    // Each byte becomes one char, so multi-byte UTF-8 text comes out as separate
                    // characters per byte.
                    builder.append((char) stream.read());
                }
            } catch (Exception e) {}
        }
        String content = builder != null ? builder.toString() : "";
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        return content;
    }

    void runAfterDelay(final Runnable runnable, int delay, int animation, View view) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the runnable is posted back to the
                // UI thread.
                runOnUiThread(runnable);
            }
        };

        // Each call creates its own Timer; delay is in milliseconds.
        new Timer().schedule(task, delay);

        // The animation starts at once, not after the delay; it is loaded even when view is null.
        Animation animationObj = AnimationUtils.loadAnimation(getActivityContext, animation);

        if (view != null) {
            view.startAnimation(animationObj);
        }
    }

    boolean isTypeOneCode(int code) {
        return code == 34 || code == 51;
    }

    boolean isTypeTwoCode(int code) {
        return code == 88;
    }

    /**
     * The match ignores case; items must not be null.
     */
    boolean isKnownTabName(String items) {

        String[] names = {"ABOUTUS", "MYCLUB", "MYOFFERS", "STAMPIT", "ICONNECT", "PROMOTIONS", "PROMOTION", "Events", "Event", "WHATSUP", "FnB", "INFO"};

        boolean isPresent = false;

        for (int i = 0; i < names.length; i++) {
            if (items.equalsIgnoreCase(names[i])) {
                isPresent = true;
                break;
            }
        }

        // FACILITIES1 .. FACILITIES12
        if (!isPresent) {
            for (int i = 1; i <= 12; i++) {
                if (items.equalsIgnoreCase("FACILITIES" + i)) {
                    isPresent = true;
                    break;
                }
            }
        }

        return isPresent;
    }

    @Override
    boolean downloadFile(String filePath, File targetFile) {

        try {

            URL url = new URL(filePath);

            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            String line, content = "";

            // readLine drops line breaks, so the saved file holds all lines joined with nothing
            // between them.
            while ((line = reader.readLine()) != null) {
                content += line;
            }
            reader.close();

            FileOutputStream stream = new FileOutputStream(targetFile);
            // The text is written back with the platform default charset.
            stream.write(content.getBytes());
            stream.close();

            return true;

        } catch (Exception e) {
            // Any failure, whether opening, reading or writing, returns false; a target file
            // opened before the failure is left as far as it was written.
            return false;
        }

    }

    void showCallDialog(final String phoneNumber) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialogBuilder.setMessage(phoneNumber).setCancelable(false)
                .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The dialog is closed before the call starts.
                        dialog.cancel();
                        try {

                            Intent callIntent = new Intent(Intent.ACTION_CALL);

                            callIntent.setData(Uri.parse("tel:" + phoneNumber));
                            startActivity(callIntent);

                            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
                        } catch (Exception e) {
                            // Navigation flags are reset only when starting the call fails; on
                            // success they stay as set.
                            canNavigate = true;
                            isLaunchingExternal = false;
                        }
                    }

                });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                canNavigate = true;
                isLaunchingExternal = false;
                dialog.cancel();
            }
        });

        AlertDialog callDialog = alertDialogBuilder.create();
        callDialog.setCanceledOnTouchOutside(false);

        // The app keeps at most one common alert dialog in CommApp.commAlertDialog; any one
        // showing is replaced.
        if (CommApp.commAlertDialog != null && !isActivityFinishing(getActivityContext) && CommApp.commAlertDialog.isShowing()) {
            if (!isActivityFinishing(getActivityContext)) {
                // The old dialog's dismiss listener is cleared first so dismissing it runs no
                // dismiss code.
                CommApp.commAlertDialog.setOnDismissListener(null);
                CommApp.commAlertDialog.dismiss();
                CommApp.commAlertDialog = null;
            }
        }

        CommApp.commAlertDialog = callDialog;
        callDialog.show();
    }

    // Shows a PDF in a PDFView, any other url as HTML in the popup's WebView.
    void showEnhancedPreview(String itemId, String title, String url, String htmlName, String caption) {
        // Stays true until the popup is closed or the PDF finishes drawing or fails.
        CommApp.isEPreviewClicked = true;
        (CommApp.enhancedPreviewDialog = new RxPopupDialog(BaseActivity.getActivityContext,
                velverio.patron.common.R.style.CustomDialogTheme))
                .setContentView(velverio.patron.common.R.layout.popup_myoffers_preview);
        WebView webView = (WebView) CommApp.enhancedPreviewDialog.findViewById(velverio.patron.common.R.id.wv_common);
        ImageView closeImage = (ImageView) CommApp.enhancedPreviewDialog.findViewById(velverio.patron.common.R.id.imgClose);
        FrameLayout previewContent = (FrameLayout) CommApp.enhancedPreviewDialog.findViewById(velverio.patron.common.R.id.flPrevContent);
        PDFView pdfView = (PDFView) CommApp.enhancedPreviewDialog.findViewById(velverio.patron.common.R.id.pdfView);
        TextView errorText = (TextView) CommApp.enhancedPreviewDialog.findViewById(velverio.patron.common.R.id.tvError);
        ProgressBar progressBar = (ProgressBar) CommApp.enhancedPreviewDialog.findViewById(velverio.patron.common.R.id.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(1);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.setScrollBarStyle(33554432);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        if (Build.VERSION.SDK_INT >= 26) {
            webView.getSettings().setSafeBrowsingEnabled(true);
        }
        webView.getSettings().setUseWideViewPort(false);
        int padding = BaseActivity.convertDpToPixels(30.0F, BaseActivity.getActivityContext);
        webView.setPadding(padding, padding, padding, padding);
        String fullUrl;
        if (url.startsWith("www")) {
            fullUrl = "http://" + url;
        } else {
            fullUrl = url;
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommApp.isEPreviewClicked = false;
                if (CommApp.isPreviewInProgress <= 100) {
                    CommApp.isPreviewHTMLShowing = false;
                }
                // Whenever the popup exists, closing it leaves isPreviewHTMLShowing false,
                // whatever the check above found.
                if (CommApp.enhancedPreviewDialog != null) {
                    CommApp.isPreviewHTMLShowing = false;
                    CommApp.enhancedPreviewDialog.dismiss();
                }
            }
        });
        // The PDF check ignores case but looks only at the very end of the URL, so a ".pdf"
        // followed by a query string or fragment goes to the HTML branch.
        if (fullUrl.toUpperCase().endsWith(".PDF")) {
            CommApp.isPreviewHTMLShowing = true;
            (progress1 = new RXProgressDialog(getActivityContext)).setTitle("Loading");
            progress1.setMessage("Please wait");
            progress1.setCancelable(false);
            progress1.setCanceledOnTouchOutside(false);
            progress1.show();
            // Downloaded PDFs are cached by FileLoader in the "PDFFiles" directory; the popup is
            // shown only from onLoad or onError, once the download settles.
            FileLoader.with(getActivityContext).load(fullUrl).fromDirectory("PDFFiles", 1)
                    .asFile(new FileRequestListener<File>() {
                @Override
                public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                    pdfView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    File body = response.getBody();
                    pdfView.fromFile(body).password(null).defaultPage(1).enableSwipe(true).swipeHorizontal(true)
                            .enableDoubletap(true).onDraw(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {}
                    }).onDrawAll(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                            // The loading dialog is dismissed after the first complete draw, not
                            // when loading starts, so it stays up while pages render.
                            RXProgressDialog progress1 = CommonListActivity.this.progress1;
                            if (progress1 != null && progress1.isShowing()) {
                                CommonListActivity.this.progress1.dismiss();
                                CommApp.isPreviewHTMLShowing = false;
                                CommApp.isEPreviewClicked = false;
                            }
                        }
                    }).onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable e) {
                            // Without a connection a fixed offline message replaces the library's
                            // error text.
                            String errorMessage = Util.sharedInstance(CommonListActivity.getActivityContext).isDeviceHasInternet
                                    ? e.getMessage()
                                    : "The web page could not be loaded because:\nnet:: ERR_INTERNET_DISCONNECTED";
                            RXProgressDialog progress1 = CommonListActivity.this.progress1;
                            if (progress1 != null && progress1.isShowing()) {
                                CommonListActivity.this.progress1.dismiss();
                                CommApp.isPreviewHTMLShowing = false;
                                CommApp.isEPreviewClicked = false;
                            }
                            pdfView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setBackgroundColor(Color.WHITE);
                            errorText.setTextColor(Color.BLACK);
                            errorText.setText(errorMessage);
                        }
                    }).onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {}
                    }).onTap(new OnTapListener() {
                        @Override
                        public boolean onTap(MotionEvent event) {
                            // Returning true consumes every tap on the PDF view.
                            return true;
                        }
                    }).onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int pages, float pageWidth, float pageHeight) {
                            // Layout tweaks run after the first render so they apply to an already
                            // laid-out view.
                            pdfView.setTop(BaseActivity.convertDpToPixels(40.0F, BaseActivity.getActivityContext));
                            pdfView.setSwipeVertical(true);
                            pdfView.setFitsSystemWindows(true);
                            pdfView.setGravity(17);
                            pdfView.setHorizontalScrollBarEnabled(true);
                            pdfView.setVerticalScrollBarEnabled(true);
                        }
                    }).enableAnnotationRendering(true).invalidPageColor(Color.WHITE).load();
                    CommApp.enhancedPreviewDialog.show();
                }

                @Override
                public void onError(FileLoadRequest request, Throwable e) {
                    String message;
                    if (Util.sharedInstance(CommonListActivity.getActivityContext).isDeviceHasInternet) {
                        message = e.getMessage();
                        // Only these two storage error texts are mapped to friendlier messages;
                        // any other error message is shown as is.
                        if (message.contains("The specified blob")) {
                            message = "Failed to download file :\nThe specified file does not exist.";
                        } else if (message.startsWith("unexpected url")) {
                            message = "Failed to download file :\nWe found some error while downloading file.";
                        }
                    } else {
                        message = "The web page could not be loaded because:\nnet:: ERR_INTERNET_DISCONNECTED";
                    }
                    RXProgressDialog progress1 = CommonListActivity.this.progress1;
                    if (progress1 != null && progress1.isShowing()) {
                        CommonListActivity.this.progress1.dismiss();
                        CommApp.isPreviewHTMLShowing = false;
                        CommApp.isEPreviewClicked = false;
                    }
                    pdfView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setBackgroundColor(Color.WHITE);
                    errorText.setTextColor(Color.BLACK);
                    errorText.setText(message);
                    // The popup is shown even on failure so the error text is visible inside it.
                    CommApp.enhancedPreviewDialog.show();
                }
            });
        } else {
            webView.setBackgroundColor(Color.parseColor("#01000000"));
            // The non-PDF branch passes the original url, not fullUrl, together with the popup,
            // which is shown from there.
            new DownloadHTMLTask(url, htmlName, itemId, webView, CommApp.enhancedPreviewDialog).execute(new Void[0]);
        }
    }

    // Loads the HTML (scripts) and CSS files into the web view, prefixed by the background style
    // from the assets or with the local fonts folder as base url.
    void loadHtmlContent(String htmlPath, String cssPath, WebView view) {
        AssetManager assets = getAssets();
        // The dialog is not shown here; it is handed to configureWebViewClient.
        RXProgressDialog dialog = new RXProgressDialog(this);
        dialog.setTitle("Loading");
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        CommApp.isProgressDlgShowing = true;
        CommApp.isPreviewHTMLShowing = true;
        // Pages loaded from file URLs may not read other files or make cross-origin requests.
        view.getSettings().setAllowFileAccessFromFileURLs(false);
        view.getSettings().setAllowUniversalAccessFromFileURLs(false);
        String htmlContent;
        if (htmlPath != null && htmlPath.length() > 0) {
            htmlContent = getFileContent(htmlPath);
            // A closing tag cut off before ">" is completed, but only when no complete "</script>"
            // exists; then every "</script" occurrence gets the ">".
            if (!htmlContent.contains("</script>") && htmlContent.contains("</script")) {
                htmlContent = htmlContent.replace("</script", "</script>");
            }
        } else {
            htmlContent = "";
        }
        String cssContent;
        if (cssPath != null && cssPath.length() > 0) {
            cssContent = getFileContent(cssPath);
            if (!cssContent.contains("</style>") && cssContent.contains("</style")) {
                cssContent = cssContent.replace("</style", "</style>");
            }
        } else {
            cssContent = "";
        }
        // Without local font support the asset Background.css is put before the CSS and HTML, and
        // relative links resolve against the asset folder. Otherwise they resolve against the
        // Fonts folder under the app's files directory.
        if (!CommApp.isSupportLocalDataFont) {
            String backgroundCss;
            try {
                InputStream stream = assets.open("Background.css");
                // The asset stream's available() count is taken as the whole file size and read in
                // one call; a read failure falls back to no background CSS.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                backgroundCss = new String(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                backgroundCss = "";
            }
            String data = backgroundCss + cssContent + htmlContent;
            // The flag is cleared before loadDataWithBaseURL, while the page is still loading.
            CommApp.isPreviewHTMLShowing = false;
            view.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
        } else {
            String data = cssContent + htmlContent;
            CommApp.isPreviewHTMLShowing = false;
            String fontsPath = getFilesDir().getAbsolutePath() + "/Fonts/";
            view.loadDataWithBaseURL("file://" + fontsPath, data, "text/html", "UTF-8", null);
        }
        configureWebViewClient(view, dialog, "", null);
    }

    void refreshPoints() {
        BaseActivity currentActivity = BaseActivity.getActivityContext;
        // Points are refreshed only while this activity is the current BaseActivity.
        if (currentActivity != null && currentActivity == CommonListActivity.getActivityContext) {
            // With the patron wallet enabled, wallet data is fetched instead of plain points.
            if (CommApp.isPatronWalletEnabled()) {
                new GetPatronWalletAsyncTask().execute(new Void[0]);
            } else {
                new GetPointsAsyncTask().execute(new Void[0]);
            }
        }
    }

    public void HandleItemClick(int itemType, int inputType, String name, String typeTitle,
                                String systemId, String url, String description,
                                String groupCategory, String buttonTitle, String locationId) {
        // Negative input types open nothing.
        if (inputType < 0) {
            return;
        }
        // Open web activities are finished first so only the new one is on top.
        CommApp.finishWebActivities();
        Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
        intent.putExtra("item_id", Integer.toString(inputType));
        intent.putExtra("item_type", itemType);
        intent.putExtra("title-via-intent", name);
        intent.putExtra("typetitle-via-intent", typeTitle);
        intent.putExtra("ad_id", systemId);
        intent.putExtra("Url", url);
        intent.putExtra("itemDesc", description);
        intent.putExtra("venueid", locationId);
        // groupCategory must not be null. For external items the buttonTitle travels as site_url.
        if (itemType == 6 || itemType == 86 || groupCategory.equalsIgnoreCase("EXTERNALURLS")) {
            intent.putExtra("site_url", buttonTitle);
            intent.putExtra("external_url", true);
        }
        startActivity(intent);
        overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
        // Set after the launch so the list can tell it was left for the web view.
        goToWebFromList = true;
    }

}
