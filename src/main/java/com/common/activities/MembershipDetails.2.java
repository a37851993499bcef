package com.common.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.game.classes.PatronMasterData;
import com.product.util.Constant;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import com.velverio.views.TextView_Regular;
import java.io.File;

import velverio.patron.common.R;

public class MembershipDetails extends BaseActivity implements View.OnTouchListener,  View.OnLayoutChangeListener {

	CommApp commApp;
	ImageView profileImage;
	TextView nameInitialsView;
	TextView_Regular renewNowTextView;
	TextView fullNameText;
	TextView memberIdText;
	TextView pointText;
	TextView pointsText;

	TextView tierLevelText;
	TextView expiryDateText;
	TextView countryLabel, joinNowHintText;
	LinearLayout expiryLayout;
	EditText mobileEditText, emailEditText,editedEmailEdit;
	private ImageView imgEditProfile;
	ImageView  phoneEditIcon, editPhotoIcon, editIcon;
	Button updateProfileButton;
	Button renewNowButton;
	Button button_JoinOrUpdate;
	LinearLayout joinNowLayout2,memberInfoLayout;
	FrameLayout guestTierBarLayout;
	boolean isPatronItemsLoaded;


	int cornerRadius;
	int screenWidth, screenHeight;
	RelativeLayout photoLayout, photoContainer, profilePhotoOverlay;
	PatronMasterData appliedMrScale;
	LinearLayout tierAdditionalLayout;
	MemberInfo memberInfo;
	public static MembershipDetails getActivityContext;

