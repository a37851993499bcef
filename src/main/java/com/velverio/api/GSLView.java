/*
 * Runs a two-step transfer flow on modal RXDialogs. showGSLView builds an amount-entry dialog from
 * RxGslAttributes and the CommApp member info, and routes its keypad, clear and send buttons to
 * this object's onClick. appendEnteredText grows the $-prefixed amount only while it stays within
 * the balance and maximum, then sets the send and clear buttons and the error layout against the
 * minimum. Send parses the amount, dismisses the dialog and hands a request to
 * BaseActivity.getActivityContext. showGSLViewResponse shows the outcome using the member info
 * stored by showGSLView, and static dialog fields let dismissGSLView close both.
 */
package com.velverio.api;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.activities.BaseActivity;
import com.common.activities.MembershipDetails;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velverio.dialogs.RXDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;

import velverio.patron.common.R;

public class GSLView implements View.OnClickListener
{
    /**
     * Static, so dismissGSLView and the click handlers reach the dialogs without an instance; each
     * show call replaces the reference, so only the most recently created dialog of each kind is
     * tracked.
     */
    public static com.velverio.dialogs.RXDialog dialog;
    public static com.velverio.dialogs.RXDialog dialogResponse;

    ImageView closeButton;
    ImageView responseCloseImage;
    Button responseButton;

    TextView amountDialer;
    TextView minAmountText;
    Button sendButton;
    LinearLayout dummyLayout1;
    LinearLayout dummyLayout2;
    Button clearButton;
    LinearLayout responseMsgLayout;
    ImageView headerImage;
    ImageView responseHeaderImage;
    TextView responseMemberName;
    TextView responseMemberId;
    TextView transferredAmountText;
    TextView responseText;

    LinearLayout numPadLayout;
    TextView memberNameText;
    TextView memberIdText;
    TextView currentBalanceLabel;
    TextView currentBalanceAmountText;
    TextView errorMessageText;
    TextView transferAmountText;

    /**
     * Limits parsed from gslAttributes in updateMinMaxText; the range checks use the whole-dollar
     * minLimit and maxLimit copies.
     */
    double minAmount, maxAmount;
    int minLimit, maxLimit;
    /**
     * Balance truncated to whole dollars in showGSLView; it caps every entered amount and decides
     * whether the below-minimum error shows.
     */
    int currentDollars = 0;
    double currentDollarAmount;
    String ultimateCardBalance="";
    String placeholderText = "";
    String ultimateCardBalanceTxt = "";
    boolean personalizedTextShown = false;
    /**
     * Cleared by disableSendButton(false) and set again by enableNotifyButton; while false,
     * onClick returns before handling any view routed to it.
     */
    boolean inputEnabled = true;
    int enteredAmount = 0;
    /**
     * True until the first non-send key press, which turns the empty dialer into the "$" prefix.
     */
    boolean firstKeyPress = true;
    TextView ultimateTxt;
    CommApp commApp;
    public Activity activityContext = null;
    PatronAdditionData additionData = null;
    MemberInfo memberInfo;
    RxGslAttributes gslAttributes;

