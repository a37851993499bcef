package com.common.activities;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.TicketRecord;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	// Related to Top Navigation Bar - Header panel, Header Text and Header Buttons
	FrameLayout headerFrame;

	PullToRefreshListView listView;
	public int activityInt;
	public int itemInt;
	TextView emptyMessageView;
	public static CommonListActivity getActivityContext;
	CommApp commApp;
	TextView headerTextView;
	String emptyItemName = "";

	RelativeLayout listContainer;

	LinearLayout bottomPanelLayout;

	LinearLayout bottomInfoLayout;

	RelativeLayout bottomRelativeLayout;

	ImageView bottomIcon;

	TextView bottomText;

	LinearLayout pointsLayout;

	LinearLayout pointsContainer;

	LinearLayout accessPointsContainer;

	TextView pointsLabel;

	ImageView pointsIcon;

	ArrayList<HashMap<String, String>> cachedList = new ArrayList<HashMap<String, String>>();
	ArrayList<String> groupNames = new ArrayList<String>();
	ArrayList<String> groupImageUrls = new ArrayList<String>();

	// Related to Image Panning
	public ImageView imgviewPbArrowBwd;
	public ImageView imgviewPbArrowFwd;
	boolean canNavigate = true;
	boolean isLaunchingExternal = false;

	void alignHeader(int headerCount) {
		BaseActivity.getActivityContext.alignHeaderLayout(headerTextView, backButton, headerInfoImage, headerImage2);
	}

	LinearLayout buttonViewLayout;

	Button backButton;
	ImageView headerInfoImage;

	//Related to Profile Image
	ImageView headerImage2;

	boolean isCreated = false;

	public boolean isListMultipleLevelEnabled = false;
	ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();

	int lastSelectedPos = 0;

	public String currentListSystemID = "";

	String emptyLabel1 = "";
	String emptyLabel2 = "";

	void pushListLevel(int activityInt, String header_title, String backTitle, String system) {
		levelPushedFlag = false;
		int ITEM_TYPE = CommApp.getItemTypeFromActivityInt(activityInt);

		HashMap<String, Object> activity = new HashMap<String, Object>();

		int currentLevel = 0;
		currentLevel = navigationStack.size();
		currentLevel = currentLevel + 1;

		// Keys carry the level number. With two levels already stacked, this entry uses
		// "l3activityInt", "l3itemInt" and so on, and "level" holds the string "3".
		activity.put("level", "" + (currentLevel));
		activity.put("l" + currentLevel + "activityInt", activityInt);
		activity.put("l" + currentLevel + "itemInt", ITEM_TYPE);
		activity.put("l" + currentLevel + "back-title", "" + backTitle);
		activity.put("l" + currentLevel + "header-title", "" + header_title);
		// A new level always starts at the top of its list.
		activity.put("l" + currentLevel + "last_selected_pos", 0);
		activity.put("l" + currentLevel + "system", system);
		navigationStack.add(activity);

		isListMultipleLevelEnabled = true;

		if (Constant.isMyOffersListSupportPointsLayout(commApp != null ? commApp.getAppSystemId() : "")) {
			// The adapter is cleared and the points panel hidden before loading, so rows from the
			// previous level are not shown while the new one loads.
			listView.setAdapter(null);
			handleNullViewAndSetVisibility(pointsLayout, View.GONE);
		}

		// Only activity 8 loads with transaction type 1; every other level uses 0.
		int transactType = activityInt == 8 ? 1 : 0;
		if (activityInt == 2) {
			emptyLabel1 = header_title;
		}
		if (activityInt == 1) {
			emptyLabel2 = header_title;
		}

		loadListData(false, true, transactType);
	}

	ContentValues buildPopupRecordValues(String notificationName, String image_url, String notificationType, String text_value,
			String description) {

		ContentValues records = new ContentValues();
		records.put("PopupSource", description);
		// Fields that do not apply to a popup are stored as empty strings rather than left out.
		records.put("AttendancePoints", "");
		records.put("AttendanceGameInfo", "");
		records.put("NodeID", "");
		records.put("GamePoints", "");
		records.put("PerformActionMessage", text_value);
		records.put("ItemType", notificationType);
		records.put("ItemTitle", notificationName);
		records.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
		records.put("AttendanceTicketsCount", "");
		records.put("PerformActionImageURL", image_url);

		return records;
	}

	boolean levelPushedFlag = false;

	void resetListLevels() {
		isCreated = true;
		String system_id = "";

		if (navigationStack != null && navigationStack.size() > 0) {
			for (int i = 0; i < navigationStack.size(); i++) {
				navigationStack.remove(i);
			}
		}
		// Whatever the loop leaves behind is discarded here, so after a reset the stack holds
		// exactly one level-1 entry.
		navigationStack = new ArrayList<HashMap<String, Object>>();
		lastSelectedPos = 0;
		HashMap<String, Object> activity = new HashMap<String, Object>();

		int currentLevel = 0;
		currentLevel = navigationStack.size() + 1;

		if (commApp != null) {
			currentListSystemID = commApp.getAppSystemId();
			system_id = commApp.getAppSystemId();
		}

		if (Constant.isAppSupportFooterItemsForMainAndSubSystems(system_id)) {
			// For these item types on footer-item systems, the level's system is the selected
			// venue from preferences rather than the app system id. An unset preference becomes
			// "".
			if (itemInt == 89 || itemInt == 51 || itemInt == 34) {
				system_id = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("SelectedVenue"));
				currentListSystemID = system_id;
			}
		}

		activity.put("level", "" + (currentLevel));
		activity.put("l" + currentLevel + "activityInt", activityInt);
		activity.put("l" + currentLevel + "itemInt", itemInt);
		// The root level always offers "Home" as its back title.
		activity.put("l" + currentLevel + "back-title", "Home");
		activity.put("l" + currentLevel + "header-title", "" + emptyItemName);
		activity.put("l" + currentLevel + "last_selected_pos", lastSelectedPos);
		activity.put("l" + currentLevel + "system", system_id);

		navigationStack.add(activity);
	}

	void setupWebViewClients(final WebView webView, final RXProgressDialog dialog, final String finalSubject,
			final RxPopupDialog rxPopupDialog) {

		webView.setWebChromeClient(new MyChromeClientWithoutLoading(dialog, webView, rxPopupDialog));

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Links overridden between page start and page finish count as external launches;
				// onPageFinished then keeps the loading screen and resets isLaunchingExternal
				// instead of hiding it.
				canNavigate = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				CommApp.isPreviewHTMLShowing = true;

				showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);

				String customizedText = "The web page could not be loaded because:\n" + description;
				String summary1 = buildHtmlPage(customizedText);
				view.setVisibility(View.VISIBLE);

				String baseURL = "";
				// The error page is loaded with a file base URL. Relative references in the
				// generated HTML resolve against the bundled assets, or against the Fonts folder
				// under app files when local data fonts are supported.
				if (!CommApp.isSupportLocalDataFont) {
					baseURL = "file:///android_asset/";
				} else {
					String attachPath = getFilesDir().getAbsolutePath() + "/Fonts/";
					baseURL = "file://" + attachPath;
				}

				view.loadDataWithBaseURL(baseURL, summary1, "text/html", "utf-8", "");

				CommApp.RxCommLog("", description + "-" + errorCode);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CommApp.RxCommLog("", "ExtUrl: " + url);
				if (!canNavigate) {
					isLaunchingExternal = true;
				}

				if (url.startsWith("file") && (url.contains("http") || url.contains("www"))) {
					url = url.split("file:///android_asset/")[1];
				}

				if (url.startsWith("mailto:")) {
					showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
					// Only the text between the first and second colon is taken as the address.
					// With no address, control falls through to the final return true without
					// launching anything.
					String[] newString = url.split("\\:");
					if (newString.length > 1) {
						String email = newString[1];
						launchEmailApp(email, finalSubject);
						return true;
					}
				} else if (url.startsWith("tel:")) {
					showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
					String[] newString = url.split("\\:");

					if (newString.length > 1) {
						String phoneNum = newString[1];
						// Encoded spaces in the number become real spaces before dialing.
						if (phoneNum.contains("%20")) {
							phoneNum = phoneNum.replace("%20", " ");
						}
						dialPhoneNumber(phoneNum);
					}
					return true;
				} else {
					if (!URLUtil.isValidUrl(url)) {
						showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
						return true;
					}

					if (url.length() > 0 && (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("www"))) {

						showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);

						boolean canOverride = false;
						// Add fix to allow .pdf support
						if (url.toUpperCase().endsWith(".PDF")
								&& !url.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
							// On API 23 and above the PDF URL is loaded directly. Older versions
							// get it wrapped in the Google Docs viewer.
							if (Build.VERSION.SDK_INT >= 23)
								view.loadUrl(url);
							else
								view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);

							canOverride = true;
						} else {
							canOverride = false;
						}

						if (canOverride) {
							return true;
						} else {
							if (!canOverride && url.endsWith(".html")) {
								view.loadUrl(url);
							} else {
								LoadUrlAsyncTask loadUrlAsyncTask = new LoadUrlAsyncTask(url, view);
								loadUrlAsyncTask.execute();
							}
						}
					}
				}

				// Every path through this method ends in returning true, so the WebView never
				// follows a link on its own; pages are loaded only through the explicit loadUrl
				// calls or LoadUrlAsyncTask.
				canNavigate = false;
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Strip the toolbar element from the loaded page
				webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
				// canNavigate is only reopened when no external launch happened during this load.
				if (!isLaunchingExternal) {
					canNavigate = true;
				}
				if (canNavigate && !isLaunchingExternal) {
					showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
				} else {
					isLaunchingExternal = false;
				}
			}
		});
	}

	ArrayList<HashMap<String, String>> buildItemHashMapList(final Item[] itemList, ArrayList<HashMap<String, String>> focusItems, boolean isLoadFromCache) {
		groupImageUrls.clear();
		groupNames.clear();
		cachedList.clear();
		getItemArrayList.clear();

		// Now create the hashmap list of data;
		String groupingText, groupingImageURL;
		for (int i = 0; i < itemList.length; i++) {

			if (itemList[i] == null) continue;
			itemList[i].ApplyItemNullChecks();

			String currentSystemID = commApp != null ? commApp.getCurrAppSystemId() : "";

			if (itemList[i].szCategory != null && itemList[i].szCategory.length() > 0)
				groupingText = itemList[i].szCategory;
			else
				groupingText = "";

			if (itemList[i].szCategoryImagePath != null && itemList[i].szCategoryImagePath.length() > 0) {
				groupingImageURL = itemList[i].szCategoryImagePath;
			} else {
				groupingImageURL = "";
			}

			if (Constant.isAppSupportListHeader(currentSystemID)) {
				addGroup(groupingText, groupingImageURL);
			} else {
				// Without list header support the group names are replaced by an empty list, so
				// the grouping step sees no groups.
				groupNames = new ArrayList<String>();
			}

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("groupingText", groupingText);
			hashMap.put("image_url", itemList[i].szImageURL);
			hashMap.put("title", itemList[i].szText);
			hashMap.put("description", itemList[i].szDescription);
			hashMap.put("action_description", itemList[i].szActionDescription);
			hashMap.put("transac_id", itemList[i].szTransactionID);
			hashMap.put("next_url", itemList[i].szExtURL);
			hashMap.put("start_date", itemList[i].szStartDate);
			hashMap.put("end_date", itemList[i].szEndDate);
			// file_pos keeps the index in the original array, so skipped null entries leave gaps.
			// With entries 0 and 2 present, the rows get "0" and "2".
			hashMap.put("file_pos", i + "");
			hashMap.put("venueid", itemList[i].szVenueSystemID);
			hashMap.put("ishowinapp", itemList[i].szIsShowInApp);
			hashMap.put("isfavourite", itemList[i].szIsFavourite);
			hashMap.put("comptags", itemList[i].szCompTags);
			focusItems.add(hashMap);

		}

		getItemArrayList = focusItems;
		return groupItemsByGroupingText(focusItems);
	}

	ArrayList<HashMap<String, String>> buildTicketHashMapList(final TicketRecord[] ticketRecordlist, ArrayList<HashMap<String, String>> focusItems,
			boolean isLoadFromCache) {
		groupImageUrls.clear();
		groupNames.clear();
		cachedList.clear();
		getItemArrayList.clear();

		// Now create the hashmap list of data;
		String groupingText, groupingImageURL;
		String currentSystemID = commApp != null ? commApp.getCurrAppSystemId() : "";

		for (int i = 0; i < ticketRecordlist.length; i++) {
			TicketRecord ticketRecord = ticketRecordlist[i];
			ticketRecord.ApplyTicketRecNullChecks();
			if (ticketRecord.szCategory != null && ticketRecord.szCategory.length() > 0)
				groupingText = ticketRecord.szCategory;
			else
				groupingText = "";

			if (ticketRecord.szCategoryImagePath != null && ticketRecord.szCategoryImagePath.length() > 0) {
				groupingImageURL = ticketRecord.szCategoryImagePath;
			} else {
				groupingImageURL = "";
			}

			if (Constant.isAppSupportListHeader(currentSystemID)) {
				addGroup(groupingText, groupingImageURL);
			} else {
				groupNames = new ArrayList<String>();
			}

			HashMap<String, String> hashItem = new HashMap<String, String>();
			HashMap<String, String> hashMap = new HashMap<>();
			String ticket = Integer.toString(ticketRecord.iAvailableTicketsCount);
			String isPrintable = Integer.toString(ticketRecord.uiIsPrintable);
			hashItem.put("groupingText", groupingText);
			hashItem.put("image_url", ticketRecord.szPreviewImagePath);
			hashItem.put("title", ticketRecord.szContestName);
			hashItem.put("description", ticketRecord.szDescription);
			hashItem.put("status", ticketRecord.szStatus);
			hashItem.put("ticket", ticket);
			hashItem.put("action_type", ticketRecord.szActionType);
			hashItem.put("isPrintable", isPrintable);
			hashItem.put("transac_id", ticketRecord.szTransactionID);
			hashItem.put("transac_detail_id", ticketRecord.szTransactionDetailID);
			hashItem.put("compType", ticketRecord.szCompType);
			hashItem.put("enhancedPrevURL", ticketRecord.EnhancedPreviewURL);
			hashItem.put("enhancedPrevCSS", ticketRecord.EnhancedPreviewCSS);
			hashItem.put("myofferGameData", ticketRecord.szGameData);
			hashItem.put("rxSmartCode", ticketRecord.szRxSmartCode);
			hashItem.put("printLocation", ticketRecord.szCategory);
			hashItem.put("duid", ticketRecord.szSmartPRNTLocationData);
			hashItem.put("venueid", ticketRecord.szVenueID);
			hashItem.put("validto", ticketRecord.szValidTo);
			hashItem.put("comptags", ticketRecord.szCompTags);
			hashItem.put("tprrefid", ticketRecord.szTPReferenceID);

			// Rows go into the shared static list, which getItemArrayList then refers to. Entries
			// are not skipped on null as in the item version.
			Constant.finalTicketHashMapList.add(hashItem);

		}
		getItemArrayList = Constant.finalTicketHashMapList;

		return groupItemsByGroupingText(getItemArrayList);
	}

	void configureListLayout() {

		String system_id = commApp != null ? commApp.getAppSystemId() : "";

		// Every optional panel is hidden first, and only the list and its container are shown.
		// Later branches then turn on just what each system needs.
		handleNullViewAndSetVisibility(buttonViewLayout, View.GONE);
		handleNullViewAndSetVisibility(viewLayoutPageControls, View.GONE);
		handleNullViewAndSetVisibility(emptyMessageView, View.GONE);
		handleNullViewAndSetVisibility(pointsLayout, View.GONE);
		handleNullViewAndSetVisibility(headerFrame, View.GONE);
		handleNullViewAndSetVisibility(pointsContainer, View.GONE);
		handleNullViewAndSetVisibility(pointsLabel, View.GONE);
		handleNullViewAndSetVisibility(bottomText, View.GONE);
		handleNullViewAndSetVisibility(accessPointsContainer, View.GONE);
		handleNullViewAndSetVisibility(pointsIcon, View.GONE);

		handleNullViewAndSetVisibility(bottomInfoLayout, View.GONE);
		handleNullViewAndSetVisibility(bottomRelativeLayout, View.GONE);
		handleNullViewAndSetVisibility(bottomPanelLayout, View.GONE);
		handleNullViewAndSetVisibility(bottomIcon, View.GONE);// Hide the image icon in bottom panel
		handleNullViewAndSetVisibility(imgviewPbArrowBwd, View.GONE);// Hide the Browse previous icon
		handleNullViewAndSetVisibility(imgviewPbArrowFwd, View.GONE);// Hide the Browse Next icon

		handleNullViewAndSetVisibility(listView, View.VISIBLE);
		handleNullViewAndSetVisibility(listContainer, View.VISIBLE);

		if (Constant.isAppSupportPageHeaderWithDifferentHeight(system_id)) {
			if (itemInt == 51 || itemInt == 34) {
				// INVISIBLE keeps the header's space in the layout for these item types, unlike
				// GONE.
				headerTextView.setVisibility(View.INVISIBLE);
			} else headerTextView.setVisibility(View.VISIBLE);
		} else {
			headerTextView.setVisibility(View.VISIBLE);
		}

		// Height 0 with weight 7.9 lets the parent LinearLayout size the list by weight.
		LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0, (float) 7.9);

		if (Constant.isAppSupportNewListLayout(system_id) ||
				Constant.isMyOffersListSupportPointsLayout(system_id)) {

			// The 5dp top margin applies only to the new list or points layouts, and only when the
			// page header does not use its different height.
			if (!Constant.isAppSupportPageHeaderWithDifferentHeight(system_id)) {
				{
					listViewParams.topMargin = BaseActivity.convertDpToPixels(5.0F, getActivityContext);
				}
			}
		}
		listContainer.setLayoutParams(listViewParams);
	}
}
