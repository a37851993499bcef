package com.common.activities;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.game.classes.MemSubClubDisplayData;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.product.util.Constant;
import com.velverio.api.PatronAdditionData;
import com.velverio.api.PatronWalletTypes;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.MemberInfo;
import com.velverio.views.TextView_Regular;
import java.util.ArrayList;
import java.util.List;
import velverio.patron.common.R;

public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {

	public static MembershipDetails getActivityContext;

	CommApp commApp;
	MemberInfo memberInfo;

	LinearLayout profileRelayLayoutSeven, cameraOptionLay;
	TextView tierLevelText, countryLabel, expiryLabelOne, joinDateLabel, pointsText, historyLabel, messageText;
	TextView_Regular renewNowTextView;
	RelativeLayout tierBadgeLayout;
	RecyclerView walletRecyclerView;
	LinearLayout detailsLayoutSix, bottomLayout, detailsLayoutOne, detailsLayoutTwo, detailsLayoutEight, photoSelectionLayout, photoOptionLayout, slideLayout, joinNowLayout, pointsDetailLayout, newPointsLayout;
	View dummyView1, dummyView2, dummyView3;
	Button renewNowButton, profileQvButton, historyButton, joinNowButton;

	FrameLayout guestTierBarLayout, photoFrameOne, photoFrameThree, photoFrameFour;

	ImageView profileTierInfoIcon, walletIcon, playGameIcon;

	List<PatronWalletTypes> patronWalletTypes;
	boolean isPatronItemsLoaded;
	boolean isWalletLoaded;

	ArrayList<Entry> chartEntries;
	ArrayList<String> pieLabels;
	PieData pieData;
	PieDataSet pieDataSet;
	int pointsRequired, maxPoints;

	/**
	 * The dialog is stored in a shared CommApp field, so a new call replaces the previous
	 * reference. It cannot be cancelled, so only the close button dismisses it.
	 */
	public void showMemberSubClubsView(String title) {

		CommApp.subClubDialog = new RxPopupDialog(getActivityContext, R.style.CustomDialogTheme);
		CommApp.subClubDialog.setContentView(R.layout.popup_subclub);
		CommApp.subClubDialog.setCancelable(false);

		final ImageView closeButton = (ImageView) CommApp.subClubDialog.findViewById(R.id.closeBtn);
		ListView lv = (ListView) CommApp.subClubDialog.findViewById(R.id.lvSubClubs);
		TextView tv = (TextView) CommApp.subClubDialog.findViewById(R.id.tvSubclubs);
		tv.setText(title);

		ArrayList<MemSubClubDisplayData> memSubClubList = getFormattedMemberSubclubsList(memberInfo.szB64MemberSubClubsJson);
		// A null or empty sub-club list means the dialog is built but never shown.
		if (memSubClubList != null) {
			if (memSubClubList.size() > 0) {
				lv.setAdapter(new SubClubDataAdapter(getActivityContext,memSubClubList));
				CommApp.subClubDialog.show();
			}
		}

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommApp.subClubDialog.dismiss();
			}
		});

	}

	/**
	 * Tier info in the side menu follows whether the wallet has loaded.
	 */
	public void showOrHideTierInfoInSideMenu() {
		if (isWalletLoaded) {
			handleNullViewAndSetVisibility(photoFrameOne, View.VISIBLE);
			handleNullViewAndSetVisibility(profileTierInfoIcon, View.VISIBLE);
		} else {
			handleNullViewAndSetVisibility(photoFrameOne, View.GONE);
			handleNullViewAndSetVisibility(profileTierInfoIcon, View.GONE);
		}
	}

	/**
	 * The join-now controls follow whether patron items have loaded.
	 */
	public void showOrHideJoinNowBtnForNmc() {
		if (isPatronItemsLoaded) {
			handleNullViewAndSetVisibility(joinNowLayout, View.VISIBLE);
			handleNullViewAndSetVisibility(joinNowButton, View.VISIBLE);
		} else {
			handleNullViewAndSetVisibility(joinNowLayout, View.GONE);
			handleNullViewAndSetVisibility(joinNowButton, View.GONE);
		}
	}

	public void showOrHideGuestTierBar() {
		// The guest tier bar is changed only for non-members in apps without guest profile QR. In
		// every other case it keeps its current visibility.
		if (Constant.isAppSupportProfileAndPatronQRForGuest(commApp.getAppSystemId())) {

		} else {
			if (commApp.isRegisteredAsMember()) {

			} else {
				if (CommApp.isPatronTierEnabled()) {
					handleNullViewAndSetVisibility(guestTierBarLayout, View.VISIBLE);
				} else {
					handleNullViewAndSetVisibility(guestTierBarLayout, View.GONE);
				}
			}
		}
	}

	public void showOrHideGameIcon() {

		String pwdGameUponRegDataJson = CommApp.getValueFromPref("RegGameData");
		String attGameUponRegDataJson = CommApp.getValueFromPref("AttGameData");

		// stored values have the form "<base64>~<iv>"
		String gameUponRegB64 = "", gameUponRegIv = "", attachedGameJsonB64 = "";

		if (pwdGameUponRegDataJson != null && pwdGameUponRegDataJson.length() > 0) {
			// Stored value is "<base64>~<iv>": part 0 is the payload and part 1 the iv, extra
			// parts are ignored, and a missing part leaves its variable as "".
			String[] arr = pwdGameUponRegDataJson.split("\\~");
			for (int i=0; i<arr.length; i++) {
				if (i == 0) {
					gameUponRegB64 = arr[i];
				} else if (i == 1) {
					gameUponRegIv = arr[i];
				}
			}
		}

		if (attGameUponRegDataJson != null && attGameUponRegDataJson.length() > 0) {
			// Same "<base64>~<iv>" layout. Only the payload part is kept for the visibility check.
			String[] arr = attGameUponRegDataJson.split("\\~");
			for (int i=0; i<arr.length; i++) {
				if (i == 0) {
					attachedGameJsonB64 = arr[i];
				} else if (i == 1) {
					String iv = arr[i];
				}
			}
		}

		PatronAdditionData decodedData = decodeGameDataUponRegistrationJsonB64(gameUponRegB64);
		String gameExpDate = "";
		// gameExpDate stays "" unless the registration payload decodes and GameData has a first
		// entry with a non-empty ExpDate.
		if (decodedData != null) {
			if (com.velverio.api.GameData != null) {
				if (com.velverio.api.GameData.size() > 0) {
					if (com.velverio.api.GameData.get(0).ExpDate != null && com.velverio.api.GameData.get(0).ExpDate.length()>0) {
						gameExpDate = CommApp.ReplaceNullsWithEmpty(com.velverio.api.GameData.get(0).ExpDate);
					}
				}
			}
		}

		// The game icons are hidden first so they end up hidden unless the check below shows them
		// again. Each layout branch here must match the one below.
		if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(commApp.getAppSystemId())) {
			handleNullViewAndSetVisibility(cameraOptionLay, View.INVISIBLE);
			handleNullViewAndSetVisibility(imgGameIcon, View.INVISIBLE);
			handleNullViewAndSetVisibility(expiryLabelOne, View.INVISIBLE);
			
		} else if (Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(commApp.getAppSystemId())) {
			handleNullViewAndSetVisibility(photoFrameThree, View.INVISIBLE);
			handleNullViewAndSetVisibility(playGameIcon, View.INVISIBLE);
		} else {
			handleNullViewAndSetVisibility(imgGameIcon, View.INVISIBLE);
		}

		boolean isFutureDate = isDateInFuture(gameExpDate);

		// The registration game needs an unexpired date, but an attached game shows the icon
		// whatever its expiry. With no payload in either pref, the icons stay hidden.
		if ((gameUponRegB64 != null && gameUponRegB64.length() > 0) || (attachedGameJsonB64 != null && attachedGameJsonB64.length() > 0)) {
			if ((attachedGameJsonB64 != null && attachedGameJsonB64.length() > 0) || isFutureDate) {
				if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(commApp.getAppSystemId())) {
					handleNullViewAndSetVisibility(cameraOptionLay, View.VISIBLE);
					handleNullViewAndSetVisibility(imgGameIcon, View.VISIBLE);
					handleNullViewAndSetVisibility(expiryLabelOne, View.VISIBLE);
				} else if (Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(commApp.getAppSystemId())) {
					handleNullViewAndSetVisibility(photoFrameThree, View.VISIBLE);
					handleNullViewAndSetVisibility(playGameIcon, View.VISIBLE);
				} else {
					handleNullViewAndSetVisibility(imgGameIcon, View.VISIBLE);
				}
			}
			
		}
	}


	public void showOrHidePatronTierForHorizontalProfileCardLayout() {

		String appSystemId = commApp.getAppSystemId();

		// Tier text visibility changes only for the new profile layout with horizontal QR.
		if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
			if (Constant.isAppSupportProfileQRHorizontally(appSystemId)) {
				if (CommApp.isPatronTierEnabled()) {
					handleNullViewAndSetVisibility(tierLevelText, View.VISIBLE);	
				} else {
					handleNullViewAndSetVisibility(tierLevelText, View.INVISIBLE);		
				}
			}
		}
	}


	public void showSoftKeyboard(View view) {
		// The keyboard is requested only if the view actually took focus.
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}



	public void showTierInfoView(String tierName) {

		CommApp.tierInfoDialog = new RxPopupDialog(getActivityContext, R.style.CustomDialogTheme);
		CommApp.tierInfoDialog.setContentView(R.layout.popup_tierinfo);
		CommApp.tierInfoDialog.setCancelable(false);

		final ImageView closeButton = (ImageView) CommApp.tierInfoDialog.findViewById(R.id.closeBtn);
		TextView tvLevelHeader = (TextView) CommApp.tierInfoDialog.findViewById(R.id.tvTierInfo);
		TextView tvLevelMessage = (TextView) CommApp.tierInfoDialog.findViewById(R.id.tvTierInfoMessage);
		tvLevelHeader.setText(tierName);
		
		// The message is null-replaced and trimmed first, so a message of only whitespace keeps
		// the dialog hidden.
		String tierInfoMessage = CommApp.ReplaceNullsWithEmpty(memberInfo.Message).trim();
		if (tierInfoMessage != null) {
			if (tierInfoMessage.length() > 0) {
				tvLevelMessage.setText(tierInfoMessage);
				CommApp.tierInfoDialog.show();
			}	
		}
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommApp.tierInfoDialog.dismiss();
			}
		});

	}
	
	public void showOrHideTierInfoLayoutWithoutSliding() {

		MemberInfo memInfo = commApp.getMemberInfo();
		// Example: maxPoints 1000 and pointsRequired 250 give 750, so the message can show. If
		// pointsRequired is greater than or equal to maxPoints, it stays hidden.
		int twoDecAcquiredPoint = maxPoints - pointsRequired;
		boolean isPointsToBeVisible = twoDecAcquiredPoint > 0 ? true : false;

		if (CommApp.ReplaceNullsWithEmpty(memInfo.Message).length() > 0 && isPointsToBeVisible) {
			handleNullViewAndSetVisibility(messageText, View.VISIBLE);
		} else {
			handleNullViewAndSetVisibility(messageText, View.INVISIBLE);
		}
	}

	public void showOrHideTierInfoLayoutWithSliding() {

		MemberInfo memInfo = commApp.getMemberInfo();
		// Same rule as the non-sliding variant, but it toggles the whole slide layout.
		int twoDecAcquiredPoint = maxPoints - pointsRequired;
		boolean isPointsToBeVisible = twoDecAcquiredPoint > 0 ? true : false;

		if (CommApp.ReplaceNullsWithEmpty(memInfo.Message).length() > 0 && isPointsToBeVisible) {
			handleNullViewAndSetVisibility(slideLayout, View.VISIBLE);
		} else {
			handleNullViewAndSetVisibility(slideLayout, View.INVISIBLE);
		}
	}
	
	public void showTierInfoViewNew(String title) {

		CommApp.tierInfoDialog = new RxPopupDialog(getActivityContext, R.style.CustomDialogTheme);
		CommApp.tierInfoDialog.setContentView(R.layout.popup_tierinfonew);
		CommApp.tierInfoDialog.setCancelable(false);

		final ImageView closeButton = (ImageView) CommApp.tierInfoDialog.findViewById(R.id.closeBtn);
		TextView tvLevelHeader = (TextView) CommApp.tierInfoDialog.findViewById(R.id.tvTierInfo);
		PieChart pieChart = (PieChart) CommApp.tierInfoDialog.findViewById(R.id.chart1);
		TextView tvPtVal = (TextView) CommApp.tierInfoDialog.findViewById(R.id.tvPointValue);
		TextView tvText = (TextView) CommApp.tierInfoDialog.findViewById(R.id.tvText);
		TextView tvTextPt = (TextView) CommApp.tierInfoDialog.findViewById(R.id.tvTextPtAcquired);
		tvLevelHeader.setText(title);
		// The chart dialog shows the required points as a plain number.
		tvPtVal.setText(pointsRequired+"");
		tvTextPt.setText("Points Accured");
		tvText.setText(commApp.get1217ErrorCodeMessage());

		int yellow = getResources().getColor(R.color.tierinfo_accrued_border_color,getTheme());
		int transparent = getResources().getColor(R.color.transparent,getTheme());
		int red = getResources().getColor(R.color.tierinfo_required_border_color,getTheme());

		// setColors applies these in order to the chart entries: transparent, then yellow, then
		// red. Their order must match the entries built just below.
		int[] colors = { transparent, yellow, red };
		chartEntries = new ArrayList<Entry>();
		pieLabels = new ArrayList<String>();
		// Both lists are rebuilt on each call, so entries from an earlier dialog do not carry
		// over.
		setValuesForTierInfoView();
		setValuesToPieEntryLabelsOfTierInfoView();

		pieDataSet = new PieDataSet(chartEntries, "");
		pieData = new PieData(pieLabels, pieDataSet);

		pieDataSet.setColors(colors);
		pieData.setDrawValues(false);

		pieChart.setMotionEventSplittingEnabled(false);
		pieChart.setRotation(0);
		pieChart.setScrollX(0);
		pieChart.setScrollX(0);
		pieChart.setHoleRadius(80);
		pieChart.setRotationAngle(44);
		pieChart.setTouchEnabled(false);
		pieChart.setHoleColor(getResources().getColor(R.color.tierinfo_chart_hole,getTheme()));
		pieChart.setDescription("");
		pieChart.getLegend().setEnabled(false);
		pieChart.setDrawCenterText(false);
		pieChart.setCenterTextColor(R.color.transparent);
		pieChart.setCenterTextSize(0);
		pieChart.setBackgroundColor(getResources().getColor(R.color.transparent,getTheme()));
		pieChart.setData(pieData);
		// The animation runs over 3000 ms on the Y axis.
		pieChart.animateY(3000);
		
		// The chart is always built, but the dialog appears only when both point values are
		// positive. Otherwise it stays unshown.
		if (maxPoints > 0 && pointsRequired > 0) {
			CommApp.tierInfoDialog.show();
		}
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommApp.tierInfoDialog.dismiss();
			}
		});

	}

	public void showOrHidePointsLayout() {
		// This returns early even for the new-layout branches that never touch detailsLayoutSix.
		if (detailsLayoutSix == null)
			return;
		String appSystemId = commApp.getAppSystemId();
		if (CommApp.isPointsEnabled()) {
			if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
				if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
					// When guest points are not supported, detailsLayoutEight is left in whatever
					// state it already had.
					if (Constant.isAppSupportPointsLayoutForGuest(appSystemId)) {
						handleNullViewAndSetVisibility(detailsLayoutEight,View.VISIBLE);
					} else {
						// do nothing
					}
				} else {
					handleNullViewAndSetVisibility(newPointsLayout, View.VISIBLE);
				}
			} else {
				handleNullViewAndSetVisibility(detailsLayoutSix, View.VISIBLE);
			}
		} else {
			if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
				if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
					handleNullViewAndSetVisibility(detailsLayoutEight,View.GONE);
				} else {
					handleNullViewAndSetVisibility(newPointsLayout, View.GONE);
					// Points text is reset to "--" only in the new-layout, old-points-style
					// branch.
					pointsText.setText("--");
				}
			} else {
				handleNullViewAndSetVisibility(detailsLayoutSix, View.GONE);
			}
		}
	}

	public void showOrHidePointsOrPatronWallet() {
		String appSystemId = commApp.getAppSystemId();
		if (commApp.isRegisteredAsMember() || Constant.isAppSupportPointsLayoutForGuest(appSystemId)) {
			boolean isPointsEnabled = CommApp.isPointsEnabled();
			boolean isPatronWalletEnabled = CommApp.isPatronWalletEnabled();
			String value = CommApp.getValueFromPref("isProfileFirstTime");
			// On the first visit the value is not "1": it is stored as "1" and the plain points
			// layout shows with "--". From then on, wallet or points is chosen by the flags.
			if (value.equals("1")) {
				if (isPatronWalletEnabled) {
					// The wallet and points layouts are mutually exclusive. Showing one always
					// sets detailsLayoutEight or the wallet views to the opposite state.
					if (patronWalletTypes != null && patronWalletTypes.size() > 0) {
						handleNullViewAndSetVisibility(photoFrameFour,View.VISIBLE);
						handleNullViewAndSetVisibility(pointsDetailLayout,View.VISIBLE);
						handleNullViewAndSetVisibility(bottomLayout,View.VISIBLE);
						handleNullViewAndSetVisibility(walletIcon,View.VISIBLE);
						handleNullViewAndSetVisibility(tierBadgeLayout, View.VISIBLE);
						handleNullViewAndSetVisibility(walletRecyclerView,View.VISIBLE);
						handleNullViewAndSetVisibility(detailsLayoutEight,View.GONE);
					} else {
						// no wallet types: fall back to the points layout
						setPointAndTierMessage();
						handleNullViewAndSetVisibility(photoFrameFour, View.VISIBLE);
						handleNullViewAndSetVisibility(detailsLayoutEight, View.VISIBLE);
						handleNullViewAndSetVisibility(pointsDetailLayout,View.GONE);
						handleNullViewAndSetVisibility(bottomLayout,View.GONE);
						handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
						handleNullViewAndSetVisibility(walletRecyclerView,View.GONE);
					}
				} else {
					if (isPointsEnabled) {
						setPointAndTierMessage();
					 	handleNullViewAndSetVisibility(photoFrameFour, View.VISIBLE);
					 	handleNullViewAndSetVisibility(detailsLayoutEight, View.VISIBLE);
						handleNullViewAndSetVisibility(pointsDetailLayout,View.GONE);
						handleNullViewAndSetVisibility(bottomLayout,View.GONE);
						handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
						handleNullViewAndSetVisibility(walletRecyclerView,View.GONE);
					} else {
						handleNullViewAndSetVisibility(photoFrameFour,View.GONE);
						handleNullViewAndSetVisibility(pointsDetailLayout,View.GONE);
						handleNullViewAndSetVisibility(bottomLayout,View.GONE);
						handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
						handleNullViewAndSetVisibility(walletRecyclerView,View.GONE);
						handleNullViewAndSetVisibility(detailsLayoutEight,View.GONE);
					}
				}
			} else {
				// This is only reached when the pref is not yet "1", so this branch runs once
				// until the pref is cleared.
				commApp.saveToPref("isProfileFirstTime","1");
				handleNullViewAndSetVisibility(photoFrameFour,View.VISIBLE);
				handleNullViewAndSetVisibility(detailsLayoutEight,View.VISIBLE);
				handleNullViewAndSetVisibility(pointsDetailLayout,View.GONE);
				handleNullViewAndSetVisibility(bottomLayout,View.GONE);
				handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
				handleNullViewAndSetVisibility(walletRecyclerView,View.GONE);
				pointsText.setText("--");
			}
		} else {
			handleNullViewAndSetVisibility(photoFrameFour,View.GONE);
			handleNullViewAndSetVisibility(pointsDetailLayout,View.GONE);
			handleNullViewAndSetVisibility(bottomLayout,View.GONE);
			handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
			handleNullViewAndSetVisibility(walletRecyclerView,View.GONE);
			handleNullViewAndSetVisibility(detailsLayoutEight,View.GONE);
		}

	}


	public void showOrHidePhotoOptionPopup() {
		// This only hides the photo options, and only when profile photo updates are disabled. It
		// never shows them.
		if (!CommApp.isUpdateMemberProfilePhotoEnabled()) {
			showOrHidePhotoSelectionOptionLayout(false);
		}
	}

	public void showOrHidePhotoSelectionOptionLayout(boolean isVisible) {
		String appSystemId = commApp.getAppSystemId();
		if (isVisible) {
			handleNullViewAndSetVisibility(photoSelectionLayout, View.VISIBLE);
			handleNullViewAndSetVisibility(photoOptionLayout, View.VISIBLE);
			// In the new profile layout the details stay in place as INVISIBLE. In the old layout
			// they are removed with GONE.
			if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
				handleNullViewAndSetVisibility(detailsLayoutTwo, View.INVISIBLE);
			} else {
				handleNullViewAndSetVisibility(detailsLayoutOne, View.GONE);
			}
		} else {
			handleNullViewAndSetVisibility(photoSelectionLayout, View.GONE);
			handleNullViewAndSetVisibility(photoOptionLayout, View.GONE);
			if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
				handleNullViewAndSetVisibility(detailsLayoutTwo, View.VISIBLE);
			} else {
				handleNullViewAndSetVisibility(detailsLayoutOne, View.VISIBLE);
			}
		}
	}

	public void showOrHideRenewNowBtn() {
		boolean isRenewNowAvailable = CommApp.isRenewNowAvailable(memberInfo);
		String appSystemId = commApp.getAppSystemId();

		// Weights are set before any visibility changes, from the same renew flag.
		setProfileLayoutWeights(isRenewNowAvailable);

		if (isRenewNowAvailable) {
			String title = CommApp.getRenewNowText();
			// The button text is set for either renew-button style, but only the matching style
			// makes it visible below.
			if (Constant.isAppSupportRenewNowButton(appSystemId) || Constant.isAppSupportRenewNowButtonInProfileBottom(appSystemId)) {
				renewNowButton.setText(title);
			}
			handleNullViewAndSetText(renewNowTextView, title);
			handleNullViewAndSetText(historyLabel, title);
			handleNullViewAndSetText(joinDateLabel, title);
			handleNullViewAndSetVisibility(renewNowTextView, View.VISIBLE);
			handleNullViewAndSetVisibility(profileRelayLayoutSeven, View.VISIBLE);
			handleNullViewAndSetVisibility(dummyView1, View.VISIBLE);
			handleNullViewAndSetVisibility(dummyView2, View.VISIBLE);
			handleNullViewAndSetVisibility(dummyView3, View.VISIBLE);
			handleNullViewAndSetVisibility(historyLabel, View.VISIBLE);
			if (Constant.isAppSupportRenewNowButton(appSystemId)) {
				handleNullViewAndSetVisibility(renewNowButton, View.VISIBLE);
			}
			// In the bottom-button style, countryLabel switches between "expired on" and "valid
			// to" text with the renew state.
			if (Constant.isAppSupportRenewNowButtonInProfileBottom(appSystemId)) {
				countryLabel.setText(getString(R.string.expired_on));
				handleNullViewAndSetVisibility(renewNowButton, View.VISIBLE);
			}
		} else {
			if (Constant.isAppSupportRenewNowButtonInProfileBottom(appSystemId)) {
				countryLabel.setText(getString(R.string.valid_to));
				handleNullViewAndSetVisibility(renewNowButton, View.GONE);
			}
			handleNullViewAndSetVisibility(renewNowTextView, View.GONE);
			handleNullViewAndSetVisibility(profileRelayLayoutSeven, View.GONE);
			handleNullViewAndSetVisibility(dummyView1, View.GONE);
			handleNullViewAndSetVisibility(dummyView2, View.GONE);
			handleNullViewAndSetVisibility(dummyView3, View.GONE);
			if (Constant.isAppSupportRenewNowButton(appSystemId)) {
				handleNullViewAndSetVisibility(renewNowButton, View.INVISIBLE);
			}
			handleNullViewAndSetVisibility(historyLabel, View.GONE);
		}

		// Header colors are refreshed last, after every visibility change above.
		updateProfileHeaderColors();
	}

	public void showOrHideProfileQvButton() {
		String appSystemId = commApp.getAppSystemId();
		if (Constant.isAppSupportProfilePatronItemsInQuickViews(appSystemId)) {
			handleNullViewAndSetVisibility(profileQvButton, View.INVISIBLE);
		} else {
			if (Constant.isAppSupport_ProfileQvBtnAtPointsLayout(appSystemId)) {
				if (commApp.isRegisteredAsMember()) {
					// When quick views are off for this member or guest, the points-layout button
					// is hidden and the rest is skipped.
					if (!CommApp.isProfQvEnabledForMember()) {
						handleNullViewAndSetVisibility(historyButton, View.INVISIBLE);
						return;
					}
				} else {
					if (!CommApp.isProfQvEnabledForGuest()) {
						handleNullViewAndSetVisibility(historyButton, View.INVISIBLE);
						return;
					}
				}
			}
			
			if (!Constant.isAppSupport_ProfileBecomeMember_JoinNow(appSystemId)) {
				// Any exception in this block leaves the button's text and visibility as they
				// were.
				try {
					DAF profQvItem = CommApp.dvcAppFeatures.PROFILEQUICKVIEWS;
					
					// The points-layout button replaces the default quick-view button when that
					// style is supported.
					Button finalBtn = profileQvButton;

					if (Constant.isAppSupport_ProfileQvBtnAtPointsLayout(appSystemId)) {
						finalBtn = historyButton;
					}
					
					boolean isApplyDafVal = Constant.isApplyProfQvDafValue(appSystemId);

					if (finalBtn == null) {
						// do nothing
					} else {
						// The DAF label is applied only when the app opts in and VALUE is
						// non-empty. Otherwise the button keeps its current text.
						if (isApplyDafVal && profQvItem != null) {
							if (profQvItem.VALUE != null && profQvItem.VALUE.length() > 0) {
								finalBtn.setText(profQvItem.VALUE);
							}	
						}
						
						if (CommApp.isProfileQuickViewsEnabled()) {
							handleNullViewAndSetVisibility(finalBtn, View.VISIBLE);
						} else {
							handleNullViewAndSetVisibility(finalBtn, View.INVISIBLE);
						}
					}
				} catch (Exception e) {

				}
			}

		}
	}
}
