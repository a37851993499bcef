/*
 * Builds and shows popup dialogs from constructors, with none of them showing this AlertDialog
 * itself. Each constructor creates a separate RxPopupDialog on BaseActivity.getActivityContext,
 * fills its layout and shows it. The first constructor has three paths: an offer popup with a QR
 * code made from a configured URL plus the voucher code, an offer popup without a QR code, and a
 * perform-action popup with a reward link. The second shows the perform-action layout with two
 * texts, and the third shows a like popup whose tap either dismisses it or finishes an activity.
 * Feature checks in Constant, keyed by the app system id, choose text placement, layout weights
 * and whether a close icon or a tap anywhere closes the popup. The popups share static state: the
 * shown popup is kept in performActionDialog or CommApp.myofferDialog,
 * CommApp.isPreviewHTMLShowing is true while one is open, and UIMsgStack.lastUIMsgStackID is
 * cleared or deleted on some paths.
 */
package com.velverio.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.util.Constant;
import com.velverio.database.UIMsgStack;
import com.velverio.patron.CommApp;

import java.util.Hashtable;

import velverio.patron.common.R;

public class CustomDialog extends AlertDialog {

	/**
	 * Static handle to the perform-action popup built by the first and second constructors. Their
	 * close handlers and the like popup's tap handler set it back to null.
	 */
	public static RXDialog performActionDialog;
	public int activityInt = -1;
	
	public static BaseActivity getActivityContext;
	/**
	 * Application object cast from the Activity passed in. The first two constructors read the app
	 * system id from it to drive every Constant feature check, so the Activity's application must
	 * be a CommApp or the cast throws ClassCastException.
	 */
	public CommApp AppObj;
	private long mLastClickTime = 0;
	/**
	 * Set to the ImageLoader singleton during construction. Inside the constructors a local
	 * variable of the same name, pointing at the same singleton, is the one that actually calls
	 * displayImage.
	 */
	ImageLoader imageLoader;
	public ImageView imgHand;
	/**
	 * Starts empty so that, when no reward info is given, neither the "POINTS" nor the "TICKETS"
	 * comparison matches and the reward link text becomes an empty string.
	 */
	String rewardType = "";
	/**
	 * Holds the first "|"-separated field of rewardInfo, for example "25" from "25|POINTS"; the
	 * first constructor parses it with CommApp.parseStringToInteger.
	 */
	String rewardValue = "";

