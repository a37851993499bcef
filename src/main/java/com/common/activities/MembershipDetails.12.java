package com.common.activities;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;
import com.github.mikephil.charting.data.Entry;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import java.util.ArrayList;
import java.util.HashMap;

public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {
    public static MembershipDetails getActivityContext;
    MemberInfo memberInfo;
    CommApp commApp;
    DatabaseHelper databaseHelper;
    Button actionButton;
    String[] commandResult;
    BiometricPrompt.PromptInfo biometricPromptInfo;

    EditText emailEditText, mobileEditText;

    LinearLayout pointsDetailLayout, bottomLayout, pinValidationLayout;
    ImageView editIcon, pointsIcon, walletIcon;
    private View profileEditLay;
    ArrayList<Entry> chartEntries;

    WebView pinValidationWebView;
    String currentLanguageCode;
    public boolean isPromoOn, isSMSOn, isEmailOn, isMailOn, isGameSMSOn, isGameEmailOn;

    Button updateProfileButton;
    FrameLayout photoFrameFour;
    public String selectedLanguage;
    public ImageView imgRefreshPoints;
    EditText editedEmailEdit, editedPhoneEdit;

    /**
     * Runs one profile update. Field values are read in onPreExecute on the UI thread, so
     * doInBackground never touches the EditTexts.
     */
    class UpdateProfileAsyncTask extends AsyncTask<Void, Void, Void> {
        RXProgressDialog progressDialog;
        public HashMap<String, Object> otherPrefObj = new HashMap<>();
        String mobile, email;
        String sourceTag;

        public UpdateProfileAsyncTask(String _sourceTag) {
            sourceTag = _sourceTag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            CommApp.isProcessing = true;

            progressDialog = new RXProgressDialog(MembershipDetails.this);
            progressDialog.setTitle("Updating profile");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only while the activity is not finishing, but the showing flag
            // is set either way.
            if (!isFinishing()) {

                progressDialog.show();
            }
            CommApp.isProgressDlgShowing = true;

            // Popup-style apps read the popup's edit fields and also send the preference map.
            // Other apps read the inline fields and leave otherPrefObj empty.
            if (Constant.isAppSupportUpdateProfileInPopup(commApp.getAppSystemId())) {
                Editable editedableMobile = editedPhoneEdit.getText();
                String mobileNew = "";
                // Concatenating onto "" turns the Editable into a plain String. A field with no
                // text is sent as "".
                if (editedableMobile != null) {
                    mobileNew += editedableMobile;
                }

                Editable editedableEmail = editedEmailEdit.getText();
                String emailNew = "";
                if (editedableEmail != null) {
                    emailNew += editedableEmail;
                }

                mobile = mobileNew;
                email = emailNew;

                String squareLanguageCode = selectedLanguage;
                // Each toggle is sent as "1" for on and "0" for off.
                String tempoffer = isPromoOn ? "1" : "0";
                String tempsms = isSMSOn ? "1" : "0";
                String tempemail = isEmailOn ? "1" : "0";
                String tempmail = isMailOn ? "1" : "0";
                String tempgameemail = isGameEmailOn ? "1" : "0";
                String tempgamesms = isGameSMSOn ? "1" : "0";
                otherPrefObj.put("language", squareLanguageCode);
                otherPrefObj.put("marketingOptIn", tempoffer);
                otherPrefObj.put("smsOptIn", tempsms);
                otherPrefObj.put("emailOptIn", tempemail);
                otherPrefObj.put("mailOptIn", tempmail);
                otherPrefObj.put("emailOptInGame", tempgameemail);
                otherPrefObj.put("smsOptInGame", tempgamesms);
            } else {

                Editable editedableMobile = mobileEditText.getText();
                String mobileNew = "";
                if (editedableMobile != null) {
                    mobileNew += editedableMobile;
                }

                Editable editedableEmail = emailEditText.getText();
                String emailNew = "";
                if (editedableEmail != null) {
                    emailNew += editedableEmail;
                }

                mobile = mobileNew;
                email = emailNew;
            }

        }

        @Override
        protected Void doInBackground(Void... args) {
            // The photo is saved before the profile request, and only when the static activity
            // reference is set and the device reports internet.
            if (getActivityContext != null) {
                Util util = Util.sharedInstance(getActivityContext);
                if (util.isDeviceHasInternet) {
                    saveMemberPhoto();
                }
            }

            String photoPath = "";

            // The result is sent only when the request builds to non-null data.
            String data = buildUpdateProfileRequest(mobile, email, otherPrefObj, false);

            if (data != null) {
                // The request goes through commApp's shared fields as Base64, with "U" in m_Data1,
                // so both fields are set right before command 40.
                commApp.m_Data = CommApp.convertToBase64(data);
                commApp.m_Data1 = "U";
                commandResult = commApp.Perform_Command(40, "");
            }
            // "0" means success. If member info cannot be reloaded, photoPath stays "" and
            // downloadMemberPhoto is still called with it.
            if (commandResult[0].equals("0")) {
                memberInfo = commApp.getMemberInfo();
                if (memberInfo != null) {
                    memberInfo.ApplyMemberInfoNullCheck();
                    photoPath = memberInfo.szMemberPhotoPath;
                }
                downloadMemberPhoto(photoPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Logs every result other than "100", and also "100" when the call timed out.
            if (!commandResult[0].equals("100") || (commApp.IsTimeout() == 1)) {
                databaseHelper.logDetails("UPDATEPROFILE", "", "", false);
            }
            dismissProgressDialog(getActivityContext, progressDialog);
            String appSystemId = commApp.getAppSystemId();
            if (commandResult[0].equals("0")) {

                DatabaseHelper helper = new DatabaseHelper(getActivityContext);
                ContentValues contentValues = new ContentValues();
                contentValues.put("su713Flag", "0");
                helper.update("SystemInfo", contentValues);

                String msg = "Profile updated successfully";
                String pushID = "PROFILEUPDATEPUSH";
                String messageHeader = "", messageBody = msg;
                // The success text is queued on the UI message stack as a push entry with an empty
                // header.
                UIMsgStack.InsertUIMsgStack(prepareUIMsgStackInsertDataForPush(pushID, messageHeader, messageBody));

                // Which view changes after success depends on the app system id. INVISIBLE hides
                // the button but keeps its layout space. The edit icon is reset only when neither
                // the update button nor the edit-icon popup is supported.
                if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                    if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                        hideWalletViews();
                    } else {
                      handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
                    }

                } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editIcon.setImageResource(velverio.patron.common.R.drawable.editicon);
                    editIcon.setContentDescription("edit");
                }

                memberInfo = commApp.getMemberInfo();
                if (memberInfo != null) {
                    memberInfo.ApplyMemberInfoNullCheck();
                }
                refreshProfileData();

            } else {

                CommApp.mesgDialogForUP = new MessageDialogForUpdateprofile(getActivityContext, commandResult[1]);
                CommApp.mesgDialogForUP.show();

            }
            // Both flags are cleared on success and on failure, after the dialog work is done.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;

            enableOrDisableUpdateProfileBtn();
            // This points and wallet refresh is the same in both tasks. Only the final
            // HandleAppSystemUpdates flag differs: false here, true after the points task.
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                showOrHidePointsOrPatronWallet();
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
                showOrHidePointsLayout();
            } else {
               imgRefreshPoints.setVisibility(View.VISIBLE);
            }
            commApp.HandleAppSystemUpdates(getActivityContext, false);

        }
    }

    /**
     * One task serves two requests, both over command 38: a balance check, or validation of the
     * given PIN.
     */
    class GetPointsAsyncTask extends AsyncTask<Void, Void, Void> {

        RXProgressDialog progressDialog;
        String pin = "";
        String[] result;
        boolean isBalanceCheck;
        boolean showProfileEdit;

        public GetPointsAsyncTask(boolean _isBalanceCheck, String _pin, boolean _showProfileEdit) {
            this.isBalanceCheck = _isBalanceCheck;
            this.pin = _pin;
            this.showProfileEdit = _showProfileEdit;
        }



        @Override
        protected Void doInBackground(Void... params) {
            if (commApp != null) {

                // A balance check sends "BC" with an empty m_Data1. PIN validation sends
                // "PINVALIDATION" with the PIN in m_Data1.
                if (isBalanceCheck) {
                    commApp.m_Data = "BC";
                    commApp.m_Data1 = "";
                } else {
                    commApp.m_Data = "PINVALIDATION";
                    commApp.m_Data1 = pin;
                }
                result = commApp.Perform_Command(38, "");
            }
            return null;
        }

        /**
         * Lint requires this callback to run only on API 28 or higher.
         */
        @RequiresApi(api = Build.VERSION_CODES.P)
        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // Cleared first, whatever the outcome of the call.
            CommApp.isInPinValidationPage = false;
            // Failures are logged as BALANCECHECK for both balance checks and PIN validation.
            if (!result[0].equals("100") || (commApp.IsTimeout() == 1)) {
                databaseHelper.logDetails("BALANCECHECK", "", "", false);
            }
            dismissProgressDialog(getActivityContext, progressDialog);
            String appSystemId = commApp.getAppSystemId();
            if (result[0].equals("0")) {

                if (!isBalanceCheck) {
                    // The PIN is stored only after the server accepts it, never for a plain
                    // balance check.
                    storePasswordWithEncryption(pin);
                }

                //  Balance enquiry succeeded, reload the member info
                memberInfo = commApp.getMemberInfo();

                if (memberInfo != null) {
                    memberInfo.ApplyMemberInfoNullCheck();
                }

                if (!isBalanceCheck) {
                    commApp.isPinValidated = true;
                    currentLanguageCode = "";

                    handleNullViewAndSetVisibility(pinValidationLayout, View.GONE);

                    handleNullViewAndSetVisibility(pinValidationWebView, View.GONE);
                   // Wallet icon and bottom bar reappear only when both the photo frame and the
                   // points detail are already visible.
                   if (photoFrameFour.getVisibility() == View.VISIBLE && pointsDetailLayout.getVisibility() == View.VISIBLE) {
                        handleNullViewAndSetVisibility(walletIcon, View.VISIBLE);
                        handleNullViewAndSetVisibility(bottomLayout, View.VISIBLE);

                   }
                    handleNullViewAndSetVisibility(_movableFloatingActionBtn, View.VISIBLE);

                    handleNullViewAndSetVisibility(floatingActionOverlay, View.VISIBLE);
                }
                refreshProfileData();
                // After refreshProfileData, the PIN path sets the validated state again and
                // pre-fills the popup fields from the reloaded member info.
                if (!isBalanceCheck) {
                    commApp.isPinValidated = true;
                    currentLanguageCode = "";
                    if (showProfileEdit)
                        profileEditLay.setVisibility(View.VISIBLE);
                    editedEmailEdit.setText(memberInfo.szEmail);
                    editedPhoneEdit.setText(CommApp.getFormattedMobileNumber(memberInfo.szMobilePhone));
                    bindLanguageSpinnerAndPromoToggles();
                }
            } else {

                CommApp.mesgDialog = new MessageDialog(getActivityContext, result[1]);
                CommApp.mesgDialog.show();

            }
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;


            enableOrDisableUpdateProfileBtn();
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                showOrHidePointsOrPatronWallet();
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
                showOrHidePointsLayout();
            } else {
                imgRefreshPoints.setVisibility(View.VISIBLE);
            }
            commApp.HandleAppSystemUpdates(getActivityContext, true);

        }

        /**
         * Same blocking, non-cancelable progress setup as the profile update.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            CommApp.isProcessing = true;

            progressDialog = new RXProgressDialog(MembershipDetails.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            if (!isFinishing()) {

                progressDialog.show();
            }
            CommApp.isProgressDlgShowing = true;
        }
    }

}
