package com.common.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.product.util.Constant;
import com.product.util.MyLayout;
import com.product.util.MyWebView;
import com.product.util.Util;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import java.util.ArrayList;
import java.util.HashMap;

import velverio.patron.common.R;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {
    String[] docExtensions;
    public static CommonWebViewActivity getActivityContext;


    LinearLayout buttonBarLayout;

    CommApp commApp;
    SharedPreferences prefs;
    RXProgressDialog progressDialog2;
    MyWebView webView;
    PDFView pdfView;

    FrameLayout backgroundLayout, contentContainer, contentFrame, videoContainer;
    MyLayout animationLayout;
    View headerLayout, footerLayout;
    RelativeLayout rootLayout;

    Button activitiesButton;
    Button mapButton;
    Button contactButton;
    Button facility6Button;
    Button facility3Button;
    Button callButton;
    Button emailButton;
    Button backButton;
    Button downloadButton;
    Button closeButton;
    Button actionButton;
    Button contactButton2;
    Button actionButton2;
    Button headerButton;

    TextView errorText;
    TextView headerText;
    private FrameLayout mTargetView;


    int layoutId;
    ImageView headerImage, closeImage, closeImage2;

    boolean awaitingResponse = false;

    String currentUrl3;
    String css;
    String imageUrl = "";
    String isRegistered = "0";
    String currentMode = "0";
    String htmlViaIntent = "";
    String backButtonText = "Back";
    String headerTitle = "";
    String dafName = "";

    String venueId ="";


    int itemType = 0;
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();
    String transactionId = "";
    String adDetailId = "";
    boolean isCached = false; // opened as a contact-us page

    boolean isDafType = false;
    boolean goToWebFromList = false;

    String transparentColor = "#01000000";

    String extraDataA = "";
    String extraDataB = "";
    String extraDataC = "";

    String pendingImageUrl = "";
    String gameData = "";
    String pendingSource = "";


    String fromMoreSidemenu = "";
    String fromProfileSidemenu = "";

    boolean isDownloading = false;
    boolean isMyOfferGame = false;



    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivityContext = this;

        commApp = (CommApp) getApplication();
        String appSystemID = commApp.getAppSystemId();
        Constant.isAppSupportFullScreenListPages(appSystemID);

        // A non-null state means the activity is being recreated, for example after the process
        // was killed. Instead of rebuilding the page, this path stops the beacon manager, sets
        // PromptForBT, relaunches SplashActivity with FromAppRestart and returns.
        if (savedInstanceState != null) {
            packageInfo = CommApp.getAppPackageInfo(getActivityContext);

            if (CommApp.beaconManager != null) {
                if (commApp != null) {
                    commApp.stopiBeaconManager();
                }
                CommApp.beaconManager = null;
            }

            BaseActivity.monitoringTimerProcessFlag = false;
            commApp.saveToPref("PromptForBT", "1");

            // The splash screen is only relaunched when the package has a launcher entry. A
            // missing activity is caught and ignored.
            if ((getPackageManager()).getLaunchIntentForPackage(packageInfo.packageName) != null) {
                try {
                    Intent launchIntent = new Intent();
                    launchIntent.setComponent(new ComponentName(packageInfo.packageName, "com.common.activity.SplashActivity"));
                    launchIntent.setAction(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.putExtra("FromAppRestart", "1");

                    // After this, getIntent() on this instance returns null.
                    getActivityContext.setIntent(null);

                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                    // splash screen starts on an empty stack.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivityContext.startActivity(launchIntent);
                    getActivityContext.finish();
                } catch (ActivityNotFoundException ex) {
                }
            }
            // Returns before setContentView, so none of the view fields are assigned on this path.
            return;
        }

        // Not started from a deep link here, so reset to the default false value.
        CommApp.isFromDeepLink = false;

        // These static flags are shared with other screens and are reset on every fresh create.
        CommApp.isMemberPageFromHome = false;
        CommApp.isMemberPageFromList = false;
        CommApp.isOnCreate = false;
        goToWebFromList = false;

        fromMoreSidemenu = "";
        fromProfileSidemenu = "";

        // Each extension is listed in lower and upper case. Mixed case such as ".Pdf" matches
        // neither list.
        docExtensions = new String[]{".pdf", ".txt", ".doc", ".docx", ".xls",
                ".xlsx", ".ppt", ".pptx", ".xps", ".pages", ".psd", ".tiff",
                ".ai", ".dxf", ".svg", ".eps", ".ps", ".ttf", ".otf", ".PDF",
                ".TXT", ".DOC", ".DOCX", ".XLS", ".XLSX", ".PPT", ".PPTX",
                ".PAGES", ".PSD", ".TIFF", ".AI", ".DXF", ".SVG", ".EPS",
                ".PS", ".TTF", ".OTF", ".XPS"};

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivityContext);
        commApp = (CommApp) getApplication();
        commApp.hideKeyBoard(this);

        layoutId = R.layout.activity_common_webview;

        // setContentView must come before every findViewById below, or those lookups return null.
        setContentView(layoutId);

        Util.sharedInstance(getActivityContext).enableCaching(getActivityContext);

        // The dialog cannot be cancelled by the back key or by an outside touch. It has to be
        // dismissed in code.
        if (progressDialog2 == null) {
            progressDialog2 = new RXProgressDialog(getActivityContext);
            progressDialog2.setTitle("Loading");
            progressDialog2.setMessage("Please wait");
            progressDialog2.setCancelable(false);
            progressDialog2.setCanceledOnTouchOutside(false);
        }

        buttonBarLayout = (LinearLayout) findViewById(R.id.ll_webview);
        webView = (MyWebView) findViewById(R.id.wv_common);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        errorText = (TextView) findViewById(R.id.tvError);

        // Top header.
        headerText = (TextView) findViewById(R.id.tv_header);
        emailButton = (Button) findViewById(R.id.btn_header);
        backButton = (Button) findViewById(R.id.btn_back);
        mapButton = (Button) findViewById(R.id.view_more);

        // Button bar.
        contactButton = (Button) findViewById(R.id.btn_footer_contact);
        facility6Button = (Button) findViewById(R.id.btn_footer_facility6);
        facility3Button = (Button) findViewById(R.id.btn_footer_facility3);
        callButton = (Button) findViewById(R.id.btn_footer_facility4);
        activitiesButton = (Button) findViewById(R.id.btn_footer_activities);
        downloadButton = (Button) findViewById(R.id.btn_footer_promotions);
        closeButton = (Button) findViewById(R.id.btn_footer_events);
        actionButton = (Button) findViewById(R.id.btn_footer_profile);
        contactButton2 = (Button) findViewById(R.id.btn_footer_offers);
        actionButton2 = (Button) findViewById(R.id.btn_footer_products);
        headerButton = (Button) findViewById(R.id.btn_footer_home);

        mTargetView = (FrameLayout) findViewById(R.id.target_view);
        animationLayout = (MyLayout) findViewById(R.id.ml);

        videoContainer = (FrameLayout) findViewById(R.id.fl_webviewParent);
        headerLayout = findViewById(R.id.lay_header);
        footerLayout = findViewById(R.id.lay_footer);
        backgroundLayout = (FrameLayout) findViewById(R.id.main_content);
        rootLayout = (RelativeLayout) findViewById(R.id.mainBrowserLayout);

        contentContainer = (FrameLayout) findViewById(R.id.childLayout);
        contentFrame = (FrameLayout) findViewById(R.id.f);
        headerImage = (ImageView) findViewById(R.id.imgHeaderInfo);
        closeImage = (ImageView) findViewById(R.id.imgShareLink);

        imgHeaderMore = (ImageView) findViewById(R.id.imgHeaderMore);
        imgHeaderHome = (ImageView) findViewById(R.id.imgHeaderHome);

        closeImage2 = (ImageView) findViewById(R.id.imgClose);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.h_scroll_view);

        // The padding needs the measured scroll view, so the work waits for a global layout pass.
        // The listener removes itself, so it runs once.
        if (Constant.isAppSupportFooterWithScrolling(appSystemID)) {
            ViewTreeObserver vto = horizontalScrollView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int displayWidth = getResources().getDisplayMetrics().widthPixels;

                    // Half the display width goes on each side, for example 1080 px gives 540 px
                    // left and right. This lets the first and last footer buttons scroll to the
                    // centre. Turning clipping off keeps buttons visible while they sit in the
                    // padding.
                    int eachSideSpace = displayWidth / 2;

                    horizontalScrollView.setPadding(eachSideSpace, 0, eachSideSpace, 0);
                    horizontalScrollView.setClipToPadding(false);

                    // Highlight the currently enabled footer button.
                    int enableButtonId = CommApp.getUtilEnabledButton();
                    // footerButtonArray and llFooterBtnArray must be the same length and in the
                    // same order. j + 1 passes the 1-based button position.
                    for (int j = 0; j < footerButtonArray.length; j++) {
                        Button currentFaBtn = (Button) findViewById(footerButtonArray[j]);
                        LinearLayout llFooterBtn = (LinearLayout) findViewById(llFooterBtnArray[j]);
                        if (enableButtonId == footerButtonArray[j]) {
                            setFooterButtonClicked(currentFaBtn, llFooterBtn, (j + 1), horizontalScrollView);
                        } else {
                            setFooterButtonNormal(currentFaBtn, llFooterBtn, (j + 1));
                        }
                    }
                }
            });
        }

        commApp.getDafAlone();
        if (!CommApp.isGameView) {
            setFloatingActionButton();
        }

        CommApp.loadCommAppJNILib();

        // Some app does not support Tab click from home.
        if (Constant.isAppSupportTabViewInList(appSystemID)) {
            llTabView = (LinearLayout) findViewById(R.id.llTabView);
            llTabView.setVisibility(View.GONE);
        }
        emailButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);

        // currentMode becomes "1" only for a registered user whose isGuest pref is 0. A missing
        // pref also counts as 0.
        if (CommApp.isUserRegistered()) {
            isRegistered = "1";
            if (prefs.getInt("isGuest", 0) == 0) {
                currentMode = "1";
            }
        }

        // These stay false and "" unless the external_url extra is present. site_url itself may
        // still be absent.
        boolean external_url = false;
        String siteUrl = "";

        if (getIntent().hasExtra("external_url")) {
            isExURLFromHome = true;
            external_url = getIntent().getBooleanExtra("external_url", false);
            siteUrl = getIntent().getStringExtra("site_url");
        }

        if (getIntent().hasExtra("from_more_sidemenu")) {
            fromMoreSidemenu = getIntent().getStringExtra("from_more_sidemenu");
        }

        if (getIntent().hasExtra("from_profile_sidemenu")) {
            fromProfileSidemenu = getIntent().getStringExtra("from_profile_sidemenu");
        }

        dafName = "";

        pendingImageUrl = "";

        // Empty extras keep the "" defaults.
        if (getIntent().hasExtra("dafname") && getIntent().getStringExtra("dafname").length() > 0) {
            dafName = getIntent().getStringExtra("dafname");
        }

        if (getIntent().hasExtra("slurl") && getIntent().getStringExtra("slurl").length() > 0) {
            pendingImageUrl = getIntent().getStringExtra("slurl");
        }

        if (getIntent().hasExtra("venueid") && getIntent().getStringExtra("venueid").length() > 0) {
            venueId = getIntent().getStringExtra("venueid");
        }

        BaseActivity.getActivityContext.setFooterText();


        // A near-transparent background lets the layout behind show through the web view.
        webView.setBackgroundColor(Color.parseColor(transparentColor));
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Added for external web pages support.
        WebSettings webSettings = webView.getSettings();
        // External pages get a wide viewport and overview mode so that desktop layouts fit the
        // screen width. In-app HTML is laid out at device width.
        if (external_url) {
            webSettings.setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        } else {
            webSettings.setUseWideViewPort(false);
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // DOM storage API for local storage.
        webView.getSettings().setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(true);
        }




        webView.getSettings().setAllowContentAccess(true);
        // Pages loaded from file URLs cannot read other files or other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Pinch zoom controls are enabled when the enableWvPinch string is "1".
        if (("" + getResources().getString(R.string.enableWvPinch)).equals("1")) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(true);
        }
        // Set the encoding to display the page
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);

        backButton.setClickable(true);

        // A null HomeActivity context means no home screen is alive. The list activities are
        // finished and a new home screen is started before going home.
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.getActivityContext == null) {
                    CommApp.finishListActivities();
                    startActivity(new Intent(getActivityContext, HomeActivity.class));
                    Util.sharedInstance(getActivityContext).goHome();
                    overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                }
                Util.sharedInstance(getActivityContext).goHome();

                overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
            }
        });

        BaseActivity.getActivityContext.loadFooterClick(this);

        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);

        if (getIntent().hasExtra("game_data")) {
            gameData = getIntent().getStringExtra("game_data");
        }

        if (getIntent().hasExtra("popupsource")) {
            pendingSource = getIntent().getStringExtra("popupsource");
        }

        // The flag is set only when the extra is present and true.
        if (getIntent().hasExtra("myoffer_game_data") && getIntent().getBooleanExtra("myoffer_game_data", false)) {
            isMyOfferGame = true;
        }

        // For a my-offer game, the item type comes from clItemType. The item_type extra is then
        // skipped further down, because that read is guarded by !isMyOfferGame.
        if (isMyOfferGame) {
            if (getIntent().hasExtra("clItemType")) {
                itemType = getIntent().getIntExtra("clItemType", -1);
                CommApp.selectedItemType = itemType;
            }

            if (getIntent().hasExtra("isFromCL")) {
                goToWebFromList = getIntent().getBooleanExtra("isFromCL", false);
            }

            // This stores "" when no game_data extra was passed.
            commApp.saveToPref("MyOfferGameData", gameData);
        }

        // Back button from game view Link selection.
        closeImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentGameInfo = "";
                if (!isMyOfferGame) {
                    if (gameData == null || gameData.length() <= 0) {
                        currentGameInfo = "";
                    } else {
                        // Game data is split on "~", and field 1 holds the game type. For example
                        // "x~GAME_APPREG~y" gives "GAME_APPREG". With fewer than two fields,
                        // currentGameInfo stays "".
                        String[] zGameDataArray = gameData.split("\\~");
                        for (int i = 0; i < zGameDataArray.length; i++) {
                            // Index 1 holds the game type.
                            if (i == 1) {
                                currentGameInfo = zGameDataArray[i];
                            }
                        }
                    }

                    if (currentGameInfo != null && currentGameInfo.trim().equals("GAME_APPREG")) {
                        // Store R game data
                        commApp.saveToPref("RegGameData", gameData);
                    }

                    if (currentGameInfo != null && currentGameInfo.trim().equals("ATTENDANCEHTMLGAME")) {
                        // Store A game data
                        commApp.saveToPref("AttGameData", gameData);
                    }

                    // Removes the most recent entry of the UI message stack before leaving the
                    // game view.
                    UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);

                    if (MembershipDetails.getActivityContext != null) {
                        // Refresh A & R Game.
                        MembershipDetails.getActivityContext.showOrHideGameIcon();
                    }
                }

                // These static flags are cleared before finish so that the next screen sees that
                // the game view has closed.
                CommApp.isForMyOfferListFromGameView = true;
                CommApp.isPreviewHTMLShowing = false;
                CommApp.isGameView = false;

                commApp.saveToPref("R_GAME", "");
                commApp.saveToPref("A_GAME", "");

                finish();
            }
        });

        // Fullscreen mode hides the header and footer and shows the close image. Setting
        // isDownloading true stops the keyboard listener's onHidden from bringing the header and
        // footer back.
        if (getIntent().hasExtra("webview_fullscreen") && getIntent().getBooleanExtra("webview_fullscreen", false)) {
            isDownloading = true;
            findViewById(R.id.lay_header).setVisibility(View.GONE);
            findViewById(R.id.lay_footer).setVisibility(View.GONE);
            findViewById(R.id.imgClose).setVisibility(View.VISIBLE);

            if (!CommApp.isGameView) {
                setFloatingActionButton();
            }


            FrameLayout frameDownloadWebview = (FrameLayout) findViewById(R.id.f);
            frameDownloadWebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        }


        // While the soft keyboard is up, the header and footer are hidden so the web content gets
        // the full height. When it goes away they are restored, except in fullscreen mode.
        animationLayout.setOnSoftKeyboardListener(new MyLayout.OnSoftKeyboardListener() {
            @Override
            public void onShown() {
                awaitingResponse = false;
                findViewById(R.id.lay_header).setVisibility(View.GONE);
                findViewById(R.id.lay_footer).setVisibility(View.GONE);

                FrameLayout frameDownloadWebview = (FrameLayout) findViewById(R.id.f);
                frameDownloadWebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHidden() {
                if (!isDownloading) {
                    // Counts each time the header and footer are restored after the keyboard
                    // closes.
                    CommApp.noCommWeb = CommApp.noCommWeb + 1;

                    findViewById(R.id.lay_header).setVisibility(View.VISIBLE);
                    ImageView imgHeaderHome = (ImageView) findViewById(R.id.imgHeaderHome);

                    Button backButton = (Button) findViewById(R.id.btn_back);
                    backButton.setVisibility(View.VISIBLE);
                    backButton.setGravity(Gravity.CENTER_VERTICAL);

                    // The back text is rewritten only while awaitingResponse is false. onShown
                    // clears the flag.
                    if (!awaitingResponse) {
                        backButton.setText(backButtonText);
                        BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
                    }
                    FrameLayout frameDownloadWebview = (FrameLayout) findViewById(R.id.f);
                    // A height of 0 with weight 7.9 makes the frame take its weighted share of the
                    // parent LinearLayout. This undoes the MATCH_PARENT set while the keyboard was
                    // shown.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 7.9);
                    frameDownloadWebview.setLayoutParams(params);

                    findViewById(R.id.lay_footer).setVisibility(View.VISIBLE);
                }
            }
        });

        extraDataA = "";
        extraDataB = "";
        extraDataC = "";

        // Each DAF flag below loads its own content and returns. The first flag that is true wins,
        // so the order of these checks sets the precedence. None of those paths pushes onto
        // navigationStack or reaches loadCurrentItem.
        if (savedInstanceState == null) {
            backButtonText = getIntent().getStringExtra("typetitle-via-intent");
            headerTitle = getIntent().getStringExtra("title-via-intent");

            transactionId = getIntent().getStringExtra("ad_id");
            adDetailId = getIntent().getStringExtra("ad_detail_id");
            if (getIntent().hasExtra("isFromDAF") && getIntent().getBooleanExtra("isFromDAF", false)) {
                isDafType = true;
            }

            // Information Content.
            if (getIntent().hasExtra("isInfoContentFromDAF") && getIntent().getBooleanExtra("isInfoContentFromDAF", false)) {
                loadInfoContentFromDaf();
                return;
            }

            // Profile quick view.
            if (getIntent().hasExtra("isProfileQuickView") && getIntent().getBooleanExtra("isProfileQuickView", false)) {
                loadProfileQuickViewFromDaf();
                return;
            }

            if (getIntent().hasExtra("isDirectLinkFromDAF") && getIntent().getBooleanExtra("isDirectLinkFromDAF", false)) {
                loadDirectLink();
                return;
            }

            if (getIntent().hasExtra("isH2FromDAF") && getIntent().getBooleanExtra("isH2FromDAF", false)) {
                loadH2_DirectLink_FromHeaderButton();
                return;
            }

            // Contact-us skips the H3 to Renew checks. It falls through to the generic stack entry
            // below with isForContactUs set to true.
            if (getIntent().hasExtra("isContactUsFromDAF") && getIntent().getBooleanExtra("isContactUsFromDAF", false)) {
                isCached = true;
            } else {
                if (getIntent().hasExtra("isH3FromDAF") && getIntent().getBooleanExtra("isH3FromDAF", false)) {
                    loadH3FromDaf();
                    return;
                }

                if (getIntent().hasExtra("isH4FromDAF") && getIntent().getBooleanExtra("isH4FromDAF", false)) {
                    loadH4FromDaf();
                    return;
                }

                if (getIntent().hasExtra("isH5FromDAF") && getIntent().getBooleanExtra("isH5FromDAF", false)) {
                    loadH5FromDaf();
                    return;
                }

                if (getIntent().hasExtra("isDiningDAF") && getIntent().getBooleanExtra("isDiningDAF", false)) {
                    loadF4FromDaf();
                    return;
                }

                if (getIntent().hasExtra("isTabatingaDAF") && getIntent().getBooleanExtra("isTabatingaDAF", false)) {
                    loadF3FromDaf();
                    return;
                }

                // Membership DAF.
                if (getIntent().hasExtra("isMembershipDAF") && getIntent().getBooleanExtra("isMembershipDAF", false)) {
                    loadMembershipFromDaf();
                    return;
                }

                // Renew coming from DAF
                if (getIntent().hasExtra("isRenew") && getIntent().getBooleanExtra("isRenew", false)) {
                    if (getIntent().hasExtra("clItemType")) {
                        itemType = getIntent().getIntExtra("clItemType", -1);
                        CommApp.selectedItemType = itemType;
                    }

                    // Flag used in this page for forward and reverse android animation.
                    if (getIntent().hasExtra("isFromCL")) {
                        goToWebFromList = getIntent().getBooleanExtra("isFromCL", false);
                    }
                    loadRenewContentFromDaf();
                    return;
                }
            }

            if (!isMyOfferGame) {
                itemType = getIntent().getIntExtra("item_type", -1);
            }
            imageUrl = getIntent().getStringExtra("Url");
            String itemDesc = "";
            if (getIntent().getStringExtra("itemDesc") != null) {
                itemDesc = getIntent().getStringExtra("itemDesc");
            }

            // This local venueId shadows the field set from the same extra above. Only the local
            // value goes into the stack entry, and it is "" when the extra is absent.
            String venueId = "";
            if (getIntent().getStringExtra("venueid") != null) {
                venueId = getIntent().getStringExtra("venueid");
            }
            CommApp.selectedItemType = itemType;

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            // Levels are 1-based. An empty stack gives level 1, so the keys are "l1item-type",
            // "l1imgUrl" and so on. Whatever reads the entry must build the same "l" + level
            // prefix.
            int level = navigationStack.size() + 1;
            hashMap.put("level", "" + level);
            hashMap.put("l" + level + "item-type", itemType);
            // A missing extra becomes the string "null" through concatenation, for example "" +
            // null is "null". The same happens to siteUrl and the titles.
            hashMap.put("l" + level + "item-pos", "" + getIntent().getStringExtra("item_id"));
            hashMap.put("l" + level + "imgUrl", "" + imageUrl);
            hashMap.put("l" + level + "back-title", "" + backButtonText);
            hashMap.put("l" + level + "header-title", "" + headerTitle);
            hashMap.put("l" + level + "isExtUrl", external_url);
            hashMap.put("l" + level + "siteUrl", "" + siteUrl);
            hashMap.put("l" + level + "itemDesc", "" + itemDesc);
            hashMap.put("l" + level + "transacID", "" + transactionId);
            hashMap.put("l" + level + "transacDetailID", "" + adDetailId);
            hashMap.put("l" + level + "isForContactUs", isCached);
            hashMap.put("l" + level + "popupsource", pendingSource);
            hashMap.put("l" + level + "venueid", venueId);
            navigationStack.add(hashMap);

        } else {
            currentUrl3 = savedInstanceState.getString("html");
            css = savedInstanceState.getString("css");
            htmlViaIntent = savedInstanceState.getString("htmlviaintent");
            layoutId = savedInstanceState.getInt("lay");
            CommApp.tab_myOffer_text = savedInstanceState.getString("tab_myOffer_text");
            CommApp.tab_events_text = savedInstanceState.getString("tab_events_text");
            CommApp.tab_activities_text = savedInstanceState.getString("tab_activities_text");
            CommApp.tab_more_text = savedInstanceState.getString("tab_more_text");

            // Restores the page stack saved under loadedPageStack.
            navigationStack = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("loadedPageStack");
        }

        // Only the generic path reaches this point, and it shows the top entry of navigationStack.
        loadCurrentItem(false);
    }
}
