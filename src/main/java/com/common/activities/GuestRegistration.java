/*
 * Runs guest registration in a web page: it makes sure the page's HTML, CSS and script files are
 * on disk, shows MemberConnect.html, fills it from stored deep-link values, and captures the
 * page's navigations to read the submitted form. DownloadRegHTMLTask fetches missing files into
 * the TC folder under the app's files directory and then opens the page. The page's WebViewClient
 * calls the page's Connect_Member function and, a short time later, hands the parsed fields to
 * RegisterGuest. RegisterGuest sends them as Base64 JSON with command 40 and, on status "0", loads
 * master data and the QR logos. State moves between these steps through instance fields and static
 * CommApp flags rather than through return values.
 */
package com.common.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.product.util.Constant;
import com.product.util.MyLayout;
import com.product.util.Util;
import com.velverio.api.GameData;
import com.velverio.api.PatronAdditionData;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.views.EditText_Regular;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import velverio.patron.common.R;

@SuppressWarnings("serial")
public class GuestRegistration extends BaseActivity implements View.OnTouchListener, Serializable {

	/**
	 * Reads the URL as text, one line at a time, and puts a "\n" before every line, so lines "a"
	 * and "b" are written as "\na\nb". The file is written with the platform's default charset.
	 * Any exception makes it return false; true is returned only after the read, the write and
	 * both closes have all finished.
	 */
	@Override
	boolean downloadFile(String urlString, File fileName) {
		StringBuilder text = new StringBuilder();
		boolean success = false;
		try {
			URL url = new URL(urlString);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(url.openStream()));
			String readLine = null;

			// While the BufferedReader readLine is not null
			while ((readLine = bufferedReader.readLine()) != null) {
				text.append("\n");
				text.append(readLine);
			}

			// Close the reader
			bufferedReader.close();

			FileOutputStream stream = new FileOutputStream(fileName);
			stream.write(text.toString().getBytes());
			stream.close();
			return true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * Registers a guest in three steps: onPreExecute shows the blocking progress dialog on the UI
	 * thread, doInBackground does the network work, and onPostExecute reads the response array to
	 * choose the next screen. The progress dialog must already be built, which happens in
	 * onCreate.
	 */
	public class RegisterGuest extends AsyncTask<Void, Void, Void> {
		String firstName = "";
		String lastName = "";
		String dob = "";
		String gender = "";
		String postalCode = "";
		String mobilePhone = "";
		String email = "";
		String deeplinkId = "";
		String optIn = "";
		String response[];

		/**
		 * Null names become "" and both names are trimmed. The other values are kept exactly as
		 * given and may be null; getGuestRegistrationJson handles nulls again.
		 */
		public RegisterGuest(String firstName, String lastName, String dob,
				String gender, String postalCode, String mobilePhone,
				String email, String gpOptIn, String deeplinkId) {
			String fName, lName;
			if (lastName == null) {
				lName = "";
			} else {
				lName = lastName;
			}
			if (firstName == null) {
				fName = "";
			} else {
				fName = firstName;
			}
			this.firstName = fName.trim();
			this.lastName = lName.trim();
			this.dob = dob;
			this.gender = gender;
			this.postalCode = postalCode;
			this.mobilePhone = mobilePhone;
			this.email = email;
			this.optIn = gpOptIn;
			this.deeplinkId = deeplinkId;
		}

		/**
		 * Runs off the UI thread because Perform_Command and the logo downloads do network I/O.
		 * The response array is filled here and read later by onPostExecute.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			commApp.ResetItemType(0);
			String strResult = "";
			strResult = getGuestRegistrationJson(firstName, lastName, dob, gender,
					postalCode, mobilePhone, email, optIn, deeplinkId);
			if (strResult != null) {
				// The JSON payload is Base64-encoded and put in commApp.m_Data, with m_Data1 set
				// to "GR". Both are set before Perform_Command(40, "") so the command can read
				// them from CommApp and not from its own arguments.
				strResult = CommApp.convertToBase64(strResult);
				commApp.m_Data = strResult;
				commApp.m_Data1 = "GR";
				response = commApp.Perform_Command(40, "");
			}
			// Status "0" counts as success here and in onPostExecute. Only then is master data
			// loaded. The two QR logo settings are read after performCmdPatronMasterData has run,
			// and each logo is stored as Base64 in prefs.
			if (response[0].equals("0")) {
				commApp.performCmdPatronMasterData();
				String profileQRLogo = getProfileQrCodeLogoPathFrom802();
				String myOfferQRLogo = getMyOfferQrCodeLogoPathFrom802();
				downloadProfileQRLogo(profileQRLogo);
				downloadMyOfferQRLogo(myOfferQRLogo);
			}
			return null;
		}

		/**
		 * Runs on the UI thread. Element 1 of the response is the message shown on failure,
		 * element 2 is passed to handleSelfStart on success, and element 3 is optional game data.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The deep-link flag is cleared on every result, so a later visit does not treat the
			// screen as opened from a deep link.
			CommApp.isFromDeepLink = false;
			// With ReRegisterFlag set to "1", control goes to BaseActivity's force re-register
			// handling and the response is not read. Only the progress dialog is closed here.
			if (CommApp.getValueFromPref("ReRegisterFlag").equals("1")) {
				if (BaseActivity.getActivityContext != null)
					BaseActivity.getActivityContext.handleForceReRegisterUpdate(true);
				if (GuestRegistration.getActivityContext != null) {
					dismissProgressDialog(GuestRegistration.getActivityContext, progressDialog);
				}
			} else {
				if (response[0].equals("0")) {
					// Sets both page flags before handleSelfStart so the next screens know to show
					// venue and preferences.
					CommApp.isVenuePage = true;
					CommApp.isPreferencesPage = true;
					handleSelfStart("", true, false, response[2], "");

				} else {
					if (GuestRegistration.getActivityContext != null) {
						CommApp.cancelDialog = new MessageDialog(
								GuestRegistration.getActivityContext, response[1]);
						CommApp.cancelDialog.show();
					}
				}
				// Game data is kept only when element 3 is present, is valid Base64 and decodes to
				// a PatronAdditionData with at least one GameData. Even then the raw Base64 text
				// is saved under GAME_APPREG, not the decoded object.
				if (response.length > 3 && response[3] != null && response[3].length() > 0
						&& CommApp.isValidBase64(response[3])) {
					PatronAdditionData patronAdditionData = decodeGameDataUponRegistrationJsonB64(response[3]);
					if (patronAdditionData != null) {
						List<GameData> gameData = patronAdditionData.GameData;
						if (gameData != null && gameData.size() > 0) {
							commApp.saveToPref("GAME_APPREG", response[3]);
						}
					}
				}
				if (GuestRegistration.getActivityContext != null) {
					dismissProgressDialog(GuestRegistration.getActivityContext, progressDialog);
				}
			}
			// These flags are reset on both paths, undoing what onPreExecute set.
			CommApp.isProcessing = false;
			CommApp.isProgressDlgShowing = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the guest cannot leave mid-request. The dialog is
			// not shown if the activity is finishing, but isProgressDlgShowing is still set to
			// true.
			CommApp.isProcessing = true;
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			if (!GuestRegistration.this.isFinishing()) {
				progressDialog.show();
			}
			CommApp.isProgressDlgShowing = true;
		}
	}

	/**
	 * Builds {"MemberData":{...,"Address":{"postalCode":...}}}; for example, Ann, Lee and 2000
	 * give firstName "Ann", lastName "Lee" and Address.postalCode "2000". Key order follows
	 * HashMap and is not fixed. Gson, with its default settings, leaves out null values such as a
	 * null dob. Any exception returns "".
	 */
	String getGuestRegistrationJson(String firstName, String lastName, String dob, String gender,
			String postalCode, String mobilePhone, String email,
			String gpOptIn, String deeplinkId) {
		String strResult = "";
		try {
			String fName = CommApp.ReplaceNullsWithEmpty(firstName);
			String lastName1 = CommApp.ReplaceNullsWithEmpty(lastName);
			String pCode = CommApp.ReplaceNullsWithEmpty(postalCode);
			String deepLinkId = CommApp.ReplaceNullsWithEmpty(deeplinkId);
			HashMap<String, String> addressMembers = new HashMap<String, String>();
			addressMembers.put("postalCode", pCode);
			HashMap<String, Object> MemberData = new HashMap<String, Object>();
			String mGPOptIn = gpOptIn;
			if (mGPOptIn == null)
				mGPOptIn = "";
			MemberData.put("firstName", fName.trim());
			MemberData.put("lastName", lastName1.trim());
			MemberData.put("dob", dob);
			MemberData.put("gender", gender);
			MemberData.put("Address", addressMembers);
			MemberData.put("mobilePhone", mobilePhone);
			MemberData.put("email", email);
			MemberData.put("gPOptIn", mGPOptIn);
			// deeplinkUniqueID is added only when a deep-link id is present, so a normal
			// registration has no such key.
			if(deepLinkId.length() > 0)
				MemberData.put("deeplinkUniqueID", deepLinkId);
			HashMap<String, Object> mMemberData = new HashMap<String, Object>();
			mMemberData.put("MemberData", MemberData);
			Gson gson = new Gson();
			// The TypeToken gives Gson the map type, so the nested HashMaps are written as JSON
			// objects.
			java.lang.reflect.Type typeOfSrc = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			strResult = gson.toJson(mMemberData, typeOfSrc);
		} catch (Exception e) {
		}
		return strResult;
	}

	SharedPreferences prefs;
	PackageInfo packageInfo;
	DatabaseHelper databaseHelper;
	// Header Layout
	TextView headerTitle;
	Button backButton;
	Button headerButton;
	// Footer Layout
	Button promotionsButton;
	Button eventsButton;
	Button activitiesButton;
	Button profileButton;
	Button offersButton;
	Button productsButton;
	Button homeButton;
	Button contactButton;
	Button facility6Button;
	Button facility3Button;
	Button facility4Button;
	RXProgressDialog progressDialog; // defining progress dialog
	LinearLayout guestLayout;
	ImageView infoImage;
	ImageView shareImage;
	CommApp commApp;
	WebView termsWebView;
	ImageView closeImage;
	FrameLayout mainContent;
	FrameLayout termsFrame;
	WebView htmlWebView;
	MyLayout softKeyboardLayout;
	/**
	 * Passed to RegisterGuest as the opt-in value. getGuestRegistrationJson turns null into "".
	 */
	String gpOptIn = "";
	View footerView;
	String pendingValue = "";

	/**
	 * Set in onCreate to the newest instance. Tasks, dialogs and other screens use it as this
	 * screen's context, so it points to the last created GuestRegistration.
	 */
	public static GuestRegistration getActivityContext;

	String today;
	/**
	 * Indexed 0 to 11 by getEighteenYearsAgoDob to build dobDisplayDate.
	 */
	String[] monthNames = new String[] { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	String pendingUrl = "";
	/**
	 * Written by DownloadRegHTMLTask.onPostExecute from the task's success flag.
	 */
	boolean downloadSucceeded = true;

	String firstNameValue = "";
	String lastNameValue = "";
	String dobValue = "";
	String genderValue = "";
	String postalCodeValue = "";
	String phoneValue = "";
	String emailValue = "";
	String deepLinkIdValue = "";
	String addressValue = "";
	String mobileValue = "";
	String titleValue = "";
	String suburbValue = "";
	String deeplinkUniqueId = "";
	/**
	 * Both are filled by getEighteenYearsAgoDob, as "dd/Mon/yyyy" and "dd/MM/yyyy".
	 */
	String dobDisplayDate;
	String eighteenYearsAgoDate;
	int scrollViewWidth = 0;
	/**
	 * fuuid, mobilePhone and email come from the optional "map" intent extra, and purpose from the
	 * "purpose" extra. Each stays "" when its value is missing or null.
	 */
	String fuuid = "";
	String mobilePhone = "";
	String email = "";
	String purpose = "";

	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commApp = ((CommApp) this.getApplication());
		GuestRegistration.getActivityContext = this;
		// A saved state means the system recreated the activity. Instead of restoring it, the code
		// stops the beacon manager, sets PromptForBT to "1", and restarts the app at
		// SplashActivity with FromAppRestart set to "1", in a cleared new task. It then finishes.
		// The return skips building the UI.
		if (null != savedInstanceState) {
			packageInfo = CommApp.getAppPackageInfo(this);
			if (CommApp.beaconManager != null) {
				if (null != commApp) {
					commApp.stopiBeaconManager();
				}
				CommApp.beaconManager = null;
			}
			monitoringTimerProcessFlag = false;
			commApp.saveToPref("PromptForBT", "1");
			PackageManager packageManager = getPackageManager();
			Intent i = packageManager
					.getLaunchIntentForPackage(packageInfo.packageName);
			if (i != null) {
				try {
					Intent pendingIntent = new Intent();
					pendingIntent.setComponent((new ComponentName(
							packageInfo.packageName,
							"com.common.activity.SplashActivity")));
					pendingIntent.setAction(Intent.ACTION_MAIN);
					pendingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					pendingIntent.putExtra("FromAppRestart", "1");
					// Clearing this activity's intent keeps the old extras from being read again
					// before it finishes.
					setIntent(null);
					pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(pendingIntent);
					finish();
				} catch (android.content.ActivityNotFoundException anfe) {
				}
			}
			return;
		}
		if (HomeActivity.isForBeacon) {
			HomeActivity.isForBeacon = false;
		}
		// Runs after getActivityContext is set, so the helper and the later calls that use the
		// static get this instance.
		this.databaseHelper = new DatabaseHelper(GuestRegistration.getActivityContext);
		CommApp.isOnCreate = false;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		commApp.hideKeyBoard(GuestRegistration.getActivityContext);
		setContentView(R.layout.activity_register_guest);
		this.headerTitle = (TextView) findViewById(R.id.tv_header);
		this.backButton = (Button) findViewById(R.id.btn_back);
		this.headerButton = (Button) findViewById(R.id.btn_header);
		this.promotionsButton = (Button) findViewById(R.id.btn_footer_promotions);
		this.eventsButton = (Button) findViewById(R.id.btn_footer_events);
		this.profileButton = (Button) findViewById(R.id.btn_footer_profile);
		this.offersButton = (Button) findViewById(R.id.btn_footer_offers);
		this.productsButton = (Button) findViewById(R.id.btn_footer_products);
		this.homeButton = (Button) findViewById(R.id.btn_footer_home);
		this.contactButton = (Button) findViewById(R.id.btn_footer_contact);
		this.facility6Button = (Button) findViewById(R.id.btn_footer_facility6);
		this.facility3Button = (Button) findViewById(R.id.btn_footer_facility3);
		this.facility4Button = (Button) findViewById(R.id.btn_footer_facility4);
		this.activitiesButton = (Button) findViewById(R.id.btn_footer_activities);
		this.guestLayout = (LinearLayout) findViewById(R.id.guest);
		this.infoImage = (ImageView) findViewById(R.id.imgHeaderInfo);
		this.shareImage = (ImageView) findViewById(R.id.imgShareLink);
		this.imgHeaderMore = (ImageView) findViewById(R.id.imgHeaderMore);
		this.imgHeaderHome = (ImageView) findViewById(R.id.imgHeaderHome);
		this.termsWebView = (WebView) findViewById(R.id.wv_common);
		this.closeImage = (ImageView) findViewById(R.id.imgClose);
		this.mainContent = (FrameLayout) findViewById(R.id.main_content);
		this.htmlWebView = (WebView) findViewById(R.id.wv_common_mg);
		this.softKeyboardLayout = (MyLayout) findViewById(R.id.ml);
		this.horizontalScrollView = (HorizontalScrollView) findViewById(R.id.h_scroll_view);
		this.footerView = findViewById(R.id.lay_footer);
		String v = commApp.getAppSystemId();
		commApp.getDafAlone();
		setFloatingActionButton();
		if (Constant.isAppSupportTabViewInList(v)) {
			tabViewLayout = (LinearLayout) findViewById(R.id.llTabView);
			tabViewLayout.setVisibility(View.GONE);
		}
		// Apps with multi-colour header text get white title text and the white back-button image.
		if (Constant.isAppSupportHeaderTitleTextInMultipleColors(v)) {
			headerTitle.setTextColor(getResources().getColor(R.color.white));
			backButton.setBackgroundResource(R.drawable.backbutton_white);
		}
		prefs = PreferenceManager
				.getDefaultSharedPreferences(GuestRegistration.getActivityContext);
		packageInfo = CommApp
				.getAppPackageInfo(GuestRegistration.getActivityContext);
		BaseActivity.getActivityContext.setBackButtonText(backButton, "Member Confirmation");
		handleNullViewAndSetVisibility(backButton, Button.VISIBLE);
		handleNullViewAndSetVisibility(headerButton, Button.INVISIBLE);
		handleNullViewAndSetVisibility(imgHeaderMore, ImageView.GONE);

		headerText = "Guest Details";
		this.setHeaderText(GuestRegistration.getActivityContext, headerText);

		// For these two system ids the title becomes "Details" and the back button reads
		// "Register", replacing the values set just above.
		if (v.equals(Constant.eBET_SYS_ID)
				|| v.equals(Constant.ODYSSEY_SYS_ID)) {
			headerTitle.setText("Details");
			BaseActivity.getActivityContext.setBackButtonText(backButton, "Register");
		}
		
		BaseActivity.getActivityContext.showOrHideInfoAtHeader(infoImage);
		handleNullViewAndSetVisibility(infoImage, ImageView.GONE);
		BaseActivity.getActivityContext.alignHeaderLayout(headerTitle, backButton, infoImage, shareImage);

		BaseActivity.getActivityContext.setFooterText();
		BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
		// --------------------------- Header Integration -------------------//		
		
		progressDialog = new RXProgressDialog(GuestRegistration.getActivityContext);
		// The dialog must exist before RegisterGuest runs, because its onPreExecute configures and
		// shows this same field.
		progressDialog.setTitle("Registering");
		progressDialog.setMessage("Please wait");
		guestLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
			}
		});
		// This touch listener returns true, which consumes the events. The keyboard is hidden on
		// any touch of the layout, and the click listener above does not get these events.
		guestLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return true;
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommApp.isFromDeepLink = false;

