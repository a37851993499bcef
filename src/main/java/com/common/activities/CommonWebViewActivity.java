/*
 * Shows item pages, links from device app features and external web pages inside one screen, using
 * the main web view, a PDF view and stacked child layers. Each page level is a HashMap pushed onto
 * navigationStack by onCreate, the feature loaders or PerformRedirectionTask; loadCurrentItem
 * reads the top entry and either loads a web address through loadContent, builds the contact page,
 * or fetches the item's local HTML through background commands that end in loadHtmlData. Links the
 * user taps after touching a page open as new FrameLayout layers in contentContainer through
 * openPage. goBack removes those layers one at a time, then reloads the top level or finishes the
 * screen. Links with the custom buttontap scheme are caught by the web view clients and turned
 * into claims, registration prompts, renewal updates, game responses and pop-up records. Much of
 * the state is shared through static CommApp fields and the static getActivityContext, which
 * onCreate sets before any task or view here uses it.
 */
package com.common.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.product.util.Constant;
import com.product.util.MyLayout;
import com.product.util.MyWebView;
import com.product.util.Util;
import com.velverio.api.GameData;
import com.velverio.api.NMCData;
import com.velverio.api.PatronAdditionData;
import com.velverio.api.PopupData;
import com.velverio.api.SALModule_InputData;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.DeviceAppFeatures;
import com.velverio.patron.Item;
import com.velverio.patron.ItemFileInfo;
import com.velverio.patron.MemberInfo;
import com.velverio.services.PatronQr_UI_Service;
import com.velverio.views.TextView_Bold;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import velverio.patron.common.R;

/**
 * Suppresses lint warnings for enabling JavaScript and for hard-coded sdcard paths.
 *
 * Web content screen that loads links from device app features into its web views, keeps a stack
 * of page levels, and routes the footer and header buttons.
 */
