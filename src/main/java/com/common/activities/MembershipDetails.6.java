package com.common.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.expandablelistview.CustomExpandableListAdapter;
import com.game.classes.MemSubClubDisplayData;
import com.game.classes.PatronItemRoot;
import com.game.classes.PatronItems;
import com.game.classes.PatronMasterData;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.util.Constant;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import com.velverio.views.TextView_Regular;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import velverio.patron.common.R;

public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {

	/**
	 * Static reference used as the context for the image loader configuration and the list
	 * adapter.
	 */
	public static MembershipDetails getActivityContext;

	MemberInfo memberInfo;
	CommApp commApp;

	//Variables to handle join now and tier info
	boolean isPatronItemsLoaded, isWalletLoaded;
	String joinTitle, joinDescription, joinPiu;

	FrameLayout photoOuterFrame, photoFrameOne;
	RelativeLayout profilePhotoOverlay, photoContainer;

	String tierInfoTitle; int tierInfoIndexOne, tierInfoIndex;

//######################Variables related to Profile header layout starts here######################
	Bitmap memberBitmap = null;
	ExpandableListAdapter expandableAdapter;
	public ExpandableListView expandableListView;
	public boolean isToRefreshProfData;

	private ImageView imgEditProfile;
	TextView_Regular renewNowTextView;
	EditText mobileEditText, emailEditText;
	WebView pinValidationWebView;
	TextView historyLabel;
	ImageView profileTierInfoIcon, profileImage, editIcon;
	Button updateProfileButton;

	/**
	 * Points parsed from member info for the tier display; historyIndex is the gap between them.
	 */
	int pointsRequired, maxPoints, historyIndex; // tier system
	HashMap<PatronItems, List<PatronItems>> childItemsByParent;
	List<PatronItems> parentItems;
	PatronMasterData appliedMrScale;
	ArrayList<PatronItems> patronItemList;
	//######################Variables related to Profile header layout ends here######################

	public void enableOrDisableMemberProfilePhotoSelection() {
		// When photo update is off, tapping the photo opens the renew page instead, if renewal is
		// available, and flags profile data for refresh.
		if(CommApp.isUpdateMemberProfilePhotoEnabled()) {
			performMemberPhotoClickAction();
		} else {
			if(CommApp.isRenewNowAvailable(memberInfo)) {
				isToRefreshProfData = true;
				loadRenewPage("");
			}
		}
	}

	public void enableOrDisableUpdateProfileBtn() {
		String appSystemId = commApp.getAppSystemId();

		if (!CommApp.isUpdateProfileEnabled()) {
			emailEditText.setEnabled(false);
			mobileEditText.setEnabled(false);
			emailEditText.setHint("");
			mobileEditText.setHint("");

			if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId)) hidePhotoIcons();

			if (Constant.isAppSupportUpdateProfileButton(appSystemId))
			{
				if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
				{
					hideWalletViews();
				} else {
					handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
				}
			}
			else if (Constant.isAppSupportUpdateProfileButton(appSystemId)
					|| Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
				imgEditProfile.setVisibility(View.INVISIBLE);
			} else {
				editIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			emailEditText.setEnabled(true);
			mobileEditText.setEnabled(true);

			if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId)) showPhotoIcons();

			if (Constant.isAppSupportUpdateProfileButton(appSystemId)
					|| Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId))
			{
				imgEditProfile.setVisibility(View.VISIBLE);
			} else {
				editIcon.setVisibility(View.VISIBLE);
				editIcon.setImageResource(R.drawable.editicon);
				editIcon.setContentDescription("edit");
			}
		}

		// Photo selection is hidden if either profile update or photo update is disabled.
		if(!CommApp.isUpdateProfileEnabled()) showOrHidePhotoSelectionOptionLayout(false);

		if(!CommApp.isUpdateMemberProfilePhotoEnabled()) showOrHidePhotoSelectionOptionLayout(false);
	}

	public HashMap<PatronItems, List<PatronItems>> getData() {
		// Only types listed here get a group entry. MARKETINGPREF and LANGUAGEPREF get themselves
		// as their single child so the group expands to show its own content; the others get an
		// empty child list.
		HashMap<PatronItems, List<PatronItems>> titleItems = new HashMap<PatronItems, List<PatronItems>>();
		List<PatronItems> childItem;
		for (PatronItems data : patronItemList) {
			if (data.AD.equalsIgnoreCase("GSL") || data.AD.equalsIgnoreCase("EXTERNALURLS")
					|| data.AD.equalsIgnoreCase("SUBCLUBS")
					|| data.AD.equalsIgnoreCase("SENDAPPLINK")
					|| data.AD.equalsIgnoreCase("CONTENTREDIRECT")
					|| data.AD.equalsIgnoreCase("JOIN")
					|| data.AD.equalsIgnoreCase("TIERINFO")) {
				childItem = new ArrayList<PatronItems>();
				titleItems.put(data, childItem);
			} else if (data.AD.equalsIgnoreCase("MARKETINGPREF")) {
				childItem = new ArrayList<PatronItems>();
				childItem.add(data);
				titleItems.put(data, childItem);
			} else if (data.AD.equalsIgnoreCase("LANGUAGEPREF")) {
				childItem = new ArrayList<PatronItems>();
				childItem.add(data);
				titleItems.put(data, childItem);
			}
		}
		return titleItems;
	}

	/**
	 * Width and height scale independently, so aspect ratio is not kept. E.g. 200x100 to height
	 * 50, width 50 gives scales 0.25 and 0.5. Note the height-before-width order.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int bitmapHeight, int bitmapWidth) {
		int width = image.getWidth();
		int height = image.getHeight();

		float scaleWidth = ((float) bitmapWidth) / width;
		float scaleHeight = ((float) bitmapHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,
				matrix, false);

		return resizedBitmap;
	}

	public List<PatronItems> getTitleData() {
		return patronItemList;
	}

	/**
	 * Strict round-trip check: SimpleDateFormat parses leniently, so a day 30 in February rolls
	 * into March and trailing text after the day is ignored; re-formatting the parsed date and
	 * comparing with the input rejects both. A null input throws rather than returning false.
	 */
	public boolean isValidDate(String inDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = dateFormat.parse(inDate);
			if (!dateFormat.format(date).equals(inDate)) {
				return false;
			}
		} catch (ParseException pe) {
			return false;
		}
		return true;
	}

	//***********Code to set profile header colors based on renewal status starts here***********
	void updateProfileHeaderColors() {
		boolean isRenewAvailable = CommApp.isRenewNowAvailable(memberInfo);
		// The scale is refreshed only while renewal is available; otherwise the previous value
		// stays in the field.
		if(isRenewAvailable) appliedMrScale = CommApp.getAppliedMrScale(memberInfo.szDueToRenew);
		String appSystemId = commApp.getAppSystemId();

		if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
			if (!isRenewAvailable) {
				handleNullViewAndSetVisibility(renewNowTextView, View.GONE);
				if (photoContainer != null) {
					if(profilePhotoOverlay != null) photoContainer.removeView(profilePhotoOverlay);
					applyRoundedCorner(photoContainer, 0, getResources().getColor(R.color.profilephoto_border, getTheme()), isRenewAvailable);
				}
				if (profileImage != null) applyRoundedCorner(profileImage, 0, getResources().getColor(R.color.profilephoto_border, getTheme()), isRenewAvailable);
			} else {
				// With no renew label in this layout, the scale-colored border is skipped
				// entirely.
				if (renewNowTextView == null) return;
				// The scale's A, R, G, B values are passed to Color.argb, which expects 0 to 255
				// each.
				if (appliedMrScale != null) applyRoundedCorner(photoContainer, 0, Color.argb(appliedMrScale.A, appliedMrScale.R, appliedMrScale.G, appliedMrScale.B), isRenewAvailable);
			}
		} else {
			if (!isRenewAvailable) {
				historyLabel.setVisibility(View.GONE);
				applyRoundedBackground(photoOuterFrame, 0, getResources().getColor(R.color.profilephoto_border, getTheme()));
			} else {
				if (appliedMrScale == null) return;
				historyLabel.setBackgroundColor(Color.argb(appliedMrScale.A, appliedMrScale.R, appliedMrScale.G, appliedMrScale.B));
				applyRoundedBackground(photoOuterFrame, 0, Color.argb(appliedMrScale.A, appliedMrScale.R, appliedMrScale.G, appliedMrScale.B));
			}
		}
	}

	public void loadOrDownloadPinValidationHTML(boolean isToLoadNewURL, boolean isShowPageOnLoadComplete) {
		// The page is cached under files/TC; once present it is reused and never downloaded again
		// here.
		String pinValidationPageFileName = String.valueOf(getFilesDir()) + File.separator + "TC" + File.separator + "PinValidation.html";

		if(new File(pinValidationPageFileName).exists()) {
			showPinValidationPage(pinValidationPageFileName, isToLoadNewURL, isShowPageOnLoadComplete);
		} else {
			// false clears only the in-memory WebView cache; disk files stay.
			pinValidationWebView.clearCache(false);
			DownloadPinValidationHTMLTask download = new DownloadPinValidationHTMLTask(isToLoadNewURL, isShowPageOnLoadComplete);
			download.execute();
		}
	}

	/**
	 * All join and tier state is cleared before parsing, so an early return or an unparsable
	 * preference leaves the list empty and the join/tier fields blank, never stale from the last
	 * load.
	 */
	void refreshPatronItems() {
		isPatronItemsLoaded = false;
		isWalletLoaded = false;
		joinTitle = "";
		joinDescription = "";
		joinPiu = "";
		tierInfoTitle = "";
		tierInfoIndexOne = 0;
		tierInfoIndex = 0;
		patronItemList.clear();
		String appSystemId = commApp.getAppSystemId();

		// Registered non-members on apps using the join-now flow get no patron items, and the list
		// adapter is not rebuilt.
		if(Constant.isAppSupport_ProfileBecomeMember_JoinNow(appSystemId) && CommApp.isUserRegistered() && !commApp.isRegisteredAsMember()) return;

		PatronItemRoot patronItemRoot = null;
		String patronItemJsonText = CommApp.getValueFromPref("PatronItemsJsonB64");
		patronItemJsonText = CommApp.ReplaceNullsWithEmpty(patronItemJsonText);
		patronItemJsonText = CommApp.decodeFromBase64(patronItemJsonText);

		if (patronItemJsonText.length() > 0) {
			try {
				patronItemRoot = new Gson().fromJson(patronItemJsonText, PatronItemRoot.class);
			} catch (Exception ex) {
			}
			if (patronItemRoot != null && patronItemRoot.PatronItems != null
					&& patronItemRoot.PatronItems.size() > 0) {
				for (int i = 0; i < patronItemRoot.PatronItems.size(); i++) {
					PatronItems patronItemLocal = patronItemRoot.PatronItems
							.get(i);
					if (patronItemLocal != null) {
						String patronItemType = patronItemLocal.AD;
						// A null type becomes "" and falls through to the final else, so every
						// listed item has a non-null AD for getData.
						patronItemType = CommApp.ReplaceNullsWithEmpty(patronItemType).toUpperCase();

						if (patronItemType.equals("GSL")) {
							boolean isUserRegistered = CommApp.isUserRegistered();
							if (!isUserRegistered || !commApp.isRegisteredAsMember()) {
								continue;
							}
						} else if (patronItemType.equals("SUBCLUBS")) {
							ArrayList<MemSubClubDisplayData> memberSubClubList = getFormattedMemberSubclubsList(memberInfo.szB64MemberSubClubsJson);
							if (memberSubClubList == null || memberSubClubList.size() == 0) {
								continue;
							}
						} else if (patronItemType.equals("TIERINFO")) {
							// Casting truncates the parsed value, e.g. "199.9" gives 199.
							pointsRequired = (int) CommApp.parseStringToDouble(memberInfo.PointsRequired);
							maxPoints = (int) CommApp.parseStringToDouble(memberInfo.MaxPoints);

							if (Constant.isAppSupportTierInfoInPatronItems(appSystemId)) {
								// Kept only when points remain to the next tier, e.g. max 500 and
								// required 200 give 300; 0 or less drops the item.
								historyIndex = maxPoints - pointsRequired;
								if(historyIndex <= 0) continue;
							} else {
								if(maxPoints > pointsRequired) {
									tierInfoTitle = CommApp.ReplaceNullsWithEmpty(patronItemLocal.T);
									tierInfoIndexOne = pointsRequired; tierInfoIndex = maxPoints;
									isWalletLoaded = true;

									handleNullViewAndSetVisibility(profileTierInfoIcon, View.VISIBLE);
									handleNullViewAndSetVisibility(photoFrameOne, View.VISIBLE);
								}
								continue;
							}
						} else if (patronItemType.equals("JOIN")) {
							boolean isUserRegistered = CommApp.isUserRegistered();
							if(isUserRegistered && !commApp.isRegisteredAsMember()) {
								// When the app does not list JOIN, its text is kept in fields for
								// the join-now view instead of the list.
								if (!Constant.isAppSupportJoinInPatronItems(appSystemId)) {
									joinTitle = patronItemLocal.T;
									joinDescription = patronItemLocal.U;
									joinPiu = patronItemLocal.PIU;
									isPatronItemsLoaded = true;
									continue;
								}
							} else {
								continue;
							}
						} else if(patronItemType.equals("CONTENTREDIRECT")) {
						} else if(patronItemType.equals("SENDAPPLINK")) {
						} else if(patronItemType.equals("EXTERNALURLS")) {
						} else if(patronItemType.equals("MARKETINGPREF")) {
						} else if(patronItemType.toUpperCase().equals("EXTERNAL")) {
						} else if(patronItemType.toUpperCase().equals("MEMBERSHIPEXPIRY")) {
						} else if (patronItemType.equals("LANGUAGEPREF")) {
							String langJson = commApp.getMemberInfo().szLanguages;
							List langItems = new ArrayList<>();
							try {
								// A parse failure leaves the empty list, and null JSON yields
								// null; both drop the item.
								langItems = new Gson().fromJson(langJson, List.class);
							} catch (Exception ignored) {
							}
							// Skip the language preferences item when no languages are available
							if (langItems == null || langItems.isEmpty()) continue;
						} else {
							continue;
						}
					}

					patronItemList.add(patronItemLocal);
				}
			}
		}

		if(patronItemList.size() > 0) handleNullViewAndSetVisibility(imgProfileHeaderMore, View.VISIBLE);

		childItemsByParent = getData();
		parentItems = getTitleData();

		if (patronItemList != null && patronItemList.size() > 0) {
			// The ImageLoader singleton keeps its first configuration, so it is destroyed before
			// init to apply this one.
			if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().destroy();
			}
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivityContext)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();

			int imageResId = R.drawable.img_prof_qv_de;
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(imageResId).showImageForEmptyUri(imageResId).showImageOnFail(imageResId)
					.cacheInMemory(true)
					.considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.displayer(new SimpleBitmapDisplayer()).build();

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
			expandableAdapter = new CustomExpandableListAdapter(getActivityContext, parentItems, childItemsByParent, imageLoader, displayImageOptions, expandableListView);
			expandableListView.setAdapter(expandableAdapter);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.Q)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; cancels leave the current photo.
		if(resultCode == RESULT_OK) {
			if(requestCode == 0) {
				Bundle extras = data.getExtras();
				// The captured bitmap comes from the "data" extra; it is kept in memberBitmap for
				// saving.
				memberBitmap = (Bitmap) extras.get("data");
				try
				{
					String appSystemId = commApp.getAppSystemId();
					if(Constant.isAppSupportNewProfileLayout(appSystemId)) {
						// The new layout shows the photo circle-cropped through Glide; the old one
						// sets it directly.
						Glide.with(this).load(memberBitmap).apply(RequestOptions.circleCropTransform()).into(profileImage);
					} else {
						profileImage.setImageBitmap(memberBitmap);
					}

					enableOrDisableUpdateProfileBtn();

					if (!CommApp.isUpdateProfileEnabled()) {
						if (Constant.isAppSupportUpdateProfileButton(appSystemId))
						{
							if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
							{
								hideWalletViews();
							} else {
								handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
							}
						}
						else if (Constant.isAppSupportUpdateProfileButton(appSystemId)
								|| Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
						} else {
							editIcon.setImageResource(R.drawable.editicon);
							editIcon.setContentDescription("edit");
						}
					} else {
						if (Constant.isAppSupportUpdateProfileButton(appSystemId))
						{
							if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
							{
								showProfileViews();
							} else {
								handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
							}
						}
						else if (Constant.isAppSupportUpdateProfileButton(appSystemId)
								|| Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {

						} else {
							// With updates enabled, the edit icon turns into a save icon because a
							// new photo is pending.
							editIcon.setImageResource(R.drawable.save_icon);
							editIcon.setContentDescription("save");
						}
					}

					// The picker options close once a photo is applied, whatever the update
					// settings.
					showOrHidePhotoSelectionOptionLayout(false);
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			} else if ( requestCode == 11) {
				// Request 11 is the gallery pick, handled separately.
				imageFromGallery(resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Finishing the registration activities and setting the slide-out animation follow super
		// so they apply to this exit.
		super.onBackPressed();
		CommApp.finishRegRelatedAcitivies();
		overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
	}
}