				// With guest-alone mode, a profile footer and IAgreeActivity.showMsgDlg_TEST all
				// true, Back does not leave. It marks the profile footer button as enabled and
				// rebuilds the header through updateHeaderForProfile. In every other case it
				// finishes with the slide-right animation.
				if (Constant.isAppSupportGuestAlone(v) && Constant.isAppSupportFooterMyProfile(v) && IAgreeActivity.showMsgDlg_TEST) {

					int id = profileButton.getId();
					CommApp.saveUtilEnableButton(id);
					String addback = "Back";
					BaseActivity.getActivityContext.setBackButtonText(backButton, addback);
					updateHeaderForProfile();
				} else {
					GuestRegistration.this.finish();
					GuestRegistration.this.overridePendingTransition(
							R.anim.slideinright, R.anim.slideoutright);
				}

			}
		});

		Intent intent = getIntent();
		// The "map" extra is optional, and the cast to HashMap<String, String> is unchecked. Each
		// of the three values is copied only when its key exists and is not null.
		HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
		
		if(intent.hasExtra("purpose") && intent.getStringExtra("purpose") != null) {
			purpose = intent.getStringExtra("purpose");
		}
		
		if(null != map) {
			if(map.containsKey("email") && map.get("email") != null) {
				email = map.get("email");
			}
			if(map.containsKey("mobilePhone") && map.get("mobilePhone") != null) {
				mobilePhone = map.get("mobilePhone");
			}
			if(map.containsKey("fuuid") && map.get("fuuid") != null) {
				fuuid = map.get("fuuid");
			}
		}
		
		// HTML registration mode. The WebView runs JavaScript with DOM storage and reads local
		// files, because the page and its CSS and script are loaded from the TC folder. Cross-file
		// and universal access from file URLs stay off. The background "#01000000" is black with
		// an alpha of 1 out of 255.
		if (Constant.isAppSupportMemberAndGuestRegistrationAsHTML(v)) {
			htmlWebView.getSettings().setAllowFileAccess(true);
			htmlWebView.getSettings().setDomStorageEnabled(true);
			htmlWebView.setBackgroundColor(Color.parseColor("#01000000"));
			htmlWebView.getSettings().setJavaScriptEnabled(true);
			htmlWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			htmlWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			htmlWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			htmlWebView.getSettings().setAllowFileAccess(true);
			htmlWebView.setHorizontalScrollBarEnabled(false);
			htmlWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			htmlWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			htmlWebView.getSettings().setDomStorageEnabled(true);
			htmlWebView.getSettings().setSupportMultipleWindows(false);
			htmlWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				htmlWebView.getSettings().setSafeBrowsingEnabled(true);
			}
			htmlWebView.getSettings().setUseWideViewPort(false);
			htmlWebView.getSettings().setAllowContentAccess(true);
			htmlWebView.getSettings().setAllowFileAccessFromFileURLs(false);
			htmlWebView.getSettings().setLoadsImagesAutomatically(true);
			htmlWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			// Pinch zoom and its controls are turned on only when the enableWvPinch string
			// resource is exactly "1".
			String enableZoom 	= "" + GuestRegistration.this.getResources().getString(R.string.enableWvPinch);
			if(enableZoom.equals("1")){
				htmlWebView.getSettings().setBuiltInZoomControls(true);
				htmlWebView.getSettings().setDisplayZoomControls(true);
			}
			MyLayout layout = (MyLayout) findViewById(R.id.ml);
			// While the soft keyboard is up, the header and footer are hidden and the content
			// frame fills the screen. When it closes they return, and the frame goes back to
			// weight 7.9. The back text is reset to "Back", or to "Home" for a deep link, unless
			// keepBackButtonText is set. onShown clears that flag.
			layout.setOnSoftKeyboardListener(new MyLayout.OnSoftKeyboardListener() {
						@Override
						public void onHidden() {
							CommApp.noCommWeb++;
							findViewById(R.id.lay_header).setVisibility(View.VISIBLE);
							Button backButton = (Button) findViewById(R.id.btn_back);
							backButton.setVisibility(Button.VISIBLE);
							backButton.setGravity(Gravity.CENTER_VERTICAL);
							if (!GuestRegistration.this.keepBackButtonText) {
								String back = "Back";
								if (CommApp.isFromDeepLink) {
								    back = "Home";
								}
								backButton.setText(back);
								BaseActivity.getActivityContext.setBackButtonText(backButton, back);
							}
							FrameLayout frameLayout = (FrameLayout) findViewById(R.id.f);
							handleNullViewAndSetVisibility(footerView, LinearLayout.VISIBLE);
							frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 7.9));
						}

						@Override
						public void onShown() {
							GuestRegistration.this.keepBackButtonText = false;
							findViewById(R.id.lay_header).setVisibility(View.GONE);
							findViewById(R.id.lay_footer).setVisibility(View.GONE);
							FrameLayout frameLayout = (FrameLayout) findViewById(R.id.f);
							frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						}
					});
			// Loads the page, or starts the download task when MemberConnect.html is missing,
			// before the footer click handlers are set up.
			loadGuestRegistrationHTML(false);
			loadFooterClick(this);

		}
		// A one-time layout pass: the listener removes itself first, so the padding and
		// highlighting run once after the scroll view has a width. Padding of half the screen
		// width on each side lets the first and last buttons scroll to the centre. The button
		// saved by saveUtilEnableButton is drawn as clicked and the rest as normal, with 1-based
		// positions.
		if (Constant.isAppSupportFooterWithScrolling(v)) {
			horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressLint("NewApi")
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							horizontalScrollView.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
							int paddingPixel = getResources().getDisplayMetrics().widthPixels / 2;
							horizontalScrollView.setPadding(paddingPixel, 0, paddingPixel, 0);
							horizontalScrollView.setClipToPadding(false);
							scrollViewWidth = (int) horizontalScrollView.getWidth();
							int utilEnableBtn = CommApp.getUtilEnabledButton();
							for (int i = 0; i < footerButtonArray.length; i++) {
								Button btn = (Button) findViewById(footerButtonArray[i]);
								LinearLayout llBtn = (LinearLayout) findViewById(llFooterBtnArray[i]);
								if (utilEnableBtn == footerButtonArray[i]) {
									GuestRegistration.this.setFooterButtonClicked(btn, llBtn,(i + 1), horizontalScrollView);
								}else {
									GuestRegistration.this.setFooterButtonNormal(btn, llBtn, (i + 1));
								}
							}
						}
					});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Footer and header dispatcher. Most branches fill the CommonListActivity intent with
	 * activity-id, title-string and item-id and then drop to the shared start, finish, goList and
	 * slide-left steps at the end. Branches that return handle their own navigation. An unknown
	 * view id returns without doing anything.
	 */
	public void onClick(View view) {
		CommApp.quickViewLink = false;
		commApp.errorCodes(GuestRegistration.getActivityContext);
		Intent intent = new Intent(GuestRegistration.getActivityContext, CommonListActivity.class);
		commApp.ResetCurrAppSystemId();
		// If HomeActivity is not running, it is started and the common list is cleared. goHome and
		// the slide-right animation run after either case.
		if (view.getId() == R.id.btn_footer_home) {
			commApp.finishList();
			if (HomeActivity.getActivityContext == null) {
				this.finishAndNullCommonList();
				startActivity(new Intent(GuestRegistration.getActivityContext, HomeActivity.class));
				Util.sharedInstance(GuestRegistration.getActivityContext).goHome();
				this.overridePendingTransition(R.anim.slideinright,
						R.anim.slideoutright);
			}
			Util.sharedInstance(GuestRegistration.getActivityContext)
			.goHome();
			this.overridePendingTransition(R.anim.slideinright,
					R.anim.slideoutright);
			return;
		} else if (view.getId() == R.id.btn_footer_offers) {
			// When the scrollinLayout pref is "1" and the footer MO is supported, offers opens
			// item 88 through the shared code at the end. Otherwise it opens item 34 itself and
			// skips the slide-left animation.
			if (prefs.getString("scrollinLayout", "").equals("1")
					&& Constant.isSupportFooterMO(commApp.getAppSystemId() )) {
				this.finishAndNullCommonList();
				intent.putExtra("activity-id", 8);
				intent.putExtra("title-string", commApp.getItemTypeText(88, 1));
				intent.putExtra("item-id", 88);

			} else {
				this.finishAndNullCommonList();
				view.setSelected(true);
				intent.putExtra("activity-id", 1);
				intent.putExtra("title-string", commApp.getItemTypeText(34, 1));
				intent.putExtra("item-id", 34);

				startActivity(intent);
				this.finish();
				Util.sharedInstance(GuestRegistration.getActivityContext)
				.goList();
				return;
			}
		} else if (view.getId() == R.id.btn_footer_contact) {
			loadContactUs();
			return;
		} else if (view.getId() == R.id.btn_footer_bookonline) {
			loadBookOnlineDirectLink();
			return;
		} else if (view.getId() == R.id.btn_footer_membership) {
			loadMembership();
			return;
		} else if (view.getId() == R.id.btn_footer_f4) {
			load_DAF_F4_ForDining();
			return;
		} else if (view.getId() == R.id.btn_footer_f3) {
			load_DAF_F3_ForTabatinga();
			return;
		} else if (view.getId() == R.id.btn_footer_events) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 2);
			intent.putExtra("title-string", commApp.getItemTypeText(51, 1));
			intent.putExtra("item-id", 51);

		} else if (view.getId() == R.id.btn_footer_promotions) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 1);
			intent.putExtra("title-string", commApp.getItemTypeText(34, 1));
			intent.putExtra("item-id", 34);

		} else if (view.getId() == R.id.btn_footer_activities) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 3);
			intent.putExtra("title-string", commApp.getItemTypeText(85, 1));
			intent.putExtra("item-id", 85);

		} else if (view.getId() == R.id.btn_footer_iconnect) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 6);
			intent.putExtra("title-string", commApp.getItemTypeText(86, 1));
			intent.putExtra("item-id", 86);

		} else if (view.getId() == R.id.btn_footer_more) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 7);
			intent.putExtra("title-string", commApp.getItemTypeText(87, 1));
			intent.putExtra("item-id", 87);

		} else if ((view.getId() == R.id.imgHeaderMore)) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 7);
			intent.putExtra("title-string", commApp.getItemTypeText(87, 1));
			intent.putExtra("item-id", 87);
			intent.putExtra("isMoreViaNavigation", "1");

			startActivity(intent);
			Util.sharedInstance(GuestRegistration.getActivityContext)
			.goListWithActivity(GuestRegistration.getActivityContext);
			this.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
			return;
		} else if (view.getId() == R.id.btn_footer_products) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 11);
			// For products and the later tabs, the title comes from a stored tab text and not from
			// getItemTypeText.
			intent.putExtra("title-string", CommApp.getValueFromPref("tab_product_text"));
			intent.putExtra("item-id", 89);

		} else if (view.getId() == R.id.btn_footer_info) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 10);
			intent.putExtra("title-string", CommApp.getValueFromPref("tab_info_text"));
			intent.putExtra("item-id", 96);

		} else if (view.getId() == R.id.btn_footer_bottleshop) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 13);
			intent.putExtra("title-string", CommApp.getValueFromPref("tab_bottleshop_text"));
			intent.putExtra("item-id", 99);

		} else if (view.getId() == R.id.btn_footer_profile) {
			Button profBtn = (Button) findViewById(R.id.btn_footer_profile);
			if (profBtn != null || profBtn.getVisibility() == Button.VISIBLE) {
				CommApp.saveUtilEnableButton(view.getId());
			}
			GuestRegistration.this.finish();
			if (MemberRegistration.getActivityContext != null) {
				MemberRegistration.getActivityContext.finish();
			}
			loadMyProfile();
			return;
		} else if (view.getId() == R.id.btn_footer_facility6) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 21);
			intent.putExtra("title-string", CommApp.getValueFromPref("tab_facility6_text"));
			intent.putExtra("item-id", 112);

		} else if (view.getId() == R.id.btn_footer_facility3) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 18);
			intent.putExtra("title-string", CommApp.getValueFromPref("tab_facility3_text"));
			intent.putExtra("item-id", 103);

		} else if (view.getId() == R.id.btn_footer_facility4) {
			this.finishAndNullCommonList();
			intent.putExtra("activity-id", 19);
			intent.putExtra("title-string", CommApp.getValueFromPref("tab_facility4_text"));
			intent.putExtra("item-id", 104);

		} else if (view.getId() == R.id.imgHeaderInfo) {
			this.loadInfoContent();
			return;
		} else {
			return;
		}
		startActivity(intent);
		this.finish();
		Util.sharedInstance(GuestRegistration.getActivityContext).goList();
		this.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts beacons if location is enabled, makes this the current activity in CommApp,
		// loads the JNI library and runs errorCodes for this screen.
		if (null != commApp) {
			commApp.restartBeaconUponLocEnable();
		}
		commApp.setCurrentActivity(this);
		CommApp.loadCommAppJNILib();
		commApp.errorCodes(GuestRegistration.getActivityContext);
	}

	/**
	 * Debounce state: touchEnabled is false for btnTouchDelay milliseconds after a handled tap,
	 * and handler posts the delayed reset.
	 */
	boolean touchEnabled = true;
	Handler handler = new Handler();

	/**
	 * Edit fields compare their class exactly with EditText or EditText_Regular, and only the five
	 * listed ids turn the cursor on. They return false, so normal editing continues. For any other
	 * view, an ACTION_DOWN inside the debounce window is consumed. Otherwise the view is selected,
	 * sent to onClick, and touches are turned back on after btnTouchDelay.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CommApp.isFromDeepLink = false;
		if (v.getClass() == EditText.class
				|| v.getClass() == EditText_Regular.class) {
			EditText edittext = (EditText) findViewById(v.getId());
			if ((v.getId() == R.id.edit_firstname)
					|| (v.getId() == R.id.edit_lastname)
					|| (v.getId() == R.id.edit_postalcode)
					|| (v.getId() == R.id.edit_phnumber)
					|| (v.getId() == R.id.edit_emailid)) {
				edittext.setCursorVisible(true);
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (touchEnabled) {
					if ((v.getId() != R.id.imgHeaderInfo)
							&& (v.getId() != R.id.imgHeaderMore)) {
						// The info and More icons keep the current footer selection. Every other
						// tapped view first resets the enabled footer button.
						BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
					}
					touchEnabled = false;
					v.setSelected(true);
					this.onClick(v);
					if (null != handler) {
						handler.postDelayed(new Runnable() {
							public void run() {
								touchEnabled = true;
							}
						}, btnTouchDelay);
					}
				} else
					return true;
			}
		}
		return false;
	}

	/**
	 * The JNI library is loaded again only for levels above TRIM_MEMORY_UI_HIDDEN, such as
	 * TRIM_MEMORY_BACKGROUND, and not for UI_HIDDEN itself.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if(level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN){
			CommApp.loadCommAppJNILib();
		}
	}

	/**
	 * Calls the page's Connect_Member function with the query string as a JS string literal.
	 * evaluateJavascript returns at once, so connectResult is cleared first and is filled only
	 * when the callback gets a JSON string result. For example, the reply "\"1|a%3Db\"" becomes
	 * 1|a%3Db, and a null or non-string result leaves it "". The caller reads the field after a
	 * delay and does not wait for the callback.
	 */
	@SuppressLint("NewApi")
	void connectMember(WebView webView, String queryString) {
		connectResult = "";
		webView.evaluateJavascript("javascript:Connect_Member(" + toJsStringLiteral(queryString) + ")", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				JsonReader reader = new JsonReader(new StringReader(value));
				reader.setLenient(true);
				try {
					if(reader.peek() != JsonToken.NULL) {
						if(reader.peek() == JsonToken.STRING) {
							String msg = reader.nextString();
							if(msg != null) {
								connectResult = msg;
							}
						}
					}
				} catch (IOException e) {
					Log.e("TAG", "MainActivity: IOException", e);
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						// NOOP
					}
				}
			}
		});
	}

	/**
	 * Calls the page's SetValue(key, value, isEnabled) with every argument as a quoted JS literal.
	 * The string result is stored in setValueResult, following the same reader pattern as
	 * connectMember. Each call clears the field first, so it holds only the latest reply.
	 */
	@SuppressLint("NewApi") void setWebFieldValue(WebView webView, String key, String value, String isEnabled) {
		setValueResult = "";
		webView.evaluateJavascript(
				"javascript:SetValue(" + toJsStringLiteral(key) + ", " + toJsStringLiteral(value) + ", " + toJsStringLiteral(isEnabled) + " )",
						new ValueCallback<String>() {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					@Override
					public void onReceiveValue(String value) {
						JsonReader reader = new JsonReader(new StringReader(value));
						reader.setLenient(true);
						try {
							if(reader.peek() != JsonToken.NULL) {
								if(reader.peek() == JsonToken.STRING) {
									String msg = reader.nextString();
									if(msg != null) {
										setValueResult = msg;
									}
								}
							}
						} catch (IOException e) {
							Log.e("TAG", "MainActivity: IOException", e);
						} finally {
							try {
								reader.close();
							} catch (IOException e) {
								// NOOP
							}
						}
					}
				});
	}

	String setValueResult = "";
	String connectResult = "";
	String termsLayoutResult = "";

	private static String toJsStringLiteral(String text) {
		return new Gson().toJson(String.valueOf(text));
	}

	/**
	 * Calls the page's TandC_layout with isEnabled and stores any string result in
	 * termsLayoutResult.
	 */
	@SuppressLint("NewApi")
	void setTermsLayout(WebView webView, String isEnabled) {
		termsLayoutResult = "";
		webView.evaluateJavascript("javascript:TandC_layout(" + toJsStringLiteral(isEnabled) + ")", 
				new ValueCallback<String>() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onReceiveValue(String value) {
				JsonReader reader = new JsonReader(new StringReader(value));
				reader.setLenient(true);
				try {
					if(reader.peek() != JsonToken.NULL) {
						if(reader.peek() == JsonToken.STRING) {
							String msg = reader.nextString();
							if(msg != null) {
								termsLayoutResult = msg;
							}
						}
					}
				} catch (IOException e) {
					Log.e("TAG", "MainActivity: IOException", e);
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						// NOOP
					}
				}
			}
		});
	}

	/**
	 * Downloads the registration page files. onPreExecute fetches the info array on the UI thread,
	 * doInBackground downloads what is missing, and onPostExecute opens a page or reports an
	 * error. reload means the caller only needs the views shown again, not a page opened.
	 */
	class DownloadRegHTMLTask extends AsyncTask<Void, Void, Void> {

		RXProgressDialog dialog;
		String[] registrationInfo;
		boolean success = false;
		boolean noInfo = false;
		boolean reload = false;

		public DownloadRegHTMLTask(boolean mReload) {
			this.reload = mReload;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// mkdir makes the TC folder and does nothing if it already exists. Every file below
			// goes into it.
			termsDirectory = new File(getFilesDir() + File.separator + "TC");
			termsDirectory.mkdir();

			// Without registration info, noInfo is set and nothing is downloaded. onPostExecute
			// then only closes the dialog.
			if (registrationInfo == null) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				noInfo = true;
				CommApp.isProgressDlgShowing = false;
				return null;
			}

			// Indexes 1 to 6 hold the six relative paths, and index 0 is skipped. A shorter array
			// fills only the first ones: {x, "t.html", "m.css"} sets termsUrl and cssUrl, and the
			// other URL fields keep their current values.
			if (registrationInfo != null && registrationInfo.length > 0) {
				for (int i = 0; i < registrationInfo.length; i++) {
					switch (i) {
					case 1:
						termsUrl = registrationInfo[i];
						break;
					case 2:
						cssUrl = registrationInfo[i];
						break;
					case 3:
						scriptUrl = registrationInfo[i];
						break;
					case 4:
						confirmationUrl = registrationInfo[i];
						break;
					case 5:
						memberConnectUrl = registrationInfo[i];
						break;
					case 6:
						validateMemberUrl = registrationInfo[i];
						break;
						}
					}
				// Fixed local names. loadGuestRegistrationHTML and loadTandC look for
				// MemberConnect.html and TermsAndConditions.html at these paths.
				termsFile = new File(termsDirectory, "TermsAndConditions.html");
				cssFile = new File(termsDirectory, "Main.css");
				scriptFile = new File(termsDirectory, "ValidateMember.js");
				confirmationFile = new File(termsDirectory, "MemberConfirmation.html");
				memberConnectFile = new File(termsDirectory, "MemberConnect.html");
				validateMemberFile = new File(termsDirectory, "ValidateMember.html");
			}

			// Each relative path that is not empty is prefixed with the storage root. An empty one
			// stays empty, and its file is then skipped.
			if (termsUrl.length() > 0) {
				termsUrl = commApp.getAppStorageRootPath() + termsUrl;
			}

			if (cssUrl.length() > 0) {
				cssUrl = commApp.getAppStorageRootPath() + cssUrl;
			}

			if (scriptUrl.length() > 0) {
				scriptUrl = commApp.getAppStorageRootPath() + scriptUrl;
			}

			if (confirmationUrl.length() > 0) {
				confirmationUrl = commApp.getAppStorageRootPath()
						+ confirmationUrl;
			}

			if (memberConnectUrl.length() > 0) {
				memberConnectUrl = commApp.getAppStorageRootPath()
						+ memberConnectUrl;
			}

			if (validateMemberUrl.length() > 0) {
				validateMemberUrl = commApp.getAppStorageRootPath()
						+ validateMemberUrl;
			}

			if (noInfo)
				return null;
			success = true;
			boolean downloaded;
			// Files are fetched in a fixed order, and each later step runs only while success is
			// still true, so the first failed download stops the chain. Files already on disk are
			// skipped. An existing terms file sets downloaded to false, and later steps may change
			// it.
			if (termsFile != null && !termsFile.exists()
					&& termsUrl != null && termsUrl.length() > 0) {
				downloaded = downloadFile(termsUrl, termsFile);
				success = downloaded;
			} else {
				downloaded = false;
			}

			if (success) {
				if (cssFile != null && !cssFile.exists()) {
					if (cssUrl != null && cssUrl.length() > 0) {
						downloaded = downloadFile(cssUrl, cssFile);
						success = downloaded;
					}
				}
			}

			if (success) {
				if (scriptFile != null && !scriptFile.exists()) {
					if (scriptUrl != null && scriptUrl.length() > 0) {
						downloaded = downloadFile(scriptUrl, scriptFile);
						success = downloaded;
					}
				}
			}

			if (success) {
				if (confirmationFile != null && !confirmationFile.exists()) {
					if (confirmationUrl != null && confirmationUrl.length() > 0) {
						downloaded = downloadFile(confirmationUrl,
								confirmationFile);
						success = downloaded;
					}
				}
			}

			if (success) {
				if (memberConnectFile != null && !memberConnectFile.exists()) {
					if (memberConnectUrl != null
							&& memberConnectUrl.length() > 0) {
						downloaded = downloadFile(memberConnectUrl,
								memberConnectFile);
						success = downloaded;
					}
				}
			}

			if (success) {
				if (validateMemberFile != null && !validateMemberFile.exists()) {
					if (validateMemberUrl != null
							&& validateMemberUrl.length() > 0) {
						downloaded = downloadFile(validateMemberUrl,
								validateMemberFile);
						success = downloaded;
					}
				}
			}

			// The result follows the last download that was attempted
			if (downloaded) {
				this.success = true;
			} else {
				this.success = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Publishes the task result to the activity before any branching, so the noInfo path
			// updates it too.
			downloadSucceeded = this.success;
			if (noInfo) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				CommApp.isProgressDlgShowing = false;
				return;
			}
			// A failed first load shows error message 212 through showDialog with isFinish true,
			// so closing the message closes the screen. A failed reload only shows the views
			// again.
			if (!downloadSucceeded) {
				if (!reload) {
					String msg = commApp.get212ErrorCodeMessage("212");
					showDialog(msg, true);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					CommApp.isProgressDlgShowing = false;
					return;
				} else {
					handleNullViewAndSetVisibility(mainContent, LinearLayout.VISIBLE);
					handleNullViewAndSetVisibility(htmlWebView, LinearLayout.VISIBLE);
				}
			}
			if (reload) {
				handleNullViewAndSetVisibility(mainContent, LinearLayout.VISIBLE);
				handleNullViewAndSetVisibility(htmlWebView, LinearLayout.VISIBLE);
			} else {
				// HTML registration systems open MemberConnect.html. Other systems open the terms
				// page.
				String v = commApp.getAppSystemId();
				if (Constant.isAppSupportMemberAndGuestRegistrationAsHTML(v)) {
					loadRegistrationPage(memberConnectFile
							.getAbsolutePath());
				} else {
					loadTermsPage(termsFile.getAbsolutePath());
				}
			}

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			CommApp.isProgressDlgShowing = false;

		}

		/**
		 * getRegistrationInfo runs here on the UI thread, before doInBackground reads the array.
		 * The loading dialog cannot be cancelled and stays up until onPostExecute closes it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new RXProgressDialog(getActivityContext);
			registrationInfo = getRegistrationInfo();
			dialog.setTitle("Loading");
			dialog.setMessage("Please wait");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			CommApp.isProgressDlgShowing = true;
		}

	}

	/**
	 * Loads the local file if it exists, then sets the client that drives the form. The client's
	 * onPageFinished fills the page, and shouldOverrideUrlLoading turns the page's navigations
	 * into registration actions.
	 */
	@SuppressLint("NewApi")
	void loadRegistrationPage(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			Util.sharedInstance(GuestRegistration.getActivityContext)
			.loadHtmlFiles(filePath, htmlWebView);
		}
		htmlWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				int progress = view.getProgress();
				// While progress is below 100 the page and frame stay hidden behind the shared
				// loading screen. The page is shown only when fully loaded.
				if (progress < 100) {
					mainContent.setVisibility(FrameLayout.INVISIBLE);
					htmlWebView.setVisibility(LinearLayout.INVISIBLE);
					showOrHideCommLoadingScreen(GuestRegistration.getActivityContext, true, true);
				}
				else if (progress == 100) {
					isPageLoading = false;
					showOrHideCommLoadingScreen(GuestRegistration.getActivityContext, false, true);
					// With no redirect seen, both isPageFinished and isPageLoaded become true. If
					// a redirect came before the finish, isRedirecting is cleared and
					// isPageFinished keeps its value.
					if (!isRedirecting) isPageFinished = true;
					if (isPageFinished && !isRedirecting) { isPageLoaded = true; } else isRedirecting = false;			
					String dlMemberId = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlMemberID"));
					String dlFirstName = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlFirstName"));
					String dlDob = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlDOBGuest"));
					String dlMobileNo = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlMobileNo"));
					String dlPostalCode = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlPostalCodeGuest"));
					String dlGender = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlGender"));
					String dlLastName = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlLastName"));
					String dlEmail = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlEmail"));
					CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlUniqueIDGuest"));
					// The deep-link values stored in prefs are joined into form data with
					// isEnabled "1". dob is first set to the date 18 years ago, and the deep-link
					// values are sent after it, so a deep-link dob replaces that default.
					String guestInfo = buildDeepLinkFormData(dlMemberId, dlFirstName, dlLastName, dlDob, dlGender, dlPostalCode, dlMobileNo, dlEmail, "1");
					String eighteenYearsAgo = getEighteenYearsAgoDob();
					setWebFieldValue(view, "dob", eighteenYearsAgo, "1");
					fillDeepLinkForm(view, guestInfo);
					mainContent.setVisibility(FrameLayout.VISIBLE);
					htmlWebView.setVisibility(LinearLayout.VISIBLE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				isPageFinished = false;
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				super.shouldOverrideKeyEvent(view, event);
				return false;
			}

			// Every URL returns true, so the WebView never navigates by itself. tel: asks before
			// calling, with %20 turned into spaces ("tel:02%201234" gives "02 1234"). mailto:
			// opens an email app with subject Register. The Join action opens new-member creation
			// when NMC is on. Any other URL is a form submit whose query string goes to
			// Connect_Member.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!isPageFinished) isRedirecting = true;
				if (url.startsWith("tel:")) {
					showOrHideCommLoadingScreen(GuestRegistration.getActivityContext, false, true);
					keepBackButtonText = false;
					String parts[] = url.split("\\:");
					if (parts.length > 1) {
						String phoneNumber = parts[1];
						if (phoneNumber.contains("%20"))
							phoneNumber = phoneNumber.replace("%20", " ");
						showCallDialog(phoneNumber);
					}
					return true;
				} else if (url.startsWith("mailto:")) {
					showOrHideCommLoadingScreen(GuestRegistration.getActivityContext, false, true);
					keepBackButtonText = false;
					String parts[] = url.split("\\:");
					String emailId = parts[1];
					if (emailId.length() > 1) {
						launchEmailApp(emailId, "Register");
						return true;
					}
				} else if(url.startsWith("buttontap://actionButton/Join")) {
					if (CommApp.isNMCEnabled()) {
						handleJoinAction();
					}
				} else {
					// Only the text after the first '?' is used, so ".../MemberConnect.html?x=1"
					// passes "x=1". A URL without a query is ignored.
					String parts[] = url.split("\\?");
					if (parts.length < 2) {
						isPageFinished = false;
						return true;
					}
					String queryString = parts[1];
					connectMember(view, queryString);
					// The result is read 300 ms later and not from the callback, so only a reply
					// that has arrived by then is used. It is expected as "status|data", with data
					// URL-encoded.
					uiHandler.postDelayed(new Runnable() {
						public void run() {
							if(connectResult.length() > 0) {
								String[] response = connectResult.split("\\|");
								String status = response[0];
								String data = CommApp.ReplaceNullsWithEmpty(response[1]);
								String decodedValue = "";
								try {
									if (data.length() > 0) {
										decodedValue = URLDecoder.decode(data, "UTF-8");
									}
								} catch (UnsupportedEncodingException uee) {
									throw new RuntimeException(uee.getCause());
								}
								// Status "1" registers the guest with the page's fields. Any other
								// status shows data, or " Invalid Response." when data is empty.
								if (status.equals("1")) {
									
									// A deeplinkUID intent extra takes priority over the
									// dlUniqueIDGuest pref.
									if (getIntent().hasExtra("deeplinkUID")) {
										deeplinkUniqueId = CommApp.ReplaceNullsWithEmpty(getIntent().getStringExtra("deeplinkUID")).trim();
									} else {
										deeplinkUniqueId = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("dlUniqueIDGuest"));
									}
									String fName = "";
									String lName = "";
									String dob = "";
									String gender = "";
									String postCode = "";
									String phoneNo = "";
									String email = "";

									if (decodedValue != null && decodedValue.length() > 0) {
										// The decoded data is a query string such as
										// "firstname=Ann&phoneno=123", given with the leading '?'
										// as fillDeepLinkForm also does. Missing keys give "".
										HashMap params = CommApp.parseQueryString("?" + decodedValue);
										if (params != null && params.size() > 0) {
											Object firstname = params.get("firstname");
											Object lastname = params.get("lastname");
											Object dobValue = params.get("dob");
											Object genderValue = params.get("gender");
											Object postCodeValue = params.get("postalcode");
											Object emailValue = params.get("emailid");
											Object phoneValue = params.get("phoneno");
											Object page = params.get("page");

											fName = firstname != null ? firstname.toString() : "";
											// Underscores in names become spaces, so "Mary_Ann" is
											// registered as "Mary Ann".
											if (fName.contains("_")) fName = fName.replace("_", " ");
											phoneNo = phoneValue != null ? phoneValue.toString() : "";

											lName = lastname != null ? lastname.toString() : "";
											if (lName.contains("_")) lName = lName.replace("_", " ");
											gender = genderValue != null ? genderValue.toString() : "";

											postCode = postCodeValue != null ? postCodeValue.toString() : "";
											email = emailValue != null ? emailValue.toString(): "";
											dob = dobValue != null ? dobValue.toString() : "";
											String pageValue = page != null ? page.toString() : "";
										}
									}
									new RegisterGuest(fName, lName, dob, gender, postCode, phoneNo, email, gpOptIn, deeplinkUniqueId).execute();
								} else {
									String message = data;
									if (message.length() == 0) {
										message = " Invalid Response.";
									}
									String productName = getSystemName();
									// The alert is kept in CommApp.commAlertDialog, so
									// showCallDialog can close it before showing its own.
									AlertDialog.Builder dlg = new AlertDialog.Builder(GuestRegistration.getActivityContext);
									dlg.setTitle(productName);
									dlg.setMessage(message).setCancelable(false)
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dI, int whichClicked) {
											dI.dismiss();                                            
										}
									});
									final AlertDialog alert = dlg.create();
									alert.setCanceledOnTouchOutside(false);
									CommApp.commAlertDialog = alert;
									CommApp.commAlertDialog.show();
								}
							}
						}   
					}, 300);
				}
				isPageFinished = false;
				return true;
			}

		});
	}

	/**
	 * Only MemberConnect.html decides whether to download. When it is missing, the cache is
	 * cleared and the task fetches the missing files and opens the page. When it exists, a reload
	 * only refreshes the header, and a first load opens the page directly.
	 */
	public void loadGuestRegistrationHTML(boolean reload) {
		String path = String.valueOf(getFilesDir()) + File.separator + "TC"+ File.separator + "MemberConnect.html";
		File file = new File(path);
		if (!file.exists()) {
			termsWebView.clearCache(false);
			new DownloadRegHTMLTask(reload).execute();
		} else {
			if (reload) {
				updateHeaderForProfile();
			} else {
				loadRegistrationPage(path);
			}
		}
	}

	/**
	 * Same flow as loadGuestRegistrationHTML, but it checks and opens TermsAndConditions.html.
	 */
	public void loadTandC(boolean reload) {
		String path = String.valueOf(getFilesDir()) + File.separator + "TC"+ File.separator + "TermsAndConditions.html";
		File file = new File(path);
		if (!file.exists()) {
			termsWebView.clearCache(false);
			new DownloadRegHTMLTask(reload).execute();
		} else {
			if (reload) {
				updateHeaderForProfile();
			} else {
				loadTermsPage(path);
			}
		}
	}

	String pendingPath = "";

	// Page state of the registration and terms web views: loading, finished, a redirect seen
	// before the page finished, and the first complete load. keepBackButtonText keeps the back
	// button's text when the keyboard closes.
	boolean isPageLoading = false;
	boolean isPageFinished = false;
	boolean isRedirecting = false;
	boolean isPageLoaded = false;
	boolean keepBackButtonText = false;
	// Runs the delayed read of the page's Connect_Member result.
	Handler uiHandler = new Handler();

	/**
	 * The deep link's guest details as "memberid=..&firstname=..&lastname=..&dob=..&gender=..
	 * &postalcode=..&phoneno=..&emailid=..|isEnabled", the field names the page returns on
	 * connect. Values are URL-encoded; empty ones are left out.
	 */
	String buildDeepLinkFormData(String memberId, String firstName, String lastName, String dob,
			String gender, String postalCode, String mobileNo, String email, String isEnabled) {
		// Fields are written in this fixed order. For example, empty memberId, "Ann", "Lee" and
		// isEnabled "1", with the rest empty, give "firstname=Ann&lastname=Lee|1". With every
		// value empty the result is "|1".
		String[][] fields = { { "memberid", memberId }, { "firstname", firstName },
				{ "lastname", lastName }, { "dob", dob }, { "gender", gender },
				{ "postalcode", postalCode }, { "phoneno", mobileNo }, { "emailid", email } };
		StringBuilder formData = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			String value = CommApp.ReplaceNullsWithEmpty(fields[i][1]).trim();
			if (value.length() == 0)
				continue;
			try {
				// UTF-8 encoding turns spaces into '+' and escapes '&' and '=', so a value cannot
				// split into extra fields. fillDeepLinkForm decodes it again.
				value = java.net.URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			if (formData.length() > 0)
				formData.append("&");
			formData.append(fields[i][0]).append("=").append(value);
		}
		return formData.toString() + "|" + CommApp.ReplaceNullsWithEmpty(isEnabled);
	}

	/**
	 * Puts each deep link value into its field of the registration page (the page's SetValue).
	 * Fields without a value keep what the page shows.
	 */
	void fillDeepLinkForm(WebView webView, String formData) {
		if (webView == null || formData == null || formData.length() == 0)
			return;
		// The -1 limit keeps an empty part after '|'. isEnabled defaults to "1" only when there is
		// no '|' at all, and "|1" returns at the empty-field check below.
		String[] parts = formData.split("\\|", -1);
		String isEnabled = parts.length > 1 ? parts[1] : "1";
		if (parts[0].length() == 0)
			return;
		HashMap params = CommApp.parseQueryString("?" + parts[0]);
		if (params == null)
			return;
		for (Object key : params.keySet()) {
			Object value = params.get(key);
			if (key == null || value == null || value.toString().length() == 0)
				continue;
			String text = value.toString();
			try {
				// Reverses the URLEncoder form, so "Mary+Ann" is sent to the page as "Mary Ann".
				// If decoding fails, the raw text is kept.
				text = URLDecoder.decode(text, "UTF-8");
			} catch (Exception e) {
			}
			// One SetValue call per field, so "firstname=Ann|1" becomes SetValue("firstname",
			// "Ann", "1").
			setWebFieldValue(webView, key.toString(), text, isEnabled);
		}
	}

	/**
	 * The page's Join button: opens the new member creation page. Its address is the JOIN patron
	 * item's, or else the NewMemberCreation feature's message ("EXTERNALURLS^url" or the url).
	 */
	void handleJoinAction() {
		String title = "";
		String siteUrl = "";
		String imageUrl = "";
		// The stored patron items are Base64 JSON. The first item with AD "JOIN" provides the
		// title, site URL and image URL. A parse error is ignored and leaves all three empty.
		String patronItemsJson = CommApp.decodeFromBase64(CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("PatronItemsJsonB64")));
		if (patronItemsJson.length() > 0) {
			try {
				com.game.classes.PatronItemRoot root = new Gson().fromJson(patronItemsJson, com.game.classes.PatronItemRoot.class);
				if (root != null && root.PatronItems != null) {
					for (com.game.classes.PatronItems item : root.PatronItems) {
						if (item != null && "JOIN".equals(item.AD)) {
							title = CommApp.ReplaceNullsWithEmpty(item.T);
							siteUrl = CommApp.ReplaceNullsWithEmpty(item.U);
							imageUrl = CommApp.ReplaceNullsWithEmpty(item.PIU);
							break;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		com.velverio.patron.DAF nmcFeature = CommApp.dvcAppFeatures != null ? CommApp.dvcAppFeatures.NewMemberCreation : null;
		if (nmcFeature != null) {
			if (title.length() == 0)
				title = CommApp.ReplaceNullsWithEmpty(nmcFeature.VALUE);
			// A message such as "EXTERNALURLS^<url>" keeps only the text after the first '^'. A
			// message starting with "Missing System Parameter" counts as no URL.
			if (siteUrl.length() == 0) {
				String message = CommApp.ReplaceNullsWithEmpty(nmcFeature.MESSAGE);
				if (message.contains("^"))
					message = message.substring(message.indexOf("^") + 1);
				if (!message.startsWith("Missing System Parameter"))
					siteUrl = message.trim();
			}
		}
		// With no URL from either source, a message names the title and the join page does not
		// open.
		if (siteUrl.length() == 0) {
			CommApp.mesgDialog = new MessageDialog(getActivityContext, "No '" + title + "' data.");
			CommApp.mesgDialog.show();
			return;
		}
		CommApp.isNmcHtmlPage = true;
		// Without a profile footer, the home button is stored as the enabled footer button for the
		// screens that follow.
		if (!Constant.isAppSupportFooterMyProfile(commApp.getAppSystemId())) {
			CommApp.saveUtilEnableButton(R.id.btn_footer_home);
		}
		// Opens the join page as an external URL in CommonWebViewActivity. The back text is "Back"
		// and itemDesc is "JOIN".
		Intent joinIntent = new Intent(getActivityContext, CommonWebViewActivity.class);
		joinIntent.putExtra("item_type", 0);
		joinIntent.putExtra("title-via-intent", title);
		joinIntent.putExtra("typetitle-via-intent", "Back");
		joinIntent.putExtra("ad_id", "");
		joinIntent.putExtra("Url", imageUrl);
		joinIntent.putExtra("external_url", true);
		joinIntent.putExtra("site_url", siteUrl);
		joinIntent.putExtra("itemDesc", "JOIN");
		startActivity(joinIntent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	// QR logos from the 802 system settings, kept Base64 in the prefs that the QR screens read.
	String getProfileQrCodeLogoPathFrom802() {
		return getSysSettingFrom802("ProfileQRCodeLogoPath");
	}

	String getMyOfferQrCodeLogoPathFrom802() {
		return getSysSettingFrom802("MyOfferQRCodeLogoPath");
	}

	public void downloadProfileQRLogo(String logoPath) {
		saveQrLogoToPref(logoPath, "ProfileQRLogoB64");
	}

	public void downloadMyOfferQRLogo(String logoPath) {
		saveQrLogoToPref(logoPath, "MyOfferQRLogoB64");
	}

	/**
	 * Fetches the logo (a URL, or a path under the storage root) and stores its bytes Base64 under
	 * prefKey. No path, or a failed fetch, clears the pref, so no stale logo is shown. Runs off
	 * the UI thread.
	 */
	void saveQrLogoToPref(String logoPath, String prefKey) {
		String path = CommApp.ReplaceNullsWithEmpty(logoPath).trim();
		String logoB64 = "";
		if (path.length() > 0) {
			// A value without "://" is treated as relative to the storage root, so "img/logo.png"
			// is fetched from root plus "img/logo.png".
			if (!path.contains("://"))
				path = commApp.getAppStorageRootPath() + path;
			java.io.InputStream in = null;
			try {
				in = new URL(path).openStream();
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				// Reads in 4 KB chunks until read returns -1. NO_WRAP keeps the Base64 on one line
				// in the pref.
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1)
					bytes.write(buffer, 0, count);
				logoB64 = android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
			} catch (Exception e) {
				logoB64 = "";
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
			}
		}
		commApp.saveToPref(prefKey, logoB64);
	}

	/**
	 * Set by DownloadRegHTMLTask once registration info is available, and null until then.
	 * termsUrl and the other URL fields hold the full, root-prefixed addresses after the task
	 * runs.
	 */
	File termsFile = null;
	File cssFile = null;
	File scriptFile = null;
	File confirmationFile = null;
	File pendingFile = null;
	File validateMemberFile = null;
	File memberConnectFile = null;
	File termsDirectory = null;
	String termsUrl = "";
	String cssUrl = "";
	String scriptUrl = "";
	String confirmationUrl = "";
	String validateMemberUrl = "";
	String memberConnectUrl = "";
	String tcLayoutValue = "";

	/**
	 * With a profile footer and showMsgDlg_TEST true, the title becomes the stored profile tab
	 * text, the back button is hidden and showRegisterAlert(1) runs. Otherwise the back button
	 * stays visible. The header is aligned again at the end because the button's visibility may
	 * have changed.
	 */
	void updateHeaderForProfile() {
		if (Constant.isAppSupportFooterMyProfile(commApp.getAppSystemId())) {
			if (IAgreeActivity.showMsgDlg_TEST) {
				headerTitle.setText(CommApp.getValueFromPref("tab_profile_text"));
			} else {
				headerTitle.setText("Guest Details");
			}
			BaseActivity.getActivityContext.alignHeaderLayout(headerTitle, backButton, infoImage, shareImage);
			if (IAgreeActivity.showMsgDlg_TEST) {
				handleNullViewAndSetVisibility(backButton, Button.GONE);
				showRegisterAlert(1);
			} else {
				handleNullViewAndSetVisibility(backButton, Button.VISIBLE);
			}
		} else {
			handleNullViewAndSetVisibility(backButton, Button.VISIBLE);
		}
		BaseActivity.getActivityContext.alignHeaderLayout(headerTitle, backButton, infoImage, shareImage);
	}

	/**
	 * Resets the page flags before dialling, so the page's next navigation is not taken for a
	 * redirect. The keyboard-close handler may also reset the back text.
	 */
	public void launchDialer(String phoneNumber) {
		keepBackButtonText = false;
		isPageFinished = true;
		isRedirecting = false;
		super.launchDialer(phoneNumber);
	}

	/**
	 * Starts ACTION_SENDTO only when an app can handle mailto. ActivityNotFoundException falls
	 * back to an ACTION_SEND chooser with the address and subject. Other errors are ignored.
	 */
	public void launchEmailApp(String emailId, String subject) {
		isPageFinished = true;
		isRedirecting = false;
		try {
			String uri = "mailto:" + emailId + "?subject=" + subject;
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setData(Uri.parse(uri));
			if (emailIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(emailIntent);
			}
		} catch (ActivityNotFoundException e) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailId });
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			sendIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(sendIntent, "Choose an Email client :"));
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the number with Call and Cancel buttons. Call dials the trimmed number, and Cancel
	 * resets the page flags as a finished call would. Any alert still shown in
	 * CommApp.commAlertDialog has its dismiss listener removed and is closed first, so only this
	 * dialog stays and no old handler runs.
	 */
	void showCallDialog(final String phoneNumber) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(phoneNumber)
		.setCancelable(false)
		.setPositiveButton("Call", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dalog, int id) {
				launchDialer(phoneNumber.trim());
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				isPageFinished = true;
				isRedirecting = false;
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		if (CommApp.commAlertDialog != null
				&& !isActivityFinishing(GuestRegistration.getActivityContext)) {
			if (CommApp.commAlertDialog.isShowing()
					&& !isActivityFinishing(GuestRegistration.getActivityContext)) {
				CommApp.commAlertDialog.setOnDismissListener(null);
				CommApp.commAlertDialog.dismiss();
				CommApp.commAlertDialog = null;
			}
		}
		CommApp.commAlertDialog = alertDialog;
		CommApp.commAlertDialog.show();
	}

	/**
	 * The terms version of loadRegistrationPage. When the page has fully loaded it calls
	 * TandC_layout("1") and shows the terms view, close icon and frame. It handles tel: and
	 * mailto: the same way and blocks every other navigation.
	 */
	void loadTermsPage(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			Util.sharedInstance(GuestRegistration.getActivityContext)
			.loadHtmlFiles(filePath, termsWebView);
		}
		termsWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				int progress = view.getProgress();
				if (progress == 100) {
					isPageLoading = false;
					if (!isRedirecting) isPageFinished = true;
					if (isPageFinished && !isRedirecting) {
						isPageLoaded = true;
					} else {
						isRedirecting = false;
					}
					setTermsLayout(view, "1");
					termsWebView.setVisibility(LinearLayout.VISIBLE);
					closeImage.setVisibility(ImageView.VISIBLE);
					termsFrame.setVisibility(FrameLayout.VISIBLE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				isPageFinished = false;
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				super.shouldOverrideKeyEvent(view, event);
				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!isPageFinished) isRedirecting = true;
				if (url.startsWith("tel:")) {
					showOrHideCommLoadingScreen(GuestRegistration.getActivityContext, false, true);
					keepBackButtonText = false;
					String parts[] = url.split("\\:");
					if (parts.length > 1) {
						String phoneNumber = parts[1];
						if (phoneNumber.contains("%20"))
							phoneNumber = phoneNumber.replace("%20", " ");
						showCallDialog(phoneNumber);
					}
					return true;
				} else if (url.startsWith("mailto:")) {
					showOrHideCommLoadingScreen(GuestRegistration.getActivityContext, false, true);
					keepBackButtonText = false;
					String parts[] = url.split("\\:");
					String emailId = parts[1];
					if (parts.length > 1) {
						launchEmailApp(emailId, "Register");
						return true;
					}
				}
				isPageFinished = false;
				return true;
			}

		});
	}

	/**
	 * Hides the keyboard from the focused view's window. With no focused view, or no window token,
	 * it does nothing. Exceptions are ignored.
	 */
	void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm == null) {
				return;
			}
			View currentFocus = getCurrentFocus();
			if (currentFocus != null) {
		        IBinder windowToken = currentFocus.getWindowToken();
		        if (windowToken == null) {
		        	return;
		        }
		        imm.hideSoftInputFromWindow(windowToken, 0);
			}
		} catch (Exception e) {

		}
	}

	/***
	 * Shows the message and closes this screen once it is dismissed.
	 */
	@Override
	public void showDialog(final String message, final boolean isFinish) {
		// isFinish false shows nothing. The dismiss listener is added after show, and it closes
		// the screen with the slide-right animation.
		if (isFinish) {
			try {
				CommApp.cancelDialog = new MessageDialog(getActivityContext, message);
				CommApp.cancelDialog.setCanceledOnTouchOutside(false);
				CommApp.cancelDialog.show();
				if (null != CommApp.cancelDialog) {
					CommApp.cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialog.dismiss();
							GuestRegistration.this.finish();
							GuestRegistration.this.overridePendingTransition(
									R.anim.slideinright, R.anim.slideoutright);
						}
					});
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Auth-code part 1 is the member id and part 2 a date, and other parts are ignored. A
	 * deep-link member (dlUniqueIDMember set, with dlIsMember and dlAuthCode both "1") who has
	 * both parts goes home to the auth-code HTML. Systems without the alert clear showMsgDlg_TEST
	 * and run profileCheck. Everyone else gets a Yes/No prompt: Yes stays here with the header
	 * "Details", and No goes home.
	 */
	public void showRegisterAlert(int profileStatus) {
		boolean isEnabled = CommApp.isAuthCodeEnabled();
		String memberID = "";
		String dateString = "";
		String[] authCodeParts;

		if (isEnabled) {
			authCodeParts = getAuthCodeParts();
			if (authCodeParts != null
					&& authCodeParts.length > 0) {
				for (int seg = 0; seg < authCodeParts.length; seg++) {
					switch (seg) {
					case 0:
						break;
					case 1:
						memberID = authCodeParts[seg];
						break;
					case 2:
						dateString = authCodeParts[seg];
						break;
					default:
						break;
					}
				}
			}
		}

		String isMember = CommApp.getValueFromPref("dlIsMember");
		String dlUniqueId = CommApp.getValueFromPref("dlUniqueIDMember");
		String isAuthCode = CommApp.getValueFromPref("dlAuthCode");
		if (dlUniqueId.length() > 0 && isMember.equals("1")
				&& isAuthCode.equals("1") && isEnabled
				&& memberID.length() > 0
				&& dateString.length() > 0) {
			CommApp.isToShowAuthCodeHtmlInHome = true;
			toGoHome();
		} else if (Constant
				.isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog(commApp
						.getAppSystemId())) {
			IAgreeActivity.showMsgDlg_TEST = false;
			Util.sharedInstance(getActivityContext).profileCheck(
					profileStatus, getActivityContext, GuestRegistration.this);
			overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
		} else {
			String productName = getSystemName();
			android.app.AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(
					getActivityContext);
			alertBox.setCancelable(false)
			.setTitle(productName)
			.setMessage(
					commApp.get201ErrorCodeMessage("201"))
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int arg1) {
									dialog.dismiss();
									headerTitle.setText("Details");
									BaseActivity.getActivityContext.setBackButtonText(backButton, "Back");
									handleNullViewAndSetVisibility(backButton, Button.VISIBLE);
									BaseActivity.getActivityContext.alignHeaderLayout(headerTitle, backButton, infoImage, shareImage);
								}
							})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int arg1) {
									dialog.dismiss();
									Util.sharedInstance(
											GuestRegistration.getActivityContext)
											.goHome();
									overridePendingTransition(
											R.anim.slideinright,
											R.anim.slideoutright);
								}
							});
			AlertDialog alert1 = alertBox.create();
			alert1.setCanceledOnTouchOutside(false);
			CommApp.commAlertDialog = alert1;
			CommApp.commAlertDialog.show();
		}

	}

	// Returns today's date moved back 18 years, formatted as yyyy-MM-dd
	@SuppressLint("SimpleDateFormat")
	String getEighteenYearsAgoDob() {
		Date todate = Calendar.getInstance().getTime();
		SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
		today = fmt.format(todate);
		// Works from the "dd/MM/yyyy" text of today. For day 15, month 08 and year Y, the month
		// index becomes 7, dobDisplayDate is "15/Aug/(Y-18)", and the result is "(Y-18)-08-15".
		// Day and month keep their leading zeros.
		int year = Integer.parseInt(today.split("/")[2]);
		int month = Integer.parseInt(today.split("/")[1]);
		String day = today.split("/")[0];
		month = month - 1;
		year = year - 18;
		dobDisplayDate = day + "/" + monthNames[month] + "/" + year;
		eighteenYearsAgoDate = day + "/" + today.split("/")[1] + "/" + year;
		String sArray[] = eighteenYearsAgoDate.split("/", 3);
		String result = "";
		String d = sArray[0];
		String m = sArray[1];
		String y = sArray[2];
		result = y + "-" + m + "-" + d;
		return result;
	}

}
