package com.common.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import com.product.util.Constant;
import com.product.util.MyLayout;
import com.product.util.MyWebView;
import com.product.util.Util;
import com.velverio.api.PatronAdditionData;
import com.velverio.dialogs.MessageDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import velverio.patron.common.R;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
@SuppressWarnings("deprecation")
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {

    // Static reference to the current instance, used as the context by dialogs and helpers here.
    public static CommonWebViewActivity getActivityContext;
    FrameLayout contentContainer;
    MyWebView webView;
    Button backButton;
    MyLayout animationLayout;
    CommApp commApp;
    String imageUrl = "";
    String currentMode = "0";
    String lastUrl = "";
    String backButtonText = "Back";
    String headerTitle = "";
    String itemDescription = "";
    String venueId = "";
    int itemType = 0;

    // Each entry holds one level's values under keys prefixed with "l" and its 1-based depth.
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();

    String transactionId = "";
    String transactionDetailId = "";
    String popupSource = "";
    String siteUrl = "";
    int historyCount = -1;
    int itemPos = -1;
    boolean isWebViewTouched = false;
    boolean isExternal = false;
    boolean isForContactUs = false;
    boolean isForInfoContent = false;
    boolean isDirectLink = false;
    String extraDataA = "";
    String extraDataB = "";
    String extraDataC = "";
    String fromMoreSidemenu = "";
    String fromProfileSidemenu = "";
    boolean backEnabled = true;
    boolean callInProgress = false;

    ImageView closeImage;
    ImageView headerImage;
    Button headerButton;
    TextView headerTextView;


    // Builds the pipe-separated info string passed to the page's Update_Info
    String buildUpdateInfo(String str, String moduleGameType) {
        boolean isRegisterMember = CommApp.isUserRegistered();
        String isRegister = !isRegisterMember ? "0" : "1";
        // Member is reported as "1" only for a registered user, so an unregistered user is always
        // "0|...|0" in the register and member fields.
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
        // The string splits on "~" into up to three parts: 0 for GAME_APPREG, 1 for
        // ATTENDANCEHTMLGAME and 2 for MO_GAME. Parts past the third are ignored, and missing
        // parts stay empty.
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
        // Only the first "~" part is kept, and only for GAME_APPREG; any other module type clears
        // it unless one of the next two checks replaces it.
        if (btnADReq != null && btnADReq.length() > 0 && moduleGameType != null && moduleGameType.length() > 0 && moduleGameType.equals("GAME_APPREG")) {
            btnADReq = btnADReq;
        } else {
            btnADReq = "";
        }
        if (btnGSLReq != null && btnGSLReq.length() > 0 && moduleGameType != null && moduleGameType.length() > 0 && moduleGameType.equals("ATTENDANCEHTMLGAME")) {
            // A non-empty second part replaces the first for ATTENDANCEHTMLGAME.
            btnADReq = btnGSLReq;
        }
        if (btnAppReq != null && btnAppReq.length() > 0 && moduleGameType != null && moduleGameType.length() > 0 && moduleGameType.equals("MO_GAME")) {
            btnADReq = btnAppReq;
        }
        PatronAdditionData model = decodeGameDataUponRegistrationJsonB64(btnADReq);
        String txIDReq = "", txDIDReq = "", txGameIDReq = "";
        // Transaction ids come only from the first GameData entry, and only when the chosen part
        // decoded to a model. Otherwise all three stay empty.
        if (model != null && com.velverio.api.GameData != null && com.velverio.api.GameData.size() > 0) {
            txIDReq = com.velverio.api.GameData.get(0).TxID != null && com.velverio.api.GameData.get(0).TxID.length() > 0 ? CommApp.ReplaceNullsWithEmpty(com.velverio.api.GameData.get(0).TxID) : "";
            txDIDReq = com.velverio.api.GameData.get(0).TxDID != null && com.velverio.api.GameData.get(0).TxDID.length() > 0 ? CommApp.ReplaceNullsWithEmpty(com.velverio.api.GameData.get(0).TxDID) : "";
            txGameIDReq = com.velverio.api.GameData.get(0).GameTxID != null && com.velverio.api.GameData.get(0).GameTxID.length() > 0 ? CommApp.ReplaceNullsWithEmpty(com.velverio.api.GameData.get(0).GameTxID) : "";
        }

        String btnFunction = "";
        if (itemType > 0) btnFunction = commApp.GetItemText(itemType);
        String MCRReq = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("MerchantID"));
        // Field positions are fixed: 16 fields and 15 pipes, with serialNo in both the 2nd and
        // 11th field and an always-empty 14th field. Values are joined without escaping, so a "|"
        // inside any value shifts every later field.
        String post_data = RxIDGlobalReq + "|" + serialNo + "|" + isRegister + "|"
                + isMember + "|" + RxIDUniqueReq + "|" + btnFunction + "|" + extraDataA + "|" + extraDataB + "|"
                + extraDataC + "|RXMEMBER|" + serialNo + "|" + txIDReq + "|" + txDIDReq + "||" + txGameIDReq + "|" + MCRReq;
        CommApp.RxCommLog("UpdateInfo", "UpdateInfo : " + post_data);
        return post_data;
    }

    // Reset and align view based on appSystemType
    void resetHeaderView() {
        // The header's parent differs by app type, FrameLayout in tab-view apps and RelativeLayout
        // otherwise. The cast must match or it throws ClassCastException.
        if (Constant.isAppSupportTabViewInList(commApp.getAppSystemId())) {
            FrameLayout.LayoutParams layoutParamsHeader = (FrameLayout.LayoutParams) headerTextView.getLayoutParams();
            layoutParamsHeader.setMargins(0, 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParamsHeader = (RelativeLayout.LayoutParams) headerTextView.getLayoutParams();
            layoutParamsHeader.setMargins(0, 0, 0, 0);
        }
        int gravity = Gravity.CENTER;
        headerTextView.setGravity(gravity);
        // Clear the old content before a new item is loaded into the container.
        contentContainer.removeAllViews();
        backButton.setVisibility(View.VISIBLE);
        if (isForInfoContent) {
            if (headerImage != null) headerImage.setVisibility(View.GONE);
        } else {
            if (headerImage != null) headerImage.setVisibility(View.VISIBLE);
        }
        handleNullViewAndSetVisibility(imgHeaderMore,View.GONE );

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
            // Unlike resetHeaderView, the header image is shown here only when the app supports
            // info content. This method also leaves the content container in place.
            if (Constant.isAppSupportInfoContent(commApp.getAppSystemId()))
                if (headerImage != null) headerImage.setVisibility(View.VISIBLE);
        }

        handleNullViewAndSetVisibility(imgHeaderMore,View.GONE);

        super.headerText = headerTitle;
        this.setHeaderText(getActivityContext, super.headerText);
        BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
        closeImage.setVisibility(View.VISIBLE);
        // Comparison is case-insensitive and needs a non-null description. These four pages hide
        // the share image, and MEMBERSHIPEXPIRY also marks CommApp.isMRPage.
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
        // Nothing is shown when isShowError is false. The dialog cannot be cancelled, and
        // dismissing it closes this activity with a slide-out.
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

    public void showRegisterAlert(final int tmpTag) {
        String AuthID = "", AuthTime = "";
        boolean isAuthEnabled = CommApp.isAuthCodeEnabled();
        if (isAuthEnabled) {
            String splitstr[] = getAuthCodeParts();
            // Only parts 1 (auth id) and 2 (auth time) are used; part 0 is skipped.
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
        // The auth-code popup needs all of these: a deep-linked unique id, member and auth-code
        // flags of "1", auth enabled, and a non-empty auth id and time. Otherwise registration
        // goes through the profile check.
        if (RxIDUniqueFromURL.length() > 0 && isMemberFromUrl.equals("1") && AuthCodeFromURL.equals("1") && isAuthEnabled
                && AuthID.length() > 0 && AuthTime.length() > 0) {
            displayAuthCodeHTMLPopup(RxIDUniqueFromURL, isMemberFromUrl, AuthCodeFromURL);
        } else {
            // In these apps the profile check starts directly, without the Yes/No prompt.
            if (Constant.isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog(commApp.getAppSystemId())) {
                IAgreeActivity.showMsgDlg_TEST = false;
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
                // The dialog is kept in CommApp.commAlertDialog so other code can find and dismiss
                // it.
                CommApp.commAlertDialog = alertDlg;
                CommApp.commAlertDialog.show();
            }
        }
    }

    // Timer runs its task on a background thread, so the runnable is posted back to the UI thread.
    // The delay does not depend on the animation's length; both start together.
    void runAfterAnimation(final Runnable runnable,
                           int delay, int animation, View view) {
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

    void updateWebViewInfo(WebView mWebView, String registeredMda, String moduleFunctionName) {
        String sendUpdateInfo = buildUpdateInfo(registeredMda, moduleFunctionName);
        // The info string sits inside single quotes in the script, so a value containing a quote
        // ends the argument early. The script's return value is ignored.
        mWebView.evaluateJavascript("javascript:Update_Info('" + sendUpdateInfo + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    void showCallDialog(final String merchantNumber) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setMessage(merchantNumber).setCancelable(false)
                .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The CALL_PHONE request is made only when the check returns 0. The result
                        // comes back with request code 111.
                        int result = CommApp.callPermissionCheck();
                        if (result == 0) {
                            ActivityCompat.requestPermissions(CommonWebViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 111);
                        }
                    }
                });
        alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling clears the call state so that back navigation works again.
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
                    // Clear the old dialog's dismiss listener before dismissing it, so its dismiss
                    // handler does not run. Only one shared dialog is tracked at a time.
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

            contentContainer.removeAllViews();
            // Clear the previous item's state first. With an empty stack these defaults stand: not
            // external, no site and itemPos -1.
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
                    // Only the top entry of the stack is shown. The size is also kept in
                    // historyCount to decide whether to animate.
                    HashMap<String, Object> map = navigationStack.get(stackCount - 1);
                    if (map != null) {
                        // Keys are prefixed with "l" and the stack depth, e.g. depth 3 reads
                        // "l3item-type". These seven keys are required: a missing one throws, the
                        // catch below swallows it, and the rest of the method is skipped.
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

                        // When absent, the description keeps the "" set above. Transaction ids,
                        // popup source and venue keep their previous values.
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

                        // The info-content and direct-link flags fall back to false when absent.
                        // Contact-us already fell back to false before the stack was read.
                        if (_isForInfoContent != null) {
                            isForInfoContent = (boolean) _isForInfoContent;
                        } else isForInfoContent = false;

                        if (_isDirectLink != null) {
                            isDirectLink = (boolean) _isDirectLink;
                        } else isDirectLink = false;

                        // Required values are read into locals first and copied to the fields only
                        // here, after every required read has succeeded.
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
            // Pages opened from the side menu use the white header, back button and share image.
            // All others use the default share image.
            if (fromMoreSidemenu.equals("1") || fromProfileSidemenu.equals("1")) {
                headerTextView.setTextColor(getResources().getColor(R.color.webview_header_text_color_from_sidemenu, BaseActivity.getActivityContext.getTheme()));
                findViewById(R.id.lay_header).setBackgroundColor(getResources().getColor(R.color.webview_header_text_bkg_color_from_sidemenu, BaseActivity.getActivityContext.getTheme()));
                backButton.setBackgroundResource(R.drawable.backbutton_white);
                closeImage.setBackgroundResource(R.drawable.img_sharelink_white);
            } else {
                closeImage.setBackgroundResource(R.drawable.img_sharelink);
            }
            // The first level, with a stack size of 1, loads at once. Going back, or any other
            // depth, slides the layout and loads after 500 ms.
            if (isGoBack || !(historyCount == 1)) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // These fields are read when the runnable runs, after the delay, not when
                        // it is scheduled.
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
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ((v.getId() == R.id.wv_common)) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isWebViewTouched = true;
                        }
                    }
                    // Returning false lets the WebView still handle the touch. Only the first
                    // ACTION_DOWN matters here, and it sets the flag.
                    return false;
                }

            });
        } catch (Exception ex) {
            ex.toString();
        }
    }



}
