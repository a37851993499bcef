package com.common.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import com.github.mikephil.charting.data.Entry;
import com.product.util.Constant;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import com.velverio.services.PatronQr_UI_Service;
import java.util.ArrayList;
import velverio.patron.common.R;

/**
 * This activity shows the member card and the QR popup. The static getActivityContext is used as
 * the activity reference throughout the dialog code.
 */
public class MembershipDetails extends BaseActivity implements
		View.OnTouchListener, View.OnLayoutChangeListener {
	public static MembershipDetails getActivityContext;
	int deviceDpi;
	MemberInfo memberInfo;
	LinearLayout photoSelectionLayout;
	CommApp commApp;
	private FrameLayout.LayoutParams params;
	Button closeButton;
	ImageView memberProfileImageView;
	ArrayList<Entry> chartEntries;
	BiometricPrompt.PromptInfo biometricPromptInfo;

	@SuppressLint("ClickableViewAccessibility")
	public void displayProfileQRDialog(String qrCode, boolean isFullScreenQR) {
		// The photo selection options are closed before the popup opens.
		if (getActivityContext.photoSelectionLayout.isShown())
			getActivityContext.showOrHidePhotoSelectionOptionLayout(false);

		// Member info is fetched again on every call, and the null check runs before any field is
		// read.
		memberInfo = commApp.getMemberInfo();
		memberInfo.ApplyMemberInfoNullCheck();
		String systemId = commApp.getAppSystemId();
		RxPopupDialog dialog = new RxPopupDialog(getActivityContext, R.style.QrCodeDialogTheme);

		RelativeLayout popRoot = null;
		LinearLayout cardDummyView = null;
		TextView tierTV = null;
		TextView expDateTV = null;
		TextView userNameTV = null;
		TextView userIdTV = null;
		TextView tvValidTo = null;
		LinearLayout l_photo = null;
		FrameLayout l_photoLayout = null;
		ImageView userPhoto = null;
		RelativeLayout l_RoundphotoParent = null;
		FrameLayout qrCodeTopParent = null;
		FrameLayout qrCodeParent = null;
		FrameLayout photoTopParent = null;
		FrameLayout photoParent = null;
		ImageView imgVQrCodeMemshipCard = null;
		RelativeLayout rootQRCode = null;
		ImageView imgViewCenterQr = null;
		View viewDummyCard = null;
		LinearLayout rootQrCode = null;
		CardView cardview = null;
		FrameLayout flQrGuest = null;
		ImageView imgPopupQrCodeCenter = null;
		Button btnClose = null;

		if (!commApp.isRegisteredAsMember()) {
			dialog.setContentView(R.layout.popup_patronqr_guest);
			rootQrCode = (LinearLayout) dialog.findViewById(R.id.rootQrCodeGuest);
			cardview = (CardView) dialog.findViewById(R.id.cardview_guestQR);
			flQrGuest = (FrameLayout) dialog.findViewById(R.id.flQrGuest);
			imgPopupQrCodeCenter = (ImageView) dialog.findViewById(R.id.imgPopupQrCodeCenter);

			guestLogoLayout = (FrameLayout) dialog.findViewById(R.id.flQrLogoGuest);
			guestLogoView = (ImageView) dialog.findViewById(R.id.imgv_QrLogoGuest);
			btnClose = (Button) dialog.findViewById(R.id.btn_guestQr_close);
			// Since the dialog cannot be cancelled, the back key does nothing. Only the touch
			// handlers below close it.
			dialog.setCancelable(false);
			// Handling null
			handleNullViewAndSetVisibility(rootQrCode, View.VISIBLE);
			handleNullViewAndSetVisibility(cardview, View.VISIBLE);
			handleNullViewAndSetVisibility(flQrGuest, View.VISIBLE);
			handleNullViewAndSetVisibility(imgPopupQrCodeCenter, View.VISIBLE);
			handleNullViewAndSetVisibility(guestLogoView, View.VISIBLE);
			handleNullViewAndSetVisibility(guestLogoLayout, View.VISIBLE);
			if (imgPopupQrCodeCenter != null) {
				// The guest branch follows the same rule as members: draw only for full-screen
				// requests with a non-empty code.
				if (isFullScreenQR && qrCode.length() > 0)
					generateQRCodeProfile(imgPopupQrCodeCenter, qrCode, true, false);
				else {
					CommApp.isQRCodeDisplayed = false;
					int brightnessVal = CommApp
							.parseStringToInteger(CommApp
									.getValueFromPref("Device_Brightness"));
					changeScreenBrightness(getActivityContext, brightnessVal);
					if (!commApp.isRegisteredAsMember())
						return;

					handleNullViewAndSetVisibility(rootQrCode, View.INVISIBLE);
					handleNullViewAndSetVisibility(cardview, View.INVISIBLE);
					handleNullViewAndSetVisibility(flQrGuest, View.INVISIBLE);
					handleNullViewAndSetVisibility(imgPopupQrCodeCenter, View.INVISIBLE);
					handleNullViewAndSetVisibility(guestLogoView, View.INVISIBLE);
					handleNullViewAndSetVisibility(guestLogoLayout, View.INVISIBLE);

				}
			}
		} else {
			if (Constant
					.isAppPatronQrSupportMembershipCardWithDetails(systemId)) {
				dialog.setContentView(R.layout.popup_patronqr_card_details);
				tierTV = (TextView) dialog
						.findViewById(R.id.tvQrTierLevel);
				expDateTV = (TextView) dialog
						.findViewById(R.id.tvQrExpiryDate);
				userNameTV = (TextView) dialog
						.findViewById(R.id.tvQrMemberName);
				userIdTV = (TextView) dialog
						.findViewById(R.id.tvQrMemberID);
				tvValidTo = (TextView) dialog
						.findViewById(R.id.tvQrValidTo);

				l_photo = (LinearLayout) dialog
						.findViewById(R.id.llQrCodePhoto);
				l_photoLayout = (FrameLayout) dialog
						.findViewById(R.id.llQrPhotoParent);
				qrCodeTopParent = (FrameLayout) dialog
						.findViewById(R.id.fl_QrCodeTopParent);
				qrCodeParent = (FrameLayout) dialog
						.findViewById(R.id.fl_QrCodeParent);
				photoTopParent = (FrameLayout) dialog
						.findViewById(R.id.fl_PhotoTopParent);
				photoParent = (FrameLayout) dialog
						.findViewById(R.id.fl_PhotoParent);
				cardDummyView = (LinearLayout) dialog
						.findViewById(R.id.cardDummyView);

				LinearLayout l_photoLayoutForFree = (LinearLayout) dialog.findViewById(R.id.flQrPhotoParent);

				// Only one of userPhoto and l_RoundphotoParent is looked up. The other stays null
				// for the rest of this method.
				if (!Constant.isApp_PatronQrRoundedPhoto(systemId)) {
					userPhoto = (ImageView) dialog
							.findViewById(R.id.imgViewQrPhoto);
				} else {
					l_RoundphotoParent = (RelativeLayout) dialog
							.findViewById(R.id.rlQrPhoto);
				}
				popRoot = (RelativeLayout) dialog
						.findViewById(R.id.rootQrPopup);
				imgVQrCodeMemshipCard = (ImageView) dialog
						.findViewById(R.id.imgQrPopupBkg);
			} else {
				// The card-alone layout has no detail text views, so those references stay null
				// here.
				dialog.setContentView(R.layout.popup_patronqr_card_alone);
				imgVQrCodeMemshipCard = (ImageView) dialog
						.findViewById(R.id.imgVQrCodeMemshipCard);
			}
			dialog.setCancelable(false);

			rootQRCode = (RelativeLayout) dialog
					.findViewById(R.id.rootQrCode);

			final ImageView imgViewQrCode = (ImageView) dialog
					.findViewById(R.id.imgV_QrCode);
			imgViewCenterQr = (ImageView) dialog
					.findViewById(R.id.imgPopupQrCodeCenter);

			memberLogoView = (ImageView) dialog
					.findViewById(R.id.imgv_QrLogo);
			guestLogoView = (ImageView) dialog
					.findViewById(R.id.imgv_QrLogoGuest);

			memberLogoLayout = (FrameLayout) dialog
					.findViewById(R.id.flQrLogoMember);
			memberQrLayout = (FrameLayout) dialog
					.findViewById(R.id.flQrMember);
			guestLogoLayout = (FrameLayout) dialog
					.findViewById(R.id.flQrLogoGuest);
			guestQrLayout = (FrameLayout) dialog.findViewById(R.id.flQrGuest);
			viewDummyCard = (View) dialog.findViewById(R.id.viewDummyCard);

			// This turns the member QR view a quarter turn counter-clockwise before any mode
			// check. Because of that, both member layouts must contain imgV_QrCode, or this line
			// throws.
			imgViewQrCode.setRotation(-90);

			// The three modes are exclusive, and each one picks activeQrView. That view is the
			// only one that later receives the code and the touch-to-dismiss handler.
			if (Constant.isAppPatronQrSupportQrCodeAlone(systemId)) {
				activeQrView = imgViewCenterQr;
				handleNullViewAndSetVisibility(imgViewQrCode, View.GONE);
				handleNullViewAndSetVisibility(memberQrLayout, View.GONE);
				handleNullViewAndSetVisibility(imgVQrCodeMemshipCard, View.GONE);
				handleNullViewAndSetVisibility(imgViewCenterQr, View.VISIBLE);
				handleNullViewAndSetVisibility(guestLogoView, View.VISIBLE);
				handleNullViewAndSetVisibility(guestQrLayout, View.VISIBLE);
				handleNullViewAndSetVisibility(guestLogoLayout, View.VISIBLE);
			} else if (Constant
					.isAppPatronQrSupportMembershipCardWithDetails(systemId)) {
				if (commApp.isRegisteredAsMember()) {
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int height = metrics.heightPixels;
					int width = metrics.widthPixels;

					// Only these exact widths get the resized card, and only when the screen is
					// taller than 16:9. For example, 1080x2340 qualifies, while 1080x1920 or a
					// 1200-wide screen keeps the card size from the layout.
					if ((width == 720 && height > 1280) ||
							(width == 1080 && height > 1920) ||
							(width == 1440 && height > 2560)) {
						int hei = 0;
						int wid = 0;
						if (Constant
								.isAppSupportTierBasedMemberCardIniOSSize(systemId)) {
							// These sizes keep the card at 5:3 (577.5 by 346.5 dp). The two sizes
							// below are both 16:9 (544 by 306 and 608 by 342).
							hei = (int) BaseActivity.convertDpToPixels(577.5f,
									getActivityContext);
							wid = (int) BaseActivity.convertDpToPixels(346.5f,
									getActivityContext);

						} else {
							if (deviceDpi == DisplayMetrics.DENSITY_XHIGH || deviceDpi == DisplayMetrics.DENSITY_XXHIGH || deviceDpi == DisplayMetrics.DENSITY_XXXHIGH) {
								hei = (int) BaseActivity.convertDpToPixels(544f,
										getActivityContext);
								wid = (int) BaseActivity.convertDpToPixels(306f,
										getActivityContext);
							} else {
								hei = (int) BaseActivity.convertDpToPixels(608f,
										getActivityContext);
								wid = (int) BaseActivity.convertDpToPixels(342f,
										getActivityContext);
							}
						}


						if (Constant.isAppSupportMemberCardQRAndPhotoFromTop(commApp.getAppSystemId())) {
							// The QR code and photo are 136dp, inside a 140dp bordered frame,
							// inside a 150dp parent. That leaves 2dp of border and 5dp of free
							// space on each side.
							int qrSize = (int) BaseActivity.convertDpToPixels(136, getActivityContext);
							int framePhotoSize = (int) BaseActivity.convertDpToPixels(140, getActivityContext);
							int photoParentSize = (int) BaseActivity.convertDpToPixels(150, getActivityContext);

							LinearLayout.LayoutParams paramsPhoto = new LinearLayout.LayoutParams(
									photoParentSize, photoParentSize);
							paramsPhoto.topMargin = (int) BaseActivity.convertDpToPixels(12, this);
							photoTopParent.setLayoutParams(paramsPhoto);
							photoParent.setBackgroundResource(R.drawable.qr_photo_border);
							photoParent.getLayoutParams().width = framePhotoSize;
							photoParent.getLayoutParams().height = framePhotoSize;
							photoParent.requestLayout();

							userPhoto.getLayoutParams().width = qrSize;
							userPhoto.getLayoutParams().height = qrSize;
							userPhoto.requestLayout();


							LinearLayout.LayoutParams paramsQr = new LinearLayout.LayoutParams(photoParentSize, photoParentSize);
							l_photoLayout.setLayoutParams(paramsQr);
							memberQrLayout.setBackgroundResource(R.drawable.qr_qrcode_border);
							memberQrLayout.getLayoutParams().width = framePhotoSize;
							memberQrLayout.getLayoutParams().height = framePhotoSize;
							memberQrLayout.requestLayout();

							imgViewQrCode.getLayoutParams().width = qrSize;
							imgViewQrCode.getLayoutParams().height = qrSize;
							imgViewQrCode.requestLayout();

						} else if (Constant.isAppSupportMemberCardQRAndPhotoFromBottom(systemId)) {
							// Here the code and photo are 155dp inside a 165dp bordered frame,
							// which leaves 5dp on each side.
							int qrSize = (int) BaseActivity.convertDpToPixels(155, getActivityContext);
							int framePhotoSize = (int) BaseActivity.convertDpToPixels(165, getActivityContext);

							// A zero height with a weight lets the remaining height be split by
							// weight. The spacer takes a 1.7 share, which pushes the photo and QR
							// rows toward the bottom.
							viewDummyCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.7f));
							photoTopParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.08f));
							FrameLayout.LayoutParams paramsPhoto = new FrameLayout.LayoutParams(framePhotoSize, framePhotoSize);
							paramsPhoto.gravity = Gravity.BOTTOM | Gravity.RIGHT;
							photoParent.setLayoutParams(paramsPhoto);
							photoParent.setBackgroundResource(R.drawable.qr_photo_border);
							userPhoto.getLayoutParams().width = qrSize;
							userPhoto.getLayoutParams().height = qrSize;
							userPhoto.requestLayout();

							l_photoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.08f));
							FrameLayout.LayoutParams paramsQr = new FrameLayout.LayoutParams(framePhotoSize, framePhotoSize);
							paramsQr.gravity = Gravity.BOTTOM | Gravity.END;
							memberQrLayout.setLayoutParams(paramsQr);
							memberQrLayout.setBackgroundResource(R.drawable.qr_qrcode_border);

							imgViewQrCode.getLayoutParams().width = qrSize;
							imgViewQrCode.getLayoutParams().height = qrSize;
							imgViewQrCode.requestLayout();

						}
						// The outer popup gets the card size only after the inner frames are
						// sized.
						popRoot.getLayoutParams().height = hei;
						popRoot.getLayoutParams().width = wid;
						popRoot.requestLayout();
					}

					activeQrView = imgViewQrCode;
					String fullName = memberInfo.szFirstName + " "
							+ memberInfo.szLastName;
					String tierLevel = memberInfo.szTierLevel;
					tierLevel = CommApp.ReplaceNullsWithEmpty(tierLevel);
					// The length is taken before any upper-casing, and the cut keeps the result at
					// or under each limit. For example, a 30-character name under the Myriad font
					// becomes 26 characters plus "..." (29). Under Proxima Nova on a short screen,
					// anything over 19 becomes 15 characters plus "..." (18).
					int counterString = fullName.length();

					// Shorten long member names to fit the card for the screen size and font
					if (Constant
							.isAppSupportMembershipCardDetailsWithDottedLines(systemId)) {
						if ((width == 720 && height > 1280) ||
								(width == 1080 && height > 1920) ||
								(width == 1440 && height > 2560)) {
							if (Constant.isAppSupportMyriadFont(systemId)) {
								// On tall screens the Myriad font shortens names only at exactly
								// 1080x2130. At every other tall size the full name is kept.
								if (width == 1080 && height == 2130) {
									if (counterString > 29)
										fullName = fullName.substring(0, 26)
												+ "...";
								}
							} else if (Constant.isAppSupportProximaNovaTypeFont(systemId)) {
								if (counterString > 22)
									fullName = fullName.substring(0, 19)
											+ "...";
							} else {
								if (counterString > 24)
									fullName = fullName.substring(0, 21)
											+ "...";
							}
						} else {
							if (Constant.isAppSupportMyriadFont(systemId)) {
								if (counterString > 29)
									fullName = fullName.substring(0, 26)
											+ "...";
							} else if (Constant.isAppSupportProximaNovaTypeFont(systemId)) {
								if (counterString > 19)
									fullName = fullName.substring(0, 15)
											+ "...";
							} else {
								if (counterString > 24)
									fullName = fullName.substring(0, 21)
											+ "...";
							}
						}
					}
					// Upper-casing comes after shortening, so the limits above apply to the
					// original characters.
					if (Constant.isAppSupportPatronQrMemberNameCaps(systemId)) {
						fullName = fullName.toUpperCase();
					}
					String tmpStr = formatQrPopupDate(memberInfo.szExpiryDate, serverDateFormat, displayDateFormat);
					// With this flag the prefix becomes part of the text, as in "Valid to "
					// followed by the formatted date.
					if (Constant
							.isAppSupportPatronQRValidExpiryDateInSingleLine(systemId)) {
						tmpStr = "Valid to "
								+ tmpStr;
					}
					expDateTV.setText(tmpStr);
					// Each of these single-line formats replaces the text set just above. If both
					// flags are on, the EXP form, set last, is the one shown.
					if (Constant
							.isAppSupportPatronQRValidToExpiryDateWithColonInSingleLine(systemId)) {
						int exp_validToTextSize = getResources()
								.getDimensionPixelSize(
										R.dimen.qr_valid_to);
						int exp_tv_valid_to_date_textsize = getResources()
								.getDimensionPixelSize(
										R.dimen.qr_exp_date);
						// The label and the date get separate absolute sizes from dimens. They are
						// joined with a single space so they fit on one line.
						SpannableString spanText = new SpannableString(
								"Valid to:");
						spanText.setSpan(new AbsoluteSizeSpan(
										exp_validToTextSize), 0,
								"Valid to:".length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spanText.setSpan(
								setCustomNormalFontStyleForListItems(), 0,
								"Valid to:".length(), 0);
						SpannableString exp_spantText = new SpannableString(
								tmpStr);
						exp_spantText.setSpan(new AbsoluteSizeSpan(
										exp_tv_valid_to_date_textsize), 0,
								tmpStr.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);

						exp_spantText.setSpan(
								setCustomNormalFontStyleForListItems(), 0,
								tmpStr.length(), 0);
						expDateTV.setText(TextUtils.concat(spanText,
								" ", exp_spantText));
					}
					if (Constant
							.isAppSupportMembershipCardValidAsExpInSingleLineWithDate(systemId)) {
						int exp_tv_valid_to_date_textsize = getResources()
								.getDimensionPixelSize(
										R.dimen.qr_exp_date);
						SpannableString spanText = new SpannableString(
								"EXP");
						spanText.setSpan(new AbsoluteSizeSpan(
										exp_tv_valid_to_date_textsize), 0,
								"EXP".length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spanText.setSpan(
								setCustomBoldFontStyleForListItems(), 0,
								"EXP".length(), 0);
						SpannableString exp_spantText = new SpannableString(
								tmpStr);
						exp_spantText.setSpan(new AbsoluteSizeSpan(
										exp_tv_valid_to_date_textsize), 0,
								tmpStr.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);

						exp_spantText.setSpan(
								setCustomNormalFontStyleForListItems(), 0,
								tmpStr.length(), 0);
						expDateTV.setText(TextUtils.concat(spanText,
								" ", exp_spantText));
					}
					if (tierTV != null)
						handleNullViewAndSetText(tierTV,
								tierLevel.toUpperCase());

					String userId = memberInfo.szMemberID;
					userId = CommApp.ReplaceNullsWithEmpty(userId);
					userNameTV.setText(fullName);

					// The member ID and tier share one line, as "#" plus the ID, three spaces,
					// then the tier, both at the qr_member_id size.
					if (Constant.isAppSupportMemberIdAndTierLevelInSingleLine(systemId)) {
						int qr_member_id = getResources().getDimensionPixelSize(R.dimen.qr_member_id);
						String tagMemberID = "#" + userId;
						SpannableString spannableTagMemberID = new SpannableString(tagMemberID);
						spannableTagMemberID.setSpan(new AbsoluteSizeSpan(qr_member_id), 0, tagMemberID.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spannableTagMemberID.setSpan(setCustomBoldFontStyleForListItems(), 0, tagMemberID.length(), 0);
						SpannableString spannableTagTierLevel = new SpannableString(tierLevel);
						spannableTagTierLevel.setSpan(new AbsoluteSizeSpan(qr_member_id), 0, tierLevel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spannableTagTierLevel.setSpan(setCustomNormalFontStyleForListItems(), 0, tierLevel.length(), 0);
						userIdTV.setText(TextUtils.concat(spannableTagMemberID, "   ", spannableTagTierLevel));
					} else {
						handleNullViewAndSetText(userIdTV, userId);
					}

					if (Constant
							.isAppSupportMembershipCardDetailsInDifferentColor(systemId)) {
						// The tier is upper-cased before comparing, so any casing of "opal"
						// switches the card text to grey.
						if (tierLevel.toUpperCase().equals("OPAL")) {
							tvValidTo.setTextColor(Color.parseColor("#636363"));
							if (tierTV != null) {
								tierTV.setTextColor(Color
										.parseColor("#636363"));
							}
							expDateTV.setTextColor(Color
									.parseColor("#636363"));
							userNameTV.setTextColor(Color
									.parseColor("#636363"));
							userIdTV.setTextColor(Color
									.parseColor("#636363"));

						}
					}
					setQrPhotoImage(userPhoto);
					setUserPhoto(l_photo, l_photoLayout,
							l_RoundphotoParent);

					if (Constant
							.isAppPatronQrSupportMembershipCardWithDetails(systemId)) {
						// INVISIBLE keeps the tier line's space, so the rest of the card does not
						// shift.
						if (!CommApp.isPatronTierEnabled()) {
							handleNullViewAndSetVisibility(tierTV, View.INVISIBLE);
						}
					}

					handleNullViewAndSetVisibility(popRoot, View.VISIBLE);
					handleNullViewAndSetVisibility(imgViewCenterQr, View.GONE);
					handleNullViewAndSetVisibility(guestLogoView, View.GONE);
					handleNullViewAndSetVisibility(guestQrLayout, View.GONE);
					handleNullViewAndSetVisibility(guestLogoLayout, View.GONE);
				} else {
					activeQrView = imgViewCenterQr;
					handleNullViewAndSetVisibility(popRoot, View.GONE);
					handleNullViewAndSetVisibility(imgViewCenterQr, View.VISIBLE);
					handleNullViewAndSetVisibility(guestLogoView, View.VISIBLE);
					handleNullViewAndSetVisibility(guestQrLayout, View.VISIBLE);
					handleNullViewAndSetVisibility(guestLogoLayout, View.VISIBLE);
				}
			} else if (Constant
					.isAppPatronQrSupportMembershipCardAlone(systemId)) {
				if (commApp.isRegisteredAsMember()) {
					FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) imgViewQrCode
							.getLayoutParams();
					fl.gravity = (Gravity.CENTER | Gravity.BOTTOM);
					imgViewQrCode.setLayoutParams(fl);

					activeQrView = imgViewQrCode;
					handleNullViewAndSetVisibility(imgViewQrCode, View.VISIBLE);
					handleNullViewAndSetVisibility(memberQrLayout, View.VISIBLE);
					handleNullViewAndSetVisibility(imgVQrCodeMemshipCard, View.VISIBLE);

					handleNullViewAndSetVisibility(imgViewCenterQr, View.GONE);
					handleNullViewAndSetVisibility(guestLogoView, View.GONE);
					handleNullViewAndSetVisibility(guestQrLayout, View.GONE);
					handleNullViewAndSetVisibility(guestLogoLayout, View.GONE);
				} else {
					activeQrView = imgViewCenterQr;
					handleNullViewAndSetVisibility(imgViewQrCode, View.GONE);
					handleNullViewAndSetVisibility(memberQrLayout, View.GONE);
					handleNullViewAndSetVisibility(imgVQrCodeMemshipCard, View.GONE);

					handleNullViewAndSetVisibility(imgViewCenterQr, View.VISIBLE);
					handleNullViewAndSetVisibility(guestLogoView, View.VISIBLE);
					handleNullViewAndSetVisibility(guestQrLayout, View.VISIBLE);
					handleNullViewAndSetVisibility(guestLogoLayout, View.VISIBLE);
				}

			}
			// Every mode except QR-alone gets the membership card image behind the code.
			if (!Constant.isAppPatronQrSupportQrCodeAlone(systemId)) {
				setMembershipCard(memberInfo, imgVQrCodeMemshipCard, false,
						false, true);
			}

			// If no mode chose a view, the method returns here, so the dialog is never shown and
			// no handlers are attached.
			if (activeQrView == null)
				return;

			if (activeQrView != null) {
				// The code is drawn only when a full-screen QR was asked for and the string is
				// non-empty. A null qrCode throws here.
				if (isFullScreenQR && qrCode.length() > 0) {
					generateQRCodeProfile(activeQrView, qrCode, true,
							false);
				} else {
					// If no code is drawn, the display flag is cleared and the brightness saved
					// under "Device_Brightness" is restored. Guests leave right after that step.
					// Members keep the dialog with the QR views and logos hidden.
					CommApp.isQRCodeDisplayed = false;
					int brightnessVal = CommApp
							.parseStringToInteger(CommApp
									.getValueFromPref("Device_Brightness"));
					changeScreenBrightness(getActivityContext,
							brightnessVal);

					if (!commApp.isRegisteredAsMember())
						return;

					// The transparent background keeps any area behind the hidden code from
					// showing through.
					handleNullViewAndSetVisibility(activeQrView, View.INVISIBLE);
					activeQrView.setBackgroundResource(R.color.transparent);
					handleNullViewAndSetVisibility(memberLogoView, View.INVISIBLE);
					handleNullViewAndSetVisibility(guestLogoView, View.INVISIBLE);
					handleNullViewAndSetVisibility(guestQrLayout, View.INVISIBLE);
					handleNullViewAndSetVisibility(guestLogoLayout, View.INVISIBLE);
					handleNullViewAndSetVisibility(memberLogoLayout, View.INVISIBLE);
					handleNullViewAndSetVisibility(memberQrLayout, View.INVISIBLE);
				}
			}
		}

		// Returning true consumes the event, so the first touch on the view, not a completed
		// click, closes the dialog.
		if (rootQRCode != null) {
			final RxPopupDialog dial = dialog;

			rootQRCode.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dismissQrDialog(dial, true, false);
					return true;
				}
			});
		}

		if (popRoot != null) {
			final RxPopupDialog dial = dialog;
			popRoot.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dismissQrDialog(dial, true, false);
					return true;
				}
			});
		}

		if (activeQrView != null) {
			final RxPopupDialog dial = dialog;
			activeQrView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dismissQrDialog(dial, true, false);
					return true;
				}
			});
		}

		if (btnClose != null) {
			final RxPopupDialog dial = dialog;

			btnClose.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dismissQrDialog(dial, true, false);
					return true;
				}
			});

		}
		// The whole guest card closes on touch only when no close button is configured. Otherwise
		// only the close button and the other handlers above close it.
		if (!Constant.isAppSupportGuestQRCodeWithCloseButton(systemId)) {
			if (rootQrCode != null) {
				final RxPopupDialog dial = dialog;
				rootQrCode.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						dismissQrDialog(dial, true, false);
						return true;
					}
				});
			}
		}

		// The floating overlay button is hidden while the popup is up.
		handleNullViewAndSetVisibility(PatronQr_UI_Service.overlayedButton, View.INVISIBLE);
		// Hide the floating button layout
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			handleNullViewAndSetVisibility((RelativeLayout) findViewById(R.id.rootFloatBtnLayout), View.INVISIBLE);
		}

		// Showing a dialog for a finishing activity raises a BadTokenException, so the dialog is
		// skipped in that case. The flag is set before show() and the dialog is kept in CommApp
		// for later dismissal.
		if (!isActivityFinishing(getActivityContext)) {
			CommApp.isQrDialogShowing = true;
			dialog.show();
			CommApp.QrCodeDlg = dialog;

		}

	}
}
