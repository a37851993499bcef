package com.common.activities;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.game.classes.PatronMasterData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import velverio.patron.common.R;

/*
 ******************************************************************************************
 * Description		: Android Activity.
 *
 ******************************************************************************************
 */
public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {

    public static MembershipDetails getActivityContext;

    CommApp commApp;
    TextView pointsText, messageText, tierLevelText;
    MemberInfo memberInfo;
    Button updateProfileButton, renewNowButton;
    EditText mobileEditText, emailEditText, editedEmailEdit, editedPhoneEdit;
    public boolean up_click;
    public boolean isToRefreshProfData;
    String emailPattern, defaultZeroValue = "0";
    boolean isFirstLoad, galleryRequested;
    SharedPreferences appPrefs;
    LinearLayout bottomLayout, detailsLayoutEight, photoSelectionLayout;
    ImageView editIcon, pointsIcon;
    RelativeLayout tierBadgeLayout;
    FrameLayout photoFrameFour;
    RecyclerView walletRecyclerView;
    LinearLayout pointsDetailLayout;
    Button actionButton;
    private View profileEditLay;
    Handler touchHandler;
    PatronMasterData appliedMrScale;
    Matcher emailMatcher;
    ArrayList<String> pieLabels;
    ArrayList<Entry> chartEntries;
    int pointsRequired, maxPoints, pieColorIndex;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!Constant.isAppSupportUpdateProfileButton(commApp.getAppSystemId()) && !Constant.isAppSupportRenewNowButton(commApp.getAppSystemId())) {
            return;
        }
        int oldWidth = oldRight - oldLeft;
        String firstStr = "" + updateProfileButton.getText();
        String secondStr = "" + renewNowButton.getText();
        firstStr = CommApp.ReplaceNullsWithEmpty(firstStr);
        secondStr = CommApp.ReplaceNullsWithEmpty(secondStr);
        int firstStrLen = firstStr.length();
        int secondStrLen = secondStr.length();
        int largerStrLen = Math.max(firstStrLen, secondStrLen);
        // Reacts only when the width or height really changed, so a pure move of the view does not
        // copy the text size again.
        if (v.getWidth() != oldWidth || v.getHeight() != (oldBottom - oldTop)) {
            if (v.getId() == updateProfileButton.getId()) {
                if (largerStrLen == firstStrLen) {
                    TextView textView = (TextView) v;
                    float textSize = textView.getPaint().getTextSize();
                    renewNowButton.setTextSize(textSize);
                }
            }
            if (v.getId() == renewNowButton.getId()) {
                if (largerStrLen == secondStrLen) {
                    TextView textView = (TextView) v;
                    float textSize = textView.getPaint().getTextSize();
                    updateProfileButton.setTextSize(textSize);
                }
            }
        }
    }

    /**
     *****************************************
     * Description 	: Called when activity is paused
     * Parameters    : NA
     * Return value 	: void
     *****************************************
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (commApp != null) {
            commApp.restartBeaconUponLocEnable();
        }

        CommApp.isMRPage = false;
        CommApp.isNmcHtmlPage = false;
        CommApp.isNmcHtmlPageFromHome = false;

        if (memberInfo == null) {
            memberInfo = commApp.getMemberInfo();
        }
        galleryRequested = false;

        CommApp.loadCommAppJNILib();
        commApp.errorCodes(getActivityContext);
        commApp.setCurrentActivity(this);

        // An open photo picker is closed on every return to the page.
        if (photoSelectionLayout.isShown()) {
            showOrHidePhotoSelectionOptionLayout(false);
        }
        // The flags are cleared before refreshProfileData, so the next resume refreshes only if
        // one of them is set again.
        boolean isToRefQVs = istoRefreshProfileQVs;
        if (isToRefreshProfData || isToRefQVs || CommApp.isToRefreshProfileViaMoreNavigation || CommApp.isMemberPageWvFooter) {
            if (isToRefreshProfData) {
                isToRefreshProfData = false;
            }

            if (isToRefQVs) {
                istoRefreshProfileQVs = false;
            }

            if (CommApp.isToRefreshProfileUponUC) {
                CommApp.isToRefreshProfileUponUC = false;
            }

            if (CommApp.isMemberPageWvFooter) {
                CommApp.isMemberPageWvFooter = false;
            }

            refreshProfileData();
        }

        String appSysId = commApp.getAppSystemId();

        // Cleared again unconditionally, so a flag set during the refresh does not carry into the
        // next resume.
        isToRefreshProfData = false;

        if (!CommApp.isUpdateProfileEnabled()) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSysId)) {
                hideWalletViews();
            } else {
                handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String swipeBound = appPrefs.getString("swipe-bound", "");
        // With no stored swipe-bound value in a swipe-only app, the shared beacon manager is
        // dropped and rebuilt.
        if ((swipeBound == null || swipeBound.equals("")) && commApp.isSwipeOnly()) {
            CommApp.beaconManager = null;
            commApp.initBeaconManager();
        }

        // One-shot flag: it also clears the last UI message stack id, so the next message is not
        // treated as a repeat.
        if (CommApp.isMP_ForSwipe) {
            CommApp.isMP_ForSwipe = false;
            UIMsgStack.lastUIMsgStackID = "";
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        CommApp.isFromDeepLink = false;
        CommApp.isMRPage = false;
        CommApp.isNmcHtmlPage = false;
        CommApp.isNmcHtmlPageFromHome = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if(CommApp.isEPreviewClicked) {
                return true;
            }
            if (!isFirstLoad) {
                return true;
            }

            // The header info and more icons leave the utility buttons enabled; every other view
            // disables them before its click runs.
            if (v.getId() != R.id.imgHeaderInfo && v.getId() != R.id.imgHeaderMore) {
                BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
            }
            isFirstLoad = false;
            v.setSelected(true);
            onClick(v);
            if (null != touchHandler) {
                // Touch gate: isFirstLoad is closed on ACTION_DOWN and reopened only by this
                // runnable after btnTouchDelay, so taps inside that window are swallowed. The
                // reopen is posted only when touchHandler is set.
                touchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirstLoad = true;
                    }
                }, btnTouchDelay);
            }
        }
        // Every event is consumed, including the ones dropped by the gate or by isEPreviewClicked.
        return true;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Levels above 20 (TRIM_MEMORY_UI_HIDDEN) are the background and critical levels; the
        // native library is loaded again for them.
        if (level > 20) {
            CommApp.loadCommAppJNILib();
        }
    }

    public void performMemberPhotoClickAction() {
        enableOrDisableUpdateProfileBtn();
        hideProfileKeyboard();
        showOrHidePhotoSelectionOptionLayout(CommApp.isUpdateProfileEnabled() && CommApp.isUpdateMemberProfilePhotoEnabled());
    }

    public void performUpdateProfileButtonAction() {
        emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        String appSystemId = commApp.getAppSystemId();
        hideProfileKeyboard();
        if (photoSelectionLayout != null && photoSelectionLayout.isShown()) {
            showOrHidePhotoSelectionOptionLayout(false);
        }

        String newEmailAddress = "";
        String newPhoneNumber = "";

        // Reads the popup fields or the inline fields, depending on which edit style the app
        // system uses.
        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
            editedEmailEdit.setCursorVisible(false);
            editedPhoneEdit.setCursorVisible(false);

            Editable enteredEmail = editedEmailEdit.getText();
            if (enteredEmail != null) {
                newEmailAddress = "" + enteredEmail;
            }

            Editable enteredPhone = editedPhoneEdit.getText();
            if (enteredPhone != null) {
                newPhoneNumber = "" + enteredPhone;
            }
        } else {
            emailEditText.setCursorVisible(false);
            mobileEditText.setCursorVisible(false);

            Editable enteredEmail = emailEditText.getText();
            if (enteredEmail != null) {
                newEmailAddress = "" + enteredEmail;
            }

            Editable enteredPhone = mobileEditText.getText();
            if (enteredPhone != null) {
                newPhoneNumber = "" + enteredPhone;
            }
        }

        emailMatcher = Pattern.compile(emailPattern).matcher(newEmailAddress);
        int enteredPhoneNumberLen = mobileEditText.getText().length();

        // True only when both the email and the phone number are invalid.
        boolean arePhoneFieldsBlank = (!emailMatcher.matches() && !CommApp.isValidMobNo(newPhoneNumber));

        if (arePhoneFieldsBlank) {
            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId)) {
                showPhotoIcons();
                emailEditText.setCursorVisible(false);
                mobileEditText.setCursorVisible(false);
            } else {
                if (Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editedEmailEdit.setCursorVisible(false);
                    editedPhoneEdit.setCursorVisible(false);
                }
            }
        }

        // Email is checked before phone. The first failure shows its dialog and returns, so the
        // phone message never appears while the email is invalid.
        if (!emailMatcher.matches()) {
            String emailErrorMessage = commApp.getEmailValidationMessage("229");
            CommApp.mesgDialog = new MessageDialog(MembershipDetails.getActivityContext, emailErrorMessage);
            CommApp.mesgDialog.show();
            if (CommApp.isUpdateProfileEnabled()) {
                if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                    if (emailEditText.getText().length() == 0) {
                        emailEditText.setHint("Edit to enter your Email address");
                        emailEditText.setCursorVisible(false);
                    }

                    if (editedEmailEdit.getText().length() == 0) {
                        editedEmailEdit.setHint("Tap to enter your Email address");
                        editedEmailEdit.setCursorVisible(false);
                    }
                } else {
                    if (emailEditText.getText().length() == 0) {
                        emailEditText.setHint("Tap to enter your Email address");
                        emailEditText.setCursorVisible(false);
                    }
                }

            }

            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(commApp.getAppSystemId())) {
                showPhotoIcons();
                mobileEditText.setCursorVisible(false);
            }
            return;
        }

        if (!CommApp.isValidMobNo(newPhoneNumber)) {
            String phErrorMesg = commApp.getMobileNoValidationMessage("230");
            CommApp.mesgDialog = new MessageDialog(MembershipDetails.getActivityContext, phErrorMesg);
            CommApp.mesgDialog.show();
            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(commApp.getAppSystemId())) {
                showPhotoIcons();
            }
            mobileEditText.setCursorVisible(false);
            return;
        }

        // The update runs only with connectivity. The edit layout is hidden and up_click is reset
        // before the result comes back. Offline, nothing is sent and only the error dialog is
        // shown.
        if (Util.sharedInstance(MembershipDetails.getActivityContext).isDeviceHasInternet) {
            profileEditLay.setVisibility(View.GONE);
            new UpdateProfileAsyncTask(memberInfo.szMemberID).execute();
            up_click = false;
        } else {
            String errorMessage = commApp.get100ErrorCodeMessage();
            CommApp.mesgDialogForUP = new MessageDialogForUpdateprofile(getActivityContext, errorMessage);
            CommApp.mesgDialogForUP.show();
        }
    }

    public void playGameIconOrButtonAction() {
        MembershipDetails.getActivityContext.showOrHidePhotoSelectionOptionLayout(false);
        // perform play game
        String actionContent = CommApp.getValueFromPref("RegGameData");
        String attContent = CommApp.getValueFromPref("AttGameData");
        String gameTitle = "";
        String gameURL = "";

        if (attContent != null && attContent.length() > 0) {
            // Both preference values are read as "title~url". Only the first two fields are used
            // and extra fields are ignored. The AttGameData entry is pushed before the RegGameData
            // entry.
            String[] values = attContent.split("\\~");
            for (int i = 0; i < values.length; i++) {
                if (i == 0) {
                    gameTitle = (String) values[i];
                } else if (i == 1) {
                    gameURL = (String) values[i];
                }
            }
            UIMsgStack.InsertUIMsgStack(prepareUiMsgStackContentValueForGameData(gameURL, gameTitle));
        }

        // gameURL is not reset before this entry, so a RegGameData value with no second field
        // reuses the URL read from AttGameData.
        if (actionContent != null && actionContent.length() > 0) {
            String[] values = actionContent.split("\\~");
            gameTitle = "";
            for (int i = 0; i < values.length; i++) {
                if (i == 0) {
                    gameTitle = (String) values[i];
                } else if (i == 1) {
                    gameURL = (String) values[i];
                }
            }
            UIMsgStack.InsertUIMsgStack(prepareUiMsgStackContentValueForGameData(gameURL, gameTitle));
        }
    }

    /*
    * Apply rounded corners
    */
    void applyRoundedBackground(View view, int bgColor, int strokeColor) {
        Resources resources = getBaseContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Density is truncated to whole pixels before tripling. At density 1.5 the stroke becomes
        // 1 then 3 px, not 4.5. Corner radii are raw pixels and do not scale.
        int strokeWidth = (int) (1 * metrics.density);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{5, 5, 5, 5, 5, 5, 5, 5});
        gradientDrawable.setColor(bgColor);
        strokeWidth = 3 * strokeWidth;
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(gradientDrawable);
    }

    boolean isDateInFuture(String expiryDate) {
        boolean isFuture = false;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            CommApp.GetCurrentDateTime_TimeStamp();
            String strDateNow = CommApp.GetCurrentDateTime();

            // A value with a T separator is turned into the space-separated form the pattern
            // expects.
            if (expiryDate.contains("T")) {
                expiryDate = expiryDate.replace("T", " ");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateNow;
            Date expDate;
            dateNow = sdf.parse(strDateNow);  // get current
            expDate = sdf.parse(expiryDate);
            if (dateNow != null && expDate != null) {
                // The comparison is strict: an expiry equal to now counts as not in the future. A
                // parse failure also yields false. A null expiryDate is not caught, because only
                // ParseException is handled.
                if (dateNow.before(expDate)) {
                    isFuture = true;
                }
            }
        } catch (ParseException ex) {
            ex.getMessage().toString();
        }
        return isFuture;
    }

    public void refreshProfileData() {
        String appSystemId = commApp.getAppSystemId();
        // Guests see none of the member sections unless the app shows points to guests.
        if (!commApp.isRegisteredAsMember() && !Constant.isAppSupportPointsLayoutForGuest(appSystemId)) {
            handleNullViewAndSetVisibility(photoFrameFour, View.GONE);
            handleNullViewAndSetVisibility(pointsDetailLayout, View.GONE);
            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
            handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
            handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
            handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);
        }

        if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                hideWalletViews();
            } else {
                handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
            }
        } else {
            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setImageResource(R.drawable.editicon);
                editIcon.setContentDescription("edit");
            }
        }

        // Reloaded and null-checked before populateProfile. appliedMrScale is derived from the
        // renew field before populateProfile runs.
        memberInfo = commApp.getMemberInfo();
        memberInfo.ApplyMemberInfoNullCheck();

        String szDueToRenew = memberInfo.szDueToRenew;
        appliedMrScale = CommApp.getAppliedMrScale(szDueToRenew);
        populateProfile();

        if (Constant.isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(appSystemId)) {
            showOrHidePatronTierForHorizontalProfileCardLayout();
        }

        showOrHideGameIcon();
        setPointAndTierMessage();
        loadProfilePhoto();
        if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
            // Wallet setup runs only for registered members; empty strings replace missing fields.
            if (commApp.isRegisteredAsMember()) {
                String walletTypesStr = memberInfo.szPatronWalletTypesB64;
                walletTypesStr = CommApp.ReplaceNullsWithEmpty(walletTypesStr);
                String pointsStr = memberInfo.szPoints;
                pointsStr = CommApp.ReplaceNullsWithEmpty(pointsStr);
                String isUponBC725 = CommApp.getValueFromPref("isUponBC725");
                String isUponBC720 = CommApp.getValueFromPref("isUponBC720");
                setupPatronWallet(isUponBC720, pointsStr, walletTypesStr, isUponBC725);
            }
        }
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            layoutProfilePhoto();
        }

        if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
            showOrHidePointsOrPatronWallet();
        } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
            showOrHidePointsLayout();
        }

        mobileEditText.setCursorVisible(false);
        emailEditText.setCursorVisible(false);
    }

    @Override
    public Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap with filtering on; the input bitmap is neither changed nor recycled
        // here.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return scaledBitmap;
    }

    String truncateText(String name) {
        try {
            // Names over 12 characters keep their first 12 plus "...": "Platinum Elite" becomes
            // "Platinum Eli...". Any exception, including one from a null name, returns the input
            // unchanged.
            if (name.length() > 12) {
                name = name.substring(0, 12) + "...";
                return name;
            }
        } catch (Exception e) {
        }
        return name;
    }

    @SuppressLint("SetTextI18n")
    public void setPointAndTierMessage() {
        String appSystemId = "";
        try {
            if (commApp != null) {
                appSystemId = commApp.getAppSystemId();
            }
            if (memberInfo.szPoints != null && memberInfo.szPoints.length() > 0) {
                if (memberInfo.szPoints.contains("null") && memberInfo.szPoints.contains("NULL")) {
                    pointsText.setText("--");
                } else {
                    String tempPoints = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);
                    if (tempPoints.contains("--")) {
                        pointsText.setText(tempPoints);
                    } else {
                        // The value is parsed as a double and cast, which drops the fraction:
                        // "1234.9" becomes 1234, or "1,234" with currency format. Zero or negative
                        // shows "--". Text that already contains "--" is shown as is.
                        int points = (int) CommApp.parseStringToDouble(tempPoints);
                        if (points > 0) {
                            String strPoints = "" + points;
                            if (Constant.isAppProfilePointsSupportCurrencyFormat(appSystemId)) {
                                strPoints = "" + new DecimalFormat("#,###,###").format(points);
                            }
                            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                                pointsText.setText(strPoints);
                            } else {
                                if (CommApp.isPointsEnabled()) {
                                    pointsText.setText(strPoints);
                                } else {
                                    pointsText.setText("--");
                                }
                            }
                        } else {
                            pointsText.setText("--");
                        }
                    }
                }
            } else {
                pointsText.setText("--");
            }

            // The message is shown only for IsMember == 1 with a non-empty text, on a transparent
            // background. Any exception in this method is swallowed and leaves the views partly
            // updated.
            if (memberInfo.IsMember == 1) {
                String mesgStr = memberInfo.Message;
                if (mesgStr != null && mesgStr.length() > 0) {
                    messageText.setBackgroundColor(0x00000000);
                    messageText.setText(mesgStr);
                }
            }
        } catch (Exception e) {
        }
    }


    @SuppressLint("SetTextI18n")
    public void setPointAndTierMessage1() {
        try {
            if (memberInfo.szPoints != null && memberInfo.szPoints.length() > 0) {
                if (memberInfo.szPoints.contains("null") && memberInfo.szPoints.contains("NULL")) {
                    pointsText.setText("--");
                } else {
                    // Overwrites the defaultZeroValue field and cuts at the first dot: "1500.75"
                    // becomes "1500".
                    defaultZeroValue = memberInfo.szPoints;
                    if (defaultZeroValue.contains(".")) {
                        defaultZeroValue = defaultZeroValue.split("\\.")[0];
                    }
                    if (defaultZeroValue.contains("--"))
                        pointsText.setText("" + defaultZeroValue);
                    else {
                        int points = CommApp.parseStringToInteger(defaultZeroValue);
                        if (points > 0) {
                            String strPoints = "" + points;

                            if (Constant.isAppProfilePointsSupportCurrencyFormat(commApp.getAppSystemId())) {
                                strPoints = "" + new DecimalFormat("#,###,###").format(points);
                            }

                            if (CommApp.isPointsEnabled()) {
                                pointsText.setText("" + strPoints);
                            } else {
                                pointsText.setText("--");
                            }
                        } else {
                            pointsText.setText("--");
                        }
                    }
                }
            } else {
                pointsText.setText("--");
            }


            if (memberInfo.IsMember == 1) {
                String mesgStr = memberInfo.Message;

                if (mesgStr != null && mesgStr.length() > 0) {
                    messageText.setBackgroundColor(0x00000000);
                    messageText.setText(mesgStr);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setTierAndExpDate(String tierLevel, String expDate) {
        int textSize = getResources().getDimensionPixelSize(R.dimen.myprofile_tierlevel);
        int expiryDateTxtSize = getResources().getDimensionPixelSize(R.dimen.myprofile_expirydate);
        String appSystemId = commApp.getAppSystemId();

        // Truncation happens first, so both spans cover the shortened text. Sizes come from
        // dimension resources in absolute pixels.
        tierLevel = truncateText(tierLevel);

        SpannableString tierString2 = new SpannableString(tierLevel);
        tierString2.setSpan(new AbsoluteSizeSpan(textSize), 0, tierLevel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tierString2.setSpan(setCustomNormalFontStyleForListItems(), 0, tierLevel.length(), 0);

        SpannableString tierString1 = new SpannableString(expDate);
        tierString1.setSpan(new AbsoluteSizeSpan(expiryDateTxtSize), 0, expDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tierString1.setSpan(setCustomNormalFontStyleForListItems(), 0, expDate.length(), 0);

        CharSequence charSeq = "";
        // Outside the new profile layout the text is set to empty. The tier name is shown only
        // when patron tier is enabled; otherwise only the expiry part is shown.
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            if (!CommApp.isPatronTierEnabled()) {
                charSeq = TextUtils.concat("", tierString1);
            } else {
                charSeq = TextUtils.concat(tierString2, " ", tierString1);
            }
        }
        tierLevelText.setText(charSeq);
        tierLevelText.setGravity(Gravity.CENTER);
        tierLevelText.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setValuesForTierInfoView() {
        // Integer division runs before the float multiply. Example: maxPoints 1000 and
        // pointsRequired 400 give completedPoins 100, tccp 350, pieColorIndex 600, so the entries
        // are 350, 600 and 400. A maxPoints of 1005 still gives 100.
        int completedPoins = maxPoints / 10;
        float tccp = completedPoins * 3.5f;

        float totalPoints = pointsRequired;
        BarEntry label = new BarEntry(tccp, 0);
        // Entries are appended to chartEntries, which is never cleared here, so repeated calls
        // keep adding three more.
        chartEntries.add(label);

        pieColorIndex = maxPoints - pointsRequired;
        float totalConsumedPoinst = pieColorIndex;

        label = new BarEntry(totalConsumedPoinst, 1);
        chartEntries.add(label);

        label = new BarEntry(totalPoints, 2);
        chartEntries.add(label);
    }

    public void setValuesToPieEntryLabelsOfTierInfoView() {
        // One empty label for each of the three entries built in setValuesForTierInfoView.
        pieLabels.add("");
        pieLabels.add("");
        pieLabels.add("");
    }

}
