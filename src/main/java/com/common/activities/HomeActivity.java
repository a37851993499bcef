/*
 * Runs the home screen. onCreate wires the header, footer, strips and web view, shows the items
 * from the last fetch at once and starts HomeDataTask. That task fetches each item type in the
 * background, publishes the lists to Constant.ScrollData_* and rebuilds the banner and strips on
 * the UI thread. scrollHandler drives the strip animation and the touch guard, and every start,
 * stop and tap goes through isLeftScrolling, isRightScrolling and isSingleTouchHome. Pages swap
 * homeScreen for llWebView until showHomeContent swaps them back, and queued deep links come back
 * through parseAndHandleDeepLinkData.
 */
package com.common.activities;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.common.ms.MSNodes;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.api.InboxData;
import com.velverio.api.WheelMenuData;
import com.velverio.database.NotificationInbox;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.MemberInfo;
import com.velverio.patron.ScrollGVData;
import com.velverio.patron.SystemInfo;
import com.velverio.views.sidemenu.ArcView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import velverio.patron.common.R;

/**
 * The home screen. It shows a sliding banner and two auto-scrolling strips built from the venue's
 * items, the header icons (beacon, notification inbox, info, more), the footer tabs, and for wheel
 * menu apps a floating button that opens the venue wheel. A venue page or any other page opened
 * from home shows in the embedded web view, which takes the place of the home content until home
 * is tapped again.
 */
