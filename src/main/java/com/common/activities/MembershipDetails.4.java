package com.common.activities;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.gson.Gson;
import com.product.toggle.interfaces.OnToggledListener;
import com.product.toggle.model.ToggleableView;
import com.product.toggle.widget.LabeledSwitch;
import com.product.util.Constant;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import velverio.patron.common.R;

/**
 * Activity for the member details screen: lays out the QR code or membership card area, slides the
 * side panel, saves the member photo, and binds the marketing opt-in switches and the language
 * spinner.
 */
public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {

    LinearLayout extraInfoLay, slideLayout;
    public LinearLayout promotionLay, smsEmailMailLay, smsEmailayGame;
    ImageView extraIconView, slideButtonImage, infoIcon, guestQrImage, cardImage;
    TextView expiryLabelTwo, expiryDateText;
    CommApp commApp;
    Bitmap memberBitmap = null;
    int cornerRadius;
    FrameLayout qrCodeFrame;
    boolean isPanelExpanded, isPromoChecked, isEmailChecked;
    ImageView currentQrImage;
    ArrayList<String> languageCodes;
    public Spinner spinLanguage;
    public LabeledSwitch emailSwitch, promoSwitch, smsSwitch, mailSwitch, smsSwitchGame, emailSwitchGame;
    public boolean isSMSOn, isPromoOn, isEmailOn, isMailOn, isGameSMSOn, isGameEmailOn;
    public String selectedLanguage;
    MemberInfo memberInfo;
    private FrameLayout.LayoutParams params;

    /**
     * Stores the QR path on memInfo, chooses the id to encode, picks the image view that shows the
     * QR, then sizes and shows or hides the QR and card views. Any exception is printed and
     * swallowed, which can leave the views partly updated.
     */
    void setupProfileQr(MemberInfo memInfo) {
        try{
            String appSystemId = commApp.getAppSystemId();

            if(memInfo == null)
                return;

            if(memInfo != null) {
                String qrCodePath = getQRCodePath(memInfo);
                memInfo.szQRCodePath = qrCodePath;
            }

            boolean isCardIsShown = false;
            currentQrImage = guestQrImage;
            // Format, prefix, suffix and correction level are read before the id is chosen,
            // because the choice depends on the format.
            qrCodeFormat = getQRCodeFromatFrom802();
            qrCodePrefix = getQrCodePrefixValueFrom802();
            qrCodeSuffix = getQrCodeSuffixValueFrom802();
            qrCodeCorrectionLevel = getQrCodeCorrectionLevelFrom802();

            // Pick the id to encode according to the configured QR code format.
            if (commApp.isRegisteredAsMember() && !qrCodeFormat.equals("AUID")) {
                // Guests and the "AUID" format always encode the account UID. For a member with a
                // format other than "BID" or "CID", qrCodeId keeps whatever value it already held.
                if (qrCodeFormat.equals("BID")) {
                    qrCodeId = memberInfo.szMemberID;
                } else if (qrCodeFormat.equals("CID")) {
                    qrCodeId = memberInfo.szPhysicalCardID;
                }
            } else {
                qrCodeId = memberInfo.szAccountUID;
            }

            // When the card is supported, a member's QR goes on infoIcon with the card shown. A
            // guest's QR goes on guestQrImage.
            if(Constant.isAppSupport_ProfQrCodeWithCard(appSystemId)) {
                if(commApp.isRegisteredAsMember()) {
                    isCardIsShown = true;
                    currentQrImage = infoIcon;
                }else{
                    isCardIsShown = false;
                    currentQrImage = guestQrImage;
                }

                // The card is drawn with the fourth flag set only when there is an id to encode.
                if(qrCodeId.length() > 0) {
                    setMembershipCard(memInfo, cardImage, true, true, false);
                }else {
                    setMembershipCard(memInfo, cardImage, true, false, false);
                }
            }

            // Stop before touching a view that may not exist in this layout.
            if(currentQrImage == null){
                return;
            }

            currentQrImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // A non-empty id shows the QR area. An empty id instead shows the card fallback or
            // frees the QR space, depending on configuration.
            if(qrCodeId.length() > 0) {
                LinearLayout llAccexpDetailPanel, llQrCodeParent;

                llAccexpDetailPanel = (LinearLayout) findViewById(R.id.llUpMemDetails);
                llQrCodeParent = (LinearLayout) findViewById(R.id.llQrCodeParent);
                qrCodeFrame = (FrameLayout) findViewById(R.id.llQrCode);
                qrLogoImage = (ImageView) findViewById(R.id.imgvQrLogoProfile);
                qrLogoFrame = (FrameLayout) findViewById(R.id.flQrLogoProfile);

                if (!Constant.isAppSupportNewProfileLayout(appSystemId)) {
                    // Weights 0.73 and 0.26 split the row roughly 73:26 between the details panel
                    // and the QR column.
                    llAccexpDetailPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.73f));
                    llQrCodeParent.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.26f));

                    LinearLayout.LayoutParams params;
                    // if panel doesn't hold renew button
                    if (!CommApp.isRenewNowAvailable(memInfo)) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        expiryDateText.setLayoutParams(params);
                    } else {
                        // Weight 0.47 leaves room next to the expiry text for the renew button.
                        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.47f);
                        expiryDateText.setLayoutParams(params);
                        // if the app doesn't support the renew button
                        if (!Constant.isAppSupportRenewNowButton(commApp.getAppSystemId())) {
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            expiryDateText.setLayoutParams(params);
                        }
                    }
                }else{
                    if(!Constant.isAppSupportProfileQRHorizontally(commApp.getAppSystemId())) {
                        // The QR frame's weight of 1.5 against 7.5 gives it 1.5/9, about 17% of
                        // the combined weight. Against 8.25 it gets 1.5/9.75, about 15%.
                        double weight = 7.5;
                        if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(commApp.getAppSystemId())){
                            weight = 8.25;
                        }
                        llAccexpDetailPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float)weight));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
                        qrCodeFrame.setLayoutParams(params);
                    }

                }

                // When registered as guest, QR code should be hidden at screen "Member - det"
                if (!Constant.isAppSupportProfileAndPatronQRForGuest(commApp.getAppSystemId())) {
                    if (!commApp.isRegisteredAsMember()) {
                        handleNullViewAndSetVisibility(qrCodeFrame, View.GONE);
                    } else {
                        handleNullViewAndSetVisibility(qrCodeFrame, View.VISIBLE);
                    }
                } else {
                    handleNullViewAndSetVisibility(qrCodeFrame, View.VISIBLE);
                }

                // Once an id exists the parent is always shown, even when qrCodeFrame itself was
                // set to GONE above.
                handleNullViewAndSetVisibility(llQrCodeParent, View.VISIBLE);

                // Card mode hides every QR view along with its overlay, title and subtitle.
                // Otherwise infoIcon is INVISIBLE rather than GONE, so it keeps its space next to
                // the guest QR.
                if(isCardIsShown) {
                    handleNullViewAndSetVisibility(cardImage, View.VISIBLE);
                    handleNullViewAndSetVisibility(infoIcon, View.GONE);
                    handleNullViewAndSetVisibility(guestQrImage, View.GONE);
                    handleNullViewAndSetVisibility(qrOverlayView, View.GONE);
                    handleNullViewAndSetVisibility(qrTitleView, View.GONE);
                    handleNullViewAndSetVisibility(qrSubtitleView, View.GONE);
                }else {
                    handleNullViewAndSetVisibility(cardImage, View.GONE);
                    handleNullViewAndSetVisibility(infoIcon, View.INVISIBLE);
                    handleNullViewAndSetVisibility(guestQrImage, View.VISIBLE);
                }
            }else {
                // When QR codes are not available in the Account Info section on the My profile page and in the Member-Det section,
                // the corresponding member cards must be displayed in the areas where they would have appeared if the QR codes were available.
                if(Constant.isProfileSupport_CardWhenQRCodeNotAvailable(appSystemId)){
                    handleNullViewAndSetVisibility(infoIcon, View.GONE);
                    handleNullViewAndSetVisibility(guestQrImage, View.GONE);
                    handleNullViewAndSetVisibility(qrOverlayView, View.GONE);
                    handleNullViewAndSetVisibility(qrTitleView, View.GONE);
                    handleNullViewAndSetVisibility(qrSubtitleView, View.GONE);
                    // The card view is hidden here and left to setMembershipCard. The return skips
                    // every remaining layout step.
                    handleNullViewAndSetVisibility(cardImage, View.GONE);

                    setMembershipCard(memInfo, cardImage, true, false, false);
                    return;
                }else if (!Constant.isAppSupport_ProfileQrSpaceHandling(appSystemId)) {
                    if (commApp.isRegisteredAsMember()) {
                        handleNullViewAndSetVisibility(infoIcon, View.INVISIBLE);
                        handleNullViewAndSetVisibility(guestQrImage, View.INVISIBLE);
                        handleNullViewAndSetVisibility(qrOverlayView, View.INVISIBLE);
                        handleNullViewAndSetVisibility(qrTitleView, View.INVISIBLE);
                        handleNullViewAndSetVisibility(qrSubtitleView, View.INVISIBLE);
                        handleNullViewAndSetVisibility(cardImage, View.VISIBLE);
                    } else {
                        handleNullViewAndSetVisibility(infoIcon, View.INVISIBLE);
                        handleNullViewAndSetVisibility(guestQrImage, View.VISIBLE);
                        handleNullViewAndSetVisibility(qrOverlayView, View.INVISIBLE);
                        handleNullViewAndSetVisibility(qrTitleView, View.INVISIBLE);
                        handleNullViewAndSetVisibility(qrSubtitleView, View.INVISIBLE);
                        handleNullViewAndSetVisibility(cardImage, View.INVISIBLE);
                    }
                }else{
                    // To get space for Account Information a bit needed here.

                    qrCodeFrame = (FrameLayout) findViewById(R.id.llQrCode);
                    // GONE removes the frame's space. On the old layout the details panel then
                    // spans the full width with a 10 px right margin, given in raw pixels.
                    handleNullViewAndSetVisibility(qrCodeFrame, View.GONE);
                    if (!Constant.isAppSupportNewProfileLayout(appSystemId)) {
                        LinearLayout llAccExpDetailsPanel = (LinearLayout) findViewById(R.id.llUpMemDetails);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.rightMargin = 10;
                        llAccExpDetailsPanel.setLayoutParams(params);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    void showProfileViews(){
        handleNullViewAndSetVisibility(extraInfoLay, View.VISIBLE);
        handleNullViewAndSetVisibility(extraIconView, View.VISIBLE);
        handleNullViewAndSetVisibility(expiryLabelTwo, View.VISIBLE);
    }

    /**
     * Translation 0 returns the panel to its laid-out position over 1000 ms.
     */
    void slideMenuIn(){
        isPromoChecked = false;
        isPanelExpanded =  true;
        isEmailChecked = false;

        slideLayout.animate().translationX(0).setDuration(1000);

        // Change the direction of the button to slide out.
        slideButtonImage.setImageResource(R.drawable.slidein);
    }

    void slideMenuOut(){
        isPromoChecked = false;
        isPanelExpanded =  false;
        isEmailChecked = true;

        // Moves the panel right by nine tenths of screenResolution()[0]. For example, 1080 gives
        // 972.
        float moveOutDistance = BaseActivity.getActivityContext.screenResolution()[0] / 10 * 9;
        slideLayout.animate().translationX(moveOutDistance).setDuration(1000);

        // Change the direction of the button to slide in.
        slideButtonImage.setImageResource(R.drawable.slideout);
    }

    void slideMenuOutInstantly(){
        isPromoChecked = true;
        isPanelExpanded =  false;
        isEmailChecked = false;

        float moveOutDistance = BaseActivity.getActivityContext.screenResolution()[0] / 10 * 9;
        // Same distance as slideMenuOut, but 5 ms makes it effectively immediate. This variant
        // sets isPromoChecked to true and isEmailChecked to false.
        slideLayout.animate().translationX(moveOutDistance).setDuration(5);

        // Change the direction of the button to slide in.
        slideButtonImage.setImageResource(R.drawable.slideout);
    }

    /**
     * Writes memberBitmap as PNG to <filesDir>/<appSystemId>_MEMBER/Member.png, replacing any
     * earlier file. Does nothing when there is no bitmap.
     */
    void saveMemberPhoto(){
        if(memberBitmap == null)
            return;

        // Member folder inside the app's files directory
        String folderName = commApp.getAppSystemId() + "_MEMBER";
        File baseDir = new File(getFilesDir() + File.separator + folderName);

        if (!baseDir.exists()) {
            baseDir = new File(getFilesDir(), folderName);
            baseDir.mkdir();
        }

        File memberImgPath = new File(baseDir, "Member.png");
        // Checked again because mkdir can fail. In that case nothing is saved and no error is
        // reported.
        if (baseDir.exists() && baseDir.isDirectory()) {

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(memberImgPath);
                // PNG is lossless, so the quality value of 100 has no effect.
                memberBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

            } catch (IOException e) {
                // A write failure is only printed, and the stream is not closed on this path.
                e.printStackTrace();
            }
        }
    }

    /**
     * Border width scales with the whole-number density. For example, density 2.75 becomes 2,
     * giving 6 px for gradient buttons and 4 px otherwise.
     */
    public void applyRoundedCorner(View view, int bgColor, int borderColor, boolean isButtonGradient) {
        int radius = cornerRadius;

        // Border width based on the screen density, truncated to a whole number
        int density = (int) getBaseContext().getResources().getDisplayMetrics().density;
        int borderWidth;

        if(isButtonGradient){
            borderWidth = density * 3;
        }else{
            borderWidth = density * 2;
            if(Constant.isAppSupportCircleButtonsAtHomeHeaderWithSameBorderOfMemberPhoto(commApp.getAppSystemId())){
                // With density 2 this gives 1 px. Density 1 gives 0, which means no visible
                // border.
                borderWidth = (int) (density * 0.5);
            }
        }
        // Create a GradientDrawable with rounded corners
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, all set to cornerRadius.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}); // All corners rounded

        // Set fill color
        gradientDrawable.setColor(bgColor);

        // Set border width and color
        gradientDrawable.setStroke(borderWidth, borderColor);

        // Apply the GradientDrawable to the view
        view.setBackground(gradientDrawable);
    }

    /**
     * Maps the stored opt-in statuses onto the switches. A channel that is already opted in is
     * locked on, and any opted-in channel forces the promo switch on and locks it. A null
     * memberInfo leaves every status empty, so everything starts off.
     */
    public void bindLanguageSpinnerAndPromoToggles(){
        String szMarketingOptInOutStatus = "";
        String szEmailOptInOutStatus = "";
        String szMailOptInOutStatus = "";
        String szSMSOptInOutStatus = "";
        String szGamingEmailOptInOutStatus = "";
        String szGamingSMSOptInOutStatus = "";

        if (memberInfo != null) {
            // Null statuses become empty so the comparisons below cannot throw. Only "IN", in any
            // case, counts as opted in.
            szMarketingOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szMarketingOptInOutStatus);
            szEmailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szEmailOptInOutStatus);
            szMailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szMailOptInOutStatus);
            szSMSOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szSMSOptInOutStatus);
            szGamingEmailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szGamingEmailOptInOutStatus);
            szGamingSMSOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szGamingSMSOptInOutStatus);


        }

        isPromoOn = false;
        isSMSOn = false;
        isEmailOn = false;
        isMailOn = false;
        isGameSMSOn = false;
        isGameEmailOn = false;
        isPromoOn = szMarketingOptInOutStatus.equalsIgnoreCase("IN");
        isSMSOn = szSMSOptInOutStatus.equalsIgnoreCase("IN");
        isEmailOn = szEmailOptInOutStatus.equalsIgnoreCase("IN");
        isMailOn = szMailOptInOutStatus.equalsIgnoreCase("IN");
        isGameSMSOn = szGamingSMSOptInOutStatus.equalsIgnoreCase("IN");
        isGameEmailOn = szGamingEmailOptInOutStatus.equalsIgnoreCase("IN");

        promotionLay.setVisibility(View.VISIBLE);

        if (isPromoOn) {
            promoSwitch.setOn(true);
            smsEmailMailLay.setVisibility(View.VISIBLE);
            smsEmailayGame.setVisibility(View.VISIBLE);
            promoSwitch.setEnabled(false);
        } else {
            promoSwitch.setOn(false);
            promoSwitch.setEnabled(true);
            smsEmailMailLay.setVisibility(View.INVISIBLE);
            smsEmailayGame.setVisibility(View.INVISIBLE);
        }

        // isPromoOn is forced true here, so the all-off block further down never runs while any
        // channel is on.
        if (isSMSOn || isEmailOn || isMailOn || isGameSMSOn || isGameEmailOn) {
            isPromoOn = true;
            promoSwitch.setOn(true);
            promoSwitch.setEnabled(false);

            if (isSMSOn) {
                smsSwitch.setOn(true);
                smsSwitch.setEnabled(false);
            } if (isEmailOn) {
                emailSwitch.setOn(true);
                emailSwitch.setEnabled(false);
            } if (isMailOn) {
                mailSwitch.setOn(true);
                mailSwitch.setEnabled(false);
            } if (isGameSMSOn){
                smsSwitchGame.setOn(true);
                smsSwitchGame.setEnabled(false);
            } if (isGameEmailOn){
                emailSwitchGame.setOn(true);
                emailSwitchGame.setEnabled(false);
            }
        }

        // When all five channels are in, the whole promotion section is removed.
        if (isSMSOn && isEmailOn && isMailOn && isGameSMSOn && isGameEmailOn) {
            promoSwitch.setOn(true);
            promoSwitch.setEnabled(false);
            promotionLay.setVisibility(View.GONE);
            smsEmailMailLay.setVisibility(View.INVISIBLE);
            smsEmailayGame.setVisibility(View.INVISIBLE);
        }

        // Order matters here. This block shows the channel groups whenever any channel is off, and
        // the next block hides them again when nothing at all is on.
        if (!isSMSOn || !isEmailOn || !isMailOn || !isGameSMSOn || !isGameEmailOn) {
            smsEmailMailLay.setVisibility(View.VISIBLE);
            smsEmailayGame.setVisibility(View.VISIBLE);
            if (!isSMSOn) {
                smsSwitch.setOn(false);
                smsSwitch.setEnabled(true);
            } if (!isEmailOn) {
                emailSwitch.setOn(false);
                emailSwitch.setEnabled(true);
            } if (!isMailOn) {
                mailSwitch.setOn(false);
                mailSwitch.setEnabled(true);
            } if(!isGameSMSOn){
                smsSwitchGame.setOn(false);
                smsSwitchGame.setEnabled(true);
            } if (!isGameEmailOn){
                emailSwitchGame.setOn(false);
                emailSwitchGame.setEnabled(true);
            }
        }

        if (!isSMSOn && !isEmailOn && !isMailOn && !isGameEmailOn && !isGameSMSOn && !isPromoOn) {
            promotionLay.setVisibility(View.VISIBLE);
            promoSwitch.setOn(false);
            promoSwitch.setEnabled(true);
            smsEmailMailLay.setVisibility(View.INVISIBLE);
            smsEmailayGame.setVisibility(View.INVISIBLE);
        }


        // The initial setOn calls above all run before any of these listeners is attached. Turning
        // the promo switch on shows the channel groups and locks the promo switch.
        promoSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    isPromoOn = true;
                    smsEmailMailLay.setVisibility(View.VISIBLE);
                    smsEmailayGame.setVisibility(View.VISIBLE);
                    promoSwitch.setEnabled(false);
                } else {
                    isPromoOn = false;
                    smsEmailMailLay.setVisibility(View.INVISIBLE);
                    smsEmailayGame.setVisibility(View.INVISIBLE);
                }
            }
        });

        smsSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // Turning a channel on locks that channel and forces the promo switch on and
                // locked. The other channel listeners follow the same rule.
                if (isOn) {
                    isSMSOn = true;
                    isPromoOn = true;
                    promoSwitch.setOn(true);
                    promoSwitch.setEnabled(false);
                    smsSwitch.setEnabled(false);
                } else {
                    isSMSOn = false;
                }
            }
        });

        emailSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    isEmailOn = true;
                    isPromoOn = true;
                    promoSwitch.setOn(true);
                    promoSwitch.setEnabled(false);
                    emailSwitch.setEnabled(false);
                } else {
                    isEmailOn = false;
                }

            }
        });

        mailSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    isMailOn = true;
                    isPromoOn = true;
                    promoSwitch.setOn(true);
                    promoSwitch.setEnabled(false);
                    mailSwitch.setEnabled(false);
                } else {
                    isMailOn = false;
                }
            }
        });

        smsSwitchGame.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn){
                    isGameSMSOn = true;
                    isPromoOn = true;
                    promoSwitch.setOn(true);
                    promoSwitch.setEnabled(false);
                    smsSwitchGame.setEnabled(false);
                } else {
                    isGameSMSOn = false;
                }
            }
        });

        emailSwitchGame.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    isGameEmailOn = true;
                    isPromoOn = true;
                    promoSwitch.setOn(true);
                    promoSwitch.setEnabled(false);
                    emailSwitchGame.setEnabled(false);

                } else {
                    isGameEmailOn = false;
                }
            }
        });

        languageCodes.clear();

        // The list is replaced by commApp's list rather than filled in place.
        languageCodes = commApp.getLanguageList();

        selectedLanguage =  "";
        try {
            // szLanguages is read as a JSON array, and its first entry becomes the selection. Null
            // or malformed JSON is printed and leaves the selection empty.
            String json = memberInfo.szLanguages;
            Gson gson = new Gson();
            List<String> picArray = gson.fromJson(json, List.class);
            if (picArray.size() > 0) {
                selectedLanguage = picArray.get(0);
            }
        }catch (Exception exe){
            exe.printStackTrace();
        }

        // With no language codes, the spinner gets no adapter and no listener.
        if (languageCodes.size() > 0) {
            final ArrayAdapter<String> customAdapter = new ArrayAdapter<String>(this, R.layout.layout_profile_launguage_spinner_item, languageCodes);
            customAdapter.setDropDownViewResource(R.layout.layout_profile_launguage_spinner_drop_item);
            spinLanguage.setAdapter(customAdapter);

            // The match ignores case. With no match, the spinner keeps its current position.
            for (int i = 0; i < languageCodes.size(); i++) {
                if (languageCodes.get(i).equalsIgnoreCase(selectedLanguage)) {
                    spinLanguage.setSelection(i);
                    break;
                }
            }

            // The listener is attached after setSelection. A Spinner can still report its initial
            // selection once laid out, which may replace an empty selectedLanguage with the first
            // code.
            spinLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedLanguage = languageCodes.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Takes the eight per-corner radius values directly. Unlike applyRoundedCorner, the 3 px
     * stroke does not scale with screen density.
     */
    public void customView(View view, float[] radius, int bgColor, int borderColor) {
        // Create a GradientDrawable
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        // Set corner radius individually for each corner
        gradientDrawable.setCornerRadii(radius);

        // Set background color
        gradientDrawable.setColor(bgColor);

        // Set border stroke width and color
        int strokeWidth = 3; // stroke width in pixels
        gradientDrawable.setStroke(strokeWidth, borderColor);

        // Apply the GradientDrawable to the view
        view.setBackground(gradientDrawable);
    }

    public void displayMemQrCodeDialog(){
        // Closes any open dialog popups before the QR dialog opens.
        CommApp.DismissDialogPopups("");
        displayMemberQrCodeDialogWithBrightnessChanged();
    }

    public void displayMemberQrCodeDialogWithBrightnessChanged() {
        // QR settings are re-read on every call, so the dialog follows the current configuration.
        qrCodeFormat = getQRCodeFromatFrom802();
        qrCodePrefix = getQrCodePrefixValueFrom802();
        qrCodeSuffix = getQrCodeSuffixValueFrom802();
        qrCodeCorrectionLevel = getQrCodeCorrectionLevelFrom802();

        // Pick the id to encode according to the configured QR code format.
        if (commApp.isRegisteredAsMember() && !qrCodeFormat.equals("AUID")) {
            if (qrCodeFormat.equals("BID")) {
                qrCodeId = memberInfo.szMemberID;
            } else if (qrCodeFormat.equals("CID")) {
                qrCodeId = memberInfo.szPhysicalCardID;
            }
        }else {
            qrCodeId = memberInfo.szAccountUID;
        }

        if(qrCodeId.length() > 0) {
            // The dialog content is prefix + id + suffix. For example, prefix "M", id "123" and
            // suffix "#" give "M123#".
            qrCodeContent = qrCodePrefix + qrCodeId + qrCodeSuffix;
            displayProfileQRDialog(qrCodeContent, true);
        }else{
            // An empty id starts this task instead of showing an empty code.
            new GetPointsAsyncTaskForAUIDFromTimer(true).execute();
        }
    }
}