@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
@SuppressWarnings("deprecation")
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {

    public static boolean isUrlWithIpAddress(String str) {

        String ip = "";
        if (str.contains("http://")) {
            ip = str.substring(7);
        }
        if (str.contains("https://")) {
            ip = str.substring(8);
        }

        if (ip.startsWith("0") ||
                ip.startsWith("1") ||
                ip.startsWith("2") ||
                ip.startsWith("3") ||
                ip.startsWith("4") ||
                ip.startsWith("5") ||
                ip.startsWith("6") ||
                ip.startsWith("7") ||
                ip.startsWith("8") ||
                ip.startsWith("9")) {
            CommApp.isWebViewLoadedViaIpUrl = true;
            return true;
        } else {
            return false;// This is not the IP address
        }
    }

    // Percent-decodes with UTF-8, so '%3D' becomes '=' and '+' becomes a space; the Play Store
    // branches decode a link this way before splitting it on 'link='. UTF-8 is a charset Java
    // always supports, so the catch is only there to satisfy the checked exception. A malformed
    // escape such as '%zz' makes URLDecoder throw IllegalArgumentException, which this method does
    // not catch.
    public static String decodeValue(String value) {
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getCause());
        }
        return value;
    }

    // Static handle to the current instance, passed as the context to the app and util calls
    // below. onBackPressed checks it for null before use.
    // Used as the Context for every view and loader created here, so it has to be set before
    // openPage runs.
    // Static reference to the current instance, used as the context by dialogs and helpers here.
    // Static reference to the current instance, used by the inner tasks and listeners below.
    // Static handle to the activity that the nested tasks use as their dialog and Util context. It
    // must be set before any task is constructed.
    public static CommonWebViewActivity getActivityContext;

    // Filled in onCreate with each extension in lower case and in upper case. A URL ending with
    // one of them is shown through the Google Docs viewer by openPage, loadContent and
    // MyWebViewclient. The match uses endsWith, so a mixed-case ending such as '.Pdf', or a query
    // string after the extension, matches no entry.
    String[] docExtensions;

    // Saved and restored under the 'lay' key, next to the page paths.
    int layoutId;

    long lastTimestamp;

    // Application object. Its m_ fields are set right before each Perform_Command call made by the
    // tasks below, so two tasks running at the same time write the same fields.
    CommApp commApp;

    // Created lazily in MyWebViewclient.onPageFinished for the one-time page log.
    DatabaseHelper databaseHelper;

    // Default shared preferences, read for 'isGuest' in onCreate and for 'scrollinLayout' in
    // onClick.
    SharedPreferences prefs;

    // progressDialog2 is built once in onCreate and shared by listClickAsyncTask, LocalAsyncTask,
    // CallHtmlDownloadCommand and the page-finished callbacks. onPause dismisses both dialogs
    // unless CommApp.isProcessing is set, and onDestroy dismisses them and drops the references.
    RXProgressDialog progressDialog, progressDialog2;

    FrameLayout mCustomViewContainer, parentLay, childLay, footerLay;

    LinearLayout parentLayout;

    MyWebView myWebView;
    PDFView pdfPreview;
    TextView errorText;
    WebView mRender;

    MyLayout logoLayout_rootRL;

    View headerLayout, footerLayout;

    // The names of these footer buttons do not follow their view ids: onCreate binds
    // downloadButton to btn_footer_promotions, closeButton to btn_footer_events, actionButton to
    // btn_footer_profile, callButton to btn_footer_facility4 and contactButton2 to
    // btn_footer_offers. Go by the id when changing them.
    Button activitiesButton;
    Button mapButton_popup;
    Button contactButton_popup;
    Button facility6Button_popup;
    Button facility3Button_popup;
    Button callButton;
    Button emailButton;
    Button backButton;
    Button closeButton;
    Button downloadButton;
    Button actionButton;
    Button contactButton2;

    // Full-screen video state filled by MyChromeClient.onShowCustomView. These fields belong to
    // the activity, so a new MyChromeClient can hide a view that another instance showed, which
    // the done-button listeners rely on.
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mTargetView;
    private CommonWebViewActivity.MyChromeClient myWebChromeClient;

    // headerButton is the footer home button (btn_footer_home). onCreate gives it the same home
    // navigation as the home branch of onClick.
    Button headerButton, rotateDownloadIcon;

    // headerImage is imgHeaderInfo, closeImage (also ibtn_close) is the share-link icon
    // imgShareLink, and closeImage2 is imgClose, the close button of the full-screen game view.
    // Touches on the first two go through onTouch.
    ImageView headerImage, closeImage, closeImage2;
    TextView headerText;

    // Local path of the current page's CSS file, not its text. The download tasks and
    // ContactAsyncTask set it, loadHtmlData reads it, and it survives recreation under 'css'.
    String css;
    String js;

    // backEnabled drops to false when a page starts or a link is intercepted. It comes back when a
    // page finishes or an external app is launched. A link caught while it is false sets
    // callInProgress; the next finished page then clears callInProgress instead of re-enabling
    // backEnabled.
    boolean backEnabled = true;
    boolean callInProgress = false;

    boolean allowBackNavigation = true;
    // Set by openPage while a child page is open and cleared by each handled button link. When the
    // keyboard hides, the back-button text is rewritten only while this is false.
    boolean awaitingResponse = false;
    // Latches true on the first main-page load, so databaseHelper.logDetails runs only once per
    // activity instance.
    boolean isPageLoading = false;

    boolean dialogShown = false;
    String imageUrl = "";
    // isRegistered becomes '1' for registered users. currentMode becomes '1' only when the user is
    // registered and 'isGuest' is 0.
    String isRegistered = "0";

    String currentMode = "0";

    String lastResponse = "";
    String gameIdentifier = "";

    String lastMessage = "";

    String lastUrl = "";
    String headContent = "";
    // Remote HTML path from the item file info, kept across recreation as 'htmlviaintent'.
    // listClickAsyncTask treats an empty value as no data.
    String htmlViaIntent = "";
    // Last map address seen by a link check; the map-button click opens it with ACTION_VIEW.
    String currentUrl = "";

    // Most recent link intercepted by loadContent's web view client.
    String currentUrl2 = "";

    // Back-button label of the current level. loadCurrentItem takes it from the top entry's
    // 'back-title', and onResume may swap it for 'Home' or 'Back' depending on how many child
    // layers are open.
    String backButtonText = "Back";
    String backgroundColor = "";
    String dafName = "";
    String accentColor = "";
    // Venue key from the 'venueid' extra or the top level. It is the item key for
    // listClickAsyncTask and CallHtmlDownloadCommand and the last LocalAsyncTask argument.
    String venueId = "";

    // Item type of the top level. Types 34 and 51 get their own messages and register-alert types
    // below; types of 0 or less skip the page log and the function name in Update_Info.
    int itemType = 0;

    // Each entry is one level of navigation. "level" holds its 1-based depth as a string, and
    // every other key is prefixed with "l" plus that depth.
    // Each entry describes one page level. It holds a "level" string plus keys prefixed with "l"
    // and that level number.
    // Each entry holds one level's values under keys prefixed with "l" and its 1-based depth.
    // Each entry describes one screen level. It holds "level" (1-based, stored as a string) plus
    // keys prefixed "l<level>", so level 3 uses "l3item-type", "l3siteUrl" and so on.
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();//To save the page loading history

    // Local path of the HTML file to render. loadHtmlData reads it, MyWebViewclient checks it for
    // 'Feedback.html', and it survives recreation under 'html'.
    String currentUrl3 = "";
    String cachedHtml = "";
    // Transaction id of the current level: first the 'ad_id' extra, then the top entry's
    // 'transacID'. It is sent with share links. loadCurrentItem overwrites it only when the key
    // exists, so a level without the key keeps the previous value.
    String transactionId = "";
    // Written by PerformRedirectionTask from the TXDID query value.
    String detailId = "";
    String adDetailId = "";

    // Stack depth seen by the last loadCurrentItem. A depth of exactly 1 without back navigation
    // loads at once; any other case waits for a 500 ms slide.
    int historyCount = -1;
    int activePageIndex = -1;
    // Item position parsed from the top level's 'item-pos'. It is reset to -1 before each read and
    // passed to listClickAsyncTask and LocalAsyncTask.
    int itemPos = -1;

    // Becomes true on a touch-down in a web view and false when a page finishes. While it is true,
    // the next web link opens as a new child layer through openPage instead of loading in place,
    // so only links tapped after the page has settled add layers.
    boolean isLoaded = false;

    // True when the top level is an external URL, which sends loadCurrentItem to loadContent.
    boolean isExternal = false;

    // onCreate copies this into the first level's 'isForContactUs', which makes loadCurrentItem
    // run loadContactUsFromDAF instead of a list fetch.
    boolean isCached = false; // opened as a contact-us page

    boolean hasPendingLoad = false;
    // Read from the top level's 'isForDirectLink'. PerformRedirectionTask copies it into every
    // level it pushes.
    boolean isDirectLink = false;
    // Set from the 'isFromDAF' extra. It makes share links use the type 'DAF' instead of 'COMPS'.
    boolean isDafType = false;

    // Raised while listClickAsyncTask works. It stays raised after the hand-off to
    // CallHtmlDownloadCommand, which never touches it.
    boolean isLoading = false;
    // Set from 'isFromCL' for my-offer games and renewals. A renewal answer with pop-up data then
    // tells the list screen to refresh when it resumes.
    boolean goToWebFromList = false;

    // Opaque white for normal pages. transparentColor is black with alpha 1 of 255, nearly
    // invisible; it is used in full-screen mode and for the root background.
    String defaultBackgroundColor = "#FFFFFFFF";
    String transparentColor = "#01000000";

    // Fields 7 to 9 of the Update_Info string built by buildUpdateInfo. resetPendingState and
    // onCreate clear them.
    String extraDataA = "";
    String extraDataB = "";
    String extraDataC = "";
    // Share-link image URL from the 'slurl' extra.
    String pendingImageUrl = "";
    // Raw '~'-separated game data from the 'game_data' extra. Field 1 names the game type, which
    // the close button uses to choose the preference key it is saved under.
    String gameData = "";
    // Value of the 'popupsource' extra. It is stored in the first level and later reaches
    // loadContent as the page's game type.
    String pendingSource = "";
    // Popup source of the page loadContent is showing. It chooses which game data goes into
    // Update_Info and is appended to HTMLGAME responses.
    String extraData = "";
    String selectedHtml = "";

    // Set by the 'myoffer_game_data' extra. In that case the item type comes from 'clItemType' and
    // the game data is saved as MyOfferGameData.
    boolean isMyOfferGame = false;

    // Title of the current level. Feature loaders set it from the feature VALUE (or Name) before
    // pushing a level, and loadCurrentItem resets it from the entry's 'header-title'.
    String headerTitle = "";
    // 'itemDesc' of the top level, reset to empty on each load. The values FEEDBACK,
    // MEMBERSHIPEXPIRY, GSL and JOIN hide the share icon.
    String itemDescription = "";

    int retryCounter = 0;

    // Runs downloadHtml for a message whose what is 1 and ignores every other code. The activity
    // is created on the main thread, so this Handler is bound to the main looper.
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:

                    downloadHtml();
                    break;
            }
        }
    };

    // Debounce for onTouch. It is cleared when a tap is handled and set again btnTouchDelay
    // milliseconds later, so taps in between are swallowed.
    boolean autoRefresh = true;

    Handler mainHandler = new Handler();

    // Reads the file line by line and ends every line with the platform separator, so a file
    // holding 'a' and 'b' on two lines gives 'a\nb\n' on Android. ret is assigned only after the
    // last line is read, so any IOException, including a missing file, returns an empty string
    // instead of partial text.
    private String getFileContent(String path) {

        String ret = "";
        StringBuilder sbTakePhoto = new StringBuilder();
        FileInputStream isKey;
        try {
            isKey = new FileInputStream(path);
            BufferedReader brKey = new BufferedReader(new InputStreamReader(isKey));
            String s = "";
            while ((s = brKey.readLine()) != null) {
                sbTakePhoto.append(s + System.lineSeparator());
            }

            ret = sbTakePhoto.toString();

        } catch (IOException e2) {
            e2.printStackTrace();
        }

        return ret;
    }

    // Calls a public no-argument WebView method by name, such as 'onPause' or 'onResume'. Every
    // exception is dropped, so a null web view (invoke then throws NullPointerException) or an
    // unknown method name does nothing.
    private void toggleWebViewState(String methodToInvoke, WebView webV) {
        try {
            Class.forName("android.webkit.WebView").getMethod(methodToInvoke).invoke(webV);
        } catch (Exception ignored) {
        }
    }

    // Clears the three values that fill fields 7 to 9 of the Update_Info string.
    void resetPendingState() {
        extraDataB = "";
        extraDataA = "";
        extraDataC = "";
    }

    // The DAF loaders start from a reset header and clear pending page data first, as
    // loadH4FromDaf does with resetHeaderView and resetPendingState.
    void resetLoadingState() {
        resetHeaderView();
    }

    // Only clears the pending Update_Info values; it changes no header view.
    void updateHeader() {
        resetPendingState();
    }

    // HTML page shown in the web view when a page fails to load.
    String buildErrorPage(String message, boolean isDialogShowing) {
        return getErrorPageHtml(message, isDialogShowing);
    }

    // Gives the same result as buildErrorPage; LoadUrlAsyncTask uses it for its page about an
    // unknown content type.
    String L(String message, boolean isDialogShowing) {
        return getErrorPageHtml(message, isDialogShowing);
    }

    // Set when the external URL was opened from the home screen, so back returns there.
    boolean isExURLFromHome = false;
    // Found and hidden in onCreate only when the app supports the tab view in lists; otherwise it
    // stays null.
    LinearLayout llTabView;

    /**
     * Refreshes the items of one type with command 243 (m_Data1 "1" forces the refresh), then
     * queues the given pop-up record (e.g. GAME_PERFORMACTION) for the pop-up queue.
     */
    class InternalGetItemsTaskForGame extends AsyncTask<Void, Void, Void> {

        /**
         * Command result; these tasks never read it.
         */
        String[] result;
        int itemType;
        boolean isForceUpdate;
        ContentValues popupValues;

        public InternalGetItemsTaskForGame(int itemType, boolean isForceUpdate, ContentValues popupValues) {
            this.itemType = itemType;
            this.isForceUpdate = isForceUpdate;
            this.popupValues = popupValues;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Raised for the whole refresh. While it is set, onPause keeps the progress dialogs
            // open; onPostExecute lowers it.
            CommApp.isProcessing = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The request travels through commApp's shared m_ fields, set right before the call on
            // the background thread. m_Data1 carries the force flag as '1' or '0', and m_Data2 is
            // emptied.
            commApp.m_SelectedItemType = itemType;
            commApp.m_SelectedItemString = commApp.GetItemText(itemType);
            commApp.m_Data = Integer.toString(itemType);
            commApp.m_Data1 = isForceUpdate ? "1" : "0";
            commApp.m_Data2 = "";
            result = commApp.Perform_Command(243, "");
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // Queued only after the refresh, so the pop-up record follows the updated items. The
            // MR and NMC subclasses pass null and queue nothing here.
            if (popupValues != null) {
                UIMsgStack.InsertUIMsgStack(popupValues);
            }
            CommApp.isProcessing = false;
            // Lets the app process pending system updates now that the command has finished.
            commApp.HandleAppSystemUpdates(CommonWebViewActivity.getActivityContext, true);
        }
    }

    /**
     * After a membership renewal answer: refreshes the items of the type (command 243) so the
     * lists show the renewal; its pop-up record is already queued.
     */
    class InternalGetItemsTaskForMR extends InternalGetItemsTaskForGame {

        public InternalGetItemsTaskForMR(int itemType) {
            // Always forces the refresh and passes no pop-up record.
            super(itemType, true, null);
        }
    }

    /**
     * After the new member creation page: keeps the new member's wallet types, refreshes the
     * items (command 243), then shows the page's message and opens its next page.
     */
    class InternalGetItemsTaskForNMC extends InternalGetItemsTaskForGame {

        String forceUpdate, nextUrl, walletTypesB64, message;

        /**
         * Null arguments become empty strings, so the length and equals checks below need no null
         * tests.
         */
        public InternalGetItemsTaskForNMC(int itemType, String forceUpdate, String nextUrl, String walletTypesB64, String message) {
            super(itemType, true, null);
            this.forceUpdate = CommApp.ReplaceNullsWithEmpty(forceUpdate);
            this.nextUrl = CommApp.ReplaceNullsWithEmpty(nextUrl);
            this.walletTypesB64 = CommApp.ReplaceNullsWithEmpty(walletTypesB64);
            this.message = CommApp.ReplaceNullsWithEmpty(message);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Saves the wallet types before the item refresh runs, and only when the page sent
            // some.
            if (walletTypesB64.length() > 0) {
                commApp.UpdateMemberDetails("szPatronWalletTypesB64", walletTypesB64);
            }
            // Then runs the parent's forced command 243 refresh.
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // The message dialog replaces whatever CommApp.mesgDialog held before.
            if (message.length() > 0 && !isFinishing()) {
                CommApp.mesgDialog = new MessageDialog(CommonWebViewActivity.getActivityContext, message);
                CommApp.mesgDialog.show();
            }
            // "0": no app update is forced, so the member goes on to the next page.
            if (forceUpdate.equals("0") && nextUrl.length() > 0 && webView != null) {
                // Loads into the shared main web view, so the next page replaces the creation page
                // in place.
                webView.loadUrl(nextUrl);
            }
        }
    }

    // Hands this screen's header text, back button, info icon and share icon to the alignment
    // routine of BaseActivity.getActivityContext.
    void refreshHeaderLayout() {
        BaseActivity.getActivityContext.alignHeaderLayout(headerText, backButton, headerImage, closeImage);
    }

    @Override
    public String UrlFromHtml(String html) {

        String pageUrl = "";
        if (html.contains("window.location"))
            pageUrl = html.split("window.location")[1].split("\\=", 2)[1].split("\\\"", 3)[1];

        return pageUrl;
    }

    // Shows an error message whose dismissal calls goBack, so a failed load unwinds one level
    // instead of leaving a blank page. Nothing happens while the activity is finishing.
    void showErrorDialog(String message)

    {
        if (!isFinishing()) {

            // Stored in the shared CommApp slot, replacing any earlier error dialog reference.
            CommApp.comWebErrDialog = new MessageDialog(getActivityContext, message);
            CommApp.comWebErrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (!isFinishing()) {
                        dialog.dismiss();
                        goBack();
                    }
                }
            });

            if (!isFinishing()) {
                CommApp.comWebErrDialog.show();
            }
        }
    }

    // Starts the command 25 download for the current venue key. The task reads the item type from
    // commApp.m_SelectedItemType, not from the itemType argument passed here.
    public void downloadHtml() {
        new CallHtmlDownloadCommand(itemType, venueId).execute();
    }

    // Shows an offline message; dismissing it runs goBack. The listener is attached after show,
    // which is enough because dismissal only happens later, on user action.
    public void finishActivity() {
        CommApp.comWebErrDialog = new MessageDialog(getActivityContext, "The Internet Connection appears to be offline");
        CommApp.comWebErrDialog.show();
        CommApp.comWebErrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                goBack();
            }
        });
    }

    public void handleGameResponseData(String funcalledURL, String payload) {

        UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);

        String ARegisteredGame = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("A_GAME"));
        String RRegisteredGame = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("R_GAME"));

        if (ARegisteredGame.equals("1")) {
            commApp.saveToPref("A_GAME", "");
        }

        if (RRegisteredGame.equals("1")) {
            commApp.saveToPref("R_GAME", "");
        }

        String url_add_1 = CommApp.getValueFromPref("RegGameData") + "|"
                + CommApp.getValueFromPref("AttGameData") + "|"
                + CommApp.getValueFromPref("MyOfferGameData");

        String str = funcalledURL + "|" + url_add_1 + "|" + payload;

        ContentValues reqValues = buildPopupValues("GAME_PERFORMACTION", str);
        InternalGetItemsTaskForGame internalgetGameStatus = new InternalGetItemsTaskForGame(34, true, reqValues);
        internalgetGameStatus.execute();
    }

    public void handleMembershipRenewalPageResponse(String currentUrl2) {

        awaitingResponse = false;
        String queryStr = currentUrl2.split("\\?")[1];

        // Unregistered parameters are allowed, so every key in the link is parsed.
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(currentUrl2);
        Set<String> set = sanitizer.getParameterSet();
        if (set.contains("duetorenew")) {

            // An empty duetorenew value is still saved, as an empty string; membershipexpiry below
            // is saved only when it is non-empty.
            String brandId = CommApp.ReplaceNullsWithEmpty(sanitizer.getValue("duetorenew") != null && sanitizer.getValue("duetorenew").length() > 0 ? sanitizer.getValue("duetorenew") : "");

            commApp.UpdateMemberInfo("DueToRenew", brandId);

        }

        if (set.contains("mrnotified") && sanitizer.getValue("mrnotified") != null && sanitizer.getValue("mrnotified").length() > 0) {
            String notified = sanitizer.getValue("notified");
        }

        if (set.contains("membershipexpiry")) {

            String expiry = CommApp.ReplaceNullsWithEmpty(sanitizer.getValue("membershipexpiry") != null && sanitizer.getValue("membershipexpiry").length() > 0 ? sanitizer.getValue("membershipexpiry") : "");
            if (expiry.length() > 0) {
                commApp.UpdateMemberInfo("ExpiryDate", expiry);
            }
        }
        if (set.contains("points")) {
            String points = CommApp.ReplaceNullsWithEmpty(sanitizer.getValue("points") != null && sanitizer.getValue("points").length() > 0 ? sanitizer.getValue("points") : "");
            commApp.UpdateMemberInfo("Points", points);
        }

        if (set.contains("popupdata")) {
            String popupdata = sanitizer.getValue("popupdata") != null && sanitizer.getValue("popupdata").length() > 0
                    ? sanitizer.getValue("popupdata") : "";

            PopupData pData = PopupData.getPopupData(popupdata, commApp);
            if (pData != null) {

                // imageUrl is set before the record is built because createPerformActionValues
                // reads it as PerformActionImageURL.
                imageUrl = pData.previewImgUrl;
                ContentValues uiMsgStackVals = createPerformActionValues(pData.message, pData.title, Integer.toString(itemType), "");

                UIMsgStack.InsertUIMsgStack(uiMsgStackVals);
            }

            if (goToWebFromList) {

                if (CommonListActivity.getActivityContext != null) {

                    // The list screen gets the current app system id as PushSystemID and is
                    // flagged to refresh on resume.
                    commApp.saveToPref("PushSystemID", commApp.getCurrAppSystemId());

                    CommonListActivity.getActivityContext.goToWebFromList = true;
                    CommonListActivity.getActivityContext.refreshPageUponResume = true;
                }
            }

            // The forced refresh of type 34 runs whenever the popupdata key is present, even when
            // decoding gave no pop-up.
            InternalGetItemsTaskForMR internalgetMR = new InternalGetItemsTaskForMR(34);
            internalgetMR.execute();
        }

        if (set.contains("success")) {

            String success = CommApp.ReplaceNullsWithEmpty(sanitizer.getValue("success") != null && sanitizer.getValue("success").length() > 0 ? sanitizer.getValue("success") : "");

            if (success.equals("1")) {

            } else {

            }

        }

    }

    // Builds a PERFORMACTION pop-up record with the same eleven keys as buildPopupValues, filling
    // the message, title, item type, points, time stamp and the current imageUrl. imageUrl + ""
    // stores the text 'null' when imageUrl is null.
    ContentValues createPerformActionValues(String popupMessage, String headerText, String itemType, String pointsAwarded) {
        ContentValues attGameValues;
        attGameValues = new ContentValues();
        attGameValues.put("PopupSource", "PERFORMACTION");
        attGameValues.put("AttendancePoints", "");
        attGameValues.put("AttendanceGameInfo", "");
        attGameValues.put("NodeID", "");
        attGameValues.put("GamePoints", pointsAwarded);
        attGameValues.put("PerformActionMessage", popupMessage);
        attGameValues.put("ItemType", itemType);
        attGameValues.put("ItemTitle", headerText);
        attGameValues.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
        attGameValues.put("AttendanceTicketsCount", "");
        attGameValues.put("PerformActionImageURL", imageUrl + "");
        return attGameValues;
    }

    // Clears the page-waiting flags first, so returning from the SMS app finds the back button
    // enabled. The intent uses the 'vnd.android-dir/mms-sms' type with 'address' and 'sms_body'
    // extras, and any failure to start it is ignored.
    public void invokeSMSApp(String address, String smsBody) {
        awaitingResponse = false;
        backEnabled = true;
        callInProgress = false;
        try {

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", smsBody);
            sendIntent.putExtra("address", address);
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);

        } catch (Exception ex) {
        }
    }

    // Clears the page-waiting flags, then dials through BaseActivity.
    public void launchDialer(String phoneNo) {
        awaitingResponse = false;
        backEnabled = true;
        callInProgress = false;
        super.launchDialer(phoneNo);
    }

    public void launchEmailApp(String email, String subject) {

        backEnabled = true;
        callInProgress = false;
        try {
            String uri = "mailto:" + email + "?subject=" + subject;

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(uri));
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }

        } catch (ActivityNotFoundException e1) {
            // Fallback when starting the SENDTO intent throws: a chooser for a message/rfc822
            // ACTION_SEND with the address and subject as extras.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            String[] destination = new String[1];
            destination[0] = email;
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, destination);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("message/rfc822");

            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

        } catch (Exception ex) {
        }

    }

    // Builds the contact page from the ContactUs feature. The feature message is split on '^';
    // part 1 and part 2 are stored as css and js paths under the app storage root, and part 0 is
    // ignored. The task then receives jsFile as its first constructor argument (urlcss) and
    // cssFile as its second (urlhtml). Without feature data the task still runs with just the root
    // path, and errFlag stays 1, so the header is reset on exit.
    public void loadContactUsFromDAF() {

        resetHeaderView();

        dafName = "";

        resetPendingState();

        // Stays 1 until the feature data has passed its checks; while it is 1, the header is reset on leaving.
        int errFlag = 1;

        try {

            // Refreshes CommApp.dvcAppFeatures, which is read right after.
            commApp.getDeviceAppFeatures(getActivityContext, false);

            DeviceAppFeatures features = CommApp.dvcAppFeatures;
            DAF dafObj = features != null ? features.ContactUs : null;

            String name = "";

            String cssFile = "";
            String jsFile = "";

            if (dafObj != null) {

                // A disabled feature shows its own message, if any, and stops; errFlag is still 1,
                // so finally resets the header.
                if (!dafObj.FLAG) {
                    // handle negative response

                    if (dafObj.MESSAGE != null && dafObj.MESSAGE.length() > 0) {
                        showDialog(dafObj.MESSAGE, true);
                    }
                    return;
                }

                name = dafObj.Name != null && dafObj.Name.length() > 0 ? dafObj.Name : "";
                String value = dafObj.VALUE != null && dafObj.VALUE.length() > 0 ? dafObj.VALUE : name;

                // The tab label is saved before the message check, so it is kept even when there
                // is no data.
                commApp.saveToPref("tab_cu_text", value);

                if (dafObj.MESSAGE == null || dafObj.MESSAGE.length() == 0) {

                    // showDialog finishes this screen when the message is dismissed.
                    showDialog("No '" + value + "' data.", true);
                    return;
                }

                errFlag = 0;

                if (dafObj.MESSAGE != null && dafObj.MESSAGE.length() > 0) {

                    String[] dafData = dafObj.MESSAGE.split("\\^");

                    if (dafData != null && dafData.length > 0) {

                        for (int i = 0; i < dafData.length; i++) {

                            switch (i) {

                                case 1:

                                    cssFile = dafData[i];
                                    break;
                                case 2:

                                    jsFile = dafData[i];
                                    break;
                            }
                        }
                    }
                }
            }

            dafName = name;

            // Both values start as '' and split never returns null entries, so these checks always
            // pass and the root path is prefixed even to a missing part.
            cssFile = cssFile != null ? commApp.getAppStorageRootPath() + cssFile : "";
            jsFile = jsFile != null ? commApp.getAppStorageRootPath() + jsFile : "";

            new ContactAsyncTask(jsFile, cssFile).execute();

        } catch (Exception ex) {
            // errFlag decides below whether the header is reset
        } finally {
            if (errFlag == 1) {
                resetHeaderView();
            }
        }
    }

    // Opens the BookOnline link as a new level. The message 'type^url' gives siteType from part 0
    // and siteUrl from part 1. The level is external when the type is EXTERNALURLS in any letter
    // case, is marked isForDirectLink and is titled with the 'tab_dl_text' value saved just
    // before. Without feature data a level with an empty URL is still pushed, and finally resets
    // the header.
    public void loadDirectLink() {

        resetHeaderView();

        dafName = "";

        resetPendingState();

        // Stays 1 until the feature data has passed its checks; while it is 1, the header is reset on leaving.
        int errFlag = 1;

        try {

            commApp.getDeviceAppFeatures(getActivityContext, false);

            DeviceAppFeatures features = CommApp.dvcAppFeatures;
            DAF dafObj = features != null ? features.BookOnline : null;

            String siteType = "";
            String siteUrl = "";

            if (dafObj != null) {

                if (!dafObj.FLAG) {
                    // handle negative response

                    if (dafObj.MESSAGE != null && dafObj.MESSAGE.length() > 0) {
                        showDialog(dafObj.MESSAGE, true);
                    }
                    return;
                }

                // The saved label prefers VALUE over Name, but dafName only ever takes Name.
                String value = "";
                if (dafObj.Name != null && dafObj.Name.length() > 0) {
                    value = dafObj.Name;
                    dafName = value;
                }
                if (dafObj.VALUE != null && dafObj.VALUE.length() > 0) {
                    value = dafObj.VALUE;
                }

                commApp.saveToPref("tab_dl_text", value);

                if (dafObj.MESSAGE == null || dafObj.MESSAGE.length() == 0) {

                    showDialog("No '" + value + "' data.", true);
                    return;
                }

                errFlag = 0;

                if (dafObj.MESSAGE != null && dafObj.MESSAGE.length() > 0) {

                    String[] dafData = dafObj.MESSAGE.split("\\^");

                    if (dafData != null && dafData.length > 0) {

                        for (int i = 0; i < dafData.length; i++) {

                            switch (i) {

                                case 0:

                                    siteType = dafData[i];
                                    break;
                                case 1:

                                    siteUrl = dafData[i];
                                    break;
                            }
                        }
                    }
                }
            }

            boolean isForInfoContent = siteType.toUpperCase().equals("EXTERNALURLS");

            HashMap<String, Object> data = new HashMap<String, Object>();
            // Level numbers are 1-based: with two entries on the stack this entry is level 3 and
            // its keys start with 'l3'.
            int itemNum = navigationStack.size() + 1;
            data.put("level", itemNum + "");

            data.put("l" + itemNum + "item-type", 0);

            data.put("l" + itemNum + "imgUrl", "");
            data.put("l" + itemNum + "back-title", "Home");

            data.put("l" + itemNum + "header-title", CommApp.getValueFromPref("tab_dl_text") + "");

            data.put("l" + itemNum + "isExtUrl", isForInfoContent);
            data.put("l" + itemNum + "siteUrl", siteUrl + "");

            data.put("l" + itemNum + "item-pos", "");
            data.put("l" + itemNum + "isForInfoContent", false);
            data.put("l" + itemNum + "isForDirectLink", true);
            navigationStack.add(data);
            // With one entry this loads at once; deeper levels wait for the 500 ms slide in
            // loadCurrentItem.
            loadCurrentItem(false);

        } catch (Exception ex) {
            // errFlag decides below whether the header is reset
        } finally {

            if (errFlag != 0) {
                resetHeaderView();
            }
        }

    }

	// The same FrameLayout as fLayout_wbg (R.id.childLayout). It holds the child page layers that
	// openPage adds, and loadCurrentItem, loadContent and resetHeaderView empty it.
	FrameLayout contentContainer;
	
	// The same MyWebView as wv_common and wvSite (R.id.wv_common).
	MyWebView webView;
	// The web view most recently created by openPage; the feature loaders blank and resume it
	// before clearing the layers.
	WebView secondaryWebView;
	
	// Opens the F3 feature. The header is reset, the main and newest child web views are resumed
	// and blanked, and all child layers are dropped. The title comes from Name, replaced by VALUE
	// when set, and is saved as 'tab_f3_text'. The message 'type^address' is split on '^'. An
	// EXTERNALURLS type pushes an external level with back title 'Home'. Any other type becomes
	// 'type?address', for example 'CONTENTREDIRECT?ITEMTYPE=..&TXID=..', which
	// PerformRedirectionTask resolves into an item level.
	public void loadF3FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			// Resumed before loading, in case an earlier openPage paused it.
			toggleWebViewState("onResume",webView);
			
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					// Blanking the child view before the layers are removed stops its page from
					// playing on off-screen.
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.F3 != null)
			{
				DAF f3Feature = CommApp.dvcAppFeatures.F3;
				actionHeader = f3Feature.Name;
				dafName = actionHeader;
				headerTitle = actionHeader;
				
				if (f3Feature.VALUE != null && f3Feature.VALUE.length() > 0)
				{
					headerTitle = f3Feature.VALUE;
					actionHeader = f3Feature.VALUE;
				}
				commApp.saveToPref("tab_f3_text", actionHeader);
				
				if (f3Feature.MESSAGE == null || f3Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					// showDialog closes this screen on dismissal, and actionShowDialog makes
					// finally reset the header first.
					showDialog("No '" + actionHeader + "' data.", true);
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					String[] values = f3Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					// A blank address shows the no-data message without resetting the header.
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							// Raw HashMap with the same keys as the levels the other loaders push;
							// isExtUrl is true so loadCurrentItem takes the loadContent path.
							HashMap hashMap = new HashMap();
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							hashMap.put("l"+level+"back-title","Home");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForF3DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}
	
	// Same steps as loadF3FromDaf, for the F4 feature, saving the title as 'tab_f4_text' and
	// marking pushed levels with isForF4DAF.
	public void loadF4FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			toggleWebViewState("onResume",webView);
			
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.F4 != null)
			{
				DAF f4Feature = CommApp.dvcAppFeatures.F4;
				actionHeader = f4Feature.Name;
				dafName = actionHeader;
				headerTitle = actionHeader;
				
				if (f4Feature.VALUE != null && f4Feature.VALUE.length() > 0)
				{
					actionHeader = f4Feature.VALUE;
					headerTitle = actionHeader;
				}
				commApp.saveToPref("tab_f4_text", actionHeader);
				
				if (f4Feature.MESSAGE == null || f4Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					showDialog("No '" + actionHeader + "' data.", true);
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					String[] values = f4Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							HashMap hashMap = new HashMap();
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							hashMap.put("l"+level+"back-title","Home");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForF4DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}
    
    // Opens the H2 feature from the header button. Unlike the other loaders it resets neither the
    // header nor the web views first. A disabled feature shows its message and ends. The title
    // comes only from VALUE, so an empty VALUE gives an empty header and the message "No ''
    // data.". A level is pushed whatever the address holds, even when the features are missing; in
    // that case finally resets the header afterwards.
    public void loadH2_DirectLink_FromHeaderButton()
    {
    	boolean actionShowDialog = false;
    	dafName = "";
		resetPendingState();
    	try
    	{
    		String urlType = "";
    		String actionHeader = "";
    		String actionUrl = "";
    		commApp.getDeviceAppFeatures(getActivityContext, false);
    		if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.H2 != null)
    		{
    			DAF h2Feature = CommApp.dvcAppFeatures.H2;
    			
    			if (!h2Feature.FLAG)
    			{
    				actionShowDialog = true;
    				if (h2Feature.MESSAGE != null && h2Feature.MESSAGE.length() > 0)
    				{
    					showDialog(h2Feature.MESSAGE, true);
    				}
    				return;
    			}
    			
    			if (h2Feature.Name != null && h2Feature.Name.length() > 0)
    				dafName = h2Feature.Name;
    			
    			if (h2Feature.VALUE != null && h2Feature.VALUE.length() > 0)
    			{
    				actionHeader = h2Feature.VALUE;
    			}
    			
    			if (h2Feature.MESSAGE == null || h2Feature.MESSAGE.length() == 0)
    			{
    				actionShowDialog = true;
    				showDialog("No '" + actionHeader + "' data.", true);
    				return;
    			}
    			
    			String[] values = h2Feature.MESSAGE.split("\\^");
    			
    			if (values != null && values.length > 0)
    			{
    				for (int i=0; i< values.length; i++)
    				{
    					String tmp = values[i];
    					switch (i) 
    					{
    						case 0:
    							urlType = tmp;
    							break;
    						case 1:
    							actionUrl = tmp;
    							break;
    					}
    				}
    			}
    		}
    		else
    		{
    			// without H2 features an empty page is still opened, then the header is reset
				actionShowDialog = true;
    		}
    		
    		// failures here reset the header only when the features were missing
    		try
    		{
    			boolean isExternal = false;
    			// Only the EXTERNALURLS type, in any letter case, marks the level external; any
    			// other type loads through listClickAsyncTask with item type 0.
    			if(urlType.toUpperCase().equals("EXTERNALURLS"))
    				isExternal = true;
    			
    			HashMap hashMap = new HashMap();
    			int level = navigationStack.size()+1;
				hashMap.put("level", level+"");
				hashMap.put("l"+level+"item-type",0);
				hashMap.put("l"+level+"imgUrl","");
				hashMap.put("l"+level+"back-title","Home");
				hashMap.put("l"+level+"header-title",actionHeader+"");
				hashMap.put("l"+level+"isExtUrl",isExternal);
				hashMap.put("l"+level+"siteUrl",actionUrl+"");
				hashMap.put("l"+level+"item-pos","");
				hashMap.put("l"+level+"isForInfoContent",false);
				hashMap.put("l"+level+"isH2FromDAF",true);
				navigationStack.add(hashMap);
				loadCurrentItem(false);
    		}
    		catch (Exception ex)
    		{
    		}
    	}
    	catch (Exception ex)
    	{
    		actionShowDialog = true;
    	}
    	finally
    	{
    		if (actionShowDialog)
    		{
    			resetHeaderView();
    		}
    	}
    }
    
	// Same steps as loadF3FromDaf, for the H3 feature. It differs in three ways: there is no
	// enabled check and no saved tab label, the title comes only from VALUE, and pushed levels get
	// the back title 'Back'.
	public void loadH3FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			
			toggleWebViewState("onResume",webView);
			
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.H3 != null)
			{
				DAF h3Feature = CommApp.dvcAppFeatures.H3;
				dafName = h3Feature.Name;
				
				if (h3Feature.VALUE != null && h3Feature.VALUE.length() > 0)
				{
					headerTitle = h3Feature.VALUE;
					actionHeader = h3Feature.VALUE;
				}
				
				if (h3Feature.MESSAGE == null || h3Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					showDialog("No '" + actionHeader + "' data.", true);
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					String[] values = h3Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							HashMap hashMap = new HashMap();
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							hashMap.put("l"+level+"back-title","Back");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForH3DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}
    
    // Same steps as loadH3FromDaf, for the H4 feature, marking pushed levels with isForH4DAF.
    public void loadH4FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			
			toggleWebViewState("onResume",webView);
			
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.H4 != null)
			{
				DAF h4Feature = CommApp.dvcAppFeatures.H4;
				dafName = h4Feature.Name;
				
				if (h4Feature.VALUE != null && h4Feature.VALUE.length() > 0)
				{
					headerTitle = h4Feature.VALUE;
					actionHeader = h4Feature.VALUE;
				}
				
				if (h4Feature.MESSAGE == null || h4Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					showDialog("No '" + actionHeader + "' data.", true);
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					String[] values = h4Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							HashMap hashMap = new HashMap();
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							hashMap.put("l"+level+"back-title","Back");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForH4DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}

	// The same frame as fLayout_wb (R.id.f), which holds the main web view. PerformRedirectionTask
	// hides it while it works; loadHtmlData and loadContent show it.
	FrameLayout contentFrame;
	// The same button as btn_map and typefaceButton (R.id.view_more).
	Button mapButton;

	// Copies of the local HTML and CSS paths taken by loadHtmlData from currentUrl3 and css.
	String htmlFilePath;
	String cssFilePath;
	boolean isHtmlLoaded = false;
	boolean isContentReloaded = false;
	String htmlContent = "";
	String cssFileContent = "";
	String htmlFileContent = "";
	// Background.css read from the assets; it is placed before the page's CSS when local fonts are
	// not used.
	String backgroundCss = "";
	String styleSheet = "";
	String inputFormUrl = "";
	String externalUrl = "";

	// Same flow as loadF3FromDaf for the H5 feature, using the two reset helpers instead of
	// calling resetHeaderView directly. Pushed levels get the back title 'Back', and a missing
	// feature shows "No '' data." and resets again on exit.
	public void loadH5FromDaf() {
		resetLoadingState();
		dafName = "";
		updateHeader();
		// Once the DAF message has been read, the loading state is left to the page being loaded.
		boolean resetOnExit = true;
		try {
			String title = "";
			String target = "";
			String param = "";
			toggleWebViewState("onResume", webView);
			if (contentContainer != null) {
				if (secondaryWebView != null) {
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume", secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			webView.loadUrl("");
			commApp.getDeviceAppFeatures(getActivityContext, false);
			DeviceAppFeatures dvcAppFeatures = CommApp.dvcAppFeatures;
			DAF daf = dvcAppFeatures != null ? dvcAppFeatures.H5 : null;
			if (daf != null) {
				dafName = daf.Name;
				if (daf.VALUE != null && daf.VALUE.length() > 0) {
					title = daf.VALUE;
					headerTitle = title;
				}
				if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
					showDialog("No '" + title + "' data.", true);
					return;
				}
				resetOnExit = false;
				// The message holds "<target>^<parameter>"
				String[] parts = daf.MESSAGE.split("\\^");
				if (parts.length > 0) {
					target = parts[0];
				}
				if (parts.length > 1) {
					param = parts[1];
				}
			}

			if (param != null && param.trim().length() != 0) {
				if (target.toUpperCase().equals("EXTERNALURLS")) {
					HashMap<String, Object> navMap = new HashMap<String, Object>();
					int pos = navigationStack.size() + 1;
					navMap.put("level", "" + pos);
					navMap.put("l" + pos + "item-type", 0);
					navMap.put("l" + pos + "imgUrl", "");
					navMap.put("l" + pos + "back-title", "Back");
					navMap.put("l" + pos + "header-title", "" + headerTitle);
					navMap.put("l" + pos + "isExtUrl", Boolean.TRUE);
					navMap.put("l" + pos + "siteUrl", "" + param);
					navMap.put("l" + pos + "item-pos", "");
					navMap.put("l" + pos + "isForH5DAF", Boolean.FALSE);
					navigationStack.add(navMap);
					loadCurrentItem(false);
				} else {
					// Example: target 'CONTENTREDIRECT' and parameter 'ITEMTYPE=X&TXID=7' give
					// 'CONTENTREDIRECT?ITEMTYPE=X&TXID=7'.
					String redirectUrl = param.length() > 0 ? target + "?" + param : param;
					webView.loadUrl("");
					new PerformRedirectionTask(redirectUrl, false, true).execute();
				}
			} else {
				showDialog("No '" + title + "' data.", true);
			}
		} catch (Exception e) {
			// ignored
		} finally {
			if (resetOnExit) {
				resetLoadingState();
			}
		}
	}

	public void loadHtmlData() {
		// The page's files are the local copies its callers keep in currentUrl3 and css
		htmlFilePath = currentUrl3;
		cssFilePath = css;
		inputFormUrl = "file://" + currentUrl3;
		contentFrame.setVisibility(View.VISIBLE);
		// Nearly transparent, so the background layouts show through until the page draws.
		webView.setBackgroundColor(Color.parseColor("#01000000"));
		webView.setVisibility(View.VISIBLE);
		isHtmlLoaded = false;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Member info goes to MyWebViewclient, which tolerates null for unregistered users.
		MemberInfo info = CommApp.isUserRegistered() ? commApp.getMemberInfo() : null;
		if (getIntent().getBooleanExtra("is_from_home", false)) {
			BaseActivity.getActivityContext.setBackButtonText(backButton, "Home");
		} else {
			BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
		}
		AssetManager assets = getAssets();
		// Never shown here; MyChromeClient's 4 s timer dismisses it and then reveals the main web
		// view.
		final RXProgressDialog progressDialog = new RXProgressDialog(this);
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		CommApp.isProgressDlgShowing = true;

		// Closing tags that lost their '>' are completed
		if (htmlFilePath != null && htmlFilePath.length() > 0) {
			htmlFileContent = getFileContent(htmlFilePath);
			// The check looks at the whole text, so a page that already has one complete
			// '</script>' is left unchanged even if it has another unclosed tag.
			if (!htmlFileContent.contains("</script>") && htmlFileContent.contains("</script")) {
				htmlFileContent = htmlFileContent.replace("</script", "</script>");
			}
		}
		if (cssFilePath != null && cssFilePath.length() > 0) {
			cssFileContent = getFileContent(cssFilePath);
			if (!cssFileContent.contains("</style>") && cssFileContent.contains("</style")) {
				cssFileContent = cssFileContent.replace("</style", "</style>");
			}
		}

		String redirectUrl;
		if (itemType != 34 && itemType != 51 && htmlFileContent.contains("window.location")) {
			redirectUrl = UrlFromHtml(htmlFileContent);
		} else {
			redirectUrl = "";
		}

		// The new client is set before loading so that button links in the first page are caught.
		webView.setWebViewClient(new MyWebViewclient(info));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// File URLs may not read other files by default; only the INPUTFORM case below opens
			// this up, on Android M and later.
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		if (htmlFileContent.contains("buttontap://actionButton/INPUTFORM")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
				webView.getSettings().setAllowFileAccessFromFileURLs(true);
			}
			webView.loadUrl(inputFormUrl);
		} else if (redirectUrl != null && redirectUrl.length() > 0) {
			webView.loadUrl(redirectUrl);
			webView.setBackgroundColor(Color.WHITE);
		} else if (!CommApp.isSupportLocalDataFont) {
			try {
				InputStream stream = assets.open("Background.css");
				byte[] buffer = new byte[stream.available()];
				stream.read(buffer);
				stream.close();
				backgroundCss = new String(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
			styleSheet = backgroundCss + cssFileContent;
			htmlContent = styleSheet + htmlFileContent;
			// The style text comes first and the page HTML after it, with the assets folder as
			// base so relative references resolve there.
			webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
		} else {
			styleSheet = cssFileContent;
			htmlContent = styleSheet + htmlFileContent;
			String fontsPath = getFilesDir().getAbsolutePath() + "/Fonts/";
			// With local fonts the base is files/Fonts/, so font URLs in the CSS resolve against
			// that folder.
			webView.loadDataWithBaseURL("file://" + fontsPath, htmlContent, "text/html", "UTF-8", null);
		}

		myWebChromeClient = new MyChromeClient(progressDialog);
		webView.setWebChromeClient(myWebChromeClient);

		((Button) findViewById(velverio.patron.common.R.id.done)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCustomView != null) {
					// mCustomView and its callback live on the activity, so a new chrome client
					// can close full-screen video started by another.
					new MyChromeClient(progressDialog).onHideCustomView();
				} else {
					CommonWebViewActivity.this.finish();
				}
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens externalUrl in an external app. This listener belongs to actionButton,
				// which onCreate binds to the footer profile button.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl)));
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back taps are ignored while the auth-code page is shown on home.
				if (CommApp.isToShowAuthCodeHtmlInHome) {
					return;
				}
				showOrHideCommLoadingScreen(getActivityContext, false, false);
				goBack();
			}
		});
	}

	// Opens the H2 feature as information content. Only the CONTENTREDIRECT type, in any letter
	// case, is accepted; every other type shows "Invalid '<title>' data." and ends the screen on
	// dismissal. The title is VALUE, else Name, and is saved as 'tab_info_text'. Unlike the other
	// loaders it does not reset the header at the start.
	public void loadInfoContentFromDaf() {
		dafName = "";
		updateHeader();
		// Once the DAF message has been read, the loading state is left to the page being loaded.
		boolean resetOnExit = true;
		try {
			String title = "";
			String target = "";
			String param = "";
			toggleWebViewState("onResume", webView);
			if (contentContainer != null) {
				if (secondaryWebView != null) {
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume", secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			webView.loadUrl("");
			commApp.getDeviceAppFeatures(getActivityContext, false);
			DeviceAppFeatures dvcAppFeatures = CommApp.dvcAppFeatures;
			DAF daf = dvcAppFeatures != null ? dvcAppFeatures.H2 : null;
			if (daf != null) {
				if (!daf.FLAG) {
					if (daf.MESSAGE != null && daf.MESSAGE.length() > 0) {
						showDialog(daf.MESSAGE, true);
					}
					return;
				}
				if (daf.Name != null && daf.Name.length() > 0) {
					dafName = daf.Name;
				}
				if (daf.VALUE != null && daf.VALUE.length() > 0) {
					title = daf.VALUE;
					commApp.saveToPref("tab_info_text", title);
				} else if (daf.Name != null && daf.Name.length() > 0) {
					title = daf.Name;
					commApp.saveToPref("tab_info_text", title);
				}
				if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
					showDialog("No '" + title + "' data.", true);
					return;
				}
				resetOnExit = false;
				// The message holds "<target>^<parameter>"
				String[] parts = daf.MESSAGE.split("\\^");
				if (parts.length > 0) {
					target = parts[0];
				}
				if (parts.length > 1) {
					param = parts[1];
				}
			}

			if (target.toUpperCase().equals("CONTENTREDIRECT")) {
				// An empty parameter leaves the address empty; PerformRedirectionTask then rejects
				// it and shows 'No Data Available'.
				String redirectUrl = param != null && param.length() > 0 ? target + "?" + param : param;
				webView.loadUrl("");
				new PerformRedirectionTask(redirectUrl, false, true).execute();
			} else {
				showDialog("Invalid '" + title + "' data.", true);
			}
		} catch (Exception e) {
			// ignored
		} finally {
			if (resetOnExit) {
				resetLoadingState();
			}
		}
	}

	// Same flow as loadH5FromDaf for the F5 feature. The title starts from Name, VALUE replaces it
	// when set, and the result is saved as 'tab_membership_text'.
	public void loadMembershipFromDaf() {
		resetLoadingState();
		dafName = "";
		updateHeader();
		// Once the DAF message has been read, the loading state is left to the page being loaded.
		boolean resetOnExit = true;
		try {
			String title = "";
			String target = "";
			String param = "";
			toggleWebViewState("onResume", webView);
			if (contentContainer != null) {
				if (secondaryWebView != null) {
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume", secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			webView.loadUrl("");
			commApp.getDeviceAppFeatures(getActivityContext, false);
			DeviceAppFeatures dvcAppFeatures = CommApp.dvcAppFeatures;
			DAF daf = dvcAppFeatures != null ? dvcAppFeatures.F5 : null;
			if (daf != null) {
				title = daf.Name;
				dafName = title;
				headerTitle = title;
				if (daf.VALUE != null && daf.VALUE.length() > 0) {
					title = daf.VALUE;
					headerTitle = title;
				}
				commApp.saveToPref("tab_membership_text", title);
				if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
					showDialog("No '" + title + "' data.", true);
					return;
				}
				resetOnExit = false;
				// The message holds "<target>^<parameter>"
				String[] parts = daf.MESSAGE.split("\\^");
				if (parts.length > 0) {
					target = parts[0];
				}
				if (parts.length > 1) {
					param = parts[1];
				}
			}

			if (param != null && param.trim().length() != 0) {
				if (target.toUpperCase().equals("EXTERNALURLS")) {
					HashMap<String, Object> navMap = new HashMap<String, Object>();
					int pos = navigationStack.size() + 1;
					navMap.put("level", "" + pos);
					navMap.put("l" + pos + "item-type", 0);
					navMap.put("l" + pos + "imgUrl", "");
					navMap.put("l" + pos + "back-title", "Back");
					navMap.put("l" + pos + "header-title", "" + headerTitle);
					navMap.put("l" + pos + "isExtUrl", Boolean.TRUE);
					navMap.put("l" + pos + "siteUrl", "" + param);
					navMap.put("l" + pos + "item-pos", "");
					navMap.put("l" + pos + "isForF5DAF", Boolean.FALSE);
					navigationStack.add(navMap);
					loadCurrentItem(false);
				} else {
					String redirectUrl = param.length() > 0 ? target + "?" + param : param;
					webView.loadUrl("");
					new PerformRedirectionTask(redirectUrl, false, true).execute();
				}
			} else {
				showDialog("No '" + title + "' data.", true);
			}
		} catch (Exception e) {
			// ignored
		} finally {
			if (resetOnExit) {
				resetLoadingState();
			}
		}
	}

	// flcSecWv and wvSecSite are checked for null before use, and onClick pauses wvSecSite through
	// toggleWebViewState, which ignores null; wvSite is the main web view.
	FrameLayout flcSecWv;
	MyWebView wvSite;
	WebView wvSecSite;

	// btnBack is the same button as backButton.
	Button btnBack, btnAction;
	TextView txtHeader;

	String currentSiteUrl = "";

	// When true, the renewal level keeps the current item type instead of 0.
	boolean useItemTypeForRenew = false;

	// Title, description and reference parts (2 to 4) of the renewal feature message.
	String mExtraDataA =  "";
	String mExtraDataB =  "";
	String mExtraDataC =  "";

	// Image URL for the next share link; the share tap takes it and clears it.
	String mImageUrl = "";

	public void loadProfileQuickViewFromDaf() {
		resetHeaderView();
		dafName = "";

		resetPendingState();

		// The header is reset again on exit unless the feature message was found.
		boolean resetHeader = true;

		try {
			toggleWebViewState("onResume", wvSite);

			if (flcSecWv != null) {
				if (wvSecSite != null) {
					wvSecSite.loadUrl("");
					toggleWebViewState("onResume", wvSecSite);
				}
				flcSecWv.removeAllViews();
				flcSecWv.setVisibility(View.INVISIBLE);
			}

			wvSite.loadUrl("");

			commApp.getDeviceAppFeatures(getActivityContext, false);

			DAF o = null;

			if (CommApp.dvcAppFeatures != null) {
				o = CommApp.dvcAppFeatures.PROFILEQUICKVIEWS;
			}

			if (o == null) {
				showDialog("No '' data.", true);
				return;
			}

			dafName = o.Name;

			String titleStr = "";

			if (o.VALUE != null && o.VALUE.length() > 0) {
				titleStr = o.VALUE;
				headerTitle = titleStr;
			}

			if (o.MESSAGE == null || o.MESSAGE.length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			// Once the message is found, the header is left to the page being loaded.
			resetHeader = false;

			String linkType = "";
			String linkInfo = "";

			if (o.MESSAGE != null && o.MESSAGE.length() > 0) {
				String custMsg = o.MESSAGE;

				String[] m = custMsg.split("\\^");

				if (m != null && m.length > 0) {

					for (int i = 0; i < m.length; i++) {
						switch (i) {
							case 0:
								linkType = m[i];
								break;
							case 1:
								linkInfo = m[i];
								break;
						}
					}
				}
			}

			if (linkInfo == null || linkInfo.trim().length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			String webViewURL = linkInfo;

			if (linkType.toUpperCase().equals("CONTENTREDIRECT")) {
				String modURL = linkInfo.length() > 0 ? linkType + "?" + webViewURL : webViewURL;

				wvSite.loadUrl("");
				new PerformRedirectionTask(modURL, false, true).execute();
			} else {
				HashMap<String, Object> navParamsMap = new HashMap<>();
				int pos = navigationStack.size();
				String addLevel;
				pos++;
				addLevel = pos + "";

				navParamsMap.put("level", addLevel);
				navParamsMap.put("l" + pos + "item-type", 0);
				String imgUrl = "";
				navParamsMap.put("l" + pos + "imgUrl", imgUrl);
				String backTitle = "Back";
				navParamsMap.put("l" + pos + "back-title", backTitle);
				// Local copy that hides the field; the entry takes the field's current value.
				String headerTitle = "" + this.headerTitle;
				navParamsMap.put("l" + pos + "header-title", headerTitle);
				navParamsMap.put("l" + pos + "isExtUrl", true);
				String siteUrl;
				siteUrl = "" + webViewURL;

				navParamsMap.put("l" + pos + "siteUrl", siteUrl);
				navParamsMap.put("l" + pos + "item-pos", "");
				navParamsMap.put("l" + pos + "isForInfoContent", false);
				navParamsMap.put("l" + pos + "isForDirectLink", false);
				navParamsMap.put("l" + pos + "isProfileQuickView", true);

				navigationStack.add(navParamsMap);

				loadCurrentItem(false);
			}
		} catch (Exception ex) {
		} finally {
			if (resetHeader) {
				resetHeaderView();
			}
		}
	}

	// Opens the membership renewal page from the MR feature. The message has up to five '^' parts:
	// type, address, title, description and reference; the last three are kept in the mExtraData
	// fields. Only the EXTERNALURLS and MEMBERSHIPEXPIRY types push a level. Its itemDesc is
	// MEMBERSHIPEXPIRY, so loadCurrentItem sets CommApp.isMRPage and hides the share icon. Any
	// other type does nothing and leaves the header as it is. The MEMBERSHIPEXPIRY button link in
	// MyWebViewclient calls this too.
	public void loadRenewContentFromDaf() {
		resetHeaderView();
		dafName = "";

		resetPendingState();

		// The header is reset again on exit unless the feature message was found.
		boolean resetHeader = true;

		try {
			toggleWebViewState("onResume", wvSite);

			if (flcSecWv != null) {
				if (wvSecSite != null) {
					wvSecSite.loadUrl("");
					toggleWebViewState("onResume", wvSecSite);
				}
				flcSecWv.removeAllViews();
				flcSecWv.setVisibility(View.INVISIBLE);
			}

			wvSite.loadUrl("");

			commApp.getDeviceAppFeatures(getActivityContext, false);

			DAF o = null;

			if (CommApp.dvcAppFeatures != null) {
				o = CommApp.dvcAppFeatures.MR;
			}

			if (o == null) {
				showDialog("No '' data.", true);
				return;
			}

			dafName = o.Name;

			String titleStr = "";

			if (o.VALUE != null && o.VALUE.length() > 0) {
				titleStr = o.VALUE;
				headerTitle = titleStr;
			}

			if (o.MESSAGE == null || o.MESSAGE.length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			resetHeader = false;

			String linkType = "";
			String linkInfo = "";

			String linkTitle = "";
			String linkDesc = "";
			String linkRef = "";

			if (o.MESSAGE != null && o.MESSAGE.length() > 0) {
				String custMsg = o.MESSAGE;

				String[] m = custMsg.split("\\^");

				if (m != null && m.length > 0) {
					for (int i = 0; i < m.length; i++) {
						switch (i) {
							case 0:
								linkType = m[i];
								break;
							case 1:
								linkInfo = m[i];
								break;
							case 2:
								linkTitle = m[i];
								break;
							case 3:
								linkDesc = m[i];
								break;
							case 4:
								linkRef = m[i];
								break;
						}
					}
				}
			}

			if (linkInfo == null || linkInfo.trim().length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			String webViewURL = linkInfo;

			if (linkType.toUpperCase().equals("EXTERNALURLS") ||
					linkType.toUpperCase().equals("MEMBERSHIPEXPIRY")) {

				mExtraDataB = linkDesc;
				mExtraDataA = linkTitle;
				mExtraDataC = linkRef;

				HashMap<String, Object> navParamsMap = new HashMap<>();
				int pos = navigationStack.size();
				String addLevel;

				pos++;
				int noType = 0;

				// Item type 0 routes the level as a plain external page, unless
				// useItemTypeForRenew asks for the current type.
				if (useItemTypeForRenew) {
					noType = itemType;
				}

				addLevel = pos + "";

				navParamsMap.put("level", addLevel);
				navParamsMap.put("l" + pos + "item-type", noType);
				String imgUrl = "";
				navParamsMap.put("l" + pos + "imgUrl", imgUrl);
				String backTitle = "Back";
				navParamsMap.put("l" + pos + "back-title", backTitle);
				String headerTitle = "" + this.headerTitle;
				navParamsMap.put("l" + pos + "header-title", headerTitle);
				String itemDesc = "MEMBERSHIPEXPIRY";
				navParamsMap.put("l" + pos + "itemDesc", itemDesc);

				navParamsMap.put("l" + pos + "isExtUrl", true);
				String siteUrl;
				siteUrl = "" + webViewURL;

				navParamsMap.put("l" + pos + "siteUrl", siteUrl);
				navParamsMap.put("l" + pos + "item-pos", "");
				navParamsMap.put("l" + pos + "isForInfoContent", false);
				navParamsMap.put("l" + pos + "isProfileQuickView", true);
				navParamsMap.put("l" + pos + "isRenew", true);

				navigationStack.add(navParamsMap);

				loadCurrentItem(false);
			}
		} catch (Exception ex) {
		} finally {
			if (resetHeader) {
				resetHeaderView();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (CommonWebViewActivity.getActivityContext != null) {
			showOrHideCommLoadingScreen(CommonWebViewActivity.getActivityContext, false, false);
		}
		goBack();
	}

	// Footer and header button dispatcher, reached through onTouch and the footer click set-up.
	// Each branch selects the button and either opens a list screen with 'activity-id',
	// 'title-string' and 'item-id' extras, runs a loader, or shares a link. Branches that neither
	// return nor open a list reach the final finish(), so this screen closes after the membership,
	// F3, F4 or profile loaders return.
	public void onClick(View v) {
		showOrHideCommLoadingScreen(CommonWebViewActivity.getActivityContext, false, false);

		Intent gotolist = new Intent(this, CommonListActivity.class);
		CommApp.quickViewLink = false;

		// Pauses the secondary web view, if any, so its media stops before navigation.
		toggleWebViewState("onPause", wvSecSite);

		commApp.errorCodes(CommonWebViewActivity.getActivityContext);

		// The info and share icons do not change the saved enabled footer button.
		if (v.getId() == R.id.imgHeaderInfo || v.getId() == R.id.imgShareLink) {

		} else {
			CommApp.saveUtilEnableButton(v.getId());
		}

		// Every button except share link resets the current app system id.
		if (v.getId() != R.id.imgShareLink) {
			commApp.ResetCurrAppSystemId();
		}

		// Set by the list tabs; the list screen is opened after the chain below.
		boolean openList = false;

		if (v.getId() == R.id.btn_footer_home) {
			v.setSelected(true);
			// Starts the home screen first when no instance exists; the common path then closes
			// the lists and goes home.
			if (HomeActivity.getActivityContext == null) {
				CommApp.finishListActivities();
				startActivity(new Intent(CommonWebViewActivity.getActivityContext, HomeActivity.class));
				Util.sharedInstance(CommonWebViewActivity.getActivityContext).goHome();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}
			commApp.finishList();
			Util.sharedInstance(CommonWebViewActivity.getActivityContext).goHome();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		} else if (v.getId() == R.id.btn_footer_offers) {
			// The alternative offers list (item 88) is used only when the 'scrollinLayout'
			// preference is '1' and the app supports the footer MO button; that path finishes here
			// and returns.
			if (!prefs.getString("scrollinLayout", "").equals("1") ||
					!Constant.isSupportFooterMO(commApp.getAppSystemId())) {
				v.setSelected(true);
				gotolist.putExtra("activity-id", 1);
				gotolist.putExtra("title-string", commApp.getItemTypeText(34, 1));
				gotolist.putExtra("item-id", 34);
			} else {
				v.setSelected(true);
				gotolist.putExtra("activity-id", 8);
				gotolist.putExtra("title-string", commApp.getItemTypeText(88, 1));
				gotolist.putExtra("item-id", 88);
				CommApp.finishListActivities();
				startActivity(gotolist);
				finish();
				overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
				finish();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				return;
			}
			CommApp.finishListActivities();
			startActivity(gotolist);
			finish();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		} else if (v.getId() == R.id.btn_footer_contact) {
			// Contact and book-online load only when not already selected, which is why onTouch
			// does not pre-select them.
			if (!v.isSelected()) {
				v.setSelected(true);
				loadContactUs();
			}
			return;
		} else if (v.getId() == R.id.btn_footer_bookonline) {
			if (!v.isSelected()) {
				v.setSelected(true);
				loadBookOnlineDirectLink();
			}
			return;
		} else if (v.getId() == R.id.btn_footer_membership) {
			loadMembership();
		} else if (v.getId() == R.id.btn_footer_f4) {
			load_DAF_F4_ForDining();
		} else if (v.getId() == R.id.btn_footer_f3) {
			load_DAF_F3_ForTabatinga();
		} else if (v.getId() == R.id.btn_footer_events) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 2);
			gotolist.putExtra("title-string", commApp.getItemTypeText(51, 1));
			gotolist.putExtra("item-id", 51);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_promotions) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 1);
			gotolist.putExtra("title-string", commApp.getItemTypeText(34, 1));
			gotolist.putExtra("item-id", 34);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_activities) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 3);
			gotolist.putExtra("title-string", commApp.getItemTypeText(85, 1));
			gotolist.putExtra("item-id", 85);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_iconnect) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 6);
			gotolist.putExtra("title-string", commApp.getItemTypeText(86, 1));
			gotolist.putExtra("item-id", 86);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_more || v.getId() == R.id.imgHeaderMore) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 7);
			gotolist.putExtra("title-string", commApp.getItemTypeText(87, 1));
			gotolist.putExtra("item-id", 87);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_products) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 11);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_product_text"));
			gotolist.putExtra("item-id", 89);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_info) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 10);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_info_text"));
			gotolist.putExtra("item-id", 96);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_bottleshop) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 13);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_bottleshop_text"));
			gotolist.putExtra("item-id", 99);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_facility6) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 21);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_facility6_text"));
			gotolist.putExtra("item-id", 112);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_facility3) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 18);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_facility3_text"));
			gotolist.putExtra("item-id", 103);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_facility4) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 19);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_facility4_text"));
			gotolist.putExtra("item-id", 104);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_profile) {
			CommApp.isMemberPageWvFooter = true;
			loadMyProfile();
		} else if (v.getId() == R.id.imgHeaderInfo) {
			loadInfoContentFromDaf();
			return;
		} else if (v.getId() == R.id.btn_footer_f4) {
			load_DAF_F4_ForDining();
		} else if (v.getId() == R.id.btn_footer_f3) {
			load_DAF_F3_ForTabatinga();
		} else if (v.getId() == R.id.imgShareLink) {

			// Registered users get a share-link input for the current page; its type is 'DAF' for
			// feature pages and 'COMPS' otherwise, and the image URL is used once.
			if (CommApp.isUserRegistered()) {

				String linkType = "COMPS";

				if (isDafType) {
					linkType = "DAF";
				}

				SALModule_InputData curSalInputData = new SALModule_InputData();
				curSalInputData.SalTitleText = headerTitle;
				curSalInputData.SalInputMobileNum = "";
				curSalInputData.SalInputTXID = transactionId;
				curSalInputData.SalPurpose = "SHARELINKS";
				curSalInputData.SalIsMember = false;
				curSalInputData.SalItemType = itemType;
				curSalInputData.SalStausMsg = "Mobile Phone Number";

				curSalInputData.sLType = linkType;
				curSalInputData.sLDAF = dafName;

				String imgUrl = mImageUrl;

				mImageUrl = "";

				curSalInputData.sLURL = imgUrl;

				HandleSendAppLinkTrigger(curSalInputData);
			} else {

				// Unregistered users get a register prompt: type 4 for item type 51, 5 for 34, 0
				// otherwise.
				int registerType = 0;

				if (itemType == 51) { // EVENTS
					registerType = 4;
				} else if (itemType == 34) {
					registerType = 5;
				}
				showRegisterAlert(registerType);
			}

			return;
		}

		// List tabs close other list screens, start the list and slide this one out.
		if (openList) {
			CommApp.finishListActivities();
			startActivity(gotolist);
			finish();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		}

		if (v.getId() == R.id.btn_footer_home) {
			Util.sharedInstance(CommonWebViewActivity.getActivityContext).goHome();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		}
		finish();
		overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
	}

    LinearLayout buttonBarLayout;

    PDFView pdfView;

    FrameLayout backgroundLayout, videoContainer;
    MyLayout animationLayout;
    RelativeLayout rootLayout;

    Button contactButton;
    Button facility6Button;
    Button facility3Button;
    Button actionButton2;

    String fromMoreSidemenu = "";
    String fromProfileSidemenu = "";

    boolean isDownloading = false;



    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen from its intent and pushes or dispatches the first page level. A
        // recreated activity never reaches the set-up: it stops the beacon manager, relaunches the
        // splash screen in a cleared task with 'FromAppRestart' = '1', and finishes.
        super.onCreate(savedInstanceState);

        // Set before anything else, because the dialogs, loaders and tasks below use it as their
        // context.
        getActivityContext = this;

        commApp = (CommApp) getApplication();
        String appSystemID = commApp.getAppSystemId();
        Constant.isAppSupportFullScreenListPages(appSystemID);

        if (savedInstanceState != null) {
            // Package info is needed to find the launch intent for this package.
            packageInfo = CommApp.getAppPackageInfo(getActivityContext);

            if (CommApp.beaconManager != null) {
                if (commApp != null) {
                    commApp.stopiBeaconManager();
                }
                CommApp.beaconManager = null;
            }

            BaseActivity.monitoringTimerProcessFlag = false;
            commApp.saveToPref("PromptForBT", "1");

            if ((getPackageManager()).getLaunchIntentForPackage(packageInfo.packageName) != null) {
                try {
                    Intent launchIntent = new Intent();
                    // The splash activity is started by explicit class name in this package.
                    launchIntent.setComponent(new ComponentName(packageInfo.packageName, "com.common.activity.SplashActivity"));
                    launchIntent.setAction(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.putExtra("FromAppRestart", "1");

                    getActivityContext.setIntent(null);

                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivityContext.startActivity(launchIntent);
                    getActivityContext.finish();
                } catch (ActivityNotFoundException ex) {
                }
            }
            return;
        }

        // Not started from a deep link here, so reset to the default false value.
        CommApp.isFromDeepLink = false;

        CommApp.isMemberPageFromHome = false;
        CommApp.isMemberPageFromList = false;
        CommApp.isOnCreate = false;
        goToWebFromList = false;

        fromMoreSidemenu = "";
        fromProfileSidemenu = "";

        // Both letter cases are listed because matching uses case-sensitive endsWith.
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

        // The layout must be set before the findViewById calls below.
        setContentView(layoutId);

        Util.sharedInstance(getActivityContext).enableCaching(getActivityContext);

        // Non-cancelable loading dialog shared by the list-click, download and claim tasks.
        if (progressDialog2 == null) {
            progressDialog2 = new RXProgressDialog(getActivityContext);
            progressDialog2.setTitle("Loading");
            progressDialog2.setMessage("Please wait");
            progressDialog2.setCancelable(false);
            progressDialog2.setCanceledOnTouchOutside(false);
        }

        buttonBarLayout = (LinearLayout) findViewById(R.id.ll_webview);
        // Several field names are bound to the same views here, so later code can use either name:
        // for example webView, wv_common and wvSite are one view.
        webView = wv_common = wvSite = (MyWebView) findViewById(R.id.wv_common);
        pdfView = pdfViewer = (PDFView) findViewById(R.id.pdfView);
        errorText = tv_errorMessage = (TextView) findViewById(R.id.tvError);

        // Top header.
        headerTextView = tv_addHeader = headerText = (TextView) findViewById(R.id.tv_header);
        emailButton = (Button) findViewById(R.id.btn_header);
        backButton = btnBack = (Button) findViewById(R.id.btn_back);
        mapButton = btn_map = typefaceButton = (Button) findViewById(R.id.view_more);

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
        animationLayout = rlayout_wvContainer = (MyLayout) findViewById(R.id.ml);

        videoContainer = (FrameLayout) findViewById(R.id.fl_webviewParent);
        headerLayout = findViewById(R.id.lay_header);
        footerLayout = findViewById(R.id.lay_footer);
        backgroundLayout = fLayout_wvBackground = (FrameLayout) findViewById(R.id.main_content);
        rootLayout = rlayout_webViewRoot = (RelativeLayout) findViewById(R.id.mainBrowserLayout);

        // contentContainer and fLayout_wbg are the child-layer container, and contentFrame and
        // fLayout_wb are the main web view's frame.
        contentContainer = fLayout_wbg = (FrameLayout) findViewById(R.id.childLayout);
        contentFrame = fLayout_wb = (FrameLayout) findViewById(R.id.f);
        headerImage = (ImageView) findViewById(R.id.imgHeaderInfo);
        closeImage = ibtn_close = (ImageView) findViewById(R.id.imgShareLink);

        imgHeaderMore = (ImageView) findViewById(R.id.imgHeaderMore);
        imgHeaderHome = (ImageView) findViewById(R.id.imgHeaderHome);

        closeImage2 = (ImageView) findViewById(R.id.imgClose);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.h_scroll_view);

        // The scrolling footer is padded by half the screen width on each side, for example 540 px
        // each on a 1080 px screen, so the end buttons can scroll to the middle. The listener
        // removes itself, so this runs once after the first layout.
        if (Constant.isAppSupportFooterWithScrolling(appSystemID)) {
            ViewTreeObserver vto = horizontalScrollView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int displayWidth = getResources().getDisplayMetrics().widthPixels;

                    int eachSideSpace = displayWidth / 2;

                    horizontalScrollView.setPadding(eachSideSpace, 0, eachSideSpace, 0);
                    horizontalScrollView.setClipToPadding(false);

                    // Highlight the currently enabled footer button.
                    int enableButtonId = CommApp.getUtilEnabledButton();
                    // The button matching the saved enabled id is drawn as clicked; the others are
                    // drawn normal, and each gets its 1-based position.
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

        // The two strings are used as '1' or '0' flags.
        if (CommApp.isUserRegistered()) {
            isRegistered = "1";
            if (prefs.getInt("isGuest", 0) == 0) {
                currentMode = "1";
            }
        }

        boolean external_url = false;
        String siteUrl = "";

        // An 'external_url' extra means the page was opened from home with a site address, which
        // also makes the last back step show 'Home'.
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

        // Extras are taken only when non-empty, so an empty value keeps the default.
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


        webView.setBackgroundColor(Color.parseColor(transparentColor));
        // Third-party cookies are accepted for the main web view, which loads external sites.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Added for external web pages support.
        WebSettings webSettings = webView.getSettings();
        // Wide viewport and overview mode only for external sites; local item HTML is laid out at
        // device width.
        if (external_url) {
            webSettings.setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        } else {
            webSettings.setUseWideViewPort(false);
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // SINGLE_COLUMN layout and DOM storage for the item pages.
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
        // File URLs may not read other files; loadHtmlData relaxes this only for INPUTFORM pages.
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

        // Footer clicks are wired by BaseActivity; the info and share icons go through onTouch
        // instead.
        BaseActivity.getActivityContext.loadFooterClick(this);
        headerImage.setOnTouchListener(this);
        closeImage.setOnTouchListener(this);

        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);

        if (getIntent().hasExtra("game_data")) {
            gameData = getIntent().getStringExtra("game_data");
        }

        if (getIntent().hasExtra("popupsource")) {
            pendingSource = getIntent().getStringExtra("popupsource");
        }

        if (getIntent().hasExtra("myoffer_game_data") && getIntent().getBooleanExtra("myoffer_game_data", false)) {
            isMyOfferGame = true;
        }

        // For my-offer games the item type comes from 'clItemType' rather than 'item_type', and
        // the data is saved so later Update_Info calls can include it.
        if (isMyOfferGame) {
            if (getIntent().hasExtra("clItemType")) {
                itemType = getIntent().getIntExtra("clItemType", -1);
                CommApp.selectedItemType = itemType;
            }

            if (getIntent().hasExtra("isFromCL")) {
                goToWebFromList = getIntent().getBooleanExtra("isFromCL", false);
            }

            commApp.saveToPref("MyOfferGameData", gameData);
        }

        // Back button from game view Link selection.
        closeImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentGameInfo = "";
                if (!isMyOfferGame) {
                    // Only non-my-offer games are split; for example 'x~GAME_APPREG~y' has type
                    // GAME_APPREG and is saved as RegGameData, while ATTENDANCEHTMLGAME is saved
                    // as AttGameData.
                    if (gameData == null || gameData.length() <= 0) {
                        currentGameInfo = "";
                    } else {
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

                    // The queued message for this game is removed before closing.
                    UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);

                    if (MembershipDetails.getActivityContext != null) {
                        // Refresh A & R Game.
                        MembershipDetails.getActivityContext.showOrHideGameIcon();
                    }
                }

                // The game-view flags are cleared, as are the one-shot R_GAME and A_GAME markers.
                CommApp.isForMyOfferListFromGameView = true;
                CommApp.isPreviewHTMLShowing = false;
                CommApp.isGameView = false;

                commApp.saveToPref("R_GAME", "");
                commApp.saveToPref("A_GAME", "");

                finish();
            }
        });

        if (getIntent().hasExtra("webview_fullscreen") && getIntent().getBooleanExtra("webview_fullscreen", false)) {
            // Full-screen mode reuses isDownloading, which keeps the keyboard listener from
            // bringing the header and footer back.
            isDownloading = true;
            findViewById(R.id.lay_header).setVisibility(View.GONE);
            findViewById(R.id.lay_footer).setVisibility(View.GONE);
            findViewById(R.id.imgClose).setVisibility(View.VISIBLE);

            if (!CommApp.isGameView) {
                setFloatingActionButton();
            }


            FrameLayout frameDownloadWebview = (FrameLayout) findViewById(R.id.f);
            // The web view frame takes the whole parent while the header and footer are gone.
            frameDownloadWebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        }


        animationLayout.setOnSoftKeyboardListener(new MyLayout.OnSoftKeyboardListener() {
            @Override
            public void onShown() {
                // The keyboard hides the header and footer so the page keeps the space.
                awaitingResponse = false;
                findViewById(R.id.lay_header).setVisibility(View.GONE);
                findViewById(R.id.lay_footer).setVisibility(View.GONE);

                FrameLayout frameDownloadWebview = (FrameLayout) findViewById(R.id.f);
                frameDownloadWebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHidden() {
                if (!isDownloading) {
                    CommApp.noCommWeb = CommApp.noCommWeb + 1;

                    findViewById(R.id.lay_header).setVisibility(View.VISIBLE);
                    ImageView imgHeaderHome = (ImageView) findViewById(R.id.imgHeaderHome);

                    Button backButton = (Button) findViewById(R.id.btn_back);
                    backButton.setVisibility(View.VISIBLE);
                    backButton.setGravity(Gravity.CENTER_VERTICAL);

                    if (!awaitingResponse) {
                        backButton.setText(backButtonText);
                        BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
                    }
                    FrameLayout frameDownloadWebview = (FrameLayout) findViewById(R.id.f);
                    // Restores the frame to zero height with a weight of 7.9, so it shares the
                    // column with the header and footer again.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 7.9);
                    frameDownloadWebview.setLayoutParams(params);

                    findViewById(R.id.lay_footer).setVisibility(View.VISIBLE);
                }
            }
        });

        extraDataA = "";
        extraDataB = "";
        extraDataC = "";

        // Always true here, since recreation returned above. Intent flags are checked in a fixed
        // order: info content, quick view, direct link, H2, contact, then H3, H4, H5, Dining (F4),
        // Tabatinga (F3), Membership (F5) and Renew. The first match wins; only the contact flag
        // falls through to the generic first level.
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

            if (getIntent().hasExtra("isContactUsFromDAF") && getIntent().getBooleanExtra("isContactUsFromDAF", false)) {
                // The contact flag does not return; it marks the generic level below so
                // loadCurrentItem builds the contact page.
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

            // A my-offer game keeps the type it read from 'clItemType'.
            if (!isMyOfferGame) {
                itemType = getIntent().getIntExtra("item_type", -1);
            }
            imageUrl = getIntent().getStringExtra("Url");
            String itemDesc = "";
            if (getIntent().getStringExtra("itemDesc") != null) {
                itemDesc = getIntent().getStringExtra("itemDesc");
            }

            // This local hides the venueId field; the field was already set from the same extra
            // above.
            String venueId = "";
            if (getIntent().getStringExtra("venueid") != null) {
                venueId = getIntent().getStringExtra("venueid");
            }
            CommApp.selectedItemType = itemType;

            // First level, built from the intent extras. String values go through "" + value, so a
            // missing extra becomes the text 'null'.
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            int level = navigationStack.size() + 1;
            hashMap.put("level", "" + level);
            hashMap.put("l" + level + "item-type", itemType);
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

            navigationStack = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("loadedPageStack");
        }

        // With one level, historyCount becomes 1 and the page loads at once without the slide.
        loadCurrentItem(false);
    }

	@Override
	protected void onDestroy() {
		// Dismisses both loading dialogs and drops the references, so the window is not leaked.
		super.onDestroy();
		if(progressDialog != null){
			if (progressDialog.isShowing()){
				progressDialog.dismiss();
				CommApp.isProgressDlgShowing=false;
			}
			progressDialog = null;
		}

		if(progressDialog2 != null){
			if(progressDialog2.isShowing()) {
				progressDialog2.dismiss();
				CommApp.isProgressDlgShowing=false;
			}
			progressDialog2 = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// The floating QR button of the service is hidden while this screen is in the background.
		if(PatronQr_UI_Service.overlayedButton != null)
			PatronQr_UI_Service.overlayedButton.setVisibility(View.INVISIBLE);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On Android M and later the movable floating button is hidden and its container
			// emptied; onResume adds it back.
			if(_movableFloatingActionBtn != null) {
				_movableFloatingActionBtn.setVisibility(View.GONE);
				RelativeLayout rootLayout = (RelativeLayout)findViewById(velverio.patron.common.R.id.rootFloatBtnLayout);
				if(rootLayout != null)
					rootLayout.removeAllViews();
			}
		}

		// Pauses the main web view so its scripts and media stop in the background.
		toggleWebViewState("onPause",webView);
		// Dialogs are kept while a background command is running, so the user can't act
		// mid-command.
		if(!(CommApp.isProcessing)){
			if(progressDialog != null){
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					CommApp.isProgressDlgShowing=false;
				}
			}

			if(progressDialog2!=null){
				if(progressDialog2.isShowing()) {
					progressDialog2.dismiss();
					CommApp.isProgressDlgShowing=false;
				}
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the same keys onSaveInstanceState writes, and replaces the whole page-level
		// stack.
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null){
			currentUrl3=savedInstanceState.getString("html");
			css=savedInstanceState.getString("css");
			htmlViaIntent=savedInstanceState.getString("htmlviaintent");
			layoutId=savedInstanceState.getInt("lay");
			
			CommApp.tab_myOffer_text=savedInstanceState.getString("tab_myOffer_text");
			CommApp.tab_events_text=savedInstanceState.getString("tab_events_text");
			CommApp.tab_activities_text=savedInstanceState.getString("tab_activities_text");
			CommApp.tab_more_text=savedInstanceState.getString("tab_more_text");
			navigationStack=(ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("loadedPageStack");
		}
	}

	@Override
	protected void onResume() {
		// Restores the page state after a pause: beacon monitoring, overlay and floating buttons,
		// main web view and footer text. The back label depends on the number of child layers:
		// with exactly one layer it becomes 'Home' only when the page came from home, and with
		// more it is 'Back'. A visible child container then forces 'Back'.
		super.onResume();
		if(commApp!=null)
			commApp.restartBeaconUponLocEnable();
		if(PatronQr_UI_Service.overlayedButton!=null)
			PatronQr_UI_Service.overlayedButton.setVisibility(View.VISIBLE);
		if(Build.VERSION.SDK_INT >= 23) {
			if(!CommApp.isGameView)
				setFloatingActionButton();
		}

		toggleWebViewState("onResume",webView);
		// Registers this screen as the app's current activity.
		commApp.setCurrentActivity(CommonWebViewActivity.this);
		CommApp.loadCommAppJNILib();
		commApp.errorCodes(getActivityContext);
		if(!isFinishing()&&BaseActivity.getActivityContext!=null){
			setFooterText();
			
			int child_Count=0;
			if(contentContainer!=null){
				child_Count=contentContainer.getChildCount();
			}

			if(child_Count>0){
				if (child_Count==1){
					if(isExURLFromHome)//go to home screen
						backButtonText="Home";
				}else
					backButtonText="Back";
			}

			if(backButtonText.length()>0)setBackButtonText(backButton, backButtonText);

			if(contentContainer.getVisibility()==View.VISIBLE)
				setBackButtonText(backButton, "Back");
		}

		// The header text is restored from headerTitle, which the feature loaders may have
		// changed.
		if(headerTitle!=null&&headerTitle.length()>0){
			super.headerText=headerTitle;
			setHeaderText(getActivityContext,super.headerText);
		}
	}//onResume()

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The stack is saved as a Serializable; it holds only strings, integers and booleans, all
		// of which serialize.
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putString("html", currentUrl3);
		savedInstanceState.putString("css", css);
		savedInstanceState.putString("htmlviaintent", htmlViaIntent);
		savedInstanceState.putInt("lay", layoutId);
		savedInstanceState.putString("tab_myOffer_text", CommApp.tab_myOffer_text);
		savedInstanceState.putString("tab_events_text", CommApp.tab_events_text);
		savedInstanceState.putString("tab_activities_text", CommApp.tab_activities_text);
		savedInstanceState.putString("tab_more_text", CommApp.tab_more_text);
		savedInstanceState.putSerializable("loadedPageStack",navigationStack);
	}//onSaveInstanceState()

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Returns true for every event, consuming it, so the views themselves never see touches.
		// Taps are blocked while the auth-code page is shown. Only ACTION_DOWN acts, and only
		// while autoRefresh allows.
		if(CommApp.isToShowAuthCodeHtmlInHome)return true;
		CommApp.isMRPage=false;
		CommApp.isNmcHtmlPage=false;
		CommApp.isNmcHtmlPageFromHome=false;
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if(!autoRefresh)return true;

			// Buttons other than the info, share and more icons reset the saved enabled button
			// unless they are already selected.
			if(view.getId() != velverio.patron.common.R.id.imgHeaderInfo && view.getId() != velverio.patron.common.R.id.imgShareLink && view.getId() != velverio.patron.common.R.id.imgHeaderMore) {
				if(!view.isSelected()) {
					BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
				}
			}

			// Book-online and contact are not pre-selected because onClick only loads them while
			// they are unselected.
			if(view.getId() != velverio.patron.common.R.id.btn_footer_bookonline && view.getId() != velverio.patron.common.R.id.btn_footer_contact) {
				view.setSelected(true);
			}
			autoRefresh=false;
			// Handles the tap directly; autoRefresh is restored after btnTouchDelay milliseconds.
			onClick(view);
			// re-enable touch handling after the button delay
			if(mainHandler!=null){
				mainHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						autoRefresh=true;						
					}
				},btnTouchDelay);
			}
		}
		return true;
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Reloads the native library only for trim levels above TRIM_MEMORY_UI_HIDDEN.
		if (level > TRIM_MEMORY_UI_HIDDEN) {
			CommApp.loadCommAppJNILib();
		}

	}

	public void openYouTube(String video_id){
		// Opens any address given, not only video links, with ACTION_VIEW.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video_id)));
	}

    // The newest child layer created by openPage.
    FrameLayout middleFrame;
    // The same view as mapButton; child map buttons copy its typeface.
    Button typefaceButton;
    // Passed to getErrorPageHtml when openPage builds error pages; openPage sets it true.
    boolean isDialogShowing = false;

    /**
     * Opens the given address in a new child view: a web view for pages, or a PDF view for PDF links.
     * Mail and telephone links are handed to the matching app instead.
     */
    void openPage(String address) {
        if (address == null || address.length() == 0) {
            return;
        }
        // The main view is hidden and paused while a child layer covers it; goBack shows and
        // resumes it again.
        this.webView.setVisibility(View.INVISIBLE);
        this.closeImage.setVisibility(View.GONE);
        alignHeaderLayout(this.headerText, this.backButton, this.headerImage, this.closeImage);
        toggleWebViewState("onPause", this.webView);
        try
        {
            // Marks that a child page is open, so the keyboard listener leaves the back text
            // alone.
            awaitingResponse = true;
            boolean isDocumentContent = false;
            BaseActivity.getActivityContext.setBackButtonText(backButton, "Back");
            isDialogShowing = true;
            isLoaded = false;
            contentContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each call adds one white FrameLayout on top; goBack removes the topmost FrameLayout
            // child.
            middleFrame = new FrameLayout(getActivityContext);
            middleFrame.setLayoutParams(flp);
            middleFrame.setBackgroundColor(Color.parseColor("#ffffff"));
            contentContainer.addView(middleFrame);
            final PDFView pdfView = new PDFView(getActivityContext, null);
            final WebView contentWebView = new MyWebView(getActivityContext);
            if (!address.contains("pdf") && !address.contains("PDF")) {
                contentWebView.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.INVISIBLE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(contentWebView,true);
                contentWebView.getSettings().setJavaScriptEnabled(true);
                contentWebView.getSettings().setUseWideViewPort(true);
                contentWebView.getSettings().setLoadWithOverviewMode(true);
                contentWebView.getSettings().setSupportZoom(true);
                contentWebView.getSettings().setBuiltInZoomControls(true);
                contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                // Child pages bypass the cache and use normal layout with a wide viewport, unlike
                // the main view.
                contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                contentWebView.getSettings().setDomStorageEnabled(true);
                contentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                contentWebView.setScrollbarFadingEnabled(true);
                contentWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                contentWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    contentWebView.getSettings().setSafeBrowsingEnabled(true);
                }
                // The touch listener below matches this description to tell child web views apart.
                contentWebView.setContentDescription("newWeb");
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
                // Chrome client built with the activity's progressDialog field; a null dialog
                // means no 4 s timer.
                contentWebView.setWebChromeClient(myWebChromeClient = new MyChromeClient(progressDialog));
                contentWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Resets the touch flag so the next link loads in place until the user
                        // touches the page again.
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
                        // Replaces the failed page with a local error page; the base URL decides
                        // where fonts and assets resolve.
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
                                    if (number.contains("%20")) {
                                        number = number.replace("%20", " ");
                                    }
                                    showCallDialog(number);
                                }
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
                        // Addresses URLUtil does not accept, such as custom schemes, are consumed
                        // without loading.
                        if (!URLUtil.isValidUrl(url)) {
                            showOrHideCommLoadingScreen(getActivityContext, false, true);
                            return true;
                        }
                        showOrHideCommLoadingScreen(getActivityContext, true, true);
                        // A link tapped by the user opens in a further child page unless IP-based loading is in use
                        if (isLoaded) {
                            // An IP-address link, or any link once the IP flag is set, loads in
                            // the same child view instead of a new layer.
                            if (isUrlWithIpAddress(url) || CommApp.isWebViewLoadedViaIpUrl) {
                                view.loadUrl(url);
                                return true;
                            } else {
                                toggleWebViewState("onPause", contentWebView);
                                openPage(url);
                                return true;
                            }
                        }
                        // Document links load through the Google Docs viewer; the map check below
                        // still runs for them.
                        boolean isOpenInGoogleDocs = false;
                        for (int i = 0; i < docExtensions.length; i++) {
                            if (url.endsWith(docExtensions[i]) && !url.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
                                view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
                                isOpenInGoogleDocs = true;
                                break;
                            }
                        }
                        if (url.startsWith("q=") || url.startsWith("http://maps.apple.com/?q=") || url.startsWith("http://maps.google.com/?q=") || url.contains("maps.google.com") || url.contains("/maps/")) {
                            currentUrl = url;
                            if (mapButton != null)
                                mapButton.setVisibility(View.VISIBLE);
                        }
                        if (isOpenInGoogleDocs) {
                            return true;
                        } else {
                            // .html links load directly; other addresses are first checked with a
                            // HEAD request in LoadUrlAsyncTask.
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
                mapButton.setLayoutParams(rlButtonLp);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mapButton.getLayoutParams();
                lp2.setMargins(0, 0, 20, 20);
                mapButton.setLayoutParams(lp2);
                // The layer is already added, so mailto and tel addresses leave an empty white
                // layer while the mail app or call dialog opens.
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
                    // Without a connection the layer shows a local 'ERR_INTERNET_DISCONNECTED'
                    // page.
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
                Animation slideLeftAnim = AnimationUtils.loadAnimation(getActivityContext, R.anim.slide_left_child);
                // The layer slides in from the right, matching goBack's slide_right_child.
                middleFrame.startAnimation(slideLeftAnim);
                mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // Placeholder text that gives way to the PDF once loaded, or shows the error
                // message.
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
                // Downloads into the 'PDFFiles' directory before rendering from the local file.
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
                                                // A message containing 'The specified blob' means
                                                // the file is missing; other failures depend on
                                                // whether the device is online.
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
                                                return true;
                                            }
                                        })
                                        .onRender(new OnRenderListener() {
                                            @Override
                                            public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                                                showOrHideCommLoadingScreen(getActivityContext, false, true);
                                                // The first render pushes the PDF 40 dp down and
                                                // enables vertical swiping.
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
            // Any failure leaves whatever part of the layer was already built.
            ex.toString();
        }
    }

    String transactionDetailId = "";
    String popupSource = "";
    String siteUrl = "";
    boolean isWebViewTouched = false;
    // isForContactUs and isForInfoContent come from the top level; isForInfoContent hides the info
    // icon.
    boolean isForContactUs = false;
    boolean isForInfoContent = false;

    // The same TextView as headerText and tv_addHeader.
    TextView headerTextView;


    // Builds the pipe-separated info string passed to the page's Update_Info
    String buildUpdateInfo(String str, String moduleGameType) {
        boolean isRegisterMember = CommApp.isUserRegistered();
        String isRegister = !isRegisterMember ? "0" : "1";
        // Member flag '1' needs registration and member status.
        String isMember = (isRegister.equals("1") && commApp.isRegisteredAsMember()) ? "1" : "0";
        String RxIDUniqueReq = "";
        String RxIDGlobalReq = "";
        MemberInfo mi;
        if (isRegister.equals("1") && (mi = commApp.getMemberInfo()) != null) {
            RxIDGlobalReq = mi.szAccountID;
            RxIDUniqueReq = mi.szMemberID;
        }
        String serialNo = commApp.getSerialNoFromPreferenceOrOS();
        String btnADReq = "";
        String btnGSLReq = "";
        String btnAppReq = "";
        String splitDeviceName[];
        // Only indexes 0 to 2 are read; extra parts are ignored.
        if (str != null && str.length() > 0 && (splitDeviceName = str.split("\\~")) != null) {
            for (int i = 0; i < splitDeviceName.length; i++) {
                switch (i) {
                    case 0:
                        btnADReq = splitDeviceName[i];
                        break;
                    case 1:
                        btnGSLReq = splitDeviceName[i];
                        break;
                    case 2:
                        btnAppReq = splitDeviceName[i];
                        break;
                }
            }
        }
        if (btnADReq != null && btnADReq.length() > 0 && moduleGameType != null && moduleGameType.length() > 0 && moduleGameType.equals("GAME_APPREG")) {
            btnADReq = btnADReq;
        } else {
            btnADReq = "";
        }
        if (btnGSLReq != null && btnGSLReq.length() > 0 && moduleGameType != null && moduleGameType.length() > 0 && moduleGameType.equals("ATTENDANCEHTMLGAME")) {
            btnADReq = btnGSLReq;
        }
        if (btnAppReq != null && btnAppReq.length() > 0 && moduleGameType != null && moduleGameType.length() > 0 && moduleGameType.equals("MO_GAME")) {
            btnADReq = btnAppReq;
        }
        PatronAdditionData model = decodeGameDataUponRegistrationJsonB64(btnADReq);
        String txIDReq = "", txDIDReq = "", txGameIDReq = "";
        // Only the first GameData entry supplies the ids.
        if (model != null && model.GameData != null && model.GameData.size() > 0) {
            txIDReq = model.GameData.get(0).TxID != null && model.GameData.get(0).TxID.length() > 0 ? CommApp.ReplaceNullsWithEmpty(model.GameData.get(0).TxID) : "";
            txDIDReq = model.GameData.get(0).TxDID != null && model.GameData.get(0).TxDID.length() > 0 ? CommApp.ReplaceNullsWithEmpty(model.GameData.get(0).TxDID) : "";
            txGameIDReq = model.GameData.get(0).GameTxID != null && model.GameData.get(0).GameTxID.length() > 0 ? CommApp.ReplaceNullsWithEmpty(model.GameData.get(0).GameTxID) : "";
        }

        String btnFunction = "";
        if (itemType > 0) btnFunction = commApp.GetItemText(itemType);
        String MCRReq = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("MerchantID"));
        String post_data = RxIDGlobalReq + "|" + serialNo + "|" + isRegister + "|"
                + isMember + "|" + RxIDUniqueReq + "|" + btnFunction + "|" + extraDataA + "|" + extraDataB + "|"
                + extraDataC + "|RXMEMBER|" + serialNo + "|" + txIDReq + "|" + txDIDReq + "||" + txGameIDReq + "|" + MCRReq;
        CommApp.RxCommLog("UpdateInfo", "UpdateInfo : " + post_data);
        return post_data;
    }

    // Reset and align view based on appSystemType
    void resetHeaderView() {
        // The header's parent differs by app layout, so the layout params must be cast to the
        // matching type.
        if (Constant.isAppSupportTabViewInList(commApp.getAppSystemId())) {
            FrameLayout.LayoutParams layoutParamsHeader = (FrameLayout.LayoutParams) headerTextView.getLayoutParams();
            layoutParamsHeader.setMargins(0, 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParamsHeader = (RelativeLayout.LayoutParams) headerTextView.getLayoutParams();
            layoutParamsHeader.setMargins(0, 0, 0, 0);
        }
        int gravity = Gravity.CENTER;
        headerTextView.setGravity(gravity);
        // Also drops all child layers, so calling this closes any pages openPage had stacked.
        contentContainer.removeAllViews();
        backButton.setVisibility(View.VISIBLE);
        // The info icon is hidden for information content pages.
        if (isForInfoContent) {
            if (headerImage != null) headerImage.setVisibility(View.GONE);
        } else {
            if (headerImage != null) headerImage.setVisibility(View.VISIBLE);
        }
        handleNullViewAndSetVisibility(imgHeaderMore,View.GONE );

        // The base class's String headerText receives the title; this class's headerText field is
        // the view.
        super.headerText = headerTitle;
        this.setHeaderText(getActivityContext, super.headerText);
        BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
        closeImage.setVisibility(View.VISIBLE);
        refreshHeaderLayout();
    }

    // Reset and align view based on appSystemType
    public void setShareLink() {

        if (Constant.isAppSupportTabViewInList(commApp.getAppSystemId())) {
            FrameLayout.LayoutParams layoutParamsHeader = (FrameLayout.LayoutParams) headerTextView.getLayoutParams();
            layoutParamsHeader.setMargins(0, 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParamsHeader = (RelativeLayout.LayoutParams) headerTextView.getLayoutParams();
            layoutParamsHeader.setMargins(0, 0, 0, 0);
        }
        int gravity = Gravity.CENTER;
        headerTextView.setGravity(gravity);
        backButton.setVisibility(View.VISIBLE);
        if (isForInfoContent) {
            if (headerImage != null) headerImage.setVisibility(View.GONE);
        } else {
            if (Constant.isAppSupportInfoContent(commApp.getAppSystemId()))
                if (headerImage != null) headerImage.setVisibility(View.VISIBLE);
        }

        handleNullViewAndSetVisibility(imgHeaderMore,View.GONE);

        super.headerText = headerTitle;
        this.setHeaderText(getActivityContext, super.headerText);
        BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
        closeImage.setVisibility(View.VISIBLE);
        if (itemDescription.toUpperCase().equals("FEEDBACK") || itemDescription.toUpperCase().equals("MEMBERSHIPEXPIRY") ||
                itemDescription.toUpperCase().equals("GSL") || itemDescription.toUpperCase().equals("JOIN")) {
            if (itemDescription.toUpperCase().equals("MEMBERSHIPEXPIRY")){
                CommApp.isMRPage = true;
            }
            closeImage.setVisibility(View.GONE);
        }

        refreshHeaderLayout();
    }


    @Override
    public void showDialog(String errorMsg, boolean isShowError) {
        if (isShowError) {
            try {
                CommApp.comWebErrDialog = new MessageDialog(getActivityContext, errorMsg);
                CommApp.comWebErrDialog.setCanceledOnTouchOutside(false);
                CommApp.comWebErrDialog.setCancelable(false);
                CommApp.comWebErrDialog.show();
                if (CommApp.comWebErrDialog != null) {
                    CommApp.comWebErrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                        }
                    });
                }
            } catch (Exception ex) {

            }
        }
    }

    // Offers registration. When auth codes are enabled, parts 1 and 2 of the auth code give the id
    // and time. The auth-code popup opens only when the deep-link preferences mark a member with a
    // unique id and auth code '1' and both parts are present. Otherwise the app either goes
    // straight to the registration check or first asks Yes/No with the 201 message. tmpTag is 4, 5
    // or 0 from the callers.
    public void showRegisterAlert(final int tmpTag) {
        String AuthID = "", AuthTime = "";
        boolean isAuthEnabled = CommApp.isAuthCodeEnabled();
        if (isAuthEnabled) {
            String splitstr[] = getAuthCodeParts();
            if (splitstr != null && splitstr.length > 0) {
                for (int i = 0; i < splitstr.length; i++) {
                    switch (i) {
                        case 1:
                            AuthID = splitstr[i];
                            break;
                        case 2:
                            AuthTime = splitstr[i];
                            break;
                    }
                }
            }
        }

        //Auth code popup
        String isMemberFromUrl = CommApp.getValueFromPref("dlIsMember");
        String RxIDUniqueFromURL = CommApp.getValueFromPref("dlUniqueIDMember");
        String AuthCodeFromURL = CommApp.getValueFromPref("dlAuthCode");
        if (RxIDUniqueFromURL.length() > 0 && isMemberFromUrl.equals("1") && AuthCodeFromURL.equals("1") && isAuthEnabled
                && AuthID.length() > 0 && AuthTime.length() > 0) {
            displayAuthCodeHTMLPopup(RxIDUniqueFromURL, isMemberFromUrl, AuthCodeFromURL);
        } else {
            if (Constant.isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog(commApp.getAppSystemId())) {
                IAgreeActivity.showMsgDlg_TEST = false;
                // Passes this activity as the result target of the registration check.
                Util.sharedInstance(CommonWebViewActivity.getActivityContext).profileCheck(tmpTag, CommonWebViewActivity.getActivityContext, this);
                overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
            } else {
                String appLabelName = getSystemName();
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonWebViewActivity.getActivityContext);
                builder.setCancelable(false).setTitle(appLabelName).setMessage(commApp.get201ErrorCodeMessage("201")).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        IAgreeActivity.showMsgDlg_TEST = false;
                        dialog.dismiss();
                        Util.sharedInstance(CommonWebViewActivity.getActivityContext).profileCheck(tmpTag, CommonWebViewActivity.getActivityContext, CommonWebViewActivity.this);
                        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                    }
                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDlg = builder.create();
                alertDlg.setCanceledOnTouchOutside(false);
                CommApp.commAlertDialog = alertDlg;
                CommApp.commAlertDialog.show();
            }
        }
    }

    // Starts the animation on view at once and runs runnable on the UI thread after delay
    // milliseconds. Each call creates its own Timer thread. A null view just gets the delay.
    void runAfterAnimation(final Runnable runnable,
                           int delay, int animation, View view) {
        // Example: goBack passes 500 ms with slide_right_child, so a layer is removed once its
        // slide has finished.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(runnable);
            }

        };
        timer.schedule(timerTask, delay);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(
                getActivityContext, animation);
        if (view != null) view.startAnimation(fadeOutAnimation);
    }

    // Sends the info string to the page's Update_Info function, quoted in single quotes; the
    // returned value is ignored.
    void updateWebViewInfo(WebView mWebView, String registeredMda, String moduleFunctionName) {
        String sendUpdateInfo = buildUpdateInfo(registeredMda, moduleFunctionName);
        mWebView.evaluateJavascript("javascript:Update_Info('" + sendUpdateInfo + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    // Confirms before calling. Cancel resets the page-waiting flags. Any shown shared alert is
    // dismissed with its dismiss listener cleared first, so its handler doesn't run, and the new
    // dialog takes the shared slot.
    void showCallDialog(final String merchantNumber) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setMessage(merchantNumber).setCancelable(false)
                .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dials once CALL_PHONE is granted: at once when it already is, else when
                        // the request comes back granted.
                        setOnCallbackListener(new com.game.classes.ComInterfaces.ActivityActionLister() {
                            @Override
                            public void InvokeRequiredMethod(String action) {
                                if (action.equals(Manifest.permission.CALL_PHONE))
                                    launchDialer(merchantNumber);
                            }
                        });
                        // The listener set above dials once the permission result arrives.
                        RequestForPermissions(new String[]{Manifest.permission.CALL_PHONE}, "Allow App to make and manage phone calls");
                    }
                });
        alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                backEnabled = true;
                callInProgress = false;
                dialog.cancel();
            }
        });

        AlertDialog alertDlg = alertbox.create();
        alertDlg.setCanceledOnTouchOutside(false);
        if (CommApp.commAlertDialog != null && (!isActivityFinishing(getActivityContext))) {
            if (CommApp.commAlertDialog.isShowing()) {
                if (!isActivityFinishing(getActivityContext)) {
                    CommApp.commAlertDialog.setOnDismissListener(null);
                    CommApp.commAlertDialog.dismiss();
                    CommApp.commAlertDialog = null;
                }
            }
        }
        CommApp.commAlertDialog = alertDlg;
        CommApp.commAlertDialog.show();
    }

    // Load current item
    void loadCurrentItem(boolean isGoBack) {
        // Shows the level on top of navigationStack. The entry must hold 'l<n>item-type' (an
        // Integer), 'isExtUrl' (a Boolean), 'imgUrl', 'back-title', 'header-title', 'siteUrl' and
        // 'item-pos'. For n = 2 the keys are 'l2item-type' and so on. A missing required key
        // throws and is caught below, leaving the screen as it was. Optional keys are
        // null-checked. The page then loads through loadContent, loadContactUsFromDAF or
        // listClickAsyncTask.
        try {
            if (Constant.isAppSupportTabViewInList(commApp.getAppSystemId())) {
                FrameLayout.LayoutParams layoutParamsHeader = (FrameLayout.LayoutParams) headerTextView.getLayoutParams();
                layoutParamsHeader.setMargins(0, 0, 0, 0);
            } else {
                RelativeLayout.LayoutParams layoutParamsHeader = (RelativeLayout.LayoutParams) headerTextView.getLayoutParams();
                layoutParamsHeader.setMargins(0, 0, 0, 0);
            }
            int gravity = Gravity.CENTER;
            headerTextView.setGravity(gravity);

            // Child layers from the previous level are dropped before the new one loads.
            contentContainer.removeAllViews();
            isExternal = false;
            siteUrl = "";
            itemPos = -1;
            itemDescription = "";

            isForContactUs = false;
            int stackCount;
            if (navigationStack != null) {
                stackCount = navigationStack.size();
                historyCount = stackCount;
                if (stackCount > 0) {
                    HashMap<String, Object> map = navigationStack.get(stackCount - 1);
                    if (map != null) {
                        // These locals hide the fields until they are copied in below; the
                        // runnable later reads the fields.
                        int itemType = (int) map.get("l" + stackCount + "item-type");
                        String imageUrl = map.get("l" + stackCount + "imgUrl").toString();
                        String backButtonText = map.get("l" + stackCount + "back-title").toString();
                        String headerTitle = map.get("l" + stackCount + "header-title").toString();
                        boolean isExternal = (boolean) map.get("l" + stackCount + "isExtUrl");
                        String siteUrl = map.get("l" + stackCount + "siteUrl").toString();
                        itemPos = CommApp.parseStringToInteger(map.get("l" + stackCount + "item-pos").toString());

                        Object _isForContactUs = map.get("l" + stackCount + "isForContactUs");
                        Object _isForInfoContent = map.get("l" + stackCount + "isForInfoContent");
                        Object _isDirectLink = map.get("l" + stackCount + "isForDirectLink");
                        Object _itemDescription = map.get("l" + stackCount + "itemDesc");
                        Object _transactionID = map.get("l" + stackCount + "transacID");
                        Object _transactionDetailID = map.get("l" + stackCount + "transacDetailID");
                        Object _popupSource = map.get("l" + stackCount + "popupsource");
                        Object _venueId = map.get("l" + stackCount + "venueid");

                        // Missing optional values keep the previous level's value, except
                        // itemDescription, which was reset to empty above.
                        if (_itemDescription != null)
                            itemDescription = _itemDescription.toString();
                        if (_transactionID != null)
                            transactionId = _transactionID.toString();
                        if (_transactionDetailID != null)
                            transactionDetailId = _transactionDetailID.toString();
                        if (_popupSource != null)
                            popupSource = _popupSource.toString();
                        if (_venueId != null)
                            venueId = _venueId.toString();

                        if (_isForContactUs != null)
                            isForContactUs = (boolean) _isForContactUs;

                        if (_isForInfoContent != null) {
                            isForInfoContent = (boolean) _isForInfoContent;
                        } else isForInfoContent = false;

                        if (_isDirectLink != null) {
                            isDirectLink = (boolean) _isDirectLink;
                        } else isDirectLink = false;

                        this.itemType = itemType;
                        this.imageUrl = imageUrl;
                        CommApp.selectedItemType = itemType;
                        this.backButtonText = backButtonText;
                        this.headerTitle = headerTitle;
                        this.isExternal = isExternal;
                        this.siteUrl = siteUrl;
                    }
                }
            }

            backButton.setVisibility(View.VISIBLE);
            if (isForInfoContent) {
                if (headerImage != null) headerImage.setVisibility(View.GONE);
            } else {
                if (headerImage != null) headerImage.setVisibility(View.VISIBLE);
            }

            handleNullViewAndSetVisibility(imgHeaderMore,View.GONE);

            super.headerText = headerTitle;
            this.setHeaderText(getActivityContext, super.headerText);
            BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);

            closeImage.setVisibility(View.VISIBLE);
            if (itemDescription.toUpperCase().equals("FEEDBACK") || itemDescription.toUpperCase().equals("MEMBERSHIPEXPIRY") || itemDescription.toUpperCase().equals("GSL") || itemDescription.toUpperCase().equals("JOIN")) {
                if (itemDescription.toUpperCase().equals("MEMBERSHIPEXPIRY")){
                    CommApp.isMRPage = true;
                }
                closeImage.setVisibility(View.GONE);
            }
            refreshHeaderLayout();
            // Pages opened from a side menu use the side-menu header colours and the white back
            // and share icons.
            if (fromMoreSidemenu.equals("1") || fromProfileSidemenu.equals("1")) {
                headerTextView.setTextColor(getResources().getColor(R.color.webview_header_text_color_from_sidemenu, BaseActivity.getActivityContext.getTheme()));
                findViewById(R.id.lay_header).setBackgroundColor(getResources().getColor(R.color.webview_header_text_bkg_color_from_sidemenu, BaseActivity.getActivityContext.getTheme()));
                backButton.setBackgroundResource(R.drawable.backbutton_white);
                closeImage.setBackgroundResource(R.drawable.img_sharelink_white);
            } else {
                closeImage.setBackgroundResource(R.drawable.img_sharelink);
            }
            // The first level without back navigation loads at once. Any other case waits 500 ms
            // for a slide, right for back and left for forward. The runnable reads isExternal,
            // siteUrl and the other fields only when it runs, so another loadCurrentItem within
            // that time changes what loads.
            if (isGoBack || !(historyCount == 1)) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (isExternal) {
                            loadContent(siteUrl, popupSource);
                        } else if (isForContactUs) loadContactUsFromDAF();
                        else {
                            new listClickAsyncTask(itemPos, itemType, venueId).execute();
                        }
                    }
                };
                if (isGoBack)//left to right
                    runAfterAnimation(runnable, 500, R.anim.slide_right, animationLayout);
                else //right to left from parent to child
                    runAfterAnimation(runnable, 500, R.anim.slide_left_child, animationLayout);
            } else {
                if (isExternal) {
                    loadContent(siteUrl, popupSource);
                } else if (isForContactUs) loadContactUsFromDAF();
                else {
                    new listClickAsyncTask(itemPos, itemType, venueId).execute();
                }
            }
            // Only records that the main page was touched.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ((v.getId() == R.id.wv_common)) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isWebViewTouched = true;
                        }
                    }
                    return false;
                }

            });
        } catch (Exception ex) {
            ex.toString();
        }
    }

    // Loads a web address into the main view, or renders it as a PDF when the address contains
    // '.pdf' or '.PDF'. info is the level's popup source. It is kept in extraData so that, 2 s
    // after the page reaches 100 %, Update_Info receives the first '~' field of each stored game
    // value.
    void loadContent(String webSiteUrl, String info) {
        webSiteUrl = CommApp.ReplaceNullsWithEmpty(webSiteUrl);
        extraData = CommApp.ReplaceNullsWithEmpty(info);

        try {
            contentContainer.removeAllViews();
            contentFrame.setVisibility(View.VISIBLE);

            webView.setVisibility(View.INVISIBLE);
            // Full-screen mode keeps the backgrounds transparent; normal pages get white.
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
                            // Download failure replaces the PDF and web views with the error text.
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
                                // PDFs are opened without a password.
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

                    // Chrome client with the progressDialog field; null means no 4 s dismiss
                    // timer.
                    myWebChromeClient = new MyChromeClient(progressDialog);
                    webView.setWebChromeClient(myWebChromeClient);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            // onPageFinished may fire before loading is complete, so the view
                            // stays hidden and the loading screen shown until progress is 100.
                            int percentage = view.getProgress();
                            if (percentage < 100) {
                                webView.setVisibility(View.INVISIBLE);
                                showOrHideCommLoadingScreen(getActivityContext, true, true);
                            } else if (percentage == 100) {
                                // Waits 2 s before showing the page and sending Update_Info.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        isLoaded = false;
                                        showOrHideCommLoadingScreen(getActivityContext, false, true);

                                        webView.setVisibility(View.VISIBLE);

                                        // Back is re-enabled only when no link was caught during
                                        // the load; otherwise the caught-link flag is cleared for
                                        // the next load.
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

                                        // Example: RegGameData 'r1~r2', AttGameData empty and
                                        // MyOfferGameData 'm1' give 'r1~~m1'; buildUpdateInfo then
                                        // picks part 0, 1 or 2 by extraData.
                                        strGameData = strRegGameData + "~" + strAttGameData + "~" + strOfferGameData;
                                        updateWebViewInfo(view, strGameData, extraData);
                                    }
                                }, 2000);
                            }
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            // Back is disabled while a page loads.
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

                            // A link caught while a page is still loading sets callInProgress,
                            // which keeps back disabled after this load.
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

                                // The nmcdata value must be valid Base64 JSON. D5 gives the
                                // message, D11 the game data, F1 the force-update flag and F3 the
                                // next page.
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
                                        // Registration game data with at least one entry is saved
                                        // as GAME_APPREG.
                                        if (CommApp.isValidBase64(gameData)) {
                                            PatronAdditionData patronReg = decodeGameDataUponRegistrationJsonB64(gameData);
                                            if (patronReg != null) {
                                                List<GameData> gameDataList = patronReg.GameData;
                                                if (gameDataList != null && gameDataList.size() > 0) {
                                                    commApp.saveToPref("GAME_APPREG", gameData);
                                                }

                                                walletTypesAvailable = patronReg.PatronWalletTypesB64;
                                                if (walletTypesAvailable == null || walletTypesAvailable.length() <= 0) {
                                                    walletTypesAvailable = "";
                                                }
                                            }
                                        }

                                        // With force update '0' and a next page, the refresh task
                                        // shows the message and opens that page. Otherwise only
                                        // the message dialog appears.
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

                            // Play Store links and redirect links are always consumed here. Part 0
                            // or part 1 around 'link=' opens in the store when it names
                            // play.google.com.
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
                                // Comp redirect links blank the page and push the matching item as
                                // a new level without animation.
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

                                // mailto: needs more than one character after the colon; otherwise
                                // the link is consumed without an action.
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
                                    // After a touch, web links open in a child layer; before one,
                                    // they load in place.
                                    if (isLoaded) {
                                        openPage(url);
                                        CommApp.RxCommLog("", "NEW VIEW");
                                        return true;
                                    } else
                                        view.loadUrl(url);
                                }
                            }
                            // Every URL is reported as handled, so the view navigates only through
                            // the loadUrl calls above.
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

                    // A map address shows the map button at the bottom right, 40 px from each
                    // edge, and stores the address for its click.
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

                    // Addresses other than documents or .html pages first get a HEAD check to
                    // choose how to show them.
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
                                // A chrome client without a dialog is enough, because the
                                // full-screen state lives on the activity.
                                new MyChromeClient(null).onHideCustomView();
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    // Offline, a local error page replaces the site.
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
                    // Back taps are ignored while the auth-code page is shown on home.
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

    // These names share views with the fields bound in onCreate, for example fLayout_wbg is
    // contentContainer and btnBack is backButton.
    FrameLayout fLayout_wvBackground;
    FrameLayout fLayout_wb, fLayout_wbg;
    RelativeLayout rlayout_webViewRoot;
    MyWebView wv_common;
    PDFView pdfViewer;
    TextView tv_errorMessage;
    MyLayout rlayout_wvContainer;
    Button btn_map;
    ImageView ibtn_close;
    TextView tv_addHeader;
    // isAllowBack is set false by ContactAsyncTask; isOpenLinkInNewWebView is reset when the last
    // layer closes.
    boolean isAllowBack = true;
    boolean isOpenLinkInNewWebView = false;
    String backText = "Back";
    // Popped by goBack when no layers remain; while entries remain, goBack reloads the top level
    // instead of finishing.
    ArrayList<HashMap<String, Object>> webViewHistory = new ArrayList<>();
    int historyWVCount = -1;
    // Index of the layer the restore runnable removes; -1 tells it to reload the top level
    // instead.
    int indexOfLoadedLayout = -1;
    // Same value as transparentColor despite its name.
    String deviceWhiteColor = "#01000000";

    //*******************************************************************************************************
    //Method to handle when user press phone back button from webpage
    void goBack(){
        // Unwinds one step. The topmost FrameLayout layer in the child container slides out and is
        // removed after 500 ms; its plain WebView children are paused and destroyed, and the layer
        // below is resumed. With no layers left, one webViewHistory entry is popped: if entries
        // remain, the top navigationStack level reloads after 100 ms, otherwise the screen
        // finishes. navigationStack entries are not removed here.
        try{
            if(btn_map!= null){
                if(btn_map.isShown()){
                    btn_map.setVisibility(View.INVISIBLE);
                }
            }
            wv_common.setVisibility(View.VISIBLE);
            int layoutCount = 0;
            indexOfLoadedLayout = -1;
            //Removes the closed layer, destroying its web views, and resumes the layer below it
            final Runnable restoredWebViewLayout =new Runnable() {
                @Override
                public void run() {
                    // Runs after the slide: resume the main view, then remove the chosen layer or
                    // reload the top level.
                    toggleWebViewState("onResume", wv_common);
                    View child = null;
                    if(indexOfLoadedLayout > -1){
                        if(fLayout_wbg != null){
                            child = fLayout_wbg.getChildAt(indexOfLoadedLayout);
                        }
                        if(child != null){
                            if(child.getClass() == FrameLayout.class){
                                FrameLayout frameLayout = (FrameLayout) child;
                                int childCnt = frameLayout.getChildCount();
                                if (childCnt > 0) {
                                    for (int i = 0; i < childCnt; i++) {
                                        View v = ((FrameLayout) frameLayout).getChildAt(i);
                                        // Compares exact classes, so only views whose class is
                                        // exactly WebView are paused and destroyed here.
                                        if(v.getClass() == WebView.class){
                                            WebView wv = (WebView) v;
                                            toggleWebViewState("onPause", wv);
                                            wv.destroy();
                                        }
                                    }
                                }
                                frameLayout.destroyDrawingCache();
                            }
                            // The layer is removed after its web views are destroyed; the new top
                            // layer, if any, is resumed next.
                            fLayout_wbg.removeViewAt(indexOfLoadedLayout);
                            if(fLayout_wbg!= null){
                                int count = fLayout_wbg.getChildCount();
                                if (count > 0) {
                                    View ch = fLayout_wbg.getChildAt(count - 1);
                                    if(ch != null){
                                        if(ch.getClass() == FrameLayout.class){
                                            FrameLayout frameLayout = (FrameLayout) ch;
                                            int childCnt = frameLayout.getChildCount();
                                            if(childCnt > 0){
                                                for (int i = 0; i < childCnt; i++) {
                                                    View v = ((FrameLayout) frameLayout).getChildAt(i);
                                                    if(v.getClass() == WebView.class){
                                                        WebView wv = (WebView) v;
                                                        toggleWebViewState("onResume", wv);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // With no layers left, the touch flag is set so the next link
                                    // opens in a child layer, and the main view shows again.
                                    isLoaded = true;
                                    fLayout_wbg.setVisibility(View.INVISIBLE);
                                    wv_common.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else{
                        fLayout_wbg.setVisibility(View.INVISIBLE);
                        wv_common.setVisibility(View.VISIBLE);
                        wv_common.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                        fLayout_wvBackground.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                        rlayout_webViewRoot.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                        wv_common.loadUrl("");
                        // Reloads the same top level, with the back slide.
                        loadCurrentItem(true);
                    }
                }
            };
            if(fLayout_wbg != null){
                layoutCount = fLayout_wbg.getChildCount();
            }
            // With exactly one layer left, the back text becomes 'Home' once if the page came from
            // home; with more layers it stays 'Back'.
            if (layoutCount == 1)
            {
                // With one layer left, show Home when the page was opened from home
                if (isExURLFromHome)
                {
                    isExURLFromHome = false;
                    backText = "Home";
                }
            }
            else
            {
                backText = "Back";
            }
            if(layoutCount <= 0){
                if (webViewHistory != null) {
                    int c = webViewHistory.size();
                    if (c > 0) {
                        webViewHistory.remove(c - 1);
                    }
                    historyWVCount = webViewHistory.size();
                }
                if (historyWVCount > 0) {
                    fLayout_wb.setVisibility(View.INVISIBLE);
                    wv_common.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                    fLayout_wvBackground.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                    rlayout_webViewRoot.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                    wv_common.loadUrl("");
                    runAfterAnimation(restoredWebViewLayout, 100, R.anim.slide_right_child, rlayout_wvContainer);
                } else {
                    CommApp.isMemberPageWvFooter = true;
                    // Finishing clears the IP flag so the next screen starts with child-layer
                    // links.
                    CommApp.isWebViewLoadedViaIpUrl = false;
                    finish();
                    overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                }
            } else {
                if(layoutCount == 1){
                    isOpenLinkInNewWebView = false;
                    if(CommApp.isShareLinkEnabled())
                        this.ibtn_close.setVisibility(View.VISIBLE);
                    BaseActivity.getActivityContext.setBackButtonText(btnBack, backText);
                    refreshHeaderLayout();
                }
                // Searches from the top child down for the first FrameLayout; with two layers,
                // index 1 is removed and layer 0 is resumed.
                for (int i = layoutCount - 1; i >= 0; i--) {
                    View ch = null;
                    if (fLayout_wbg != null) {
                        ch = fLayout_wbg.getChildAt(i);
                    }
                    if (ch.getClass() == FrameLayout.class) {
                        indexOfLoadedLayout = i;
                        runAfterAnimation(restoredWebViewLayout, 500, R.anim.slide_right_child, ch);
                        if (fLayout_wbg != null) {
                            layoutCount = fLayout_wbg.getChildCount();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e){
            String mesg = e.toString();
        }
    } //End method goBack()
    //*******************************************************************************************************

    //*******************************************************************************************************
    //Method to build content values for a popup log entry
    ContentValues buildPopupValues(String popupsource, String gameinfo){
        // Uses the same eleven keys as createPerformActionValues; only the source, game info and
        // time stamp carry values.
        ContentValues cv = new ContentValues();
        cv.put("PopupSource", popupsource);
        cv.put("AttendancePoints", "");
        cv.put("AttendanceGameInfo", gameinfo);
        cv.put("NodeID", "");
        cv.put("GamePoints", "");
        cv.put("PerformActionMessage", "");
        cv.put("ItemType", "");
        cv.put("ItemTitle", "");
        cv.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
        cv.put("AttendanceTicketsCount", "");
        cv.put("PerformActionImageURL", "");
        return cv;
    } //End method buildPopupValues()
    //*******************************************************************************************************

    //********************************************************************************************************
    //Fetches the contact page and its css into local files and shows the page
    class ContactAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Both files live in files/ContactUS as ContactUs.html and Common.css.
         */
        File cacheDir, cssfile, htmlFile;
        String htmlName = "", cssName = "", cssData = "", extrastyleData = "", extrastyle = "", data = "";
        URL htmlUrl, cssURL;
        String urlcss, urlhtml;
        boolean isSuccess = false;
        RXProgressDialog progressDlg, statusProgDlg;

        /**
         * The first argument becomes the CSS URL and the second the HTML URL.
         */
        public ContactAsyncTask(String css, String html) {
            urlcss = css;
            urlhtml = html;
            Util.sharedInstance(getActivityContext).enableCaching(CommonWebViewActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Starts the Progress Bar and Status Dialog
            progressDlg = new RXProgressDialog(CommonWebViewActivity.this);
            progressDlg.setTitle("Loading");
            progressDlg.setMessage("Please wait");
            progressDlg.setCancelable(false);
            progressDlg.setCanceledOnTouchOutside(false);

            statusProgDlg = new RXProgressDialog(CommonWebViewActivity.this);
            statusProgDlg.setTitle("Loading");
            statusProgDlg.setMessage("Please wait");
            statusProgDlg.setCancelable(false);
            statusProgDlg.setCanceledOnTouchOutside(false);

            progressDlg.show();
            CommApp.isProgressDlgShowing = true;
            //assigning local values
            htmlName = "ContactUs.html";
            cssName = "Common.css";
            //creating a cache folder and file name to be cached
            cacheDir = new File(CommonWebViewActivity.this.getFilesDir() + File.separator + "ContactUS");
            // mkdir is a no-op when the folder already exists.
            cacheDir.mkdir();
            htmlFile = new File(cacheDir, htmlName);
            cssfile = new File(cacheDir, cssName);
        }

        @Override
        protected Void doInBackground(Void... params) {
            //fetch the css file if not available locally
            if (!cssfile.exists()) {
                try {
                    cssURL = new URL(urlcss);
                    BufferedReader in = new BufferedReader(new InputStreamReader(cssURL.openStream()));
                    String line = "";
                    //read each line from the css file
                    while ((line = in.readLine()) != null) {
                        cssData += line + "\n";
                    }
                    in.close();
                } catch (IOException e) {
                    // read failures leave the css data as read so far
                }
                //writing the cssfiledata to local if not exists
                try {
                    // The CSS file is written whatever the download returned, and its existence
                    // alone skips the download next time.
                    FileOutputStream fileOutputStream = new FileOutputStream(cssfile);
                    fileOutputStream.write(cssData.getBytes());
                    fileOutputStream.close();
                } catch (Exception ex) {
                    // write failures are ignored
                }
            }
            //fetching the html file if not available locally
            if (!htmlFile.exists()) {
                try {
                    htmlUrl = new URL(urlhtml);
                    BufferedReader in = new BufferedReader(new InputStreamReader(htmlUrl.openStream()));
                    String line = "";
                    //read each line from the html file
                    while ((line = in.readLine()) != null) {
                        data += line + "\n";
                    }
                    in.close();
                    isSuccess = true;//set true on successfully fetching the html data
                } catch (Exception e) {
                    // isSuccess stays false and an error message is shown
                }
                //writing the html data to local if not exists
                try {
                    // The HTML file is written only after a complete download; an existing file
                    // counts as success.
                    if (isSuccess) {
                        FileOutputStream fileOutputStream = new FileOutputStream(htmlFile);
                        fileOutputStream.write(data.getBytes());
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    // write failures are ignored
                }
            } else {
                isSuccess = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Failure shows the 211 message, and dismissing it closes this screen.
            if (isSuccess == false) {
                String userMessage = commApp.get211ErrorCodeMessage("211");
                AlertDialog messageDialog = new MessageDialog(getActivityContext, userMessage);
                messageDialog.show();
                messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                    }
                });
                dismissProgressDialog(CommonWebViewActivity.this, progressDlg);
                CommApp.isProgressDlgShowing = false;
            } else {
                dismissProgressDialog(CommonWebViewActivity.this, progressDlg);
                CommApp.isProgressDlgShowing = false;
                // The cached paths become the page and style paths that loadHtmlData reads.
                currentUrl3 = "" + htmlFile.getAbsolutePath();
                css = "" + cssfile.getAbsolutePath();

                if (currentUrl3 != null && !(currentUrl3.length() <= 0) && new File(currentUrl3).exists()) {
                    isAllowBack = false;

                    if (Constant.isAppSupportTabViewInList(commApp.getAppSystemId()))
                        ((FrameLayout.LayoutParams) tv_addHeader.getLayoutParams()).setMargins(0, 0, 0, 0);
                    else
                        ((RelativeLayout.LayoutParams) tv_addHeader.getLayoutParams()).setMargins(0, 0, 0, 0);
                    tv_addHeader.setGravity(Gravity.CENTER);
                    fLayout_wbg.removeAllViews();
                    btnBack.setVisibility(View.VISIBLE);
                    ibtn_close.setVisibility(View.VISIBLE);
                    refreshHeaderLayout();
                    loadHtmlData();
                    // The first touch on the page sets isLoaded, so later links open in child
                    // layers.
                    wv_common.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (view.getId() == R.id.wv_common) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    isLoaded = true;
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }

    }

    //**************************************************************************************************
    //Checks the content type of the url and loads it accordingly
    private class LoadUrlAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Chooses how to show an address from its content type, which a HEAD request returns.
         */
        String url = "";
        WebView targetWebView;
        String contentType = "";

        public LoadUrlAsyncTask(String url, WebView targetWebView) {
            this.url = url;
            this.targetWebView = targetWebView;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url2 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                conn.setRequestMethod("HEAD");
                // A failed request leaves the content type empty, which the else branch below
                // handles.
                contentType = conn.getContentType();
                contentType = CommApp.ReplaceNullsWithEmpty(contentType);

            } catch (Exception e) {
                // content type stays as it is
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The redirect flag is set whatever the result.
            CommApp.isDlExUrlRedirectSuccess = true;
            if (contentType != null && contentType.length() > 0) {
                // PDFs, detected by type or by '.pdf' or '.PDF' in the address, render in the main
                // PDF view even when the target is a child web view.
                if (contentType.toUpperCase().contains("PDF") || url.contains(".PDF") || url.contains(".pdf")) {
                    showOrHideCommLoadingScreen(CommonWebViewActivity.getActivityContext, true, true);
                    pdfViewer.setVisibility(View.VISIBLE);
                    tv_errorMessage.setVisibility(View.GONE);
                    // error message styling
                    tv_errorMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.itempage_title) + 6);

                    FileLoader.with(CommonWebViewActivity.getActivityContext)
                            .load(url)
                            .fromDirectory("PDFFiles", 1)
                            .asFile(new FileRequestListener<File>() {
                                @Override
                                public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                    pdfViewer.setVisibility(View.VISIBLE);
                                    targetWebView.setVisibility(View.GONE);
                                    tv_errorMessage.setVisibility(View.GONE);
                                    File pdfFile = response.getBody();
                                    pdfViewer.fromFile(pdfFile).password(null).defaultPage(0).enableSwipe(true)
                                            .swipeHorizontal(true).enableDoubletap(true)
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
                                                    String errorMsg = "";
                                                    if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                                                        if (t.getMessage().contains("The specified blob")) {
                                                            errorMsg = "Failed to download file :\nThe specified file does not exist.";
                                                        } else
                                                            errorMsg = "The web page could not be loaded because:" + "\nUnable to load the page";
                                                    } else
                                                        errorMsg = "The web page could not be loaded because:" + "\nnet::\nERR_INTERNET_DISCONNECTED";
                                                    pdfViewer.setVisibility(View.GONE);
                                                    targetWebView.setVisibility(View.GONE);
                                                    tv_errorMessage.setVisibility(View.VISIBLE);
                                                    tv_errorMessage.setBackgroundColor(Color.WHITE);
                                                    tv_errorMessage.setTextColor(Color.BLACK);
                                                    tv_errorMessage.setText(errorMsg);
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
                                                    int pxHt = convertDpToPixels(40, BaseActivity.getActivityContext);
                                                    pdfViewer.setTop(pxHt);
                                                    pdfViewer.setSwipeVertical(true);
                                                    pdfViewer.setFitsSystemWindows(true);
                                                    pdfViewer.setGravity(Gravity.CENTER);
                                                    pdfViewer.setHorizontalScrollBarEnabled(true);
                                                    pdfViewer.setVerticalScrollBarEnabled(true);
                                                }
                                            })
                                            .enableAnnotationRendering(true)
                                            .invalidPageColor(Color.WHITE)
                                            .load();
                                }

                                @Override
                                public void onError(FileLoadRequest request, Throwable t) {
                                    showOrHideCommLoadingScreen(getActivityContext, false, true);
                                    String errorMsg = "";
                                    if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                                        if (t.getMessage().contains("The specified blob")) {
                                            errorMsg = "Failed to download file :\nThe specified file does not exist.";
                                        } else
                                            errorMsg = "The web page could not be loaded because:" + "\nUnable to load the page";
                                    } else
                                        errorMsg = "The web page could not be loaded because:" + "\nnet::\nERR_INTERNET_DISCONNECTED";
                                    pdfViewer.setVisibility(View.GONE);
                                    targetWebView.setVisibility(View.GONE);
                                    tv_errorMessage.setVisibility(View.VISIBLE);
                                    tv_errorMessage.setBackgroundColor(Color.WHITE);
                                    tv_errorMessage.setTextColor(Color.BLACK);
                                    tv_errorMessage.setText(errorMsg);
                                }
                            });
                } else if (contentType.toUpperCase().contains("IMAGE")) {
                    // Images are wrapped in a small page that centres them; the address is
                    // HTML-encoded inside the src attribute.
                    String html = "<html><body>" +
                            "<style>img {" +
                            "max-width:100%;" +
                            "position: absolute;" +
                            "top: 50%;" +
                            "left: 50%;" +
                            "-webkit-transform: translate(-50%, -50%);" +
                            "-moz-transform: translate(-50%, -50%);" +
                            "-o-transform: translate(-50%, -50%);" +
                            "-ms-transform: translate(-50%, -50%);" +
                            "transform: translate(-50%, -50%);" +
                            "}</style>" +
                            "<img src='" +
                            TextUtils.htmlEncode(url)
                            + "'/></body></html>";
                    this.targetWebView.loadData(html, "text/html", null);
                } else if (contentType.toUpperCase().contains("HTML") ||
                        contentType.toUpperCase().contains("TEXT/PLAIN") ||
                        contentType.toUpperCase().contains("APPLICATION/")) {
                    this.targetWebView.loadUrl(url);
                } else {
                    String errorMsg = "Unable to load the page";
                    if (commApp != null) {
                        try { // avoid showing the 'Unknown response' message
                            // Uses the 113 message unless it reads like 'unknown ... response',
                            // which is replaced by a plain message.
                            errorMsg = commApp.GetErrorCodeDescription("113");
                            String errorMsg2 = errorMsg.toLowerCase();
                            if (errorMsg2.startsWith("unknown")) {
                                if (errorMsg2.endsWith("response") || errorMsg2.endsWith("response.")) {
                                    errorMsg = "Unable to load the page";
                                }
                            }
                        } catch (Exception e) {
                            errorMsg = "Unable to load the page";
                        }
                    } else {
                        errorMsg = "";
                    }
                    errorMsg = L(errorMsg, false);
                    String mimeType = "text/html";
                    String encoding = "utf-8";

                    if (!CommApp.isSupportLocalDataFont)
                        this.targetWebView.loadDataWithBaseURL("file:///android_asset/", errorMsg, mimeType, encoding, "");
                    else {
                        String localDataFontsFolder = getFilesDir().getAbsolutePath() + "/Fonts/";
                        this.targetWebView.loadDataWithBaseURL("file://" + localDataFontsFolder, errorMsg, mimeType, encoding, "");
                    }
                }
            } else {
                // Without a content type the address loads directly, unless it ends with '.pdf'.
                if (!url.endsWith(".pdf"))
                    this.targetWebView.loadUrl(url);
            }
        } //End onPostExecute()
    } //End LoadUrlAsyncTask()
    //**************************************************************************************************

    class PerformRedirectionTask extends
            AsyncTask<Void, Void, Void> {

        String itemTypeText;
        /**
         * Hides the activity's transactionId; the value parsed here goes into the level this task
         * pushes.
         */
        String transactionId;
        String itemText;
        String[] result;
        RXProgressDialog progressDialog;
        int itemType = 0;
        String imageUrl = "";
        String description = "";
        String actionDescription = "";
        String extUrl = "";
        int itemPosition = -1;
        boolean animate = false, isForInfoContent = false;
        String url;

        public PerformRedirectionTask(String url, boolean animate,
                                      boolean isForInfoContent) {
            this.url = url;
            this.animate = animate;
            this.isForInfoContent = isForInfoContent;
            Util.sharedInstance(CommonWebViewActivity.getActivityContext)
                    .enableCaching(CommonWebViewActivity.getActivityContext);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The main frame stays hidden until loadCurrentItem shows the new level.
            contentFrame.setVisibility(View.INVISIBLE);
            progressDialog = new RXProgressDialog(BaseActivity.getActivityContext);
            progressDialog
                    .setTitle("Loading");
            progressDialog
                    .setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            CommApp.isProgressDlgShowing = true;
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            boolean isValidSiteCode = true;

            if (!url.startsWith("buttontap://actionButton/CompRedirect")
                    && !url.toUpperCase().startsWith("CONTENTREDIRECT")) {
                isValidSiteCode = false;
            } else {
                HashMap<String, Object> hm = CommApp.parseQueryString(url);
                if (hm != null && hm.size() > 0) {
                    Object o1, o2, o3;
                    // TXDID goes straight into the activity's detailId field.
                    o1 = hm.get("ITEMTYPE");
                    o2 = hm.get("TXID");
                    o3 = hm.get("TXDID");

                    if (o1 != null)
                        itemTypeText = o1.toString();
                    if (o2 != null)
                        transactionId = o2.toString();
                    if (o3 != null)
                        detailId = o3.toString();
                }

                if (itemTypeText == null || itemTypeText.length() == 0
                        || transactionId == null
                        || transactionId.length() == 0) {
                    isValidSiteCode = false;
                }
            }

            if (isValidSiteCode) {
                final int itemType = CommApp
                        .getItemTypeFromText(itemTypeText);
                // An item type of 0 means the ITEMTYPE text was not recognized, and nothing is
                // fetched.
                if (itemType != 0) {
                    this.itemType = itemType;

                    commApp.m_SelectedItemType = itemType;
                    commApp.m_SelectedItemString = commApp
                            .GetItemText(itemType);

                    commApp.m_Data = Integer
                            .toString(commApp.m_SelectedItemType);
                    commApp.m_Data1 = "0";
                    String type = "243";
                    result = commApp.Perform_Command(
                            Integer.parseInt(type), "");

                    // Result code '0' means success; the item whose transaction id matches TXID
                    // gives the position and page data.
                    if (result[0].equals("0")) {
                        Item arrItem[] = commApp.getItem();
                        if (arrItem != null && arrItem.length > 0) {
                            for (int i = 0; i < arrItem.length; i++) {
                                Item item = arrItem[i];
                                if (item != null) {
                                    item.ApplyItemNullChecks();

                                    if (item.szTransactionID
                                            .equals(transactionId)) {
                                        itemPosition = i;
                                        itemText = item.szText;
                                        imageUrl = item.szImageURL;
                                        description = item.szDescription;
                                        actionDescription = item.szActionDescription;
                                        extUrl = item.szExtURL;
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
            if (itemType != 0 && itemTypeText != null
                    && itemTypeText.length() != 0 && transactionId != null) {
                transactionId.length();
            }

            // A found item becomes a level titled with the item text.
            if (itemPosition >= 0) {
                final int site = CommApp.getItemTypeFromText(itemTypeText);
                HashMap<String, Object> hm = new HashMap<String, Object>();
                String key1 = "level";
                int levelValue1 = navigationStack.size() + 1;
                hm.put(key1, levelValue1 + "");

                hm.put("l" + hm.get(key1) + "item-type", site);
                hm.put("l" + hm.get(key1) + "imgUrl", imageUrl + "");
                hm.put("l" + hm.get(key1) + "back-title", "Back" + "");
                hm.put("l" + hm.get(key1) + "header-title", itemText + "");
                hm.put("l" + hm.get(key1) + "transacID", transactionId + "");
                boolean isExternalUrl = false;

                // Without action-description support, the item description EXTERNALURLS or item
                // type 86 makes the level external; with it, only an action description of
                // EXTERNALURLS does.
                if (!Constant.isSupportActionDescription(commApp
                        .getAppSystemId())) {

                    if (description.equals("EXTERNALURLS")
                            || site == 86) {
                        isExternalUrl = true;
                    }
                } else {
                    if (actionDescription.equals("EXTERNALURLS")) {
                        isExternalUrl = true;
                    }
                }
                hm.put("l" + hm.get(key1) + "isExtUrl", isExternalUrl);
                hm.put("l" + hm.get(key1) + "siteUrl", extUrl + "");
                hm.put("l" + hm.get(key1) + "item-pos", itemPosition + "");
                hm.put("l" + hm.get(key1) + "isForInfoContent", isForInfoContent);
                hm.put("l" + hm.get(key1) + "isForDirectLink", isDirectLink);
                navigationStack.add(hm);

                if (animate) {

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            loadCurrentItem(false);
                        }
                    };

                    runAfterAnimation(r, 100,
                            velverio.patron.common.R.anim.slide_left, animationLayout);
                } else {
                    loadCurrentItem(false);

                }

            } else {
                // No match still pushes an empty level, so the 'No Data Available' dialog's goBack
                // has a level to unwind.
                HashMap<String, Object> hm = new HashMap<String, Object>();
                String key = "level";
                int levelValue = navigationStack.size() + 1;
                hm.put(key, levelValue + "");
                hm.put("l" + hm.get(key) + "item-type", 0);
                hm.put("l" + hm.get(key) + "imgUrl", "");
                hm.put("l" + hm.get(key) + "back-title", "Back");
                hm.put("l" + hm.get(key) + "header-title", "");
                hm.put("l" + hm.get(key) + "transacID", "");
                hm.put("l" + hm.get(key) + "isExtUrl", false);
                hm.put("l" + hm.get(key) + "siteUrl", "");
                hm.put("l" + hm.get(key) + "item-pos", "-1");
                hm.put("l" + hm.get(key) + "isForInfoContent", isForInfoContent);
                hm.put("l" + hm.get(key) + "isForDirectLink", isDirectLink);
                navigationStack.add(hm);
                // Below the first level the error waits for a 100 ms slide.
                if (levelValue > 1) {

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog("No Data Available");
                        }
                    };

                    runAfterAnimation(r, 100,
                            velverio.patron.common.R.anim.slide_left, animationLayout);
                } else {
                    showErrorDialog("No Data Available");
                }
            }
            dismissProgressDialog(CommonWebViewActivity.this, progressDialog);
            CommApp.isProgressDlgShowing = false;
            BaseActivity.getActivityContext.handleSystemUpdates();
        }
    }

    public class UpdateListAfterHtmlLoad extends AsyncTask<Void, Void, Void> {

        String[] result;
        RXProgressDialog progressDialog;
        int itemType;

        /**
         * Forces command 243 for one item type after a page reported an update, with an 'Updating'
         * dialog.
         */
        public UpdateListAfterHtmlLoad(int itemType) {
            this.itemType = itemType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new RXProgressDialog(
                    CommonWebViewActivity.getActivityContext);
            progressDialog
                    .setTitle("Updating");
            progressDialog.setMessage("please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            commApp.m_SelectedItemType = itemType;
            commApp.m_SelectedItemString = commApp
                    .GetItemText(itemType);

            commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
            commApp.m_Data1 = "1";
            String type = "243";
            // Clears the payload after the command, so the same update is not applied twice.
            result = commApp.Perform_Command(Integer.parseInt(type), "");
            CommApp.payLoad = "";

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            dismissProgressDialog(CommonWebViewActivity.this, progressDialog);
            CommApp.isProgressDlgShowing = false;

            BaseActivity.getActivityContext.handleSystemUpdates();
        }
    }

    class LocalAsyncTask extends AsyncTask<Void, Void, Void> {

        String[] result;
        int itemType;
        int itemPos;
        String pin, pValue, extraInfo, extraInfo2;

        /**
         * Runs command 33 for a claim, RSVP or form. pin is the link's query text, sent
         * Base64-encoded, and pValue is the page title used for the pop-up record.
         */
        public LocalAsyncTask(final int itemType, final long itemPos,
                              final String pin, String pValue, String extraInfo, String extraInfo2) {
            this.itemType = itemType;
            this.itemPos = (int) itemPos;
            this.pin = pin;
            this.pValue = pValue;
            this.extraInfo = extraInfo;
            this.extraInfo2 = extraInfo2;
            Util.sharedInstance(CommonWebViewActivity.getActivityContext)
                    .enableCaching(CommonWebViewActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
            // Alerts and dialogs are closed before the progress dialog shows.
            CommApp.DismissAlertPopups("");
            CommApp.DismissDialogPopups("pc");

            if (progressDialog2 != null) {
                if (!isFinishing()) {
                    progressDialog2.show();
                }
                progressDialog2.setCanceledOnTouchOutside(false);
                CommApp.isProgressDlgShowing = true;
            }
        }

        @Override
        protected Void doInBackground(Void... param) {
            commApp.m_Data = Integer.toString(commApp.m_SelectedItemType = itemType);
            commApp.m_Data1 = Integer.toString(itemPos);

            commApp.m_Data2 = pin;

            // Base64.DEFAULT ends the encoded text with a line break.
            commApp.m_Data2 = Base64.encodeToString(commApp.m_Data2.getBytes(),
                    Base64.DEFAULT);

            String strMemberToken = commApp.getMemberInfo().szAccountID;

            int command = 33;

            result = commApp.Perform_Command(command, commApp.getDeviceInformation(
                    getActivityContext, getActivityContext));
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);

            dismissProgressDialog(CommonWebViewActivity.this, progressDialog2);
            // On success the pop-up record uses result[2] as the message, with default wording for
            // types 34 and 51, and result[3] as points. On failure, result[1] is shown.
            if (result[0].equals("0")) {
                CommApp.isClaimedFromHTML = true;

                if (result[2].length() <= 0) {
                    int currentItemType = CommonWebViewActivity.this.itemType;
                    if (currentItemType == 34) {
                        result[2] = "Promotion offered successfully.";
                    } else if (currentItemType == 51) {
                        result[2] = "Event registered successfully.";
                    }
                }

                ContentValues cv = createPerformActionValues(result[2], pValue,
                        Integer.toString(CommonWebViewActivity.this.itemType), result[3]);
                UIMsgStack.InsertUIMsgStack(cv);

            } else {
                System.out.println(result[1]);
                CommApp.mesgDialog = new MessageDialog(
                        CommonWebViewActivity.getActivityContext, result[1]);
                CommApp.mesgDialog.show();
                CommApp.mesgDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
            }

            // Refreshes the stored member name after the command.
            BaseActivity.getActivityContext.resetMemberNameinSharedPref();

            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);
        }

    }

    class CallHtmlDownloadCommand extends
            AsyncTask<Void, Integer, Void> {

        String[] result;
        ItemFileInfo itemFileInfo;
        String itemKey = "";

        /**
         * The item type argument is not used; the command reads commApp.m_SelectedItemType.
         */
        public CallHtmlDownloadCommand(int itemType, String itemKey) {
            Util.sharedInstance(CommonWebViewActivity.getActivityContext)
                    .enableCaching(CommonWebViewActivity.this);
            this.itemKey = itemKey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            publishProgress(1);

            commApp.m_Data = "" + commApp.m_SelectedItemType;
            String type = "25";
            result = commApp.Perform_Command(Integer.parseInt(type), "");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result2) {
            super.onPostExecute(result2);

            // On success the local paths come from the item file info; an empty or missing local
            // HTML file shows 'No Data Available'.
            if (this.result[0].equals("0")) {
                itemFileInfo = commApp.getItemFileInfo();
                if (itemFileInfo != null) {
                    itemFileInfo.ApplyItemFileInfoNullCheck();
                    currentUrl3 = itemFileInfo.szHtmlLocalPath;
                    css = itemFileInfo.szCssLocalPath;

                    htmlViaIntent = itemFileInfo.szHtmlFilePath;

                    if (currentUrl3 == null || currentUrl3.length() <= 0) {
                        if (progressDialog2 != null
                                && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                        CommApp.isProgressDlgShowing = false;
                        showErrorDialog("No Data Available");
                    } else {

                        File cFile = new File(currentUrl3);
                        if (!cFile.exists()) {
                            if (progressDialog2 != null
                                    && progressDialog2.isShowing()) {
                                progressDialog2.dismiss();
                            }
                            CommApp.isProgressDlgShowing = false;
                            showErrorDialog("No Data Available");
                        } else {
                            // The downloaded file is rendered at once.
                            loadHtmlData();
                        }
                    }

                }
                dismissProgressDialog(CommonWebViewActivity.this,
                        progressDialog2);
                CommApp.isProgressDlgShowing = false;
            } else {
                dismissProgressDialog(CommonWebViewActivity.this,
                        progressDialog2);
                CommApp.isProgressDlgShowing = false;
                showErrorDialog(this.result[1]);
            }

            // Always clears the processing flags, including when listClickAsyncTask handed its
            // state over to this task.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);
        }
    }

    class listClickAsyncTask extends
            AsyncTask<Void, Void, Void> {

        String[] result;
        ItemFileInfo itemFileInfo;
        boolean isDone = false;
        String itemKey = "";
        int itemPos;
        int itemType;

        /**
         * Fetches the file info of one item with command 32, using the item type and position.
         */
        public listClickAsyncTask(int itemPos, int itemType, String itemKey) {
            this.itemPos = itemPos;
            this.itemType = itemType;

            this.itemKey = itemKey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
            isLoading = true;

            if (progressDialog2 != null) {
                progressDialog2.show();
                progressDialog2.setCanceledOnTouchOutside(false);
                CommApp.isProgressDlgShowing = true;
            }
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            commApp.m_Data = Integer.toString(commApp.m_SelectedItemType = itemType);
            commApp.m_Data1 = Integer.toString(itemPos);

            publishProgress();

            String type = "32";
            result = commApp.Perform_Command(Integer.parseInt(type), "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            super.onPostExecute(result1);

            // System updates are handled before and after the result, except on the download
            // hand-off, which returns early.
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);

            if (result[0].equals("0")) {
                itemFileInfo = commApp.getItemFileInfo();
                // Missing file info ends the task quietly.
                if (itemFileInfo == null) {
                    isDone = true;
                } else {
                    itemFileInfo.ApplyItemFileInfoNullCheck();
                    currentUrl3 = itemFileInfo.szHtmlLocalPath;
                    css = itemFileInfo.szCssLocalPath;

                    htmlViaIntent = itemFileInfo.szHtmlFilePath;

                    // An empty remote HTML path means the item has no page.
                    if (htmlViaIntent == null || htmlViaIntent.length() <= 0) {
                        isDone = true;
                        showErrorDialog("No Data Available");
                    } else {

                        // A missing local copy hands over to the download task.
                        if (currentUrl3 == null || currentUrl3.length() == 0
                                || !new File(currentUrl3).exists()) {
                            // The download task takes over the dialog and state cleanup
                            new CallHtmlDownloadCommand(itemType, itemKey)
                                    .execute();
                            return;
                        } else {

                            isDone = true;
                            // The local page exists, so it renders at once.
                            allowBackNavigation = false;
                            loadHtmlData();
                        }
                    }
                }
            } else {
                isDone = true;
                showErrorDialog(result[1]);
            }
            dismissProgressDialog(CommonWebViewActivity.this,
                    progressDialog2);
            CommApp.isProgressDlgShowing = false;

            if (isDone) {

                isLoading = false;
                CommApp.isProcessing = false;
            }
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);
        }
    }

    long lastLoadTime;
    
    class MyChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {
        private View mVideoProgressView;
        Handler uiHandler = new Handler();
        RXProgressDialog progressDialog;
        boolean isDismissed = false;
        
        /**
         * A non-null dialog starts a 4 s timer that dismisses it, hides the loading screen and
         * shows the main web view even while the page is still loading.
         */
        public MyChromeClient(RXProgressDialog progressDialog){
        	if(progressDialog != null){
                this.progressDialog=progressDialog;
                isDismissed = false;
                uiHandler.postDelayed(new Runnable() { public void run() {
                	dismissLoadingScreen();} }, 4000);
          	}
        }
        void dismissLoadingScreen(){
        	if(isDismissed)
        		return;
        	if(progressDialog != null){
        		if(progressDialog.isShowing())
        			progressDialog.dismiss();
        		CommApp.isProgressDlgShowing = false;
            }
        	 showOrHideCommLoadingScreen(getActivityContext, false , true);
        	 webView.setVisibility(View.VISIBLE);
        }
        @Override
        public View getVideoLoadingProgressView() {
            // The loading view is inflated once and reused.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivityContext);
                mVideoProgressView = inflater.inflate(velverio.patron.common.R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen video goes into mTargetView on top; the page layout is hidden, and the
            // done button is brought to the front so the video can be closed.
            mCustomViewCallback = callback;
            mTargetView.addView(view);
            mCustomView = view;
            animationLayout.setVisibility(View.GONE);
            mTargetView.setVisibility(View.VISIBLE);
            mTargetView.bringToFront();
            Button b= (Button) findViewById(velverio.patron.common.R.id.done);
            b.bringToFront();
        }
        @Override
        public void onHideCustomView() {
            //has already been destroyed
            if (mCustomView == null)
            return;        
             // Hide the custom view.
            mCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            mTargetView.removeView(mCustomView);
            mCustomView = null;
            mTargetView.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            animationLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.stop();
            mTargetView.setVisibility(View.GONE);
            onHideCustomView();
        }
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			String title = getSystemName();
		    AlertDialog.Builder builder =  new AlertDialog.Builder(getActivityContext);
		    builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok,
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    result.confirm();
		                }
		            }).setCancelable(false);
		    AlertDialog m_dialog=builder.create();
		    m_dialog.setCanceledOnTouchOutside(false);
		    CommApp.commAlertDialog = m_dialog;
			m_dialog.show();
		    return true;
		}
  
    }
    
    class MyWebViewclient extends WebViewClient {
    	MemberInfo memberInfo;
	   	/**
	   	 * A non-null member info gets its null fields replaced before it is kept.
	   	 */
	   	public MyWebViewclient(MemberInfo memberInfo){
	   		if(memberInfo != null) {
	   			memberInfo.ApplyMemberInfoNullCheck();
	   		}
	   		this.memberInfo = memberInfo;
	   	}
    	@Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		  super.onPageStarted(view, url, favicon);
    	  // Back is disabled while a page loads.
    	  backEnabled = false;
	    }
    	  
    	@Override
        public void onPageFinished(WebView view, String url) {
    	  super.onPageFinished(view, url);
    	  // Touch flag reset; links load in place until the next touch.
    	  isLoaded = false;
    	  if(progressDialog2 != null && progressDialog2.isShowing()){
    		  progressDialog2.dismiss();
    		  CommApp.isProgressDlgShowing = false;
    	  }
    	  showOrHideCommLoadingScreen(getActivityContext, false , true);
    	  // A Google Maps query page shows the map button.
    	  if(url.startsWith("https://maps.google.com/?q=")){
    		  mapButton.setVisibility(View.VISIBLE);
    	  }
  	      if(gameIdentifier.contains("Update_Info")){
  	    	  updateWebViewInfo (view, "", "");
  	      }
  		if(databaseHelper == null){
			databaseHelper = new DatabaseHelper(getActivityContext);
		}
		// The page log is written once per activity, for positive item types, with the 'ad_id'
		// extra.
		if(!isPageLoading){
			isPageLoading = true;
			if(itemType > 0){
				databaseHelper.logDetails(commApp.GetItemText(itemType), getIntent().getStringExtra("ad_id"), "", true);
			}
		}
  	      // A pending payload is handled once after the page loads. The codes '4|4' and '4|8' are
  	      // annotated inline. Payloads starting with '2', '4|16' or '1' refresh the item type
  	      // named by the update record. '4|64' sets su802Flag to '1', '4|128' sets su713Flag to
  	      // '1', '4|32' sets SuccessFlag803 to '2', and '4|512' triggers the re-register update
  	      // without clearing the payload.
  	      if(CommApp.payLoadWithComp){
  	    	  CommApp.payLoadWithComp = false;
  			if(CommApp.payLoad != null && CommApp.payLoad.length() >0){
  				if(CommApp.payLoad.equals("4|4")) //AppLock Request
    			{
                    CommApp.payLoad = "";
    				saveAppLockSystemUpdateToPref(getActivityContext);
    			}
  				else if(CommApp.payLoad.equals("4|8")) //Clear Cache
    			{ 
                    commApp = (CommApp)getActivityContext.getApplication();
    				commApp.deleteCache(getActivityContext);
    				CommApp.payLoad = "";
    			}
  				else if(CommApp.payLoad.startsWith("2") || CommApp.payLoad.startsWith("4|16") || CommApp.payLoad.startsWith("1")) //UPDATE RECORD
      			{
  					int itemTypeApp=commApp.getItemTypeByUpdateRecord(CommApp.payLoad);
      				CommApp.payLoad = "";
      				if(itemTypeApp!=0) {
    					new UpdateListAfterHtmlLoad(itemTypeApp).execute();
      				}
      			}
      			else if(CommApp.payLoad.equals("4|64"))
    			{
    				CommApp.payLoad = "";
    	    		DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext);
    				ContentValues values = new ContentValues();
    				values.put("su802Flag", "1");
    				helper.update("SystemInfo", values);	
    			}
      			else if(CommApp.payLoad.equals("4|128"))
    			{ 
    				CommApp.payLoad = "";
    	    		DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext);
    				ContentValues values = new ContentValues();
    				values.put("su713Flag", "1");
    				helper.update("SystemInfo", values);	
    			}
    			else if(CommApp.payLoad.equals("4|32"))
    			{
    				DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext);
    				ContentValues values = new ContentValues();
    				values.put("SuccessFlag803", "2");
    				helper.update("SystemInfo", values);	
    				CommApp.payLoad = "";
    			}
    			else if(CommApp.payLoad.equals("4|512"))
    			{
    				BaseActivity baseContext = BaseActivity.getActivityContext;
    				if(baseContext != null){
    					baseContext.callHandleForeReRegisterUpdate();
    				}
    			}
  			}
  	      	}
    	}

		/**
		 * Hides the loading screen and logs the error; the page is not replaced here.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			showOrHideCommLoadingScreen(getActivityContext, false , true);
			CommApp.RxCommLog("", description + "-" + errorCode);
		}
	    
		@Override
	    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
	         super.shouldOverrideKeyEvent(view, event);
			return false;
	    }

		
		
		@Override
	    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			if(!backEnabled)
				callInProgress = true;
	    	CommApp.RxCommLog("", "URL: "+url);
			String urlLoaded = url;
			int adType =0;
			if(url.startsWith("file") && (url.contains("http") || url.contains("www")))//Content to be loaded starting with file:////
			{
				String[] spplitUrl = url.split("file:///android_asset/");
				if(spplitUrl.length > 1){
					urlLoaded = spplitUrl[1];
				}
			}
			if(urlLoaded.length()>0 && (urlLoaded.startsWith("http:") || urlLoaded.startsWith("https:") || urlLoaded.startsWith("www")))
			{
				// Web links are ignored while the main view is hidden.
				if(webView.getVisibility() != View.VISIBLE){
					return true;
				}
				// After a touch, the main view is hidden before the link opens as a child layer,
				// except on the feedback page and for Play Store links.
				if(isLoaded && !currentUrl3.contains("Feedback.html") && !urlLoaded.contains("play.google.com") && !urlLoaded.contains("play.app.goo.gl")){
					webView.setVisibility(View.GONE);
				}
			}
	    	if (urlLoaded.startsWith("buttontap://actionButton/CompRedirect")) {
	    		awaitingResponse=false;
	    		isLoaded = false;
	    		view.loadUrl("");
	    		new PerformRedirectionTask(urlLoaded, true, false).execute();
	    	}
	    	  else if(urlLoaded.startsWith("buttontap://actionButton/PAYWITHPOINTS?")) {
	    		  awaitingResponse=false;
	    			if(CommApp.isUserRegistered()){
	    				if(commApp.isRegisteredAsMember()){
	    					String[] getSplitValArr = urlLoaded.split("\\?");
	    					// Only the part between the first and second '?' is sent.
	    					String urlParams = getSplitValArr.length > 1 ? getSplitValArr[1] : "";
	    					new LocalAsyncTask(itemType, itemPos, urlParams, headerTitle, "pwp", venueId).execute();
	    				}
	    				else{
	                        String errorMsg = commApp.GetErrorCodeDescription("116");
	                        CommApp.mesgDialog = new MessageDialog(getActivityContext, errorMsg);
	                        CommApp.mesgDialog.show();
	    				}
	    			}
	    			else{
	    				switch(itemType){
	    				case 51: adType =4; break;
	    				case 34: adType =5; break;
	    				default:adType =0;break;
	    				}
	    				showRegisterAlert(adType);
	    			}
	    	  }
	    	  else if(urlLoaded.startsWith("buttontap://actionButton/RSVP?")){
	    		  awaitingResponse=false;
	    			if(CommApp.isUserRegistered()){
	    				String[] getSplitValArr = urlLoaded.split("\\?");
	    				String urlParams = getSplitValArr.length > 1 ? getSplitValArr[1] : "";
	    				new LocalAsyncTask(itemType, itemPos, urlParams, headerTitle, "like", venueId).execute();
	    			}
	    			else{
	    				switch(itemType){
	    				case 51: adType =4; break;
	    				case 34: adType =5; break;
	    				default:adType =0;break;
	    				}
	    				showRegisterAlert(adType);
	    			}	    		  
	    	  }
	    	else if(urlLoaded.startsWith("buttontap://actionButton/INPUTFORM")) {
	    		  awaitingResponse=false;
	    				String[] getSplitValArr = urlLoaded.split("\\?");
	    				String urlParams = getSplitValArr.length > 1 ? getSplitValArr[1] : "";
	      		  		
	    				UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
	    		  		sanitizer.setAllowUnregisteredParamaters(true);
	    		  		sanitizer.parseUrl(urlLoaded);
	    		  		Set<String> set = sanitizer.getParameterSet();
	    		  		
	    		  		String isRegisterForForm = "0";
	    		  		if(set.contains("IsR") && sanitizer.getValue("IsR") != null && sanitizer.getValue("IsR").length() > 0){
	    		  			isRegisterForForm = sanitizer.getValue("IsR");
	    		  		}
	    		  		
	    		  		String isMemberForForm = "0";
	    		  		if(set.contains("IsM") && sanitizer.getValue("IsM") != null && sanitizer.getValue("IsM").length() > 0){
	    		  			isMemberForForm = sanitizer.getValue("IsM");
	    		  		}

	    		  		String inputWec = "116";
	    		  		if(set.contains("WEC") && sanitizer.getValue("WEC") != null && sanitizer.getValue("WEC").length() > 0){
	    		  			inputWec = sanitizer.getValue("WEC");
	    		  		}
	    		  		
	    		  		if(isRegisterForForm.equals("1")){
			    			  switch(itemType){
			    			  case 51: adType =4; break;
			    			  case 34: adType =5; break;
			    			  default:adType =0;break;
			    			  }
			    			  if(!CommApp.isUserRegistered()){
			    				  showRegisterAlert(adType);
			    				  return true;
			    			  }
	    		  		}
    			

	                    if(isMemberForForm.equals("1")){
	                        if(CommApp.isUserRegistered()){
					    			if(!commApp.isRegisteredAsMember()){
	                                    String errorMsg = commApp.GetErrorCodeDescription(inputWec);
	                                    CommApp.mesgDialog = new MessageDialog(getActivityContext, errorMsg);
	                                    CommApp.mesgDialog.show();
					    				return true;               			
					    			}
					    		}	    		  		
	                    	}
	    				new LocalAsyncTask(itemType, itemPos, urlParams, headerTitle, "regForm", venueId).execute();	    		  
	    	  }
	    	  else if(urlLoaded.startsWith("buttontap://actionButton/MEMBERSHIPEXPIRY")) {
	    		  awaitingResponse=false;
				if(CommApp.isUserRegistered()){
					MemberInfo memberInfo = commApp.getMemberInfo();
					if(memberInfo != null){
  					    memberInfo.ApplyMemberInfoNullCheck();
						if(CommApp.isRenewNowAvailable(memberInfo)){
							isLoaded = false;
		  				    view.loadUrl("");
		  				    loadRenewContentFromDaf();
						}

					}
				}
				return true;
	    	  }
	    	  else if(urlLoaded.startsWith("buttontap://MEMBERSHIPEXPIRY"))
	    	  {
	    		  awaitingResponse=false;
	    		  handleMembershipRenewalPageResponse(urlLoaded);
	    		  return true;
	    	  }
	    	  else if (urlLoaded.startsWith("buttontap://actionButton/EMAIL") || urlLoaded.startsWith("mailto:")) {
	    		  awaitingResponse=false;
					String[] values = null;
					if(urlLoaded.startsWith("mailto:"))
						values =urlLoaded.split("\\:");
					else
						values =urlLoaded.split("\\=");
					String emailId = "";
					if(values != null && values.length > 1){
						emailId =values[1];
					}
					if(CommApp.ReplaceNullsWithEmpty(emailId).length() > 0)
						launchEmailApp(emailId, headerTitle);
					return true;
	    	  }
	    	  else if (urlLoaded.startsWith("buttontap://actionButton/CALLME")) {
	    		  awaitingResponse=false;
	    			// The number follows '='; '%20' becomes a space.
	    			String[] values = urlLoaded.split("\\=");
	    			if(values != null && values.length > 1){
	    				String phoneNo = values[1];
	    				if(phoneNo.contains("%20")){
	    					phoneNo = phoneNo.replace("%20", " ");
	    				}
	    				showCallDialog(phoneNo);
	    			}
	    			return true;
	    	  } 				
	          else if (urlLoaded.startsWith("buttontap://actionButton/SMS")) {
	        	  awaitingResponse=false;
	    			String[] values = urlLoaded.split("\\=",3);
	    			if(values.length > 1){
	    				String phoneNoTemp = values[1];
	    				String message = values.length > 2 ? values[2] : "";
	    				String[] phoneNoArr = phoneNoTemp.split("\\&");
	    				String phoneNo = phoneNoArr.length > 0 ? phoneNoArr[0] : "";
	    				invokeSMSApp(phoneNo, message);
	    			}
	    			return true;
	          }
	      	 else if (urlLoaded.startsWith("buttontap://actionButton/SENDAPPLINK")) {
	             awaitingResponse=false;

	             final SALModule_InputData inputData = new SALModule_InputData();
	             inputData.SalTitleText = "Send App Link";
	             inputData.SalInputMobileNum = "";
	             inputData.SalPurpose = "RXMEMBERADL";
	             inputData.SalIsMember = false;
	             inputData.SalStausMsg = "Mobile Phone Number";

 	   			if(CommApp.isUserRegistered()){
					HandleSendAppLinkTrigger(inputData);
 	   			}
 	   			else{
 	 				switch(itemType){
 	 				case 51: adType =4; break;
 	 				case 34: adType =5; break;
 	 				default:adType =0;break;
 	 				}
 	   				showRegisterAlert(adType);
 	   			}
 	   			return true;
	     	}
	    	  else if(urlLoaded.length()>0 && (urlLoaded.startsWith("http:") || urlLoaded.startsWith("https:") || urlLoaded.startsWith("www"))) {
	    		  if(urlLoaded.contains("play.google.com") || urlLoaded.contains("play.app.goo.gl")){
        	        if(urlLoaded.startsWith("https://play.google.com")){
    		    		CommApp.OpenInPlayStore(urlLoaded, getActivityContext);
        	        }
        	        else{
		    		   String link = decodeValue(urlLoaded);
		    		   if(link != null && link.length() >0){
		    		       String[] LinkValArr = link.split("link=");
		    		       if(LinkValArr != null && LinkValArr.length >0 && LinkValArr[0].length() >0 && (LinkValArr[0].contains("play.google.com") || LinkValArr[0].startsWith("https://play.google.com"))){
		    		    	   awaitingResponse=false;
		    		    	   CommApp.OpenInPlayStore(LinkValArr[0], getActivityContext);
		    		       }
			    		 	else if(LinkValArr != null && LinkValArr.length >1 && LinkValArr[1].length() >0 && (LinkValArr[1].contains("play.google.com") || LinkValArr[1].startsWith("https://play.google.com"))){
		    		    	   awaitingResponse=false;
		    		    	   CommApp.OpenInPlayStore(LinkValArr[1], getActivityContext);
		    		       }
		    		   }
        	        }
	    		   return true;
	    		}
	    		else if(urlLoaded.startsWith("q=") || urlLoaded.startsWith("http://maps.apple.com/?q=") 
	    				|| urlLoaded.startsWith("http://maps.google.com/?q=") || urlLoaded.contains("maps.google.com") || urlLoaded.contains("/maps/")){
	    			currentUrl = urlLoaded;
	    			if(mapButton != null){
	    				mapButton.setVisibility(View.VISIBLE);
	    			}
	    		}
	    		// The feedback page loads links without the loading screen.
	    		if(!currentUrl3.contains("Feedback.html")){
	    			 showOrHideCommLoadingScreen(getActivityContext, true , true);
	    		}
	    		if(isLoaded && !currentUrl3.contains("Feedback.html")){
	    			webView.setVisibility(View.GONE);
	    			openPage(urlLoaded);
	    			return true;
	    		}
	    		boolean docFormat = false;
	    		for(int k=0; k<docExtensions.length ; k++){
	            	if(urlLoaded.endsWith(docExtensions[k]) && !urlLoaded.startsWith("https://docs.google.com/gview?embedded=true&url=")){
	            		docFormat = true;
	            		view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + urlLoaded);
	            		break;
	            	}           	
	            }
	    		if(docFormat){
	    			return true;
	    		}
	    		else if(!docFormat && urlLoaded.endsWith(".html")){
	    			view.loadUrl(urlLoaded);
	    		}
	    		else{
		    		LoadUrlAsyncTask asyncTask = new LoadUrlAsyncTask(urlLoaded, view);
		    		asyncTask.execute();
	    		}
	    	}
	    	backEnabled = false;
	    	
	    	return true;
	    }
	}

}
