package com.common.activities;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.util.BackgroundTask;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.api.DeviceLocationData;
import com.velverio.api.GameData;
import com.velverio.api.OutputData;
import com.velverio.api.OutputDataRoot;
import com.velverio.api.PatronAdditionData;
import com.velverio.api.PatronWalletTypes;
import com.velverio.api.PatronWalletTypesRoot;
import com.velverio.api.SALModule_InputData;
import com.velverio.api.VenueTheme;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.CustomDialog;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.DeviceAppFeatures;
import com.velverio.patron.Item;
import com.velverio.patron.MemberInfo;
import com.velverio.patron.TicketRecord;
import com.velverio.views.PatronWallet_HLVAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import velverio.patron.common.R;

/**
 * List screen with a header showing a points balance, a horizontal patron-wallet strip, or tab and
 * collage buttons.
 *
 * Screen base that lays out an offer list with an optional points, extra credit or patron wallet
 * header above it. It also handles clicks and touches.
 *
 * A list screen that drills down through levels kept on navigationStack. Each level is a map whose
 * keys are prefixed with "l" and its depth.
 *
 * List screen that handles footer and header navigation with a debounced touch handler, keeps a
 * navigation stack across state saves, and shows the member-registration and SmartPrint dialogs.
 *
 * This is a list screen whose row layouts, row binding and click targets are all chosen by
 * activityInt. A click can reopen the list with another activityInt through loadListView, moving
 * one level deeper.
 */