public class HomeActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * Hides the same-named inherited field. Null means no home screen is alive, which is what the
	 * other screens check before they start a new one.
	 */
	public static HomeActivity getActivityContext;
	/**
	 * The profile tab's label, set by CommApp.getMyProfileText and the list screens.
	 */
	public static String myPointsText = "";
	/**
	 * Set when home was opened from a beacon notification. The registration and profile screens
	 * clear it.
	 */
	public static boolean isForBeacon = false;
	/**
	 * Set by CommApp when an app update arrived while the app was going home. onResume then shows
	 * the update dialog.
	 */
	public static boolean isAppUpdateRecivedForHome = false;
	/**
	 * Static, so it lasts for the whole process; enableNotification sets it before starting
	 * PushRegistrationTask so no later call registers again.
	 */
	static boolean isPushRegistrationStarted = false;

	// Item types of the banner and the two strips: promotions, events and activities.
	static final int BANNER_ITEM_TYPE = CommApp.ITEM_PROMOTION;
	static final int LEFT_ITEM_TYPE = CommApp.ITEM_EVENT;
	static final int RIGHT_ITEM_TYPE = CommApp.ITEM_WHATSUP;
	/**
	 * startAutoSliding multiplies this by 1000, so the banner changes every 5000 ms.
	 */
	static final int BANNER_SLIDE_SECONDS = 5;

	CommApp commApp;
	/**
	 * The default shared preferences, read in onClick for the "scrollinLayout" flag.
	 */
	SharedPreferences prefs;
	TextView headerTitle;
	TextView welcomeText;
	ImageView beaconImage;
	ImageView inboxImage;
	ImageView infoImage;
	public View homeScreen;
	public View llWebView;
	WebView homeWebView;
	/**
	 * A tap on home may start one navigation at a time: cleared when a tap is taken, set again
	 * after btnTouchDelay and whenever the home content is shown again.
	 */
	public boolean isSingleTouchHome = true;
	/**
	 * Holds one full-size image per banner entry; it only flips when it has two or more.
	 */
	ViewFlipper bannerFlipper;
	HorizontalScrollView leftScrollView;
	HorizontalScrollView rightScrollView;
	/**
	 * leftStrip and rightStrip sit inside leftScrollView and rightScrollView; the scrollable range
	 * of each is the strip's width minus its scroll view's width.
	 */
	LinearLayout leftStrip;
	LinearLayout rightStrip;
	public View floatButtonLay;
	public TextView floatButtonText;
	FrameLayout wheelMenuLay;
	/**
	 * The slices in drawing order, so a slice's index here is its entry's index in
	 * Constant.wheelMenuList; onWheelTapped maps a tap to one of them.
	 */
	ArrayList<ArcView> wheelArcs = new ArrayList<ArcView>();
	/**
	 * The wheel's diameter in px, 80% of x_width, set by openWheelMenu. Taps are tested against a
	 * circle centred at half this size in wheelMenuLay's coordinates, where a FrameLayout child
	 * without gravity sits at the top left.
	 */
	float wheelSize;

	/** Restarts the banner and the strips when a home dialog closes. */
	HomeDialogDismissListener dialogDismissListener;
	/**
	 * Created with the activity on the main thread, so the scroll runnables and the touch release
	 * run on the UI thread. stopAutoScrolling removes only the two scroll runnables, not a pending
	 * touch release.
	 */
	Handler scrollHandler = new Handler();
	/**
	 * Milliseconds per pixel of strip movement: the default 30 moves a strip about 33 px a second.
	 */
	int leftScrollDelay = 30;
	int rightScrollDelay = 30;
	/**
	 * These flags keep a second loop from starting and also end a running one, because each
	 * runnable checks its flag before it moves the strip and posts itself again.
	 */
	boolean isLeftScrolling = false;
	boolean isRightScrolling = false;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commApp = (CommApp) getApplication();
		// Set before the rest of the setup, so the other screens already see a live home screen
		// while it is built.
		HomeActivity.getActivityContext = this;
		// The splash has done its part once home is up.
		if (SplashActivity.getActivityContext != null) {
			SplashActivity.getActivityContext.finish();
			SplashActivity.getActivityContext = null;
		}
		// The start is over: the monitoring timer and the pop-up queue may run.
		commApp.saveToPref("splash", "");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		commApp.getDafAlone();
		setContentView(R.layout.activity_home);

		headerTitle = (TextView) findViewById(R.id.tv_header);
		welcomeText = (TextView) findViewById(R.id.tv_welcome);
		beaconImage = (ImageView) findViewById(R.id.imgBeacon);
		inboxImage = (ImageView) findViewById(R.id.imgInbox);
		infoImage = (ImageView) findViewById(R.id.imgHeaderInfo);
		imgHeaderMore = (ImageView) findViewById(R.id.imgHeaderMore);
		homeScreen = findViewById(R.id.home_screen);
		llWebView = findViewById(R.id.llWebView);
		homeWebView = (WebView) findViewById(R.id.wv_home);
		bannerFlipper = (ViewFlipper) findViewById(R.id.vf_banner);
		leftScrollView = (HorizontalScrollView) findViewById(R.id.hsv_left);
		rightScrollView = (HorizontalScrollView) findViewById(R.id.hsv_right);
		leftStrip = (LinearLayout) findViewById(R.id.ll_left);
		rightStrip = (LinearLayout) findViewById(R.id.ll_right);
		floatButtonLay = findViewById(R.id.lay_float_button);
		floatButtonText = (TextView) findViewById(R.id.tv_float_button);
		wheelMenuLay = (FrameLayout) findViewById(R.id.lay_wheel_menu);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.h_scroll_view);

		// The strips run sideways; the page and the wheel show only when opened.
		leftStrip.setOrientation(LinearLayout.HORIZONTAL);
		rightStrip.setOrientation(LinearLayout.HORIZONTAL);
		llWebView.setVisibility(View.GONE);
		wheelMenuLay.setVisibility(View.GONE);

		dialogDismissListener = new HomeDialogDismissListener();
		dialogDismissListener.homeActivity = this;

		// The loader is a process-wide singleton, so it is initialised only if no earlier screen
		// has done so.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
		}
		imageLoader = ImageLoader.getInstance();
		// The default image stands in while loading, for an empty URL and on failure; images are
		// cached in memory and on disc.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_bg_default)
				.showImageForEmptyUri(R.drawable.img_bg_default)
				.showImageOnFail(R.drawable.img_bg_default)
				.cacheInMemory(true).cacheOnDisc(true).build();

		// The venue's strip speeds are ms per pixel; anything unusable keeps the default.
		if (CommApp.CommTermParam != null) {
			int speed = CommApp.parseStringToInteger(CommApp.CommTermParam.szScrollingLeftSpeed);
			// Only a positive result replaces the default of 30; 0 or a negative value keeps it.
			if (speed > 0)
				leftScrollDelay = speed;
			speed = CommApp.parseStringToInteger(CommApp.CommTermParam.szScrollingRightSpeed);
			if (speed > 0)
				rightScrollDelay = speed;
		}
		bannerFlipper.setInAnimation(this, R.anim.slideinleft);
		bannerFlipper.setOutAnimation(this, R.anim.slideoutleft);

		CommApp.saveUtilEnableButton(R.id.btn_footer_home);
		loadFooterClick(this);
		setFooterText();
		showOrHideInfoAtHeader(infoImage);
		String sysId = commApp.getAppSystemId();
		handleNullViewAndSetVisibility(imgHeaderMore, Constant.isAppSupportMoreFromHome(sysId)
				|| Constant.isAppSupportMoreViaHeaderNavigation(sysId) ? View.VISIBLE : View.GONE);
		setFloatingActionButton();
		View[] headerIcons = { beaconImage, inboxImage, infoImage, imgHeaderMore };
		// A layout may lack some header icons, so null ones get no listener; onTouch routes taps
		// on the rest to onClick.
		for (int i = 0; i < headerIcons.length; i++) {
			if (headerIcons[i] != null)
				headerIcons[i].setOnTouchListener(this);
		}
		floatButtonLay.setOnTouchListener(this);
		// While the wheel is open, the overlay takes every touch, so nothing under it can be
		// tapped; only the release of a touch selects a slice or closes the wheel.
		wheelMenuLay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					onWheelTapped(event.getX(), event.getY());
				// Returning true keeps the gesture on the overlay, which is what lets the
				// ACTION_UP reach this listener.
				return true;
			}
		});
		initHomeWebView();

		if (Constant.isAppSupportWheelMenu(sysId))
			commApp.getWheelMenuHTMLInfo();
		setWheelFloatButtonText();
		showOrHideNotificationInboxIcon();
		// With beacons on, the icon starts as img_info until a node is seen; with beacons off it
		// shows ic_img_info.
		updateBeaconDetectedInfo(commApp.isIBeacon_Enabled() ? R.drawable.img_info : R.drawable.ic_img_info);
		startBeaconDetection();

		// The push and beacon extras home was started with go where a new intent's go.
		onNewIntent(getIntent());
		// A deep link the launcher was opened with is queued; the pop-up queue hands it back to
		// parseAndHandleDeepLinkData.
		if (CommApp.ReplaceNullsWithEmpty(commApp.deepLinkForSplash).length() > 0) {
			UIMsgStack.InsertUIMsgStack(prepareUiMsgStackContentValueForGameData("DEEPLINK", commApp.deepLinkForSplash));
			// Cleared so the same link is not queued again when another home screen starts.
			commApp.deepLinkForSplash = "";
		}

		// Shows the lists of the last fetch, kept in Constant.ScrollData_*, right away;
		// HomeDataTask then refreshes them.
		setHomeImagesAndText();
		new HomeDataTask().execute();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra counts as false, so this method only ever sets isForBeacon and never
		// clears it.
		if (intent != null && intent.getBooleanExtra("is_beacon_ln", false))
			isForBeacon = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Taken again on every resume, so the home screen in front is the one the other screens
		// reach.
		HomeActivity.getActivityContext = this;
		commApp.setCurrentActivity(this);
		CommApp.saveUtilEnableButton(R.id.btn_footer_home);
		setOrResetUtilEnableButton(true);
		// Home is reached: the pop-up queue may show its pop-ups again.
		CommApp.toGoHome = false;
		if (isAppUpdateRecivedForHome) {
			// The flag is consumed before the dialog shows, so the update dialog appears once for
			// each update received.
			isAppUpdateRecivedForHome = false;
			CommApp.isHomeFromPush = false;
			commApp.CheckAndShowForAppUpdateDialog(this, this);
		}
		// A list refreshed by pull-to-refresh or a profile update changes what home shows.
		if (CommApp.isHomeFromListAfterPullToRefresh || CommApp.isHomeFromProfilePageVia723) {
			// Both flags are cleared before the fetch so the next resume doesn't fetch again.
			CommApp.isHomeFromListAfterPullToRefresh = false;
			CommApp.isHomeFromProfilePageVia723 = false;
			new HomeDataTask().execute();
		}
		// A deep-linked member with an auth code is sent here (displayAuthCodeHTMLPopup) to go on
		// with the auth code page.
		if (CommApp.isToShowAuthCodeHtmlInHome && !CommApp.isForAuthCodeHTMLScreen)
			showAuthCodePage();
		// The start calls do nothing when already running, so calling them here and again from
		// setHomeImagesAndText doesn't double the speed.
		startAutoSliding(BANNER_SLIDE_SECONDS);
		startAutoScrolling();
		startAutoScrolling_right();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the banner and the strips so nothing animates while home is hidden; onResume
		// starts them again.
		stopAutoScrolling();
	}

	@Override
	protected void onDestroy() {
		stopAutoScrolling();
		// Cleared only while it still points to this instance, so a newer home screen keeps its
		// reference.
		if (HomeActivity.getActivityContext == this)
			HomeActivity.getActivityContext = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back closes the wheel first, then the embedded page, and only after that leaves home.
		if (wheelMenuLay.getVisibility() == View.VISIBLE) {
			wheelMenuLay.setVisibility(View.GONE);
			return;
		}
		if (llWebView.getVisibility() == View.VISIBLE) {
			showHomeContent();
			return;
		}
		super.onBackPressed();
	}

	//********************************************************************************************
	// Home data: banner and strips
	//********************************************************************************************

	/**
	 * Fetches the profile label and the items of the banner and the strips (command 243 per item
	 * type) and shows them.
	 */
	class HomeDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * writes visible on the UI thread.
		 */
		ArrayList<ScrollGVData> bannerData, leftData, rightData;

		@Override
		protected Void doInBackground(Void... params) {
			myPointsText = commApp.getMyProfileText(HomeActivity.this);
			// The three fetches run one after another because each one sets the shared commApp
			// request fields that Perform_Command reads.
			bannerData = getScrollData(BANNER_ITEM_TYPE);
			leftData = getScrollData(LEFT_ITEM_TYPE);
			rightData = getScrollData(RIGHT_ITEM_TYPE);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The lists are published even when the screen is finishing, so the next home screen
			// can show them at once in onCreate.
			Constant.ScrollData_Banner = bannerData;
			Constant.ScrollData_Left = leftData;
			Constant.ScrollData_Right = rightData;
			if (!isFinishing())
				setHomeImagesAndText();
		}
	}

	/**
	 * The items of one type as home entries; an empty list when the command fails.
	 */
	ArrayList<ScrollGVData> getScrollData(int itemType) {
		ArrayList<ScrollGVData> scrollData = new ArrayList<ScrollGVData>();
		// The command takes its input from these commApp fields, so they must be set right before
		// Perform_Command; each call of this method overwrites the previous values.
		commApp.m_SelectedItemType = itemType;
		commApp.m_SelectedItemString = commApp.GetItemText(itemType);
		commApp.m_Data = Integer.toString(itemType);
		commApp.m_Data1 = "0";
		commApp.m_Data2 = "";
		String[] result = commApp.Perform_Command(CommApp.TRANS_GET_MASTER_DATA_501, "");
		// A first element other than "0" means the command failed; the empty list then hides that
		// strip or the banner.
		if (!result[0].equals("0"))
			return scrollData;
		Item[] items = commApp.getItem();
		if (items == null)
			return scrollData;
		String typeText = commApp.getItemTypeText(itemType, 1);
		for (int i = 0; i < items.length; i++) {
			// A null entry is skipped but still counts in i, so Index keeps pointing at its slot:
			// for items A, null, B, entry B gets Index 2.
			if (items[i] == null)
				continue;
			items[i].ApplyItemNullChecks();
			ScrollGVData data = new ScrollGVData();
			data.TransactionID = items[i].szTransactionID;
			data.Title = items[i].szText;
			data.Description = items[i].szDescription;
			data.ItemTypeText = CommApp.ReplaceNullsWithEmpty(typeText);
			data.ImageURL = items[i].szImageURL;
			data.szExtURL = items[i].szExtURL;
			// The index in the command's item array, which the item page asks for (command 32).
			data.Index = i;
			data.ItemType = itemType;
			data.ActionDescription = items[i].szActionDescription;
			scrollData.add(data);
		}
		return scrollData;
	}

	/**
	 * Header title, welcome text, footer labels, and the banner and strips from
	 * Constant.ScrollData_*. Also called by CommApp after a background sync.
	 */
	public void setHomeImagesAndText() {
		String sysId = commApp.getAppSystemId();
		handleNullViewAndSetText(headerTitle, getSystemName());
		String welcome = "";
		// Shown only for registered users in apps that don't hide it: first name Ann gives
		// "Welcome Ann", or "WELCOME ANN" in caps apps; otherwise the text is empty and hidden.
		if (!Constant.isToHideHomeWelcome(sysId) && CommApp.isUserRegistered()) {
			MemberInfo memberInfo = commApp.getMemberInfo();
			if (memberInfo != null) {
				memberInfo.ApplyMemberInfoNullCheck();
				welcome = "Welcome " + memberInfo.szFirstName;
				if (Constant.isAppSupportWelcomeTextAsCaps(sysId))
					welcome = welcome.toUpperCase();
			}
		}
		handleNullViewAndSetText(welcomeText, welcome);
		handleNullViewAndSetVisibility(welcomeText, welcome.length() > 0 ? View.VISIBLE : View.GONE);
		setFooterText();

		// Stopped before the views are removed so no runnable scrolls a strip during the rebuild;
		// the end of this method starts everything again.
		stopAutoScrolling();
		bannerFlipper.removeAllViews();
		if (Constant.ScrollData_Banner != null) {
			for (int i = 0; i < Constant.ScrollData_Banner.size(); i++) {
				ImageView bannerImage = new ImageView(this);
				bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag carries the entry for scrollItemClickListener, which ignores views
				// without one.
				bannerImage.setTag(Constant.ScrollData_Banner.get(i));
				bannerImage.setOnClickListener(scrollItemClickListener);
				imageLoader.displayImage(Constant.ScrollData_Banner.get(i).ImageURL, bannerImage, imageOptions);
				bannerFlipper.addView(bannerImage, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			}
		}
		fillStrip(leftStrip, Constant.ScrollData_Left);
		fillStrip(rightStrip, Constant.ScrollData_Right);
		// An empty banner or strip is hidden rather than left blank.
		handleNullViewAndSetVisibility(bannerFlipper, bannerFlipper.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		handleNullViewAndSetVisibility(leftScrollView, leftStrip.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		handleNullViewAndSetVisibility(rightScrollView, rightStrip.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		// With a single banner image, startAutoSliding sets the interval but doesn't flip.
		startAutoSliding(BANNER_SLIDE_SECONDS);
		startAutoScrolling();
		startAutoScrolling_right();
	}

	void fillStrip(LinearLayout strip, ArrayList<ScrollGVData> scrollData) {
		strip.removeAllViews();
		if (scrollData == null)
			return;
		// Each cell is a 110 dp square image with a single-line title of the same width,
		// ellipsized at the end, inside 4 dp of padding.
		int size = convertDpToPixels(110, this);
		int padding = convertDpToPixels(4, this);
		for (int i = 0; i < scrollData.size(); i++) {
			LinearLayout cell = new LinearLayout(this);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setPadding(padding, padding, padding, padding);
			ImageView cellImage = new ImageView(this);
			cellImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(scrollData.get(i).ImageURL, cellImage, imageOptions);
			cell.addView(cellImage, new LinearLayout.LayoutParams(size, size));
			TextView cellTitle = new TextView(this);
			cellTitle.setSingleLine(true);
			cellTitle.setEllipsize(TextUtils.TruncateAt.END);
			cellTitle.setText(scrollData.get(i).Title);
			cell.addView(cellTitle, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
			cell.setTag(scrollData.get(i));
			cell.setOnClickListener(scrollItemClickListener);
			strip.addView(cell);
		}
	}

	View.OnClickListener scrollItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Shares the one-at-a-time guard with the header icons, so a strip tap and a header
			// tap can't both navigate within btnTouchDelay.
			if (!isSingleTouchHome || !(view.getTag() instanceof ScrollGVData))
				return;
			isSingleTouchHome = false;
			releaseSingleTouchLater();
			openScrollItem((ScrollGVData) view.getTag());
		}
	};

	/**
	 * An entry whose action names a list opens that list (as a list row does); any other entry
	 * opens its item page.
	 */
	void openScrollItem(ScrollGVData data) {
		String action = CommApp.ReplaceNullsWithEmpty(data.ActionDescription);
		// The action text is mapped to an item type and then to a list's activity id; a match
		// opens that list and takes precedence over the PROFILE and MEMBERSHIPEXPIRY checks.
		int listItemType = CommApp.getItemTypeFromText(action);
		int activityInt = getActivityIntFromItemType(listItemType);
		// EXTERNALURLS stays out of the list path even when it maps to a list, so such an entry
		// opens its site in the web page below.
		if (activityInt > 0 && !action.equalsIgnoreCase("EXTERNALURLS")) {
			openList(activityInt, data.Title, listItemType, false);
			return;
		}
		if (action.equalsIgnoreCase("PROFILE")) {
			loadMyProfile();
			return;
		}
		if (action.equalsIgnoreCase("MEMBERSHIPEXPIRY")) {
			loadRenewPage(data.Title);
			return;
		}
		CommApp.finishWebActivities();
		Intent intent = new Intent(this, CommonWebViewActivity.class);
		// item_id is the command-array index set in getScrollData, passed as text.
		intent.putExtra("item_id", Integer.toString(data.Index));
		intent.putExtra("item_type", data.ItemType);
		intent.putExtra("title-via-intent", data.Title);
		intent.putExtra("typetitle-via-intent", data.ItemTypeText);
		intent.putExtra("ad_id", data.TransactionID);
		intent.putExtra("Url", data.ImageURL);
		intent.putExtra("itemDesc", data.Description);
		intent.putExtra("venueid", "");
		intent.putExtra("is_from_home", true);
		// An entry gets the site URL when either its own type or its action is external URLs.
		if (data.ItemType == CommApp.ITEM_EXTERNALURLS || action.equalsIgnoreCase("EXTERNALURLS")) {
			intent.putExtra("site_url", data.szExtURL);
			intent.putExtra("external_url", true);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * The list screen's activity-id of an item type (the reverse of getItemTypeFromActivityInt);
	 * 0 when no list shows that type.
	 */
	static int getActivityIntFromItemType(int itemType) {
		// A zero or negative type has no list.
		if (itemType <= 0)
			return 0;
		// Ids 1 to 30 are tried in order, and the smallest id that gives back the type wins; no
		// match gives 0, which openScrollItem and the LIST deep link treat as no list.
		for (int activityInt = 1; activityInt <= 30; activityInt++) {
			if (CommApp.getItemTypeFromActivityInt(activityInt) == itemType)
				return activityInt;
		}
		return 0;
	}

	void openList(int activityInt, String title, int itemType, boolean isMoreFromHome) {
		commApp.ResetCurrAppSystemId();
		finishAndNullCommonList();
		Intent intent = new Intent(this, CommonListActivity.class);
		intent.putExtra("activity-id", activityInt);
		intent.putExtra("title-string", title);
		intent.putExtra("item-id", itemType);
		// "home" marks the list as opened from home; isMoreFromHome "1" is added only for the
		// header's more icon.
		intent.putExtra("home", true);
		if (isMoreFromHome)
			intent.putExtra("isMoreFromHome", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	//********************************************************************************************
	// Sliding banner and scrolling strips
	//********************************************************************************************

	public void startAutoSliding(int seconds) {
		// Public and called from several places, so it checks for a missing flipper and a
		// finishing screen first.
		if (bannerFlipper == null || isFinishing())
			return;
		// The interval is set on every call, but flipping starts only with two or more images and
		// only when it isn't already flipping.
		bannerFlipper.setFlipInterval(seconds * 1000);
		if (bannerFlipper.getChildCount() > 1 && !bannerFlipper.isFlipping())
			bannerFlipper.startFlipping();
	}

	/**
	 * The left strip moves one pixel to the left every leftScrollDelay ms and starts again at its
	 * beginning.
	 */
	public void startAutoScrolling() {
		// The flag keeps a second loop from starting; the first move comes one delay after this
		// call.
		if (isLeftScrolling || isFinishing())
			return;
		isLeftScrolling = true;
		scrollHandler.postDelayed(leftScrollRunnable, leftScrollDelay);
	}

	/**
	 * The right strip runs the other way and starts again at its end.
	 */
	public void startAutoScrolling_right() {
		if (isRightScrolling || isFinishing())
			return;
		isRightScrolling = true;
		scrollHandler.postDelayed(rightScrollRunnable, rightScrollDelay);
	}

	/**
	 * Stops the banner and the strips, while a dialog is open or home is not in front.
	 */
	void stopAutoScrolling() {
		isLeftScrolling = false;
		isRightScrolling = false;
		scrollHandler.removeCallbacks(leftScrollRunnable);
		scrollHandler.removeCallbacks(rightScrollRunnable);
		if (bannerFlipper != null)
			bannerFlipper.stopFlipping();
	}

	Runnable leftScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isLeftScrolling)
				return;
			// For a strip 1000 px wide in a 400 px view, maxScroll is 600: the strip moves 1 px
			// per tick and jumps back to 0 at 600, a pass of 600 ticks or 18 s at 30 ms.
			int maxScroll = leftStrip.getWidth() - leftScrollView.getWidth();
			// A strip no wider than its view doesn't move, but the loop keeps running, so the
			// strip starts moving once layout makes it wider.
			if (maxScroll > 0) {
				int x = leftScrollView.getScrollX() + 1;
				leftScrollView.scrollTo(x >= maxScroll ? 0 : x, 0);
			}
			// Posting itself again keeps the loop alive; only a cleared flag or removeCallbacks
			// ends it.
			scrollHandler.postDelayed(this, leftScrollDelay);
		}
	};

	Runnable rightScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isRightScrolling)
				return;
			int maxScroll = rightStrip.getWidth() - rightScrollView.getWidth();
			if (maxScroll > 0) {
				// From scroll position 0, the first tick gives -1 and jumps to maxScroll; the view
				// then scrolls back 1 px per tick, and reaching 0 jumps to the end again.
				int x = rightScrollView.getScrollX() - 1;
				rightScrollView.scrollTo(x <= 0 ? maxScroll : x, 0);
			}
			scrollHandler.postDelayed(this, rightScrollDelay);
		}
	};

	/**
	 * A home dialog stops the banner and the strips; HomeDialogDismissListener starts them again when it
	 * closes.
	 */
	void showHomeDialog(AlertDialog dialog) {
		// Setting the listener replaces any dismiss listener the dialog had, so every home dialog
		// restarts the animation when it closes.
		stopAutoScrolling();
		dialog.setOnDismissListener(dialogDismissListener);
		dialog.show();
	}

	//********************************************************************************************
	// Header and footer
	//********************************************************************************************

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts on the press, not the release, and blocks further presses until
		// releaseSingleTouchLater frees the guard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press while blocked is consumed, so the view ignores it.
			if (!isSingleTouchHome)
				return true;
			isSingleTouchHome = false;
			// Taps on the info and more icons skip setOrResetUtilEnableButton(false); for other
			// taps, releaseSingleTouchLater undoes it.
			if (v.getId() != R.id.imgHeaderInfo && v.getId() != R.id.imgHeaderMore)
				setOrResetUtilEnableButton(false);
			v.setSelected(true);
			onClick(v);
			releaseSingleTouchLater();
		}
		// Returning false lets the view's own touch handling go on.
		return false;
	}

	void releaseSingleTouchLater() {
		// Frees the guard after btnTouchDelay ms; this post isn't removed by stopAutoScrolling, so
		// it also runs after the screen has paused.
		scrollHandler.postDelayed(new Runnable() {
			public void run() {
				isSingleTouchHome = true;
				setOrResetUtilEnableButton(true);
			}
		}, btnTouchDelay);
	}

	public void onClick(View view) {
		CommApp.quickViewLink = false;
		int id = view.getId();
		String sysId = commApp.getAppSystemId();
		// The footer home tab shows the home content again without starting a screen.
		if (id == R.id.btn_footer_home) {
			showHomeContent();
		} else if (id == R.id.imgBeacon) {
			// Beacons on but something missing: Bluetooth, location or their permissions are
			// asked for.
			if (commApp.isIBeacon_Enabled() && !commApp.isAllPermissionsOnForBeaconDetection())
				promptUserForBlueTooth();
		} else if (id == R.id.imgInbox) {
			showNotificationInbox();
		} else if (id == R.id.imgHeaderInfo) {
			loadInfoContent();
		} else if (id == R.id.lay_float_button) {
			// Venue-bubble apps pick the venue on the bubble page, which opens its list.
			if (Constant.isAppSupportBubblesScreenForVenuesOnly(sysId)) {
				Intent intent = new Intent(this, FavouriteVenueActivity.class);
				intent.putExtra("fromwheelbutton", true);
				intent.putExtra("venuePrefSelected", CommApp.getValueFromPref("SelectedVenue"));
				startActivity(intent);
				overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
			} else {
				openWheelMenu();
			}
		} else if (id == R.id.btn_footer_profile) {
			loadMyProfile();
		} else if (id == R.id.btn_footer_contact) {
			loadContactUs();
		} else if (id == R.id.btn_footer_bookonline) {
			loadBookOnlineDirectLink();
		} else if (id == R.id.btn_footer_membership) {
			loadMembership();
		} else if (id == R.id.btn_footer_f4) {
			load_DAF_F4_ForDining();
		} else if (id == R.id.btn_footer_f3) {
			load_DAF_F3_ForTabatinga();
		} else if (id == R.id.btn_footer_offers) {
			// The offers tab is My Offers in the scrolling layout.
			if (prefs.getString("scrollinLayout", "").equals("1") && Constant.isSupportFooterMO(sysId)) {
				// Only the My Offers path records the tab with saveUtilEnableButton.
				CommApp.saveUtilEnableButton(id);
				openList(8, commApp.getItemTypeText(88, 1), 88, false);
			} else {
				openList(1, commApp.getItemTypeText(34, 1), 34, false);
			}
		} else if (id == R.id.btn_footer_promotions) {
			openList(1, commApp.getItemTypeText(34, 1), 34, false);
		} else if (id == R.id.btn_footer_events) {
			openList(2, commApp.getItemTypeText(51, 1), 51, false);
		} else if (id == R.id.btn_footer_activities) {
			openList(3, commApp.getItemTypeText(85, 1), 85, false);
		} else if (id == R.id.btn_footer_iconnect) {
			openList(6, commApp.getItemTypeText(86, 1), 86, false);
		} else if (id == R.id.btn_footer_more) {
			openList(7, commApp.getItemTypeText(87, 1), 87, false);
		} else if (id == R.id.imgHeaderMore) {
			// The header more icon opens the same list as the footer more tab, marked with
			// isMoreFromHome.
			openList(7, commApp.getItemTypeText(87, 1), 87, true);
		} else if (id == R.id.btn_footer_products) {
			// These tabs take their titles from preferences rather than from getItemTypeText.
			openList(11, CommApp.getValueFromPref("tab_product_text"), 89, false);
		} else if (id == R.id.btn_footer_info) {
			openList(10, CommApp.getValueFromPref("tab_info_text"), 96, false);
		} else if (id == R.id.btn_footer_bottleshop) {
			openList(13, CommApp.getValueFromPref("tab_bottleshop_text"), 99, false);
		} else if (id == R.id.btn_footer_facility3) {
			openList(18, CommApp.getValueFromPref("tab_facility3_text"), 103, false);
		} else if (id == R.id.btn_footer_facility4) {
			openList(19, CommApp.getValueFromPref("tab_facility4_text"), 104, false);
		} else if (id == R.id.btn_footer_facility6) {
			openList(21, CommApp.getValueFromPref("tab_facility6_text"), 112, false);
		}
	}

	/**
	 * The beacon icon: R.drawable.beacon_detected while a node is in range, img_info otherwise,
	 * ic_img_info when beacons are off.
	 */
	public void updateBeaconDetectedInfo(int drawableRes) {
		// The icon may be missing from a layout, so a null view is skipped; any icon that is set
		// is always made visible.
		if (beaconImage == null)
			return;
		beaconImage.setImageResource(drawableRes);
		beaconImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the beacon node download once per process; the beacon manager binds when the nodes
	 * are in (MSNodes).
	 */
	void startBeaconDetection() {
		// The static flag limits the download to one per process, and nothing starts while beacons
		// are off.
		if (!commApp.isIBeacon_Enabled() || CommApp.msNodesInitDownloadFlag)
			return;
		CommApp.msNodesInitDownloadFlag = true;
		CommApp.isToBindForOnNewIntent = true;
		new MSNodes(true, commApp.mobSvcNodes_PDT);
	}

	public void showOrHideNotificationInboxIcon() {
		// The inbox icon needs both the app's support for an inbox at home and the inbox feature
		// being enabled.
		boolean isShown = Constant.isAppSupportNotificationInboxAtHome(commApp.getAppSystemId())
				&& CommApp.isRXInboxEnabled();
		handleNullViewAndSetVisibility(inboxImage, isShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * The notification inbox: its unexpired messages in the order stored. Opening it marks them
	 * read.
	 */
	void showNotificationInbox() {
		// Expired messages are deleted first, so they are neither listed nor marked read.
		NotificationInbox.DeleteExpiredRecordsFromNotificationInbox();
		ArrayList<InboxData> inboxList = NotificationInbox.GetNotificationInbox();
		if (inboxList == null || inboxList.size() == 0) {
			// An empty inbox shows the message from _1221ErrorCode instead.
			CommApp.mesgDialog = new MessageDialog(this, commApp._1221ErrorCode());
			showHomeDialog(CommApp.mesgDialog);
			return;
		}
		StringBuilder messages = new StringBuilder();
		// Each message is its title, date and description on three lines, with a blank line
		// between messages.
		for (int i = 0; i < inboxList.size(); i++) {
			InboxData inboxData = inboxList.get(i);
			if (messages.length() > 0)
				messages.append("\n\n");
			messages.append(CommApp.ReplaceNullsWithEmpty(inboxData.Title)).append("\n")
					.append(CommApp.ReplaceNullsWithEmpty(inboxData.MsgDT)).append("\n")
					.append(CommApp.ReplaceNullsWithEmpty(inboxData.Description));
		}
		ContentValues readValues = new ContentValues();
		readValues.put("Status", "R");
		readValues.put("RdTimeStamp", CommApp.GetCurrentDateTime());
		readValues.put("RdChannel", "HOME");
		// Only rows with Status "N" change to "R", stamped with the current time and channel HOME;
		// rows read earlier keep their first read time. The update runs before the dialog is
		// shown.
		NotificationInbox.UpdateNotificationInbox(readValues, "Status = ?", new String[] { "N" });

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getSystemName()).setMessage(messages.toString())
				.setPositiveButton("OK", null);
		CommApp.commAlertNoAction = builder.create();
		showHomeDialog(CommApp.commAlertNoAction);
	}

	//********************************************************************************************
	// Wheel menu
	//********************************************************************************************

	/**
	 * The floating button shows the selected venue of the wheel, or the RXWheelMenu feature's
	 * label before one is picked. It is there only for wheel menu apps with menu entries and for
	 * venue-bubble apps.
	 */
	public void setWheelFloatButtonText() {
		boolean isWheelMenu = (Constant.isAppSupportWheelMenu(commApp.getAppSystemId())
				&& Constant.wheelMenuList != null && Constant.wheelMenuList.size() > 0)
				|| Constant.isAppSupportBubblesScreenForVenuesOnly(commApp.getAppSystemId());
		if (!isWheelMenu) {
			handleNullViewAndSetVisibility(floatButtonLay, View.GONE);
			handleNullViewAndSetVisibility(floatButtonText, View.GONE);
			return;
		}
		String text = CommApp.getValueFromPref("SelectedVenueTitle");
		// With no venue picked yet, the feature's VALUE is used, or its Name when VALUE is empty;
		// without the feature the text stays empty.
		if (text.length() == 0 && CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.RXWheelMenu != null) {
			text = CommApp.ReplaceNullsWithEmpty(CommApp.dvcAppFeatures.RXWheelMenu.VALUE);
			if (text.length() == 0)
				text = CommApp.ReplaceNullsWithEmpty(CommApp.dvcAppFeatures.RXWheelMenu.Name);
		}
		handleNullViewAndSetText(floatButtonText, text);
		// The button follows the home content, so it stays hidden while a page shows in the web
		// view.
		int visibility = homeScreen.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
		handleNullViewAndSetVisibility(floatButtonLay, visibility);
		handleNullViewAndSetVisibility(floatButtonText, visibility);
	}

	/**
	 * The wheel: one slice per menu entry around the centre, the selected venue's slice marked.
	 */
	void openWheelMenu() {
		if (Constant.wheelMenuList == null || Constant.wheelMenuList.size() == 0)
			return;
		// The wheel is rebuilt on every open, so it reflects the current menu list and the
		// selected venue.
		wheelMenuLay.removeAllViews();
		wheelArcs.clear();
		wheelSize = x_width * 0.8f;
		int count = Constant.wheelMenuList.size();
		// With 4 entries, each slice spans 90° and the slices start at -90, 0, 90 and 180;
		// onWheelTapped uses the same split to map a tap back to an index.
		float sweepAngle = 360f / count;
		String selectedVenue = CommApp.getValueFromPref("SelectedVenue");
		for (int i = 0; i < count; i++) {
			WheelMenuData menuData = Constant.wheelMenuList.get(i);
			ArcView arcView = new ArcView(this, wheelSize, wheelSize, -90 + i * sweepAngle, sweepAngle, menuData);
			wheelMenuLay.addView(arcView, new FrameLayout.LayoutParams((int) wheelSize, (int) wheelSize));
			wheelArcs.add(arcView);
			// A saved venue whose SystemID matches marks its slice; an empty selection marks none.
			if (selectedVenue.length() > 0 && selectedVenue.equals(menuData.SystemID))
				arcView.setArcColor(getResources().getColor(R.color.wheelmenu_selected_color, getTheme()));
		}
		wheelMenuLay.setVisibility(View.VISIBLE);
	}

	/**
	 * A tap inside the wheel selects the slice under it; a tap outside closes the wheel.
	 */
	void onWheelTapped(float x, float y) {
		float radius = wheelSize / 2;
		float dx = x - radius;
		float dy = y - radius;
		// Taps outside the circle, or with no slices, close the wheel. For wheelSize 800 the
		// radius is 400, and a tap at (700, 700) gives 300²+300² = 180000 > 160000, so it closes.
		if (wheelArcs.size() == 0 || dx * dx + dy * dy > radius * radius) {
			wheelMenuLay.setVisibility(View.GONE);
			return;
		}
		float sweepAngle = 360f / wheelArcs.size();
		// Angles as the slices are drawn: clockwise from the top.
		double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
		// The clamp keeps a rounded-up quotient from indexing past the last slice.
		int index = Math.min((int) (angle / sweepAngle), wheelArcs.size() - 1);
		// The tapped slice gets the selected colour, and every other slice goes back to the
		// unselected colour.
		for (int i = 0; i < wheelArcs.size(); i++) {
			if (i == index)
				wheelArcs.get(i).setArcColor(getResources().getColor(R.color.wheelmenu_selected_color, getTheme()));
			else
				wheelArcs.get(i).setPreviousArcColor(getResources().getColor(R.color.wheelmenu_nonselected_color, getTheme()));
		}
		WheelMenuData menuData = wheelArcs.get(index).wheelMenuData;
		// The picked venue is the selected venue of the lists (as in FavouriteVenueActivity).
		commApp.saveToPref("SelectedVenue", CommApp.ReplaceNullsWithEmpty(menuData.SystemID));
		commApp.saveToPref("SelectedVenueTitle", CommApp.ReplaceNullsWithEmpty(menuData.Title));
		wheelMenuLay.setVisibility(View.GONE);
		// The floating button now shows the picked venue's title.
		setWheelFloatButtonText();
		// The venue page is fetched in the background if needed and then shown in the embedded web
		// view.
		new WheelPageTask(menuData).execute();
	}

	/**
	 * The venue page of a wheel entry (files/CONTACTS/<FileName>), downloaded when it is missing.
	 */
	class WheelPageTask extends AsyncTask<Void, Void, Void> {
		WheelMenuData menuData;
		File pageFile;

		WheelPageTask(WheelMenuData menuData) {
			this.menuData = menuData;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The page lives in the CONTACTS folder of the app's files directory, named by the
			// entry's FileName.
			pageFile = new File(getFilesDir() + File.separator + "CONTACTS", CommApp.ReplaceNullsWithEmpty(menuData.FileName));
			// Only a missing file triggers commApp.doInBackground, which runs here on the task's
			// background thread; the file is checked again in onPostExecute.
			if (!pageFile.exists())
				commApp.doInBackground();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Nothing is shown if the screen closed during the download.
			if (isFinishing())
				return;
			// If the file is still missing after the download, the message from
			// get1211ErrorCodeMessage with the venue's title is shown instead.
			if (pageFile.isFile()) {
				showWebContent("file://" + pageFile.getAbsolutePath());
			} else {
				CommApp.mesgDialog = new MessageDialog(HomeActivity.this,
						commApp.get1211ErrorCodeMessage("1211", CommApp.ReplaceNullsWithEmpty(menuData.Title)));
				showHomeDialog(CommApp.mesgDialog);
			}
		}
	}

	//********************************************************************************************
	// Embedded web view
	//********************************************************************************************

	void initHomeWebView() {
		WebSettings settings = homeWebView.getSettings();
		// JavaScript is needed for the auth code page, whose AuthCode_Member function sendAuthCode
		// calls.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		// A nearly transparent background, so the layout behind the web view shows through.
		homeWebView.setBackgroundColor(Color.parseColor("#01000000"));
		homeWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (CommApp.isForAuthCodeHTMLScreen) {
					if (url.startsWith("buttontap://AUTHCODECLOSE")) {
						showHomeContent();
					} else {
						String[] parts = url.split("\\?", 2);
						if (parts.length > 1)
							sendAuthCode(view, parts[1]);
					}
					return true;
				}
				if (url.startsWith("tel:")) {
					// Only %20 is decoded: "tel:0123%20456" gives "0123 456"; an empty number
					// shows no dialog.
					String phoneNumber = url.substring(4).replace("%20", " ").trim();
					if (phoneNumber.length() > 0)
						showCallDialog(phoneNumber);
					return true;
				}
				if (url.startsWith("mailto:")) {
					try {
						// Mail links open a mail app; with none installed the exception is ignored
						// and the link is still consumed.
						startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
					} catch (Exception e) {
						// no mail app
					}
					return true;
				}
				// Returning false lets the web view load every other URL itself.
				return false;
			}
		});
	}

	/**
	 * The page takes the place of the home content and the floating button.
	 */
	void showWebContent(String url) {
		homeWebView.loadUrl(url);
		showWebView();
	}

	void showWebView() {
		// The strips are stopped while hidden; showHomeContent starts them again.
		stopAutoScrolling();
		homeScreen.setVisibility(View.GONE);
		llWebView.setVisibility(View.VISIBLE);
		handleNullViewAndSetVisibility(floatButtonLay, View.GONE);
		handleNullViewAndSetVisibility(floatButtonText, View.GONE);
	}

	/**
	 * Back to the home content (the home tab, back, or CommApp after its message). An auth code
	 * page that was showing is closed.
	 */
	void showHomeContent() {
		// Both auth flags are cleared so links act normally again and onResume won't reopen the
		// auth page.
		CommApp.isForAuthCodeHTMLScreen = false;
		CommApp.isToShowAuthCodeHtmlInHome = false;
		// The touch guard is freed at once instead of waiting for btnTouchDelay.
		isSingleTouchHome = true;
		llWebView.setVisibility(View.GONE);
		homeScreen.setVisibility(View.VISIBLE);
		setWheelFloatButtonText();
		startAutoSliding(BANNER_SLIDE_SECONDS);
		startAutoScrolling();
		startAutoScrolling_right();
	}

	/**
	 * The auth code page of a deep-linked member (TC/AuthCode.html). Without the page the member
	 * connects on the member page, as IAgreeActivity does.
	 */
	void showAuthCodePage() {
		String uniqueId = CommApp.getValueFromPref("dlUniqueIDMember");
		File authCodeFile = new File(getFilesDir() + File.separator + "TC", "AuthCode.html");
		// Without the page, the flag that brought the member here is cleared so onResume doesn't
		// try again, and member registration opens with the deep-linked id.
		if (!authCodeFile.isFile()) {
			CommApp.isToShowAuthCodeHtmlInHome = false;
			CommApp.isAuthCodeHTMLFromRegAlert = true;
			Intent intent = new Intent(this, MemberRegistration.class);
			intent.putExtra("deeplinkUID", uniqueId);
			intent.putExtra("is_home", true);
			startActivity(intent);
			overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
			return;
		}
		// Set before loading so the link handling in shouldOverrideUrlLoading is on from the
		// page's first navigation.
		CommApp.isForAuthCodeHTMLScreen = true;
		Util.sharedInstance(this).loadHtmlFiles(authCodeFile.getAbsolutePath(), homeWebView);
		showWebView();
	}

	/**
	 * The page's AuthCode_Member answers "status|detail": "1" connects the member with the detail
	 * and the deep-linked unique id (command 851), anything else shows the detail.
	 */
	void sendAuthCode(WebView webView, String queryString) {
		// Gson turns the query into a quoted JavaScript string literal, escaping quotes and
		// backslashes, so any query text passes as one argument.
		webView.evaluateJavascript("javascript:AuthCode_Member(" + new Gson().toJson(queryString) + ")", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				String authCodeResult;
				try {
					// evaluateJavascript reports the result as JSON, so a returned string arrives
					// quoted and is decoded here; a null or unreadable result ends up empty and
					// does nothing.
					authCodeResult = CommApp.ReplaceNullsWithEmpty(new Gson().fromJson(value, String.class));
				} catch (Exception e) {
					authCodeResult = "";
				}
				if (authCodeResult.length() == 0)
					return;
				// The limit of 2 keeps any further pipes in the detail: "1|id=5|x" gives status
				// "1" and detail "id=5|x".
				String[] parts = authCodeResult.split("\\|", 2);
				String detail = parts.length > 1 ? parts[1] : "";
				// A reply without a pipe has an empty detail.
				if (parts[0].equals("1")) {
					String uniqueId = CommApp.getValueFromPref("dlUniqueIDMember");
					new MemberRegistration.ConnectMemberTask(HomeActivity.this, detail + "&uniqueid=" + uniqueId).execute();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
					builder.setTitle(getSystemName()).setMessage(detail).setCancelable(false)
							.setPositiveButton("OK", null);
					CommApp.commAlertDialog = builder.create();
					CommApp.commAlertDialog.setCanceledOnTouchOutside(false);
					showHomeDialog(CommApp.commAlertDialog);
				}
			}
		});
	}

	/**
	 * Call dialog of a tel: link. Its Call button (CallDialogClickListener) asks for the call permission
	 * and dials once it is granted.
	 */
	void showCallDialog(String phoneNumber) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog can't be closed by back or by an outside tap, so it closes only through Call
		// or Cancel.
		builder.setMessage(phoneNumber).setCancelable(false)
				.setPositiveButton("Call", new CallDialogClickListener(this, phoneNumber))
				.setNegativeButton("Cancel", null);
		CommApp.commAlertDialog = builder.create();
		CommApp.commAlertDialog.setCanceledOnTouchOutside(false);
		showHomeDialog(CommApp.commAlertDialog);
	}

	//********************************************************************************************
	// Push registration and deep links
	//********************************************************************************************

	/**
	 * After the day's attendance: a device whose push registration is not done yet ("0")
	 * registers its token (command 803), once per process. A registration to be done again ("2")
	 * is run by HandleReRegisterNotification.
	 */
	public void enableNotification(SystemInfo systemInfo) {
		if (systemInfo == null || isPushRegistrationStarted)
			return;
		String successFlag = CommApp.ReplaceNullsWithEmpty(systemInfo.SuccessFlag803);
		// An empty flag counts as "0"; any other value starts nothing here.
		if (successFlag.equals("0") || successFlag.length() == 0) {
			// Set before the task starts, so a second call during the registration doesn't start
			// another one.
			isPushRegistrationStarted = true;
			new PushRegistrationTask(commApp).execute();
		}
	}

	/**
	 * A deep link (the launcher's URI, queued as DEEPLINK): its query, or the data itself when it
	 * has none, holds TYPE and that type's fields.
	 * MEMBER (UNIQUEID, AUTHCODE "1" for the auth-code page): member connect.
	 * GUEST (UNIQUEID, MEMBERID, FIRSTNAME, LASTNAME, DOB, GENDER, POSTALCODE, MOBILENO, EMAIL):
	 * guest registration with the form filled.
	 * CONTENT (ITEMTYPE, TXID): the item's page. LIST (ITEMTYPE): the list. EXURL (URL): the page
	 * in the browser.
	 */
	public void parseAndHandleDeepLinkData(String deepLinkData) {
		// The queued link is used once.
		UIMsgStack.DeleteUIMsgStack_whereClause("PopupSource = ?", new String[] { "DEEPLINK" });
		String data = CommApp.ReplaceNullsWithEmpty(deepLinkData).trim();
		// A link without TYPE= that is valid Base64 is decoded first and then parsed like a plain
		// one.
		if (!data.toUpperCase().contains("TYPE=") && CommApp.isValidBase64(data))
			data = CommApp.decodeFromBase64(data);
		String query = data.contains("?") ? data.substring(data.indexOf('?') + 1) : data;
		HashMap<String, Object> params = CommApp.parseQueryString("?" + query);
		if (params == null || params.size() == 0)
			return;
		HashMap<String, String> fields = new HashMap<String, String>();
		// Keys are upper-cased so "type=member" matches; of keys that differ only in case,
		// whichever the HashMap yields last wins.
		for (String key : params.keySet())
			fields.put(key.toUpperCase(), CommApp.ReplaceNullsWithEmpty(params.get(key).toString()));
		// TYPE is upper-cased too, so "member" and "MEMBER" reach the same branch; an unknown or
		// missing type does nothing.
		String type = CommApp.ReplaceNullsWithEmpty(fields.get("TYPE")).toUpperCase();
		String uniqueId = CommApp.ReplaceNullsWithEmpty(fields.get("UNIQUEID"));

		if (type.equals("MEMBER")) {
			// The link's fields are saved even for a registered user, but only an unregistered one
			// is sent on.
			commApp.saveToPref("dlUniqueIDMember", uniqueId);
			commApp.saveToPref("dlIsMember", "1");
			commApp.saveToPref("dlAuthCode", CommApp.ReplaceNullsWithEmpty(fields.get("AUTHCODE")));
			if (CommApp.isUserRegistered())
				return;
			CommApp.isFromDeepLink = true;
			// The auth code page is used only when the link's AUTHCODE was "1" and auth codes are
			// enabled; otherwise member registration opens with the unique id.
			if (CommApp.getValueFromPref("dlAuthCode").equals("1") && CommApp.isAuthCodeEnabled()) {
				CommApp.isToShowAuthCodeHtmlInHome = true;
				showAuthCodePage();
			} else {
				Intent intent = new Intent(this, MemberRegistration.class);
				intent.putExtra("deeplinkUID", uniqueId);
				intent.putExtra("is_home", true);
				startActivity(intent);
				overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
			}
		} else if (type.equals("GUEST")) {
			// Each pair maps a preference key to its link field; a missing field is saved as
			// empty, replacing any value from an earlier link.
			String[][] guestPrefs = { { "dlUniqueIDGuest", "UNIQUEID" }, { "dlMemberID", "MEMBERID" },
					{ "dlFirstName", "FIRSTNAME" }, { "dlLastName", "LASTNAME" }, { "dlDOBGuest", "DOB" },
					{ "dlGender", "GENDER" }, { "dlPostalCodeGuest", "POSTALCODE" }, { "dlMobileNo", "MOBILENO" },
					{ "dlEmail", "EMAIL" } };
			for (int i = 0; i < guestPrefs.length; i++)
				commApp.saveToPref(guestPrefs[i][0], CommApp.ReplaceNullsWithEmpty(fields.get(guestPrefs[i][1])));
			commApp.saveToPref("dlIsMember", "0");
			if (CommApp.isUserRegistered())
				return;
			CommApp.isFromDeepLink = true;
			Intent intent = new Intent(this, GuestRegistration.class);
			intent.putExtra("deeplinkUID", uniqueId);
			startActivity(intent);
			overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
		} else if (type.equals("CONTENT")) {
			// The content page is reached through Perform_Comp_ContentRedirect, with a
			// ContentRedirect string built from the link's ITEMTYPE and TXID.
			Perform_Comp_ContentRedirect(this, "ContentRedirect?ITEMTYPE=" + CommApp.ReplaceNullsWithEmpty(fields.get("ITEMTYPE"))
					+ "&TXID=" + CommApp.ReplaceNullsWithEmpty(fields.get("TXID")), true, "");
		} else if (type.equals("LIST")) {
			// ITEMTYPE is item type text, mapped to a list as in openScrollItem; a type with no
			// list opens nothing.
			int itemType = CommApp.getItemTypeFromText(CommApp.ReplaceNullsWithEmpty(fields.get("ITEMTYPE")));
			int activityInt = getActivityIntFromItemType(itemType);
			if (activityInt > 0)
				openList(activityInt, commApp.getItemTypeText(itemType, 1), itemType, false);
		} else if (type.equals("EXURL")) {
			String url = CommApp.ReplaceNullsWithEmpty(fields.get("URL"));
			if (url.length() > 0) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					// Set only after startActivity returns without an exception.
					CommApp.isDlExUrlRedirectSuccess = true;
				} catch (Exception e) {
					// no browser
				}
			}
		}
	}
}