    /**
     * Checks each dialog for null and isShowing, so it can be called before either dialog exists
     * or after it has closed.
     */
    public static void dismissGSLView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (dialogResponse != null && dialogResponse.isShowing()) {
            dialogResponse.dismiss();
        }
    }

    /**
     * Highlighted clear background, used when the amount after the prefix is empty;
     * setClearButtonNormal differs only in using the normal background.
     */
    void enableClearButton() {
        clearButton.setEnabled(true);
        clearButton.setBackgroundResource(R.drawable.clear_gsl_hl);
    }

    /**
     * Appends one digit only if both the current and the new amount pass isWithinRange, then sets
     * the send button from isAboveMinimum; otherwise the display is left unchanged and only
     * enteredAmount is recomputed. Example with balance 250 and maxLimit 250: "$25" plus "0" gives
     * "$250", accepted; "$30" plus "0" gives 300, rejected, and the text stays "$30".
     */
    public void appendEnteredText(String enteredText) {

        amountDialer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MembershipDetails.getActivityContext.getResources().getDimension(R.dimen.gsl_dialervalue_size));
        amountDialer.setGravity(Gravity.CENTER);

        // The prefix is stripped for parsing, but previousText is reloaded with it below so the
        // appended text keeps the "$".
        String previousText = this.amountDialer.getText().toString().replace("$", "");
        enteredAmount = CommApp.parseStringToInteger(previousText);
        if (isWithinRange(enteredAmount)) {
            previousText = this.amountDialer.getText().toString();
            previousText = previousText+enteredText;
            String newEnteredAmountString = previousText.replace("$", "");
            enteredAmount = CommApp.parseStringToInteger(newEnteredAmountString);
            if (isWithinRange(enteredAmount)) {

                if (newEnteredAmountString.equals("")) {
                    enableClearButton();
                } else {
                    setClearButtonNormal();
                }

                // Below minLimit the digit is still shown, but send is disabled while the keypad
                // stays usable.
                if (!isAboveMinimum(enteredAmount)) {
                    this.amountDialer.setText(previousText);
                    disableSendButton(true);
                } else {
                    this.amountDialer.setText(previousText);
                    enableNotifyButton();
                }
            } else {
                // The new digit is never written to the dialer; enteredAmount is reparsed from the
                // string without it, matching the value still on screen.
                String amount = newEnteredAmountString.substring(0, newEnteredAmountString.length() - 1);
                enteredAmount = CommApp.parseStringToInteger(amount);
            }
        } else {
            // don't proceed.
            previousText = previousText.substring(0, previousText.length() - 1);
            // The text is not touched here either; enteredAmount is parsed from it minus its last
            // character.
            enteredAmount = CommApp.parseStringToInteger(previousText);
        }
    }

    /**
     * The flag becomes inputEnabled, so false also locks the keypad, as showGSLView does when the
     * balance is below minLimit, while true only disables send. Either way the error state is
     * refreshed with applyNormal true.
     */
    void disableSendButton(boolean showErrotText) {
        inputEnabled = showErrotText;
        sendButton.setEnabled(false);
        sendButton.setBackgroundResource(R.drawable.gsl_disable);
        updateErrorState(true);
    }

    void setClearButtonNormal() {
        clearButton.setEnabled(true);
        clearButton.setBackgroundResource(R.drawable.clear_gsl_nr);
    }

    /**
     * Hides the error text and both dummy layouts, then gives the rows zero height with weights so
     * their LinearLayout shares space as 0.7 for the name, ID and balance rows, 0.5 for the limits
     * text and 4.55 for the keypad.
     */
    void applyCompactLayout()
    {
        errorMessageText.setVisibility(View.GONE);
        dummyLayout1.setVisibility(View.GONE);
        dummyLayout2.setVisibility(View.GONE);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.7);
        this.memberNameText.setLayoutParams(param);
        this.memberNameText.setGravity(Gravity.BOTTOM | Gravity.CENTER);

        this.memberIdText.setLayoutParams(param);
        this.memberIdText.setGravity(Gravity.TOP | Gravity.CENTER);

        this.currentBalanceAmountText.setLayoutParams(param);
        this.currentBalanceAmountText.setGravity(Gravity.TOP | Gravity.CENTER);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.5);
        this.minAmountText.setLayoutParams(param1);
        this.minAmountText.setGravity(Gravity.TOP | Gravity.CENTER);

        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 4.55);
        this.numPadLayout.setLayoutParams(param1);
    }

    /**
     * Inclusive upper bound: with balance 250 and maxLimit 1000, an amount of 250 passes and 251
     * does not.
     */
    boolean isWithinRange(int enteredAmount) {
        return enteredAmount <= currentDollars && enteredAmount <= maxLimit;
    }

    /**
     * Re-enables keypad and send, and passes applyNormal false so updateErrorState always takes
     * the compact layout with the error hidden.
     */
    public void enableNotifyButton() {
        inputEnabled = true;
        sendButton.setEnabled(true);
        sendButton.setBackgroundResource(R.drawable.dial_bt_gsl);
        updateErrorState(false);
    }

    /**
     * Inclusive: with minLimit 10, an amount of 10 enables send and 9 does not.
     */
    boolean isAboveMinimum(int enteredAmount) {
        return enteredAmount >= minLimit ;
    }

    /**
     * Replaces the default insufficient-balance text with commApp._1212ErrorCode() only when the
     * whole-dollar balance is below minLimit; otherwise the text set in showGSLView stays.
     */
    void setErrorFromCode() {

        if(currentDollars < minLimit){
            String errorMessage = commApp._1212ErrorCode();
            this.errorMessageText.setText(errorMessage);
        }
    }

    /**
     * Must run after currentDollars is set, because with any flag other than "0" it can lower
     * maxLimit to the balance.
     */
    void updateMinMaxText(String maxBalanceTextSetFlag) {
        minAmount = CommApp.parseStringToDouble(gslAttributes._MinValue);
        maxAmount = CommApp.parseStringToDouble(gslAttributes._MaxValue);

        // A parsed value of 0 falls back to 10 for the minimum and 1000 for the maximum.
        if (minAmount == 0.00) {
            minAmount = 10.0;
        }

        if (maxAmount == 0.00) {
            maxAmount = 1000.0;
        }
        // Truncation toward zero: a configured 10.99 gives minLimit 10.
        minLimit = (int) minAmount;
        maxLimit = (int) maxAmount;

        String minAmountString = "minimum amount $" + minLimit;
        String maxAmountString;

        // Flag "0" shows the configured maximum unchanged; showGSLView substitutes "1" for an
        // empty flag, which takes the other branch.
        if (maxBalanceTextSetFlag.equals("0")) {
            maxAmountString = "maximum amount $" + maxLimit;
        } else {
            // A balance within the limits becomes the maximum, e.g. min 10, max 1000 and balance
            // 250 display "(minimum amount $10 / maximum amount $250)"; a balance outside them
            // leaves maxLimit as configured.
            if ((currentDollars >= minLimit) && (currentDollars <= maxLimit)) {
                maxLimit = currentDollars;
            }
            maxAmountString = "maximum amount $" + maxLimit;
        }
        this.minAmountText.setText("(" + minAmountString + " / " + maxAmountString + ")");
    }

    /**
     * Needs activityContext, which only the show methods set.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The error text is shown only when applyNormal is true and the balance itself is below
     * minLimit; a low entered amount with enough balance still gets the compact layout. Example:
     * balance 5 with minLimit 10 shows the error, while balance 50 with "$5" entered does not.
     */
    void updateErrorState(boolean applyNormal) {

        setErrorFromCode();

        if (applyNormal && (currentDollars < minLimit)) {
            showErrorMessage();
        } else {
            applyCompactLayout();
        }
        // The red colour is set on every call, whether or not the text is visible.
        this.errorMessageText.setTextColor(Color.parseColor("#ff0000"));
    }

    /**
     * Handles keypad, clear and send in the entry dialog and the close and response buttons of the
     * result dialog; the entry dialog's own close button has a separate listener.
     */
    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard first, before the inputEnabled check, so this runs even for
        // ignored clicks.
        if (imm.isAcceptingText()) {
            hideKeyboard(view);
        }

        if (!inputEnabled) {
            return;
        }

        String transferAmount = amountDialer.getText().toString();
        int textLength = transferAmount.length();

        // For every view except send, the dialer text is normalised before the button-specific
        // branch runs; transferAmount keeps the text from before this step.
        if (view.getId() != R.id.btnSend) {
            // Clear on an empty dialer does nothing and leaves firstKeyPress set.
            if (view.getId() == R.id.btnClear && (textLength == 0)) {
                return;
            }
            // On an empty dialer replace("", "$") yields "$", so the digit appended next gives
            // e.g. "$7".
            if (firstKeyPress) {
                firstKeyPress = false;
                this.amountDialer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MembershipDetails.getActivityContext.getResources().getDimension(R.dimen.gsl_dialervalue_size));
                this.amountDialer.setText(transferAmount.replace("", "$"));
                this.amountDialer.setGravity(Gravity.CENTER);
            } else {
                // Drops a zero typed right after the prefix: "$0" becomes "$" before the next
                // digit is appended, so "$0" then 7 shows "$7".
                this.amountDialer.setText(transferAmount.replace("$0", "$"));
                this.amountDialer.setGravity(Gravity.CENTER);
            }
        }

        if (view.getId() == R.id.btnOne) {
            appendEnteredText("1");
        } else if (view.getId() == R.id.btnTwo) {
            appendEnteredText("2");
        } else if (view.getId() == R.id.btnThree) {
            appendEnteredText("3");
        } else if (view.getId() == R.id.btnFour) {
            appendEnteredText("4");
        } else if (view.getId() == R.id.btnFive) {
            appendEnteredText("5");
        } else if (view.getId() == R.id.btnSix) {
            appendEnteredText("6");
        } else if (view.getId() == R.id.btnSeven) {
            appendEnteredText("7");
        } else if (view.getId() == R.id.btnEight) {
            appendEnteredText("8");
        } else if (view.getId() == R.id.btnNine) {
            appendEnteredText("9");
        } else if (view.getId() == R.id.btnZero) {
            appendEnteredText("0");
        } else if (view.getId() == R.id.btnSend) {
            // Send performs no range check itself; limits are enforced while digits are entered,
            // and the amount is reparsed from the dialer text without its prefix.
            enteredAmount = CommApp.parseStringToInteger(this.amountDialer.getText().toString().replace("$", ""));
            String strInputData = BaseActivity.getActivityContext.frame407InputDataJsonB64(enteredAmount + "", "GSLAPI");

            // The entry dialog is dismissed before the request is triggered, and the attributes
            // are fetched again from BaseActivity rather than taken from gslAttributes.
            GSLView.dialog.dismiss();

            // Sending the Request
            RxGslAttributes currentGslAttr = BaseActivity.getActivityContext.getGslAttributes("", "");
            BaseActivity.getActivityContext.trigger407Command(strInputData, "GSLAPI",currentGslAttr);


        } else if (view.getId() == R.id.btnClose || view.getId() == R.id.btnGslResponse) {
            // Both result-dialog buttons only dismiss it.
            GSLView.dialogResponse.dismiss();
        } else if (view.getId() == R.id.btnClear) {
            // Deleting stops at the prefix: a one-character text or exactly "$" is left as is.
            if ((textLength != 1) && !transferAmount.equals("$")) {
                if (textLength == 0) {
                    return;
                }

                // Removes the last character, e.g. "$25" becomes "$2"; with minLimit 10 the amount
                // 2 disables send but keeps the keypad live.
                String previousText = transferAmount.substring(0, transferAmount.length() - 1);
                this.amountDialer.setText(previousText);
                String newEnteredAmountString = this.amountDialer.getText().toString().replace("$", "");
                enteredAmount = CommApp.parseStringToInteger(newEnteredAmountString);

                // When only the prefix is left, the clear button switches to its highlighted
                // background.
                if (newEnteredAmountString.equals("")) {
                    enableClearButton();
                } else {
                    setClearButtonNormal();
                }

                if (!isAboveMinimum(enteredAmount)) {
                    disableSendButton(true);
                } else {
                    enableNotifyButton();
                }
            }
        }
    }

    /**
     * Re-initialises the shared ImageLoader singleton, destroying any existing instance first so
     * this configuration replaces the previous one, then loads the path into the view with Glide.
     */
    public void setGslHeaderImage(final ImageView imageview, String gslHeaderPath) {

        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MembershipDetails.getActivityContext)
                .threadPriority(Thread.MAX_PRIORITY)
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance();

        // gsl_header is shown while loading and used as the fallback.
        RequestOptions requestOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.gsl_header)
                .error(R.drawable.gsl_header)
                .priority(Priority.HIGH);

        RequestManager obj = Glide.with(MembershipDetails.getActivityContext);
        if (obj != null) {
            // Both callbacks return true, telling Glide the listener handled the result, so the
            // view is set here: the loaded drawable on success, gsl_header on failure.
            obj.load(gslHeaderPath).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    imageview.setImageResource(R.drawable.gsl_header);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imageview.setImageDrawable(resource);
                    return true;
                }
            }).apply(requestOptions).into(imageview);
        }
    }

    public void setStatus_of_Save_and_Send_Buttons() {

    }

    /**
     * Only makes the error text visible; the dummy layouts and weights set by applyCompactLayout
     * stay as they are.
     */
    public void showErrorMessage() {
        this.errorMessageText.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before showGSLViewResponse on the same instance, which reads the memberInfo set
     * here; the application context must be a CommApp for the cast. Views are looked up, the
     * balance is set, then updateMinMaxText sets the limits that the button-state checks below
     * depend on.
     */
    public void showGSLView(RxGslAttributes radAction, Activity activity)
    {
        commApp = (CommApp) activity.getApplicationContext();
        memberInfo = commApp.getMemberInfo();
        memberInfo.ApplyMemberInfoNullCheck();

        gslAttributes = radAction;

        activityContext = activity;
        // Not cancelable, so the back key does not close it; it closes through its close button,
        // send, or dismissGSLView.
        GSLView.dialog = new RXDialog(activityContext, R.style.CustomDialogTheme);
        GSLView.dialog.setContentView(R.layout.layout_gsl);
        GSLView.dialog.setCancelable(false);
        headerImage = GSLView.dialog.findViewById(R.id.imgGslHeader);
        dummyLayout1 = GSLView.dialog.findViewById(R.id.llDummy1);
        dummyLayout2 = GSLView.dialog.findViewById(R.id.llDummy2);
        memberNameText = GSLView.dialog.findViewById(R.id.tvMemberName);
        memberIdText = GSLView.dialog.findViewById(R.id.tvMemberID);
        currentBalanceLabel = GSLView.dialog.findViewById(R.id.tvCurrentBalanceText);
        currentBalanceAmountText = GSLView.dialog.findViewById(R.id.tvCurrentBalanceAmt);
        errorMessageText = GSLView.dialog.findViewById(R.id.tvErrMessageText);
        transferAmountText = GSLView.dialog.findViewById(R.id.tvTransferAmtText);
        minAmountText = GSLView.dialog.findViewById(R.id.tvGslMinAmonutText);
        amountDialer = GSLView.dialog.findViewById(R.id.tvGlAmountDialer);

        numPadLayout = GSLView.dialog.findViewById(R.id.llNumPad);

        closeButton = GSLView.dialog.findViewById(R.id.btnClose);
        sendButton = GSLView.dialog.findViewById(R.id.btnSend);
        clearButton = GSLView.dialog.findViewById(R.id.btnClear);
        ultimateTxt  = GSLView.dialog.findViewById(R.id.tvUltimateText);

        // A null path becomes an empty string before trim.
        String gslHeaderPath = CommApp.ReplaceNullsWithEmpty(gslAttributes._gslHeaderPath).trim();

        setGslHeaderImage(headerImage, gslHeaderPath);

        String currentDollarAmountStr = gslAttributes._currDolAmount;
        currentDollarAmount = CommApp.parseStringToDouble(currentDollarAmountStr);
        // Cents are dropped: a parsed 250.75 gives currentDollars 250.
        currentDollars = (int) currentDollarAmount;

        // These attribute strings are used without a null check, so gslAttributes must supply
        // them; empty values get the default labels below.
        String gslBonusPointBalanceText = gslAttributes._gslBonusPointBalanceText.trim();
        if (gslBonusPointBalanceText.length() == 0) {
            gslBonusPointBalanceText = "Bonus Point Balance";
        }

        // An empty flag becomes "1", which lets updateMinMaxText cap the maximum at the balance.
        String maxBalanceTextSetFlag = gslAttributes._maxBalanceTextSetFlag;
        if (maxBalanceTextSetFlag.length() == 0) {
            maxBalanceTextSetFlag = "1";
        }

        ultimateCardBalanceTxt = gslAttributes._ultimateCardBalanceText;
        if (ultimateCardBalanceTxt.length() == 0) {
            ultimateCardBalanceTxt = "ULTIMATE Card Balance";
        }

        ultimateCardBalance = gslAttributes._ultimateCardBalance;

        String name = memberInfo.szFirstName.toUpperCase() + " " + memberInfo.szLastName.toUpperCase();
        String id = "Membership #" + memberInfo.szMemberID;
        String balanceAmt = gslBonusPointBalanceText + ": $" + currentDollars;

        this.memberNameText.setText(name);
        this.memberIdText.setText(id);
        this.currentBalanceAmountText.setText(balanceAmt);
        this.errorMessageText.setText("Insufficient balance to transfer amount");

        updateMinMaxText(maxBalanceTextSetFlag);

        int amount = (int) currentDollarAmount;

        this.amountDialer.setHint("Enter Transfer Amount");
        this.amountDialer.setGravity(Gravity.CENTER);
        this.ultimateTxt.setText(ultimateCardBalanceTxt + ": " + ultimateCardBalance);

        // With the balance below minLimit, disableSendButton(false) locks the keypad and shows the
        // error; otherwise send is disabled, keypad active, if the current dialer text parses
        // below minLimit.
        if (!isAboveMinimum(amount)) {
            disableSendButton(false);
        } else {

            String amtStr = this.amountDialer.getText().toString().replace("$", "");
            enteredAmount = CommApp.parseStringToInteger(amtStr);

            if (!isAboveMinimum(enteredAmount)) {
                disableSendButton(true);
            }
        }

        // Keypad buttons are found through the dialog window and all routed to this object's
        // onClick; sendButton is looked up again with the same ID.
        Button btnOne = GSLView.dialog.getWindow().findViewById(R.id.btnOne);
        Button btnTwo = GSLView.dialog.getWindow().findViewById(R.id.btnTwo);
        Button btnThree = GSLView.dialog.getWindow().findViewById(R.id.btnThree);
        Button btnFour = GSLView.dialog.getWindow().findViewById(R.id.btnFour);
        Button btnFive = GSLView.dialog.getWindow().findViewById(R.id.btnFive);
        Button btnSix = GSLView.dialog.getWindow().findViewById(R.id.btnSix);
        Button btnSeven = GSLView.dialog.getWindow().findViewById(R.id.btnSeven);
        Button btnEight = GSLView.dialog.getWindow().findViewById(R.id.btnEight);
        Button btnNine = GSLView.dialog.getWindow().findViewById(R.id.btnNine);
        Button btnZero = GSLView.dialog.getWindow().findViewById(R.id.btnZero);
        sendButton = GSLView.dialog.getWindow().findViewById(R.id.btnSend);

        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        btnZero.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Bypasses onClick, so the inputEnabled check never blocks closing the entry dialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSLView.dialog.dismiss();
            }
        });
        setStatus_of_Save_and_Send_Buttons();
        GSLView.dialog.show();
    }


    /**
     * Builds the non-cancelable result dialog; it reads memberInfo, so showGSLView must have run
     * on this instance first, and here the name fields pass through ReplaceNullsWithEmpty.
     */
    public void showGSLViewResponse(boolean result,
                                    String strBonusPoint,
                                    String gslResponseDescription,
                                    String serverPath,
                                    Activity activity) {

        activityContext = activity;
        GSLView.dialogResponse = new RXDialog(activityContext, R.style.CustomDialogTheme);
        GSLView.dialogResponse.setContentView(R.layout.layout_gsl_response);
        GSLView.dialogResponse.setCancelable(false);
        GSLView.dialogResponse.setCanceledOnTouchOutside(false);

        responseCloseImage = GSLView.dialogResponse.findViewById(R.id.btnClose);
        responseButton = GSLView.dialogResponse.findViewById(R.id.btnGslResponse);

        responseMsgLayout = GSLView.dialogResponse.findViewById(R.id.llGslResponseMsg);
        responseHeaderImage = GSLView.dialogResponse.findViewById(R.id.imgGslResHeader);
        responseMemberName = GSLView.dialogResponse.findViewById(R.id.tvMemberName);
        responseMemberId = GSLView.dialogResponse.findViewById(R.id.tvMemberID);
        transferredAmountText = GSLView.dialogResponse.findViewById(R.id.tvTransferredAmount);
        responseText = GSLView.dialogResponse.findViewById(R.id.tvGslResponse_Text);

        // With a null path no header image is loaded, leaving whatever the layout sets.
        if (serverPath != null) {
            serverPath = serverPath.trim();
            setGslHeaderImage(responseHeaderImage, serverPath);
        }

        String name = CommApp.ReplaceNullsWithEmpty(memberInfo.szFirstName).toUpperCase() + " " + CommApp.ReplaceNullsWithEmpty(memberInfo.szLastName).toUpperCase();
        String id = "Membership #" + CommApp.ReplaceNullsWithEmpty(memberInfo.szMemberID);

        if (result) {
            String amountStr = "";
            // Keeps the text before the last ".", so "125.50" shows as "$125"; a null or empty
            // value leaves amountStr empty for parseStringToInteger.
            if (strBonusPoint != null && strBonusPoint.length() > 0) {
                if (strBonusPoint.contains(".")) {
                    int pos = strBonusPoint.lastIndexOf(".");
                    if (pos != -1) {
                        amountStr = strBonusPoint.substring(0, pos);
                    }
                } else {
                    amountStr = strBonusPoint;
                }
            }
            int amount = CommApp.parseStringToInteger(amountStr);

            String transferredAmount = "$" + amount;
            this.responseMemberName.setText(name);
            this.responseMemberId.setText(id);
            this.transferredAmountText.setText(transferredAmount);
        } else {
            // On failure the amount row is hidden and the message layout gets weight 3.9 to take
            // its space.
            this.transferredAmountText.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 3.9);
            this.responseMsgLayout.setLayoutParams(param);
            this.responseMemberName.setText(name);
            this.responseMemberId.setText(id);
        }
        this.responseText.setText(gslResponseDescription);

        // Both buttons go to onClick, which dismisses dialogResponse for these IDs while
        // inputEnabled is true.
        responseCloseImage.setOnClickListener(this);
        responseButton.setOnClickListener(this);
        GSLView.dialogResponse.show();

    }
}
