package com.common.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.biometric.BiometricPrompt;
import com.game.classes.MemSubClubDisplayData;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import velverio.patron.common.R;

/**
 * The type Membership details.
 */
public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * The database helper to store log details for Patron APP.
     */
    DatabaseHelper databaseHelper;
    /**
     * The Commapp object declaration.
     */
    CommApp commApp;
    /**
     * The Pie labels.
     */
    ArrayList<String> pieLabels;
    /**
     * The Chart entries.
     */
    ArrayList<Entry> chartEntries;
    /**
     * The Pie data set.
     */
    PieDataSet pieDataSet;
    /**
     * The Pie data.
     */    
    PieData pieData;
    /**
     * The Email pattern.
     */
    String emailPattern;
    /**
     * The Email matcher.
     */
    Matcher emailMatcher;

    /**
     * The Extra info lay.
     */
    LinearLayout extraInfoLay;
    /**
     * The Bottom layout.
     */
    LinearLayout bottomLayout;
    /**
     * The Photo selection layout.
     */
    LinearLayout photoSelectionLayout;
    /**
     * The Email edit text.
     */
    EditText emailEditText;
    /**
     * The Mobile edit text.
     */
    EditText mobileEditText;

    /**
     * The member information.
     */
    MemberInfo memberInfo;

    /**
     * The phone edit icon.
     */
    ImageView phoneEditIcon;
    /**
     * The image of edit photo image.
     */
    ImageView editPhotoIcon;
    /**
     * The image of wallet icon or extra icon.
     */
    ImageView walletIcon, extraIconView;
    /**
     * The image of edit icon.
     */
    ImageView editIcon;

    /**
     * The Expiry label two.
     */
    TextView expiryLabelTwo;
    /**
     * The Pin validation webview.
     */
    WebView pinValidationWebView;
    /**
     * The Up click.
     */
    public boolean up_click;
    /**
     * The Css source path.
     */
    String cssSourcePath, /**
     * The Js source path.
     */
    jsSourcePath;
    /**
     * The activity context.
     */    
    public static MembershipDetails getActivityContext;
    /**
     * The directory holding the pin validation files.
     */
    File cacheFileTwo;
    /**
     * The CSS(Cascading Style Sheets) file.
     */
    File cssFile;
    /**
     * The Js file.
     */
    File jsFile;
    /**
     * The Join title.
     */
    String joinTitle;
    /**
     * The join site URL.
     */
    String joinDescription;
    /**
     * The join page URL.
     */
    String joinPiu;
    /**
     * The Biometric prompt.
     */
    BiometricPrompt biometricPrompt;
    /**
     * The Biometric prompt info.
     */
    BiometricPrompt.PromptInfo biometricPromptInfo;
    /**
     * The Image view of Refresh Points.
     */
    public ImageView imgRefreshPoints;

    public void showTierInfoViewNew(String tierName,int tiercurPT,int tiermaxPT){

        // The dialog is kept in a static field so the close listener dismisses this same instance.
        // A later call replaces it.
        CommApp.tierInfoDialog = new RxPopupDialog(getActivityContext, R.style.CustomDialogTheme);
        CommApp.tierInfoDialog.setContentView(R.layout.popup_tierinfonew);
        CommApp.tierInfoDialog.setCancelable(false);

        ImageView imgClose = CommApp.tierInfoDialog.findViewById(R.id.closeBtn);
        TextView tvTierInfo = CommApp.tierInfoDialog.findViewById(R.id.tvTierInfo);
        PieChart chart = CommApp.tierInfoDialog.findViewById(R.id.chart1);
        TextView tvPointValue = CommApp.tierInfoDialog.findViewById(R.id.tvPointValue);
        TextView tvText = CommApp.tierInfoDialog.findViewById(R.id.tvText);
        TextView tvTextPtAcquired = CommApp.tierInfoDialog.findViewById(R.id.tvTextPtAcquired);

        tvTierInfo.setText(tierName);
        // Concatenating with the empty string passes a CharSequence. Calling setText(int) with the
        // raw number would treat it as a string resource ID and fail to find it.
        tvPointValue.setText(""+tiercurPT);
        tvTextPtAcquired.setText("Points Accured");
        tvText.setText(commApp.get1217ErrorCodeMessage());

        // The chart assigns colours to entries by index, so the first entry is drawn transparent,
        // the second in the accrued colour and the third in the required colour.
        final int[] colors = new int[] { getResources().getColor(R.color.transparent,getTheme()),
                getResources().getColor(R.color.tierinfo_accrued_border_color,getTheme()),
                getResources().getColor(R.color.tierinfo_required_border_color,getTheme())};
        chartEntries = new ArrayList<>();
        pieLabels = new ArrayList<>();

        setValuesForTierInfoView();
        setValuesToPieEntryLabelsOfTierInfoView();

        pieDataSet = new PieDataSet(chartEntries, "");
        pieData = new PieData(pieLabels, pieDataSet);

        pieDataSet.setColors(colors);
        pieData.setDrawValues(false);
        chart.setMotionEventSplittingEnabled(false);

        chart.setRotation(0f);
        chart.setScrollX(0);
        chart.setScrollX(0);
        // The hole covers 80 percent of the radius, leaving a thin ring. The ring is rotated 44
        // degrees and animates over 3000 ms.
        chart.setHoleRadius(80f);
        chart.setRotationAngle(44f);
        // Touch is off so the ring cannot be spun or selected inside the dialog.
        chart.setTouchEnabled(false);
        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        chart.setDrawCenterText(false);
        chart.setCenterTextColor(R.color.transparent);
        chart.setCenterTextSize(0f);
        chart.setBackgroundColor(getResources().getColor(R.color.transparent,getTheme()));
        chart.setData(pieData);
        chart.animateY(3000);

        // The dialog is built every time but shown only when both point values are positive. With
        // zero or negative values nothing appears.
        if (tiermaxPT > 0 && tiercurPT > 0) {
            CommApp.tierInfoDialog.show();
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommApp.tierInfoDialog.dismiss();
            }
        });



    }



    void openJoinWebPage(){
        CommApp.isNmcHtmlPage = true;
        BaseActivity.getActivityContext.istoRefreshProfileQVs = true;
        Intent myIntent = new Intent(BaseActivity.getActivityContext,
                CommonWebViewActivity.class);
        // The home footer button is saved as enabled only for systems that have no profile footer
        // button.
        if (!Constant.isAppSupportFooterMyProfile(commApp.getAppSystemId())) {
            CommApp.saveUtilEnableButton(R.id.btn_footer_home);
        }
        myIntent.putExtra("item_type", 0);
        myIntent.putExtra("title-via-intent", joinTitle);
        myIntent.putExtra("typetitle-via-intent", "Back");
        myIntent.putExtra("ad_id", "");
        myIntent.putExtra("Url", joinPiu);
        myIntent.putExtra("external_url", true);
        myIntent.putExtra("site_url",joinDescription);
        myIntent.putExtra("itemDesc", "JOIN");
        BaseActivity.getActivityContext.startActivity(myIntent);
        BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
    }

    /**
     * Toggle edit and save icons.
     */
    public void toggleEditAndSaveIcons() {
        String systemId = commApp.getAppSystemId();
        // The icon's content description doubles as the mode flag, "edit" or "save". It only
        // changes to "save" when neither update-profile option is supported for this system.
        // Otherwise it stays "edit", and every tap re-enters edit mode.
        if (editIcon.getContentDescription().equals("edit")) {
            emailEditText.setCursorVisible(true);
            emailEditText.setActivated(true);
            emailEditText.setPressed(true);
            emailEditText.setSelection(emailEditText.getText().length());

            boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) && (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
            if (isEditIconReq) {
                editIcon.setImageResource(R.drawable.save_icon);
                editIcon.setContentDescription("save");
            }

            if (photoSelectionLayout != null && photoSelectionLayout.isShown())
                showOrHidePhotoSelectionOptionLayout(false);

            showSoftKeyboard(emailEditText);
        } else if (editIcon.getContentDescription().equals("save")) {
            emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

            hideProfileKeyboard();
            if (photoSelectionLayout != null && photoSelectionLayout.isShown())
                showOrHidePhotoSelectionOptionLayout(false);
            emailEditText.setCursorVisible(false);
            mobileEditText.setCursorVisible(false);

            Editable editableEmail = emailEditText.getText();
            String emailValue = editableEmail != null ? editableEmail.toString() : "";

            Editable editableMobile = mobileEditText.getText();
            String mobileNumberValue = editableMobile != null ? editableMobile.toString() : "";

            Pattern pattern = Pattern.compile(emailPattern);
            emailMatcher = pattern.matcher(emailValue);
            // The email is checked before the mobile number. An invalid email shows only the email
            // message and the mobile number is not examined. In all three outcomes the icon
            // returns to "edit" under the same condition.
            if (emailMatcher.matches()) {
                boolean isMobileNumberValid = CommApp.isValidMobNo(mobileNumberValue);
                if (isMobileNumberValid) {
                    // The update runs asynchronously, so the icon and up_click are reset before
                    // its result is known. up_click is cleared only on this path.
                    new UpdateProfileAsyncTask(memberInfo.szMemberID).execute();

                    boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) &&
                            (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
                    if (isEditIconReq) {
                        editIcon.setImageResource(R.drawable.editicon);
                        editIcon.setContentDescription("edit");
                    }
                    up_click = false;
                } else {
                    boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) &&
                            (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
                    if (isEditIconReq) {
                        editIcon.setImageResource(R.drawable.editicon);
                        editIcon.setContentDescription("edit");
                    }
                    String szErrorMessage = commApp.getMobileNoValidationMessage("230");
                    MessageDialog mesgDialog = new MessageDialog(getActivityContext, szErrorMessage);
                    CommApp.mesgDialog = mesgDialog;
                    CommApp.mesgDialog.show();
                }
            } else {
                boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) &&
                        (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
                if (isEditIconReq) {
                    editIcon.setImageResource(R.drawable.editicon);
                    editIcon.setContentDescription("edit");
                }
                String szErrorMessage = commApp.getEmailValidationMessage("229");
                MessageDialog mesgDialog = new MessageDialog(getActivityContext, szErrorMessage);
                CommApp.mesgDialog = mesgDialog;
                CommApp.mesgDialog.show();
            }

        }
    }


    /**
     * Hide photo icons.
     */
    void hidePhotoIcons() {
        // INVISIBLE keeps the icons' space in the layout, so surrounding views do not shift. Null
        // views are skipped.
        handleNullViewAndSetVisibility(phoneEditIcon, View.INVISIBLE);
        handleNullViewAndSetVisibility(editPhotoIcon, View.INVISIBLE);
    }

    /**
     * Hide wallet views.
     */
    void hideWalletViews() {
        handleNullViewAndSetVisibility(extraInfoLay, View.INVISIBLE);
        handleNullViewAndSetVisibility(extraIconView, View.INVISIBLE);
        handleNullViewAndSetVisibility(expiryLabelTwo, View.INVISIBLE);
    }

    void setupBiometricPrompt(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The callbacks run on this single-thread executor, not on the UI thread. That is why the
        // error and failure paths post their dialogs through runOnUiThread. A new executor is
        // created on each call.
        biometricPrompt = new BiometricPrompt(MembershipDetails.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, final CharSequence errString) {
                if(null != biometricPrompt){
                    biometricPrompt.cancelAuthentication();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A lockout uses the configured message when it is non-blank, otherwise
                        // the built-in text. Only a user cancel is silent. Every other error shows
                        // errString, or a generic text when errString is empty.
                        if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                            String biometricLockout = commApp.getBiometricLockout();
                            String errorString = "";
                            if (null != biometricLockout && biometricLockout.trim().length() > 0) {
                                errorString = biometricLockout;
                            } else {
                                errorString = "The biometric sensor is temporarily disabled. Try again later";
                            }
                            showDialog(errorString,true);
                        } else {
                            String errorString = errString.toString();
                            if (errorCode != BiometricPrompt.ERROR_USER_CANCELED) {
                                if (null == errorString || errorString.length() == 0) {
                                    errorString = "Error Occured. Please try again";
                                }
                                showDialog(errorString,true);
                            }
                        }
                    }
                });

            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if(null != biometricPrompt){
                    biometricPrompt.cancelAuthentication();
                }
                boolean isPolicyMetAction = getDevicePolicy();
                if (isPolicyMetAction) {
                    boolean isDeviceSecure = isDeviceSecure();
                    if (isDeviceSecure) {
                        getAuthCode(true);
                    }
                } else {
                    getAuthCode(true);

                }


            }

            @Override
            public void onAuthenticationFailed() {
                if(null != biometricPrompt){
                    biometricPrompt.cancelAuthentication();

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog("Biometric not recognised, please try again.",true);
                    }
                });
            }
        });

        // Confirmation required means a passive biometric, such as a face, still needs an explicit
        // confirm tap after it is recognised.
        biometricPromptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.app_name))
                .setNegativeButtonText("Cancel")
                .setConfirmationRequired(true)
                .build();
    }


    void reinitializeCommApp(){
        // Nothing is reinitialised when commApp has not been set.
        if(null != commApp){
            CommApp.initializeParameters(commApp,getActivityContext,getActivityContext);
        }
    }

    /**
     * Verify pin on web view.
     *
     * @param pin        the pin
     */
    void verifyPinOnWebView(WebView pinValidationWebView, String pin) {

        pinResult = "";
        // Escape the pin so it stays inside the single-quoted JavaScript string
        String safePin = pin == null ? null : pin.replace("\\", "\\\\").replace("'", "\\'");
        // The callback runs later, on the UI thread, with the JavaScript result encoded as JSON.
        // pinResult is cleared first, so a caller reading it before the callback arrives sees ""
        // rather than the previous PIN's result.
        pinValidationWebView.evaluateJavascript("javascript:VerifyPin_Member('" + safePin + "')", new ValueCallback<String>() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onReceiveValue(String s) {

                // A JavaScript string arrives quoted, and nextString removes the quotes. A null or
                // undefined result arrives as null. Numbers and booleans are not strings. In every
                // case other than a string, pinResult stays "".
                JsonReader reader = new JsonReader(new StringReader(s));

                // Must set lenient to parse single values
                reader.setLenient(true);
                try {
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() == JsonToken.STRING) {
                            String msg = reader.nextString();
                            if (msg != null) {
                                pinResult = msg;
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e("TAG", "MainActivity: IOException", e);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
        });

    }

    /**
     * Show pin validation page.
     *
     * @param htmlModel      the html model
     * @param isNewFileExist the is new file exist
     * @param isNewDir       the is new dir
     */
    void showPinValidationPage(String htmlModel, boolean isNewFileExist, final boolean isNewDir) {
        CommApp.isInPinValidationPage = true;
        // GONE removes these views from the layout while the PIN page fills the screen.
        handleNullViewAndSetVisibility(walletIcon,View.GONE);
        handleNullViewAndSetVisibility(bottomLayout,View.GONE);
        handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
        handleNullViewAndSetVisibility(profileContentView,View.GONE);
        // Content is loaded only when the HTML file exists. The clients are attached in either
        // case, and console messages from the page go to the app log.
        File file = new File(htmlModel);
        if (file.exists()) {
            Util.sharedInstance(getActivityContext).loadHtmlFiles(htmlModel,pinValidationWebView);
        }
        pinValidationWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                CommApp.RxCommLog("MyApplication", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return super.onConsoleMessage(cm);
            }
        });
        pinValidationWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

    }

    /**
     * The type Download pin validation html task.
     */
    class DownloadPinValidationHTMLTask extends AsyncTask<Void, Void, Void> {
        /**
         * The progress dialog shown while the files are prepared.
         */
        RXProgressDialog progressDialog;
        /**
         * The Files ready.
         */
        boolean filesReady = false,
        /**
         * The Cancelled.
         */
        cancelled = false,
        /**
         * The Is new dir.
         */
        isNewDir,
        /**
         * The Is new file exist.
         */
        isNewFileExist;


        /**
         * Instantiates a new Download pin validation html task.
         *
         * @param isNewFileExist the is new file exist
         * @param isNewDir       the is new dir
         */
        public DownloadPinValidationHTMLTask(boolean isNewFileExist, boolean isNewDir) {
            this.isNewFileExist = isNewFileExist;
            this.isNewDir = isNewDir;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A TC directory under the app's internal files folder holds the PIN validation files.
            // mkdir leaves an existing directory in place.
            cacheFileTwo = new File(getFilesDir() + File.separator + "TC");
            cacheFileTwo.mkdir();

            String[] szFileList = commApp.getPinValidationHTMLInfo();
            if (null != szFileList && szFileList.length > 0) {
                // Index 0 is skipped. Indexes 1 to 3 are the HTML, CSS and JS source paths, and
                // any further entries are ignored.
                for (int i = 0; i < szFileList.length; i++) {
                    switch (i) {
                        case 0:
                            break;
                        case 1:
                            htmlSourcePath = szFileList[i];
                            break;
                        case 2:
                            cssSourcePath = szFileList[i];
                            break;
                        case 3:
                            jsSourcePath = szFileList[i];
                            break;
                    }
                }
                htmlFile = new File(cacheFileTwo, "PinValidation.html");
                cssFile = new File(cacheFileTwo, "Main.css");
                jsFile = new File(cacheFileTwo, "ValidateMember.js");
            }
            // The source paths are relative and are joined to the storage root here.
            htmlSourcePath = commApp.getAppStorageRootPath() + htmlSourcePath;
            cssSourcePath = commApp.getAppStorageRootPath() + cssSourcePath;
            jsSourcePath = commApp.getAppStorageRootPath() + jsSourcePath;
            // Cancellation is checked only once, before any download starts. A download already
            // running is not interrupted.
            if (cancelled)
                return null;
            filesReady = true;
            boolean isSucess = false;
            // A file already on disk is not fetched again. Each later file is attempted only while
            // every earlier attempt has succeeded.
            if (htmlFile != null && !htmlFile.exists()) {
                if (null != htmlSourcePath && htmlSourcePath.length() > 0) {
                    isSucess = downloadFile(htmlSourcePath, htmlFile);
                    filesReady = isSucess;
                }

            }
            if (filesReady) {
                if (cssFile != null && !cssFile.exists()) {
                    if (null != cssSourcePath && cssSourcePath.length() > 0) {
                        isSucess = downloadFile(cssSourcePath, cssFile);
                        filesReady = isSucess;
                    }

                }
            }

            if (filesReady) {
                if (jsFile != null && !jsFile.exists()) {
                    if (null != jsSourcePath && jsSourcePath.length() > 0) {
                        isSucess = downloadFile(jsSourcePath, jsFile);
                        filesReady = isSucess;
                    }

                }
            }
            if (!isSucess)
                filesReady = false;
            else
                filesReady = true;

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Every exit path dismisses the dialog and clears isProgressDlgShowing. Otherwise the
            // shared flag would stay true after the task ends.
            if (cancelled) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommApp.isProgressDlgShowing = false;
                return;
            }
            if (!filesReady) {
                String szErrorMessage = commApp.get212ErrorCodeMessage("212");
                showDialog(szErrorMessage, true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommApp.isProgressDlgShowing = false;
                return;
            }
            showPinValidationPage(htmlFile.getAbsolutePath(), isNewFileExist, isNewDir);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            CommApp.isProgressDlgShowing = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new RXProgressDialog(getActivityContext);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }
    }


    /**
     * The type Get patron wallet async task.
     */
    class GetPatronWalletAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * The progress dialog shown while the wallet is loaded.
         */
        RXProgressDialog progressDialog;
        /**
         * The Command result.
         */
        String[] commandResult;

        public GetPatronWalletAsyncTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null != commApp) {
                commandResult = commApp.Perform_Command(49, "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            boolean isTimeout = false;
            if (commApp != null && commApp.IsTimeout() == 1) {
                isTimeout = true;
            }
            // Any status other than "100", or a timeout, is logged as a wallet failure. Only
            // status "0" refreshes the profile. Other statuses show commandResult[1] as the
            // message.
            if (!commandResult[0].equals("100") || isTimeout) {
                databaseHelper.logDetails("PATRONWALLET", "", "", false);
            }
            dismissProgressDialog(getActivityContext, progressDialog);

            String systemId = commApp.getAppSystemId();

            if (commandResult[0].equals("0")) {
                memberInfo = commApp.getMemberInfo();
                if(null != memberInfo){
                    memberInfo.ApplyMemberInfoNullCheck();
                }
                refreshProfileData();


            } else {
                MessageDialog mesgDialog = new MessageDialog(getActivityContext, commandResult[1]);
                CommApp.mesgDialog = mesgDialog;
                CommApp.mesgDialog.show();
            }
            // The processing flags are cleared on both the success and failure paths before the
            // update-profile button state is recomputed.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;
            enableOrDisableUpdateProfileBtn();

            // When neither points layout is supported, the refresh-points icon is shown instead.
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(systemId)) {
                showOrHidePointsOrPatronWallet();
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(systemId)) {
                showOrHidePointsLayout();
            } else
                imgRefreshPoints.setVisibility(View.VISIBLE);
            commApp.HandleAppSystemUpdates(getActivityContext, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
            progressDialog = new RXProgressDialog(MembershipDetails.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog is not shown once the activity is finishing, because showing a window for
            // a finishing activity fails. The flag below is set either way.
            if (!isFinishing())
                progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }
    }

    /**
     * The type Sub club data adapter.
     */
    public class SubClubDataAdapter extends BaseAdapter {

        /**
         * The Sub clubs.
         */
        ArrayList<MemSubClubDisplayData> subClubs;
        /**
         * The Inflater.
         */
        LayoutInflater inflater;

        /**
         * Instantiates a new Sub club data adapter.
         *
         * @param activity the activity
         * @param subClubs the sub clubs
         */
        public SubClubDataAdapter(Activity activity, ArrayList<MemSubClubDisplayData> subClubs) {
            this.subClubs = subClubs;
            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return subClubs.size();
        }

        @Override
        public Object getItem(int position) {
            return subClubs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every row gets its own view type, so a recycled view only ever comes back to the same
         * position. The count is read when the adapter is attached. The list must be non-empty at
         * that point, since a type count below one is rejected. It must also not grow afterwards,
         * because a position at or above the original count would be an out-of-range type.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                // The row is inflated without a parent, so layout attributes that depend on a
                // parent in the row's root are not applied.
                vi = inflater.inflate(R.layout.layout_sc_item, null);
                holder = new ViewHolder();
                holder.clubNameView = (TextView) vi.findViewById(R.id.tvClubNmae);
                holder.separatorView = (TextView) vi.findViewById(R.id.tvSeparator);
                holder.dateView = (TextView) vi.findViewById(R.id.tvDate);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            MemSubClubDisplayData clubItem = subClubs.get(position);
            // Null club names and dates are shown as empty text rather than "null".
            String szClubName = CommApp.ReplaceNullsWithEmpty(clubItem.SubClubName);
            String szClubDate = CommApp.ReplaceNullsWithEmpty(clubItem.Date);


            holder.clubNameView.setText(szClubName);
            holder.separatorView.setText("-");
            holder.dateView.setText(szClubDate);

            return vi;
        }

        /**
         * The type View holder.
         */
        public class ViewHolder {
            /**
             * The Club name view.
             */
            TextView clubNameView, /**
             * The Separator view.
             */
            separatorView, /**
             * The Date view.
             */
            dateView;
        }
    }
	
	
	
}