public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    public static String eventsText = "Events";
    /**
     * Static handle to the live list activity, used as the Context for Util and Intents. It may be
     * null, so most uses check it first.
     *
     * Static reference. populateList, setupPatronWalletHeader and updateTabTexts skip binding or
     * loading work while it is null.
     *
     * Static, so it is shared by every instance. It is passed as the context to the dp-to-pixel
     * conversions below.
     *
     * This holds the most recently created instance and is set on every onCreate, including the
     * restore path.
     *
     * The tasks, dialogs and the list adapter all use this static reference, so it must be set
     * before any of them runs.
     *
     * This static reference to the current instance is used as the Context for Play Store links,
     * game launch, the scanner and DatabaseHelper.
     *
     * Static reference used as the context for dialogs and system updates once a task finishes.
     */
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
    //Related to Profile Image
    ImageView headerImage2;
    RelativeLayout bottomRelativeK;
    RecyclerView recyclerView;
    FrameLayout commListContentFrame;
    LinearLayout dummyLayoutTwo;
    TextView extraPointText;
    TextView editExtraPointsText;
    LinearLayout pointsLayout;
    RelativeLayout headerLayout;
    // Related to Top Navigation Bar - Header panel, Header Text and Header Buttons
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

    /**
     * activityInt selects the row layout, the binding and the click behaviour. The values handled
     * are 1 to 3, 5 to 8, 10 to 13 and 18 to 27. Any other value gets convertView back unchanged
     * and binds nothing.
     */
    public int activityInt;
    /**
     * The current tab's identifiers. They are set before each load and read back per level in
     * goBack.
     *
     * itemInt is passed to HandleItemClick and used to look up the item text for the game source
     * string.
     */
    public int itemInt;
    private ImageView headerImage;
    private View headerImageLay;
    // Related to Image Panning
    public ImageView imgviewPbArrowBwd;
    public ImageView imgviewPbArrowFwd;
    private LinearLayout lContentFooterLay;
    private LinearLayout lFooterLay;// footer
    private LinearLayout llCommListContent;
    private TextView tv_header_1;

    /*************************************
     	FOOTER COMPONENT VARIABLES
     **************************************/
    /**
     * isSingleTouch is false only while a list item click is being handled; see the listener in
     * SimpleListAdapter.
     */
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

    // L2 and above will be added to this array
    /**
     * Its size is read as the navigation depth when choosing the list animation.
     *
     * Each entry is one navigation level. Its keys are prefixed with "l" plus the level number.
     */
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();

    ArrayList<HashMap<String, String>> listData = new ArrayList<>();

    /**
     * This is -1 until the first load sets it to the stack depth.
     *
     * pageLevel stays -1 until the first item click sets it to the stack size.
     */
    public int pageLevel = -1;

    String backTitle = "";

    public boolean isListMultipleLevelEnabled = false;

    public boolean goToWebFromList = false;

    int lastSelectedPos = 0;

    public boolean isMyOffersWhileAtt = false;
    // dynamic parameter
    public String currentListSystemID = "";

    boolean isPagingEnabled = false;
    public boolean refreshPageUponResume = false;

    boolean isReloadingViaOne = false;
    boolean isReloadingViaTwo = false;

    boolean emptyTabOneFlag = false;
    boolean emptyTabTwoFlag = false;

    String emptyLabel1 = "";
    String emptyLabel2 = "";

    /**
     * True when the current root was opened from a footer or header tab. goBack then goes home
     * instead of finishing when the last level is popped.
     */
    boolean levelPushedFlag = false;

    public boolean IsCommunicationInProcess = false;

    /**
     * These hold a snapshot of the app's system id and sub system ids, taken before the
     * smart-print result dialog or a my-offers scan.
     */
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
    /**
     * Starts true. Some paths through applyOfferListLayout leave it untouched, so it can keep the
     * value from an earlier call.
     */
    boolean pointsHidden = true;
    boolean extraFlag = true;

    Handler handler = new Handler();
    RXProgressDialog progressDialog;
    String headerImageUrl = "";
    RXProgressDialog loadingDialog;
    boolean pendingRefresh = false;
    String currentTabName = "";

    /**
     * An empty list switches the header to the points-only weights below. A null list does not.
     */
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

    // Lists whose header buttons switch the sub-system (My Offers, 88) and lists whose tabs switch
    // the item type (events 51 and promotions 34).
    boolean isSidBaseList(int itemType) {
        return isTypeTwoCode(itemType);
    }

    boolean isSystemBasedListItem(int itemType) {
        return isTypeTwoCode(itemType);
    }

    boolean isItemTypeBaseList(int itemType) {
        return isTypeOneCode(itemType);
    }

    boolean isItemTypeBasedListItem(int itemType) {
        return isTypeOneCode(itemType);
    }

    // Rows whose action opens another list (ABOUTUS, MYOFFERS, PROMOTIONS, FACILITIES1 ...).
    boolean isActionType(String actionDescription) {
        return isKnownTabName(CommApp.ReplaceNullsWithEmpty(actionDescription));
    }

    // A list reached from a row or from the header's More button is pushed as a new level on
    // navigationStack and loaded, so back returns to the list below it.
    void loadListView(int activityInt, String headerTitle, String backTitle, String systemId) {
        pushListLevel(activityInt, headerTitle, backTitle, systemId);
    }

    void pushMoreLevel(int activityInt, String headerTitle, String backTitle, String systemId) {
        pushListLevel(activityInt, headerTitle, backTitle, systemId);
    }

    void refreshPointsAndWallet() {
        refreshPoints();
    }

    // A tel: link asks before it dials.
    void dialPhoneNumber(String phoneNumber) {
        showCallDialog(phoneNumber);
    }

    boolean fetchToFile(String fileUrl, File targetFile) {
        return downloadFile(fileUrl, targetFile);
    }

    void loadPreviewFiles(String htmlPath, String cssPath, WebView webView) {
        loadHtmlContent(htmlPath, cssPath, webView);
    }

    void configureWebViewClient(WebView webView, RXProgressDialog dialog, String subject, RxPopupDialog popupDialog) {
        setupWebViewClients(webView, dialog, subject, popupDialog);
    }

    // A comp's start or end date from inFormat to outFormat, e.g. "2024-05-01T00:00:00" to
    // "01/05/2024".
    String formatCompValidityDate(String date, String inFormat, String outFormat) {
        return formatDate(date, inFormat, outFormat);
    }

    /**
     * Options for a group header image in round-corner lists: the given options (the shared group
     * header options when none) drawn with rounded corners.
     */
    DisplayImageOptions setGroupHeader(String groupName, DisplayImageOptions options, int listActivityInt) {
        DisplayImageOptions baseOptions = options != null ? options : groupHeaderImageOptions;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (baseOptions != null)
            builder.cloneFrom(baseOptions);
        return builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(convertDpToPixels(8, getActivityContext))).build();
    }

    /**
     * Shows a row's preview image with rounded corners, with the default item image while it loads,
     * for an empty URL and on failure.
     */
    void setListPreviewImage(String venueId, String imageUrl, ImageView previewImage, int listActivityInt) {
        if (previewImage == null)
            return;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (defaultImageOptions != null)
            builder.cloneFrom(defaultImageOptions);
        DisplayImageOptions options = builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(convertDpToPixels(8, getActivityContext))).build();
        imageLoader.displayImage(CommApp.ReplaceNullsWithEmpty(imageUrl), previewImage, options);
    }

    /**
     * Opens a My Offers game full screen. gameData is "<Base64 game data>~MO_GAME"; the game page
     * is the first GameData entry's URL, shown by CommonWebViewActivity in its full screen mode.
     */
    void displayGameInFullScreenView(String gameData, boolean isMyOfferGame) {
        String gameUrl = "";
        String gameName = "";
        String data = CommApp.ReplaceNullsWithEmpty(gameData);
        PatronAdditionData additionData = decodeGameDataUponRegistrationJsonB64(data.split("\\~")[0]);
        if (additionData != null && additionData.GameData != null && additionData.GameData.size() > 0) {
            GameData game = additionData.GameData.get(0);
            game.ApplyGameDataNullCheck();
            gameUrl = game.URL;
            gameName = game.Name;
        }
        if (gameUrl.length() == 0) {
            CommApp.isGameView = false;
            isSingleTouch = true;
            showAlertMessage("The game could not be loaded.");
            return;
        }
        Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
        intent.putExtra("title-via-intent", gameName);
        intent.putExtra("typetitle-via-intent", emptyItemName);
        intent.putExtra("site_url", gameUrl);
        intent.putExtra("external_url", true);
        intent.putExtra("ad_id", "");
        intent.putExtra("game_data", data);
        intent.putExtra("webview_fullscreen", true);
        intent.putExtra("myoffer_game_data", isMyOfferGame);
        intent.putExtra("clItemType", itemInt);
        intent.putExtra("isFromCL", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
    }

    /**
     * Sends the smart print request as a form POST and returns the response body ("" when the
     * server answers with an error status).
     */
    String sendPostForSmartPrint(String requestUrl, String requestBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = CommApp.ReplaceNullsWithEmpty(requestBody).getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            java.io.OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() >= 400)
                return "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                response.append(line);
            reader.close();
            return response.toString().trim();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The smart print response is Base64 of {"OutputData":{"EC":..,"ED":..}}; null when it does
     * not decode to one.
     */
    OutputData getRXCloudPRNTResponseData(String responseB64) {
        try {
            OutputDataRoot root = new Gson().fromJson(CommApp.decodeFromBase64(responseB64), OutputDataRoot.class);
            if (root == null || root.OutputData == null)
                return null;
            root.OutputData.ApplyOutputGslDataNullCheck();
            return root.OutputData;
        } catch (Exception e) {
            return null;
        }
    }

    // Item tapped for a smart print: its title, preview image and list type go into the result
    // pop-up.
    String compTitle = "";
    String compPrevImageUrl = "";
    int compItemType;
    // The rows on screen (Constant's item or ticket list).
    ArrayList<HashMap<String, String>> getItemArrayList = new ArrayList<HashMap<String, String>>();
    // Default shared preferences, set in onCreate.
    SharedPreferences h, preferences, sharedPreferences;
    View headerLay;
    // The tab row (llTabView) shown in place of the header text on type-based lists.
    View defaultHeaderView, viewLayoutPageControls;

    @Override
    boolean downloadFile(String filePath, File targetFile) {

        try {

            URL url = new URL(filePath);

            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            String line, content = "";

            while ((line = reader.readLine()) != null) {
                content += line + "\n";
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
            new DownloadHTMLTask(url, htmlName, itemId, webView, CommApp.enhancedPreviewDialog).execute();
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
                new GetPatronWalletAsyncTask().execute();
            } else {
                new GetPointsAsyncTask().execute();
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

	/*************************************
		LIST SCREEN COMPONENT VARIABLES
     **************************************/
	
	LinearLayout emptyLayout;

	/************************OFFER,EVENTS, MenuThemes and PageLevel ==> VARIABLES **************************/

	void goBack(){
		try{
			/*** Remove Last Level from navigationStack */
			int last;
			int currFlag = 0;
			String systemId = "";

			if(navigationStack!=null){
				last = navigationStack.size();
				if (last > 0) {
					// The top entry holds level last. With three levels, index 2 is read with keys
					// "l3activityInt" and "l3itemInt". A missing key unboxes null and throws, and
					// the catch below then ends the method without navigating.
					HashMap<String, Object> map = navigationStack.get(last-1);
					if (map != null) {
						currFlag = (Integer)map.get("l"+(last)+"activityInt");
					}
				}
				if (commApp != null) {
					systemId = commApp.getAppSystemId();
				}
				if (last > 1) {
					HashMap<String, Object> map = navigationStack.get(last-1);
					if (map != null) {
						int lastItemInt = (Integer)map.get("l"+(last)+"itemInt");
						currFlag = (Integer)map.get("l"+(last)+"activityInt");
						/*** Leaving the activities level of an app without an activities list hides the empty layout **/
						if (lastItemInt == 85 && !Constant.isSupportActivitiesList(systemId))
							emptyLayout.setVisibility(View.INVISIBLE);
					}
				}
				if(last>0)
					navigationStack.remove(last-1);
				// pageLevel follows the stack size only after a pop. When the stack is null it
				// keeps its previous value, which starts at -1.
				pageLevel = navigationStack.size();
			}
			/*** Pop Last Level End;***/
			/*** Levels remain: reload the list of the current level ***/
			if(pageLevel >= 1){
				// For tab-view apps, arriving back at level 1 marks the list as pushed, so the
				// next back from the root goes home instead of finishing.
				if(pageLevel==1 && Constant.isAppSupportTabViewInList(systemId))
					levelPushedFlag = true;
				int flags=0;
				if(pageLevel==1){
					HashMap<String, Object> mapl1= navigationStack.get(pageLevel-1);
					// Returning to a level-1 list whose activityInt is 8 reloads with flag 1, the
					// same flag the My Offers footer passes when it first loads.
					if(mapl1 != null && (Integer)mapl1.get("l"+pageLevel+"activityInt") == 8)
						flags = 1;
				}
				loadListData(true,true,flags);
			}
			else{
				// Set whenever the last level is popped, before going home or finishing.
				CommApp.isToRefreshProfileViaMoreNavigation = true;
				// A list opened from a footer tab returns home when its last level is popped.
				// Otherwise the activity just finishes.
				if(levelPushedFlag){
					
					// The flag is cleared before the null check, so a missing context still
					// consumes it.
					levelPushedFlag = false;
					if(getActivityContext == null) return;
					Util.sharedInstance(getActivityContext).goHome();
					Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
					overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				}else{
					finish();
					overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				}
				
			}
			
		}catch(Exception e){
			e.toString();
		}
	}

	void onFooterClick(View view){
		
		CommApp.quickViewLink = false;
		if (commApp != null) {
			// systemId is read only after ResetCurrAppSystemId, so every feature check below uses
			// the value that call leaves.
			commApp.errorCodes(CommonListActivity.getActivityContext);
			commApp.ResetCurrAppSystemId();
		}
		String systemId  = ""; 
		if(commApp != null)
			systemId = commApp.getAppSystemId();
		// An unselected button opens its section. An already-selected one falls to the else
		// branch, which finishes the activity.
		if(view.isSelected()==false){
			// The header Info and More buttons are never saved as the enabled footer button.
			if(view.getId()!=R.id.imgHeaderInfo && view.getId()!=R.id.imgHeaderMore)
				CommApp.saveUtilEnableButton(view.getId());
			if(Constant.isAppSupportFooterWithScrolling(systemId)){
				setOrResetUtilEnableImageButton(true);
			}
			else{
				setOrResetUtilEnableButton(true);
			}
			if(view.getId()==R.id.btn_footer_home){
				// The list finishes first. Home is started only when no HomeActivity context
				// exists, and in that case goHome runs twice.
				finish();
				view.setSelected(true);
				
				if(HomeActivity.getActivityContext==null)
					{
					finishAndNullCommonList();
					if(CommonListActivity.getActivityContext!=null)
					{
					startActivity(new Intent(CommonListActivity.getActivityContext,HomeActivity.class));
					Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
					overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
					}
					}
				if(CommonListActivity.getActivityContext!=null)
				{
				Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				}
		}else if(view.getId()==R.id.btn_footer_offers){
				// The My Offers variant is used only when "scrollinLayout" is "1" and the app
				// supports it. Every other case opens the plain offers tab with 1/34.
				if (h.getString("scrollinLayout", "").equals("1")) {
					if (Constant.isSupportFooterMO(systemId)) {
						boolean isUserRegistered = CommApp.isUserRegistered();
						view.setSelected(true);
						activityInt = 8;
						itemInt = 88;
						emptyItemName = CommApp.getValueFromPref ("tab_myOffer_text");
						// Registered users get the list loaded. Unregistered users get cleared
						// list state and an alert, with no load.
						if (isUserRegistered) {
							headerTextView.setText(emptyItemName);
							levelPushedFlag = true;
							alignHeader(itemInt);

							getItemArrayList.clear();

							listView.setAdapter(null);
							listView.setVisibility(View.VISIBLE);
							// The wallet bottom bar and the points layout are exclusive, and the
							// wallet bar takes precedence.
							if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(systemId)) {
								bottomLayoutF.setVisibility(View.VISIBLE);
								bottomLayoutF.setGravity(Gravity.CENTER);
								bottomRelativeK.setVisibility(View.VISIBLE);
							} else if (Constant.isMyOffersListSupportPointsLayout(systemId)) {
								pointsLayout.setVisibility(View.VISIBLE);
							}
							emptyLayout.setVisibility(View.GONE);
							contactUsLayout.setVisibility(View.GONE);

							if (CommonListActivity.getActivityContext != null) {
								Util.sharedInstance(CommonListActivity.getActivityContext)
										.enableFooterIcon(CommonListActivity.getActivityContext);
							}
							resetListLevels();
							// activityInt was just set to 8, so this always passes flag 1.
							loadListData(false, false, activityInt == 8 ? 1 : 0);
						} else {
							headerTextView.setText(emptyItemName);
							levelPushedFlag = true;
							alignHeader(itemInt);
							getItemArrayList.clear();
							listView.setAdapter(null);
							listView.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
							contactUsLayout.setVisibility(View.GONE);

							if (CommonListActivity.getActivityContext != null) {
								Util.sharedInstance(CommonListActivity.getActivityContext)
										.enableFooterIcon(CommonListActivity.getActivityContext);
							}
							resetListLevels();
							showMyOffersAlert(true, 3);
							Util.fromHome = false;
						}

					} else {
						view.setSelected(true);
						activityInt = 1;
						itemInt = 34;
						listView.setAdapter(null);
						emptyItemName = CommApp.getValueFromPref("tab_offer_text");
						headerTextView.setText(emptyItemName);
						levelPushedFlag = true;
						alignHeader(itemInt);
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						contactUsLayout.setVisibility(View.GONE);
						resetListLevels();
						loadListData(false, false, 0);
						if (CommonListActivity.getActivityContext != null) {
							Util.sharedInstance(CommonListActivity.getActivityContext)
									.enableFooterIcon(CommonListActivity.getActivityContext);
						}
					}
				}else {
					view.setSelected(true);
					activityInt = 1;
					itemInt = 34;
					listView.setAdapter(null);
					emptyItemName = CommApp.getValueFromPref("tab_offer_text");
					headerTextView.setText(emptyItemName);
					levelPushedFlag = true;
					alignHeader(itemInt);
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					contactUsLayout.setVisibility(View.GONE);
					resetListLevels();
					loadListData(false, false, 0);
					if (CommonListActivity.getActivityContext != null) {
						Util.sharedInstance(CommonListActivity.getActivityContext)
								.enableFooterIcon(CommonListActivity.getActivityContext);
					}

				}
		}else if(view.getId()==R.id.btn_footer_contact){
			 loadContactUs();
		}else if(view.getId()==R.id.btn_footer_bookonline) {
			loadBookOnlineDirectLink();
		}else if(view.getId()==R.id.btn_footer_membership){
			loadMembership();
		}else if(view.getId()==R.id.btn_footer_f4){
			load_DAF_F4_ForDining();
		}else if(view.getId()==R.id.btn_footer_f3){
			load_DAF_F3_ForTabatinga();
		}
		else if(view.getId()==R.id.btn_footer_events){
			// Each footer tab sets an activityInt/itemInt pair, here events 2/51. Offers is 1/34,
			// My Offers 8/88, Activities 3/85 and More 7/87. goBack compares the stored values 8
			// and 85.
			view.setSelected(true);
			activityInt=2;
			itemInt=51;
			emptyItemName = CommApp.getValueFromPref("tab_events_text");
			headerTextView.setText(emptyItemName ); 
			// Marking the list as pushed makes back from this tab's root go home instead of
			// finishing.
			levelPushedFlag = true;
			alignHeader(itemInt);
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			// Levels are reset before loading, so a footer tab always starts from its root.
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
			
		}else if(view.getId()==R.id.btn_footer_promotions){
			view.setSelected(true);
			activityInt=1;
			itemInt=34;
			listView.setAdapter(null);
			emptyItemName = CommApp.getValueFromPref("tab_offer_text");
			headerTextView.setText(emptyItemName);
			levelPushedFlag = true;
			alignHeader(itemInt);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				   
		}else if(view.getId()==R.id.btn_footer_activities){
           view.setSelected(true);
		   activityInt=3;
		   itemInt=85;
		   listView.setAdapter(null);
		   levelPushedFlag = true;
		   // Without an activities list, the empty layout replaces the list and its image is
		   // hidden.
		   if (Constant.isSupportActivitiesList(systemId)) {
			   listView.setVisibility(View.VISIBLE);
			   emptyLayout.setVisibility(View.GONE);
			   contactUsLayout.setVisibility(View.GONE);
		   } else {
			   listView.setVisibility(View.GONE);
			   emptyLayout.setVisibility(View.VISIBLE);
			   contactUsLayout.setVisibility(View.GONE);
			   emptyImage.setVisibility(View.GONE);
		   }
		   emptyItemName = CommApp.getValueFromPref("tab_activities_text");
		    headerTextView.setText(emptyItemName);
            alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.btn_footer_iconnect){
			view.setSelected(true);
		   activityInt=6;
		   itemInt=86;
	       listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		    emptyItemName = CommApp.getValueFromPref("tab_ic_text");
		    headerTextView.setText(emptyItemName);
		    levelPushedFlag = true;
		    alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.btn_footer_more){
			view.setSelected(true);
		   activityInt=7;
		   itemInt=87;  
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		    emptyItemName = CommApp.getValueFromPref("tab_more_text");
		   headerTextView.setText(emptyItemName);
		   levelPushedFlag = true;
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.imgHeaderMore){
				if(Constant.isAppSupportMoreViaHeaderNavigation(systemId)){
					int pageMoreLevel = navigationStack.size() + 1;
					emptyItemName = CommApp.getValueFromPref ("tab_more_text");
					// More is pushed as a new level with activityInt 7 instead of resetting the
					// levels, so back returns to the current list.
					pushMoreLevel(7, emptyItemName, "Back", systemId);
				}else{
					// Without header navigation, More is shown as a root tab under the Home footer
					// button, so Home is saved as the enabled button.
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if(Constant.isAppSupportFooterWithScrolling(systemId)){
						setOrResetUtilEnableImageButton(true);
					}
					else{
						setOrResetUtilEnableButton(true);
					}		
					levelPushedFlag = true;
					view.setSelected(true);
					 activityInt=7;
					itemInt=87;
					listView.setAdapter(null);
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					   contactUsLayout.setVisibility(View.GONE);
					   emptyItemName = CommApp.getValueFromPref ("tab_more_text");
					  headerTextView.setText(emptyItemName);
					  alignHeader(itemInt);
					  resetListLevels();
					  loadListData(false, false, 0);
					  
					  if(CommonListActivity.getActivityContext!=null)
						   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
					  
				}
		}else if(view.getId()==R.id.btn_footer_products){
			view.setSelected(true);
		   activityInt=11;
		   itemInt=89;
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		   emptyItemName = CommApp.getValueFromPref("tab_product_text");
		   levelPushedFlag = true;

		   headerTextView.setText(emptyItemName);
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				   
		}else if(view.getId()==R.id.btn_footer_info){
			view.setSelected(true);
		   activityInt=10;
		   itemInt = 96;
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		   emptyItemName = CommApp.getValueFromPref("tab_info_text");
		   levelPushedFlag = true;
		   headerTextView.setText(emptyItemName);
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				   
		}else if(view.getId()==R.id.btn_footer_bottleshop){
			view.setSelected(true);
		   activityInt=13;
		   itemInt = 99;
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		   emptyItemName = CommApp.getValueFromPref("tab_bottleshop_text");
		   levelPushedFlag = true;
		   headerTextView.setText(emptyItemName);
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.btn_footer_facility6){
			view.setSelected(true);
			activityInt=21;
			itemInt=112;
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			emptyItemName = CommApp.getValueFromPref("tab_facility6_text");
			levelPushedFlag = true;
			headerTextView.setText(emptyItemName);
			alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);

		}else if(view.getId()==R.id.btn_footer_facility3){
			view.setSelected(true);
			activityInt=18;
			itemInt=103;
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			emptyItemName = CommApp.getValueFromPref("tab_facility3_text");
			levelPushedFlag = true;
			headerTextView.setText(emptyItemName);
			alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);

		}else if(view.getId()==R.id.btn_footer_facility4){
			view.setSelected(true);
			activityInt=19;
			itemInt=104;
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			emptyItemName = CommApp.getValueFromPref("tab_facility4_text");
			levelPushedFlag = true;
			headerTextView.setText(emptyItemName);
			alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);

		} else if (view.getId() == R.id.btn_footer_profile) {
			CommApp.isMemberPageFromList = true;
			loadMyProfile();
		} else if (view.getId() == R.id.imgHeaderInfo) {
			loadInfoContent();
		}
			
		}else{
			
			// Tapping the header More button while More is already shown (activityInt 7) skips
			// straight to finishing.
			if(view.getId() == R.id.imgHeaderMore && activityInt!=7){
				/*** Skipped when More is already shown (activityInt=7); **/
				if(Constant.isAppSupportMoreViaHeaderNavigation(systemId)){
					// With header navigation, More was pushed as its own level, so popping it
					// returns to the screen below.
					goBack();
				}else{
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if(Constant.isAppSupportFooterWithScrolling(systemId)){
						setOrResetUtilEnableImageButton(true);
					}
					else{
						setOrResetUtilEnableButton(true);
					}		

					view.setSelected(true);
					 activityInt=7;
					itemInt=87;
					listView.setAdapter(null);
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					   contactUsLayout.setVisibility(View.GONE);
					   emptyItemName = CommApp.getValueFromPref ("tab_more_text");
					  levelPushedFlag = true;
					  headerTextView.setText(emptyItemName);
					  alignHeader(itemInt);
					  resetListLevels();
					  loadListData(false, false, 0);
					  
					  if(CommonListActivity.getActivityContext!=null)
						   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
					  
				}			  	
			}							
			/*** Finish current Activity;**/
			if(view.getId()==R.id.btn_footer_home)
			{   
			Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}
			// Every tap on an already-selected button ends here with finish(), including after the
			// header More handling above.
			finish();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		}
		// Set back to true after every click that completes.
		isSingleTouch = true;
		
	}

	RelativeLayout listContainer;

	LinearLayout bottomPanelLayout;

	LinearLayout bottomInfoLayout;

	RelativeLayout bottomRelativeLayout;

	ImageView bottomIcon;

	TextView bottomText;

	TextView pointsLabel;

	void alignHeader(int headerCount) {
		BaseActivity.getActivityContext.alignHeaderLayout(headerTextView, backButton, headerInfoImage, headerImage2);
	}

	void pushListLevel(int activityInt, String header_title, String backTitle, String system) {
		levelPushedFlag = false;
		int ITEM_TYPE = CommApp.getItemTypeFromActivityInt(activityInt);

		HashMap<String, Object> activity = new HashMap<String, Object>();

		int currentLevel = 0;
		currentLevel = navigationStack.size();
		currentLevel = currentLevel + 1;

		// Keys carry the level number. With two levels already stacked, this entry uses
		// "l3activityInt", "l3itemInt" and so on, and "level" holds the string "3".
		activity.put("level", "" + (currentLevel));
		activity.put("l" + currentLevel + "activityInt", activityInt);
		activity.put("l" + currentLevel + "itemInt", ITEM_TYPE);
		activity.put("l" + currentLevel + "back-title", "" + backTitle);
		activity.put("l" + currentLevel + "header-title", "" + header_title);
		// A new level always starts at the top of its list.
		activity.put("l" + currentLevel + "last_selected_pos", 0);
		activity.put("l" + currentLevel + "system", system);
		navigationStack.add(activity);

		isListMultipleLevelEnabled = true;

		if (Constant.isMyOffersListSupportPointsLayout(commApp != null ? commApp.getAppSystemId() : "")) {
			// The adapter is cleared and the points panel hidden before loading, so rows from the
			// previous level are not shown while the new one loads.
			listView.setAdapter(null);
			handleNullViewAndSetVisibility(pointsLayout, View.GONE);
		}

		// Only activity 8 loads with transaction type 1; every other level uses 0.
		int transactType = activityInt == 8 ? 1 : 0;
		if (activityInt == 2) {
			emptyLabel1 = header_title;
		}
		if (activityInt == 1) {
			emptyLabel2 = header_title;
		}

		loadListData(false, true, transactType);
	}

	ContentValues buildPopupRecordValues(String notificationName, String image_url, String notificationType, String text_value,
			String description) {

		ContentValues records = new ContentValues();
		records.put("PopupSource", description);
		// Fields that do not apply to a popup are stored as empty strings rather than left out.
		records.put("AttendancePoints", "");
		records.put("AttendanceGameInfo", "");
		records.put("NodeID", "");
		records.put("GamePoints", "");
		records.put("PerformActionMessage", text_value);
		records.put("ItemType", notificationType);
		records.put("ItemTitle", notificationName);
		records.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
		records.put("AttendanceTicketsCount", "");
		records.put("PerformActionImageURL", image_url);

		return records;
	}

	void resetListLevels() {
		isCreated = true;
		String system_id = "";

		if (navigationStack != null && navigationStack.size() > 0) {
			for (int i = 0; i < navigationStack.size(); i++) {
				navigationStack.remove(i);
			}
		}
		// Whatever the loop leaves behind is discarded here, so after a reset the stack holds
		// exactly one level-1 entry.
		navigationStack = new ArrayList<HashMap<String, Object>>();
		lastSelectedPos = 0;
		HashMap<String, Object> activity = new HashMap<String, Object>();

		int currentLevel = 0;
		currentLevel = navigationStack.size() + 1;

		if (commApp != null) {
			currentListSystemID = commApp.getAppSystemId();
			system_id = commApp.getAppSystemId();
		}

		if (Constant.isAppSupportFooterItemsForMainAndSubSystems(system_id)) {
			// For these item types on footer-item systems, the level's system is the selected
			// venue from preferences rather than the app system id. An unset preference becomes
			// "".
			if (itemInt == 89 || itemInt == 51 || itemInt == 34) {
				system_id = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("SelectedVenue"));
				currentListSystemID = system_id;
			}
		}

		activity.put("level", "" + (currentLevel));
		activity.put("l" + currentLevel + "activityInt", activityInt);
		activity.put("l" + currentLevel + "itemInt", itemInt);
		// The root level always offers "Home" as its back title.
		activity.put("l" + currentLevel + "back-title", "Home");
		activity.put("l" + currentLevel + "header-title", "" + emptyItemName);
		activity.put("l" + currentLevel + "last_selected_pos", lastSelectedPos);
		activity.put("l" + currentLevel + "system", system_id);

		navigationStack.add(activity);
	}

	void setupWebViewClients(final WebView webView, final RXProgressDialog dialog, final String finalSubject,
			final RxPopupDialog rxPopupDialog) {

		webView.setWebChromeClient(new MyChromeClientWithoutLoading(dialog, webView, rxPopupDialog));

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Links overridden between page start and page finish count as external launches;
				// onPageFinished then keeps the loading screen and resets isLaunchingExternal
				// instead of hiding it.
				canNavigate = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				CommApp.isPreviewHTMLShowing = true;

				showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);

				String customizedText = "The web page could not be loaded because:\n" + description;
				String summary1 = buildHtmlPage(customizedText);
				view.setVisibility(View.VISIBLE);

				String baseURL = "";
				// The error page is loaded with a file base URL. Relative references in the
				// generated HTML resolve against the bundled assets, or against the Fonts folder
				// under app files when local data fonts are supported.
				if (!CommApp.isSupportLocalDataFont) {
					baseURL = "file:///android_asset/";
				} else {
					String attachPath = getFilesDir().getAbsolutePath() + "/Fonts/";
					baseURL = "file://" + attachPath;
				}

				view.loadDataWithBaseURL(baseURL, summary1, "text/html", "utf-8", "");

				CommApp.RxCommLog("", description + "-" + errorCode);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CommApp.RxCommLog("", "ExtUrl: " + url);
				if (!canNavigate) {
					isLaunchingExternal = true;
				}

				if (url.startsWith("file") && (url.contains("http") || url.contains("www"))) {
					url = url.split("file:///android_asset/")[1];
				}

				if (url.startsWith("mailto:")) {
					showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
					// Only the text between the first and second colon is taken as the address.
					// With no address, control falls through to the final return true without
					// launching anything.
					String[] newString = url.split("\\:");
					if (newString.length > 1) {
						String email = newString[1];
						launchEmailApp(email, finalSubject);
						return true;
					}
				} else if (url.startsWith("tel:")) {
					showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
					String[] newString = url.split("\\:");

					if (newString.length > 1) {
						String phoneNum = newString[1];
						// Encoded spaces in the number become real spaces before dialing.
						if (phoneNum.contains("%20")) {
							phoneNum = phoneNum.replace("%20", " ");
						}
						dialPhoneNumber(phoneNum);
					}
					return true;
				} else {
					if (!URLUtil.isValidUrl(url)) {
						showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
						return true;
					}

					if (url.length() > 0 && (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("www"))) {

						showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);

						boolean canOverride = false;
						// Add fix to allow .pdf support
						if (url.toUpperCase().endsWith(".PDF")
								&& !url.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
							// On API 23 and above the PDF URL is loaded directly. Older versions
							// get it wrapped in the Google Docs viewer.
							if (Build.VERSION.SDK_INT >= 23)
								view.loadUrl(url);
							else
								view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);

							canOverride = true;
						} else {
							canOverride = false;
						}

						if (canOverride) {
							return true;
						} else {
							if (!canOverride && url.endsWith(".html")) {
								view.loadUrl(url);
							} else {
								LoadUrlAsyncTask loadUrlAsyncTask = new LoadUrlAsyncTask(url, view);
								loadUrlAsyncTask.execute();
							}
						}
					}
				}

				// Every path through this method ends in returning true, so the WebView never
				// follows a link on its own; pages are loaded only through the explicit loadUrl
				// calls or LoadUrlAsyncTask.
				canNavigate = false;
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Strip the toolbar element from the loaded page
				webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
				// canNavigate is only reopened when no external launch happened during this load.
				if (!isLaunchingExternal) {
					canNavigate = true;
				}
				if (canNavigate && !isLaunchingExternal) {
					showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
				} else {
					isLaunchingExternal = false;
				}
			}
		});
	}

	ArrayList<HashMap<String, String>> buildItemHashMapList(final Item[] itemList, ArrayList<HashMap<String, String>> focusItems, boolean isLoadFromCache) {
		groupImageUrls.clear();
		groupNames.clear();
		cachedList.clear();
		getItemArrayList.clear();

		// Now create the hashmap list of data;
		String groupingText, groupingImageURL;
		for (int i = 0; i < itemList.length; i++) {

			if (itemList[i] == null) continue;
			itemList[i].ApplyItemNullChecks();

			String currentSystemID = commApp != null ? commApp.getCurrAppSystemId() : "";

			if (itemList[i].szCategory != null && itemList[i].szCategory.length() > 0)
				groupingText = itemList[i].szCategory;
			else
				groupingText = "";

			if (itemList[i].szCategoryImagePath != null && itemList[i].szCategoryImagePath.length() > 0) {
				groupingImageURL = itemList[i].szCategoryImagePath;
			} else {
				groupingImageURL = "";
			}

			if (Constant.isAppSupportListHeader(currentSystemID)) {
				addGroup(groupingText, groupingImageURL);
			} else {
				// Without list header support the group names are replaced by an empty list, so
				// the grouping step sees no groups.
				groupNames = new ArrayList<String>();
			}

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("groupingText", groupingText);
			hashMap.put("image_url", itemList[i].szImageURL);
			hashMap.put("title", itemList[i].szText);
			hashMap.put("description", itemList[i].szDescription);
			hashMap.put("action_description", itemList[i].szActionDescription);
			hashMap.put("transac_id", itemList[i].szTransactionID);
			hashMap.put("next_url", itemList[i].szExtURL);
			hashMap.put("start_date", itemList[i].szStartDate);
			hashMap.put("end_date", itemList[i].szEndDate);
			// file_pos keeps the index in the original array, so skipped null entries leave gaps.
			// With entries 0 and 2 present, the rows get "0" and "2".
			hashMap.put("file_pos", i + "");
			hashMap.put("venueid", itemList[i].szVenueSystemID);
			hashMap.put("ishowinapp", itemList[i].szIsShowInApp);
			hashMap.put("isfavourite", itemList[i].szIsFavourite);
			hashMap.put("comptags", itemList[i].szCompTags);
			focusItems.add(hashMap);

		}

		getItemArrayList = focusItems;
		return groupItemsByGroupingText(focusItems);
	}

	ArrayList<HashMap<String, String>> buildTicketHashMapList(final TicketRecord[] ticketRecordlist, ArrayList<HashMap<String, String>> focusItems,
			boolean isLoadFromCache) {
		groupImageUrls.clear();
		groupNames.clear();
		cachedList.clear();
		getItemArrayList.clear();

		// Now create the hashmap list of data;
		String groupingText, groupingImageURL;
		String currentSystemID = commApp != null ? commApp.getCurrAppSystemId() : "";

		for (int i = 0; i < ticketRecordlist.length; i++) {
			TicketRecord ticketRecord = ticketRecordlist[i];
			ticketRecord.ApplyTicketRecNullChecks();
			if (ticketRecord.szCategory != null && ticketRecord.szCategory.length() > 0)
				groupingText = ticketRecord.szCategory;
			else
				groupingText = "";

			if (ticketRecord.szCategoryImagePath != null && ticketRecord.szCategoryImagePath.length() > 0) {
				groupingImageURL = ticketRecord.szCategoryImagePath;
			} else {
				groupingImageURL = "";
			}

			if (Constant.isAppSupportListHeader(currentSystemID)) {
				addGroup(groupingText, groupingImageURL);
			} else {
				groupNames = new ArrayList<String>();
			}

			HashMap<String, String> hashItem = new HashMap<String, String>();
			HashMap<String, String> hashMap = new HashMap<>();
			String ticket = Integer.toString(ticketRecord.iAvailableTicketsCount);
			String isPrintable = Integer.toString(ticketRecord.uiIsPrintable);
			hashItem.put("groupingText", groupingText);
			hashItem.put("image_url", ticketRecord.szPreviewImagePath);
			hashItem.put("title", ticketRecord.szContestName);
			hashItem.put("description", ticketRecord.szDescription);
			hashItem.put("status", ticketRecord.szStatus);
			hashItem.put("ticket", ticket);
			hashItem.put("action_type", ticketRecord.szActionType);
			hashItem.put("isPrintable", isPrintable);
			hashItem.put("transac_id", ticketRecord.szTransactionID);
			hashItem.put("transac_detail_id", ticketRecord.szTransactionDetailID);
			hashItem.put("compType", ticketRecord.szCompType);
			hashItem.put("enhancedPrevURL", ticketRecord.EnhancedPreviewURL);
			hashItem.put("enhancedPrevCSS", ticketRecord.EnhancedPreviewCSS);
			hashItem.put("myofferGameData", ticketRecord.szGameData);
			hashItem.put("rxSmartCode", ticketRecord.szRxSmartCode);
			hashItem.put("printLocation", ticketRecord.szCategory);
			hashItem.put("duid", ticketRecord.szSmartPRNTLocationData);
			hashItem.put("venueid", ticketRecord.szVenueID);
			hashItem.put("validto", ticketRecord.szValidTo);
			hashItem.put("comptags", ticketRecord.szCompTags);
			hashItem.put("tprrefid", ticketRecord.szTPReferenceID);

			// Rows go into the shared static list, which getItemArrayList then refers to. Entries
			// are not skipped on null as in the item version.
			Constant.finalTicketHashMapList.add(hashItem);

		}
		getItemArrayList = Constant.finalTicketHashMapList;

		return groupItemsByGroupingText(getItemArrayList);
	}

	void configureListLayout() {

		String system_id = commApp != null ? commApp.getAppSystemId() : "";

		// Every optional panel is hidden first, and only the list and its container are shown.
		// Later branches then turn on just what each system needs.
		handleNullViewAndSetVisibility(buttonViewLayout, View.GONE);
		handleNullViewAndSetVisibility(viewLayoutPageControls, View.GONE);
		handleNullViewAndSetVisibility(emptyMessageView, View.GONE);
		handleNullViewAndSetVisibility(pointsLayout, View.GONE);
		handleNullViewAndSetVisibility(headerFrame, View.GONE);
		handleNullViewAndSetVisibility(pointsContainer, View.GONE);
		handleNullViewAndSetVisibility(pointsLabel, View.GONE);
		handleNullViewAndSetVisibility(bottomText, View.GONE);
		handleNullViewAndSetVisibility(accessPointsContainer, View.GONE);
		handleNullViewAndSetVisibility(pointsIcon, View.GONE);

		handleNullViewAndSetVisibility(bottomInfoLayout, View.GONE);
		handleNullViewAndSetVisibility(bottomRelativeLayout, View.GONE);
		handleNullViewAndSetVisibility(bottomPanelLayout, View.GONE);
		handleNullViewAndSetVisibility(bottomIcon, View.GONE);// Hide the image icon in bottom panel
		handleNullViewAndSetVisibility(imgviewPbArrowBwd, View.GONE);// Hide the Browse previous icon
		handleNullViewAndSetVisibility(imgviewPbArrowFwd, View.GONE);// Hide the Browse Next icon

		handleNullViewAndSetVisibility(listView, View.VISIBLE);
		handleNullViewAndSetVisibility(listContainer, View.VISIBLE);

		if (Constant.isAppSupportPageHeaderWithDifferentHeight(system_id)) {
			if (itemInt == 51 || itemInt == 34) {
				// INVISIBLE keeps the header's space in the layout for these item types, unlike
				// GONE.
				headerTextView.setVisibility(View.INVISIBLE);
			} else headerTextView.setVisibility(View.VISIBLE);
		} else {
			headerTextView.setVisibility(View.VISIBLE);
		}

		// Height 0 with weight 7.9 lets the parent LinearLayout size the list by weight.
		LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0, (float) 7.9);

		if (Constant.isAppSupportNewListLayout(system_id) ||
				Constant.isMyOffersListSupportPointsLayout(system_id)) {

			// The 5dp top margin applies only to the new list or points layouts, and only when the
			// page header does not use its different height.
			if (!Constant.isAppSupportPageHeaderWithDifferentHeight(system_id)) {
				{
					listViewParams.topMargin = BaseActivity.convertDpToPixels(5.0F, getActivityContext);
				}
			}
		}
		listContainer.setLayoutParams(listViewParams);
	}

	Button footerMoreButton;
    Button btnFooterExtra;
    ImageView extraImageView;
	boolean keepUtilButton = false;


	/**
	 * Loads tab-specific content for the currently active utilities navigation button.
	 *
	 * <p>This method:
	 * <ul>
	 *   <li>Pops one navigation level instead of reloading when progress dialogs and nested levels exist</li>
	 *   <li>Dynamically adjusts header layout and visibility based on app configuration</li>
	 *   <li>Highlights the correct footer button depending on the active tab</li>
	 *   <li>Loads list content or content from URL depending on tab type</li>
	 * </ul>
	 * </p>
	 *
	 * @param showRefreshView Passed on to the list loading task.
	 * @param screenType Screen identifier passed on to the list loading task.
	 * @param msgPassedFromHomeScreen Optional message string passed from home screen.
	 */
	void loadContentForActivity(boolean showRefreshView, int screenType, String msgPassedFromHomeScreen) {
		// When a progress dialog is still tracked and a nested level exists, this call only drops
		// the newest navigation level and returns. No header, footer or list work runs, and
		// shouldLoadList keeps its old value. An empty dialog list or an empty stack falls through
		// to a full reload.
		if (progressDialogs != null && progressDialogs.size() > 0
				&& navigationStack != null && navigationStack.size() > 0) {
			navigationStack.remove(navigationStack.size() - 1);
			return;
		}
		// This is reset on every full load; the URL and direct-link cases below set it back to
		// false.
		shouldLoadList = true;

		// Determine app system ID.
		String appSystemId = "";
		if (commApp != null) {
			appSystemId = commApp.getAppSystemId();
		}

		// ──────────────────────────────────────────────
		// Dynamic Header & Layout Adjustments
		// ──────────────────────────────────────────────
		if (Constant.isAppSupportPageHeaderWithDifferentHeight(appSystemId)) {

			float headerWeight;
			float contentFooterWeight;
			float contentWeight;

			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				getResources().getDimensionPixelSize(resourceId);
			}

			resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			if (resourceId > 0) {
				getResources().getDimensionPixelSize(resourceId);
			}

			String tempCurrentVenueTitile = CommApp.getValueFromPref("SelectedVenueTitle");

			if (hasSoftNavigationBar(getResources())) {
				hasSoftKeys();
			}

			commonListLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.home));

			backButton.setBackgroundResource(R.drawable.backbutton);
			headerTextView.setTextColor(ContextCompat.getColor(this, R.color.header_title_color));
			// The cast requires the back button's direct parent to be a RelativeLayout; any other
			// parent throws ClassCastException here.
			RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
			headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			// Passing 0 removes the rule, so the default header centres the back button
			// vertically. The promotion branch adds ALIGN_PARENT_TOP back.
			headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			// Width is a quarter of the first screenResolution value, scaled by 0.75. For example,
			// 1080 / 4 = 270, and 270 * 0.75 = 202.5, which the cast makes 202.
			headerLayoutParams.width = (int) (commApp.screenResolution(CommonListActivity.getActivityContext)[0] / 4 * 0.75);

            headerImageLay.setVisibility(View.GONE);

            // Detect common resolutions and apply additional layout adjustments.
			boolean isDeviceSupportedResolution =
					(screenWidth == 720 && screenHeight == 1280) ||
							(screenWidth == 1080 && screenHeight == 1920) ||
							(screenWidth == 1440 && screenHeight == 2560);

			// Codes 34 and 51 are the item codes that the promotions and events cases pass to
			// ForegroundTask below. This block runs before the switch, so it reads itemInt as it
			// stands on entry. The URL and direct-link cases set itemInt to 0, so a later call
			// takes the plain header branch.
			if (itemInt == 34 || itemInt == 51) // For Promotion title bar
			{


				headerImageLay.setVisibility(View.VISIBLE);

				headerTextView.setVisibility(View.GONE);

				backButton.setBackgroundResource(R.drawable.backbutton_white);
				headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

				// Apply top margin for better vertical spacing on common screen sizes.
				if (!isDeviceSupportedResolution) {
					headerLayoutParams.topMargin = BaseActivity.convertDpToPixels(50, this);
				}

				SpannableStringBuilder sBuilder = new SpannableStringBuilder();

				// Apply color to the first part of the title.
				SpannableString span_1 = new SpannableString(emptyItemName);
				span_1.setSpan(new ForegroundColorSpan(
						getResources().getColor(
								R.color.promotion_image_title_color,
								getTheme()
						)
				),
						0,
						emptyItemName.length(),
						0
				);
				sBuilder.append(span_1);

				String venueSuffix = " - " + tempCurrentVenueTitile;
				span_1 = new SpannableString(venueSuffix);
				span_1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, venueSuffix.length(), 0);
				sBuilder.append(span_1);
				tv_header_1.setText(sBuilder, TextView.BufferType.SPANNABLE);

				// This overrides the GONE set a few lines up. The last call wins, so the title
				// view stays invisible but still takes up its space in the layout.
				headerTextView.setVisibility(View.INVISIBLE);
				listView.setBackgroundResource(R.drawable.transparent_bg);

				Drawable defaultDrawable = ContextCompat.getDrawable(CommonListActivity.getActivityContext, R.drawable.header_bg_default);
				if (itemInt == 51) {
					defaultDrawable = ContextCompat.getDrawable(CommonListActivity.getActivityContext, R.drawable.events_header_bg_default);
				} else if (itemInt == 34) {
					defaultDrawable = ContextCompat.getDrawable(CommonListActivity.getActivityContext, R.drawable.promo_header_bg_default);
				}

				Item[] imgItems = null;
				// Header image lookup: among items of type 97, the first whose szActionDescription
				// matches the current item's text, ignoring case, supplies the URL. If none
				// matches, headerImageUrl keeps whatever an earlier call stored, because the field
				// is only reassigned on a match.
				imgItems = commApp.getItemForItemType(97, appSystemId);
				String imageTitle = "";
				imageTitle = commApp.GetItemText(itemInt);

				int imgLen = 0;
				if (imgItems != null) {
					imgLen = imgItems.length;
				}
				if (imgLen > 0) {
					for (int i = 0; i < imgLen; i++) {
						Item item = imgItems[i];
						String itemText = item.szActionDescription;
						if (itemText.toUpperCase().equals(imageTitle.toUpperCase())) {
							headerImageUrl = "";
							headerImageUrl = item.szImageURL;
							break;
						}
					}
				}

				// One default drawable covers loading, an empty URL and failure. The options are
				// rebuilt on each call, with in-memory caching and power-of-two subsampling.
				imageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(defaultDrawable)
						.showImageForEmptyUri(defaultDrawable)
						.showImageOnFail(defaultDrawable)
						.cacheInMemory(true)
						.considerExifParams(false)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.displayer(new SimpleBitmapDisplayer())
						.build();
				imageLoader.displayImage(headerImageUrl, headerImage, imageOptions);

				// Header and content-plus-footer weights add up to 10 in both branches (2.25 +
				// 7.75 here, 1.0 + 9.0 below). The taller promotion header therefore takes its
				// space from the content area.
				contentWeight = 6.4f;
				headerWeight = 2.25f;
				contentFooterWeight = 7.75f;
			}
			else
			{
				if (!isDeviceSupportedResolution) {
					headerLayoutParams.topMargin = BaseActivity.convertDpToPixels(10, this);
				}
				headerWeight = 1.0f;
				contentWeight = 7.9f;
				// In this branch, the content weight of 7.9 plus the footer weight of 1.10 set
				// below equals the 9.0 given to the content-and-footer layout.
				contentFooterWeight = 9.0f;
			}

			backButton.setLayoutParams(headerLayoutParams);

			// Apply consistent back button size.
			int buttonSize = isDeviceSupportedResolution ? 50 : 45;
			// These are the same params set on the button just above. The square dp size applied
			// here therefore replaces the quarter-screen width computed earlier. The size is 50 dp
			// on a listed resolution and 45 dp otherwise.
			ViewGroup.LayoutParams layoutParams = backButton.getLayoutParams();
			layoutParams.height = BaseActivity.convertDpToPixels(buttonSize, this);
			layoutParams.width = BaseActivity.convertDpToPixels(buttonSize, this);
			backButton.requestLayout();

			// Height 0 with a weight lets a vertical LinearLayout parent divide its height among
			// children by weight.
			LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, contentFooterWeight);
			lContentFooterLay.setLayoutParams(contentLayoutParams);

			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, contentWeight);
			commListContentFrame.setLayoutParams(contentLayoutParams);

			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, headerWeight);
			headerLay.setLayoutParams(contentLayoutParams);

			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.10f);
			lFooterLay.setLayoutParams(contentLayoutParams);

			// The list container always gets weight 7.9. The two config flags only add a 5 dp top
			// margin.
			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 7.9f);
			if (Constant.isAppSupportNewListLayout(appSystemId) || Constant.isMyOffersListSupportPointsLayout(appSystemId)){
				contentLayoutParams.topMargin = BaseActivity.convertDpToPixels(5, CommonListActivity.getActivityContext);
				listContainer.setLayoutParams(contentLayoutParams);
			}else{
				listContainer.setLayoutParams(contentLayoutParams);
			}


        }

		// An activityInt value with no case does nothing further: no footer button is saved and no
		// task starts. By then shouldLoadList is already true and the header changes above have
		// been applied.
		switch(activityInt)
		{
			case 1:	// promotions
                if (!isListMultipleLevelEnabled) {

                    // The preference defaults to an empty string, so an unset "scrollinLayout"
                    // takes the else branch and marks the offers button.
                    if (preferences.getString("scrollinLayout", "").equals("1")) {

						if(btnFooterPromotions != null && btnFooterPromotions.getVisibility() == View.VISIBLE)
						{
							if (Constant.isAppSupportTabViewInList(appSystemId))
							{
								// In apps with tab view in lists, keepUtilButton lets only the
								// first load save the promotions button. Nothing in this method
								// clears the flag, so later loads keep whatever button is saved at
								// that point. The events case uses the same flag.
								if(!keepUtilButton)
								{
									CommApp.saveUtilEnableButton(R.id.btn_footer_promotions);
									keepUtilButton = true;
								}
							}
							else

								CommApp.saveUtilEnableButton(R.id.btn_footer_promotions);
						}
						else
						{
							CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						}
                    } else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_offers);

				}
				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
					setOrResetUtilEnableButton(true);

				// The task only starts when the static activity reference is set; otherwise the
				// footer state is saved but nothing loads. Each case passes its own item code,
				// which is 34 here.
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							34, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
                break;
			case 2:	// events
                if (!isListMultipleLevelEnabled) {

                    // If the events button is hidden and the app uses tab view in lists, no button
                    // is saved and the previous choice stays in effect.
                    if (btnFooterEvents != null && btnFooterEvents.getVisibility() == View.VISIBLE)
                    {
                        if (Constant.isAppSupportTabViewInList(appSystemId))
                        {
							if(!keepUtilButton)
							{
								CommApp.saveUtilEnableButton(R.id.btn_footer_events);
								keepUtilButton = true;
							}
                        }
                        else
                            CommApp.saveUtilEnableButton(R.id.btn_footer_events);
                    }

                    else if (!Constant.isAppSupportTabViewInList(appSystemId))
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }

				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
					setOrResetUtilEnableButton(true);
                // In URL mode for events, itemInt goes to 0 and shouldLoadList to false before the
                // page loads, and no ForegroundTask starts.
                if(Constant.isSupportEventToURL(appSystemId)){

                    itemInt = 0;
                    shouldLoadList = false;
                    contactUsLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    loadEventsURL();

                }else if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							51, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
                break;
			case 3:	// activities
                if (!isListMultipleLevelEnabled) {
                    if (btnFooterActivities != null && btnFooterActivities.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_activities);
                        // This branch calls the reset on BaseActivity's static context and always
                        // uses the plain-button variant, whatever the scrolling-footer setting is.
                        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                    }else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);

						if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						}
						else
                        	setOrResetUtilEnableButton(true);
                    }
                }
                // There are three outcomes here. In list mode the list is shown and task 85
                // starts. In URL mode the list and the empty layout are hidden and a page loads.
                // Otherwise task 85 still starts, but with the list hidden and shouldLoadList
                // false.
                if(Constant.isSupportActivitiesList(appSystemId)){

                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    if (CommonListActivity.getActivityContext != null) {
						new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
								85, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                    }
                }else if(Constant.isSupportActivitiesToURL(appSystemId)){

                    itemInt = 0;
                    shouldLoadList = false;
                    contactUsLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    loadActivitiesURL();

                }else{
                    shouldLoadList = false;
                    if (CommonListActivity.getActivityContext != null) {
                        listView.setVisibility(View.GONE);
						new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
								85, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                    }
                }

                break;
			case 7:	// More
                if (!isListMultipleLevelEnabled) {

                    if (footerMoreButton != null && footerMoreButton.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_more);
                        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                    } else {
						// This check uses getCurrAppSystemId rather than the appSystemId read
						// above. It saves the already saved button again, so the highlight stays
						// where it was.
						if(Constant.isAppSupportMoreViaHeaderNavigation(commApp != null ?commApp.getCurrAppSystemId():"")){

							CommApp.saveUtilEnableButton(CommApp.getUtilEnabledButton());
							setOrResetUtilEnableButton(true);
						}else {
							// else go Home
							CommApp.saveUtilEnableButton(R.id.btn_footer_home);
							if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
								setOrResetUtilEnableImageButton(true);
							} else
								setOrResetUtilEnableButton(true);
						}
                    }
                }

                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							87, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }

                break;
			case  8: // MO
				if (!isListMultipleLevelEnabled) {
                    // Because of short-circuit evaluation, btnFooterOffers is only read when the
                    // app supports the MO footer. The Info case treats btnFooterInfo the same way.
                    if (Constant.isSupportFooterMO(appSystemId) && btnFooterOffers.getVisibility() == View.VISIBLE){
                        CommApp.saveUtilEnableButton(R.id.btn_footer_offers);
                    }else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                    }
                }

				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
					setOrResetUtilEnableButton(true);

				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							88, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 5:
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            68, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;

			case 6: // iConnect
                // When the multi-level flag is off, this button must exist in the current layout,
                // because getVisibility is called on it. The Products, Facility 4, Facility 6 and
                // Bottle shop cases have the same requirement.
                Button iConnectButton = (Button) findViewById(R.id.btn_footer_iconnect);
                 if (!isListMultipleLevelEnabled) {
                     if (iConnectButton.getVisibility() == View.VISIBLE) {
                         CommApp.saveUtilEnableButton(R.id.btn_footer_iconnect);
                         setOrResetUtilEnableButton(true);
                     } else {
                         CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						 if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						 }
						 else
                            setOrResetUtilEnableButton(true);
                     }
                 }

				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            86, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
            case 10: // Info
                if (!isListMultipleLevelEnabled) {
                    if (Constant.isAppSupportInfoAtFooter(appSystemId) && btnFooterInfo.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_info);
                        setOrResetUtilEnableButton(true);
                    } else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						}
						else
                        setOrResetUtilEnableButton(true);
                    }
                }

                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            96, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 11: // Products
                Button facilit2Button = (Button) findViewById(R.id.btn_footer_products);
                if (!isListMultipleLevelEnabled) {
                    if (facilit2Button.getVisibility() == View.VISIBLE)
                        CommApp.saveUtilEnableButton(R.id.btn_footer_products);
                    else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
				 	setOrResetUtilEnableButton(true);

                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            89, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
			case 14: // Book online
				// The direct-link cases (14, 15, 29, 30) clear itemInt and shouldLoadList first.
				// They show the contact layout instead of the list and start no ForegroundTask.
				shouldLoadList = false;
				itemInt = 0;
                if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_bookonline);
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }
                contactUsLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadDirectLink();
				break;
			case 15: // MEMBERSHIP
				shouldLoadList = false;
				itemInt = 0;
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_membership);
					BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
				}
				contactUsLayout.setVisibility(View.VISIBLE);
                // "#01000000" is black with an alpha of 1 out of 255, so the layout is almost
                // fully transparent.
                contactUsLayout.setBackgroundColor(Color.parseColor("#01000000"));
				listView.setVisibility(View.GONE);
				loadMembership();
				break;
            case 18: // Facility 3
                if (!isListMultipleLevelEnabled) {
                    if (btnFooterFacility3.getVisibility() == View.VISIBLE)
                        CommApp.saveUtilEnableButton(R.id.btn_footer_facility3);
                    else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
				 	setOrResetUtilEnableButton(true);
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            103, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 19: // Facility 4
                Button footerFacilit4BTN = (Button) findViewById(R.id.btn_footer_facility4);
                if (!isListMultipleLevelEnabled) {
                    if (footerFacilit4BTN.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_facility4);
                        setOrResetUtilEnableButton(true);
                    } else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
			 			if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
				 			setOrResetUtilEnableImageButton(true);
			 			}
			 			else
                 			setOrResetUtilEnableButton(true);
                    }
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            104, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 20:
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
						setOrResetUtilEnableImageButton(true);
					}
					else
                    	setOrResetUtilEnableButton(true);
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            105, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 21: // Facility 6
                Button footerFacilit6BTN = (Button) findViewById(R.id.btn_footer_facility6);
                if (!isListMultipleLevelEnabled) {
                    if (footerFacilit6BTN.getVisibility() == View.VISIBLE)
                        CommApp.saveUtilEnableButton(R.id.btn_footer_facility6);
                    else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
			 	if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
				 	setOrResetUtilEnableImageButton(true);
			 	}
			 	else
                 	setOrResetUtilEnableButton(true);
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            112, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            // Cases 22 to 27 save the home button but call no reset method, so the footer buttons
            // are not refreshed here.
            case 22:
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            113, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;

            case 23:
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            114, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;

            case 30: // F3
                shouldLoadList = false;
                itemInt = 0;
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_f3);
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }
                contactUsLayout.setVisibility(View.VISIBLE);
                contactUsLayout.setBackgroundColor(Color.parseColor("#01000000"));
                listView.setVisibility(View.GONE);
                load_DAF_F3_ForTabatinga();
                break;

            case 29: // F4
                shouldLoadList = false;
                itemInt = 0;
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_f4);
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }
                contactUsLayout.setVisibility(View.VISIBLE);
                contactUsLayout.setBackgroundColor(Color.parseColor("#01000000"));
                listView.setVisibility(View.GONE);
                load_DAF_F4_ForDining();
                break;

            case 12:
                if (!isListMultipleLevelEnabled)
                {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
						setOrResetUtilEnableImageButton(true);
                    }
                    else
                        setOrResetUtilEnableButton(true);
                }
                if (CommonListActivity.getActivityContext != null)
                {
                    new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            98, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;

            case 13: // Bottle shop
                Button footer_bottleshop_BTN = (Button) findViewById(R.id.btn_footer_bottleshop);
                if (!isListMultipleLevelEnabled)
                {
                    if (footer_bottleshop_BTN.getVisibility() == View.VISIBLE)
                    {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_bottleshop);
                        setOrResetUtilEnableButton(true);
                    }
                    else
                    {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						}
						else
                        	setOrResetUtilEnableButton(true);
                    }
                }
                if (CommonListActivity.getActivityContext != null)
                {
                    new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            99, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
			case 24:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							115, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 25:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							116, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 26:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							117, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 27:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							118, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;

		}

	}

    LinearLayout walletListLayout;
    LinearLayout walletLayout;
    TextView pointsValueText;
    ImageView walletImage;
    RelativeLayout walletContainer;
    RecyclerView walletRecyclerView;
    boolean isHideBalance = true;

    /**
     * Shows the rows in the list, or an empty state. The list is bound only when both activityData
     * and dataList are non-empty. Code 88 swaps the default message for the app's error-code
     * message. Codes 51 and 34 choose the tab-one or tab-two empty text in tab-view apps.
     */
    void populateList(int code, ArrayList<HashMap<String, String>> dataList, Item[] activityData, boolean isAutoProgressDialogEnabled) {

        String appSystemID = "";

        if (commApp != null)
            appSystemID = commApp.getAppSystemId();

        // Default empty message: emptyItemName "Offers" gives "No Offers".
        String messageString = "No " + ((emptyItemName));

        if (code == 88 && (commApp != null)) {

            messageString = commApp.get245ErrorCodeMessage();
        }

        if (activityData != null && activityData.length > 0 ) {

            if (dataList != null && dataList.size() > 0) {

                if (Constant.isSupportActivitiesList(appSystemID)) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    listItems = dataList;

                    // Visibility and listItems are already updated when this returns. A null
                    // static reference leaves the list visible with whatever adapter it had
                    // before.
                    if ((getActivityContext) == null)
                        return;

                    listView.setAdapter(new SimpleListAdapter(this, listItems));
                } else if( code == 85 ){
                    listView.setVisibility(View.INVISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);

                    activityRows = dataList;

                }else {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    listItems = dataList;

                    if ((getActivityContext) == null)
                        return;

                    listView.setAdapter(new SimpleListAdapter(this, listItems));

                }
                // Every non-empty path returns here, so showErrorView at the end never runs while
                // rows are present.
                return;
            } else {
                listView.setAdapter(null);

                // Non-empty activityData but no rows: the adapter is cleared. Unless the app
                // supports the no-claimed-offers text, a dialog is shown instead of the error
                // view.
                if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(appSystemID))) {
                    showDialogList(messageString,isAutoProgressDialogEnabled);
                    return;
                }
            }
        } else {

            listView.setAdapter(null);

            if (Constant.isAppSupportTabViewInList(appSystemID)) {
                if (emptyTabOneFlag || emptyTabTwoFlag || code == 51 || code == 34) {

                    // This block clears both flags, so the next block then runs only for code 34.
                    // If emptyTabOneFlag is set and code is 34, the tab-two label replaces the
                    // tab-one label.
                    if (emptyTabOneFlag || code == 51) {
                        emptyMessageView.setText("No " + emptyLabel1);
                        emptyMessageView.setTextColor(getResources().getColor(R.color.white, getTheme()));
                        emptyTabOneFlag = false;
                        emptyTabTwoFlag = false;
                    }
                    if (emptyTabTwoFlag || code == 34) {
                        emptyMessageView.setText("No " + emptyLabel2);
                        emptyMessageView.setTextColor(getResources().getColor(R.color.white, getTheme()));
                        emptyTabTwoFlag = false;
                        emptyTabOneFlag = false;
                        showErrorView();
                        return;
                    }
                    showErrorView();
                    return;
                }
            }
            if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(appSystemID))) {
                showDialogList(messageString,isAutoProgressDialogEnabled);
                return;
            }
        }

        // Reached with no rows when the app supports the no-claimed-offers text.
        showErrorView();
    }
    /**
     * Marks which header button is selected for the given sub-system id.
     */
    void updateHeaderButtons(String subSystemId) {

        String COLLAGE_BUTTON_1 = "", COLLAGE_BUTTON_2 = "", COLLAGE_BUTTON_3 = "";
        if (commApp != null) {
            COLLAGE_BUTTON_1 = commApp.getAppSubSystemId1();
            COLLAGE_BUTTON_2 = commApp.getAppSubSystemId2();
            COLLAGE_BUTTON_3 = commApp.getAppSubSystemId3();
        }

        // Any id other than the second and third sub-system ids selects headerImage, so the first
        // button is the default.
        final ImageView img = (subSystemId == COLLAGE_BUTTON_1) ? headerImage : (
                (subSystemId == COLLAGE_BUTTON_2) ? collageImageTwo : (
                        (subSystemId == COLLAGE_BUTTON_3) ? collageImageThree : this.headerImage
                )
        );

        int id[] = {R.id.clImgOne, R.id.clImgTwo, R.id.clImgThree};

        for (int i = 0; i < id.length; i++) {

            ImageView tab = findViewById(id[i]);
            String appSystemID = "";
            if (commApp != null) appSystemID = commApp.getAppSystemId();
            // Circle style marks whichever of the three buttons matches img. The other style
            // handles only the first two tabs.
            if (Constant.isAppSupportMyOfferHeaderButtonsAsCircle(appSystemID)) {

                if (img.getId() == (id[i])) {

                    // findViewById returns null when the layout has no such button, so the loop
                    // moves on.
                    if (tab == null)
                        continue;

                    tab.setImageResource(R.drawable.circle_selected);

                } else {
                    if (tab == null)
                        continue;

                    tab.setImageResource(R.drawable.circle_nonselected);
                }

            } else {

                if (img.getId() == R.id.clImgOne) {
                    if (tab == null)
                        continue;
                    tab.setImageResource(R.drawable.first_tab_selected);
                    collageImageTwo.setImageResource(R.drawable.second_tab_nonselected);

                }
                if (img.getId() == R.id.clImgTwo) {
                    if (tab == null)
                        continue;
                    tab.setImageResource(R.drawable.second_tab_selected);
                    headerImage.setImageResource(R.drawable.first_tab_nonselected);
                }
            }
        }
    }

    /**
     * Flattens a ticket into a string-keyed map. ticketRecord must be non-null. Integer fields
     * become strings, e.g. 3 becomes "3".
     */
    HashMap<String, String> ticketRecordToMap(TicketRecord ticketRecord) {

        HashMap<String, String> map = new HashMap<String, String>();
        ticketRecord.ApplyTicketRecNullChecks();
        String availableTicketsCount = Integer.toString(ticketRecord.iAvailableTicketsCount);
        String uiIsPrintable = Integer.toString(ticketRecord.uiIsPrintable);


        map.put("image_url", ticketRecord.szPreviewImagePath);
        map.put("title", ticketRecord.szContestName);
        map.put("description", ticketRecord.szDescription);
        map.put("status", ticketRecord.szStatus);
        map.put("ticket", availableTicketsCount);
        map.put("action_type", ticketRecord.szActionType);

        map.put("isPrintable", uiIsPrintable);
        map.put("transac_id", ticketRecord.szTransactionID);

        map.put("comp_type", ticketRecord.szCompType);
        map.put("enhancedPrevURL", ticketRecord.EnhancedPreviewURL);
        map.put("enhancedPrevCSS", ticketRecord.EnhancedPreviewCSS);

        // Both "comp_type" and "compType" carry szCompType. Renaming one without the other makes
        // the keys disagree.
        map.put("compType", ticketRecord.szCompType);
        map.put("myofferGameData", ticketRecord.szGameData);
        map.put("rxSmartCode", ticketRecord.szRxSmartCode);
        map.put("printLocation", ticketRecord.szCategory);
        map.put("duid", ticketRecord.szSmartPRNTLocationData);
        map.put("venueid", ticketRecord.szVenueID);
        map.put("validto", ticketRecord.szValidTo);
        map.put("comptags", ticketRecord.szCompTags);
        map.put("tprrefid", ticketRecord.szTPReferenceID);
        return map;
    }
    /**
     * Picks the header mode. Wallet entries come from base64 JSON master data in the
     * "PatronWalletTypeMasterData" preference combined with the base64 JSON balance list passed
     * in.
     */
    void setupPatronWalletHeader(String qrCodeStatus, String pointValue, String patronWalletTypesStr, String patronWalletBalStr) {

        String appSystemID = "";

        if (CommApp.isUserRegistered()) {
            (commApp != null ? commApp.getMemberInfo() : null).ApplyMemberInfoNullCheck();
        }

        if (commApp != null) appSystemID = commApp.getAppSystemId();

        PatronWalletTypesRoot patronWalletTypesRoot = null;
        List<PatronWalletTypes> incomePatronWalletTypes = new ArrayList<>();
        List<PatronWalletTypes> incomePatronWallet = new ArrayList<>();
        String newCap, newURL = "";
        // Reset on every call, so calling again rebuilds the wallet entries instead of appending
        // duplicates.
        patronWalletTypes = new ArrayList<>();
        String patronWalletTypesStrTemp = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("PatronWalletTypeMasterData")).trim();
        if (CommApp.isValidBase64(patronWalletTypesStrTemp)) {
            // An empty preference value skips decoding, leaving the master type list empty.
            if (patronWalletTypesStrTemp.length() > 0) {
                String patronWalletTypesstrDecode = CommApp.decodeFromBase64(patronWalletTypesStrTemp);
                boolean isPatronWalletTypesstrDecodedJSON = CommApp.isValidJSON(patronWalletTypesstrDecode);

                Gson gson = new Gson();
                if (isPatronWalletTypesstrDecodedJSON) {

                    try {
                        patronWalletTypesRoot = gson.fromJson(patronWalletTypesstrDecode, PatronWalletTypesRoot.class);
                    } catch (Exception e) {
                        e.getMessage().toString();
                    }

                    if (patronWalletTypesRoot != null) {
                        incomePatronWalletTypes = patronWalletTypesRoot.PatronWalletTypes;
                    }
                }
            }
        }

        if (CommApp.isValidBase64(patronWalletTypesStr)) {
            if (patronWalletTypesStr.length() > 0) {
                String strBalDecode = CommApp.decodeFromBase64(patronWalletTypesStr);
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the generic element type, so Gson builds PatronWalletTypes
                // objects rather than maps.
                Type type = new TypeToken<Collection<PatronWalletTypes>>() {
                }.getType();

                boolean isJSONBalDecode = CommApp.isValidJSON(strBalDecode);
                if (isJSONBalDecode) {
                    incomePatronWallet = gson.fromJson(strBalDecode, type);
                }
            }
        }

        // Wallet entries are built only when both the master types and the balances are non-empty.
        // Otherwise patronWalletTypes stays empty, and an enabled wallet falls back to the points
        // header below.
        if (incomePatronWalletTypes != null && incomePatronWalletTypes.size() > 0 && incomePatronWallet != null && incomePatronWallet.size() > 0) {
            for (PatronWalletTypes patronWallet : incomePatronWallet) {
                PatronWalletTypes patronWalletType = new PatronWalletTypes();
                // Caption and URL come from the master data matched by ID. Only the balance is
                // taken from the incoming entry.
                newCap = getNewListCaption(patronWallet.ID, patronWallet.Cap, incomePatronWalletTypes);
                newURL = getNewListURL(patronWallet.ID, incomePatronWalletTypes);
                patronWalletType.Cap = newCap;
                patronWalletType.URL = newURL;
                patronWalletType.Bal = patronWallet.Bal;
                patronWalletTypes.add(patronWalletType);
            }
        }


        boolean isPatronWalletEnabled = CommApp.isPatronWalletEnabled();
        boolean isPointSystemEnabled = CommApp.isPointsEnabled();
        String pointsEarnedText = "";


        if (isPatronWalletEnabled) {

            if (patronWalletTypes.size() > 0) {

                // Arrows appear only for more than two entries: 3 shows them, 2 hides them.
                // INVISIBLE keeps their layout space.
                if (patronWalletTypes.size() > 2) {
                        imgviewPbArrowBwd.setVisibility(View.VISIBLE);
                        imgviewPbArrowFwd.setVisibility(View.VISIBLE);
                } else {
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);
                }
                isHideBalance = false;

                if (getActivityContext != null) {

                    // ImageLoader is a process-wide singleton, and a second init is ignored until
                    // destroy is called. Destroying first lets this configuration, built with the
                    // current activity, take effect on every call.
                    if (ImageLoader.getInstance().isInited()) {
                        ImageLoader.getInstance().destroy();
                    }

                    // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3. LIFO loads
                    // the most recently requested images first.
                    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivityContext)
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .denyCacheImageMultipleSizesInMemory()
                            .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .build();

                    if (config != null)
                        ImageLoader.getInstance().init(config);

                    ImageLoader imageLoader = ImageLoader.getInstance();

                    // One placeholder is used for loading, empty URI and failure.
                    // IN_SAMPLE_POWER_OF_2 decodes images downscaled by powers of two.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.img_prof_qv_de)
                            .showImageForEmptyUri(R.drawable.img_prof_qv_de)
                            .showImageOnFail(R.drawable.img_prof_qv_de)
                            .cacheInMemory(true)
                            .considerExifParams(false)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .displayer(new SimpleBitmapDisplayer())
                            .build();


                    if (headerFrame != null)
                        headerFrame.setVisibility(View.VISIBLE);
                    if (pointsContainer != null)
                        pointsContainer.setVisibility(View.GONE);
                    if (pointsLabel != null)
                        pointsLabel.setVisibility(View.GONE);
                    if (pointsValueText != null)
                        pointsValueText.setVisibility(View.GONE);
                    if (accessPointsContainer != null)
                        accessPointsContainer.setVisibility(View.GONE);
                    if (pointsIcon != null)
                        pointsIcon.setVisibility(View.GONE);

                    if (walletLayout != null)
                        walletLayout.setVisibility(View.VISIBLE);
                    walletLayout.setGravity(Gravity.CENTER);

                    if (walletContainer != null)
                        walletContainer.setVisibility(View.VISIBLE);
                    if (walletListLayout != null)
                        walletListLayout.setVisibility(View.VISIBLE);
                    if (walletImage != null)
                        walletImage.setVisibility(View.VISIBLE);
                    if (walletRecyclerView != null)
                        walletRecyclerView.setVisibility(View.VISIBLE);

                    walletRecyclerView.setHasFixedSize(false);

                    LinearLayoutManager linearLayoutManager = null;
                    if( screenWidth == 720 && screenHeight > 1280 ){
                        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    } else if ( screenWidth == 1080 ){
                        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    } else {
                        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    }


                    walletRecyclerView.setLayoutManager(linearLayoutManager);
                    PatronWallet_HLVAdapter pwa = new PatronWallet_HLVAdapter(getActivityContext, patronWalletTypes, imageLoader, options, true);
                    walletRecyclerView.setAdapter(pwa);

                    hideProfileKeyboard();
                }
            } else {
                // Wallet enabled but no entries built: shows the points header instead.
                isHideBalance = false;
                setPointValue(pointValue);

                // Label precedence is "Access Points", then "My Points", else "POINTS".
                if (Constant.isAppSupportPointsTextAsAccessPoints(appSystemID)) {
                    pointsEarnedText = "Access Points";
                } else if (Constant.isAppSupportPointsTextAsMyPoints(appSystemID)) {
                    pointsEarnedText = "My Points";
                } else {
                    pointsEarnedText = "POINTS";
                }
                pointsLabel.setText(pointsEarnedText);
                if (headerFrame != null)
                    headerFrame.setVisibility(View.VISIBLE);
                if (pointsContainer != null)
                    pointsContainer.setVisibility(View.VISIBLE);
                if (pointsLabel != null)
                    pointsLabel.setVisibility(View.VISIBLE);
                if (pointsValueText != null)
                    pointsValueText.setVisibility(View.VISIBLE);
                if (accessPointsContainer != null)
                    accessPointsContainer.setVisibility(View.VISIBLE);
                if (pointsIcon != null)
                    pointsIcon.setVisibility(View.VISIBLE);

                if (walletLayout != null)
                    walletLayout.setVisibility(View.GONE);
                if (walletContainer != null)
                    walletContainer.setVisibility(View.GONE);
                if (walletListLayout != null)
                    walletListLayout.setVisibility(View.GONE);
                if (walletImage != null)
                    walletImage.setVisibility(View.GONE);
                if (walletRecyclerView != null)
                    walletRecyclerView.setVisibility(View.GONE);

                if (imgviewPbArrowBwd != null)
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                if (imgviewPbArrowFwd != null)
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);
            }
        } else if (!(isPointSystemEnabled)) {

            // Neither wallet nor points is enabled: the balance area is hidden unless the current
            // list supports header buttons.
            if (Constant.isMyOffersListSupportHeaderBtn(currentListSystemID)) {
                isHideBalance = false;
            } else {
                isHideBalance = true;
            }

        } else {
            isHideBalance = false;
            setPointValue(pointValue);

            if (Constant.isAppSupportPointsTextAsAccessPoints(appSystemID))
                pointsEarnedText = "Access Points";
            else if (Constant.isAppSupportPointsTextAsMyPoints(appSystemID))
                pointsEarnedText = "My Points";
            else
                pointsEarnedText = "POINTS";

            pointsLabel.setText(pointsEarnedText);

            if (headerFrame != null) headerFrame.setVisibility(View.VISIBLE);
            if (pointsContainer != null) pointsContainer.setVisibility(View.VISIBLE);
            if (pointsLabel != null) pointsLabel.setVisibility(View.VISIBLE);
            if (pointsValueText != null) pointsValueText.setVisibility(View.VISIBLE);
            if (accessPointsContainer != null) accessPointsContainer.setVisibility(View.VISIBLE);
            if (pointsIcon != null) pointsIcon.setVisibility(View.VISIBLE);

            if (walletLayout != null)
                walletLayout.setVisibility(View.GONE);
            if (walletContainer != null)
                walletContainer.setVisibility(View.GONE);
            if (walletListLayout != null)
                walletListLayout.setVisibility(View.GONE);
            if (walletImage != null)
                walletImage.setVisibility(View.GONE);
            if (walletRecyclerView != null)
                walletRecyclerView.setVisibility(View.GONE);

            if (imgviewPbArrowBwd != null)
                imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
            if (imgviewPbArrowFwd != null)
                imgviewPbArrowFwd.setVisibility(View.INVISIBLE);


        }
        // Every branch above sets isHideBalance. It ends true only when neither wallet nor points
        // is enabled and the current list has no header buttons.
        if (isHideBalance) {
            configureListLayout();
        }
    }
    /**
     * activityInt 1 selects tab two. Any other value, including 2 and 0, selects tab one.
     */
    void updateTabSelection() {

        View tabView = tabOneView;

        if (activityInt == 2 || activityInt == 1) {

            tabView = (activityInt == 1) ? tabTwoView : tabOneView;

        }

        int id[] = {R.id.viewTabOne, R.id.viewTabTwo};

        for (int i = 0; i < id.length; i++) {

            View view = findViewById(id[i]);

            view.setBackgroundColor((tabView.getId() == id[i] ? (getResources().getColor(R.color.tab_selection_color, getTheme())) : (getResources().getColor(R.color.transparent, getTheme()))));

        }
    }
    /**
     * Tab captions come from default shared preferences. A missing key gives empty text.
     */
    void updateTabTexts() {

        CommonListActivity activity = CommonListActivity.getActivityContext;

        if ((activity) != null) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            String tabOneNameStr = prefs.getString("tab_events_text", "");
            String tabTwoNameStr = prefs.getString("tab_offer_text", "");
            handleNullViewAndSetText(tabEventsText,tabOneNameStr);
            handleNullViewAndSetText(tabOffersText,tabTwoNameStr);

        }

    }
    /**
     * Shows the list and hides the header buttons, points and wallet views.
     */
    void showListLayout() {
        handleNullViewAndSetVisibility(headerTextView,View.GONE);
        handleNullViewAndSetVisibility(buttonViewLayout,View.GONE);
        handleNullViewAndSetVisibility(defaultHeaderView,View.VISIBLE);
        handleNullViewAndSetVisibility(emptyMessageView,View.GONE);
        handleNullViewAndSetVisibility(pointsLayout,View.GONE);
        handleNullViewAndSetVisibility(headerFrame,View.GONE);
        handleNullViewAndSetVisibility(pointsContainer,View.GONE);
        handleNullViewAndSetVisibility(pointsLabel,View.GONE);
        handleNullViewAndSetVisibility(pointsValueText,View.GONE);
        handleNullViewAndSetVisibility(accessPointsContainer,View.GONE);
        handleNullViewAndSetVisibility(pointsIcon,View.GONE);
        handleNullViewAndSetVisibility(walletLayout,View.GONE);
        handleNullViewAndSetVisibility(walletContainer,View.GONE);
        handleNullViewAndSetVisibility(walletListLayout,View.GONE);
        handleNullViewAndSetVisibility(walletImage,View.GONE);
        handleNullViewAndSetVisibility(imgviewPbArrowBwd,View.GONE);
        handleNullViewAndSetVisibility(imgviewPbArrowFwd,View.GONE);

        handleNullViewAndSetVisibility(listView,View.VISIBLE);
        handleNullViewAndSetVisibility(listContainer,View.VISIBLE);

        // Height 0 with a weight lets the parent LinearLayout size the list by weight. This is 7.9
        // here, against 6.3 or 4.9 in showOffersListLayout.
        double weight = 7.9;

        String appSystemID = "";
        if (commApp != null) appSystemID = commApp.getAppSystemId();


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) weight);

        if( Constant.isMyOfferListSupportWithPointsAndPatronWallet(appSystemID) || Constant.isMyOffersListSupportPointsLayout(appSystemID)  )
            params.topMargin = convertDpToPixels(5, getActivityContext);

        listContainer.setLayoutParams(params);
    }
    /**
     * Shows the header buttons and the list, and sets the list height weight.
     */
    void showOffersListLayout() {
        buttonViewLayout.setVisibility(View.VISIBLE);
        defaultHeaderView.setVisibility(View.GONE);
        emptyMessageView.setVisibility(View.VISIBLE);

        listView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);

        headerTextView.setVisibility(View.VISIBLE);


        boolean isPatronWalletEnabled = CommApp.isPatronWalletEnabled();
        boolean isPointSystemEnabled = CommApp.isPointsEnabled();
        double weight = 6.3;
        // These checks use currentListSystemID, whereas showListLayout checks the app system id.
        if (Constant.isMyOffersListSupportHeaderBtn(currentListSystemID) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID)) {
            if(isPointSystemEnabled || isPatronWalletEnabled){
                // 4.9 instead of 6.3 gives the list less height when a points or wallet header
                // shares the screen.
                weight =4.9;
            }

            // Wallet views are hidden for these lists even when the wallet is enabled.
            walletLayout.setVisibility(View.GONE);
            walletContainer.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) weight);

        listContainer.setLayoutParams(params);
    }

    /**
     * Matches with equals, and a null s matches a null element.
     */
    public boolean alreadyExists(String s, ArrayList<String> arrayList){
        return arrayList.contains(s);
    }

    Button actionButton2;

    /**
     * Sets visibility, texts and weights of the header, button row and list for the current app
     * id, stored prefs and flags. A flag counts as on only when it equals "1". pointsFlagValue and
     * patronWalletFlagValue must not be null, or equals() throws. Views touched directly rather
     * than through handleNullViewAndSetVisibility must already be bound.
     */
    void applyOfferListLayout(boolean isOfferLayout, String pointsFlagValue,
                              String patronWalletFlagValue, String pointValue,
                              String extraCreditValue, String patronWalletHeaderText,
                              String patronWalletFormText)
    {
        // When commApp is null, the Constant checks below still run, but with this default.
        String strCurrentAppId = "";

        if(commApp != null)
        {
            strCurrentAppId = commApp.getAppSystemId();
        }

        boolean isPointsPrefsAvailable = CommApp.isPointsEnabled();
        boolean isPatronWalletPrefsAvailable = CommApp.isPatronWalletEnabled();

        // && binds tighter than ||. The inner test therefore holds whenever any of the extra
        // credit, points layout or patron wallet checks does, whatever isOfferLayout is. So this
        // branch runs only when the patron wallet flag is off.
        if ((!patronWalletFlagValue.equals("1") ) && (isOfferLayout && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId)
                || Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId)
                || Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId)
                || Constant.isMyOffersListSupportPointsLayout(strCurrentAppId)))
        {
            if(commApp != null)
            {
                // Written on every entry to this branch, before either pref is checked.
                commApp.saveToPref("isForFirstMO","1");
            }
            // The outer test guarantees one app check holds, so one of the branches below always
            // runs. An app matching several checks gets the first that matches.
            if (isPatronWalletPrefsAvailable || isPointsPrefsAvailable)
            {
                pointsHidden = false;

                if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                {
                    handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(extraCreditContainer, View.VISIBLE);

                    // The width is 0, so the weight alone sizes this column. The two-column case
                    // further down splits the same 7.2 as 3.5 + 0.2 + 3.5.
                    float pointWeight = (float) 7.2;

                    LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pointWeight);
                    LLParams.topMargin = BaseActivity.convertDpToPixels(10, getActivityContext);
                    LLParams.bottomMargin = BaseActivity.convertDpToPixels(7, getActivityContext);
                    pointsContainer.setLayoutParams(LLParams);
                    handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(extraCreditLayout, View.GONE);
                    handleNullViewAndSetVisibility(dummyPointsLayout, View.GONE);
                    // A flag other than "1" shows "--" in place of the value.
                    if (pointsFlagValue.equals("1"))
                        setPointValue(pointValue);
                    else
                        bottomTextH.setText("--");
                }
                else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                {
                    // Vertical sizing: the height is 0 and the weight 1.3 decides it, with a 5dp
                    // top margin.
                    LinearLayout.LayoutParams LLParams = new
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0, (float) 1.3);
                    LLParams.topMargin = BaseActivity.convertDpToPixels(5, getActivityContext);
                    pointsLayout.setLayoutParams(LLParams);
                    handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                    if (pointsFlagValue.equals("1"))
                        setPointValue(pointValue);
                    else
                        bottomTextH.setText("--");
                }
                else if (isOfferLayout && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    // INVISIBLE keeps the arrows' space in the layout, unlike GONE.
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);

                    // Access Points wins when an app matches both label checks.
                    if (Constant.isAppSupportPointsTextAsAccessPoints(strCurrentAppId))
                        pointsLabel.setText("Access Points");
                    else if (Constant.isAppSupportPointsTextAsMyPoints(strCurrentAppId))
                        pointsLabel.setText("My Points");
                    else
                        pointsLabel.setText("POINTS");

                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsLabel, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomTextH, View.VISIBLE);
                    handleNullViewAndSetVisibility(accessPointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsIcon, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                    handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                    handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                    handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                    handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);

                    pointsHidden = false;
                    handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);

                    // Unlike the next branch, this one does not call setPointValue.
                    showOffersListLayout();

                }
                else if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);

                    setPointValue(pointValue);
                    if (Constant.isAppSupportPointsTextAsAccessPoints(strCurrentAppId))
                        pointsLabel.setText("Access Points");
                    else if (Constant.isAppSupportPointsTextAsMyPoints(strCurrentAppId))
                        pointsLabel.setText("My Points");
                    else
                        pointsLabel.setText("POINTS");

                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsLabel, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomTextH, View.VISIBLE);
                    handleNullViewAndSetVisibility(accessPointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsIcon, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                    handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                    handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                    handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                    handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
                }
            }
            else if (!isOfferLayout)
            {
                // No pref is available and this is not the offer layout. Only the flag changes; no
                // view is touched.
                pointsHidden = true;
            }
            else
            {
                // Offer layout with neither pref: every header view is hidden and only the button
                // row stays.
                pointsHidden = false;
                handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);
                handleNullViewAndSetVisibility(pointsLayout, View.GONE);
                handleNullViewAndSetVisibility(headerFrame, View.GONE);
                handleNullViewAndSetVisibility(pointsContainer, View.GONE);
                handleNullViewAndSetVisibility(pointsLabel, View.GONE);
                handleNullViewAndSetVisibility(bottomTextH, View.GONE);
                handleNullViewAndSetVisibility(accessPointsContainer, View.GONE);
                handleNullViewAndSetVisibility(pointsIcon, View.GONE);
                handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
            }
        }
        else
        {
            // Reached when the patron wallet flag is "1", or when no app check held.
            if (pointsFlagValue.equals("1") || patronWalletFlagValue.equals("1"))
            {
                // Hidden first. The offer-layout patron wallet branch below shows it again.
                handleNullViewAndSetVisibility(buttonViewLayout, View.GONE);

                if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                {
                    if (isPointsPrefsAvailable)
                    {
                        pointsHidden = false;
                        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                (float) 1.3);
                        LLParams.topMargin = BaseActivity.convertDpToPixels(5, getActivityContext);
                        pointsLayout.setLayoutParams(LLParams);
                        handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                        if (pointsFlagValue.equals("1"))
                            setPointValue(pointValue);
                        else
                            bottomTextH.setText("--");
                    } else
                    {
                        pointsHidden = true;
                    }
                }
                else if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                {
                    if (isPointsPrefsAvailable)
                    {
                        pointsHidden = false;
                        handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                        handleNullViewAndSetVisibility(extraCreditContainer, View.VISIBLE);

                        String[] parts;
                        int pointsValue = 0;

                        // only the whole part is compared, the shown values keep their decimals
                        String wholePoints = pointValue;
                        // split takes a regex, so the dot is escaped. For example, "12.75" keeps
                        // "12", which parses to 12.
                        if (pointValue.contains("."))
                        {
                            parts = pointValue.split("\\.");
                            wholePoints = parts[0];
                        }
                        pointsValue = CommApp.parseStringToInteger(
                                CommApp.ReplaceNullsWithEmpty(wholePoints));


                        int extraPointsValue = 0;
                        String wholeExtraCredit = extraCreditValue;
                        // For example, an extra credit of "0.50" keeps "0". That gives 0, so the
                        // single-column layout is used even though the shown text is non-zero.
                        if (extraCreditValue.contains("."))
                        {
                            parts = extraCreditValue.split("\\.");
                            wholeExtraCredit = parts[0];
                        }
                        extraPointsValue = CommApp.parseStringToInteger(
                                CommApp.ReplaceNullsWithEmpty(wholeExtraCredit));


                        LinearLayout.LayoutParams LLParams;
                        // Two columns only when both whole parts are above zero; otherwise the
                        // extra credit column and spacer are hidden.
                        if (pointsValue > 0 && extraPointsValue > 0)
                        {
                            float pointWeight = (float) 3.5;
                            float emptyWeight = (float) 0.2;

                            LLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pointWeight);
                            LLParams.topMargin = BaseActivity.convertDpToPixels(10, getActivityContext);
                            LLParams.bottomMargin = BaseActivity.convertDpToPixels(7, getActivityContext);
                            pointsContainer.setLayoutParams(LLParams);
                            handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                            if (pointsFlagValue.equals("1"))
                                setPointValue(pointValue);
                            else
                                bottomTextH.setText("--");

                            // The spacer has no margins, unlike the two value columns.
                            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, emptyWeight);
                            dummyPointsLayout.setLayoutParams(spacerParams);
                            handleNullViewAndSetVisibility(dummyPointsLayout, View.VISIBLE);

                            // the extra credit column shares the points column's params
                            extraCreditLayout.setLayoutParams(LLParams);
                            handleNullViewAndSetVisibility(extraCreditLayout, View.VISIBLE);
                            // The extra credit text is gated by the points flag, not a flag of its
                            // own.
                            if (pointsFlagValue.equals("1"))
                                editExtraPointsText.setText(extraCreditValue);
                            else
                                editExtraPointsText.setText("--");
                        } else
                        {
                            float pointWeight = (float) 7.2;


                            LLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pointWeight);
                            LLParams.topMargin = BaseActivity.convertDpToPixels(10, getActivityContext);
                            LLParams.bottomMargin = BaseActivity.convertDpToPixels(7, getActivityContext);
                            pointsContainer.setLayoutParams(LLParams);
                            handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                            handleNullViewAndSetVisibility(extraCreditLayout, View.GONE);
                            handleNullViewAndSetVisibility(dummyPointsLayout, View.GONE);
                            if (pointsFlagValue.equals("1"))
                                setPointValue(pointValue);
                            else
                                bottomTextH.setText("--");
                        }
                    } else
                    {
                        pointsHidden = true;
                    }
                }
                else if (isOfferLayout && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    pointsHidden = false;
                    handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);
                    showOffersListLayout();

                    // Without either pref, the whole header set is hidden but the button row and
                    // offer list stay.
                    if (isPatronWalletPrefsAvailable || isPointsPrefsAvailable)
                    {
                        setupPatronWalletHeader(pointsFlagValue, pointValue,
                                patronWalletHeaderText, patronWalletFormText);
                    } else
                    {
                        handleNullViewAndSetVisibility(headerFrame, View.GONE);
                        handleNullViewAndSetVisibility(pointsContainer, View.GONE);
                        handleNullViewAndSetVisibility(pointsLabel, View.GONE);
                        handleNullViewAndSetVisibility(bottomTextH, View.GONE);
                        handleNullViewAndSetVisibility(accessPointsContainer, View.GONE);
                        handleNullViewAndSetVisibility(pointsIcon, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                        handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                        handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                        handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
                    }
                }
                else if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    setupPatronWalletHeader(pointsFlagValue, pointValue,
                            patronWalletHeaderText, patronWalletFormText);
                }
            } else
            {
                if (!isOfferLayout)
                {
                    // With the points pref available, pointsHidden keeps whatever it held before.
                    if (!isPointsPrefsAvailable)
                    {
                        pointsHidden = true;
                    }
                } else
                {
                    pointsHidden = false;
                    handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsLayout, View.GONE);
                }
            }
        }

        // Stays 0 unless a branch below assigns it. It becomes listContainer's final weight.
        double masterBottomWeight = 0;

        boolean isPointsHeaderVisible;
        // Points layout is checked first. Apps matching only the extra credit check get no header
        // here.
        if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
        {
            isPointsHeaderVisible = CommApp.isPointsEnabled();
        }
        else if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
        {
            isPointsHeaderVisible = CommApp.isPatronWalletEnabled() || CommApp.isPointsEnabled();
        }
        else
        {
            isPointsHeaderVisible = false;
        }

        if (isPointsHeaderVisible)
        {
            float headerFrameWeight = 0;
            float patronHeaderWeight = 0;
            float buttonMasterWeight = 0;
            // Only these exact widths count, each with a height strictly taller than 16:9. For
            // example, 1080x2340 takes this branch, while 1080x1920 and 800x1400 do not.
            if ((screenWidth == 720 && screenHeight > 1280)
                    || (screenWidth == 1080 && screenHeight > 1920)
                    || (screenWidth == 1440 && screenHeight > 2560))
            {
                //big screen start

                if (isPatronWalletPrefsAvailable)
                {
                    if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.3;
                        patronHeaderWeight = (float) 1.6;
                    } else
                    {
                        headerFrameWeight = (float) 4.9;
                        patronHeaderWeight = (float) 1.6;
                        buttonMasterWeight = (float) 1.4;
                    }
                } else if (isPointsPrefsAvailable)
                {
                    if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.5;
                        patronHeaderWeight = (float) 1.4;
                    } else
                    {
                        headerFrameWeight = (float) 5.1;
                        patronHeaderWeight = (float) 1.4;
                        buttonMasterWeight = (float) 1.4;
                    }
                } else
                {
                    headerFrameWeight = (float) 7.9;
                    patronHeaderWeight = (float) 0;
                    if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.5;
                        patronHeaderWeight = (float) 0;
                        buttonMasterWeight = (float) 1.4;
                    }
                }

                // Replaces the weights above with the points-only pair when the patron wallet flag
                // is off or no wallet types are loaded. This applies even when the patron wallet
                // pref is on.
                if (!patronWalletFlagValue.equals("1") || (patronWalletTypes != null && patronWalletTypes.size() == 0))
                {
                    // Always true here, since this whole block runs only when the header is
                    // visible.
                    if (isPointsHeaderVisible)
                    {
                        if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                        {
                            headerFrameWeight = (float) 6.5;
                            patronHeaderWeight = (float) 1.4;
                        } else
                        {
                            headerFrameWeight = (float) 5.1;
                            patronHeaderWeight = (float) 1.4;
                            buttonMasterWeight = (float) 1.4;
                        }
                    }
                }


                LinearLayout.LayoutParams LLPHeaderF = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, patronHeaderWeight);
                headerFrame.setLayoutParams(LLPHeaderF);

                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                {
                    LLPHeaderF = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, buttonMasterWeight);
                    buttonViewLayout.setLayoutParams(LLPHeaderF);
                }

                LLPHeaderF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, headerFrameWeight);
                listContainer.setLayoutParams(LLPHeaderF);

                if (isPointsHeaderVisible)
                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                else
                    handleNullViewAndSetVisibility(headerFrame, View.GONE);
                handleNullViewAndSetVisibility(listContainer, View.VISIBLE);
                // Re-adding in this order stacks header, optional button row, then list. Android's
                // addView throws if a view still has another parent, so these views must belong to
                // this container or to none.
                llCommListContent.removeAllViews();

                llCommListContent.addView(headerFrame);
                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    llCommListContent.addView(buttonViewLayout);
                llCommListContent.addView(listContainer);

                // Wallet types need to be loaded as well as the pref being on. Otherwise the
                // points or no-pref weights apply.
                if (isPatronWalletPrefsAvailable && patronWalletTypes != null &&
                        patronWalletTypes.size() > 0)
                {
                    if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                        masterBottomWeight = 6.3;
                    else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                        masterBottomWeight = 6.8;
                    else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                        masterBottomWeight = 5;
                    else
                        masterBottomWeight = 6.3;
                } else
                {
                    if (isPointsPrefsAvailable)
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 6.5;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 7;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                        {
                            masterBottomWeight = 5.2;
                        } else
                            masterBottomWeight = 6.5;
                    } else
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 7.9;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 7.2;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 5.4;
                        else
                            masterBottomWeight = 7.9;
                    }
                }
                //big screen end
            } else
            {


                // The small-screen weights are taller for the header than the big-screen ones. For
                // example, 1.8 against 1.6 with the patron wallet pref.
                if (isPatronWalletPrefsAvailable)
                {
                    headerFrameWeight = (float) 6.1;
                    patronHeaderWeight = (float) 1.8;
                    if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 4.7;
                        patronHeaderWeight = (float) 1.8;
                        buttonMasterWeight = (float) 1.4;
                    }

                } else if (isPointsPrefsAvailable)
                {
                    if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.3;
                        patronHeaderWeight = (float) 1.6;
                    } else
                    {
                        headerFrameWeight = (float) 4.9;
                        patronHeaderWeight = (float) 1.6;
                        buttonMasterWeight = (float) 1.4;
                    }
                } else
                {
                    headerFrameWeight = (float) 7.9;
                    patronHeaderWeight = (float) 0;
                    if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.5;
                        patronHeaderWeight = (float) 0;
                        buttonMasterWeight = (float) 1.4;
                    }
                }
                // Same override as the big-screen branch, with small-screen values.
                if (!patronWalletFlagValue.equals("1") || (patronWalletTypes != null && patronWalletTypes.size() == 0))
                {
                    if (isPointsHeaderVisible)
                    {
                        if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                        {
                            headerFrameWeight = (float) 6.3;
                            patronHeaderWeight = (float) 1.6;
                        } else
                        {
                            headerFrameWeight = (float) 4.9;
                            patronHeaderWeight = (float) 1.6;
                            buttonMasterWeight = (float) 1.4;
                        }
                    }
                }
                LinearLayout.LayoutParams LLPHeaderF = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, patronHeaderWeight);

                headerFrame.setLayoutParams(LLPHeaderF);
                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                {
                    LLPHeaderF = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, buttonMasterWeight);
                    buttonViewLayout.setLayoutParams(LLPHeaderF);
                }
                LLPHeaderF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, headerFrameWeight);


                listContainer.setLayoutParams(LLPHeaderF);

                if (isPointsHeaderVisible)
                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                else
                    handleNullViewAndSetVisibility(headerFrame, View.GONE);
                handleNullViewAndSetVisibility(listContainer, View.VISIBLE);

                // Same rebuild and order as the big-screen branch.
                llCommListContent.removeAllViews();

                llCommListContent.addView(headerFrame);
                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    llCommListContent.addView(buttonViewLayout);
                llCommListContent.addView(listContainer);

                // Default kept for extra credit apps with wallet types, and for apps matching no
                // check below.
                masterBottomWeight = 6.1;

                if (isPatronWalletPrefsAvailable && patronWalletTypes != null &&
                        patronWalletTypes.size() > 0)
                {
                    if (!Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                    {
                        if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 6.6;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 4.8;
                    }
                } else
                {
                    if (isPointsPrefsAvailable)
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 6.3;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 6.8;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 5.0;
                        else
                            masterBottomWeight = 6.3;
                    } else
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 7.9;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 7.2;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 5.4;
                        else
                            masterBottomWeight = 7.9;
                    }

                }

            }

        }
        else
        {
            // With no header, the list gets 6.5 in these two cases and stays at 0 otherwise.
            if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId)
                    && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
            {
                masterBottomWeight = 6.5;
            }
            else if (!Constant.isAppSupportMyOfferHeaderButtonsAsCircle(strCurrentAppId))
            {
                masterBottomWeight = 6.5;
            }
        }

        // Both views are set directly, so they must be bound.
        listView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        // The double weight is narrowed to float for LayoutParams.
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) masterBottomWeight);
        // Only points-layout apps get the 5dp top margin on the list.
        if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
            LLParams.topMargin = BaseActivity.convertDpToPixels(5, getActivityContext);
        listContainer.setLayoutParams(LLParams);

    }

	void animateListTransition(boolean isGoingBack)
    {
        try
        {

                Runnable runnable1 = new Runnable()
                {
                    public void run()
                    {

                    }
                };
                int slideAnim = R.anim.slide_left_child;
                if (isGoingBack)
                {
                    // The empty view is hidden before the right slide so it does not show during
                    // the transition.
                    emptyLayout.setVisibility(View.INVISIBLE);
                    slideAnim = R.anim.slide_right;
                }
            boolean isListViewTobeShiftted = false;
            if (isGoingBack)
            {
                isListViewTobeShiftted = true;
            }
            else
            {
                // A stack of size 1 is the first level; going forward there slides only when
                // paging is on.
                if (navigationStack != null && navigationStack.size() == 1)
                {
                    isListViewTobeShiftted = false;
                }
                else
                {
                    isListViewTobeShiftted = isPagingEnabled;
                }

            }

                  // Since the flag is true going back or copies isPagingEnabled, this animates
                  // exactly when going back or paging is on.
                  if (isListViewTobeShiftted || isPagingEnabled)
                  {
                      animateView(runnable1, 500, slideAnim, listContainer2);
                  }
        } catch (Exception e)
        {

        }
    }

	void displayListResults(int errorCode, ArrayList<HashMap<String, String>> items, Item[] offerItems, TicketRecord[] mTickets, boolean isFromPulltoRefersh, RXProgressDialog progressDialog, ArrayList<HashMap<String, String>> extraCreditItems){
        String currAppSystemId = "";
        String appSystemId = "";
        if (commApp != null)
        {
            currAppSystemId = commApp.getCurrAppSystemId();
            appSystemId = commApp.getAppSystemId();
        }
        // With emptyItemName "Offers" this reads "No Offers"; codes 88 and 121 replace it with the
        // app error text.
        String emptyMsg = "No " + emptyItemName;
        boolean isEmptyTab = (errorCode == 34 || errorCode == 51);

        boolean isAppError = (errorCode == 88 || errorCode == 121);
        if (isAppError)
        {
            if (commApp != null)
                emptyMsg = commApp.get245ErrorCodeMessage();
        }
	    if(isAppError){

            boolean isSmartEnabled = CommApp.isRXSmartRedemptionEnabled();
            if(commApp != null) {
                // Tickets alone do not show the list; with tickets but no items the flow falls to
                // the branch that clears the adapter.
                if (((mTickets != null && mTickets.length > 0) || (items != null && items.size() > 0))) {
                    if (items != null && items.size() > 0) {
                        showListView();
                        // In the deep-link scan flow the extra-credit list decides what shows:
                        // empty keeps the items and shows them only after OK; exactly one shows
                        // that entry and keeps isFromDevScanDeepLink set; any other size shows the
                        // extra-credit list and clears the flag.
                        if (commApp.isFromDevScanDeepLink && isSmartEnabled) {
                            if (extraCreditItems != null && extraCreditItems.size() == 0) {
                                this.commApp.isFromDevScanDeepLink = false;
                                CommApp.isFromDeepLink = false;
                                this.listItems = items;
                                String title = getSystemName();
                                String msg = commApp._1220ErrorCodeMessage();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext);
                                builder.setTitle(title).setMessage(msg).setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();
                                                if (getActivityContext != null)
                                                    listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.setCanceledOnTouchOutside(false);
                                // The shown alert is stored in the static CommApp.commAlertDialog.
                                CommApp.commAlertDialog = alert;
                                alert.show();
                            }else {
                                if (extraCreditItems != null && extraCreditItems.size() == 1) {
                                    this.listItems = extraCreditItems;
                                    if(getActivityContext != null)
                                        listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                                }else{
                                    this.commApp.isFromDevScanDeepLink = false;
                                    this.listItems = extraCreditItems;
                                    if(getActivityContext != null)
                                        listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                                }

                            }
                        } else {
                            this.commApp.isFromDevScanDeepLink = false;
                            this.listItems = items;
                            if (getActivityContext != null)
                                listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                        }
                    } else {
                        this.commApp.isFromDevScanDeepLink = false;
                        CommApp.isFromDeepLink = false;
                        listView.setAdapter(null);
                        // With isMyOffersWhileAtt set, the empty message is skipped; the flag is
                        // cleared, dialogs are dismissed and the app goes home.
                        if (!isMyOffersWhileAtt) {
                            if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId))) {
                                showDialogList(emptyMsg, isFromPulltoRefersh);
                                listView.setVisibility(View.GONE);
                                emptyImage.setVisibility(View.GONE);
                            } else
                                {
                                    showErrorView();
                                    listView.setVisibility(View.GONE);
                                    emptyImage.setVisibility(View.GONE);
                                }
                            return;
                        }
                        isMyOffersWhileAtt = false;
                        dismissProgressDialog(getActivityContext, progressDialog);
                        CommApp.DismissDialogPopups("");
                        BaseActivity.getActivityContext.toGoHome();
                    }

                } else {
                    this.commApp.isFromDevScanDeepLink = false;
                    CommApp.isFromDeepLink = false;
                    listView.setAdapter(null);
                    if (!isMyOffersWhileAtt) {
                        if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId))) {
                            showDialogList(emptyMsg, isFromPulltoRefersh);
                            listView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.GONE);
                        } else {
                            showErrorView();
                            listView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.GONE);
                        }
                        return;
                    }
                    isMyOffersWhileAtt = false;
                    dismissProgressDialog(getActivityContext, progressDialog);
                    CommApp.DismissDialogPopups("");
                    BaseActivity.getActivityContext.toGoHome();

                }
            }

        }
        else
        {

            // All display work for non-app-error codes happens inside this branch; a code other
            // than 34 or 51 leaves the list and its adapter as they are.
            if (isEmptyTab)
    		{
	            // Offers without items fall to the next branch and show the empty message.
	            if(((offerItems == null || offerItems.length<=0) && (items == null || items.size()<=0) ))
	            {
	            	listView.setAdapter(null);

        		if(!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId)))
	        	{
	        		showDialogList(emptyMsg, isFromPulltoRefersh);
	        	}
            else {
                    showErrorView();
                }
				if(Constant.isAppSupportTabViewInList(appSystemId))
                {
                	// Always true here, since isEmptyTab means the code is 34 or 51, so the
                	// general empty message below is reached only when the tab view is not
                	// supported.
                	if(emptyTabOneFlag || emptyTabTwoFlag || errorCode == 51 || errorCode == 34)
                	{
                		if(emptyTabOneFlag || errorCode == 51)
		           		{
                			emptyMessageView.setText("No "+emptyLabel1);
	                        emptyMessageView.setTextColor(getResources().getColor(R.color.noclaimedoffers_text, getTheme()));
                            // Clearing both flags here means the tab-two block that follows fires
                            // only on code 34, not on a leftover emptyTabTwoFlag.
                            emptyTabOneFlag = false;
	                		emptyTabTwoFlag = false;
			        	}
	            		if((emptyTabTwoFlag || errorCode == 34))
			        	{
	            			emptyMessageView.setText("No "+emptyLabel2);
		            		emptyMessageView.setTextColor(getResources().getColor(R.color.noclaimedoffers_text, getTheme()));
                            emptyTabTwoFlag = false;
		            		emptyTabOneFlag = false;
			        	}
	            		
	            		showErrorView();
	            		return;
                	}
           		}

        		if(!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId)))
	        	{
	        		showDialogList(emptyMsg, isFromPulltoRefersh);
	        	}else{
                    showErrorView();
                }
	        }
	        else if(items == null || items.size() <= 0)
	        {
	        	listView.setAdapter(null);
                if(!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId)))
	        	{
	        		showDialogList(emptyMsg, isFromPulltoRefersh);
	        	}else {
                    showErrorView();
                }
	        }
	        else
	        {
        		listView.setVisibility(View.VISIBLE);
        		emptyLayout.setVisibility(View.GONE);
                // listItems is updated before the null check, so an early return still leaves the
                // new items in the field.
                listItems = items;
                if (getActivityContext == null)
                    return;
        	
                listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
	        }
	    }
	    }
	   
	
	}

    void showListView()
    {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        emptyMessageView.setVisibility(View.GONE);
    }

    WebView webView;

    /**
     * Both navigation flags are reset before every external launch. ACTION_CALL needs the
     * CALL_PHONE permission; a SecurityException or missing dialer is swallowed.
     */
    public void launchDialer(String mobileNumber) {
        canNavigate = true;
        isLaunchingExternal = false;
        super.launchDialer(mobileNumber);
    }

    public void launchEmailApp(String emailAdress, String emailSubject){
        canNavigate = true;
        isLaunchingExternal = false;
        try {
            String uriText =

                    "mailto:" + emailAdress +
                            "?subject=" + emailSubject;

            Uri uri = Uri.parse(uriText);

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(uri);
            // When no app resolves the intent nothing opens; the chooser fallback runs only on
            // ActivityNotFoundException.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            }
        } catch (ActivityNotFoundException e)
        {

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            String aEmailList[] = { emailAdress};

            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        }
        catch (Exception e) {
        }
    }

    /**
     * Subject and body are the fixed texts "subject" and "message"; no exception is caught here.
     */
    public void emailSending(String emailAdress){
        canNavigate = true;
        isLaunchingExternal = false;
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        String aEmailList[] = { emailAdress };

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "message");

        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
    }

    @Override
    public boolean hasSoftKeys() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // From API 23 the soft keys are the gap between real and usable size: real 1080x2340 and
        // usable 1080x2214 leave 126 px, giving true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            int realWidth = realMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            CommApp.RxCommLog("COMMONACTIVITY", " realWidth " + realWidth + " realHeight " + realHeight);
            CommApp.RxCommLog("COMMONACTIVITY", " displayWidth " + displayWidth + " displayHeight " + displayHeight);
            // soft keys take up the part of the real screen that the app cannot use
            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            // Before API 23, soft keys are assumed when the device has neither a permanent menu
            // key nor a hardware back key.
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !hasMenuKey && !hasBackKey;
        }
    }

    @Override
    public boolean hasSoftNavigationBar(Resources resources) {
        // getIdentifier returns 0 when the resource is absent, so the result is then false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    // Reads the activities URL from the device app features; MESSAGE holds "<url type>^<url>"
    public void loadActivitiesURL() {
        // Feature data is refreshed before dvcAppFeatures is read.
        if (commApp != null)
            commApp.getDeviceAppFeatures(getActivityContext, false);
        String dafFlagKey = "";
        String title = "";
        String urlType = "";
        String siteUrl = "";
        if (CommApp.dvcAppFeatures != null) {
            DAF daf = null;
            String appSystemId = "";
            if (commApp != null)
                appSystemId = commApp.getAppSystemId();
            // F3 is checked before F4, so an app matching both uses F3.
            if (Constant.isActivitiesToURL_DAF_F3(appSystemId)) {
                daf = CommApp.dvcAppFeatures.F3;
                dafFlagKey = "isF3FromDAF";
            } else if (Constant.isActivitiesToURL_DAF_F4(appSystemId)) {
                daf = CommApp.dvcAppFeatures.F4;
                dafFlagKey = "isF4FromDAF";
            }
            if (daf != null) {
                // A disabled feature only shows its message, if any, and opens nothing.
                if (!daf.FLAG) {
                    if (daf.MESSAGE != null && daf.MESSAGE.length() > 0)
                        showDialogList(daf.MESSAGE, true);
                    return;
                }
                if (daf.Name != null && daf.Name.length() > 0)
                    title = daf.Name;
                // VALUE wins over Name when both are set.
                if (daf.VALUE != null && daf.VALUE.length() > 0)
                    title = daf.VALUE;
                if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
                    showDialogList("No '" + daf.VALUE + "' data.", true);
                    return;
                }
                // The separator is escaped because split takes a regex and a bare ^ is an anchor.
                // "EXTERNALURLS^x" gives urlType "EXTERNALURLS" and siteUrl "x"; with no ^ siteUrl
                // stays empty.
                String[] parts = daf.MESSAGE.split("\\^");
                if (parts.length > 0)
                    urlType = parts[0];
                if (parts.length > 1)
                    siteUrl = parts[1];
            }
        }
        // Compared in upper case, so the type matches in any case. With no DAF entry urlType stays
        // empty and neither branch opens anything.
        if (urlType.toUpperCase().equals("EXTERNALURLS")) {
            Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
            intent.putExtra("title-via-intent", title);
            intent.putExtra("typetitle-via-intent", "Home");
            intent.putExtra("site_url", siteUrl);
            intent.putExtra("external_url", true);
            intent.putExtra("ad_id", "");
            intent.putExtra("item_type", itemInt);
            intent.putExtra(dafFlagKey, true);
            startActivity(intent);
            finish();
            // Must follow startActivity and finish to replace the default transition.
            overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
        } else if (siteUrl != null && siteUrl.length() > 0) {
            if (webView != null && webView.getVisibility() == View.VISIBLE)
                webView.setBackgroundColor(Color.parseColor("#01000000"));
            // Any other type is used as the base and siteUrl as its query, e.g. "a" and "b" give
            // "a?b".
            String contentUrl = urlType + "?" + siteUrl;
            new PerformContentRedirectionTask(title, contentUrl, false, false, false).execute();
        }
    }
	
	void setupListLayout(int itemIntT, String bgColor, String strCurrencyDecimalRounddigit, String tabOneColor, String selectedtabOneColor, String tabTwoColor, String selectedTabTwoColor){
    	String appSystemID = "";
        boolean isSupSidBasedLayout = Constant.isAppSupportSidBaseListLayout(currentListSystemID);
        boolean isSupITypeBasedLayout = Constant.isAppSupportItemTypeBaseListLayout(currentListSystemID);
        if (commApp != null)
            appSystemID = commApp.getAppSystemId();

        // Checked first, so a sid-based list that also supports points with patron wallet keeps
        // going to the header setup instead of returning at showOffersListLayout.
        if (isSupSidBasedLayout && isSidBaseList(itemIntT) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID)){
                if (Constant.isAppSupportTabViewInList(appSystemID))
                {
                    (tabViewLayout = (LinearLayout)findViewById(R.id.llTabView)).setVisibility(View.GONE);
                    headerTextView.setVisibility(View.VISIBLE);
                }
        }else if (isSupSidBasedLayout && isSidBaseList(itemIntT))
        {
            showOffersListLayout();
            return;
        }else if (isSupITypeBasedLayout && isItemTypeBaseList(itemIntT))
        {
            showListLayout();
            return;
        }
        else
        {
            if (Constant.isAppSupportTabViewInList(appSystemID))
            {
                (tabViewLayout = (LinearLayout)findViewById(R.id.llTabView)).setVisibility(View.GONE);
                headerTextView.setVisibility(View.VISIBLE);
            }

        }

        // The header is set up for the field itemInt, so itemIntT only chooses the layout in this
        // method.
        setupOffersListHeader(itemInt, bgColor,tabOneColor,selectedtabOneColor,tabTwoColor,selectedTabTwoColor, strCurrencyDecimalRounddigit);

    }
	
	void setupOffersListHeader(int itemIntType, String bgColor,String tabOneColor,String selectedtabOneColor,String tabTwoColor, String selectedTabTwoColor, String strCurrencyDecimalRounddigit){

			if(isSidBaseList(itemIntType)) 
			{
				if(CommApp.isUserRegistered()) {
					
					// The first operand implies the second, so this reduces to
					// isMyOffersListSupportHeaderBtn alone.
					if ( Constant.isMyOffersListSupportHeaderBtn(currentListSystemID)&&Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID) || Constant.isMyOffersListSupportHeaderBtn(currentListSystemID)){
						applyOfferListLayout(true,bgColor,tabOneColor,selectedtabOneColor,tabTwoColor,selectedTabTwoColor,strCurrencyDecimalRounddigit);
						// pointsHidden is only ever set false here; the points-layout branch and
						// an unregistered user leave it as it was, so a false from an earlier call
						// still skips configureListLayout.
						pointsHidden = false;
					}else if(Constant.isMyOffersListSupportPointsLayout(currentListSystemID) || Constant.isMyOfferListSupportWithPointsAndExtraCredit(currentListSystemID) || Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID) ){
						applyOfferListLayout(false,bgColor,tabOneColor,selectedtabOneColor,tabTwoColor,selectedTabTwoColor,strCurrencyDecimalRounddigit);
					}
					else
						pointsHidden = true;
				}
			}else{
				pointsHidden = true;
			}

			if (pointsHidden) {
				configureListLayout();
			}


    }
	
	@Override
	void showAlertMessage(final String message) {
		// A stored value of "1" selects the self-closing alert; a missing value becomes empty and
		// takes the other branch.
		String alertCondition = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("scanscreen_update"));
		String title = getSystemName();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext);
        // Cleared before either alert is built, so it holds for both branches.
        CommApp.isInScanScreen = false;
        if (alertCondition.equals("1")){
        	builder.setTitle(title).setMessage(message).setCancelable(false)
        	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int id) {

        	            	dialog.dismiss();

                            if (commApp != null && commApp.isFromDevScanDeepLink)
                                commApp.isFromDevScanDeepLink = false;
        	                loadListData(false, false, 1);
        	            }
        	        });
        	final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            CommApp.commAlertDialog = alertDialog;
        	alertDialog.show();
        	final Handler handler = new Handler();
        	// Runs after 1000 ms whether or not OK was tapped, so loadListData can be called both
        	// from the button and from here.
        	handler.postDelayed(new Runnable() {
        	  @Override
        	  public void run() {
        	    if (alertDialog.isShowing()) {
        	      alertDialog.dismiss();
        	    }
                if (commApp != null && commApp.isFromDevScanDeepLink)
                    commApp.isFromDevScanDeepLink = false;
        	    loadListData(false, false, 1);
        	  }
        	}, 1000);

        }else {
            // While the scanned data is empty the progress dialog stays up.
            if (!CommApp.isScannedDataEmpty)
                dismissProgressDialog(getActivityContext, progressDialog);
            builder.setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            	            public void onClick(DialogInterface dialog, int id) {

            	                dialog.dismiss();

                                // Outside the deep-link scan flow OK only closes the dialog and
                                // does not reload.
                                if (commApp != null && commApp.isFromDevScanDeepLink)
                                {
                                    commApp.isFromDevScanDeepLink = false;
                                    loadListData(false, false, 1);
                                }
            	            }
            	        });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            CommApp.commAlertDialog = alertDialog;
            alertDialog.show();

        }
		
	}

	public void loadActivitiesViews() {
		int max = footerButtonArray.length;
		// With no CommApp the system id is "", and that decides whether only footerButtonArray
		// gets touch listeners.
		boolean supportScrollFooter = Constant
				.isAppSupportFooterWithScrolling(commApp != null ? commApp.getAppSystemId() : "");

		if (supportScrollFooter) {
			for (int i = 0; i < max; i++) {
				Button btnFooter = (Button) findViewById(footerButtonArray[i]);
				if (btnFooter != null) {
					btnFooter.setOnTouchListener(this);
				}
				if (getActivityContext != null) {
					Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
				}
			}
		} else {
			// The first seven ids are list rows (click), the rest are footer buttons (touch)
			int[] rbuttonArray = { R.id.btn_activities_row1, R.id.btn_activities_row2, R.id.btn_activities_row3,
					R.id.btn_activities_row4, R.id.btn_activities_row5, R.id.btn_activities_row6,
					R.id.btn_activities_row7, R.id.btn_footer_home, R.id.btn_footer_contact, R.id.btn_footer_offers,
					R.id.btn_footer_iconnect, R.id.btn_footer_events, R.id.btn_footer_more,
					R.id.btn_footer_activities, R.id.btn_footer_bookonline, R.id.btn_footer_promotions,
					R.id.btn_footer_membership, R.id.btn_footer_products, R.id.btn_footer_bottleshop,
					R.id.btn_footer_profile, R.id.btn_footer_info, R.id.btn_footer_facility6, R.id.btn_footer_f4,
					R.id.btn_footer_facility3, R.id.btn_footer_f3, R.id.btn_footer_facility4 };
			int max2 = rbuttonArray.length;
			for (int i = 0; i < max2; i++) {
				Button btnRow = (Button) findViewById(rbuttonArray[i]);
				if (btnRow != null) {
					// Indexes 0 to 6 are the seven row ids and take click listeners; every later
					// id is a footer button and takes touch listeners, so reordering the array
					// moves buttons between the two groups.
					if (i <= 6)
						btnRow.setOnClickListener(this);
					if (i > 6)
						btnRow.setOnTouchListener(this);
				}
				if (getActivityContext != null) {
					Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
				}
			}
		}

		ImageView imgInfo = (ImageView) findViewById(R.id.imgHeaderInfo);
		if (imgInfo != null)
			imgInfo.setOnTouchListener(this);

		if (imgHeaderMore != null) {
			// The more icon responds to touch only while the auth code HTML is not shown on home.
			if (!CommApp.isToShowAuthCodeHtmlInHome)
				imgHeaderMore.setOnTouchListener(this);
		}
	}

	public void loadDirectLink() {
		if (commApp != null)
			commApp.getDeviceAppFeatures(getActivityContext, false);
		String strMsgOrName = "", titleTxtValue = "", strVal = "", strType = "";
		boolean isExternal = false;
		String title = "";
		if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.BookOnline != null) {
			DAF appFeature = CommApp.dvcAppFeatures.BookOnline;
			if (appFeature.FLAG) {
				titleTxtValue = appFeature.Name != null && appFeature.Name.length() > 0 ? appFeature.Name : "";
				// A non-empty VALUE wins over Name for the title: Name "Book", VALUE "" gives
				// "Book"; VALUE "Reserve" gives "Reserve".
				titleTxtValue = appFeature.VALUE != null && appFeature.VALUE.length() > 0 ? appFeature.VALUE
						: titleTxtValue;
				title = titleTxtValue;
				if (appFeature.MESSAGE == null || appFeature.MESSAGE.length() == 0) {
					strMsgOrName = "No '" + appFeature.VALUE + "' data.";
					showDialogList(strMsgOrName, true);
					return;
				} else if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0) {
					// MESSAGE holds "type^url"
					String[] array = appFeature.MESSAGE.split("\\^");
					if (array != null && array.length > 0) {
						for (int i = 0; i < array.length; i++) {
							if (i == 0) {
								strType = array[i];
							} else if (i == 1)
								strVal = array[i];
						}
					}
				}
			} else {
				// A disabled feature never opens the web view; its MESSAGE, if any, is shown
				// instead.
				if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0)
					showDialogList(appFeature.MESSAGE, true);
				return;
			}
		}
		// The type check ignores case. Without the feature, the web view opens with an empty title
		// and URL.
		isExternal = strType.toUpperCase().equals("EXTERNALURLS");
		Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
		intent.putExtra("title-via-intent", title);
		intent.putExtra("typetitle-via-intent", "Home");
		intent.putExtra("site_url", strVal);
		intent.putExtra("external_url", isExternal);
		intent.putExtra("ad_id", "");
		intent.putExtra("item_type", itemInt);
		startActivity(intent);
		// This screen is closed so back does not return to it; the transition is set after the
		// switch has been started.
		finish();
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * Same flow as loadDirectLink, but it reads the F3 feature.
	 */
	public void loadEventsURL() {
		if (commApp != null)
			commApp.getDeviceAppFeatures(getActivityContext, false);
		String strMsgOrName = "", titleTxtValue = "", strVal = "", strType = "";
		boolean isExternal = false;
		String title = "";
		if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.F3 != null) {
			DAF appFeature = CommApp.dvcAppFeatures.F3;
			if (appFeature.FLAG) {
				titleTxtValue = appFeature.Name != null && appFeature.Name.length() > 0 ? appFeature.Name : "";
				titleTxtValue = appFeature.VALUE != null && appFeature.VALUE.length() > 0 ? appFeature.VALUE
						: titleTxtValue;
				title = titleTxtValue;
				if (appFeature.MESSAGE == null || appFeature.MESSAGE.length() == 0) {
					strMsgOrName = "No '" + appFeature.VALUE + "' data.";
					showDialogList(strMsgOrName, true);
					return;
				} else if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0) {
					// MESSAGE holds "type^url"
					String[] array = appFeature.MESSAGE.split("\\^");
					if (array != null && array.length > 0) {
						for (int i = 0; i < array.length; i++) {
							if (i == 0) {
								strType = array[i];
							} else if (i == 1)
								strVal = array[i];
						}
					}
				}
			} else {
				if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0)
					showDialogList(appFeature.MESSAGE, true);
				return;
			}
		}
		isExternal = strType.toUpperCase().equals("EXTERNALURLS");
		Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
		intent.putExtra("title-via-intent", title);
		intent.putExtra("typetitle-via-intent", "Home");
		intent.putExtra("site_url", strVal);
		intent.putExtra("external_url", isExternal);
		intent.putExtra("ad_id", "");
		intent.putExtra("item_type", itemInt);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	LinearLayout button2Layout;

	public void loadListData(final boolean isSubactivity, boolean isPaging, final int lastSelectedPos) {

        if(CommApp.isToShowAuthCodeHtmlInHome)
            return;

        // A load is already in progress: drop the level that was just pushed
        if(progressDialogs != null && progressDialogs.size() > 0 && navigationStack != null && navigationStack.size() > 0) {
            navigationStack.remove(navigationStack.size() -1);
            return;
        }

        String systemID = "";
        if(commApp != null)
            systemID = commApp.getAppSystemId();

        isSingleTouch = true;
        goToWebFromList = false;
        isPagingEnabled = isPaging;
        if(navigationStack != null) {
            int level = navigationStack.size();
            // pageLevel mirrors the stack depth: 0 at the top level, and -1 only before the first
            // load.
            pageLevel = level;
            if(pageLevel > 0) {
                HashMap<String, Object> levelItem = navigationStack.get(pageLevel-1);
                if(levelItem != null) {
                    // Every entry on the stack must hold each of these keys except
                    // "l<level>listData". A missing Integer key fails on unboxing, and a missing
                    // String key fails on toString(). The prefix uses the depth, not the index: at
                    // depth 2 the entry at index 1 is read with keys such as "l2activityInt".
                    int prevActivityInt = (Integer) levelItem.get("l" + level + "activityInt");
                    int prevItemInt = (Integer) levelItem.get("l" + level + "itemInt");
                    String prevBackTitle = levelItem.get("l" + level + "back-title").toString();
                    String prevHeaderTitle = levelItem.get("l" + level + "header-title").toString();
                    int prevLastClickedPos = (Integer) levelItem.get("l" + level + "last_selected_pos");
                    String prevSystemID = levelItem.get("l" + level + "system").toString();
                    Object listDataObj = levelItem.get("l" + level + "listData");
                    // Without stored list data, the list already held is kept.
                    if(listDataObj != null)
                        listData = (ArrayList<HashMap<String, String>>) listDataObj;
                    activityInt = prevActivityInt;
                    itemInt = prevItemInt;
                    backTitle = prevBackTitle;
                    emptyItemName = prevHeaderTitle;
                    this.lastSelectedPos = prevLastClickedPos;
                    currentListSystemID = prevSystemID;
                    if(commApp != null)
                        commApp.SetCurrAppSystemId(currentListSystemID);
                }
            }
        }

        if(!isSubactivity) {
            // The header and back titles are set only on the first pushed level and never for a
            // subactivity.
            if(pageLevel == 1)
                setHeaderAndBackTitle();
        }

        String error245Msg = "";
        if(commApp != null)
            error245Msg = commApp.get245ErrorCodeMessage();

        // A non-empty error-245 message replaces the empty-list text; null is treated as empty.
        if(CommApp.ReplaceNullsWithEmpty(error245Msg).length() > 0)
            emptyMessageView.setText(error245Msg);

        updateTabTexts();

        // The home image takes the back button's place only when a level was pushed and the
        // current system supports it.
        if(levelPushedFlag) {
            String currAppSystemId = "";
            if(commApp != null)
                currAppSystemId = commApp.getCurrAppSystemId();

            if(Constant.isAppSupportHeaderHomeImg(currAppSystemId)) {
                handleNullViewAndSetVisibility(imgHeaderHome, View.VISIBLE);
                handleNullViewAndSetVisibility(backButton, View.GONE);
            } else {
                handleNullViewAndSetVisibility(imgHeaderHome, View.GONE);
                handleNullViewAndSetVisibility(backButton, View.VISIBLE);
            }
        } else {
            handleNullViewAndSetVisibility(imgHeaderHome, View.GONE);
            handleNullViewAndSetVisibility(backButton, View.VISIBLE);
        }

		alignHeader(itemInt);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                if(CommApp.isToShowAuthCodeHtmlInHome)
                    return;

				if (activityInt == 9) {
                    BaseActivity.getActivityContext.setBackButtonText(backButton, CommApp.tab_contactUs_text);
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					finish();
                    // The static context may be unset; going home and the right-slide transition
                    // then happen only if it is set.
                    if(CommonListActivity.getActivityContext != null) {
                        Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
                        Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                    }
				}

				if (activityInt == 14) {
                    BaseActivity.getActivityContext.setBackButtonText(backButton, CommApp.tab_directLink_text);
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                    finish();
                    if(CommonListActivity.getActivityContext != null) {
                        Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
                        Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                    }
                } else {
                    goBack();
                }

			}
		});

        Intent intent = getIntent();
        if (intent.getBooleanExtra("home", false)) {
            CommApp.saveUtilEnableButton(R.id.btn_footer_home);
        }

		commonListLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Screens 3, 9 and 14 keep the empty image on a tap; all others hide it.
                if (activityInt != 3 && activityInt != 9 && activityInt != 14)
                    emptyImage.setVisibility(View.GONE);
			}
		});

		listContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                if (activityInt != 3 && activityInt != 9 && activityInt != 14)
                    emptyImage.setVisibility(View.GONE);
				// Returning true consumes the touch, so the container handles no further events
				// itself.
				return true;
			}
		});

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Do nothing
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the empty image.
                if(emptyImage.isShown())
                    emptyImage.setVisibility(View.GONE);
            }

        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                emptyImage.setVisibility(View.GONE);

                // Refresh reloads using the item type mapped from the current activityInt, and
                // only when the static context is set.
                int itemType = CommApp.getItemTypeFromActivityInt(activityInt);
                if (getActivityContext != null) {
                    new GetDataTask(getActivityContext, headerTextView.getContext(), itemType, "").execute();
                }
            }
        });

        headerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String nCurrAppSystemId = "";
                if(commApp != null) {
                    nCurrAppSystemId = commApp.getAppSubSystemId1();
                    currentListSystemID = commApp.getAppSubSystemId1();
                    commApp.SetCurrAppSystemId(currentListSystemID);
                }
                // All three header images navigate with 88. They differ only in which sub-system
                // id becomes current first.
                navigateToListLevel(nCurrAppSystemId, 88);
            }
        });

        collageImageTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String nCurrAppSystemId = "";
                if(commApp != null) {
                    nCurrAppSystemId = commApp.getAppSubSystemId2();
                    currentListSystemID = commApp.getAppSubSystemId2();
                    commApp.SetCurrAppSystemId(currentListSystemID);
                }
                navigateToListLevel(nCurrAppSystemId, 88);
            }
        });

        collageImageThree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String nCurrAppSystemId = "";
                if(commApp != null) {
                    nCurrAppSystemId = commApp.getAppSubSystemId3();
                    currentListSystemID = commApp.getAppSubSystemId3();
                    commApp.SetCurrAppSystemId(currentListSystemID);
                }
                navigateToListLevel(nCurrAppSystemId, 88);
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // These flags and values are set before navigateToListLevel() runs, so they
                // already hold during that call.
                isReloadingViaOne = true;
                emptyTabOneFlag = true;
                activityInt = 2;
                itemInt = 51;
                if(commApp != null)
                    emptyLabel1 = commApp.getItemTypeText(51, 1);

                // The saved footer selection is stored again and reapplied, so the highlight
                // survives the navigation.
                if (keepUtilButton) {
                    CommApp.saveUtilEnableButton(CommApp.getUtilEnabledButton());
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }

                String nCurrAppSystemId = "";
                if(commApp != null)
                    nCurrAppSystemId = commApp.getAppSubSystemId1();

                navigateToListLevel(nCurrAppSystemId, 51);
            }
        });

        button2Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                isReloadingViaTwo = true;
                emptyTabTwoFlag = true;
                activityInt = 1;
                itemInt = 34;
                if(commApp != null)
                    emptyLabel2 = commApp.getItemTypeText(34, 1);

                if (keepUtilButton) {
                    CommApp.saveUtilEnableButton(CommApp.getUtilEnabledButton());
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }

                String nCurrAppSystemId = "";
                if(commApp != null)
                    nCurrAppSystemId = commApp.getAppSubSystemId1();

                // This tab also navigates with sub-system id 1, like the first tab.
                navigateToListLevel(nCurrAppSystemId, 34);
            }
        });

        String currentPoints = "";
        String currentMileageWalletTypes = "";
        if(CommApp.isUserRegistered()) {
            MemberInfo memberInfo = null;
            if (commApp != null)
                memberInfo = commApp.getMemberInfo();
            memberInfo.ApplyMemberInfoNullCheck();
            currentPoints = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);
            currentMileageWalletTypes = CommApp.ReplaceNullsWithEmpty(memberInfo.szPatronWalletTypesB64);
        }
        String currentLayout = CommApp.getValueFromPref("isForFirstMO");
        String currentTabText = CommApp.getValueFromPref("isUponBC720");
        String currentTab2Text = CommApp.getValueFromPref("isUponBC725");
        setupListLayout(itemInt, currentTabText, currentTab2Text, currentLayout, currentPoints, "", currentMileageWalletTypes);

        BaseActivity.getActivityContext.showOrHideInfoAtHeader(headerInfoImage);

        alignHeader(itemInt);

        boolean isProceedAsNormal = true;
        // An unregistered user on this screen gets only the offers alert and a footer highlight,
        // then the method returns before any list content or listeners below are set up. Choice 3
        // is used when the offers footer is shown, 1 when opened from home.
        if (activityInt == 8) {

            if(!CommApp.isUserRegistered()) {
                if(Constant.isSupportFooterMO(systemID) && btnFooterOffers.getVisibility() == View.VISIBLE) {
                    showMyOffersAlert(true, 3);
                    CommApp.saveUtilEnableButton(R.id.btn_footer_offers);
                } else if(getIntent().getBooleanExtra("home", false)) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                    showMyOffersAlert(true, 1);
                }
                if(Constant.isAppSupportFooterWithScrolling(systemID))
                    setOrResetUtilEnableImageButton(true);
                else
                    setOrResetUtilEnableButton(true);
                return;
            }

            String currAppSystemId = "";
            if(commApp != null)
                currAppSystemId = commApp.getCurrAppSystemId();
            if(Constant.isMyOffersListSupportHeaderBtn(currAppSystemId)) {
                updateHeaderButtons(currAppSystemId);
                // As with the tabs below, this replay happens once per creation.
                if (isCreated) {
                    isCreated = false;
                    // Re-select the header button that was active before
                    ImageView imgViewToClick = null;
                    String clickedBtnChoice = CommApp.getValueFromPref("CurrentClickedButton");
                    // An empty stored choice counts as the first header image. performClick() runs
                    // the listener set above at once, so the list is reached through
                    // navigateToListLevel() and the normal load further down is skipped.
                    if (clickedBtnChoice.equals("1") || clickedBtnChoice.equals("")) {
                        imgViewToClick = headerImage;
                        imgViewToClick.performClick();
                    } else if (clickedBtnChoice.equals("2")) {
                        imgViewToClick = collageImageTwo;
                        imgViewToClick.performClick();
                    } else if (clickedBtnChoice.equals("3")) {
                        imgViewToClick = collageImageThree;
                        imgViewToClick.performClick();
                    }
                    isProceedAsNormal = false;
                }
            }
        } else if (activityInt == 4) {
            // This screen never loads a list: the profile footer is highlighted and the method
            // returns, with the alert shown only to unregistered users.
            if(!CommApp.isUserRegistered())
                showMyOffersAlert(true, 1);
            CommApp.saveUtilEnableButton(R.id.btn_footer_profile);
            if(Constant.isAppSupportFooterWithScrolling(systemID))
                setOrResetUtilEnableImageButton(true);
            else
                setOrResetUtilEnableButton(true);
            return;
        }

        if (activityInt == 1 || activityInt == 2) {
            updateTabSelection();
            // isCreated is cleared first, so the tab is replayed only on the first load after
            // creation, not on loads that click itself triggers.
            if(isCreated) {
                isCreated = false;
                // Re-select the tab that was active before
                if(activityInt == 1)
                    button2Layout.performClick();
                else if(activityInt == 2)
                    bottomLayout.performClick();
                isProceedAsNormal = false;
            }
        }

        handleNullViewAndSetVisibility(imgHeaderMore, View.VISIBLE);
        // The header "more" image is hidden only on screen 7.
        if (activityInt == 7)
            handleNullViewAndSetVisibility(imgHeaderMore, View.GONE);

        BaseActivity.getActivityContext.alignHeaderLayout(headerTextView, backButton, headerInfoImage, headerImage2);

        // When a click was replayed above, that navigation supplies the content, so loading again
        // here would run twice.
        if(isProceedAsNormal)
            loadContentForActivity(isSubactivity, lastSelectedPos, "");

		loadActivitiesViews();

        // Only the footer button matching the saved selection is made clickable; the loop stops at
        // the first match.
        if (Constant.isAppSupportFooterWithScrolling(systemID)) {
            setOrResetUtilEnableImageButton(true);
            int nSelected = CommApp.getUtilEnabledButton();
            for (int i = 0; i<footerButtonArray.length; i++) {
                Button footerBtn = (Button) findViewById(footerButtonArray[i]);
                if (nSelected == footerButtonArray[i]) {
                    footerBtn.setClickable(true);
                    break;
                }
            }

        } else {
            setOrResetUtilEnableButton(true);
        }
	}

    public void loadMembership1() {

        boolean isValidReading = false;

        String screenTitle = "";
        String strContentRedirectPageName = "";
        String strContentRedirectParams = "";

        if(commApp != null)
            commApp.getDeviceAppFeatures(getActivityContext, false);
        // This is read after getDeviceAppFeatures(), so it reflects whatever that call leaves in
        // CommApp.
        DeviceAppFeatures deviceAppFeatures = CommApp.dvcAppFeatures;
        if(deviceAppFeatures != null) {
            DAF feature = deviceAppFeatures.F5;
            if(feature != null) {
                // With the flag set, the title comes from VALUE, falling back to Name, and is
                // stored as "tab_membership_text". A flag that is off only shows MESSAGE, if any,
                // and stops.
                if(feature.FLAG) {
                    String titleText = "";
                    if(feature.VALUE != null && feature.VALUE.length() > 0) {
                        titleText = feature.VALUE;
                        if (commApp != null)
                            commApp.saveToPref("tab_membership_text", titleText);
                    }
                    else if(feature.Name != null && feature.Name.length() > 0) {
                        titleText = feature.Name;
                        if (commApp != null)
                            commApp.saveToPref("tab_membership_text", titleText);
                    }
                    String currMsg = "";
                    if(feature.MESSAGE != null && feature.MESSAGE.length() > 0) {
                        currMsg = feature.MESSAGE;
                    }
                    // A flagged feature without MESSAGE has nothing to redirect to, so it ends
                    // here with a dialog.
                    if(currMsg == null || currMsg.length() == 0) {
                        showDialogList("No '" + titleText + "' data.", true);
                        return;
                    }
                    // MESSAGE holds "<page name>^<params>"
                    if(feature.MESSAGE != null && feature.MESSAGE.length() > 0) {
                        // split() takes a regex, so the caret is escaped. For
                        // "ContentRedirect^a=1&b=2" the page is "ContentRedirect" and the params
                        // are "a=1&b=2", passed on as "ContentRedirect?a=1&b=2". Parts after the
                        // second are ignored.
                        String[] responseParts = feature.MESSAGE.split("\\^");
                        if(responseParts != null) {
                            if(responseParts.length > 0) {
                                for (int i = 0; i<responseParts.length; i++)
                                {
                                    if(i == 0) {
                                        strContentRedirectPageName = responseParts[i];
                                        continue;
                                    }
                                    if(i == 1) {
                                        strContentRedirectParams = responseParts[i]; continue;
                                    }
                                }
                            }
                        }
                    }
                    screenTitle = titleText;
                } else {
                    if(feature.MESSAGE != null && feature.MESSAGE.length() > 0) {
                        String sMessage = feature.MESSAGE;
                        showDialogList(sMessage, true);
                    }
                    return;
                }
            }

        }
        // The page name is compared in upper case, so any casing of "ContentRedirect" is accepted.
        // When the F5 feature or the feature set is absent, the name stays empty and the
        // invalid-data dialog is shown.
        if (strContentRedirectPageName.toUpperCase().equals("CONTENTREDIRECT")) {
            isValidReading = true;
        }
        if (!isValidReading)
        {
            showDialogList("Invalid '"+screenTitle+"' data.", true);
        }
        else
        {
            String currParamToPass = "";
            if(strContentRedirectParams != null && strContentRedirectParams.length() > 0)
                currParamToPass = strContentRedirectPageName + "?" + strContentRedirectParams;
            else
                currParamToPass = strContentRedirectParams;

            new PerformContentRedirectionTask(screenTitle, currParamToPass, true, false, false).execute();
        }
    }

	void showErrorView() {
		// Both the list and the empty layout are hidden, so only the message view shows.
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		emptyMessageView.setVisibility(View.VISIBLE);
	}

	@RequiresApi(api = 29)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult returns null when the result does not belong to the barcode scan, so
		// only scan results are handled here and everything else goes to super.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (result != null) {

			final boolean codeFound = ((CommApp.rxSmartCodeValue != null) && CommApp.rxSmartCodeValue.length() > 0);
			final boolean isSmartCodeEnabled = CommApp.isRXSmartCodeEnabled();
			final boolean isSmartRedemptionEnabled = CommApp.isRXSmartRedemptionEnabled();

			// The device brightness is restored only when a smart code is present and both smart
			// code and smart redemption are enabled.
			if (codeFound && isSmartCodeEnabled && isSmartRedemptionEnabled) {
				resetDeviceBrightness();
			}

			// A null or empty scan either means the user closed the scanner or that nothing was
			// read. Only the second case shows the error.
			if (result.getContents() == null || result.getContents().length() == 0) {

				if(CommApp.isViaScannerCloseButton){
					if(commApp != null && commApp.isFromDevScanDeepLink) {
						commApp.isFromDevScanDeepLink =false;
					}
					// The close-button flag is cleared here so that the next empty result is
					// treated as an empty scan.
					CommApp.isViaScannerCloseButton =false;

					loadListData(false, false, 1);
				}else{
					CommApp.isScannedDataEmpty = true;
					showAlertMessage(commApp != null ? commApp._1219ErrorCode() : "");
				}
			} else {
				// DeepLink

				if (BaseActivity.getActivityContext.capture != null) {
					// The capture screen is torn down before the scanned link is resolved.
					BaseActivity.getActivityContext.capture.onDestroy();
				}

				final String prefixURL = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("AppPrefixURL"));
				final String prefixURL1 = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("AppPrefixURL1"));
				String scannedResult = result.getContents();

				// Only content that starts with one of the two stored prefixes is parsed as a
				// link. Anything else gets the same error as an empty scan.
				if(scannedResult.startsWith(prefixURL) || scannedResult.startsWith(prefixURL1)) {
					final Uri scannedUri = Uri.parse(result.getContents());
					resolveDynamicLink(scannedUri);
				}else{
					showAlertMessage(commApp != null ? commApp._1219ErrorCode() : "");
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onClick(View v) {
		CommApp.quickViewLink = false;

		if(commApp != null) {
			commApp.errorCodes(getActivityContext);
		}
		// Row buttons are acted on only while unselected. A selected view finishes the activity,
		// and the home footer goes home first.
		if (!v.isSelected()) {
			if (v.getId() == R.id.btn_activities_row1) {
				// Each row button maps to a fixed index from 0 to 6. The size check skips buttons
				// that have no row loaded.
				if (this.activityRows.size() > 0)
					HandleItemClick(this.itemInt, 0, "Monday", CommApp.tab_activities_text, this.activityRows.get(0).get("transac_id"),"","", this.activityRows.get(0).get("action_description"),this.activityRows.get(0).get("next_url"),this.activityRows.get(0).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row2) {
				if (this.activityRows.size() > 1)
					HandleItemClick(this.itemInt, 1, "Tuesday", CommApp.tab_activities_text, this.activityRows.get(1).get("transac_id"),"","", this.activityRows.get(1).get("action_description"),this.activityRows.get(1).get("next_url"),this.activityRows.get(1).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row3) {
				if (this.activityRows.size() > 2)
					HandleItemClick(this.itemInt, 2, "Wednesday", CommApp.tab_activities_text, this.activityRows.get(2).get("transac_id"),"","", this.activityRows.get(2).get("action_description"),this.activityRows.get(2).get("next_url"),this.activityRows.get(2).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row4) {
				if (this.activityRows.size() > 3)
					HandleItemClick(this.itemInt, 3, "Thursday", CommApp.tab_activities_text, this.activityRows.get(3).get("transac_id"),"","", this.activityRows.get(3).get("action_description"),this.activityRows.get(3).get("next_url"),this.activityRows.get(3).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row5) {
				if (this.activityRows.size() > 4)
					HandleItemClick(this.itemInt, 4, "Friday", CommApp.tab_activities_text, this.activityRows.get(4).get("transac_id"),"","", this.activityRows.get(4).get("action_description"),this.activityRows.get(4).get("next_url"),this.activityRows.get(4).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row6) {
				if (this.activityRows.size() > 5)
					HandleItemClick(this.itemInt, 5, "Saturday", CommApp.tab_activities_text, this.activityRows.get(5).get("transac_id"),"","", this.activityRows.get(5).get("action_description"),this.activityRows.get(5).get("next_url"),this.activityRows.get(5).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row7) {
				if (this.activityRows.size() > 6)
					HandleItemClick(this.itemInt, 6, "Sunday", CommApp.tab_activities_text, this.activityRows.get(6).get("transac_id"),"","", this.activityRows.get(6).get("action_description"),this.activityRows.get(6).get("next_url"),this.activityRows.get(6).get("venueid"));
			}
		} else {
			if(v.getId() == R.id.btn_footer_home) {
				Util.sharedInstance(getActivityContext).goHome();
				overridePendingTransition(R.anim.slideinright,
						R.anim.slideoutright);
			}
			finish();
			overridePendingTransition(R.anim.slideinright,R.anim.slideoutright);
		}
		// The touch flag is reset after every click, whichever branch ran.
		isSingleTouch = true;
	}

    DisplayImageOptions defaultImageOptions;
    String[] documentExtensions;

    Button viewMoreButton;

    Button footerProfileButton;
    Button footerHomeButton;
    Button footerContactButton;
    Button footerBookOnlineButton;
    Button footerFacility6Button;
    Button actionButton;

    ImageView collageImageOne;

    TextView isCreatedView;

    View testView;

    @SuppressLint({"InlinedApi", "WrongViewCast"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commApp = ((CommApp) getApplication());
        getActivityContext = this;

        String currentAppId = "";
        if (commApp != null) {
            currentAppId = commApp.getAppSystemId();
        }
        Constant.isAppSupportFullScreenListPages(currentAppId);


        // When the activity is recreated from saved state, it does not rebuild itself. It stops
        // beacon monitoring, marks that the Bluetooth prompt should be shown again ("PromptForBT"
        // = "1"), and relaunches the app from SplashActivity in a fresh task.
        if (savedInstanceState != null) {
            // added for stopping the listening bluetooth signal or wifi signal
            // while activity is killed
            packageInfo = CommApp.getAppPackageInfo(CommonListActivity.this);
            if (CommApp.beaconManager != null) {
                if (commApp != null)
                    commApp.stopiBeaconManager();
                CommApp.beaconManager = null;
            }
            monitoringTimerProcessFlag = false;
            if (commApp != null) {
                commApp.saveToPref("PromptForBT", "1");
            }

            // to restart app if it is killed while it is in background
            if (getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageInfo.packageName,
                            "com.common.activity.SplashActivity"));
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // SplashActivity can read "FromAppRestart" = "1" to tell this relaunch apart
                    // from a normal launch.
                    intent.putExtra("FromAppRestart","1");
                    setIntent(null);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so the app restarts from the splash screen with an empty back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // This return happens whether or not the relaunch started. On this path none of the
            // views, the image loader or navigationStack are set up below.
            return;
        }

        //only when this page is created for the first time -- not when it is sleeping in background
        CommApp.isMemberPageFromHome = false;
        CommApp.isVenuePage = false;
        CommApp.isPreferencesPage = false;

        databaseHelper = new DatabaseHelper(getActivityContext);
        commApp = ((CommApp) getApplication());
        CommApp.isOnCreate = false;

        refreshPageUponResume = false;
        goToWebFromList = false;

        // Both flags start true. levelPushedFlag may be cleared again below for activity id 7.
        isCreated = true;
        levelPushedFlag = true;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivityContext);
        h = preferences = sharedPreferences;



        if(commApp!=null){
            commApp.hideKeyBoard(getActivityContext);
        }



        // The shared ImageLoader is destroyed first so that the init call below applies this
        // screen's configuration instead of keeping the earlier one.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // LIFO order loads the most recently requested images first, which suits fast list
        // scrolling. Thread priority is two steps below normal.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivityContext).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(config);

        imageLoader = ImageLoader.getInstance();

        // Items with a missing or failed image show the default background. The group header
        // options below show nothing in those cases.
        defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .showImageOnFail(R.drawable.img_bg_default).cacheInMemory(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new SimpleBitmapDisplayer()).build();

        groupHeaderImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null).showImageOnFail(null)
                .cacheInMemory(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new SimpleBitmapDisplayer()).build();

        setContentView(R.layout.activity_common_list);


        // The match against these extensions is case-sensitive, so both the lower-case and
        // upper-case forms are listed. A mixed-case extension such as ".Pdf" matches neither form.
        documentExtensions = new String[] {".pdf",".txt",".doc",".docx",".xls",".xlsx",".ppt",".pptx",".xps",".pages",".psd",".tiff",".ai",
                ".dxf",".svg",".eps",".ps",".ttf",".otf",".PDF",".TXT",".DOC",".DOCX",".XLS",".XLSX",".PPT",".PPTX",".PAGES",".PSD",".TIFF",".AI",
                ".DXF",".SVG",".EPS",".PS",".TTF",".OTF",".XPS"};

        RXProgressDialog progressDialog = new RXProgressDialog(getActivityContext);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait");

        if (getIntent().hasExtra("title-string")) {
            getIntent().getStringExtra("title-string");
        }

        if (commApp != null) {
            screenResolution = commApp.screenResolution(getActivityContext);

        }
        // screenResolution holds the width at index 0 and the height at index 1.
        screenWidth = screenResolution[0];
        screenHeight = screenResolution[1];
        // The list navigation in Util runs only when the screen was not opened with
        // "isMoreViaNavigation".
        if(!getIntent().hasExtra("isMoreViaNavigation")){
            com.product.util.Util.sharedInstance(getActivityContext).goList();
        }

        // Both ids default to -1 when the intent does not carry them.
        activityInt = getIntent().getIntExtra("activity-id", -1);
        itemInt = getIntent().getIntExtra("item-id", -1);



        // For activity id 7, opening from profile navigation or from home leaves levelPushedFlag
        // false. Either extra must equal "1" to have this effect.
        if(activityInt == 7 ){
            if(getIntent().hasExtra("isMoreViaProfileNavigation") && getIntent().getStringExtra("isMoreViaProfileNavigation").equals("1") ){
                levelPushedFlag= false;
            }

            if(getIntent().hasExtra("isMoreFromHome") && getIntent().getStringExtra("isMoreFromHome").equals("1")){
                levelPushedFlag= false;

            }
        }




        headerImageLay = findViewById(R.id.header_with_image);
        headerImage = findViewById(R.id.header_image);
        tv_header_1 = findViewById(R.id.tv_header_1);

        headerLay = findViewById(R.id.lay_header);
        lContentFooterLay = findViewById(R.id.content_footer_lay);
        lFooterLay = findViewById(R.id.lay_footer);

        listView = findViewById(R.id.lv_commonlist);
        commonListLayout = findViewById(R.id.ll_common_list);
        listContainer = findViewById(R.id.rl_comm_list);

        listContainer2 = findViewById(R.id.ll_List_parent);
        commListContentFrame =findViewById(R.id.flCommListContent);
        llCommListContent  =findViewById(R.id.llCommListContent);

        headerTextView = findViewById(R.id.tv_header);
        backButton = findViewById(R.id.btn_back);
        headerButton = findViewById(R.id.btn_header);
        viewMoreButton = findViewById(R.id.view_more);

        emptyLayout = findViewById(R.id.lay_activities);
        contactUsLayout = findViewById(R.id.lay_contactus);

        btnFooterPromotions = findViewById(R.id.btn_footer_promotions);
        btnFooterEvents = findViewById(R.id.btn_footer_events);
        footerProfileButton = findViewById(R.id.btn_footer_profile);
        btnFooterOffers = findViewById(R.id.btn_footer_offers);
        actionButton2 = findViewById(R.id.btn_footer_products);
        footerHomeButton = findViewById(R.id.btn_footer_home);
        btnFooterActivities = findViewById(R.id.btn_footer_activities);
        footerMoreButton = findViewById(R.id.btn_footer_more);
        footerContactButton = findViewById(R.id.btn_footer_contact);
        footerBookOnlineButton = findViewById(R.id.btn_footer_bookonline);
        btnFooterInfo = findViewById(R.id.btn_footer_info);
        footerFacility6Button = findViewById(R.id.btn_footer_facility6);
        btnFooterFacility3 = findViewById(R.id.btn_footer_facility3);
        actionButton = findViewById(R.id.btn_footer_facility4);

        emptyImage = findViewById(R.id.iv_pull_refresh);

        contactUsWebView = findViewById(R.id.wv_contactus);
        headerInfoImage = findViewById(R.id.imgHeaderInfo);
        headerImage2 = findViewById(R.id.imgShareLink);
        imgHeaderMore = findViewById(R.id.imgHeaderMore);
        buttonViewLayout = findViewById(R.id.llBtnView);


        collageImageOne = findViewById(R.id.clImgOne);
        collageImageTwo = findViewById(R.id.clImgTwo);
        collageImageThree = findViewById(R.id.clImgThree);

        emptyMessageView = findViewById(R.id.tvNoClaimedOffers);


        tabViewLayout = findViewById(R.id.llTabView);
        defaultHeaderView = viewLayoutPageControls = tabViewLayout;
        bottomLayout = findViewById(R.id.llTabOne);
        button2Layout = findViewById(R.id.llTabTwo);
        tabEventsText = findViewById(R.id.tvTabOne);
        tabOffersText= findViewById(R.id.tvTabTwo);
        tabOneView = findViewById(R.id.viewTabOne);
        tabTwoView = findViewById(R.id.viewTabTwo);
        testView = findViewById(R.id.testV);


        pointsLayout = findViewById(R.id.llMyPoints);
        headerFrame = findViewById(R.id.flPointsOrWallet);

        walletLayout = bottomLayoutF = findViewById(R.id.llPatronWallet);
        walletContainer = bottomRelativeK = findViewById(R.id.rlPatronWallet);
        walletListLayout = bottomLayoutE = findViewById(R.id.llRefreshWallet);
        walletImage = bottomImageJ = findViewById(R.id.imgViewRefreshWallet);
        walletRecyclerView = findViewById(R.id.recycler_viewWallet);
        imgviewPbArrowFwd = findViewById(R.id.imgPbArrow_Fwd);
        imgviewPbArrowBwd = findViewById(R.id.imgPbArrow_Bwd);

        pointsContainer = findViewById(R.id.llPoints);
        accessPointsContainer = findViewById(R.id.llRefreshPoints);

        pointsLabel = findViewById(R.id.point);
        pointsValueText = bottomTextH = findViewById(R.id.edit_points);
        pointsIcon = findViewById(R.id.imgViewRefreshPoints);
        extraCreditLayout = findViewById(R.id.llExtraCredit);
        extraPointText = findViewById(R.id.extra_point_text);
        editExtraPointsText = findViewById(R.id.edit_exrta_points);
        dummyPointsLayout = findViewById(R.id.llDummyPoints);
        extraCreditContainer = findViewById(R.id.llPointsandExtra);

        dummyLayoutOne = findViewById(R.id.llD1);
        dummyLayoutTwo = findViewById(R.id.llD2);

        horizontalScrollView = findViewById(R.id.h_scroll_view);
        if(Constant.isAppSupportFooterWithScrolling(currentAppId)) {
            // The listener removes itself on its first call, so this block runs once, after the
            // first layout pass, when the scroll view has a real width.
            horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Remove the listener to avoid multiple calls
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                    // Pad both sides by half the screen width
                    int paddingPx = (getResources().getDisplayMetrics().widthPixels / 2);
                    horizontalScrollView.setPadding(paddingPx, 0, paddingPx, 0);
                    horizontalScrollView.setClipToPadding(false);


                    scrollViewWidth = horizontalScrollView.getWidth();
                    int enabledButton = CommApp.getUtilEnabledButton();
                    // footerButtonArray and llFooterBtnArray are read by the same index, so they
                    // must have the same length and order. The position passed on is one-based: i
                    // = 0 gives 1.
                    for (int i = 0; i < footerButtonArray.length; i++) {
                        final Button b = findViewById(footerButtonArray[i]);
                        final LinearLayout l = findViewById(llFooterBtnArray[i]);
                        // Only the button whose view id equals the stored enabled id is drawn as
                        // selected and scrolled into place. Every other button is set to normal.
                        if (enabledButton == footerButtonArray[i]) {
                            b.setClickable(true);
                            setFooterButtonClicked(b, l, i + 1, horizontalScrollView);
                        } else {
                            setFooterButtonNormal(b, l, i + 1);
                        }
                    }
                }
            });
        }

        // The enabled footer button is set or reset before the footer click handlers are attached.
        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
        BaseActivity.getActivityContext.loadFooterClick(this);

        if (commApp != null){
            commApp.getDafAlone();
        }

        if (!CommApp.isGameView) {
            setFloatingActionButton();
        }



        listView.setDividerDrawable(null);

        // hide the tab layout
        if(Constant.isAppSupportTabViewInList(currentAppId)){
            tabViewLayout = findViewById(R.id.llTabView);
            tabViewLayout.setVisibility(View.GONE);
        }

        headerButton.setVisibility(View.INVISIBLE);

        backButton.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);


        CommApp.loadCommAppJNILib();

        BaseActivity.getActivityContext.setFooterText(); // set footer


        if (getIntent().hasExtra("title-string")) {
            emptyItemName = getIntent().getStringExtra("title-string");
        }

        // The header uses the "title-string" extra, or an empty string if it is absent. Activity
        // ids 9 and 14 override it with the contact-us and direct-link tab texts.
        headerText = emptyItemName;
        if(activityInt==9){
            headerText = CommApp.tab_contactUs_text;
        } else if(activityInt==14){
            headerText =CommApp.tab_directLink_text;
        }

        setHeaderText(getActivityContext, headerText);

        if(savedInstanceState==null){
            // The back button text is "Home" unless the intent supplies a non-null "backTitle".
            backTitle = "Home";
            if (getIntent().hasExtra("")) {
                if (getIntent().getStringExtra("backTitle") != null) {
                    backTitle = getIntent().getStringExtra("backTitle");
                }

            }
            BaseActivity.getActivityContext.setBackButtonText(backButton,backTitle);

            HashMap<String, Object> levelHashmap = new HashMap<>();

            String curSysId = "";
            if(commApp!= null){
                curSysId = commApp.getCurrAppSystemId();
            }
            // For items 89, 51, 34 and 88, when the app supports footer items for main and sub
            // systems, the level's system id is replaced. Item 88 uses the main app system id. The
            // others use the stored "SelectedVenue", with null turned into an empty string. All
            // other items keep the current system id.
            if (Constant.isAppSupportFooterItemsForMainAndSubSystems(currentAppId) && (itemInt ==89 || itemInt ==51  || itemInt ==34 || itemInt ==88)) {
                if(itemInt ==88){
                    curSysId =commApp.getAppSystemId()  ;
                } else {
                    curSysId =CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("SelectedVenue")) ;
                }

            }

            // A level number is the stack size plus one at the time of the push. On first creation
            // the stack is empty, so the level is 1 and the keys are "l1activityInt", "l1itemInt",
            // "l1back-title" and so on.
            int currentLevel= navigationStack.size()+1;
            // The level is stored as a String, while activityInt, itemInt and last_selected_pos
            // are stored as Integers. Code that reads these entries has to cast to the matching
            // types.
            levelHashmap.put("level",""+currentLevel);
            levelHashmap.put("l"+currentLevel+"activityInt",activityInt);
            levelHashmap.put("l"+currentLevel+"itemInt",itemInt);
            levelHashmap.put("l"+currentLevel+"back-title",""+backTitle);
            levelHashmap.put("l"+currentLevel+"header-title",""+emptyItemName);
            // A new level starts with its selected position at the top of the list.
            levelHashmap.put("l"+currentLevel+"last_selected_pos",0);
            levelHashmap.put("l"+currentLevel+"system",curSysId);

            navigationStack.add(levelHashmap);

        } else {
            CommApp.tab_myOffer_text = savedInstanceState.getString("tab_myOffer_text");
            CommApp.tab_events_text = savedInstanceState.getString("tab_events_text");
            CommApp.tab_activities_text = savedInstanceState.getString("tab_activities_text");
            CommApp.tab_more_text = savedInstanceState.getString("tab_more_text");

            navigationStack = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("loadedListPageStack");


        }

        // These two refresh icons share one handler, which reloads both points and wallet. The
        // null checks allow layouts that do not include these views.
        if(bottomImageJ!=null) {
            bottomImageJ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshPointsAndWallet();
                }
            });
        }

        if(pointsIcon!=null) {
            pointsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshPointsAndWallet();
                }
            });
        }

        // The last argument is 1 only for activity id 8 and 0 for every other id.
        loadListData(false, false, activityInt != 8 ? 0:1);
    }

    int listIndex;

    Handler touchDelayHandler = new Handler();
    String appDataParam = "";
    protected void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            super.onBackPressed();
            this.finish();
            overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause()
    {
        super.onPause();

        if(getActivityContext==null)
            return;
        BackgroundTask.backgroundActivity = this;
    }

    @SuppressWarnings("unchecked")
	public void onRestoreInstanceState(Bundle inState)
    {
        super.onRestoreInstanceState(inState);

        if(inState != null)
        {
            CommApp.tab_myOffer_text = inState.getString("tab_myOffer_text");
            CommApp.tab_events_text = inState.getString("tab_events_text");
            CommApp.tab_activities_text = inState.getString("tab_activities_text");
            CommApp.tab_more_text = inState.getString("tab_more_text");
            isListMultipleLevelEnabled = inState.getBoolean("multiple_level_enabled");

            // Replaces the stack with the value saved under "loadedListPageStack". If that key is
            // absent, getSerializable gives null and the field becomes null.
            navigationStack = (ArrayList<HashMap<String, Object>>) inState.getSerializable("loadedListPageStack");
        }

    }

    protected void onResume()
    {
        super.onResume();

        if(commApp!=null)
        	commApp.restartBeaconUponLocEnable();

        // While an HTTP post is in progress, resume stops here. The current activity, error codes,
        // footer text and util button are then left as they were.
        if(CommApp.httpPostInProgress)
        {
            return;
        }
        if(getActivityContext == null) return;

        if(commApp!=null)
        	commApp.setCurrentActivity(this);


        CommApp.loadCommAppJNILib();
        if(commApp!=null)
        	commApp.errorCodes(getActivityContext);

        isSingleTouch = true;
        goToWebFromList = false;
        BaseActivity.getActivityContext.setFooterText();

        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);

        if(activityInt==8)
        {
            // backgroundActivity is set to this in onPause, so the prompt shows only when this
            // same screen is resumed after pausing. Origin 3 makes the HTML registration path mark
            // the member page as opened from the list.
            if(!CommApp.isUserRegistered() && BackgroundTask.backgroundActivity == this && !CommApp.isForAuthCodeHTMLScreen)
            {
                showMyOffersAlert(true,3);
                return;
            }
        }
        else if(refreshPageUponResume){
            // The flag is cleared before reloading so each request set by the registration flow
            // causes exactly one reload.
            refreshPageUponResume = false;
            loadListData(false,false, 2);
        }
        if(commApp!=null)
        	commApp.m_SelectedItemType=itemInt;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onRestoreInstanceState, or the tab texts and
        // stack come back null.
        outState.putString("tab_myOffer_text", CommApp.tab_myOffer_text);
        outState.putString("tab_events_text", CommApp.tab_events_text);
        outState.putString("tab_activities_text", CommApp.tab_activities_text);
        outState.putString("tab_more_text", CommApp.tab_more_text);
        outState.putBoolean("multiple_level_enabled", isListMultipleLevelEnabled);
        outState.putSerializable("loadedListPageStack", navigationStack);
    }

    /**
     * Only ACTION_DOWN on the listed footer and header ids is handled here. Returning true
     * consumes the event. That happens while the auth-code HTML shows in home, while a preview is
     * clicked, or inside the debounce window. Everything else returns false so normal click
     * handling still runs.
     */
    public boolean onTouch(View view, MotionEvent event)
    {
        if(CommApp.isToShowAuthCodeHtmlInHome)
        return true;
        CommApp.isMRPage=false;

        CommApp.isNmcHtmlPage = false;
        CommApp.isNmcHtmlPageFromHome=false;
        if (event.getAction() == MotionEvent.ACTION_DOWN&&(view.getId() == velverio.patron.common.R.id.btn_footer_home
                || view.getId() == velverio.patron.common.R.id.btn_footer_offers
                || view.getId() == velverio.patron.common.R.id.btn_footer_contact
                || view.getId() == velverio.patron.common.R.id.btn_footer_events
                || view.getId() == velverio.patron.common.R.id.btn_footer_activities
                || view.getId() == velverio.patron.common.R.id.btn_footer_more
                || view.getId() == velverio.patron.common.R.id.btn_footer_promotions
                || view.getId() == velverio.patron.common.R.id.btn_footer_iconnect
                || view.getId() == velverio.patron.common.R.id.btn_footer_bookonline
                || view.getId() == velverio.patron.common.R.id.btn_footer_membership
                || view.getId() == velverio.patron.common.R.id.btn_footer_products
                || view.getId() == velverio.patron.common.R.id.btn_footer_profile
                || view.getId() == velverio.patron.common.R.id.imgHeaderInfo
                || view.getId() == velverio.patron.common.R.id.btn_footer_bottleshop
                || view.getId() == velverio.patron.common.R.id.btn_footer_info
                || view.getId() == velverio.patron.common.R.id.btn_footer_facility6
                || view.getId() == velverio.patron.common.R.id.btn_footer_f4
                || view.getId() == velverio.patron.common.R.id.btn_footer_facility3
                || view.getId() == velverio.patron.common.R.id.btn_footer_f3
                || view.getId() == velverio.patron.common.R.id.imgHeaderMore
                || view.getId() == velverio.patron.common.R.id.btn_footer_facility4
        )
                )
        {
            if(CommApp.isEPreviewClicked)
                return true;

            if(view.getId() == velverio.patron.common.R.id.btn_footer_offers)
                CommApp.isPreviewHTMLShowing = false;

            if(Constant.isAppSupportMoreViaHeaderNavigation(commApp!=null?commApp.getAppSystemId():"" ))
            {
                if(view.isSelected() != view.isSelected()){
                    return false;
                }
                else{
                    if(!extraFlag)
                        return true;
                    else{
                        // The Info and More header icons leave the util button enabled. Every
                        // other listed button disables it until onResume enables it again.
                        if(view.getId() != velverio.patron.common.R.id.imgHeaderInfo && view.getId() != velverio.patron.common.R.id.imgHeaderMore)
                            BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
                        // Debounce: extraFlag is cleared before onFooterClick and set back only
                        // after btnTouchDelay ms. Any further ACTION_DOWN in that window is
                        // consumed without navigating.
                        extraFlag = false;
                        if(getActivityContext!=null)
                            onFooterClick(view);

                        if(touchDelayHandler != null){
                            touchDelayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    extraFlag = true;
                                }
                            }, btnTouchDelay);
                        }
                        else
                            return false;
                    }
                }
            }
            else
            {
                if(view.isSelected() != view.isSelected()){
                    return false;
                }
                else{
                    if(!extraFlag)
                        return true;
                    else{
                        if(view.getId() != velverio.patron.common.R.id.imgHeaderInfo && view.getId() != velverio.patron.common.R.id.imgHeaderMore)
                            BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
                        extraFlag = false;
                        if(getActivityContext!=null)
                            onFooterClick(view);

                        if(touchDelayHandler != null){
                            touchDelayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    extraFlag = true;
                                }
                            }, btnTouchDelay);
                        }
                        else
                            return false;
                    }
                }
            }

            return false;
        }
        else
            return false;

    }

    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);

        // Levels above 20 (TRIM_MEMORY_UI_HIDDEN) are the background levels 40, 60 and 80. There
        // the native library is loaded again.
        if(level > 20)
            CommApp.loadCommAppJNILib();
    }

    /**
     * Returns the DUID carried in the Base64 "appdata" parameter, or "" if it is absent. For
     * example, appdata holding the Base64 of "SMARTPRNTREDIRECT^a=1&DUID=77" yields "77". Any
     * exception in parsing or decoding also yields "".
     */
    public String parseAndGetDUIDfromReceivedLongURL(String longURL)
    {
        String duid = "";
        if((longURL != null) && (longURL.length() > 0))
        {
            UrlQuerySanitizer UQS = new UrlQuerySanitizer();
            UQS.setAllowUnregisteredParamaters(true);
            UQS.parseUrl(longURL);
            Set<String> splitPara = UQS.getParameterSet();

            try{
                if (splitPara.contains("appdata")){
                    // appDataParam is a field, so an empty or missing appdata value keeps whatever
                    // an earlier call stored.
                    if(UQS.getValue("appdata") != null && UQS.getValue("appdata").length() > 0)
                        appDataParam = UQS.getValue("appdata");

                    appDataParam = CommApp.ReplaceNullsWithEmpty(appDataParam);
                    if(appDataParam.length() > 0){
                        byte[] decodeByte = Base64.decode(appDataParam, Base64.DEFAULT);
                        String decodedStrings = new String(decodeByte);

                        //SmartPrint : redirect url param should always start with SMARTPRNTREDIRECT
                        String[] decodedParts = decodedStrings.split("\\^");
                        // Only the text after the first '^' is read as the query string. Text
                        // after a second '^' is part of decodedParts[2] and is ignored.
                        if(decodedStrings.startsWith("SMARTPRNTREDIRECT")) {
                            if((decodedParts[0] != null && decodedParts[0].length() > 0)
                                    && (decodedParts[1] != null && decodedParts[1].length() > 0)){
                                //decodedParts[1] is a query string, so that parseQueryString method can be reused
                                HashMap<String, Object> urlParams = CommApp.parseQueryString("?" + decodedParts[1]);
                                if((urlParams != null && urlParams.size() > 0))
                                {
                                    Object d = urlParams.get("DUID");
                                    if(d != null)
                                        duid = d.toString();
                                }
                            }
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.toString();
            }

        }
        return duid;
    }

    public void setHeaderAndBackTitle()
    {
        try{
            // The header defaults to emptyItemName. Activity types 9 and 14 override it with the
            // contact-us and direct-link tab texts.
            headerText=emptyItemName;

        
            if (activityInt == 9) {
                headerText = CommApp.tab_contactUs_text;
            }
            if(activityInt == 14){
                headerText=CommApp.tab_directLink_text;
            }
            setHeaderText(getActivityContext,headerText);

            BaseActivity.getActivityContext.setBackButtonText(backButton, backTitle);
        }catch(Exception e){

        }
    }

    public void setPointValue(String pointsValue)
    {
        try{
            // A value containing "--" is shown as is. Otherwise it is parsed as a double and
            // truncated, so "12.7" shows 12. Zero or less shows "--". A positive value is shown
            // only when points or the patron wallet is enabled. If neither is, the text is left
            // unchanged.
            if((pointsValue != null && pointsValue.length() > 0) && (!pointsValue.contains("null") || !pointsValue.contains("NULL")))
            {
                if(pointsValue.contains("--"))
                {
                    bottomTextH.setText(pointsValue);
                    return;
                }

                int intPoints = (int) CommApp.parseStringToDouble(pointsValue);
                if(intPoints > 0)
                {
                    pointsValue = intPoints + "";
                    if((CommApp.isPointsEnabled()) || (CommApp.isPatronWalletEnabled()))
                    {
                        bottomTextH.setVisibility(View.VISIBLE);
                        bottomTextH.setText(pointsValue);
                    }
                    else
                        return;
                }
                else
                {
                    bottomTextH.setText("--");
                }
            }
            else
            {
                bottomTextH.setText("--");
            }
        }catch(Exception e){}
    }

    public void setXtraCreditValue(String xtraCreditValue)
    {

        try{
            if((xtraCreditValue != null && xtraCreditValue.length() > 0) && (!xtraCreditValue.contains("null") || !xtraCreditValue.contains("NULL")))
            {

                // The fractional part is dropped before parsing, so "15.9" becomes "15".
                if(xtraCreditValue.contains(".")){
                    String[] valParts=xtraCreditValue.split("\\.");
                    xtraCreditValue=valParts[0];
                }
                if(xtraCreditValue.contains("--"))
                {
                    editExtraPointsText.setText(xtraCreditValue);

                    editExtraPointsText.setText(xtraCreditValue);
                    return;
                }
                int intXtraCredit = CommApp.parseStringToInteger(xtraCreditValue);
                if(intXtraCredit > 0)
                {
                    xtraCreditValue = intXtraCredit + "";
                    if(commApp != null)
                        commApp.getAppSystemId();
                    // Extra credit depends on points being enabled only. The patron wallet setting
                    // is not checked here, unlike setPointValue.
                    if((CommApp.isPointsEnabled()))
                    {
                        editExtraPointsText.setVisibility(View.VISIBLE);
                        editExtraPointsText.setText(xtraCreditValue);
                    }
                    else
                        return;
                }
                else
                {
                    editExtraPointsText.setText("--");
                }
            }
            else
            {
                editExtraPointsText.setText("--");
            }
        }catch(Exception e){}
    }

    public void showDialogList(String message,boolean isSmartPrint)
    {
        if(isSmartPrint)
        {
            try{
                // The dialog is kept in the shared static cancelDialog. While it shows,
                // isForMyOfferNoClaimedDialog stays true. Dismissing it clears the flag and goes
                // back. When isSmartPrint is false, nothing is shown.
                CommApp.cancelDialog = new MessageDialog(getActivityContext,message);
                CommApp.isForMyOfferNoClaimedDialog=true;
                CommApp.cancelDialog.setCanceledOnTouchOutside(false);
                CommApp.cancelDialog.show();

                if(CommApp.cancelDialog != null)
                {
                    CommApp.cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            dialog.dismiss();
                            CommApp.isForMyOfferNoClaimedDialog=false;
                            goBack();
                            overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
                        }
                    });
                }
            }catch(Exception e){}
        }

    }
    public void showMyOffersAlert(boolean isMain, final int origin) {

        boolean authCodeStatus = CommApp.isAuthCodeEnabled();
        String[] codeValues = null;
        String sysId = "";
        String authCodeValue = "";

        // Only index 1 (system id) and index 2 (auth code) are taken. For example, ["x","S1","C9"]
        // gives sysId "S1" and authCodeValue "C9".
        if (authCodeStatus && (codeValues = getAuthCodeParts()) != null && codeValues.length > 0) {
            for (int i = 0; i < codeValues.length; i++) {

                if (i == 1)
                    sysId = codeValues[i];

                else if (i == 2)
                    authCodeValue = codeValues[i];
            }
        }

        String isMemberDL = CommApp.getValueFromPref("dlIsMember");
        String uniqueIDMember = CommApp.getValueFromPref("dlUniqueIDMember");
        String loyaltyStatus = CommApp.getValueFromPref("dlAuthCode");
        String appSystemId = commApp!=null?commApp.getAppSystemId():"";

        // The auth-code HTML popup replaces the registration flow only if all six conditions hold.
        // Both stored flags must equal "1", and the member id, system id and code must be
        // non-empty.
        if (uniqueIDMember.length() > 0 && isMemberDL.equals("1") && loyaltyStatus.equals("1")
                && authCodeStatus && sysId.length() > 0 && authCodeValue.length() > 0) {

            displayAuthCodeHTMLPopup(uniqueIDMember, isMemberDL, loyaltyStatus);

            return;
        }
        if (Constant.isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog(appSystemId)) {
            // Makes onResume reload the list after the profile flow returns, except on the
            // activityInt 8 screen.
            refreshPageUponResume = true;
            IAgreeActivity.showMsgDlg_TEST = false;

            // Origin 1 marks the home page as the source. Origin 2 clears the list flag. Any other
            // origin, such as 3 from onResume, sets the list flag.
            if (origin == 1)
                CommApp.isMemberPageFromHome = true;

            else if (origin == 2)
                CommApp.isMemberPageFromList = false;

            else
                CommApp.isMemberPageFromList = true;

            Util.sharedInstance(getActivityContext).profileCheck(origin, getActivityContext, CommonListActivity.this);
            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
        } else {
            String messageTitle = getSystemName();
            isSingleTouch = true;
            String messageToDisplay = "";

            if (commApp != null)
                messageToDisplay = commApp.get201ErrorCodeMessage("201");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext);
            builder.setCancelable(false)
                    .setTitle(messageTitle)
                    .setMessage(messageToDisplay)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            refreshPageUponResume = true;
                            IAgreeActivity.showMsgDlg_TEST = false;
                            dialog.dismiss();
                            Util.sharedInstance(getActivityContext).profileCheck(origin, getActivityContext, CommonListActivity.this);
                            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (isMain) {
                                Util.sharedInstance(getActivityContext).goHome();
                                overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
                            }
                        }
                    });
            AlertDialog dialogMsg = builder.create();
            dialogMsg.setCanceledOnTouchOutside(false);

            // The main prompt and the secondary prompt are kept in separate shared fields. "No"
            // goes home only for the main prompt.
            if (isMain)
                CommApp.commAlertDialog = dialogMsg;
            else
                CommApp.commAlertNoAction = dialogMsg;
            dialogMsg.show();
        }
    }
    public void showPreviewErrorDialog(String message)
    {
        try {
            CommApp.cancelDialog = new MessageDialog(getActivityContext, message);
            CommApp.cancelDialog.setCanceledOnTouchOutside(false);
            CommApp.cancelDialog.show();

            if(CommApp.cancelDialog != null)
            {
                // Dismissing the preview error clears isPreviewHTMLShowing so a preview can be
                // opened again.
                CommApp.cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        CommApp.isPreviewHTMLShowing = false;
                        dialog.dismiss();
                    }
                });
            }
        }catch (Exception ignored){}
    }

    public void showResultDialogue(String josnDataToPrint){
        //SmartPrint: have the necessary data ready.
        String dvcURL = "";
        String urlToLoadForSmartPrint = "";
        String jsonStringToSendInFormField = "";
        jsonStringToSendInFormField = buildSmartPrintRequestJson(josnDataToPrint);
        // The JSON is sent as a single form field named InputData.
        jsonStringToSendInFormField = "InputData="+ jsonStringToSendInFormField;

        if(CommApp.isRXSmartRedemptionEnabled()) {

            String message = "";
            if(CommApp.dvcAppFeatures.RXSmartRedemption != null){
                if(CommApp.dvcAppFeatures.RXSmartRedemption.MESSAGE != null)
                    message = message + CommApp.dvcAppFeatures.RXSmartRedemption.MESSAGE;
            }

            // The limit of 3 keeps every '^' after the second one inside the URL part. For
            // example, "a^b^u1^u2" gives dvcURL "u1^u2". With fewer than three parts, dvcURL stays
            // "".
            String[] msgCodeValues = message.split("\\^", 3);
            if ((msgCodeValues != null) && (msgCodeValues.length > 0))
            {
                for(int i=0; i< msgCodeValues.length; i++)
                {

                    if (i == 2)
                        dvcURL = CommApp.ReplaceNullsWithEmpty(CommApp.getValidatedData(msgCodeValues, i));
                }
            }

            if((dvcURL != null) && (dvcURL.length() > 0))
            {
                // The check ignores case, but replace() matches mainSID exactly.
                if(!dvcURL.toUpperCase().contains(CommApp.sidToSmartPrint.toUpperCase())){
                    //SmartPrint: replace SID in the DVC URL.
                    dvcURL = dvcURL.replace(mainSID, CommApp.sidToSmartPrint);
                }

                urlToLoadForSmartPrint = dvcURL;
            }

        }
        try
        {
            if(Util.sharedInstance(getActivityContext).isDeviceHasInternet)
            {
                new HttpPostRequestAsyncTask(urlToLoadForSmartPrint,jsonStringToSendInFormField).execute();
            }
            else
            {
                String sErrorMessage = "";
                if(commApp != null)
                    sErrorMessage = commApp.GetErrorCodeDescription("100");
                // Without internet nothing is posted. The text for error code "100" is shown in
                // the shared mesgDialog instead.
                CommApp.mesgDialog = new MessageDialog(getActivityContext, sErrorMessage);
                CommApp.mesgDialog.show();
            }
        } catch (Exception e)
        {
            e.toString();
        }
    }

    /**
     * Blank or whitespace-only names are ignored. A repeated name keeps the image URL it was first
     * added with. groupNames and groupImageUrls always grow together, so they stay index-aligned.
     */
    void addGroup(String g, String iu) {
        if(g != null && g.length() > 0 && !g.trim().isEmpty()){
            if(!groupNames.contains(g)){
                groupNames.add(g);
                groupImageUrls.add(iu);
            }
        }
    }

    /**
     * With no known groups, the input list is returned unchanged. Otherwise the items are appended
     * to cachedList, which is not cleared first, and cachedList is returned. Sections follow the
     * order in which each groupingText first appears in the data, not the order of groupNames. For
     * example, with groups [G1,G2] and items tagged G2,G1,G2,Z, the result is: header G2, item0,
     * item2, header G1, item1, header " ", item3.
     */
    ArrayList<HashMap<String, String>> groupItemsByGroupingText(ArrayList<HashMap<String, String>> eventHashMapArrayList){
        boolean groupsExist = false;
        if(groupNames != null && groupNames.size() > 0){
            groupsExist = true;
        }
        if(!groupsExist){
            return eventHashMapArrayList;
        }
        ArrayList<String> groupingTextsAdded = new ArrayList<String>();

        for(int count = 0; count < eventHashMapArrayList.size(); count++){
            String groupingText = eventHashMapArrayList.get(count).get("groupingText");
            Boolean isGroupPresentInData = false;
            for(int groupingIndex = 0; groupingIndex < groupNames.size(); groupingIndex++){
                if(groupingText.equals(groupNames.get(groupingIndex))){
                    // A groupingText that was already emitted is skipped, so each section header
                    // appears once with all of its items.
                    if(!groupingTextsAdded.contains(groupingText)){
                        groupingTextsAdded.add(groupingText);
                        HashMap<String, String> group = new HashMap<String, String>();
                        group.put("group",  groupNames.get(groupingIndex));
                        group.put("group_image_url",  groupImageUrls.get(groupingIndex));
                        cachedList.add(group);
                        for(int newCount = 0; newCount < eventHashMapArrayList.size(); newCount++){
                            if(groupingText.equals(eventHashMapArrayList.get(newCount).get("groupingText"))){
                                cachedList.add(eventHashMapArrayList.get(newCount));
                            }
                        }
                    }
                    isGroupPresentInData = true;
                    break;
                }
            }

            if(!isGroupPresentInData){
                if(!groupingTextsAdded.contains(groupingText)){
                    groupingTextsAdded.add(groupingText);
                    HashMap<String, String> group = new HashMap<String, String>();
                    // A groupingText not in groupNames still gets its own section, headed by a
                    // single space for both name and image URL.
                    group.put("group", " ");
                    group.put("group_image_url", " ");
                    cachedList.add(group);
                    for(int newCount = 0; newCount < eventHashMapArrayList.size(); newCount++){
                        if(groupingText.equals(eventHashMapArrayList.get(newCount).get("groupingText"))){
                            cachedList.add(eventHashMapArrayList.get(newCount));
                        }
                    }

                }

            }
        }

        return cachedList;
    }

    /**
     * Copies the Item fields into a map under fixed string keys. Keys put with a null field hold
     * null.
     */
    HashMap<String, String> itemToMap(Item eachItem, boolean merge) {

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("image_url", eachItem.szImageURL);
        map.put("title", eachItem.szText);
        map.put("description", eachItem.szDescription);
        map.put("action_description", eachItem.szActionDescription);
        map.put("transac_id", eachItem.szTransactionID);
        map.put("next_url", eachItem.szExtURL);
        map.put("quick_url", eachItem.szQuickViewURL);
        map.put("start_date", eachItem.szStartDate);
        map.put("end_date", eachItem.szEndDate);
        map.put("itemType", eachItem.szItemType);
        map.put("venueid", eachItem.szVenueSystemID);
        map.put("ishowinapp", eachItem.szIsShowInApp);
        map.put("isfavourite", eachItem.szIsFavourite);
        map.put("comptags", eachItem.szCompTags);
        return map;
    }

	/********************************Variable Declaration********************************/

	String parsedDuid = "";

	Uri pendingLink = null;

	/**
	 * Produces
	 * {"InputData":{"SID":..,"Source":"QRC","SourceUUID":sourceUuid,"DeviceType":"RXMEMBER","DeviceID":..,"TicketUUID":..}}.
	 * DeviceID is "" when commApp is null. Returns "" if serialization throws.
	 */
	String buildSmartPrintRequestJson(String sourceUuid) {
		String jsonResult = "";
		String smpqObj = CommApp.sidToSmartPrint;
		String macObj = "";
		if (commApp != null)
			macObj = commApp.getSerialNoFromPreferenceOrOS();
		String ticketUuid = CommApp.rxSmartCodeValue;
		try {
			String requestStr = "";
			HashMap<String, Object> inputDataMap = new HashMap<>();
			inputDataMap.put("SID", smpqObj);
			inputDataMap.put("Source", "QRC");
			inputDataMap.put("SourceUUID", sourceUuid);
			inputDataMap.put("DeviceType", "RXMEMBER");
			inputDataMap.put("DeviceID", macObj);
			inputDataMap.put("TicketUUID", ticketUuid);

			HashMap<String, Object> mainMap = new HashMap<>();
			mainMap.put("InputData", inputDataMap);

			Gson gson = new Gson();
			requestStr = gson.toJson(mainMap, new TypeToken<HashMap<String, Object>>() {
			}.getType());

			jsonResult = requestStr;
		} catch (Exception exp) {

		}
		return jsonResult;
	}
	public class HttpPostRequestAsyncTask extends AsyncTask<Void, Void,
			Void> {

		String requestUrl, requestMessage, response;

		public HttpPostRequestAsyncTask(String requestUrl, String requestMessage) {
			this.requestUrl = requestUrl;
			this.requestMessage = requestMessage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// These three CommApp flags are raised together and must be lowered on every exit from
			// onPostExecute. The dialog cannot be cancelled, so it stays up until the response is
			// handled.
			CommApp.httpPostInProgress = true;
			activityProgressDialog = new RXProgressDialog(getActivityContext);
			activityProgressDialog.setTitle("Loading");
			activityProgressDialog.setMessage("Please wait");
			CommApp.isProcessing = true;
			activityProgressDialog.setCanceledOnTouchOutside(false);
			activityProgressDialog.setCancelable(false);
			activityProgressDialog.show();
			CommApp.isProgressDlgShowing = true;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Exceptions are swallowed and leave response null, so onPostExecute shows the
				// empty-response alert.
				response = sendPostForSmartPrint(requestUrl, requestMessage);
			} catch (Exception exp) {
				String errorMessage = exp.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result2) {
			try {
				String errorCode = "";
				String errorDescription = "";
				OutputData outputData = null;
				// A null or empty response, including one left by a failed send, skips decoding
				// and shows the _1218ErrorCode alert.
				if (response != null && response.length() != 0) {
					// Only Base64-shaped responses are decoded. Anything else leaves outputData
					// null and takes the early return below.
					if (CommApp.isValidBase64(response)) {
						outputData = getRXCloudPRNTResponseData(response);
					}

					if (outputData != null) {
						if (outputData.EC!=null && outputData.EC.length() > 0)
							errorCode = CommApp.ReplaceNullsWithEmpty(outputData.EC);

						if (outputData.ED!=null && outputData.ED.length() > 0)
							errorDescription = CommApp.ReplaceNullsWithEmpty(outputData.ED);

						// The code's own description is looked up only when the response carried
						// no ED text.
						if (errorDescription.length() == 0 && commApp!=null)
							errorDescription = CommApp.ReplaceNullsWithEmpty(commApp.GetErrorCodeDescription(errorCode));

						if (errorCode.length() > 0) {
							// "0" is the only success code. A PERFORMACTION popup record is pushed
							// onto UIMsgStack and isListLoadFromScanPrintResponse is set before
							// loadListData, so both are already in place during the reload.
							if (errorCode.equals("0")) {
								if (commApp != null && commApp.isFromDevScanDeepLink)
								{
									commApp.isFromDevScanDeepLink = false;
								}
								CommApp.isListLoadFromScanPrintResponse = true;
								ContentValues contentValues = buildPopupRecordValues(compTitle, compPrevImageUrl, String.valueOf(compItemType), errorDescription, "PERFORMACTION");
								UIMsgStack.InsertUIMsgStack(contentValues);
								loadListData(false, false, 1);
							} else
								showAlertMessage(errorDescription);

						} else {

							// A decoded response with an empty EC is handled like an empty
							// response: the _1218ErrorCode text is shown.
							if(commApp!=null)
								errorDescription = commApp._1218ErrorCode();
							showAlertMessage(errorDescription);
						}

					}
					// Only path here that dismisses the progress dialog. It runs when the response
					// was not Base64 or decoded to null, and it returns before the
					// httpPostInProgress reset below.
					if (outputData == null) {
						if (commApp != null && commApp.isFromDevScanDeepLink)
						{
							commApp.isFromDevScanDeepLink = false;
						}
						dismissProgressDialog(getActivityContext, activityProgressDialog);
						CommApp.isProcessing = false;
						CommApp.isProgressDlgShowing = false;
						return;
					}
					CommApp.httpPostInProgress = false;
				} else {
					CommApp.httpPostInProgress = false;
					String errorDesc = "";
					if(commApp!=null)
						errorDesc = commApp._1218ErrorCode();

					showAlertMessage(errorDesc);

				}
				CommApp.isProcessing = false;
				CommApp.isProgressDlgShowing = false;
			} catch (Exception exp) {
				String errorMessage = exp.toString();
			}
		}
	}

	void resolveDynamicLink(Uri deepLink) {
		// Cleared first so a failed or empty resolution leaves null rather than an earlier link.
		pendingLink = null;
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(deepLink)
				.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
					@Override
					public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
						// Null data means the URI was not a dynamic link, and nothing happens. A
						// failed lookup is only logged.
						if (pendingDynamicLinkData != null) {
							pendingLink = pendingDynamicLinkData.getLink();
							Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
							// The VibrationEffect overload needs API 26. Older devices use the
							// plain 500 ms call.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
							else
								v.vibrate(500);

							// Concatenation turns a null link into the text "null" instead of
							// throwing.
							String currentLink = "" + pendingLink;
							parsedDuid = parseAndGetDUIDfromReceivedLongURL(currentLink);
							// No DUID in the link shows the _1219ErrorCode message instead of the
							// result dialog.
							if (parsedDuid != null && parsedDuid.length() > 0) {
								showResultDialogue(parsedDuid);
							} else {
								String errorDesc = "";
								if(commApp!=null)
									errorDesc = commApp._1219ErrorCode();
								String errorMessage = errorDesc;
								showAlertMessage(errorMessage);
							}
						}
					}
				})
				.addOnFailureListener(this, new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						Log.w("FAIL", "getDynamicLink:onFailure", e);
					}
				});
	}

	String buildHtmlPage(String pageContent) {
		String pageHtml = "";
		String cssContent = "", cssContent2 = "", cssContent3 = "";
		// A null argument becomes "null". Newlines become <br /> so line breaks survive in HTML.
		pageContent = "" + pageContent;
		pageContent = pageContent.replace("\n", "<br />");

		AssetManager loc = getAssets();
		String css2FileName = "PageNotLoaded_Res.css";
		if (CommApp.isSupportLocalDataFont)
			css2FileName = "PageNotLoaded_LocalData.css";

		// An unreadable CSS asset leaves its part empty. The page is still built.
		try {
			InputStream in = loc.open(css2FileName);
			int size = in.available();
			byte[] buffersCust = new byte[size];
			in.read(buffersCust);
			in.close();
			cssContent2 = new String(buffersCust);
		} catch (Exception exp) {
		}

		pageHtml = "<html><head></head><body><p><div class=\"content\">" + pageContent + "</div></p></body></html>";

		if (CommApp.isSupportLocalDataFont == false) {
			try {
				String cssFileName = "Background.css";
				InputStream in = loc.open(cssFileName);
				int size = in.available();
				byte[] buffers = new byte[size];
				in.read(buffers);
				in.close();
				cssContent = new String(buffers);
			} catch (IOException e) {
			}
			cssContent3 = cssContent;
		}

		// Final order is Background.css, then the page CSS, then the markup. Background.css is
		// present only when isSupportLocalDataFont is false.
		pageHtml = cssContent3 + cssContent2 + pageHtml;

		return pageHtml;
	}

	void navigateToListLevel(String systemTitle, int id) {

		updateHeaderButtons(systemTitle);

		boolean isSIDBased = Constant.isAppSupportSidBaseListLayout(currentListSystemID);
		boolean isItemBased = Constant.isAppSupportItemTypeBaseListLayout(currentListSystemID);

		// Old rows and the adapter are dropped before the reload starts.
		getItemArrayList.clear();
		listView.setAdapter(null);

		if (navigationStack!=null && navigationStack.size() > 0) {
			// The top stack entry gets level-prefixed keys. With 3 entries, pageLevel is 3 and
			// "l3system" or "l3itemInt"/"l3activityInt" go into index 2. With an empty stack,
			// pageLevel is left unchanged.
			pageLevel = navigationStack.size();
			HashMap<String, Object> currentData = navigationStack.get(pageLevel - 1);
			if (isSystemBasedListItem(itemInt)) {
				updateHeaderButtons(systemTitle);
				currentData.put("l" + pageLevel + "system", systemTitle);
			} else if (isItemTypeBasedListItem(itemInt)) {
				updateTabSelection();
				currentData.put("l" + pageLevel + "itemInt", id);
				currentData.put("l" + pageLevel + "activityInt", activityInt);
			}
			navigationStack.set(pageLevel - 1, currentData);

		}

		if (activityInt == 8) {
			int sf = 1;
			loadListData(false, false, sf);
		} else
			loadListData(false, false, 0);

	}

	/**
	 * Opens the item whose transaction id matches TXID in the query string. Missing ITEMTYPE or
	 * TXID, an item type text that maps to 0, a non-"0" command result or no match all leave
	 * itemIndex at -1. That shows "No Data Available".
	 */
	class PerformContentRedirectionTask extends AsyncTask<Void, Void, Void>{

		RXProgressDialog progressDialog;
		String queryString;
		boolean isMembershipTab = false;
		boolean isF4Tab = false;
		boolean isF3Tab = false;

		String itemTypeText;
		String transactionId;
		int itemType;
		int itemIndex = -1;
		String defaultTitle = "";
		
		String itemTitle = "";
		String itemDescription = "";
		String itemUrl = "";

		public PerformContentRedirectionTask(String tabTitle,String query, boolean memberTab, boolean f4Tab, boolean f3Tab) {
			queryString = query;
			isMembershipTab = memberTab;
			isF4Tab = f4Tab;
			isF3Tab = f3Tab;
			defaultTitle = tabTitle;
			Util.sharedInstance(getActivityContext).enableCaching(getActivityContext);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new RXProgressDialog(getActivityContext);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			CommApp.isProgressDlgShowing = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			HashMap<String, Object> queryStringMap = CommApp.parseQueryString(queryString);
			if (queryStringMap != null && queryStringMap.size() > 0) {
				Object itemTag = queryStringMap.get("ITEMTYPE");
				Object transactionIdObj = queryStringMap.get("TXID");
				if (itemTag != null)
					itemTypeText = itemTag.toString();
				if (transactionIdObj != null)
					transactionId = transactionIdObj.toString();
			}

			if (itemTypeText == null || itemTypeText.length() == 0) {

			} else if (transactionId == null || transactionId.length() == 0) {

			} else {
				int itemTypeTemp = CommApp.getItemTypeFromText(itemTypeText);
				if (itemTypeTemp != 0) {
					if(commApp!=null) {
						itemType = itemTypeTemp;
						commApp.m_SelectedItemType = itemType;
						commApp.m_SelectedItemString = commApp.GetItemText(itemType);
						commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
						commApp.m_Data1 = "" + 0;
						commandResult = commApp.Perform_Command(243, "");
						if (commandResult[0].equals("0")) {
							Item itemArray[] = commApp.getItem();
							if (itemArray != null && itemArray.length > 0) {
								for (int i = 0; i < itemArray.length; i++) {
									Item currentItem = itemArray[i];
									if (currentItem == null)
										continue;
									// Called before any field is read, as in every item loop here.
									currentItem.ApplyItemNullChecks();
									// The first match wins. Its array position becomes item_id.
									if (currentItem.szTransactionID.equals(transactionId)) {
										itemIndex = i;
										itemTitle = currentItem.szText;
										itemUrl = currentItem.szExtURL;
										// Which description field is used depends on the app
										// system id.
										if (!Constant.isSupportActionDescription(commApp != null ? commApp.getAppSystemId() : ""))
											itemDescription = "" + currentItem.szDescription;
										else
											itemDescription = "" + currentItem.szActionDescription;

										break;
									}
								}
							}

						}
					}

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// System updates are saved before any navigation. HandleAppSystemUpdates runs only
			// after the dialog is dismissed.
			BaseActivity.getActivityContext.saveSystemUpdatesToSysInfo();
			if (itemTypeText == null || itemTypeText.length() == 0) {

			} else if (transactionId == null || transactionId.length() == 0) {

			} else {

			}

			if (itemIndex >= 0) {

				if (itemDescription == null)
					itemDescription = "";

				// An empty item title falls back to a tab label: membership, then F4, then F3,
				// then the title given to the constructor.
				if(itemTitle == null || itemTitle.length()==0)
				{
					if (isMembershipTab)
						itemTitle  = CommApp.getValueFromPref("tab_membership_text");
					else if (isF4Tab)
						itemTitle = CommApp.getValueFromPref("tab_f4_text");
					else if (isF3Tab)
						itemTitle  = CommApp.getValueFromPref("tab_f3_text");
					else
						itemTitle  = defaultTitle;
				}
				
				// The description "EXTERNALURLS" marks an item opened as an external site via
				// site_url, without item_id. Both branches finish this activity.
				if (!itemDescription.equals("EXTERNALURLS")) {
					final Intent intent1 = new Intent(CommonListActivity.this, CommonWebViewActivity.class);
					intent1.putExtra("item_id", Integer.toString(itemIndex));
					intent1.putExtra("item_type", itemType);
					intent1.putExtra("title-via-intent", itemTitle);
					intent1.putExtra("typetitle-via-intent", "Home");
					intent1.putExtra("ad_id", transactionId);
					intent1.putExtra("Url",  "");
					startActivity(intent1);
					finish();
					overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
				}
				else {
					// The home footer button state is saved only on the external-URL path.
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					Intent intent1 = new Intent(CommonListActivity.getActivityContext, CommonWebViewActivity.class);
					intent1.putExtra("item_type", itemType);
					intent1.putExtra("title-via-intent", itemTitle);
					intent1.putExtra("typetitle-via-intent", "Home");
					intent1.putExtra("ad_id", transactionId);
					intent1.putExtra("Url",  "");
					intent1.putExtra("external_url", true);
					intent1.putExtra("site_url",  itemUrl);

					startActivity(intent1);
					finish();
					overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
				}
			}else {
				String message = "No Data Available";
			
				showDialogList(message, true);
			}
			dismissProgressDialog(getActivityContext,progressDialog);
			CommApp.isProgressDlgShowing = false;
			if(commApp!=null)
				commApp.HandleAppSystemUpdates(getActivityContext, true);
		}
	}

	/**
	 * Fetches item type 23 and passes the image URLs of its non-null items, in order, to
	 * PhotoGallery.
	 */
	class PhotoAsyncTask extends AsyncTask<Void, Void, Void> {
		Item[] items;
		RXProgressDialog progressDialog;
		String title;

		public PhotoAsyncTask(String gallery_title) {
			title = gallery_title;
			Util.sharedInstance(getActivityContext).enableCaching(CommonListActivity.this);
		}

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommApp.isProcessing = true;
			progressDialog = new RXProgressDialog(getActivityContext);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			CommApp.isProgressDlgShowing = true;
		}

		// automatically done on worker thread (separate from UI thread)
		@Override
		protected Void doInBackground(final Void... args) {
			if(commApp!=null) {
				commApp.m_SelectedItemType = 23;
				commApp.m_SelectedItemString = commApp.GetItemText(23);
				commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
				commApp.m_Data1 = "" + 0;
				commandResult = commApp.Perform_Command(243, "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			super.onPostExecute(unused);
			if (commandResult[0].equals("0")) {
				if(commApp!=null)
					items = commApp.getItem();
				final ArrayList<String> images = new ArrayList<String>();
				if (items != null) {
					for (int i = 0; i < items.length; i++) {
						Item currentItem = items[i];
						if (currentItem == null)
							continue;
						currentItem.ApplyItemNullChecks();
						images.add(currentItem.szImageURL);
					}
				}
				final Intent i = new Intent(CommonListActivity.this,
						PhotoGallery.class);
				i.putExtra("images", images);
				i.putExtra("is_more", true);
				i.putExtra("title", title);
				startActivity(i);
				overridePendingTransition(R.anim.slideinleft,
						R.anim.slideoutleft);
			} else {
				// On a non-"0" result, touch is re-enabled and commandResult[1] is shown as the
				// message.
				isSingleTouch = true;
				CommApp.mesgDialog = new MessageDialog(getActivityContext,
						commandResult[1]);
				CommApp.mesgDialog.show();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			dismissProgressDialog(getActivityContext, progressDialog);
			progressDialog = null;
			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;
			if(commApp!=null)
				commApp.HandleAppSystemUpdates(getActivityContext, true);
		}
	}

	ImageView imageView;

	//Loads list items or ticket records in the background and stores them
	//in the shared list data of Constant.
	@SuppressWarnings("deprecation")
	public static class ForegroundTask extends AsyncTask<Void, Void, Void> {

		CommApp app;
		Item[] items;
		ArrayList<HashMap<String, String>> itemMaps;
		String[] commandResult;
		TicketRecord[] ticketRecords;
		boolean continueOnError = true;
		boolean isAltItemType;
		boolean isItemListType;
		boolean isTicketListType;
		boolean isAltTicketListType;

		public boolean isTriggeredForBack;

		String emptyMessage = "";

		int listMode = 0;

		int itemType;

		boolean finished = false;

		String searchTerm = "";

		/**
		 * The reference is captured from the static field when the task is constructed, so a task
		 * built before the activity sets getActivityContext holds null. Only the finishing check
		 * below reads it; everything else goes through the static field.
		 */
		private final WeakReference<CommonListActivity> activityReference;

		public ForegroundTask(Activity context, Context c, int inputItemType,
				boolean inputIsTriggeredForBack, int inputListMode,
				String searchString) {

			// Wraps the static getActivityContext, not the context parameters, so that field must
			// be set before the task is built.
			activityReference = new WeakReference<CommonListActivity>(
					getActivityContext);
			if (getActivityContext != null) {
				app = (CommApp) getActivityContext.getApplication();
				Util.sharedInstance(getActivityContext)
						.enableCaching(getActivityContext);
			}
			itemType = inputItemType;
			isTriggeredForBack = inputIsTriggeredForBack;
			// ticket lists are kept apart from item lists
			if (itemType == 88) {
				// Each new task replaces the shared list for its type with a fresh instance,
				// dropping whatever an earlier task left there.
				Constant.finalTicketHashMapList = new ArrayList<HashMap<String, String>>();
			} else {
				Constant.finalItemHashMapList = new ArrayList<HashMap<String, String>>();
			}
			itemMaps = new ArrayList<HashMap<String, String>>();

			listMode = inputListMode;
			searchTerm = searchString;
		}

		boolean isMainList;
		boolean isMyOffersType;

		@Override
		protected Void doInBackground(Void... params) {
			int i;
			if(app!=null){
				app.m_SelectedItemType = this.itemType;
				app.m_SelectedItemString = app.GetItemText(app.m_SelectedItemType);
				app.m_Data = Integer.toString(app.m_SelectedItemType);
			}

			// Later checks override earlier ones: a push launch sets mode 1, My Offers (type 88)
			// sets 2, and the game-view flag forces 0. listMode changes only when app is non-null.
			if(getActivityContext.getIntent().hasExtra("for_push") && getActivityContext.getIntent().getBooleanExtra("for_push", false)){
				if(app!=null){
					listMode = 1;
					app.m_Data1 = "1";
				}

			}else{
				if(app!=null){
					app.m_Data1 = listMode+"";
				}
			}
			if(getActivityContext.isMyOffersWhileAtt && itemType == 88){
				if(app!=null){
					listMode = 2;
					app.m_Data1 = "2";
				}

			}
			if(CommApp.isForMyOfferListFromGameView){
				if(app!=null){
					listMode = 0;
					app.m_Data1 = "0";
				}
			}

			if(app!=null){
				// The scanned device UID is used once. It goes into m_Data2 and dialogText and is
				// then cleared, so the next load does not reuse it. Any other load also resets
				// isFromDevScanDeepLink.
				if(app.dUIDFor501MyOffer.length()>0 && itemType == 88){
					app.m_Data2 = getActivityContext.dialogText = app.dUIDFor501MyOffer;
					app.dUIDFor501MyOffer = "";
				}else{
					app.m_Data2 = "";
					app.isFromDevScanDeepLink = false;
				}
			}
			if(app!=null){
				// emptyMessage keeps the previous system ID before it is replaced.
				this.emptyMessage = app.getCurrAppSystemId();
				if(getActivityContext!=null)
					app.SetCurrAppSystemId(getActivityContext.currentListSystemID);
				// A pending deep-link system ID wins over currentListSystemID. It is cleared with
				// its flag, so it applies to one load only.
				if(CommApp.isFromDeepLink){
					app.SetCurrAppSystemId(app.systemIDFromSmartLink);
					app.systemIDFromSmartLink ="";
					CommApp.isFromDeepLink = false;
				}
			}

			try{
				if(getActivityContext!=null)
					getActivityContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getActivityContext.setHeaderAndBackTitle();
						}
					});
			}catch (Exception e){

			}
			// Command 243 reads m_Data, m_Data1 and m_Data2, so those fields must be set before
			// this call.
			commandResult = app.Perform_Command(243, "");
			//an error result leaves the lists unchanged unless continueOnError is false
			if(!commandResult[0].equals("0") && continueOnError==true){
			}else{
				if(isMainList){
					if (isTicketListType == true) {
						if(app!=null){
							ticketRecords = app.getTicketRecord();
						}
						if(ticketRecords!=null && ticketRecords.length > 0)
						{
							// finished becomes true only when at least one record was returned.
							finished = true;
							for(i = 0; i < ticketRecords.length; i++)
							{
								if(ticketRecords[i]!=null)
								{
									ticketRecords[i].ApplyTicketRecNullChecks();
									//TicketRecord to hashmap
									if(getActivityContext!=null) {
										HashMap<String, String> currentTrecordtoHM = getActivityContext.ticketRecordToMap(ticketRecords[i]);
										if (currentTrecordtoHM != null)
											Constant.finalTicketHashMapList.add(currentTrecordtoHM);
									}
									// The location data is Base64-decoded JSON. If it is empty or
									// fails to parse, the device-UID match below is skipped.
									String encodedESSData = CommApp.decodeFromBase64(CommApp.ReplaceNullsWithEmpty(ticketRecords[i].szSmartPRNTLocationData));
									int isPrintable = ticketRecords[i].uiIsPrintable;
									String isGameType = CommApp.ReplaceNullsWithEmpty(ticketRecords[i].szCompType);
									String szRxSmartCode = CommApp.ReplaceNullsWithEmpty(ticketRecords[i].szRxSmartCode);
									String retailerBannerURL = CommApp.ReplaceNullsWithEmpty(ticketRecords[i].EnhancedPreviewURL);

									// The type check ignores case, so "game" and "Game" also count
									// as a game.
									boolean	isPPAgame = isGameType.toUpperCase().equals("GAME")?true:false;
									boolean smartCodeNotEmpty = szRxSmartCode.length()>0?true:false;
									boolean RetailerBannerURLNotEmpty = retailerBannerURL.length()>0?true:false;
									boolean ifESSDataNotEmpty = encodedESSData.length()>0?true:false;
									boolean isRXSmartEnabled = CommApp.isRXSmartRedemptionEnabled();

									// Only records that are printable, are not games and have a
									// smart code are matched, and only after a device-scan deep
									// link.
									if(app!=null && app.isFromDevScanDeepLink && ifESSDataNotEmpty && isPrintable == 1 && !isPPAgame && smartCodeNotEmpty && isRXSmartEnabled){

										ArrayList<String> dUIDLIst = new ArrayList<>();
										DeviceLocationData deviceLocationData_ITEM = null;
										try{
											deviceLocationData_ITEM = new Gson().fromJson(encodedESSData, DeviceLocationData.class);
										}catch (Exception ex){
											ex.getMessage();
											deviceLocationData_ITEM = null;
										}
										if(deviceLocationData_ITEM !=null)
										{
											dUIDLIst = deviceLocationData_ITEM.DUID;
										}

										if(dUIDLIst!=null && dUIDLIst.size()>0){

											for (String deviceUID: dUIDLIst) {
												// dialogText holds the device UID stored above from
												// dUIDFor501MyOffer.
												if(getActivityContext.dialogText.equals(deviceUID)){
													if(getActivityContext!=null) {
														HashMap<String, String> currentTrecordtoHM = getActivityContext.ticketRecordToMap(ticketRecords[i]);
														if (currentTrecordtoHM != null) {
															//records matching the scanned device UID are also collected here
															itemMaps.add(currentTrecordtoHM);
														}
													}
												}
												}

										}

									}
								}
							}
						}

					} else {
						if(app!=null){
							items = app.getItem();
						}
						if(items!=null && items.length > 0)
						{
							finished = true;
							for(i = 0; i < items.length; i++)
							{
								if(items[i]!=null)
								{
									//Fills null fields so that no manual null checks are required in the code
									items[i].ApplyItemNullChecks();

									//Handle Setting up Values for Points Balance
									if (itemType == 87) {
										// An item whose description or action is "PROFILE"
										// supplies the points balance. If several match, the last
										// one wins.
										if(CommApp.ReplaceNullsWithEmpty(items[i].szDescription).toUpperCase().equals("PROFILE")|| CommApp.ReplaceNullsWithEmpty(items[i].szActionDescription).toUpperCase().equals("PROFILE")){
											HomeActivity.myPointsText = items[i].szText;
										}
									}
									//End of Points Balance

									//Item to hashmap
									HashMap<String,String> currentItemToHM = getActivityContext.itemToMap(items[i], true);
									// Entries are appended, and the list is not cleared here.
									Constant.finalItemHashMapList.add(currentItemToHM);

								}
							}
						}


					}

				}else if(isMyOffersType){
					if(app!=null){
						ticketRecords = app.getTicketRecord();
					}
					if(ticketRecords!=null && ticketRecords.length > 0)
					{
						finished = true;
						if(getActivityContext!=null) {
							Constant.finalTicketHashMapList = getActivityContext.buildTicketHashMapList(ticketRecords, Constant.finalTicketHashMapList, true);
						}
					}


				}else if(isAltItemType){
					if(app!=null){
						items = app.getItem();
					}
					if(items!=null && items.length > 0)
					{
						finished = true;
						if(getActivityContext!=null) {
							Constant.finalItemHashMapList = getActivityContext.buildItemHashMapList(items, Constant.finalItemHashMapList, true);
						}
					}


				}
			}



				if(getActivityContext!=null) {
					if (getActivityContext.navigationStack != null && getActivityContext.navigationStack.size() > 0) {
						// The top of the stack is the list on screen. Its list data is saved under
						// a key built from its "level" value, so level 2 gives "l2listData", and
						// every entry needs a "level".
						HashMap<String, Object> currentListData = getActivityContext.navigationStack.get(getActivityContext.navigationStack.size() - 1);
						if (currentListData != null) {
							currentListData.put("l" + currentListData.get("level").toString() + "listData", Constant.finalItemHashMapList);
						}
					}
				}
			return null;
		}

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            CommonListActivity activity = activityReference.get();
            // This early return skips every flag reset and dialog dismissal below, so
            // CommApp.isProcessing stays true from onPreExecute.
            if (activity == null || activity.isFinishing()) return;

            if (itemType == 88)
            {
                boolean isForceTimeOut = false;
                if (app != null)
                    isForceTimeOut = app.IsTimeout() == 1;

                // commandResult must be non-null with a first element here and below. For itemType
                // 88, a result other than "100" or an app timeout of 1 is logged.
                if (!commandResult[0].equals("100") || isForceTimeOut)
                {
                    getActivityContext.databaseHelper.logDetails("MYOFFERS", "", "", true);
                }
            }

            // A failed or unfinished load is retried once through the same button's click. The
            // "1_via_2" and "2_via_1" prefs record that the retry was taken, so a second failure
            // with the pref already set falls through to the normal result handling.
            if (!finished || !commandResult[0].equals("0"))
            {
                if (getActivityContext.isReloadingViaOne)
                {
                    String which = CommApp.getValueFromPref("1_via_2");
                    if (CommApp.ReplaceNullsWithEmpty(which).length() == 0)
                    {
                        if (app != null)
                            app.saveToPref("1_via_2", "1");

                        getActivityContext.isReloadingViaOne = false;
                        try
                        {
                            // This is the same condition onPreExecute uses to show and register
                            // the loading dialog. Dismissal must match it, or dialogs left open
                            // for the scan or claim flow would be closed early.
                            if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                            {
                                if (null != getActivityContext.progressDialogs && getActivityContext.progressDialogs.size() > 0)
                                {
                                    for (int i =0; i<getActivityContext.progressDialogs.size(); i++) {
                                        RXProgressDialog progressDialog = getActivityContext.progressDialogs.get(i);
                                        BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, progressDialog);
                                    }
                                }
                                // progressDialogs is initialised at declaration, so clearing
                                // outside the null check does not throw.
                                getActivityContext.progressDialogs.clear();

                                CommApp.isProgressDlgShowing = false;
                            }
                        } catch (Exception ignored) {}

                        CommApp.isProcessing = false;
                        CommApp.isProgressDlgShowing = false;
                        getActivityContext.isMyOffersWhileAtt = false;
                        // The click starts a fresh load, and returning here leaves that load's own
                        // task to handle results and the remaining cleanup.
                        getActivityContext.bottomLayout.performClick();
                        return;
                    }
                }
                else if (getActivityContext.isReloadingViaTwo)
                {
                    String which = CommApp.getValueFromPref("2_via_1");
                    if (CommApp.ReplaceNullsWithEmpty(which).length() == 0)
                    {
                        if (app != null)
                            app.saveToPref("2_via_1", "1");

                        getActivityContext.isReloadingViaTwo = false;
                        try
                        {
                            if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                            {
                                if (null != getActivityContext.progressDialogs && getActivityContext.progressDialogs.size() > 0)
                                {
                                    for (int i =0; i<getActivityContext.progressDialogs.size(); i++) {
                                        RXProgressDialog progressDialog = getActivityContext.progressDialogs.get(i);
                                        BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, progressDialog);
                                    }
                                }
                                getActivityContext.progressDialogs.clear();

                                CommApp.isProgressDlgShowing = false;
                            }
                        } catch (Exception ignored) {}

                        CommApp.isProcessing = false;
                        CommApp.isProgressDlgShowing = false;
                        getActivityContext.isMyOffersWhileAtt = false;
                        getActivityContext.button2Layout.performClick();
                        return;
                    }
                }
            }

            // Both reload flags are cleared before handling results, so a later failure on this
            // screen does not retry again.
            getActivityContext.isReloadingViaOne = false;
            getActivityContext.isReloadingViaTwo = false;

            // slist is never assigned, so setupListLayout always receives an empty string for it.
            String slist = "";
            if (commandResult[0].equals("0"))
            {
                CommApp.isDlListRedirectSuccess = true;
                String sID1 = "", sID2 = "", sID3 = "", currentPoints = "", currentWallets = "", currentWalletsB64;

                if (app != null)
                {
                    sID1 = app.getAppSubSystemId1();
                    sID2 = app.getAppSubSystemId2();
                    sID3 = app.getAppSubSystemId3();

                    if (CommApp.isUserRegistered())
                    {
                        MemberInfo memberInfo = app.getMemberInfo();
                        memberInfo.ApplyMemberInfoNullCheck();
                        currentPoints = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);
                        currentWalletsB64 = memberInfo.szPatronWalletTypesB64;
                        currentWallets = CommApp.ReplaceNullsWithEmpty(currentWalletsB64);
                    }
                }

                String forward = CommApp.getValueFromPref("isForFirstMO"), fromGameOfferUpdates = CommApp.getValueFromPref("isUponBC720"), fromGameClaims = CommApp.getValueFromPref("isUponBC725");

                if (getActivityContext != null)
                    getActivityContext.setupListLayout(itemType, fromGameOfferUpdates, fromGameClaims, forward, currentPoints, slist, currentWallets);

                if (itemType == 88)
                {
                    String currentClickedButton = getActivityContext.currentListSystemID;
                    if (currentClickedButton == sID1)
                    {
                        if (app != null)
                            app.saveToPref("CurrentClickedButton", "1");
                    } else if (currentClickedButton == sID2)
                    {
                        if (app != null)
                            app.saveToPref("CurrentClickedButton", "2");
                    } else if (currentClickedButton == sID3)
                    {
                        if (app != null)
                            app.saveToPref("CurrentClickedButton", "3");
                    }
                }

                if (getActivityContext != null)
                    getActivityContext.setHeaderAndBackTitle();

                // Types 88, 34 and 51 go through displayListResults. Only 88 uses the ticket map
                // and all others use the item map.
                if (itemType != 88 && itemType != 34 && itemType != 51)
                {
                    if (getActivityContext != null)
                        getActivityContext.populateList(itemType, Constant.finalItemHashMapList, items, continueOnError);
                } else
                {
                    if (getActivityContext != null)
                    {
                        if (itemType == 88)
                            getActivityContext.displayListResults(itemType, Constant.finalTicketHashMapList, items, ticketRecords,
                                    continueOnError, getActivityContext.loadingDialog, itemMaps);
                        else
                            getActivityContext.displayListResults(itemType, Constant.finalItemHashMapList, items, ticketRecords,
                                    continueOnError, getActivityContext.loadingDialog, itemMaps);
                    }
                }

                if (this.isTriggeredForBack || listMode == 2)
                {
                    if (getActivityContext != null)
                    {
                        // Centre the last selected row in the visible list area
                        getActivityContext.listView.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                int height = getActivityContext.listView.getHeight();
                                int height2 = getActivityContext.listContainer.getHeight();
                                // The view is posted so heights are read after layout. For
                                // example, a 1200 px list inside an 800 px container gives 1200/2
                                // - 800/2 = 200 px from the top.
                                getActivityContext.listView.setLvsmoothScrollToPositionFromTop(getActivityContext.lastSelectedPos, height / 2 - height2 / 2, 1);
                            }
                        });
                    }
                }

                if (getActivityContext != null)
                {
                    // The transition is skipped only for a back-triggered itemType 88.
                    // isMyOfferFromListItemClick suppresses one transition and is then consumed.
                    if (!isTriggeredForBack || itemType != 88)
                    {
                        if (CommApp.isMyOfferFromListItemClick && itemType == 88)
                        {
                            CommApp.isMyOfferFromListItemClick = false;
                        }
                        else
                        {
                            if (getActivityContext != null)
                                getActivityContext.animateListTransition(isTriggeredForBack);
                        }
                    }
                }
            }
            else
            {
                // With continueOnError false, the list is drawn from whatever was loaded.
                // Otherwise the adapter is cleared and commandResult[1] is shown as the error, so
                // a failing result needs at least two elements.
                if (!continueOnError)
                {
                    if (getActivityContext != null)
                        getActivityContext.setHeaderAndBackTitle();

                    if (isMainList)
                    {
                        if (isTicketListType)
                        {
                            if (getActivityContext != null)
                                getActivityContext.displayListResults(itemType, Constant.finalTicketHashMapList, items, ticketRecords,
                                        continueOnError, getActivityContext.loadingDialog, itemMaps);
                        }
                        else
                        {
                            if (getActivityContext != null)
                                getActivityContext.populateList(itemType, Constant.finalItemHashMapList, items, continueOnError);
                        }
                    } else
                    {
                        if (getActivityContext != null)
                            getActivityContext.displayListResults(itemType, Constant.finalTicketHashMapList, items, ticketRecords,
                                    continueOnError, getActivityContext.loadingDialog, itemMaps);
                    }

                    if (this.isTriggeredForBack || listMode == 2)
                    {
                        if (getActivityContext != null)
                        {
                            getActivityContext.listView.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    int height = getActivityContext.listView.getHeight();
                                    int height2 = getActivityContext.listContainer.getHeight();
                                    getActivityContext.listView.setLvsmoothScrollToPositionFromTop(getActivityContext.lastSelectedPos, height / 2 - height2 / 2, 1);
                                }
                            });
                        }
                    }

                    if (getActivityContext != null)
                    {
                        getActivityContext.animateListTransition(this.isTriggeredForBack);
                    }
                } else
                {
                    if (getActivityContext != null)
                    {
                        getActivityContext.listView.setAdapter(null);
                        getActivityContext.setHeaderAndBackTitle();

                        getActivityContext.showDialogList(commandResult[1], continueOnError);

                        getActivityContext.animateListTransition(this.isTriggeredForBack);
                    }
                }
            }

            // Cleanup exceptions are swallowed so the flag resets after this block always run.
            try
            {
                if (getActivityContext != null && ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty))
                {
                    if (null != getActivityContext.progressDialogs && getActivityContext.progressDialogs.size() > 0)
                    {
                        for (int i =0; i<getActivityContext.progressDialogs.size(); i++) {
                            RXProgressDialog progressDialog = getActivityContext.progressDialogs.get(i);
                            BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, progressDialog);
                        }
                    }
                    getActivityContext.progressDialogs.clear();
                }

                // These one-shot flags from the scan and claim flows are consumed here, along with
                // the dialogs those flows left open.
                if (CommApp.isCompClaimedOverMyOfferList)
                {
                    CommApp.isCompClaimedOverMyOfferList = false;
                    BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, BaseActivity.getActivityContext.D1);
                }

                if (CommApp.isListLoadFromScanPrintResponse)
                {
                    CommApp.isListLoadFromScanPrintResponse = false;
                    CommApp.isInScanScreen = false;

                    if (BaseActivity.getActivityContext.f0 != null)
                        BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, BaseActivity.getActivityContext.f0);
                }

                // An update pref of "1" is cleared so the scan screen update is handled once.
                String popup = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("scanscreen_update"));
                if (popup.equals("1"))
                {
                    if (app != null)
                        app.saveToPref("scanscreen_update", "");

                    CommApp.isInScanScreenToSaveUpdate = false;
                }

                if (CommApp.isScannedDataEmpty)
                {
                    CommApp.isScannedDataEmpty = false;
                    CommApp.isInScanScreen = false;
                }

                CommApp.isProgressDlgShowing = false;
            } catch (Exception ex)
            {
                ex.toString();
            }

            // These resets run after both success and error paths, and are skipped only by the
            // early returns above.
            if (getActivityContext != null)
                getActivityContext.IsCommunicationInProcess = false;

            CommApp.isProcessing = false;
            CommApp.isProgressDlgShowing = false;
            if (getActivityContext != null)
                getActivityContext.isMyOffersWhileAtt = false;

            CommApp.isForMyOfferListFromGameView = false;

            if (app != null)
            {
                // System updates are handled after every processing flag is cleared.
                app.HandleAppSystemUpdates(CommonListActivity.getActivityContext, true);
                CommApp.RxCommLog("CL FOREGROUND TASK PST", "ITEM TYPE:" + itemType);
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            CommApp.isProcessing = true;
            if (getActivityContext != null)
            {
                getActivityContext.emptyLayout.setVisibility(View.INVISIBLE);
                getActivityContext.listView.setVisibility(View.INVISIBLE);
            }

            String sysID = "";
            if (itemType == 85)
            {
                if (getActivityContext != null)
                    getActivityContext.emptyLayout.setVisibility(View.INVISIBLE);
            }

            if (app != null)
                sysID = app.getAppSystemId();

            // Without list header support, every type counts as a main list and 121 or 88 count as
            // tickets. With it, 88, 34 and 51 are split out of the main list.
            if (!Constant.isAppSupportListHeader(sysID))
            {
                isMainList = true;
                isTicketListType = itemType == 121 || itemType == 88;
                isAltItemType = false;
                isMyOffersType = false;
            } else
            {
                isMainList = itemType != 88 && itemType != 34 && itemType != 51;
                isTicketListType = false;
                isAltItemType = itemType == 34 || itemType == 51;
                isMyOffersType = itemType == 88;
            }

            if (getActivityContext != null)
            {
                // Each run creates a new dialog. Earlier ones stay in progressDialogs until the
                // post-execute loop dismisses them and clears the list.
                getActivityContext.loadingDialog = new RXProgressDialog(getActivityContext);
                getActivityContext.loadingDialog.setMessage("Please wait");
                getActivityContext.loadingDialog.setCancelable(false);
                getActivityContext.loadingDialog.setCanceledOnTouchOutside(false);
            }

            // Opening from a push sets continueOnError to false. A failed load then still renders
            // the list instead of showing an error dialog. The title is the same in both branches.
            if(getActivityContext.getIntent().hasExtra("for_push") && getActivityContext.getIntent().getBooleanExtra("for_push", false))
            {
                if (getActivityContext != null)
                    getActivityContext.loadingDialog.setTitle("Loading");

                continueOnError = false;
            }else
            {
                if (getActivityContext != null)
                    getActivityContext.loadingDialog.setTitle("Loading");
            }

            if (getActivityContext != null)
            {
                // Showing and registering use the same condition as the dismissal in
                // onPostExecute, so every registered dialog is later closed.
                if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                    getActivityContext.loadingDialog.show();
            }

            if (null != getActivityContext.progressDialogs)
            {
                if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                    getActivityContext.progressDialogs.add(getActivityContext.loadingDialog);
            }

            if (getActivityContext != null)
            {
                getActivityContext.animateListTransition(isTriggeredForBack);
            }

            // The flag is set even when the dialog was not shown for a scan or claim load;
            // onPostExecute always resets it.
            CommApp.isProgressDlgShowing = true;
        }
	}

	/**
	 * Fills activity fields and the shared Constant lists from the background thread, then binds
	 * the adapter in onPostExecute.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		CommApp app;
		Item[] items;
		String[] commandResult;
		TicketRecord[] ticketRecords;

		int itemType;
		boolean isAltItemType;
		boolean isItemListType;
		boolean isTicketListType;
		boolean isAltTicketListType;
		String searchTerm = "";

		public GetDataTask(Activity context, Context c, int inputItemType,
				String searchString) {
			// If getActivityContext is not yet set, app stays null and every app call below is
			// skipped.
			if (getActivityContext != null) {
				app = (CommApp) getActivityContext.getApplication();
				Util.sharedInstance(getActivityContext)
						.enableCaching(getActivityContext);
			}
			itemType = inputItemType;
			// ticket lists are kept apart from item lists
			if (itemType == 88) {
				Constant.finalTicketHashMapList = new ArrayList<HashMap<String, String>>();
			} else {
				Constant.finalItemHashMapList = new ArrayList<HashMap<String, String>>();
			}
			searchTerm = searchString;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String[] doInBackground(Void... arg0) {
			if (app != null) {
				// The selection reaches Perform_Command only through these app fields, so they
				// must be written before the call.
				app.m_SelectedItemType = this.itemType;

				app.m_SelectedItemString = app
						.GetItemText(app.m_SelectedItemType);

				app.m_Data = Integer.toString(app.m_SelectedItemType);

				app.m_Data1 = "1";

				commandResult = app.Perform_Command(243, "");
			}
			// A first element of "0" means success; on any other value the second element is shown
			// as the error at the end of onPostExecute.
			if (commandResult[0].equals("0")) {
				if (isAltItemType) {
					// A new list: the one on screen stays the adapter's until onPostExecute swaps it
					listItems = new ArrayList<HashMap<String, String>>();
					if (isAltTicketListType) {
						Constant.finalTicketHashMapList.clear();
						if (app != null) {
							ticketRecords = app.getTicketRecord();
						}
						if (ticketRecords != null && ticketRecords.length > 0) {
							for (int i = 0; i < ticketRecords.length; i++) {
								TicketRecord ticketRecord = ticketRecords[i];

								if (ticketRecord != null) {
									ticketRecord.ApplyTicketRecNullChecks();
									HashMap<String, String> map = CommonListActivity.this
											.ticketRecordToMap(ticketRecord);

									Constant.finalTicketHashMapList.add(map);
								}
							}
						}
					} else {
						Constant.finalItemHashMapList.clear();

						if (app != null) {
							items = app.getItem();
						}

						if (items != null && items.length > 0) {
							for (int i = 0; i < items.length; i++) {
								Item item = items[i];

								if (item != null) {
									item.ApplyItemNullChecks();
									// Both sides are upper-cased, so "profile" matches as well. If
									// several items match, the last one sets myPointsText.
									if (itemType == 87) {
										if (CommApp
												.ReplaceNullsWithEmpty(
														item.szDescription)
												.toUpperCase()
												.equals("PROFILE")
												|| CommApp
														.ReplaceNullsWithEmpty(
																item.szActionDescription)
														.toUpperCase()
														.equals("PROFILE")) {
											HomeActivity.myPointsText = item.szText;
										}
									}
									HashMap<String, String> map = getActivityContext
											.itemToMap(item, true);

									Constant.finalItemHashMapList.add(map);
								}

							}
						}
					}
				} else {
					// Only this path also resets the cached, group and getItemArrayList lists; the
					// alt path starts only a new listItems. The grouped rows on screen are
					// cachedList: a new one is built.
					cachedList = new ArrayList<HashMap<String, String>>();
					getItemArrayList.clear();
					groupNames.clear();
					groupImageUrls.clear();
					listItems = new ArrayList<HashMap<String, String>>();
					if (isTicketListType) {
						Constant.finalTicketHashMapList.clear();
						if (app != null) {
							ticketRecords = app.getTicketRecord();
						}

						if (ticketRecords != null && ticketRecords.length > 0) {
							// The built list replaces the shared field rather than being appended
							// to it.
							Constant.finalTicketHashMapList = getActivityContext
									.buildTicketHashMapList(ticketRecords,
											Constant.finalTicketHashMapList,
											true);
						}
					} else if (isItemListType) {
						Constant.finalItemHashMapList.clear();

						if (app != null) {
							items = app.getItem();
						}

						if (items != null && items.length > 0) {
							Constant.finalItemHashMapList = getActivityContext
									.buildItemHashMapList(items,
											Constant.finalItemHashMapList, true);
						}
					}
				}
			}

			// The result is unused; onPostExecute reads the outcome from commandResult.
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String[] result) {

			if (commandResult[0].equals("0")) {

				// Ticket-list types replace this default with the app's 245 error message.
				String emptyMessage = "No " + emptyItemName;

				String systemID = "";
				if (isAltItemType) {

					if (isAltTicketListType) {
						emptyMessage = app.get245ErrorCodeMessage();
					}

					boolean isClaimedTicketListExists = false;
					boolean isTicketListExists = false;
					boolean isClaimedItemListExists = false;
					boolean isItemListExists = false;

					if (ticketRecords != null && ticketRecords.length > 0) {
						isClaimedTicketListExists = true;
					} else {
						isClaimedTicketListExists = false;
					}

					if (items != null && items.length > 0) {
						isClaimedItemListExists = true;
					} else {
						isClaimedItemListExists = false;
					}

					if (Constant.finalTicketHashMapList != null
							&& Constant.finalTicketHashMapList.size() > 0) {
						isTicketListExists = true;
					} else {
						isTicketListExists = false;
					}

					if (Constant.finalItemHashMapList != null
							&& Constant.finalItemHashMapList.size() > 0) {
						isItemListExists = true;
					} else {
						isItemListExists = false;
					}

					// The list is shown only when both the raw records and the built maps are
					// non-empty. Tickets win if both kinds exist.
					if ((isClaimedTicketListExists && isTicketListExists)
							|| (isClaimedItemListExists && isItemListExists)) {
						listView.setVisibility(View.VISIBLE);
						emptyMessageView.setVisibility(View.GONE);
						if (isClaimedTicketListExists && isTicketListExists) {
							// listItems now refers to the shared Constant list itself, not to a
							// copy.
							listItems = Constant.finalTicketHashMapList;

						} else if (isClaimedItemListExists && isItemListExists) {
							listItems = Constant.finalItemHashMapList;
						}

						listView.setAdapter(new SimpleListAdapter(
								CommonListActivity.this, listItems));
					} else {
						listView.setAdapter(null);
						listView.setVisibility(View.GONE);
						if (app != null) {
							systemID = app.getCurrAppSystemId();
						}
						boolean showErrorText = true;
						if (isAltTicketListType) {
							// For ticket lists on these systems, the in-screen empty view is shown
							// and the dialog gets no error text.
							if (Constant.isMyOffersListSupportHeaderBtn(systemID)
									|| Constant.isMyOffersListSupportPointsLayout(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndExtraCredit(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndPatronWallet(systemID)
									|| Constant
											.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
								emptyMessageView.setVisibility(View.VISIBLE);
								showErrorText = false;
							}
						}
						// Systems with the no-claimed-offers text use the error view instead of
						// the dialog.
						if (!Constant
								.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
							showDialogList(emptyMessage, showErrorText);
						} else {
							showErrorView();
						}
					}
				} else {

					if (isTicketListType) {
						if (app != null) {
							emptyMessage = app.get245ErrorCodeMessage();
						}
					}
					boolean isClaimedTicketListExists = false;
					boolean isTicketListExists = false;
					boolean isClaimedItemListExists = false;
					boolean isItemListExists = false;

					if (ticketRecords != null && ticketRecords.length > 0) {
						isClaimedTicketListExists = true;
					} else {
						isClaimedTicketListExists = false;
					}

					if (items != null && items.length > 0) {
						isClaimedItemListExists = true;
					} else {
						isClaimedItemListExists = false;
					}

					if (Constant.finalTicketHashMapList != null
							&& Constant.finalTicketHashMapList.size() > 0) {
						isTicketListExists = true;
					} else {
						isTicketListExists = false;
					}

					if (Constant.finalItemHashMapList != null
							&& Constant.finalItemHashMapList.size() > 0) {
						isItemListExists = true;
					} else {
						isItemListExists = false;
					}

					// Same rule as the alt path, except the matching list-type flag must also be
					// set.
					if ((isTicketListType && isClaimedTicketListExists && isTicketListExists)
							|| (isItemListType && isClaimedItemListExists && isItemListExists)) {

						listView.setVisibility(View.VISIBLE);
						emptyMessageView.setVisibility(View.GONE);

						if (isTicketListType && isClaimedTicketListExists
								&& isTicketListExists) {
							listItems = Constant.finalTicketHashMapList;
						} else if (isItemListType
								&& isClaimedItemListExists && isItemListExists) {
							listItems = Constant.finalItemHashMapList;
						}
						listView.setAdapter(new SimpleListAdapter(
								CommonListActivity.this, listItems));
					} else {
						listView.setAdapter(null);
						listView.setVisibility(View.GONE);
						if (app != null) {
							systemID = app.getCurrAppSystemId();
						}
						boolean showErrorText = true;
						if (isTicketListType) {
							if (Constant.isMyOffersListSupportHeaderBtn(systemID)
									|| Constant.isMyOffersListSupportPointsLayout(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndExtraCredit(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndPatronWallet(systemID)
									|| Constant
											.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
								emptyMessageView.setVisibility(View.VISIBLE);
								showErrorText = false;
							}
						}
						if (!Constant
								.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
							showDialogList(emptyMessage, showErrorText);
						} else {
							showErrorView();
						}
					}
				}

				// Set only after a successful command.
				CommApp.isHomeFromListAfterPullToRefresh = true;
			}
			// Runs on both success and failure, so the refresh spinner, the progress dialog and
			// the busy flags are always reset.
			listView.onRefreshComplete();

			dismissProgressDialog(getActivityContext, progressDialog);

			progressDialog = null;
			if (!commandResult[0].equals("0")) {
				showDialogList(commandResult[1], true);
			}

			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;
			if (app != null) {
				// Runs after the busy flags are cleared.
				app.HandleAppSystemUpdates(getActivityContext, true);
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			CommApp.isProcessing = true;

			String systemID = app != null ? app.getAppSystemId() : "";

			// These flags pick the doInBackground branch and must be set here, before it runs.
			// Without header support, every type takes the alt path, and only 121 and 88 are
			// ticket lists. With header support, 88 is a ticket list, 34 and 51 are item lists,
			// and all other types take the alt item path.
			if (!Constant.isAppSupportListHeader(systemID)) {
				isAltItemType = true;
				isAltTicketListType = itemType == 121 || itemType == 88;
				isItemListType = false;
				isTicketListType = false;
			} else {
				isAltItemType = itemType != 88 && itemType != 34
						&& itemType != 51;
				isAltTicketListType = false;
				isItemListType = itemType == 34 || itemType == 51;
				isTicketListType = itemType == 88;
			}

			progressDialog = new RXProgressDialog(getActivityContext);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			// Not cancelable, so the user cannot dismiss the dialog while the command runs.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			CommApp.isProgressDlgShowing = true;
		}
	}

	String dialogText="";

    private class LoadUrlAsyncTask extends AsyncTask<Void, Void, Void> {

        String contentType = "";
        WebView webView;
        String pageUrl = "";
        RXProgressDialog progressDialog;

        public LoadUrlAsyncTask(String url, WebView webView) {
            this.pageUrl = url;
            this.webView = webView;
        }

        // Reads the content type of the page with a HEAD request
        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(pageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");

                contentType = connection.getContentType();

                contentType = CommApp.ReplaceNullsWithEmpty(contentType);


            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new RXProgressDialog(CommonListActivity.getActivityContext);

            if (progressDialog != null) {
                progressDialog.setTitle("Loading");
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // The content type is empty when the HEAD request threw or the server sent none; the
            // URL then decides, below.
            if (contentType != null && contentType.length() > 0) {
                if (!contentType.toUpperCase().contains("PDF") ) {
                    if (contentType.toUpperCase().contains("IMAGE")) {
                        // An image is wrapped in an img tag, so the WebView lays it out as a page.
                        final String imageHtml = "<html><head></head><body><img src=\"" + pageUrl + "\"></body></html>";

                        webView.loadDataWithBaseURL("", imageHtml, "text/html", "utf-8", "");
                    } else if (contentType.toUpperCase().contains("HTML") || contentType.toUpperCase().contains("TEXT/PLAIN") || contentType.toUpperCase().contains("APPLICATION/BINARY")) {
                        CommApp.isPreviewHTMLShowing = true;
                        webView.loadUrl(pageUrl);
                    } else {
                        String errorFinalMessage = "Unable to load the page";
                        try {
                            String errorMessage = "";
                            if (commApp != null) {
                                errorMessage = commApp.GetErrorCodeDescription("113");
                            }
                            String errorMessageLower = errorMessage.toLowerCase();
                            // A description such as "Unknown response." is swapped for the generic
                            // text; any other description is shown as is.
                            if (errorMessageLower.startsWith("unknown")) {
                                if (errorMessageLower.endsWith("response") || errorMessageLower.endsWith("response.")) {
                                    errorFinalMessage = "Unable to load the page";
                                } else {
                                    errorFinalMessage = errorMessage;
                                }
                            } else {
                                errorFinalMessage = errorMessage;
                            }
                        } catch (Exception eX) {

                        }
                        final String imageHTML = buildHtmlPage(errorFinalMessage);
                        // The base URL decides where relative references in the error page
                        // resolve: the app assets, or the Fonts folder under the files directory.
                        if (!CommApp.isSupportLocalDataFont) {
                            webView.loadDataWithBaseURL("file:///android_asset/", imageHTML, "text/html", "utf-8", "");
                        } else {
                            String fileBasePath = "file://" + (getFilesDir()).getAbsolutePath() + "/Fonts/";
                            webView.loadDataWithBaseURL(fileBasePath, imageHTML, "text/html", "utf-8", "");
                        }
                    }
                } else {
                    CommApp.isPreviewHTMLShowing = true;
                    // Below API 23 the PDF is shown through the document viewer page; on API 23
                    // and later the URL is loaded directly.
                    if (Build.VERSION.SDK_INT < 23) {
                        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pageUrl);
                    } else {
                        webView.loadUrl(pageUrl);
                    }
                }
            } else {
                // With no content type, the URL suffix decides: a .pdf address not already wrapped
                // in the viewer link is opened through the document viewer, and any other address
                // is loaded as is.
                if (pageUrl.toLowerCase().endsWith(".pdf") && !pageUrl.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
                    webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pageUrl);
                }
                if (!pageUrl.endsWith(".pdf")) {
                    webView.loadUrl(pageUrl);
                }
            }
        }
    }

    /**
     * Each item is a map of string fields. A non-empty "group" value marks the row as a section
     * header rather than an entry.
     */
    public class SimpleListAdapter extends BaseAdapter {

        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;
        Typeface typeface;

        public SimpleListAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
            this.items = items;
            // The inflater comes from the static activity reference, not from the activity
            // argument.
            inflater = (LayoutInflater) getActivityContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * The row position serves as the item id.
         */
        public long getItemId(int position) {
            return position;
        }

        public int getItemViewType(int position) {
            return position;
        }

        /**
         * A field stays null when the inflated layout has no such view. A header holder fills only
         * sectionText and groupImage. That is why binding checks each view for null before use.
         */
        public class ViewHolder {
            TextView titleText;
            TextView descriptionText;
            TextView ticketText;
            TextView sectionText;
            TextView dateText;
            TextView printLocationText;
            TextView itemTagText;
            TextView venueTagText;
            LinearLayout rootLayout;
            LinearLayout printLocArrowLayout;
            LinearLayout dummyLayout1;
            LinearLayout dummyLayout2;
            ImageView previewImage;
            ImageView statusImage;
            ImageView ribbonImage;
            ImageView arrowImage;
            ImageView groupImage;
            CardView listCard;
            CardView promoCard;
            CardView myOffersCard;
            TextView text1, text3, text8;
            LinearLayout layout1, layout2;
            ImageView image1, image2, image3;
            CardView card1, card2, card3;
        }

        /**
         * getView works in two passes. A missing convertView is inflated by activityInt and tagged
         * with a new holder, or a recycled row's holder is taken from its tag. The holder is then
         * bound by activityInt. The switch cases of both passes must cover the same activityInt
         * values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            String appSystemId = "";
            ViewHolder holder;
            View rowView;

            if (convertView == null) {

                holder = new ViewHolder();

                // Inflate Layout XML file as a View
                switch (activityInt) {
                    case 1:
                    case 2:
                        if (items.get(position).get("group") != null &&
                                items.get(position).get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(commApp != null ? commApp.getAppSystemId() : "")) {
                                // A header row is only built when the app supports list headers;
                                // section text and group image are its only views.
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                // A null root layout keeps header rows from getting a click
                                // listener.
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                        } else {
                            // Promotion and event rows have their own layout with a date view, an
                            // item tag and promoCard. Binding uses promoCard directly when
                            // round-corner previews are on.
                            rowView = inflater.inflate(R.layout.rowview_commonlist_promoevents_ll,
                                    parent, false);
                            holder.previewImage = (ImageView) rowView
                                    .findViewById(R.id.images);
                            holder.dateText = (TextView) rowView.findViewById(R.id.tvStartEndDate);
                            holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                            holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                            holder.statusImage = (ImageView) rowView
                                    .findViewById(R.id.images1);
                            holder.arrowImage = (ImageView) rowView
                                    .findViewById(R.id.imgv_arraow);
                            holder.titleText = (TextView) rowView
                                    .findViewById(R.id.txt_title);
                            holder.descriptionText = (TextView) rowView
                                    .findViewById(R.id.txt_description);
                            holder.promoCard = (CardView) rowView.findViewById(R.id.cardview_Promo);
                            holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_TxtDesImg);
                            holder.venueTagText = (TextView) rowView
                                    .findViewById(R.id.tvVenueTag);
                            holder.itemTagText = (TextView) rowView.findViewById(R.id.tvItemTag);
                        }
                        break;

                    // Content lists share the common row layout with listCard. Binding uses
                    // listCard directly when round-corner previews are on.
                    case 3:
                    case 5:
                    case 6:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        if (items.get(position).get("group") != null &&
                                items.get(position).get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(commApp != null ? commApp.getAppSystemId() : "")) {
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                        } else {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_ll,
                                    parent, false);
                            holder.previewImage = (ImageView) rowView
                                    .findViewById(R.id.images);
                            holder.listCard = (CardView) rowView.findViewById(R.id.cardview_list);
                            holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                            holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                            holder.statusImage = (ImageView) rowView
                                    .findViewById(R.id.images1);
                            holder.arrowImage = (ImageView) rowView
                                    .findViewById(R.id.imgv_arraow);
                            holder.titleText = (TextView) rowView
                                    .findViewById(R.id.txt_title);
                            holder.descriptionText = (TextView) rowView
                                    .findViewById(R.id.txt_description);
                            holder.rootLayout = (LinearLayout) rowView
                                    .findViewById(R.id.root_TxtDesImg);
                            holder.venueTagText = (TextView) rowView
                                    .findViewById(R.id.tvVenueTag);
                        }
                        break;

                    // The more list uses the common layout but has no venue tag view.
                    case 7: {
                        String currentSystemId = commApp != null ? commApp.getAppSystemId() : "";
                        if (items.get(position).get("group") != null &&
                                items.get(position).get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(currentSystemId)) {
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                        } else {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_ll,
                                    parent, false);
                            holder.previewImage = (ImageView) rowView.findViewById(R.id.images);
                            holder.listCard = (CardView) rowView.findViewById(R.id.cardview_list);
                            holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                            holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                            holder.statusImage = (ImageView) rowView.findViewById(R.id.images1);
                            holder.arrowImage = (ImageView) rowView.findViewById(R.id.imgv_arraow);
                            holder.titleText = (TextView) rowView.findViewById(R.id.txt_title);
                            holder.descriptionText = (TextView) rowView
                                    .findViewById(R.id.txt_description);
                            holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_TxtDesImg);
                        }
                        break;
                    }

                    // Header rows leave the switch early. Entry rows pick the ticket layout only
                    // when the offer is printable ("1"), is not GAME (compType trimmed, any case),
                    // and has both a print location and a smart code. Every other offer gets the
                    // layout without tickets.
                    case 8: {
                        HashMap<String, String> map = items.get(position);
                        if (map.get("group") != null && map.get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(commApp != null ? commApp.getAppSystemId() : "")) {
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                            break;
                        }
                        String isPrintable = map.get("isPrintable");
                        String compTypeStr = CommApp.ReplaceNullsWithEmpty(map.get("compType")).trim();
                        String printLocation = CommApp.ReplaceNullsWithEmpty(map.get("printLocation"));
                        String enhancedPrevURL = CommApp.ReplaceNullsWithEmpty(map.get("enhancedPrevURL"));
                        String rxSmartCode = CommApp.ReplaceNullsWithEmpty(map.get("rxSmartCode"));

                        // isPrintable is read raw here, so a missing value counts as not
                        // printable.
                        boolean isPrintableBool = isPrintable != null && isPrintable.equals("1");
                        boolean isGameBool = compTypeStr.toUpperCase().equals("GAME");
                        boolean isRXSmartCodeBool = rxSmartCode.length() > 0;
                        boolean isPrintHTMLBool = enhancedPrevURL.length() > 0;
                        boolean isPrintLocationBool = printLocation.length() > 0;

                        if (isPrintableBool && !isGameBool && isPrintLocationBool && isRXSmartCodeBool) {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_myoffers_ll,
                                    parent, false);
                        } else {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_myoffers_wo_tkt,
                                    parent, false);
                        }

                        holder.previewImage = (ImageView) rowView
                                .findViewById(R.id.images);
                        holder.dateText = (TextView) rowView.findViewById(R.id.tvStartEndDate);
                        holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                        holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                        holder.statusImage = (ImageView) rowView
                                .findViewById(R.id.images1);
                        holder.ribbonImage = (ImageView) rowView
                                .findViewById(R.id.new1);
                        holder.arrowImage = (ImageView) rowView
                                .findViewById(R.id.imgv_arraow);
                        holder.titleText = (TextView) rowView
                                .findViewById(R.id.txt_title);
                        holder.descriptionText = (TextView) rowView
                                .findViewById(R.id.txt_description);
                        holder.ticketText = (TextView) rowView
                                .findViewById(R.id.txt_ticket);
                        holder.printLocationText = (TextView) rowView
                                .findViewById(R.id.tvPrintLocations);
                        holder.printLocArrowLayout = (LinearLayout) rowView.findViewById(R.id.llPrintLocArrow);
                        holder.myOffersCard = (CardView) rowView.findViewById(R.id.cardview_myOffers);
                        holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_TxtDesImg);
                        holder.itemTagText = (TextView) rowView.findViewById(R.id.tvItemTag);
                        break;
                    }

                    default:
                        rowView = convertView;
                        break;
                }

                // The tag is set only when a view exists, and a recycled row's holder is read back
                // from this tag.
                if (rowView != null) {
                    rowView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }

            switch (activityInt) {
                case 1:
                case 2: {
                    HashMap<String, String> map = items.get(position);
                    if (commApp != null) {
                        appSystemId = commApp.getAppSystemId();
                    }
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String tagName = CommApp.ReplaceNullsWithEmpty(map.get("ishowinapp"));
                    String favourite = CommApp.ReplaceNullsWithEmpty(map.get("isfavourite"));
                    String comptagName = CommApp.ReplaceNullsWithEmpty(map.get("comptags"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    // Gravity 17 is CENTER (horizontal 1 plus vertical 16). It
                                    // centres the header text once the group image is hidden
                                    // because the URL is empty.
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                // With round-corner previews, the header image options come from
                                // setGroupHeader using the group name and the list kind, instead
                                // of the shared group options.
                                DisplayImageOptions options = setGroupHeader(group, groupImageOptions, activityInt);
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                            } else {
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, groupImageOptions);
                            }
                        }
                        break;
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        // "#00000000" is fully transparent ARGB, and elevation 0 removes the card
                        // shadow, so only the preview image shape shows.
                        holder.promoCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.promoCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    // In the new layout, title, validity dates and description go into titleText
                    // as one styled text, and the separate date, description and spacer views are
                    // hidden.
                    if (Constant.isAppSupportNewListLayout(appSystemId)) {
                        if (Constant.isAppSupportCompValidityDate(appSystemId)) {
                            // Start and end dates are parsed with the "yyyy-MM-dd'T'HH:mm:ss"
                            // pattern and joined as "start - end" in displayDateFormat.
                            String dateRange = formatCompValidityDate(map.get("start_date"),
                                    "yyyy-MM-dd'T'HH:mm:ss", displayDateFormat)
                                    + " - "
                                    + formatCompValidityDate(map.get("end_date"),
                                    "yyyy-MM-dd'T'HH:mm:ss", displayDateFormat);

                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            if (holder.dateText != null) {
                                holder.dateText.setVisibility(View.GONE);
                            }
                            // Height 0 with weight 10 makes the parent LinearLayout size the title
                            // from its weight share rather than from its text.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            // The date line uses the title dimension, not the description one.
                            int dateSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            // Upper-casing is done before span lengths are taken, so spans are
                            // sized on the final string.
                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Flag 0 is used for the font span, while size and colour use
                            // inclusive flags; all three cover the whole title.
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(dateRange);
                            span2.setSpan(new AbsoluteSizeSpan(dateSize), 0, dateRange.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.comp_date_color), getTheme())), 0, dateRange.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, dateRange.length(), 0);

                            SpannableString span3 = new SpannableString(desp);
                            span3.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span3.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span3.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // title, validity dates and description in one text view
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2, "\n", span3);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                // The line limit covers title, dates and description together, and
                                // the end of the combined text is ellipsized.
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                // Gravity 16 is CENTER_VERTICAL.
                                holder.titleText.setGravity(16);
                                // If an app is flagged for both fonts, the later call sets spacing
                                // 1.2.
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            // This break ends binding for this row, so the plain layout code
                            // further down does not run.
                            break;
                        }

                        // Without validity dates, only title and description are merged into
                        // titleText.
                        if (holder.dummyLayout1 != null) {
                            holder.dummyLayout1.setVisibility(View.GONE);
                        }
                        if (holder.dummyLayout2 != null) {
                            holder.dummyLayout2.setVisibility(View.GONE);
                        }
                        if (holder.descriptionText != null) {
                            holder.descriptionText.setVisibility(View.GONE);
                        }
                        if (holder.dateText != null) {
                            holder.dateText.setVisibility(View.GONE);
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                        if (holder.titleText != null) {
                            holder.titleText.setLayoutParams(params);
                        }
                        int titleSize = getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title);
                        int desSize = getResources()
                                .getDimensionPixelSize(R.dimen.list_text_description);

                        if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                            title1 = title1.toUpperCase();
                        }

                        SpannableString span1 = new SpannableString(title1);
                        span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                        SpannableString span2 = new SpannableString(desp);
                        span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                        // let's put both spans together with a separator and all
                        CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                        if (holder.titleText != null) {
                            holder.titleText.setText(colored1);
                            if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                holder.titleText.setMaxLines(4);
                            } else {
                                holder.titleText.setMaxLines(5);
                            }
                            holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                            holder.titleText.setGravity(16);
                            if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                holder.titleText.setLineSpacing(0, 1.3f);
                            }
                            if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                holder.titleText.setLineSpacing(0, 1.2f);
                            }
                        }
                        break;
                    }

                    // The plain layout keeps title and description in separate views. Unit 0 is
                    // TypedValue.COMPLEX_UNIT_PX, which matches the pixel size returned by
                    // getDimensionPixelSize.
                    if (holder.titleText != null) {
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                    }
                    if (holder.descriptionText != null) {
                        holder.descriptionText.setText(desp);
                        // The description is limited to two lines unless three lines are allowed.
                        // An ellipsis at the end is set only in the three-line branch.
                        if (!Constant.isAppSupportPromotionEventDescriptionThreeLines(appSystemId)) {
                            holder.descriptionText.setMaxLines(2);
                        } else {
                            holder.descriptionText.setMaxLines(3);
                            holder.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        holder.descriptionText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_description));
                        if (Constant.isAppSupportListItemDescriptionTextWithLineSpace(appSystemId)) {
                            holder.descriptionText.setLineSpacing(0, 1.1f);
                        }
                        // When both spacing flags apply, this later 1.2 multiplier replaces the
                        // 1.1 set above.
                        if (Constant.isAppSupportDDinTrueTypeFont(appSystemId)) {
                            holder.descriptionText.setLineSpacing(0, 1.2f);
                        }
                    }
                    break;
                }

                case 3: {
                    HashMap<String, String> map = items.get(position);
                    if (commApp != null) {
                        appSystemId = commApp.getAppSystemId();
                    }
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                DisplayImageOptions options = setGroupHeader(group, groupImageOptions, activityInt);
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                            } else {
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, groupImageOptions);
                            }
                        }
                        break;
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        holder.listCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.listCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    // For the "embc" system id, the preview image is cropped to fill its view.
                    if (appSystemId.equals("embc")) {
                        if (holder.previewImage != null) {
                            holder.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    // Apps that show list descriptions either merge them into the title (new
                    // layout) or set both views. Otherwise the description view is hidden and the
                    // title takes its weight.
                    if (Constant.isAppSupportContentListDescription(appSystemId)) {
                        if (Constant.isAppSupportNewListLayout(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(desp);
                            span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // let's put both spans together with a separator and all
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            break;
                        }

                        if (holder.descriptionText != null) {
                            holder.descriptionText.setText(desp);
                        }
                        if (holder.titleText != null) {
                            holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                            holder.titleText.setText(title1);
                            holder.titleText.setTextSize(0, getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title));
                        }
                        break;
                    }

                    if (holder.descriptionText != null) {
                        holder.descriptionText.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                    if (holder.titleText != null) {
                        holder.titleText.setLayoutParams(params);
                        holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                        holder.titleText.setGravity(16);
                    }
                    break;
                }

                case 5:
                case 7:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27: {
                    HashMap<String, String> map = items.get(position);
                    appSystemId = commApp != null ? commApp.getAppSystemId() : "";
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String transType = CommApp.ReplaceNullsWithEmpty(map.get("action_description"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                // The header text is read from the map again here rather than from
                                // the null-replaced group.
                                holder.sectionText.setText(map.get("group"));
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            DisplayImageOptions options;
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                options = setGroupHeader(group, groupImageOptions, activityInt);
                            } else {
                                options = groupImageOptions;
                            }
                            imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                        }
                        break;
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        holder.listCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.listCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    // Rows whose action is an action type show a plus arrow; all others show the
                    // list arrow. This applies only when the app supports the plus symbol.
                    if (Constant.isAppSupportPlusSymbolForListView(appSystemId)) {
                        if (isActionType(transType)) {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.plus_arrow);
                            }
                        } else {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.list_arrow);
                            }
                        }
                    }

                    if (holder.statusImage != null) {
                        // INVISIBLE keeps the status image's space in the row, so row layout stays
                        // aligned.
                        holder.statusImage.setVisibility(View.INVISIBLE);
                    }

                    if (Constant.isAppSupportContentListDescription(appSystemId)) {
                        if (Constant.isAppSupportNewListLayout(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(desp);
                            span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // let's put both spans together with a separator and all
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            break;
                        }

                        if (holder.descriptionText != null) {
                            holder.descriptionText.setText(desp);
                        }
                        if (holder.titleText != null) {
                            holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                            holder.titleText.setText(title1);
                            holder.titleText.setTextSize(0, getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title));
                        }
                        break;
                    }

                    if (holder.descriptionText != null) {
                        holder.descriptionText.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                    if (holder.titleText != null) {
                        holder.titleText.setLayoutParams(params);
                        holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                        holder.titleText.setGravity(16);
                    }

                    // bold list font for the current app
                    String fontPath;
                    // The first match wins: the "crsm" check reads "sysId" from preferences, and
                    // every later test uses appSystemId. An app flagged for several fonts gets the
                    // earliest one in this chain, and an app with no flag gets the bold asset path
                    // in the final else.
                    if (preferences.getString("sysId", "").equals("crsm")) {
                        fontPath = "fonts/ARIALBD.TTF";
                    } else if (Constant.isAppSupportCalibriFont(appSystemId)) {
                        fontPath = Constant.CALIBRI_BOLD_FONT;
                    } else if (Constant.isAppSupportMyriadFont(appSystemId)) {
                        fontPath = Constant.MYRIAD_B_FONT;
                    } else if (Constant.isAppSupportMontFont(appSystemId)) {
                        fontPath = Constant.MONT_BOLD_FONT;
                    } else if (Constant.isAppSupportYanoneKaffeeFont(appSystemId)) {
                        fontPath = Constant.YanoneKaffee_B_FONT;
                    } else if (Constant.isAppSupportRobotoFont(appSystemId)) {
                        fontPath = Constant.Roboto_B_FONT;
                    } else if (Constant.isAppSupportRobotoRegularFontAlone(appSystemId)) {
                        fontPath = Constant.Roboto_REG_FONT;
                    } else if (Constant.isAppSupportFuturaFont(appSystemId)) {
                        fontPath = Constant.FuturaStd_B_FONT;
                    } else if (Constant.isAppSupportFuturaFontWithMediumBold(appSystemId)) {
                        fontPath = Constant.FuturaStd_BM_FONT;
                    } else if (Constant.isAppSupportFuturaFontRegAlone(appSystemId)) {
                        fontPath = Constant.FuturaStd_REG_FONT;
                    } else if (Constant.isAppSupportArnoldBoecklinFont(appSystemId)) {
                        fontPath = Constant.ArnoldBoecklin_B_FONT;
                    } else if (Constant.isAppSupportRopaSansFont(appSystemId)) {
                        fontPath = Constant.RopaSans_R_FONT;
                    } else if (Constant.isAppSupportDDinFont(appSystemId)) {
                        fontPath = Constant.DDIN_R_FONT;
                    } else if (Constant.isAppSupportPalatinoLinoTypeFont(appSystemId)) {
                        fontPath = Constant.PalatinoLinoType_R_FONT;
                    } else if (Constant.isAppSupportHelveticaFont(appSystemId)) {
                        fontPath = Constant.Helvetica_B_FONT;
                    } else if (Constant.isAppSupportProximaNovaTypeFont(appSystemId)) {
                        fontPath = Constant.Proxima_Nova_B_FONT;
                    } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(appSystemId)) {
                        fontPath = Constant.BrandonGrotesque_B_FONT;
                    } else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(appSystemId)) {
                        fontPath = Constant.BrandonGrotesque_R_FONT;
                    } else if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                        fontPath = Constant.KHANT_BOLD_REG_FONT;
                    } else if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                        fontPath = Constant.BASISGROTESQ_BOLDREG_FONT;
                    } else if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                        fontPath = Constant.CenturyGothic_B_FONT;
                    } else if (Constant.isAppSupportDDinTrueTypeFont(appSystemId)) {
                        fontPath = Constant.DDIN_B_FONT_TTF;
                    } else if (Constant.isAppSupportWorksSansTrueTypeFont(appSystemId)) {
                        fontPath = Constant.WORKSANS_B_FONT_TTF;
                    } else if (Constant.isAppSupportOpenSansTrueTypeFont(appSystemId)) {
                        fontPath = Constant.OPENSANS_B_FONT_TTF;
                    } else if (Constant.isAppSupportGothamTrueTypeFont(appSystemId)) {
                        fontPath = Constant.GOTHAM_B_FONT_TTF;
                    } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(appSystemId)) {
                        fontPath = Constant.HELVETICANEUE_B_FONT_TTF;
                    } else {
                        fontPath = "fonts/Helvetica-Bold.otf";
                    }
                    // The chosen typeface is stored on the adapter for the current row.
                    typeface = Typeface.createFromAsset(getAssets(), fontPath);

                    if (holder.descriptionText != null
                            && !Constant.isAppSupportListItemTitleBold(appSystemId)) {
                        Constant.isAppSupportContentListDescription(appSystemId);
                    }
                    break;
                }

                case 6: {
                    HashMap<String, String> map = items.get(position);
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    if (commApp != null) {
                        appSystemId = commApp.getAppSystemId();
                    }

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                DisplayImageOptions options = setGroupHeader(group, groupImageOptions, activityInt);
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                            } else {
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, groupImageOptions);
                            }
                        }
                        break;
                    }

                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String transType = CommApp.ReplaceNullsWithEmpty(map.get("action_description"));

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        holder.listCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.listCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPlusSymbolForListView(appSystemId)) {
                        if (isActionType(transType)) {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.plus_arrow);
                            }
                        } else {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.list_arrow);
                            }
                        }
                    } else {
                        // Without plus-symbol support this list kind resets the arrow, so a
                        // recycled row does not keep a plus arrow.
                        if (holder.arrowImage != null) {
                            holder.arrowImage.setImageResource(R.drawable.list_arrow);
                        }
                    }

                    if (holder.statusImage != null) {
                        holder.statusImage.setVisibility(View.INVISIBLE);
                    }

                    if (Constant.isAppSupportContentListDescription(appSystemId)) {
                        if (Constant.isAppSupportNewListLayout(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(desp);
                            span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // let's put both spans together with a separator and all
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            break;
                        }

                        if (holder.descriptionText != null) {
                            holder.descriptionText.setText(desp);
                        }
                        if (holder.titleText != null) {
                            holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                            holder.titleText.setText(title1);
                            holder.titleText.setTextSize(0, getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title));
                        }
                        break;
                    }

                    if (holder.titleText != null) {
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                    }
                    if (holder.descriptionText != null) {
                        holder.descriptionText.setText(desp);
                        // This list kind always allows three description lines with an ellipsis,
                        // whatever the app flags.
                        holder.descriptionText.setMaxLines(3);
                        holder.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                        holder.descriptionText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_description));
                    }
                    break;
                }

                case 8: {
                    HashMap<String, String> map = items.get(position);
                    appSystemId = commApp != null ? commApp.getAppSystemId() : "";
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String status = CommApp.ReplaceNullsWithEmpty(map.get("status"));
                    String compTypeStr = CommApp.ReplaceNullsWithEmpty(map.get("compType"));
                    String printLocation = CommApp.ReplaceNullsWithEmpty(map.get("printLocation"));
                    String isPrintable = CommApp.ReplaceNullsWithEmpty(map.get("isPrintable"));
                    String enhancedPrevURL = CommApp.ReplaceNullsWithEmpty(map.get("enhancedPrevURL"));
                    String rxSmartCode = CommApp.ReplaceNullsWithEmpty(map.get("rxSmartCode"));
                    String transType = CommApp.ReplaceNullsWithEmpty(map.get("action_description"));
                    String actionType = CommApp.ReplaceNullsWithEmpty(map.get("action_type"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String getValidto = CommApp.ReplaceNullsWithEmpty(map.get("validto"));
                    String comptagName = CommApp.ReplaceNullsWithEmpty(map.get("comptags"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            DisplayImageOptions options;
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                options = setGroupHeader(group, groupImageOptions, activityInt);
                            } else {
                                options = groupImageOptions;
                            }
                            imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                        }
                    } else {
                        if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                            holder.myOffersCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                            holder.myOffersCard.setCardElevation(0);
                        }

                        // Any isPrintable value other than "1", including empty, is treated as an
                        // eTicket offer.
                        boolean isPrintableBool = isPrintable.equals("1");
                        boolean isGameBool = compTypeStr.toUpperCase().equals("GAME");
                        boolean isRXSmartCodeBool = rxSmartCode.length() > 0;
                        boolean isPrintHTMLBool = enhancedPrevURL.length() > 0;
                        boolean isPrintLocationBool = printLocation.length() > 0;
                        boolean isETicket = !isPrintableBool;

                        if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                            setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                        } else {
                            imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                        }

                        String ticketLabel;
                        // eTicket rows show the eTicket ribbon, and their print location text and
                        // arrow area are cleared to transparent.
                        if (isETicket) {
                            if (holder.ribbonImage != null) {
                                holder.ribbonImage.setImageResource(R.drawable.eticket);
                            }
                            if (holder.printLocationText != null) {
                                holder.printLocationText.setText("");
                                holder.printLocationText.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                            }
                            if (holder.printLocArrowLayout != null) {
                                holder.printLocArrowLayout.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                            }
                            ticketLabel = "eTickets: ";
                        } else {
                            if (holder.printLocationText != null) {
                                holder.printLocationText.setText(printLocation);
                                holder.printLocationText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.printLocationText.setGravity(16);
                                holder.printLocationText.setMaxLines(2);
                            }
                            // Status images apply only to non-game offers with a print location.
                            // Status must equal "EXPIRED", "REDEEMED" or "NEW" exactly, and NEW
                            // sets the ribbon rather than the status image.
                            if (!isGameBool && isPrintLocationBool) {
                                if (status != null && status.equals("EXPIRED")) {
                                    if (holder.statusImage != null) {
                                        holder.statusImage.setImageResource(R.drawable.expired);
                                    }
                                } else if (status != null && status.equals("REDEEMED")) {
                                    if (holder.statusImage != null) {
                                        holder.statusImage.setImageResource(R.drawable.redeemed);
                                    }
                                } else if (status != null && status.equals("NEW")) {
                                    if (holder.ribbonImage != null) {
                                        holder.ribbonImage.setImageResource(R.drawable.new_ribbon);
                                    }
                                }
                            } else {
                                // Games and offers without a print location get no print location
                                // text. Games also get the game ribbon.
                                if (isGameBool) {
                                    if (holder.ribbonImage != null) {
                                        holder.ribbonImage.setImageResource(R.drawable.game_ribbon);
                                    }
                                }
                                if (holder.printLocationText != null) {
                                    holder.printLocationText.setText("");
                                    holder.printLocationText.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                                }
                                if (holder.printLocArrowLayout != null) {
                                    holder.printLocArrowLayout.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                                }
                            }
                            ticketLabel = "Tickets: ";
                        }

                        if (Constant.isAppSupportPlusSymbolForListView(appSystemId)) {
                            if (isActionType(transType)) {
                                if (holder.arrowImage != null) {
                                    holder.arrowImage.setImageResource(R.drawable.plus_arrow);
                                }
                            } else {
                                if (holder.arrowImage != null) {
                                    holder.arrowImage.setImageResource(R.drawable.list_arrow);
                                }
                            }
                        } else {
                            if (holder.ribbonImage != null) {
                                holder.ribbonImage.setVisibility(View.INVISIBLE);
                            }
                        }

                        // A missing or empty ticket value is passed as "", and the count is
                        // whatever parseStringToInteger returns for it. With "3" on a printable
                        // offer the text is "Tickets: 3", and on an eTicket offer "eTickets: 3".
                        int counttTicketNew = CommApp.parseStringToInteger(map.get("ticket") != null &&
                                map.get("ticket").length() > 0 ? map.get("ticket") : "");

                        if (holder.ticketText != null) {
                            String ticketCountText = ticketLabel + counttTicketNew;
                            holder.ticketText.setVisibility(View.VISIBLE);
                            holder.ticketText.setText(ticketCountText);
                        }

                        // Game offers never show a ticket count, even after the text was set
                        // above.
                        if (compTypeStr.toUpperCase().equals("GAME")) {
                            if (holder.ticketText != null) {
                                holder.ticketText.setText("");
                                BaseActivity.getActivityContext.handleNullViewAndSetVisibility(holder.ticketText, View.GONE);
                            }
                        }

                        if (Constant.isAppSupportArrowInMyOffersList(appSystemId)) {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (holder.statusImage != null) {
                            holder.statusImage.setVisibility(View.VISIBLE);
                        }
                        if (holder.ribbonImage != null) {
                            holder.ribbonImage.setVisibility(View.VISIBLE);
                        }

                        // This groups as (POINTS action) or (count 0), so a zero count hides the
                        // ticket line whatever the action type is.
                        if (actionType != null && actionType.toUpperCase().equals("POINTS")
                                || counttTicketNew == 0) {
                            if (holder.ticketText != null) {
                                holder.ticketText.setVisibility(View.GONE);
                            }
                        }

                        // Here the description switch alone merges title and description into
                        // titleText; the new-layout switch is not checked for my offers.
                        if (Constant.isAppSupportContentListDescription(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            CharSequence colored1;

                            // Some apps colour my-offers titles and descriptions with their own
                            // colours instead of the shared item colours.
                            if (Constant.isAppSupportTicketCountInMyOffersListTitleDescDiffColor(appSystemId)) {

                                SpannableString span1 = new SpannableString(title1);
                                span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.myoffer_titlec_text_color), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                                SpannableString span2 = new SpannableString(desp);
                                span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.myoffer_desc_text_color), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                                // let's put both spans together with a separator and all
                                colored1 = TextUtils.concat(span1, "\n", span2);

                            } else {

                                SpannableString span1 = new SpannableString(title1);
                                span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                                SpannableString span2 = new SpannableString(desp);
                                span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                                // let's put both spans together with a separator and all
                                colored1 = TextUtils.concat(span1, "\n", span2);
                            }

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                        } else {
                            if (holder.titleText != null) {
                                holder.titleText.setText(title1);
                                holder.titleText.setTextSize(0, getResources()
                                        .getDimensionPixelSize(R.dimen.list_text_title));
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setText(desp);
                                // Description lines are capped at two only when three lines are
                                // not allowed; no ellipsis is set on this path.
                                if (!Constant.isAppSupportPromotionEventDescriptionThreeLines(appSystemId)) {
                                    holder.descriptionText.setMaxLines(2);
                                }
                                if (Constant.isAppSupportListItemDescriptionTextWithLineSpace(appSystemId)) {
                                    holder.descriptionText.setLineSpacing(0, 1.1f);
                                }
                                if (Constant.isAppSupportDDinTrueTypeFont(appSystemId)) {
                                    holder.descriptionText.setLineSpacing(0, 1.2f);
                                }
                                holder.descriptionText.setTextSize(0, getResources()
                                        .getDimensionPixelSize(R.dimen.list_text_description));
                            }
                        }
                    }

                    // a scan deep link with a single offer opens the smart print result directly
                    if (commApp != null && commApp.isFromDevScanDeepLink && items.size() == 1) {
                        if (commApp.RXSMARTPRINT) {
                            mainSID = commApp.getAppSystemId();
                            subSID1 = commApp.getAppSubSystemId1();
                            subSID2 = commApp.getAppSubSystemId2();
                            subSID3 = commApp.getAppSubSystemId3();
                            subSID4 = commApp.getAppSubSystemId4();
                            subSID5 = commApp.getAppSubSystemId5();
                            CommApp.sidToSmartPrint = items.get(0).get("venueid").toLowerCase();
                            compTitle = items.get(0).get("title");
                            CommApp.rxSmartCodeValue = items.get(0).get("rxSmartCode");
                            CommApp.isInScanScreen = true;
                            showResultDialogue(dialogText);
                        }
                    }
                    break;
                }

                default:
                    break;
            }

            // Only rows with a root layout get a click listener, so section headers, whose holder
            // sets rootLayout to null, are not clickable. A new listener is attached on every bind
            // and captures this position.
            if (holder.rootLayout != null) {
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ignore repeated taps within 1.1 seconds
                        CommApp.mCurrentClickTime = SystemClock.elapsedRealtime();
                        CommApp.timeDiff = CommApp.mCurrentClickTime - CommApp.mLastClickTime;
                        // Returning here skips the isSingleTouch handling below, so a dropped tap
                        // leaves that flag as it was.
                        if (CommApp.timeDiff < 1100L) {
                            return;
                        }
                        CommApp.mLastClickTime = SystemClock.elapsedRealtime();

                        // Any accepted tap hides the second header image before the click is
                        // handled.
                        if (headerImage2 != null) {
                            headerImage2.setVisibility(View.GONE);
                        }

                        switch (activityInt) {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 6:
                            case 7:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27: {
                                // The tapped position is saved into the top level of the
                                // navigation stack before navigating, under a key built from the
                                // stack size. With two levels on the stack, "l2last_selected_pos"
                                // is written into the map at index 1. pageLevel takes the size
                                // before this tap pushes anything.
                                lastSelectedPos = position;
                                int size = navigationStack.size();
                                pageLevel = size;
                                // An empty stack records nothing; pageLevel still becomes 0.
                                if (size >= 1) {
                                    HashMap<String, Object> levelMap = navigationStack.get(size - 1);
                                    levelMap.put("l" + size + "last_selected_pos", lastSelectedPos);
                                    navigationStack.set(size - 1, levelMap);
                                }

                                if (commApp != null && CommApp.isUserRegistered()) {
                                    commApp.getMemberInfo().ApplyMemberInfoNullCheck();
                                }
                                if (commApp != null) {
                                    commApp.getAppSystemId();
                                }

                                // In the more-sub-system list, rows 0, 1 and 2 switch the current
                                // system id to sub system ids 1, 2 and 3. A tap on any later row
                                // keeps the current list system id.
                                if (activityInt == 7) {
                                    String appSysId;
                                    String currAppSystemId;
                                    if (commApp != null) {
                                        appSysId = commApp.getAppSystemId();
                                        currAppSystemId = commApp.getCurrAppSystemId();
                                    } else {
                                        appSysId = "";
                                        currAppSystemId = "";
                                    }
                                    if (Constant.isAppSupport_MoreSubSystemList(appSysId)
                                            || Constant.isAppSupport_MoreSubSystemList(currAppSystemId)) {
                                        if (position == 0) {
                                            if (commApp != null) {
                                                currentListSystemID = commApp.getAppSubSystemId1();
                                                commApp.SetCurrAppSystemId(currentListSystemID);
                                            }
                                        }
                                        if (position == 1) {
                                            if (commApp != null) {
                                                currentListSystemID = commApp.getAppSubSystemId2();
                                                commApp.SetCurrAppSystemId(currentListSystemID);
                                            }
                                        }
                                        if (position == 2) {
                                            if (commApp != null) {
                                                currentListSystemID = commApp.getAppSubSystemId3();
                                                commApp.SetCurrAppSystemId(currentListSystemID);
                                            }
                                        }
                                    }
                                }

                                HashMap<String, String> itemMap = items.get(position);
                                String actionDescription = itemMap.get("action_description");
                                String title = CommApp.ReplaceNullsWithEmpty(itemMap.get("title"));
                                String transacId = CommApp.ReplaceNullsWithEmpty(itemMap.get("transac_id"));
                                String imageUrl = CommApp.ReplaceNullsWithEmpty(itemMap.get("image_url"));
                                String description = CommApp.ReplaceNullsWithEmpty(itemMap.get("description"));
                                String nextUrl = CommApp.ReplaceNullsWithEmpty(itemMap.get("next_url"));
                                String venueId = CommApp.ReplaceNullsWithEmpty(itemMap.get("venueid"));
                                if (actionDescription == null) {
                                    actionDescription = "";
                                }

                                // isSingleTouch is cleared before any navigation starts and set
                                // back to true only after the switch ends. While it is false,
                                // another call of this listener does nothing in these cases.
                                if (isSingleTouch) {
                                    isSingleTouch = false;

                                    // Every action compare below ignores case except FEEDBACK,
                                    // which is a case-sensitive substring test. EXTERNALURLS skips
                                    // this chain and goes to the else branch at the end, where
                                    // HandleItemClick gets the description and next URL.
                                    if (!actionDescription.equalsIgnoreCase("EXTERNALURLS")) {
                                        if (actionDescription.equalsIgnoreCase("EXTERNAL")) {
                                            CommApp.OpenInPlayStore(nextUrl, getActivityContext);
                                        } else if (actionDescription.equalsIgnoreCase("SENDAPPLINK")) {
                                            SALModule_InputData data = new SALModule_InputData();
                                            data.SalTitleText = "Send App Link";
                                            data.SalInputMobileNum = "";
                                            data.SalPurpose = "RXMEMBERADL";
                                            data.SalIsMember = false;
                                            data.SalStausMsg = "Mobile Phone Number";
                                            if (CommApp.isUserRegistered()) {
                                                HandleSendAppLinkTrigger(data);
                                            } else {
                                                // Unregistered users get the same alert,
                                                // showMyOffersAlert(false, 2), from every branch
                                                // that needs registration.
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("GAME")) {
                                            if (CommApp.isUserRegistered()) {
                                                // A base64 next_url is treated as game data. The
                                                // game source is "LV|<item text>|<transac id>", so
                                                // item text "Offers" with transac id "42" gives
                                                // "LV|Offers|42". It is saved before the attendance
                                                // record is inserted.
                                                if (CommApp.isValidBase64(nextUrl)) {
                                                    String gameSource = "LV|" + (commApp != null
                                                            ? commApp.GetItemText(itemInt) : "")
                                                            + "|" + transacId;
                                                    saveGameSource(gameSource);
                                                    insertAttendanceGameInfo(nextUrl);
                                                } else if (nextUrl != null && nextUrl.length() > 0) {
                                                    // comma separated launch data: fields 0, 2 and 3 are used
                                                    String[] gameFields = nextUrl.split("\\,");
                                                    String firstField = "";
                                                    String thirdField = "";
                                                    String fourthField = "";
                                                    for (int i = 0; i < gameFields.length; i++) {
                                                        if (i == 0) {
                                                            firstField = gameFields[i];
                                                        } else if (i == 2) {
                                                            thirdField = gameFields[i];
                                                        } else if (i == 3) {
                                                            fourthField = gameFields[i];
                                                        }
                                                    }
                                                    if (firstField.trim().length() > 0 && thirdField.trim().length() > 0
                                                            && fourthField.trim().length() > 0) {
                                                        if (commApp != null) {
                                                            commApp.launchApp_Old(thirdField, getActivityContext,
                                                                    firstField, fourthField);
                                                        }
                                                    }
                                                }
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("MEMBERSHIPEXPIRY")) {
                                            loadRenewPage(title);
                                        } else if (actionDescription.equalsIgnoreCase("ABOUTUS")
                                                || actionDescription.equalsIgnoreCase("MYCLUB")) {
                                            // Action names map to list kinds that become the next
                                            // activityInt: ABOUTUS and MYCLUB give 5, MYOFFERS 8,
                                            // ICONNECT 6, PROMOTION(S) 1, EVENT(S) 2, WHATSUP 3,
                                            // FnB 11, INFO 10. FACILITIES1 and FACILITIES2 give 12
                                            // and 13. FACILITIES3 to FACILITIES12 give n + 15, so
                                            // FACILITIES3 is 18 and FACILITIES12 is 27. These
                                            // values must stay in step with the cases in both
                                            // switches of getView.
                                            loadListView(5, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("MYOFFERS")) {
                                            if (CommApp.isUserRegistered()) {
                                                CommApp.isMyOfferFromListItemClick = true;
                                                loadListView(8, title, emptyItemName, currentListSystemID);
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("ICONNECT")) {
                                            loadListView(6, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("PROMOTIONS")
                                                || actionDescription.equalsIgnoreCase("PROMOTION")) {
                                            loadListView(1, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("Events")
                                                || actionDescription.equalsIgnoreCase("Event")) {
                                            loadListView(2, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("WHATSUP")) {
                                            loadListView(3, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FnB")) {
                                            loadListView(11, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("INFO")) {
                                            loadListView(10, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES1")) {
                                            loadListView(12, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES2")) {
                                            loadListView(13, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES3")) {
                                            loadListView(18, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES4")) {
                                            loadListView(19, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES5")) {
                                            loadListView(20, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES6")) {
                                            loadListView(21, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES7")) {
                                            loadListView(22, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES8")) {
                                            loadListView(23, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES9")) {
                                            loadListView(24, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES10")) {
                                            loadListView(25, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES11")) {
                                            loadListView(26, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES12")) {
                                            loadListView(27, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("PROFILE")) {
                                            if (CommApp.isUserRegistered()) {
                                                Util util = Util.sharedInstance(getActivityContext);
                                                util.profileCheck(2, CommonListActivity.this, CommonListActivity.this);
                                                overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("PHOTOGALLERY")) {
                                            new PhotoAsyncTask(title).execute();
                                        } else if (actionDescription.contains("FEEDBACK")) {
                                            if (CommApp.isUserRegistered()) {
                                                if (databaseHelper == null) {
                                                    databaseHelper = new DatabaseHelper(getActivityContext);
                                                }
                                                HandleItemClick(itemInt, position, title, emptyItemName, transacId,
                                                        imageUrl, actionDescription, "", "", venueId);
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("EXTERNALURLS")) {
                                            HandleItemClick(itemInt, position, title, emptyItemName, transacId,
                                                    imageUrl, description, actionDescription, nextUrl, venueId);
                                        } else {
                                            if (databaseHelper == null) {
                                                databaseHelper = new DatabaseHelper(getActivityContext);
                                            }
                                            if (commApp != null) {
                                                commApp.getAppSystemId();
                                            }
                                            int itemPosition = position;
                                            // Promotion and event lists may carry the real item
                                            // index in "file_pos". With file_pos "4" on the row at
                                            // list position 1, index 4 is passed on. An empty or
                                            // missing file_pos falls back to the list position.
                                            if (activityInt == 1 || activityInt == 2) {
                                                String filePos = itemMap.get("file_pos");
                                                if (filePos != null && filePos.length() > 0) {
                                                    itemPosition = CommApp.parseStringToInteger(filePos);
                                                }
                                            }
                                            HandleItemClick(itemInt, itemPosition, title, emptyItemName, transacId,
                                                    imageUrl, description, actionDescription, nextUrl, venueId);
                                        }
                                    } else {
                                        HandleItemClick(itemInt, position, title, emptyItemName, transacId,
                                                imageUrl, description, actionDescription, nextUrl, venueId);
                                    }
                                }
                                break;
                            }

                            // The my-offers click does not use the isSingleTouch guard; only the
                            // time debounce applies here.
                            case 8: {
                                HashMap<String, String> itemMap = items.get(position);
                                String ticket = itemMap.get("ticket") != null
                                        && itemMap.get("ticket").length() > 0 ? itemMap.get("ticket") : "";
                                String title = CommApp.ReplaceNullsWithEmpty(itemMap.get("title"));
                                String description = CommApp.ReplaceNullsWithEmpty(itemMap.get("description"));
                                String actionType = CommApp.ReplaceNullsWithEmpty(itemMap.get("action_type"));
                                String compType = CommApp.ReplaceNullsWithEmpty(itemMap.get("compType"));
                                String myofferGameData = CommApp.ReplaceNullsWithEmpty(itemMap.get("myofferGameData"));
                                String rxSmartCode = CommApp.ReplaceNullsWithEmpty(itemMap.get("rxSmartCode"));
                                String venueId = CommApp.ReplaceNullsWithEmpty(itemMap.get("venueid"));
                                String isPrintable = CommApp.ReplaceNullsWithEmpty(itemMap.get("isPrintable"));
                                String enhancedPrevURL = CommApp.ReplaceNullsWithEmpty(itemMap.get("enhancedPrevURL"));
                                String enhancedPrevCSS = CommApp.ReplaceNullsWithEmpty(itemMap.get("enhancedPrevCSS"));
                                // Game data is tagged with "~MO_GAME" only when it is non-blank;
                                // otherwise it stays empty.
                                String gameData = myofferGameData.trim().length() > 0 ? myofferGameData + "~MO_GAME" : "";
                                // Only the exact value "0" gives the eTickets label here. The row
                                // binding shows the eTicket ribbon for any value other than "1".
                                String ticketLabel = isPrintable.equals("0") ? "eTickets: " : "Tickets: ";
                                // An offer without an action type is handled as TICKETS, so its
                                // ticket count can show in the dialog.
                                if (actionType.length() == 0) {
                                    actionType = "TICKETS";
                                }

                                boolean showOfferDialog;
                                // The checks run in order. MEMBERSHIPEXPIRY must match exactly and
                                // opens renewal. GAME with game data opens the full-screen game.
                                // With no enhanced preview URL the offer dialog is shown;
                                // otherwise the enhanced preview is shown.
                                if (compType.equals("MEMBERSHIPEXPIRY")) {
                                    loadRenewPage("");
                                    showOfferDialog = false;
                                } else if (compType.trim().toUpperCase().equals("GAME") && myofferGameData.trim().length() > 0) {
                                    CommApp.isGameView = true;
                                    displayGameInFullScreenView(gameData, true);
                                    showOfferDialog = false;
                                } else if (enhancedPrevURL.trim().length() <= 0) {
                                    showOfferDialog = true;
                                } else {
                                    // This exits the listener before isSingleTouch is restored.
                                    // That is harmless here because this case never clears the
                                    // flag.
                                    if (CommApp.isPreviewHTMLShowing) {
                                        return;
                                    }
                                    showEnhancedPreview(title, "", enhancedPrevURL, enhancedPrevCSS, venueId);
                                    showOfferDialog = false;
                                }

                                if (showOfferDialog) {
                                    String ticketText;
                                    // The ticket line appears only for non-POINTS offers with a
                                    // count above 0. "ticket" = "3" on a printable offer gives
                                    // "Tickets: 3".
                                    if (!actionType.equalsIgnoreCase("POINTS") && CommApp.parseStringToInteger(ticket) > 0) {
                                        ticketText = ticketLabel + itemMap.get("ticket");
                                    } else {
                                        ticketText = "";
                                    }

                                    MemberInfo info = null;
                                    String points;
                                    if (CommApp.isUserRegistered()) {
                                        if (commApp != null) {
                                            info = commApp.getMemberInfo();
                                        }
                                        info.ApplyMemberInfoNullCheck();
                                        points = CommApp.ReplaceNullsWithEmpty(info.szPoints);
                                    } else {
                                        points = "";
                                    }
                                    // An empty points value leaves the stored point value
                                    // untouched.
                                    if (points.length() > 0) {
                                        setPointValue(points);
                                    }

                                    String continueText;
                                    if (!Constant.isAppSupportClickToContinueInPopup(commApp != null
                                            ? commApp.getAppSystemId() : "")) {
                                        continueText = "Touch to continue...";
                                    } else {
                                        continueText = "";
                                    }

                                    String imageUrl = itemMap.get("image_url");
                                    if (compType.trim().toUpperCase().equals("GAME")) {
                                        ticketText = "";
                                    }

                                    boolean isPrintableBool = isPrintable.equals("1");
                                    boolean hasSmartCode = rxSmartCode.length() > 0;
                                    boolean rxSmartCodeEnabled = CommApp.isRXSmartCodeEnabled();
                                    boolean rxSmartRedemptionEnabled = CommApp.isRXSmartRedemptionEnabled();

                                    boolean smartPrint;
                                    if (commApp != null) {
                                        mainSID = commApp.getAppSystemId();
                                        subSID1 = commApp.getAppSubSystemId1();
                                        subSID2 = commApp.getAppSubSystemId2();
                                        subSID3 = commApp.getAppSubSystemId3();
                                        subSID4 = commApp.getAppSubSystemId4();
                                        subSID5 = commApp.getAppSubSystemId5();
                                        smartPrint = commApp.RXSMARTPRINT;
                                    } else {
                                        smartPrint = false;
                                    }

                                    String venueLower = venueId.toLowerCase();
                                    CommApp.sidToSmartPrint = venueLower;

                                    DAF smartCodeFeature;
                                    String smartCodeMessage;
                                    if (rxSmartCodeEnabled && (smartCodeFeature = CommApp.dvcAppFeatures.RXSmartCode) != null
                                            && smartCodeFeature.MESSAGE != null) {
                                        smartCodeMessage = "" + smartCodeFeature.MESSAGE;
                                    } else {
                                        smartCodeMessage = "";
                                    }

                                    // only the first "^" separated part of the message is used
                                    String[] messageParts = smartCodeMessage.split("\\^", 3);
                                    String firstMessagePart = "";
                                    for (int i = 0; i < messageParts.length; i++) {
                                        if (i == 0) {
                                            firstMessagePart = CommApp.ReplaceNullsWithEmpty(CommApp.getValidatedData(messageParts, i));
                                        }
                                    }

                                    // The second alternative already covers the first, so this
                                    // reduces to printable, redemption enabled, a smart code
                                    // present and smart print on; rxSmartCodeEnabled does not
                                    // change the result.
                                    if ((isPrintableBool && rxSmartRedemptionEnabled && rxSmartCodeEnabled && hasSmartCode
                                            || isPrintableBool && rxSmartRedemptionEnabled && hasSmartCode) && smartPrint) {
                                        compTitle = title;
                                        compPrevImageUrl = imageUrl;
                                        compItemType = 88;
                                        CommApp.rxSmartCodeValue = rxSmartCode;
                                        CommApp.isInScanScreen = true;
                                        CommApp.isInScanScreenToSaveUpdate = true;
                                        new Intent(getActivityContext, ScannerActivity.class)
                                                .putExtra("itemtitle", compTitle);
                                        // The scan is restricted to QR codes with locked
                                        // orientation, and the offer title, image, item type 88,
                                        // smart code and lower-cased venue id are attached as
                                        // extras. compTitle, compPrevImageUrl and the CommApp scan
                                        // flags are set before the scan starts.
                                        IntentIntegrator integrator = new IntentIntegrator(getActivityContext);
                                        integrator.setPrompt("Scan");
                                        integrator.setBeepEnabled(true);
                                        integrator.addExtra("itemtitle", compTitle);
                                        integrator.addExtra("imageurl", compPrevImageUrl);
                                        integrator.addExtra("itemtype", 88);
                                        integrator.addExtra("rxsmartcode", rxSmartCode);
                                        integrator.addExtra("venueid", venueLower);
                                        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                                        integrator.setCaptureActivity(ScannerActivity.class);
                                        integrator.setOrientationLocked(true);
                                        integrator.setBarcodeImageEnabled(true);
                                        integrator.initiateScan();
                                        // This leaves the case once the scan is started, so no
                                        // offer dialog opens for a smart-print offer.
                                        break;
                                    }

                                    // The dialog opens in smart-code mode (the true argument) only
                                    // when the offer is printable, smart codes are enabled, the
                                    // offer has a code and the feature message has a non-empty
                                    // first part.
                                    if (isPrintableBool && rxSmartCodeEnabled && hasSmartCode && firstMessagePart.length() > 0) {
                                        new CustomDialog(BaseActivity.getActivityContext, BaseActivity.getActivityContext,
                                                title, imageUrl, 88, continueText, ticketText,
                                                "MYOFFERS", description, rxSmartCode, true, venueLower, "");
                                        break;
                                    }

                                    // Every other offer gets the plain dialog with the smart-code
                                    // flag false.
                                    new CustomDialog(BaseActivity.getActivityContext, BaseActivity.getActivityContext,
                                            title, imageUrl, 88, continueText, ticketText,
                                            "MYOFFERS", description, rxSmartCode, false, venueLower, "");
                                }
                                break;
                            }

                            default:
                                break;
                        }
                        // This re-arms the single-touch guard after any click branch that did not
                        // return early.
                        isSingleTouch = true;
                    }
                });
            }

            return rowView;
        }

		@Override
		public int getViewTypeCount()
		{
			// Each row gets its own view type, so a recycled view is only handed back to a row of
			// the same type.
			return getCount();
		}
    }


    class MyChromeClientWithoutLoading extends WebChromeClient {

        private View mVideoProgressView;
        WebView webView;
        RXProgressDialog progressDialog;
        RxPopupDialog popupDialog;
        Handler handler = new Handler();
        boolean pageLoaded = false;

        public MyChromeClientWithoutLoading(RXProgressDialog progressDialog, WebView webView, RxPopupDialog popupDialog) {
            this.webView = webView;
            this.popupDialog = popupDialog;
            // A null progress dialog means there is no loading phase: the WebView is shown at once
            // and the shared loading screen is hidden.
            if (progressDialog != null) {
                this.progressDialog = progressDialog;
                pageLoaded = false;
            } else {
                webView.setVisibility(View.VISIBLE);
                showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
                CommApp.isProgressDlgShowing = false;
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // The view is inflated once and returned again on later calls.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(CommonListActivity.getActivityContext);
                if (inflater != null)
                    mVideoProgressView = inflater.inflate(velverio.patron.common.R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            String systemName = getSystemName();
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(CommonListActivity.getActivityContext);
            dialog.setTitle(systemName)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false);
            android.app.AlertDialog alert = dialog.create();
            alert.setCanceledOnTouchOutside(false);
            // The alert is kept in CommApp so code elsewhere can reach it while it is open.
            CommApp.commAlertDialog = alert;
            alert.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            CommApp.isPreviewInProgress = progress;
            // Progress runs from 0 to 100; only the final value closes the loading dialog and
            // shows the popup.
            if (progress == 100) {
                try {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            CommApp.isPreviewHTMLShowing = false;
                        }
                        CommApp.isProgressDlgShowing = false;
                    }
                    if (popupDialog != null && !popupDialog.isShowing()) {
                        popupDialog.show();
                        CommApp.isPreviewHTMLShowing = true;
                    }

                } catch (Exception eX) {
                    CommApp.isProgressDlgShowing = false;
                }
                pageLoaded = true;
            }
        }
    }

    class DownloadHTMLTask extends AsyncTask<Void, Void, Void> {
        String firstUrl = "";
        String firstPath = "";
        String secondUrl = "";
        String secondPath = "";
        String urlOne;
        String urlTwo;
        RXProgressDialog progressDialog;
        RxPopupDialog popupDialog;
        File firstFile = null;
        File secondFile = null;
        File cacheDir = null;
        boolean filesReady = false;
        String systemId;
        WebView webView;

        public DownloadHTMLTask(String urlOne, String urlTwo, String systemId, WebView webView, RxPopupDialog popupDialog) {
            this.urlOne = urlOne;
            this.urlTwo = urlTwo;
            this.systemId = systemId;
            this.webView = webView;
            this.popupDialog = popupDialog;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String systemIdTemp = "";
            if (commApp != null) {
                systemIdTemp = commApp.getCurrAppSystemId();
                systemIdTemp += "_MYOFFERS";
            }
            // Cached files go in a folder named after the current system id with "_MYOFFERS"
            // added.
            cacheDir = new File(getFilesDir() + File.separator + systemIdTemp);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            firstUrl = urlOne;
            secondUrl = urlTwo;
            String firstFileName = firstUrl.substring(firstUrl.lastIndexOf("/") + 1);
            String secondFileName = secondUrl.substring(secondUrl.lastIndexOf("/") + 1);
            firstFile = new File(cacheDir, firstFileName);
            secondFile = new File(cacheDir, secondFileName);
            firstPath = firstFile.getAbsolutePath();
            secondPath = secondFile.getAbsolutePath();
            filesReady = true;
            boolean ready1 = false;
            // This starts true so an empty or already cached second file doesn't fail the pair;
            // the second file is only fetched after the first one is ready.
            boolean ready2 = true;
            // A file already on disk is reused without fetching it again.
            if (firstFile != null && firstFile.exists()) {
                filesReady = true;
                ready1 = true;
            }
            if (firstFile != null) {
                if (!firstFile.exists() && firstUrl != null && firstUrl.length() > 0) {
                    ready1 = fetchToFile(firstUrl, firstFile);
                    filesReady = ready1;
                }
            }
            if (filesReady) {
                if (secondFile != null) {
                    if (!secondFile.exists() && secondUrl != null && secondUrl.length() > 0) {
                        ready2 = fetchToFile(secondUrl, secondFile);
                        filesReady = ready2;
                    }
                }
            }
            // Both flags decide the outcome, whatever the earlier steps left in filesReady.
            filesReady = (ready1 && ready2);
            CommApp.isPreviewHTMLShowing = true;

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown here and stays up until onPostExecute.
            progressDialog = new RXProgressDialog(CommonListActivity.getActivityContext);
            if (progressDialog != null) {
                progressDialog.setTitle("Loading");
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                CommApp.isProgressDlgShowing = true;
                CommApp.isPreviewHTMLShowing = true;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (filesReady == false) {
                boolean showGenericErrorMessage = true;
                // With a connection present, the failure is reported with code 1211 for this
                // system id; without one, with the code 100 message.
                if (Util.sharedInstance(CommonListActivity.getActivityContext).isDeviceHasInternet) {
                    showGenericErrorMessage = false;
                }
                String errorMessage = "";
                if (showGenericErrorMessage) {
                    if (commApp != null) {
                        errorMessage = commApp.get100ErrorCodeMessage();
                    }
                    showPreviewErrorDialog(errorMessage);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommApp.isProgressDlgShowing = false;
                } else {
                    if (commApp != null) {
                        errorMessage = commApp.get1211ErrorCodeMessage("1211", systemId);
                    }
                    showPreviewErrorDialog(errorMessage);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommApp.isProgressDlgShowing = false;
                }

            } else {
                if (popupDialog != null) {
                    popupDialog.show();
                }
                CommApp.isPreviewHTMLShowing = true;
                loadPreviewFiles(firstPath, secondPath, webView);
            }

            // Every path ends with the dialog dismissed and the flag cleared.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            CommApp.isProgressDlgShowing = false;
        }
    }

    DisplayImageOptions groupImageOptions;
    PullToRefreshListView pullToRefreshListView;

	/**
	 * Runs command 38 off the UI thread and, on "0", rebuilds the offers header from member info.
	 */
	class GetPointsAsyncTask extends AsyncTask<Void, Void, Void>
	{
		String[] results;
		RXProgressDialog progressDialog;

		public GetPointsAsyncTask()
		{
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (commApp != null)
			{
				commApp.m_Data = "BC";
				commApp.m_Data1 = "";
				results = commApp.Perform_Command (38, "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			boolean isTimeOut = commApp != null && commApp.IsTimeout() == 1;
			// Logging depends on "100" or a timeout, apart from the "0" success test below.
			if (!results[0].equals("100") || isTimeOut)
			{
				databaseHelper.logDetails("BALANCECHECK", "", "", false);
			}
			// The progress dialog is dismissed before the header update or the error dialog.
			dismissProgressDialog(getActivityContext, progressDialog);

			if (results[0].equals("0"))
			{
				String patronWalletString = "";
				String xtraCreditValue = "";
				if (commApp != null && CommApp.isUserRegistered())
				{
					MemberInfo memberInfo = commApp.getMemberInfo();
					memberInfo.ApplyMemberInfoNullCheck();
					patronWalletString = CommApp.ReplaceNullsWithEmpty(memberInfo.szPatronWalletTypesB64);
					xtraCreditValue = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);

				}
				if (commApp != null)
				{
					// Balance check and wallet results are exclusive: this task sets isUponBC720
					// and clears isUponBC725, and the wallet task does the reverse.
					commApp.saveToPref ("isUponBC720", "1");
					commApp.saveToPref ("isUponBC725", "");
				}
				String mfirstMO = CommApp.getValueFromPref ("isForFirstMO");
				setupOffersListHeader(itemInt, "1", mfirstMO, xtraCreditValue, "", patronWalletString, "");
				setXtraCreditValue("");
			}
			else
			{
				// show error
				CommApp.mesgDialog = new MessageDialog(getActivityContext, results[1]);
				CommApp.mesgDialog.show();
			}
			// Both flags are cleared on the success and error paths, and only here after
			// onPreExecute set them.
			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;

			if (commApp != null)
			{
				commApp.HandleAppSystemUpdates(getActivityContext, true);
			}
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			CommApp.isProcessing = true;
			// Create a progress dialog
			progressDialog = new RXProgressDialog(CommonListActivity.this);
			// Set progress dialog title
			progressDialog.setTitle("Loading");
			// Set progress dialog message
			progressDialog.setMessage("Please wait");

			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute runs.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			// Show progress dialog
			if (!isFinishing())
				progressDialog.show();
			// The flag is set even when the activity is finishing and the dialog was not shown.
			CommApp.isProgressDlgShowing = true;
		}
	}
	/**
	 * Runs command 49 off the UI thread and, on "0", rebuilds the offers header from member info.
	 */
	class GetPatronWalletAsyncTask extends AsyncTask<Void, Void, Void>
	{
		String[] results;
		RXProgressDialog progressDialog;

		public GetPatronWalletAsyncTask()
		{
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (commApp != null)
			{
				results = commApp.Perform_Command(49, "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			boolean isTimeOut = commApp != null && commApp.IsTimeout() == 1;
			if (!results[0].equals("100") || isTimeOut)
			{
				databaseHelper.logDetails("PATRONWALLET", "", "", false);
			}
			dismissProgressDialog(getActivityContext, progressDialog);

			if (results[0].equals("0"))
			{
				String patronWalletString = "";
				String xtraCreditValue = "";
				if (commApp != null && CommApp.isUserRegistered())
				{
					MemberInfo memberInfo = commApp.getMemberInfo();
					memberInfo.ApplyMemberInfoNullCheck();
					patronWalletString = CommApp.ReplaceNullsWithEmpty(memberInfo.szPatronWalletTypesB64);
					xtraCreditValue = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);

				}
				if (commApp != null)
				{
					// Mirror of the balance check: isUponBC725 is set and isUponBC720 cleared, so
					// at most one of them holds "1".
					commApp.saveToPref ("isUponBC725", "1");
					commApp.saveToPref ("isUponBC720", "");

				}
				String mfirstMO = CommApp.getValueFromPref ("isForFirstMO");
				setupOffersListHeader(itemInt, "", mfirstMO, xtraCreditValue, "", patronWalletString, "1");
				setXtraCreditValue("");

			}
			else
			{
				// show error
				CommApp.mesgDialog = new MessageDialog(getActivityContext, results[1]);
				CommApp.mesgDialog.show();
			}
			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;

			if (commApp != null)
			{
				commApp.HandleAppSystemUpdates(getActivityContext, true);
			}
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			CommApp.isProcessing = true;
			// Create a progress dialog
			progressDialog = new RXProgressDialog(CommonListActivity.this);
			// Set progress dialog title
			progressDialog.setTitle("Loading");
			// Set progress dialog message
			progressDialog.setMessage("Please wait");

			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			// Show progress dialog
			if (!isFinishing())
				progressDialog.show();
			CommApp.isProgressDlgShowing = true;
		}
	}

}