	/**
	 * Fills the profile views from the member info. Member info is fetched from commApp only when
	 * no copy is held yet.
	 */
	void populateProfile() {
		String appSystemId = commApp.getAppSystemId();
		commApp.getDafAlone();
		commApp.getMRScaleList();

		if (CommApp.isUpdateProfileEnabled()) {
            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId)) {
                if (editPhotoIcon != null) {
                    handleNullViewAndSetVisibility(editPhotoIcon, View.VISIBLE);
                }
                if (phoneEditIcon != null) {
                    handleNullViewAndSetVisibility(phoneEditIcon, View.VISIBLE);
                }
            } else if (Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                handleNullViewAndSetVisibility(imgEditProfile, View.VISIBLE);
            }
        }
		if (memberInfo == null) {
			memberInfo = commApp.getMemberInfo();
		}
		if (memberInfo != null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor prefsEditor = pref.edit();
			commApp.saveToPref("person_name", memberInfo.szFirstName);
			prefsEditor.putBoolean("is_registered", true);
			String personName = pref.getString("person_name", "");
			if (personName == null || personName.length() <= 0) {
				commApp.saveToPref("person_name", memberInfo.szFirstName);
			}
			// commit writes synchronously and returns only after the preferences are stored.
			prefsEditor.commit();
		}
		String expiryDate = "";
		// A null or empty expiry leaves expiryDate as "", so the expiry text shows blank. The
		// input must match "yyyy-MM-dd'T'HH:mm:ss". Format C replaces A when the MMM date flag is
		// set.
		if (memberInfo.szExpiryDate != null && memberInfo.szExpiryDate.length() > 0) {
			String format = A;
			if (Constant.isSupportMyProfile_MMM_Date(appSystemId)){
				format = C;
			}
			expiryDate = formatDate(memberInfo.szExpiryDate, "yyyy-MM-dd'T'HH:mm:ss", format);
		}

		String memberID = memberInfo.szMemberID;
		String profileName = memberInfo.szFirstName + " " + memberInfo.szLastName;
		String tierLevel = memberInfo.szTierLevel;
		if (Constant.isSupportProfileNameCaps(appSystemId)){
			profileName = profileName.toUpperCase();
			tierLevel = tierLevel.toUpperCase();
		}


		// With the hash-symbol flag, non-members get an empty ID and members get "#" plus the ID.
		if(Constant.isAppSupportMembershipIDWithHashSymbol(appSystemId)){
			if (!commApp.isRegisteredAsMember()) {
				memberIdText.setText("");
			} else {
				memberIdText.setText("#" + memberID);
			}
		} else {
			memberIdText.setText(memberID);
		}

		fullNameText.setText(profileName);



		if (Constant.isAppSupportNewProfileLayout(appSystemId) && !Constant.isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(appSystemId)) {
			setTierAndExpDate(tierLevel, expiryDate);
		} else {
			// The country name is upper-cased before comparing, so any casing of "usa" hides the
			// expiry views.
			if (getCountryNameFrom802().toUpperCase().equals("USA")) {
				handleNullViewAndSetVisibility(expiryLayout, View.GONE);
				handleNullViewAndSetVisibility(countryLabel, View.GONE);
				handleNullViewAndSetVisibility(expiryDateText, View.GONE);
			} else {
				handleNullViewAndSetVisibility(expiryLayout, View.VISIBLE);
				handleNullViewAndSetVisibility(countryLabel, View.VISIBLE);
				handleNullViewAndSetVisibility(expiryDateText, View.VISIBLE);
				expiryDateText.setText(expiryDate);
			}
			tierLevelText.setText(tierLevel);
			if (!CommApp.isPatronTierEnabled()) {
				// INVISIBLE keeps the tier text's space, so the surrounding layout does not shift.
				tierLevelText.setVisibility(View.INVISIBLE);
				if (Constant.isAppSupportTierlevelWithAdditionalText(appSystemId))
					tierAdditionalLayout.setVisibility(View.GONE);
			} else {
				tierLevelText.setVisibility(View.VISIBLE);
				if (Constant.isAppSupportTierlevelWithAdditionalText(appSystemId))
					tierAdditionalLayout.setVisibility(View.VISIBLE);
			}
			// The guest tier bar is hidden only when all three hold: no guest QR support, not a
			// member, and tiers disabled.
			if (!Constant.isAppSupportProfileAndPatronQRForGuest(appSystemId) && !commApp.isRegisteredAsMember() && !CommApp.isPatronTierEnabled()) {
				handleNullViewAndSetVisibility(guestTierBarLayout, View.GONE);
			}
		}



		if (!CommApp.isUpdateProfileEnabled()) {

			// With profile editing off, empty fields get no hint, so no prompt to enter data is
			// shown.
			if (memberInfo.szEmail == null || memberInfo.szEmail.length() == 0) {
				emailEditText.setHint("");
			}

			if (memberInfo.szMobilePhone == null || memberInfo.szMobilePhone.length() == 0) {
				mobileEditText.setHint("");
			}

			if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
				editIcon.setVisibility(View.INVISIBLE);
			} else if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
				imgEditProfile.setVisibility(View.INVISIBLE);
			}
		}

		if (memberInfo.szEmail != null) {
			// The real email is replaced by a placeholder until the PIN is validated. This applies
			// only to a registered member whose EMAIL field is protected, with PIN validation
			// enabled and supported. A null email leaves the field's previous text.
			boolean isMemberPinValidationRequired = (!commApp.isPinValidated && isFieldProtected("EMAIL") && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember());
			boolean isAppSupportMemberPinValidation = Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId());
			if (isMemberPinValidationRequired && isAppSupportMemberPinValidation) {
				emailEditText.setText("xxx@xxx.com");
			} else {
				emailEditText.setText(memberInfo.szEmail);
			}
		}

		if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
			// The hint appears only when the field is still empty after the step above and editing
			// is enabled. The cursor is hidden so the field reads as a tap target.
			if ((emailEditText.getText().length() == 0 && (CommApp.isUpdateProfileEnabled()))) {
				emailEditText.setHint("Edit to enter your Email address");
				emailEditText.setCursorVisible(false);
			}
			if ((editedEmailEdit.getText().length() == 0 && (CommApp.isUpdateProfileEnabled()))) {
				editedEmailEdit.setHint("Tap to enter your Email address");
				editedEmailEdit.setCursorVisible(false);
			}
		} else {
			if ((emailEditText.getText().length() == 0 && (CommApp.isUpdateProfileEnabled()))) {
				emailEditText.setHint("Tap to enter your Email address");
				emailEditText.setCursorVisible(false);
			}
		}

		// Same masking rule as the email, applied to the MOBILEPHONE field.
		boolean isMemberPinValidationRequired = (!commApp.isPinValidated && isFieldProtected("MOBILEPHONE") && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember());
		boolean isAppSupportMemberPinValidation = Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId());
		if (isMemberPinValidationRequired && isAppSupportMemberPinValidation) {
			mobileEditText.setText("04xxxxx");
		} else {
			mobileEditText.setText(CommApp.getFormattedMobileNumber(memberInfo.szMobilePhone));
		}

		if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
			if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
				hideWalletViews();
			} else {
				handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
			}
		} else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
			editIcon.setImageResource(R.drawable.editicon);
			editIcon.setContentDescription("edit");
		}

		setupProfileQr(memberInfo);
		showOrHideProfileQvButton();
		updateJoinNowState();
		setPointsButtonText(memberInfo);

		if (Constant.isAppSupportNewProfileLayout(appSystemId)){
			if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)){
				pointsText.setGravity(Gravity.CENTER);
				pointText.setGravity(Gravity.CENTER);
			}
		}
		// runOnUiThread runs at once when already on the UI thread and otherwise posts the task.
		// It is skipped while the static activity reference is null.
		if(getActivityContext != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					showOrHide_AssitiveTouchBt();
				}
			});//End Of UIThread
		}
		showOrHideRenewNowBtn();
		showOrHideGuestTierBar();
		updateProfileHeaderColors();
		CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("isForPatronQuickViewUpdate"));

		if (Constant.isAppSupportProfilePatronItemsInQuickViews(appSystemId)){
			// The quick-view update flag is cleared before the patron items are rebuilt.
			commApp.saveToPref("isForPatronQuickViewUpdate", "");
			setupPatronItemsList();
		} else if(Constant.isAppSupportPatronItemsInSideMenu(appSystemId)) {
			commApp.saveToPref("isForPatronQuickViewUpdate", "");
			refreshPatronItems();
		}
		if(!Constant.isAppSupportJoinInPatronItems(appSystemId)){
			showOrHideJoinNowBtnForNmc();
		}
		if(!Constant.isAppSupportTierInfoInPatronItems(appSystemId)){
			showOrHideTierInfoInSideMenu();
		}
		if (!Constant.isAppSupportTierInfoInPatronProfileQuickViews(appSystemId) && !Constant.isAppSupportTierInfoInPatronItems(appSystemId) && commApp.isRegisteredAsMember()) {
			if (Constant.isAppSupportTierInfoWithSliding(appSystemId)) {
				showOrHideTierInfoLayoutWithSliding();
			} else {
				showOrHideTierInfoLayoutWithoutSliding();
			}
		}
	}

	void loadProfilePhoto() {
		if (profileImage == null) {
			return;
		}

		// The photo is read from <filesDir>/<appSystemId>_MEMBER/Member.png.
		String photoFolder = commApp.getAppSystemId() + "_MEMBER";
		String fileName = "Member.png";
		final String imagePath = String.valueOf(getFilesDir()) + File.separator + photoFolder + File.separator + fileName;
		final File imageFile = new File(imagePath);

		if (!imageFile.exists()) {
			setDefaultImage(profileImage);

			if (!Constant.isAppSupportDummyNameInProfile(commApp.getAppSystemId())){
				return;
			}

			// Initials take the first letter of each name: "Ann" and "Lee" give "AL". An empty or
			// null part adds nothing, so both empty gives "".
			nameInitialsView.setVisibility(View.VISIBLE);
			String first = CommApp.ReplaceNullsWithEmpty(memberInfo.szFirstName);
			String last = CommApp.ReplaceNullsWithEmpty(memberInfo.szLastName);
			if(first.length() > 0){
				first = first.substring(0, 1);
			}
			if(last.length() > 0){
				last = last.substring(0, 1);
			}
			String name = first + last;
			nameInitialsView.setText(name.toUpperCase());
			nameInitialsView.setTextSize(getResources().getDimension(R.dimen.myprofile_dummyname));
			return;
		}

		// Any exception while decoding or showing the file falls back to the same default image
		// and initials as a missing file.
		try {
			final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			if (Constant.isAppSupportNewProfileLayout(commApp.getAppSystemId())) {
				Glide.with(this)
						.load(drawable)
						.apply(RequestOptions.circleCropTransform())
						.into(profileImage);
			} else {
				profileImage.setImageDrawable(drawable);
			}

			// Once a photo is shown the initials are cleared. INVISIBLE keeps their space in the
			// layout.
			nameInitialsView.setText("");
			nameInitialsView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			setDefaultImage(profileImage);

			if (!Constant.isAppSupportDummyNameInProfile(commApp.getAppSystemId())){
				return;
			}

			nameInitialsView.setVisibility(View.VISIBLE);
			String first = CommApp.ReplaceNullsWithEmpty(memberInfo.szFirstName);
			String last = CommApp.ReplaceNullsWithEmpty(memberInfo.szLastName);
			if(first.length() > 0){
				first = first.substring(0, 1);
			}
			if(last.length() > 0){
				last = last.substring(0, 1);
			}
			String name = first + last;
			nameInitialsView.setText(name.toUpperCase());
			nameInitialsView.setTextSize(getResources().getDimension(R.dimen.myprofile_dummyname));
		}

	}

	@SuppressLint("RtlHardcoded")
	void layoutProfilePhoto() {
		memberInfo  = commApp.getMemberInfo();
		String appSystemId = commApp.getAppSystemId();

		// Integer division truncates before each multiply. For a 1080x2340 screen: width 108*8.6 =
		// 928; height 234*8.6 = 2012, then 201*5.2 = 1045, then 104*3.5 = 364.
		int photoLayoutWidth = (int) (screenWidth / 10 * 8.6);
		int photoLayoutHeight = (int) (screenHeight / 10 * 8.6);
		photoLayoutHeight = (int) (photoLayoutHeight / 10 * 5.2);
		photoLayoutHeight = (int) (photoLayoutHeight / 10 * 3.5);

		// photo size: the smaller of half the layout width and a share of the layout height
		int minWidth = photoLayoutWidth / 2;
		// With the numbers above, 121*2.8 = 338, which is below 928/2 = 464, so the height share
		// wins and the final size is 338-10 = 328.
		int maxHeight = (int) (photoLayoutHeight / 3 * 2.8);
		if (maxHeight <= minWidth) {
			minWidth = maxHeight;
		}
		minWidth = minWidth - 10;

		ViewGroup.MarginLayoutParams layOutProfile;
		if(Constant.isAppSupportMemberPhotoLayoutWithEditIcon(appSystemId)){
			profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

			RelativeLayout.LayoutParams relativeLayOutProfile = new RelativeLayout.LayoutParams(minWidth, minWidth);
			layOutProfile = relativeLayOutProfile;
			relativeLayOutProfile.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			relativeLayOutProfile.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		}else {
			// In this branch the field is replaced by a fresh ImageView, which is added to
			// photoLayout further down. The edit-icon branch keeps the existing view and never
			// adds it again.
			profileImage = new ImageView(this);
			profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			layOutProfile = new LinearLayout.LayoutParams(minWidth, minWidth);
		}
		profileImage.setLayoutParams(layOutProfile);

		// The edit icon is repositioned only on an exact 1080x2340 screen. It becomes a 30dp
		// square to the right of img_Profile, bottom-aligned with a 10dp bottom margin.
		if (Constant.isAppSupportMemberPhotoLayoutWithEditIcon(appSystemId) && (screenWidth==1080 && screenHeight==2340)){
			int width = convertDpToPixels(30.00f, getActivityContext);
			int height = convertDpToPixels(30.00f, getActivityContext);
			RelativeLayout.LayoutParams layOutEditProfile = new RelativeLayout.LayoutParams(width, height);
			layOutEditProfile.addRule(RelativeLayout.RIGHT_OF, R.id.img_Profile);
			layOutEditProfile.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			layOutEditProfile.leftMargin = 0;
			layOutEditProfile.topMargin = 0;
			layOutEditProfile.bottomMargin = convertDpToPixels(10.00f, getActivityContext);
			layOutEditProfile.rightMargin = 0;
			imgEditProfile.setLayoutParams(layOutEditProfile);
		}
		
		cornerRadius = minWidth; // radius used for round corners
		photoContainer = new RelativeLayout(this);
		nameInitialsView = new TextView_Regular(this);

		appliedMrScale = CommApp.getAppliedMrScale(memberInfo.szDueToRenew);
		boolean isRenewNow = CommApp.isRenewNowAvailable(memberInfo);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(minWidth, minWidth);

		if (Constant.isAppSupportMemberPhotoLayoutWithEditIcon(appSystemId)){
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		}
		photoContainer.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(minWidth, minWidth);
		if (Constant.isAppSupportMemberPhotoLayoutWithEditIcon(appSystemId)){
			layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		}
		nameInitialsView.setLayoutParams(layoutParams2);

		nameInitialsView.setTextColor(Color.parseColor("#707070"));
		nameInitialsView.setBackgroundColor(Color.TRANSPARENT);
		nameInitialsView.setGravity(Gravity.CENTER);
		nameInitialsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.myprofile_dummyname));

		if (isRenewNow) {
			renewNowTextView = new TextView_Regular(this);
			renewNowTextView.setText(CommApp.getRenewNowText());
			renewNowTextView.setTextColor(getResources().getColor(R.color.renew_rib_color,  this.getTheme()));
			renewNowTextView.setBackgroundColor(Color.TRANSPARENT);
			renewNowTextView.setGravity(Gravity.CENTER);
			renewNowTextView.setMaxLines(1);
			renewNowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.myprofile_renewbanner));
			// The banner is about a third of the photo tall and slightly narrower. With minWidth
			// 328: height 334/3 = 111 and width 322.
			int bannerHeight = (minWidth + 6) / 3;
			int bannerWidth = minWidth - 6;
			layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);

			layoutParams.leftMargin = convertDpToPixels(10.00f, getActivityContext); // left margin - dp
			layoutParams.topMargin = 0;
			layoutParams.bottomMargin = 0;
			layoutParams.rightMargin = convertDpToPixels(10.00f, getActivityContext); // right margin - dp
			renewNowTextView.setLayoutParams(layoutParams);

			profilePhotoOverlay = new RelativeLayout(this);

			// With bannerHeight 111: side margins are 12, the top margin is (int)(111*1.8) = 199
			// and the bottom margin is 48. This places the overlay near the lower part of the
			// photo.
			int margin = bannerHeight / 9;
			RelativeLayout.LayoutParams layoutParams2a = new RelativeLayout.LayoutParams(bannerWidth,
					bannerHeight);
			layoutParams2a.leftMargin = margin;
			layoutParams2a.topMargin = (int) (bannerHeight * 1.8);
			layoutParams2a.rightMargin = margin;
			layoutParams2a.bottomMargin = margin * 4;
			profilePhotoOverlay.setLayoutParams(layoutParams2a);

			// Only the last four entries are non-zero (cornerRadius-10, 318 in the example), so
			// only those corners are rounded.
			float[] vt = new float[8];
			vt[0] = 0;
			vt[1] = 0;
			vt[2] = 0;
			vt[3] = 0;
			vt[4] = cornerRadius - 10;
			vt[5] = cornerRadius - 10;
			vt[6] = cornerRadius - 10;
			vt[7] = cornerRadius - 10;

			appliedMrScale = CommApp.getAppliedMrScale(memberInfo.szDueToRenew);

			if (appliedMrScale != null) {
				// The overlay color comes from the applied scale's ARGB values. With no applied
				// scale the overlay keeps no color.
				customView(profilePhotoOverlay, vt, Color.argb(appliedMrScale.A, appliedMrScale.R,
						appliedMrScale.G, appliedMrScale.B), 0);
			}

			// The banner is built whenever renew is available, but it is attached to the photo
			// only when this flag is set.
			if (Constant.isAppSupportRenewBannerInMemberPhoto(commApp.getAppSystemId())) {
				profilePhotoOverlay.addView(renewNowTextView);
				photoContainer.addView(profilePhotoOverlay);
			}
		}

		if (!Constant.isAppSupportMemberPhotoLayoutWithEditIcon(appSystemId)) {
			photoLayout.addView(profileImage);
		}

		// Children added later are drawn on top. The container holding the renew banner therefore
		// covers the initials and the photo, so this order must stay.
		photoLayout.addView(nameInitialsView);
		photoLayout.addView(photoContainer);

		// getTop reports the position from the last layout pass. It is used as the top margin for
		// the update and renew buttons.
		int topMargin = profileImage.getTop();

		if (Constant.isAppSupportUpdateProfileButton(appSystemId)){
			if (!Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)){
				// The cast assumes the button's parent is a LinearLayout. Any other parent throws
				// ClassCastException.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) updateProfileButton.getLayoutParams();
				if(params != null){
					params.topMargin = topMargin;
					updateProfileButton.setLayoutParams(params);
				}

				updateProfileButton.setGravity(Gravity.CENTER);
			}

		}

		if (Constant.isAppSupportRenewNowButton(appSystemId) && renewNowButton != null){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) renewNowButton.getLayoutParams();
				if(params != null){
					params.topMargin = topMargin;
					renewNowButton.setLayoutParams(params);
				}

				renewNowButton.setGravity(Gravity.CENTER);
		}
		
		
	
		updateProfileHeaderColors();
		setProfilePhotoClickListener();
	}

	/**
	 * This applies only where the become-member join flow is supported. An empty or null member ID
	 * swaps the member info block for the join layout, with an empty hint. Any exception leaves
	 * the views as they were.
	 */
	void updateJoinNowState(){
		if (!Constant.isAppSupport_ProfileBecomeMember_JoinNow(commApp.getAppSystemId())){
			return;
		}

		try {
			memberInfo = commApp.getMemberInfo();
			if( memberInfo != null){
				memberInfo.ApplyMemberInfoNullCheck();
				if (CommApp.ReplaceNullsWithEmpty(memberInfo.szMemberID).length() <= 0) {
					handleNullViewAndSetVisibility(memberInfoLayout, View.GONE);
					String joinHintMsg = "";
					joinNowHintText.setText(joinHintMsg);
					handleNullViewAndSetVisibility(joinNowLayout2,View.VISIBLE);
				}
			}

		} catch (Exception e) {
		}
	}
}