    /**
     * Main constructor. activity_string is compared upper-cased against "MYOFFERS", so any letter
     * case selects the offer popups; every other value builds the perform-action popup. For
     * offers, the isRXSmartCodeEnabled argument chooses the QR layout. rewardInfo, used only by
     * the perform-action popup, is expected as "value|type". A null activity_string throws
     * NullPointerException before anything is built.
     */
    public CustomDialog(Activity context, Activity icontext, String location, String imageName,
                        int profile_image_start_time, String thankyoumessage, String compDesc,
                        String activity_string, String paItemTitle, String voucherCode,
                        boolean isRXSmartCodeEnabled, String replacementSystemId, String rewardInfo) {
        // The superclass call must come first in Java. The AlertDialog it creates is never shown
        // by the code that follows, which builds its own RxPopupDialog instead.
        super(context);
        PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        AppObj = (CommApp) context.getApplication();
        // Runs before any check or early return, so it is called even when no new popup is shown
        // afterwards.
        CommApp.DismissDialogPopups("");

        // System id fed to every Constant.isAppSupport... check below and, in the QR path,
        // compared against replacementSystemId.
        String appSID = AppObj.getAppSystemId();
        String RXSmartCodemsg = "";
        final String url;
        String msgtxt = "";

        if (activity_string.toUpperCase().equals("MYOFFERS")) {
            // This argument decides the QR layout by itself. If the app-level feature is off, or
            // its feature object or message is null, RXSmartCodemsg stays empty and the early
            // return below stops before any popup is built.
            if (isRXSmartCodeEnabled) {
                if (CommApp.isRXSmartCodeEnabled()) {
                    if (CommApp.dvcAppFeatures.RXSmartCode != null) {
                        if (CommApp.dvcAppFeatures.RXSmartCode.MESSAGE != null) {
                            // Appended to an empty string, so RXSmartCodemsg ends up either empty
                            // or exactly the configured message.
                            RXSmartCodemsg += CommApp.dvcAppFeatures.RXSmartCode.MESSAGE;
                        }
                    }
                }
                // Splits the configured message on "^" into at most three parts. Part 0 is the URL
                // and part 1 is the text shown above the QR code; anything from the third part on
                // is ignored. For example, "host/r^Scan to redeem^x" gives url "host/r" and
                // message "Scan to redeem". An empty message splits into one empty element, so
                // both url and message become empty.
                String vals[] = RXSmartCodemsg.split("\\^", 3);
                if (vals.length > 0) {
                    String lineText;
                    String lineMessage = "";
                    String lineURL = "";
                    // Walks the parts by index. Index 0 fills lineURL and index 1 fills
                    // lineMessage; index 2 matches neither branch and is skipped.
                    for (int i = 0; i < vals.length; i++) {
                        if (i != 0) {
                            if (i == 1) {
                                lineText = CommApp.getValidatedData(vals, i);
                                lineMessage = CommApp.ReplaceNullsWithEmpty(lineText);
                            }
                        } else {
                            lineText = CommApp.getValidatedData(vals, i);
                            lineURL = CommApp.ReplaceNullsWithEmpty(lineText);
                        }
                    }
                    msgtxt = lineMessage;
                    // url is final, so each branch must assign it exactly once before the QR code
                    // is built from it.
                    url = lineURL;
                } else {
                    msgtxt = "";
                    url = "";
                }
                // Default instruction shown when the configured message had no second part or that
                // part was empty.
                if (msgtxt.length() == 0)
                    msgtxt = "Please Scan the QRCode to redeem this voucher";

                // Stops before any brightness change or popup when there is no configured message
                // or no voucher code. A null voucherCode throws NullPointerException here instead
                // of returning.
                if (RXSmartCodemsg.length() <= 0 || voucherCode.length() <= 0) {
                    return;
                }
                // Saves the current brightness only when it is below the maximum of 255, then
                // forces maximum. The close handlers of this QR popup call resetDeviceBrightness
                // to undo the change.
                int currentBrightness = BaseActivity.getActivityContext.getBrightness();
                if (currentBrightness < 255) {
                    BaseActivity.getActivityContext.saveDeviceBrightness(currentBrightness);
                }
                BaseActivity.getActivityContext.changeScreenBrightness(
                        BaseActivity.getActivityContext, 255);
                // When the list screen is flagged to refresh on resume, clears lastUIMsgStackID
                // and returns without building a popup. This check comes after the brightness
                // change in this branch only.
                if (CommonListActivity.getActivityContext != null) {
                    if (CommonListActivity.getActivityContext.refreshPageUponResume) {
                        UIMsgStack.lastUIMsgStackID = "";
                        return;
                    }
                }
                // The popup is built on the shared base activity context, not on the context
                // passed to this constructor.
                final RxPopupDialog MOdialog = new RxPopupDialog(
                        BaseActivity.getActivityContext, R.style.CustomDialogTheme);
                MOdialog.setContentView(R.layout.popup_myoffer_with_qrcode);
                LinearLayout RootMoPopupQR = MOdialog.findViewById(R.id.rootMoPopupWithQR);
                TextView Moi_compTitle = MOdialog.findViewById(R.id.tvCompTitle);
                ImageView Moi_comp_imageView = MOdialog.findViewById(R.id.imgV_compImage);
                ImageView Moi_QR_imageView = MOdialog.findViewById(R.id.imgV_QRImage);
                FrameLayout flPreview = MOdialog.findViewById(R.id.flPreviewImage);
                FrameLayout flQRImage = MOdialog.findViewById(R.id.flQRImage);
                TextView Moi_click_continueTitle = MOdialog.findViewById(R.id.tvClickContinue);
                LinearLayout Moi_click_continueQRCodeMsg = MOdialog
                        .findViewById(R.id.llQRCodeMsg);
                LinearLayout Moi_click_continueTitleTktCount = MOdialog
                        .findViewById(R.id.llTitleTktCount);
                TextView Moi_TktCount = MOdialog.findViewById(R.id.tvClaimedTktCount);
                TextView rxSmartCode = MOdialog.findViewById(R.id.tvRXSmartCodeMsg);
                TextView Moi_Thankyoumesg = MOdialog.findViewById(R.id.tvPaThankYouMsg);
                LinearLayout Moi_ThanksMsgLayout = MOdialog.findViewById(R.id.llThanksMsg);
                ImageView imgHand = MOdialog.findViewById(R.id.imgPopupPaHand);
                // These two views are stored on the base activity before the QR code is generated
                // below, where setMyOfferQRLogoFromBase64 is called on that same activity.
                BaseActivity.getActivityContext.flQrLogoPA = MOdialog.findViewById(R.id.flQrLogoPA);
                BaseActivity.getActivityContext.imgvQrLogoPA = MOdialog.findViewById(R.id.imgvQrLogoPA);
                final ImageView moCloseIcon = MOdialog.findViewById(R.id.imgPopupClose);

                final CardView v1 = MOdialog.findViewById(R.id.card_view1);
                // Fully transparent ARGB colour with zero elevation, so card_view1 draws neither a
                // background nor a shadow.
                v1.setCardBackgroundColor(Color.parseColor("#00000000"));
                v1.setCardElevation(0);
                final View view1 = MOdialog.findViewById(R.id.view1);
                final View view2 = MOdialog.findViewById(R.id.view2);
                final CardView layoutSize = MOdialog.findViewById(R.id.card_view);
                final LinearLayout msgLayoutSize = MOdialog.findViewById(R.id.llPopupMsgDisplay);
                // The weight change applies only for exact widths of 720, 1080 or 1440 pixels with
                // a height greater than the 16:9 height for that width. For example, 1080x2340
                // qualifies while 1080x1920 and 1200x2000 keep the layout's own sizes.
                if (Constant.isAppSupportPopupWithMiddleBarInNewLayout(appSID)) {
                    if ((BaseActivity.getActivityContext.x_width == 720
                            && BaseActivity.getActivityContext.x_height > 1280)
                            || ((BaseActivity.getActivityContext.x_width == 1080
                            && BaseActivity.getActivityContext.x_height > 1920))
                            || ((BaseActivity.getActivityContext.x_width == 1440
                            && BaseActivity.getActivityContext.x_height > 2560))) {

                        // Height 0 with a weight makes LinearLayout share vertical space by
                        // weight. view1 and view2 receive the same LayoutParams instance, so a
                        // later change to it affects both.
                        LinearLayout.LayoutParams v1LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.65);
                        LinearLayout.LayoutParams layoutSizeparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.7);
                        view1.setLayoutParams(v1LayoutParams);
                        view2.setLayoutParams(v1LayoutParams);
                        layoutSize.setLayoutParams(layoutSizeparams);
                    }
                } else if (Constant.isAppSupportPopupWithoutBarInNewLayout(appSID)) {
                    if ((BaseActivity.getActivityContext.x_width == 720
                            && BaseActivity.getActivityContext.x_height > 1280)
                            || (BaseActivity.getActivityContext.x_width == 1080
                            && BaseActivity.getActivityContext.x_height > 1920)
                            || (BaseActivity.getActivityContext.x_width == 1440
                            && BaseActivity.getActivityContext.x_height > 2560)) {

                        LinearLayout.LayoutParams v1LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.65);
                        LinearLayout.LayoutParams msgLayoutSizeparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.7);
                        view1.setLayoutParams(v1LayoutParams);
                        view2.setLayoutParams(v1LayoutParams);
                        msgLayoutSize.setLayoutParams(msgLayoutSizeparams);
                    }
                } else if (Constant.isAppSupportPopupWithTopBottomBarInNewLayout(appSID)) {
                    if ((BaseActivity.getActivityContext.x_width == 720
                            && BaseActivity.getActivityContext.x_height > 1280)
                            || (BaseActivity.getActivityContext.x_width == 1080
                            && BaseActivity.getActivityContext.x_height > 1920)
                            || (BaseActivity.getActivityContext.x_width == 1440
                            && BaseActivity.getActivityContext.x_height > 2560)) {

                        LinearLayout.LayoutParams v1LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.0);
                        LinearLayout.LayoutParams msgLayoutSizeparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 8.0);
                        view1.setLayoutParams(v1LayoutParams);
                        view2.setLayoutParams(v1LayoutParams);
                        msgLayoutSize.setLayoutParams(msgLayoutSizeparams);
                    }
                }
                // With the close icon feature on, only the icon closes the popup; otherwise a tap
                // anywhere on the root layout does.
                if (Constant.isAppSupportCloseIconPopup(appSID)) {
                    moCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the stored offer popup and the preview flag, and restores
                            // brightness, in that order around the dismiss.
                            CommApp.myofferDialog = null;
                            MOdialog.dismiss();
                            CommApp.isPreviewHTMLShowing = false;
                            BaseActivity.getActivityContext.resetDeviceBrightness();
                        }
                    });
                } else {
                    // Same close steps as the icon handler, attached to the whole root layout
                    // instead.
                    RootMoPopupQR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommApp.myofferDialog = null;
                            MOdialog.dismiss();
                            CommApp.isPreviewHTMLShowing = false;
                            BaseActivity.getActivityContext.resetDeviceBrightness();
                        }
                    });
                }
                // Shows the message part of the configured value, or the default instruction when
                // that part was empty.
                rxSmartCode.setText(msgtxt);
                if (url != null && url.length() > 0) {
                    String strUrl = url;
                    if (!strUrl.startsWith("http://") && !strUrl.startsWith("https://")) {
                        strUrl = "http://" + url;
                    }
                    String systemID = "";
                    if (AppObj != null) {
                        systemID = AppObj.getAppSystemId();
                    }
                    boolean match = systemID.equals(replacementSystemId);
                    if (strUrl.contains(systemID) && !match) {
                        strUrl = strUrl.replace(systemID, replacementSystemId);
                    }
                    // Joins the voucher code with exactly one slash, whether or not the URL
                    // already ends in one.
                    if (strUrl.endsWith("/")) {
                        strUrl = strUrl + voucherCode;
                    } else {
                        strUrl = strUrl + "/" + voucherCode;

                    }
                    if (strUrl.length() > 0) {
                        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                        try {
                            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                            // Uses ZXing's highest error-correction level and a quiet zone of 2
                            // modules, and renders the code into a 1000 by 1000 pixel bitmap.
                            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                            hints.put(EncodeHintType.MARGIN, 2);
                            BitMatrix bitMatrix = multiFormatWriter.encode(strUrl, BarcodeFormat.QR_CODE, 1000, 1000, hints);
                            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                            Moi_QR_imageView.setImageBitmap(bitmap);
                            // Runs only after the QR bitmap is in place, and uses the logo views
                            // stored on the base activity above.
                            BaseActivity.getActivityContext.setMyOfferQRLogoFromBase64(false);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Touch-to-continue text layout. The title is hidden, and the ticket-count view
                // shows compDesc and location on two lines, centred (17 is Gravity.CENTER) and
                // capped at three lines.
                if (Constant.isAppSupportTouchToContinueInPopup(appSID)) {
                    Moi_compTitle.setVisibility(View.GONE);
                    Moi_TktCount.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.6);
                    Moi_TktCount.setLayoutParams(lp5);
                    String titleStr = compDesc;
                    String descStr = location;
                    SpannableString titleText = new SpannableString(titleStr);
                    SpannableString subTitleText = new SpannableString(descStr);
                    Moi_TktCount.setText(TextUtils.concat(titleText, "\n", subTitleText));
                    Moi_TktCount.setGravity(17);
                    Moi_TktCount.setMaxLines(3);
                    Moi_Thankyoumesg.setText(thankyoumessage);
                } else if (Constant.isAppSupportClickToContinueInPopup(appSID)) {
                    Moi_TktCount.setText(compDesc);

                    if (Constant.isAppSupportPerformActionPopupTitleDiffColor(appSID)) {
                        Moi_TktCount.setTextColor(Color.parseColor("#a08854"));
                    }
                    // Titles longer than 115 characters are cut to 115 and followed by "..". For
                    // example, a 200-character title is shown as 117 characters. The ticket-count
                    // option is only consulted for titles of 115 characters or fewer.
                    if (paItemTitle.length() > 115) {
                        Moi_Thankyoumesg.setText(paItemTitle.substring(0, 115) + "..");
                    } else if (Constant.isAppSupportTicketCountInMyOfferDescription(appSID)) {
                        Moi_Thankyoumesg.setText(compDesc);
                    } else {
                        Moi_compTitle.setVisibility(View.GONE);
                        Moi_TktCount.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.6);
                        Moi_TktCount.setLayoutParams(lp6);
                        String titleStr = compDesc;
                        String descStr = location;
                        SpannableString titleText = new SpannableString(titleStr);
                        SpannableString subTitleText = new SpannableString(descStr);
                        Moi_TktCount.setText(TextUtils.concat(titleText, "\n", subTitleText));
                        Moi_TktCount.setGravity(17);
                        Moi_TktCount.setMaxLines(3);
                        Moi_Thankyoumesg.setText(thankyoumessage);
                    }
                    // Switches between the thanks-message block and the QR-code message block
                    // through a base activity helper that accepts null views.
                    if (Constant.isAppSupportMyOfferPopupWithoutThanksMessage(appSID)) {
                        if (RXSmartCodemsg.length() > 0 && voucherCode.length() > 0) {
                            BaseActivity.getActivityContext.handleNullViewAndSetVisibility(Moi_ThanksMsgLayout, View.GONE);
                            BaseActivity.getActivityContext.handleNullViewAndSetVisibility(Moi_click_continueQRCodeMsg, View.VISIBLE);
                        } else {
                            BaseActivity.getActivityContext.handleNullViewAndSetVisibility(Moi_ThanksMsgLayout, View.VISIBLE);
                            BaseActivity.getActivityContext.handleNullViewAndSetVisibility(Moi_click_continueQRCodeMsg, View.GONE);
                        }
                    }
                    // Set even when an earlier branch hid this view, so the title holds the
                    // location whether or not it is visible.
                    Moi_compTitle.setText(location);

                    if (Constant.isAppSupportPerformActionPopupTitleDiffColor(appSID)) {
                        Moi_compTitle.setTextColor(Color.parseColor("#a08854"));
                    }
                    Moi_click_continueTitle.setText("Click to continue");
                } else {
                    // Fallback when neither continue style is enabled: the ticket line gets
                    // compDesc and the title gets location, with no thanks text set.
                    Moi_TktCount.setText(compDesc);
                    Moi_compTitle.setText(location);
                }

                // pa_success_img is shown while loading, for an empty image URI and when loading
                // fails. Images are cached in memory and on disk, scaled exactly to the view and
                // displayed without animation.
                int defaultImage = R.drawable.pa_success_img;
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                        BaseActivity.getActivityContext).threadPriority(Thread.MAX_PRIORITY)
                        .denyCacheImageMultipleSizesInMemory()
                        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.FIFO).build();
                imageLoader = ImageLoader.getInstance();
                // Initialises the ImageLoader singleton with this configuration on every popup
                // build, before the image is requested.
                imageLoader.init(config);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(defaultImage)
                        .showImageForEmptyUri(defaultImage)
                        .showImageOnFail(defaultImage).cacheInMemory(true)
                        .cacheOnDisc(true).considerExifParams(false)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(imageName, Moi_comp_imageView, options);

                // The popup is stored before show() so that other code holding
                // CommApp.myofferDialog can reach it. The click time is reset and the preview flag
                // stays true until a close handler clears it.
                CommApp.myofferDialog = MOdialog;
                MOdialog.show();
                CommApp.mLastClickTime = 0;
                CommApp.isPreviewHTMLShowing = true;
                // The hand animation starts only after the popup is shown, and only when the base
                // activity context is present.
                if (BaseActivity.getActivityContext != null) {
                    BaseActivity.getActivityContext.StartPopupHandAnimation(imgHand);
                }
            } else {
                // Offer popup without a QR code. Brightness is not changed on this path, so its
                // close handlers do not restore it.
                if (CommonListActivity.getActivityContext != null) {
                    if (CommonListActivity.getActivityContext.refreshPageUponResume) {
                        UIMsgStack.lastUIMsgStackID = "";
                        return;
                    }
                }
                final RxPopupDialog MOdialog = new RxPopupDialog(
                        BaseActivity.getActivityContext, R.style.CustomDialogTheme);
                // Layout without a QR code. Its root view has a different id,
                // rootMoPopupWithoutQR.
                MOdialog.setContentView(R.layout.popup_myoffer_without_qrcode);
                LinearLayout RootMoPopupQR = MOdialog
                        .findViewById(R.id.rootMoPopupWithoutQR);
                TextView Moi_compTitle = MOdialog.findViewById(R.id.tvCompTitle);
                ImageView Moi_comp_imageView = MOdialog
                        .findViewById(R.id.imgV_compImage);
                TextView Moi_Thankyoumesg = MOdialog.findViewById(R.id.tvPaThankYouMsg);
                TextView Moi_TktCount = MOdialog.findViewById(R.id.tvClaimedTktCount);
                ImageView imgHand = MOdialog.findViewById(R.id.imgPopupPaHand);
                TextView Moi_ClickContinueTxt = MOdialog
                        .findViewById(R.id.tvAttClickContinue);
                final ImageView moCloseIcon = MOdialog.findViewById(R.id.imgPopupClose);

                final CardView v1 = MOdialog.findViewById(R.id.card_view1);
                v1.setCardBackgroundColor(Color.parseColor("#00000000"));
                v1.setCardElevation(0);
                final View view1 = MOdialog.findViewById(R.id.view1);
                final View view2 = MOdialog.findViewById(R.id.view2);
                final CardView layoutSize = MOdialog.findViewById(R.id.card_view);
                final LinearLayout msgLayoutSize = MOdialog.findViewById(R.id.llPopupMsgDisplay);
                if (Constant.isAppSupportPopupWithMiddleBarInNewLayout(appSID)) {
                    if ((BaseActivity.getActivityContext.x_width == 720
                            && BaseActivity.getActivityContext.x_height > 1280)
                            || ((BaseActivity.getActivityContext.x_width == 1080
                            && BaseActivity.getActivityContext.x_height > 1920))
                            || ((BaseActivity.getActivityContext.x_width == 1440
                            && BaseActivity.getActivityContext.x_height > 2560))) {

                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.65);
                        LinearLayout.LayoutParams layoutSizeparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.7);
                        view1.setLayoutParams(lp1);
                        view2.setLayoutParams(lp1);
                        layoutSize.setLayoutParams(layoutSizeparams);
                    }
                } else if (Constant.isAppSupportPopupWithoutBarInNewLayout(appSID)) {
                    if ((BaseActivity.getActivityContext.x_width == 720
                            && BaseActivity.getActivityContext.x_height > 1280)
                            || (BaseActivity.getActivityContext.x_width == 1080
                            && BaseActivity.getActivityContext.x_height > 1920)
                            || (BaseActivity.getActivityContext.x_width == 1440
                            && BaseActivity.getActivityContext.x_height > 2560)) {

                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.65);
                        LinearLayout.LayoutParams msgLayoutSizeparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.7);
                        view1.setLayoutParams(lp1);
                        view2.setLayoutParams(lp1);
                        msgLayoutSize.setLayoutParams(msgLayoutSizeparams);
                    }
                } else if (Constant.isAppSupportPopupWithTopBottomBarInNewLayout(appSID)) {
                    if ((BaseActivity.getActivityContext.x_width == 720
                            && BaseActivity.getActivityContext.x_height > 1280)
                            || (BaseActivity.getActivityContext.x_width == 1080
                            && BaseActivity.getActivityContext.x_height > 1920)
                            || (BaseActivity.getActivityContext.x_width == 1440
                            && BaseActivity.getActivityContext.x_height > 2560)) {

                        // The top/bottom bar weights here (1.75 and 6.5) differ from those in the
                        // QR layout (1.0 and 8.0).
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.75);
                        LinearLayout.LayoutParams msgLayoutSizeparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.5);
                        view1.setLayoutParams(lp1);
                        view2.setLayoutParams(lp1);
                        msgLayoutSize.setLayoutParams(msgLayoutSizeparams);
                    }
                }

                if (Constant.isAppSupportCloseIconPopup(appSID)) {
                    moCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommApp.myofferDialog = null;
                            MOdialog.dismiss();
                            CommApp.isPreviewHTMLShowing = false;
                        }
                    });
                } else {
                    RootMoPopupQR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommApp.myofferDialog = null;
                            MOdialog.dismiss();
                            CommApp.isPreviewHTMLShowing = false;
                        }
                    });
                }
                // Touch-to-continue: the ticket line shows compDesc over location, with weight
                // 1.9. The thanks text is the item title when the close icon is enabled and the
                // thank-you message otherwise.
                if (Constant.isAppSupportTouchToContinueInPopup(appSID)) {
                    Moi_compTitle.setVisibility(View.GONE);
                    Moi_TktCount.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp2_2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.9);
                    Moi_TktCount.setLayoutParams(lp2_2);
                    String titleStr = compDesc;
                    String descStr = location;
                    SpannableString titleText = new SpannableString(titleStr);
                    SpannableString subTitleText = new SpannableString(descStr);
                    Moi_TktCount.setText(TextUtils.concat(titleText, "\n", subTitleText));
                    Moi_TktCount.setGravity(17);
                    Moi_TktCount.setMaxLines(3);
                    if (Constant.isAppSupportCloseIconPopup(appSID)) {
                        Moi_Thankyoumesg.setText(paItemTitle);
                    } else {
                        Moi_Thankyoumesg.setText(thankyoumessage);
                    }
                } else if (Constant.isAppSupportClickToContinueInPopup(appSID)) {

                    if (Constant.isAppSupportPerformActionPopupTitleDiffColor(appSID)) {
                        Moi_TktCount.setTextColor(Color.parseColor("#a08854"));
                    }
                    if (Constant.isAppSupportTicketCountInMyOfferDescription(appSID)) {
                        Moi_Thankyoumesg.setText(compDesc);
                    } else {
                        Moi_Thankyoumesg.setText(paItemTitle);
                    }
                    if (Constant.isAppSupportCenturyGothicTypeFont(appSID)
                            || Constant.isAppSupportDDinTrueTypeFont(appSID)) {
                        // Line spacing of 1.1 applies only when one of the two font features is
                        // enabled.
                        Moi_Thankyoumesg.setLineSpacing(0, 1.1f);
                    }
                    Moi_compTitle.setVisibility(View.GONE);
                    Moi_TktCount.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp2_2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.9);
                    Moi_TktCount.setLayoutParams(lp2_2);
                    String titleStr = compDesc;
                    String descStr = location;
                    SpannableString titleText = new SpannableString(titleStr);
                    SpannableString subTitleText = new SpannableString(descStr);
                    Moi_TktCount.setText(TextUtils.concat(titleText, "\n", subTitleText));
                    Moi_TktCount.setGravity(17);
                    Moi_TktCount.setMaxLines(3);
                    Moi_compTitle.setText(location);
                    Moi_ClickContinueTxt.setText("Click to continue");
                } else {
                    Moi_TktCount.setText(compDesc);
                    Moi_compTitle.setText(location);
                    Moi_Thankyoumesg.setText(paItemTitle);
                }

                int defaultImage = R.drawable.pa_success_img;
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                        BaseActivity.getActivityContext).threadPriority(Thread.MAX_PRIORITY)
                        .denyCacheImageMultipleSizesInMemory()
                        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.FIFO).build();
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(defaultImage)
                        .showImageForEmptyUri(defaultImage)
                        .showImageOnFail(defaultImage).cacheInMemory(true)
                        .cacheOnDisc(true).considerExifParams(false)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(imageName, Moi_comp_imageView, options);

                // Same ordering as the QR path: store, show, reset the click time, set the preview
                // flag, then animate.
                CommApp.myofferDialog = MOdialog;
                MOdialog.show();
                CommApp.mLastClickTime = 0;
                CommApp.isPreviewHTMLShowing = true;
                if (BaseActivity.getActivityContext != null) {
                    BaseActivity.getActivityContext.StartPopupHandAnimation(imgHand);
                }
            }
        } else {
            // Perform-action popup. Any activity_string other than "MYOFFERS" reaches here.
            if (CommonListActivity.getActivityContext != null) {
                if (CommonListActivity.getActivityContext.refreshPageUponResume) {
                    UIMsgStack.lastUIMsgStackID = "";
                    return;
                }
            }
            final RxPopupDialog dialog = new RxPopupDialog(
                    BaseActivity.getActivityContext, R.style.CustomDialogTheme);
            // The perform-action layout has its own root view, close icon, reward link views and
            // continue text.
            dialog.setContentView(R.layout.popup_perform_action);
            LinearLayout mainlayout = dialog.findViewById(R.id.rootPaPopup);
            TextView compTitle = dialog.findViewById(R.id.tvCompTitle);
            ImageView comp_imageView = dialog.findViewById(R.id.imgV_compImage);
            TextView tv = dialog.findViewById(R.id.tvPaThankYouMsg);
            TextView tvTktCount = dialog.findViewById(R.id.tvClaimedTktCount);
            ImageView imgHand = (ImageView) dialog.findViewById(R.id.imgPopupPaHand);
            LinearLayout llRewardPts = dialog.findViewById(R.id.llGoMyWallet);
            TextView rewardTitle = dialog.findViewById(R.id.tvGoMyWallet);
            final ImageView paCloseIcon = dialog.findViewById(R.id.imgPopupClose);
            TextView Moi_ClickContinueTxt = (TextView) dialog
                    .findViewById(R.id.tvAttClickContinue);

            final CardView v1 = dialog.findViewById(R.id.card_view1);
            v1.setCardBackgroundColor(Color.parseColor("#00000000"));
            v1.setCardElevation(0);
            final View view1 = dialog.findViewById(R.id.view1);
            final View view2 = dialog.findViewById(R.id.view2);
            final CardView layoutSize = dialog.findViewById(R.id.card_view);
            final LinearLayout msgLayoutSize = dialog.findViewById(R.id.llPopupMsgDisplay);

            if (Constant.isAppSupportPopupWithMiddleBarInNewLayout(appSID)) {
                if ((BaseActivity.getActivityContext.x_width == 720
                        && BaseActivity.getActivityContext.x_height > 1280)
                        || ((BaseActivity.getActivityContext.x_width == 1080
                        && BaseActivity.getActivityContext.x_height > 1920))
                        || ((BaseActivity.getActivityContext.x_width == 1440
                        && BaseActivity.getActivityContext.x_height > 2560))) {

                    LinearLayout.LayoutParams v1LayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.65);
                    LinearLayout.LayoutParams layoutSizeparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.7);
                    view1.setLayoutParams(v1LayoutParams);
                    view2.setLayoutParams(v1LayoutParams);
                    layoutSize.setLayoutParams(layoutSizeparams);
                }
            } else if (Constant.isAppSupportPopupWithoutBarInNewLayout(appSID)) {
                if ((BaseActivity.getActivityContext.x_width == 720
                        && BaseActivity.getActivityContext.x_height > 1280)
                        || (BaseActivity.getActivityContext.x_width == 1080
                        && BaseActivity.getActivityContext.x_height > 1920)
                        || (BaseActivity.getActivityContext.x_width == 1440
                        && BaseActivity.getActivityContext.x_height > 2560)) {

                    LinearLayout.LayoutParams v1LayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.65);
                    LinearLayout.LayoutParams msgLayoutSizeparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.7);
                    view1.setLayoutParams(v1LayoutParams);
                    view2.setLayoutParams(v1LayoutParams);
                    msgLayoutSize.setLayoutParams(msgLayoutSizeparams);
                }
            } else if (Constant.isAppSupportPopupWithTopBottomBarInNewLayout(appSID)) {
                if ((BaseActivity.getActivityContext.x_width == 720
                        && BaseActivity.getActivityContext.x_height > 1280)
                        || (BaseActivity.getActivityContext.x_width == 1080
                        && BaseActivity.getActivityContext.x_height > 1920)
                        || (BaseActivity.getActivityContext.x_width == 1440
                        && BaseActivity.getActivityContext.x_height > 2560)) {

                    // This path uses the same 1.75 and 6.5 top/bottom bar weights as the offer
                    // popup without a QR code.
                    LinearLayout.LayoutParams v1LayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.75);
                    LinearLayout.LayoutParams msgLayoutSizeparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 6.5);
                    view1.setLayoutParams(v1LayoutParams);
                    view2.setLayoutParams(v1LayoutParams);
                    msgLayoutSize.setLayoutParams(msgLayoutSizeparams);
                }
            }

            boolean isGoToMyWalletShown = false;
            boolean isGoToProfileDisplayed = false;
            // rewardInfo is split on "|" into value and type. For example, "25|POINTS" gives value
            // "25" and type "POINTS". A non-empty string without "|" has only one element, so
            // reading the type throws ArrayIndexOutOfBoundsException.
            if (rewardInfo != null && rewardInfo.length() > 0) {
                String arr1[] = rewardInfo.split("\\|");
                rewardValue = CommApp.ReplaceNullsWithEmpty(arr1[0]); // reward points or reward ticket count
                rewardType = CommApp.ReplaceNullsWithEmpty(arr1[1]); // reward POINTS or TICKETS
            }
            CommApp.parseStringToInteger(rewardValue);
            // The profile link is active only for a POINTS reward when the profile page is not the
            // current screen. The wallet link is active only for a TICKETS reward when the offers
            // screen is not current. In every other case both are false.
            isGoToProfileDisplayed = rewardType.toUpperCase().equals("POINTS") ? CommApp.isCurrentScreenProfilePage() ? false : true : false;
            isGoToMyWalletShown = rewardType.toUpperCase().equals("TICKETS") ? CommApp.isCurrentScreenMyOffers() ? false : true : false;
            // The link text depends only on the reward type, so on the profile page a POINTS
            // reward still shows "Go to My Account", but tapping it only dismisses the popup.
            rewardTitle.setText(
                    rewardType.toUpperCase().equals("TICKETS") ? "Go to My Wallet" : rewardType.toUpperCase().equals("POINTS") ? "Go to My Account" : "");
            // Final copies are needed because the anonymous click listeners can capture only
            // effectively final locals, and the two flags above are assigned more than once.
            final boolean isLeadToOtherPage = isGoToProfileDisplayed;
            final boolean isLeadToOtherPages = isGoToMyWalletShown;
            if (Constant.isAppSupportCloseIconPopup(appSID)) {
                paCloseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the offer popups, closing here also deletes the current UI
                        // message stack entry.
                        performActionDialog = null;
                        dialog.dismiss();
                        UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
                        CommApp.isPreviewHTMLShowing = false;
                    }
                });
            } else {
                mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performActionDialog = null;
                        dialog.dismiss();
                        UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
                        CommApp.isPreviewHTMLShowing = false;
                    }
                });
            }


            // Reward link tap: dismisses the popup and deletes the message stack entry, then opens
            // the profile or the list when the matching flag is set. Only the wallet path clears
            // isPreviewHTMLShowing here, and performActionDialog is not reset.
            llRewardPts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
                    if (isLeadToOtherPage) {
                        BaseActivity.getActivityContext.performMyProfileButtonClick();
                    } else if (isLeadToOtherPages) {
                        CommApp.isPreviewHTMLShowing = false;
                        BaseActivity.getActivityContext.goToList();
                    }
                }
            });

            // Same behaviour as the reward row, attached to its title text, so a tap on either
            // view does the same thing.
            rewardTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
                    if (isLeadToOtherPage) {
                        BaseActivity.getActivityContext.performMyProfileButtonClick();
                    } else if (isLeadToOtherPages) {
                        CommApp.isPreviewHTMLShowing = false;
                        BaseActivity.getActivityContext.goToList();
                    }
                }
            });

            // Touch-to-continue: only the location appears in the ticket line. Concatenating it
            // with "" turns it into a plain String, so any spans are dropped.
            if (Constant.isAppSupportTouchToContinueInPopup(appSID)) {
                compTitle.setVisibility(View.GONE);
                tvTktCount.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.6);
                tvTktCount.setLayoutParams(lp2);
                String descStr = location;
                SpannableString subTitleText = new SpannableString(descStr);
                tvTktCount.setText(TextUtils.concat("" + subTitleText));
                tvTktCount.setGravity(17);
                tv.setText(thankyoumessage);
            } else if (Constant.isAppSupportClickToContinueInPopup(appSID)) {
                // With a middle bar, the ticket line gets a larger weight of 3.4 and shows the
                // location.
                if (Constant.isAppSupportPopupWithMiddleBarInNewLayout(appSID)) {
                    compTitle.setVisibility(View.GONE);
                    tvTktCount.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 3.4);
                    tvTktCount.setLayoutParams(lp2);
                    String descStr = location;
                    SpannableString subTitleText = new SpannableString(descStr);
                    tvTktCount.setText(TextUtils.concat("" + subTitleText));
                    tvTktCount.setGravity(17);
                    tv.setText(thankyoumessage);
                } else {

                    // INVISIBLE, unlike GONE, keeps the ticket line's space in the layout while
                    // the title shows the location instead.
                    tvTktCount.setVisibility(View.INVISIBLE);
                    tv.setText(thankyoumessage);
                    if (Constant.isAppSupportCenturyGothicTypeFont(appSID)
                            || Constant.isAppSupportDDinTrueTypeFont(appSID)) {
                        tv.setLineSpacing(0, 1.1f);
                    }
                    compTitle.setText(location);
                    if (Constant.isAppSupportPerformActionPopupTitleDiffColor(appSID)) {
                        compTitle.setTextColor(Color.parseColor("#a08854"));
                    }
                }
                // Set for both click-to-continue variants, and for neither of the other two.
                Moi_ClickContinueTxt.setText("Click to continue");
            } else {
                // Fallback: only the thank-you text is set, and the title and ticket line keep
                // their layout defaults.
                tv.setText(thankyoumessage);
            }

            int defaultImage = R.drawable.pa_success_img;
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    BaseActivity.getActivityContext).threadPriority(Thread.MAX_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.FIFO).build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultImage)
                    .showImageForEmptyUri(defaultImage)
                    .showImageOnFail(defaultImage).cacheInMemory(true)
                    .cacheOnDisc(true).considerExifParams(false)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(new SimpleBitmapDisplayer()).build();
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imageName, comp_imageView, options);

            // The popup is stored in performActionDialog rather than in CommApp.myofferDialog.
            performActionDialog = dialog;
            dialog.show();
            CommApp.mLastClickTime = 0;
            CommApp.isPreviewHTMLShowing = true;
            if (BaseActivity.getActivityContext != null) {
                BaseActivity.getActivityContext.StartPopupHandAnimation(imgHand);
            }
        }
        // Reached only when a popup was built. Every early return above skips this call.
        CommApp.DismissAlertPopups("pa");
    }

    /**
     * Short perform-action popup. Note the text roles: thankyoumessage goes to the ticket line or
     * title, and location goes to the main text view. Only a tap on the root closes it, with no
     * close-icon option, and activity_string is not read.
     */
    public CustomDialog(Activity context, Activity icontext, String location,
                        String imageName, String thankyoumessage, String activity_string) {
        super(context);
        PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        AppObj = (CommApp) context.getApplication();
        CommApp.DismissDialogPopups("");
        // Same refresh-on-resume guard as the first constructor: it clears lastUIMsgStackID and
        // returns before building.
        if (CommonListActivity.getActivityContext != null) {
            if (CommonListActivity.getActivityContext.refreshPageUponResume) {
                if (CommonListActivity.getActivityContext.refreshPageUponResume) {
                    UIMsgStack.lastUIMsgStackID = "";
                }
                return;
            }
        }
        final RxPopupDialog dialog = new RxPopupDialog(
                BaseActivity.getActivityContext, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.popup_perform_action);
        LinearLayout mainlayout = (LinearLayout) dialog.findViewById(R.id.rootPaPopup);
        // Closing clears performActionDialog, deletes the current message stack entry and resets
        // the preview flag.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performActionDialog = null;
                dialog.dismiss();
                UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
                CommApp.isPreviewHTMLShowing = false;
            }
        });
        TextView compTitle = (TextView) dialog.findViewById(R.id.tvCompTitle);
        ImageView comp_imageView = (ImageView) dialog.findViewById(R.id.imgV_compImage);
        TextView tv = (TextView) dialog.findViewById(R.id.tvPaThankYouMsg);
        TextView tvTktCount = dialog.findViewById(R.id.tvClaimedTktCount);
        ImageView imgHand = (ImageView) dialog.findViewById(R.id.imgPopupPaHand);
        TextView Moi_ClickContinueTxt = (TextView) dialog.findViewById(R.id.tvAttClickContinue);

        String appSID = AppObj.getAppSystemId();

        // Without click-to-continue, the ticket line shows thankyoumessage centred with weight
        // 1.6, and location goes into the thanks view.
        if (!Constant.isAppSupportClickToContinueInPopup(appSID)) {
            compTitle.setVisibility(View.GONE);
            tvTktCount.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1.6);
            tvTktCount.setLayoutParams(lp2);
            String descStr = thankyoumessage;
            SpannableString subTitleText = new SpannableString(descStr);
            tvTktCount.setText(TextUtils.concat("" + subTitleText));
            tvTktCount.setGravity(17);
            tv.setText(location);
        } else {
            // Click-to-continue with a middle bar uses weight 3.4 for the ticket line. Without the
            // bar, the ticket line is hidden but keeps its space, and the title shows
            // thankyoumessage.
            if (Constant.isAppSupportPopupWithMiddleBarInNewLayout(appSID)) {
                compTitle.setVisibility(View.GONE);
                tvTktCount.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 3.4);
                tvTktCount.setLayoutParams(lp2);
                String descStr = thankyoumessage;
                SpannableString subTitleText = new SpannableString(descStr);
                tvTktCount.setText(TextUtils.concat("" + subTitleText));
                tvTktCount.setGravity(17);
                tv.setText(location);
            } else {
                tvTktCount.setVisibility(View.INVISIBLE);
                tv.setText(location);
                if (Constant.isAppSupportCenturyGothicTypeFont(appSID)
                        || Constant.isAppSupportDDinTrueTypeFont(appSID)) {
                    tv.setLineSpacing(0, 1.1f);
                }
                compTitle.setText(thankyoumessage);
                if (Constant.isAppSupportPerformActionPopupTitleDiffColor(appSID)) {
                    compTitle.setTextColor(Color.parseColor("#a08854"));
                }
            }
            Moi_ClickContinueTxt.setText("Click to continue");
        }
        // Same image loading as the first constructor, with pa_success_img as the placeholder and
        // failure image.
        int defaultImage = R.drawable.pa_success_img;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                BaseActivity.getActivityContext).threadPriority(Thread.MAX_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer()).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imageName, comp_imageView, options);

        // Stored, shown and flagged in the same order as the first constructor's perform-action
        // path.
        performActionDialog = dialog;
        dialog.show();
        CommApp.mLastClickTime = 0;
        CommApp.isPreviewHTMLShowing = true;
        if (BaseActivity.getActivityContext != null) {
            BaseActivity.getActivityContext.StartPopupHandAnimation(imgHand);
        }
        CommApp.DismissAlertPopups("pa");
    }

    /**
     * Like popup on the like_pwp layout. Tapping the root acts on action, compared without case:
     * "dismiss" closes the popup and deletes the message stack entry, "finish" closes it and
     * finishes iactivity with a slide-out transition, and any other value leaves the tap with no
     * effect. This constructor skips the dismissal of earlier popups, the refresh guard and the
     * preview flag used by the other two.
     */
    @SuppressLint("NewApi")
    public CustomDialog(Context context, final Activity iactivity, String name,
                        Drawable image, final String action, String message, String activity) {
        super(context);
        final RxPopupDialog dialog = new RxPopupDialog(
                BaseActivity.getActivityContext, R.style.CustomDialogTheme);

        dialog.setContentView(R.layout.like_pwp);
        LinearLayout mainlayout = (LinearLayout) dialog.findViewById(R.id.root_160);
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null action throws NullPointerException at the first tap, and in fact already
                // earlier, at the scale-type check during construction.
                if (action.equalsIgnoreCase("dismiss")) {
                    dialog.dismiss();
                    performActionDialog = null;
                    UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
                } else if (action.equalsIgnoreCase("finish")) {
                    dialog.dismiss();
                    performActionDialog = null;
                    iactivity.finish();
                    // The transition override is applied right after finish() so the closing
                    // activity slides out to the right.
                    iactivity.overridePendingTransition(R.anim.slideinright,
                            R.anim.slideoutright);
                }
            }
        });
        TextView memberName = (TextView) dialog.findViewById(R.id.text_membername);
        ImageView likeImage = (ImageView) dialog.findViewById(R.id.pwp_imgview);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.txt_thankyou1);
        // The image is stretched to fill the view only in the finish case; otherwise the layout's
        // own scale type applies.
        if (action.equalsIgnoreCase("finish"))
            likeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        likeImage.setImageDrawable(image);
        messageTextView.setText(message);
        memberName.setText(name);
        // Stored in CommApp.myofferDialog, although its tap handler resets performActionDialog
        // instead.
        CommApp.myofferDialog = dialog;
        dialog.show();
    }
}
