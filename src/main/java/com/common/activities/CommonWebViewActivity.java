package com.common.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.product.util.MyLayout;
import com.product.util.MyWebView;
import com.velverio.api.PopupData;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.DeviceAppFeatures;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Suppresses lint warnings for enabling JavaScript and for hard-coded sdcard paths.
 */
@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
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
            // Only ever set to true here, never cleared, so the flag stays set for the rest of the
            // process.
            CommApp.isWebViewLoadedViaIpUrl = true;
            return true;
        } else {
            return false;// This is not the IP address
        }
    }

    public static String decodeValue(String value) {
        try {
            // '+' decodes to a space as well as %XX sequences; UTF-8 is always supported, so the
            // catch is not reached in practice.
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getCause());
        }
        return value;
    }

    public static CommonWebViewActivity getActivityContext;

    String[] docExtensions;

    int layoutId;

    long lastTimestamp;

    CommApp commApp;

    DatabaseHelper databaseHelper;

    SharedPreferences prefs;

    RXProgressDialog progressDialog, progressDialog2;

    FrameLayout mCustomViewContainer, parentLay, childLay, footerLay;

    RelativeLayout contentContainer;

    LinearLayout parentLayout;

    MyWebView myWebView;
    PDFView pdfPreview;
    TextView errorText;
    WebView mRender;

    MyLayout logoLayout_rootRL;
    FrameLayout animationLayout;

    View headerLayout, footerLayout;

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

    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mTargetView;
    private CommonWebViewActivity.MyChromeClient myWebChromeClient;

    Button headerButton, rotateDownloadIcon;

    ImageView headerImage, closeImage, closeImage2;
    TextView headerText;

    String css;
    String js;

    boolean backEnabled = true;
    boolean callInProgress = false;

    boolean allowBackNavigation = true;
    boolean awaitingResponse = false;
    boolean isPageLoading = false;

    boolean dialogShown = false;
    String imageUrl = "";
    String isRegistered = "0";

    String currentMode = "0";

    String lastResponse = "";
    String gameIdentifier = "";

    String lastMessage = "";

    String lastUrl = "";
    String headContent = "";
    String htmlViaIntent = "";
    String currentUrl = "";

    String currentUrl2 = "";

    String backButtonText = "Back";
    String backgroundColor = "";
    String dafName = "";
    String accentColor = "";
    String venueId = "";

    int itemType = 0;

    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();

    String currentUrl3 = "";
    String cachedHtml = "";
    String transactionId = "";
    String detailId = "";
    String adDetailId = "";

    int historyCount = -1;
    int activePageIndex = -1;
    int itemPos = -1;

    boolean isLoaded = false;

    boolean isExternal = false;

    boolean isCached = false;

    boolean hasPendingLoad = false;
    boolean isDirectLink = false;
    boolean isDafType = false;

    boolean isLoading = false;
    boolean goToWebFromList = false;

    String defaultBackgroundColor = "#FFFFFFFF";
    // ARGB with alpha 0x01, so nearly but not fully transparent.
    String transparentColor = "#01000000";

    String extraDataA = "";
    String extraDataB = "";
    String extraDataC = "";
    String pendingImageUrl = "";
    String gameData = "";
    String pendingSource = "";
    String extraData = "";
    String selectedHtml = "";

    boolean fromMoreSidemenu = false, fromProfileSidemenu = false;

    boolean isMyOfferGame = false;

    String headerTitle = "";
    String itemDescription = "";

    int retryCounter = 0;

    // Created on the main thread during construction, so downloadHtml runs there; only what == 1
    // is handled.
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

    boolean autoRefresh = true;

    Handler mainHandler = new Handler();

    private String getFileContent(String path) {

        // Returns "" on any read error, even after part of the file was read, since ret is set
        // only after the loop.
        String ret = "";
        StringBuilder sbTakePhoto = new StringBuilder();
        FileInputStream isKey;
        try {
            isKey = new FileInputStream(path);
            BufferedReader brKey = new BufferedReader(new InputStreamReader(isKey));
            String s = "";
            while ((s = brKey.readLine()) != null) {
                // Every line, the last included, ends with the platform separator.
                sbTakePhoto.append(s + System.lineSeparator());
            }

            ret = sbTakePhoto.toString();

        } catch (IOException e2) {
            e2.printStackTrace();
        }

        return ret;
    }

    private void toggleWebViewState(String methodToInvoke, WebView webV) {
        try {
            // Calls a public no-argument WebView method by name; a missing method or failure is
            // ignored.
            Class.forName("android.webkit.WebView").getMethod(methodToInvoke).invoke(webV);
        } catch (Exception ignored) {
        }
    }

    void resetPendingState() {
        extraDataB = "";
        extraDataA = "";
        extraDataC = "";
    }

    void refreshHeaderLayout() {
        // Uses the static instance held by BaseActivity, not this activity.
        BaseActivity.getActivityContext.alignHeaderLayout(headerText, backButton, headerImage, closeImage);
    }

    @Override
    public String UrlFromHtml(String html) {

        String pageUrl = "";
        if (html.contains("window.location"))
            pageUrl = html.split("window.location")[1].split("\\=")[1].split("\\\"", 3)[1];

        return pageUrl;
    }

    void showErrorDialog(String message)

    {
        // A dialog shown over a finishing activity has no valid window; this and the checks below
        // avoid that.
        if (!isFinishing()) {

            // Kept in a shared static field so it can be reached outside this activity.
            CommApp.comWebErrDialog = new MessageDialog(getActivityContext, message);
            CommApp.comWebErrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (!isFinishing()) {
                        dialog.dismiss();
                        // Dismissing the error always leads back, so the page is not left in a
                        // failed state.
                        goBack();
                    }
                }
            });

            if (!isFinishing()) {
                CommApp.comWebErrDialog.show();
            }
        }
    }

    public void downloadHtml() {
        new CallHtmlDownloadCommand(itemType, venueId).execute();
    }

    public void finishActivity() {
        CommApp.comWebErrDialog = new MessageDialog(getActivityContext, "The Internet Connection appears to be offline");
        CommApp.comWebErrDialog.show();
        // Set after show(); dismissal happens later, so the listener is still in place when it
        // fires.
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
            // A "1" marks a pending registration; it is cleared once the response is being
            // handled, so it is not processed twice.
            commApp.saveToPref("A_GAME", "");
        }

        if (RRegisteredGame.equals("1")) {
            commApp.saveToPref("R_GAME", "");
        }

        String url_add_1 = CommApp.getValueFromPref("RegGameData") + "|"
                + CommApp.getValueFromPref("AttGameData") + "|"
                + CommApp.getValueFromPref("MyOfferGameData");

        // Five pipe-separated fields in fixed order: called URL, registered, attendance and offer
        // game data, then payload.
        String str = funcalledURL + "|" + url_add_1 + "|" + payload;

        ContentValues reqValues = buildPopupValues("GAME_PERFORMACTION", str);
        InternalGetItemsTaskForGame internalgetGameStatus = new InternalGetItemsTaskForGame(34, true, reqValues);
        internalgetGameStatus.execute();
    }

    public void handleMembershipRenewalPageResponse(String currentUrl2) {

        awaitingResponse = false;
        // The URL must hold a '?', otherwise this index throws before any parameter is read.
        String queryStr = currentUrl2.split("\\?")[1];

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Without this, UrlQuerySanitizer drops every parameter not registered up front, and the
        // set below would be empty.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(currentUrl2);
        Set<String> set = sanitizer.getParameterSet();
        if (set.contains("duetorenew")) {

            // Stored even when empty, unlike the expiry date below, which is written only when
            // non-empty.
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

                // Must be set before createPerformActionValues, which copies this field into
                // PerformActionImageURL.
                imageUrl = pData.previewImgUrl;
                ContentValues uiMsgStackVals = createPerformActionValues(pData.message, pData.title, Integer.toString(itemType), "");

                UIMsgStack.InsertUIMsgStack(uiMsgStackVals);
            }

            if (goToWebFromList) {

                if (CommonListActivity.getActivityContext != null) {

                    commApp.saveToPref("PushSystemID", commApp.getCurrAppSystemId());

                    CommonListActivity.getActivityContext.goToWebFromList = true;
                    CommonListActivity.getActivityContext.refreshPageUponResume = true;
                }
            }

            // Runs whenever popupdata is present, even if it did not parse into a PopupData.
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
        // Concatenation turns a null URL into the text "null" rather than a null value.
        attGameValues.put("PerformActionImageURL", imageUrl + "");
        return attGameValues;
    }

    public void invokeSMSApp(String address, String smsBody) {
        // Flags are reset before the launch, so they are cleared even when no app takes the
        // intent; errors are swallowed.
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

    public void launchDialer(String phoneNo) {
        awaitingResponse = false;
        backEnabled = true;
        callInProgress = false;
        try {

            String uri = "tel:" + phoneNo;

            // ACTION_CALL dials at once and needs CALL_PHONE; without it the SecurityException is
            // swallowed and nothing happens.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));

        } catch (Exception ex) {
        }
    }

    public void launchEmailApp(String email, String subject) {

        backEnabled = true;
        callInProgress = false;
        try {
            String uri = "mailto:" + email + "?subject=" + subject;

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(uri));
            // With no handler for mailto nothing is launched and no fallback runs; the fallback
            // below covers only ActivityNotFoundException.
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }

        } catch (ActivityNotFoundException e1) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            String[] destination = new String[1];
            destination[0] = email;
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, destination);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("message/rfc822");

            // A chooser lets the user pick among the apps that accept message/rfc822.
            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

        } catch (Exception ex) {
        }

    }

    public void loadContactUsFromDAF() {

        resetHeaderView();

        dafName = "";

        resetPendingState();

        // Stays 1 until the feature data has passed its checks; while it is 1, the header is reset on leaving.
        int errFlag = 1;

        try {

            commApp.getDeviceAppFeatures(getActivityContext, false);

            DeviceAppFeatures features = CommApp.dvcAppFeatures;
            DAF dafObj = features != null ? features.ContactUs : null;

            String name = "";

            String cssFile = "";
            String jsFile = "";

            if (dafObj != null) {

                if (!dafObj.FLAG) {
                    // handle negative response

                    if (dafObj.MESSAGE != null && dafObj.MESSAGE.length() > 0) {
                        showDialog(dafObj.MESSAGE, true);
                    }
                    return;
                }

                name = dafObj.Name != null && dafObj.Name.length() > 0 ? dafObj.Name : "";
                String value = dafObj.VALUE != null && dafObj.VALUE.length() > 0 ? dafObj.VALUE : name;

                commApp.saveToPref("tab_cu_text", value);

                if (dafObj.MESSAGE == null || dafObj.MESSAGE.length() == 0) {

                    showDialog("No '" + value + "' data.", true);
                    return;
                }

                errFlag = 0;

                if (dafObj.MESSAGE != null && dafObj.MESSAGE.length() > 0) {

                    // Caret-separated: index 1 is the CSS file, index 2 the JS file, index 0 is
                    // unused. "a^s.css^j.js" gives s.css and j.js.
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

            // Neither value can be null here, so both are always prefixed; a missing field leaves
            // just the storage root path.
            cssFile = cssFile != null ? commApp.getAppStorageRootPath() + cssFile : "";
            jsFile = jsFile != null ? commApp.getAppStorageRootPath() + jsFile : "";

            new ContactAsyncTask(jsFile, cssFile).execute();

        } catch (Exception ex) {
            // errFlag decides below whether the header is reset
        } finally {
            // Also true after the early returns inside the try, since finally still runs with
            // errFlag at 1.
            if (errFlag == 1) {
                resetHeaderView();
            }
        }
    }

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

                String value = "";
                if (dafObj.Name != null && dafObj.Name.length() > 0) {
                    value = dafObj.Name;
                    dafName = value;
                }
                if (dafObj.VALUE != null && dafObj.VALUE.length() > 0) {
                    // VALUE overrides Name for the label, but dafName keeps Name only.
                    value = dafObj.VALUE;
                }

                commApp.saveToPref("tab_dl_text", value);

                if (dafObj.MESSAGE == null || dafObj.MESSAGE.length() == 0) {

                    showDialog("No '" + value + "' data.", true);
                    return;
                }

                errFlag = 0;

                if (dafObj.MESSAGE != null && dafObj.MESSAGE.length() > 0) {

                    // Caret-separated: index 0 is the site type, index 1 the URL; extra fields are
                    // ignored.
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

            // Case-insensitive match, so "ExternalUrls" also counts as external.
            boolean isForInfoContent = siteType.toUpperCase().equals("EXTERNALURLS");

            HashMap<String, Object> data = new HashMap<String, Object>();
            // Levels are 1-based: with an empty stack this entry is level 1 and its keys start
            // with "l1", e.g. "l1siteUrl".
            int itemNum = navigationStack.size() + 1;
            data.put("level", itemNum + "");

            data.put("l" + itemNum + "item-type", 0);

            data.put("l" + itemNum + "imgUrl", "");
            data.put("l" + itemNum + "back-title", "Home");

            // Reads back the value saved just above, so the header follows VALUE when given, else
            // Name.
            data.put("l" + itemNum + "header-title", CommApp.getValueFromPref("tab_dl_text") + "");

            data.put("l" + itemNum + "isExtUrl", isForInfoContent);
            data.put("l" + itemNum + "siteUrl", siteUrl + "");

            data.put("l" + itemNum + "item-pos", "");
            data.put("l" + itemNum + "isForInfoContent", false);
            data.put("l" + itemNum + "isForDirectLink", true);
            navigationStack.add(data);
            // Called only after the entry is on the stack.
            loadCurrentItem(false);

        } catch (Exception ex) {
            // errFlag decides below whether the header is reset
        } finally {

            // Also reached when no feature data exists: the empty entry is still pushed and the
            // header is reset.
            if (errFlag != 0) {
                resetHeaderView();
            }
        }

    }

}
