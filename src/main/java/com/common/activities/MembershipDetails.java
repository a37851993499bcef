package com.common.activities;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.expandablelistview.CustomExpandableListAdapter;
import com.game.classes.ComInterfaces;
import com.game.classes.MemSubClubDisplayData;
import com.game.classes.PatronItemRoot;
import com.game.classes.PatronItems;
import com.game.classes.PatronMasterData;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.toggle.interfaces.OnToggledListener;
import com.product.toggle.model.ToggleableView;
import com.product.toggle.widget.LabeledSwitch;
import com.product.util.Constant;
import com.product.util.Cryptor;
import com.product.util.Util;
import com.velverio.api.PatronAdditionData;
import com.velverio.api.PatronWalletTypes;
import com.velverio.api.PatronWalletTypesRoot;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.MemberInfo;
import com.velverio.services.PatronQr_UI_Service;
import com.velverio.views.HLVAdapter;
import com.velverio.views.PatronWallet_HLVAdapter;
import com.velverio.views.TextView_Regular;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.NoSuchPaddingException;
import velverio.patron.common.R;

/**
 * Membership profile screen. It builds the horizontal patron-items strip and the patron wallet
 * strip, sizes the photo area by screen size, and sets the profile image and its buttons.
 *
 * Activity for the member details screen: lays out the QR code or membership card area, slides the
 * side panel, saves the member photo, and binds the marketing opt-in switches and the language
 * spinner.
 *
 * This activity shows the member card and the QR popup. The static getActivityContext is used as
 * the activity reference throughout the dialog code.
 *
 * This is the membership screen. Its onClick sends header and footer taps to the matching screen,
 * and the chosen list tab is passed to CommonListActivity as activity-id, title-string and item-id
 * extras.
 *
 * This is the member profile page. It shows name, tier, points or wallet, QR code and photo, and
 * lets email and mobile phone be edited inline or in a popup, optionally behind a PIN validation
 * web page. Which views exist depends on the layout chosen from the app system ID flags, so many
 * view fields can be null. The layout-change listener interface is here because the renew,
 * update-profile and play-game buttons register this activity as their listener.
 *
 ******************************************************************************************
 * Description		: Android Activity.
 *
 ******************************************************************************************
 *
 * The type Membership details.
 */
@SuppressWarnings("rawtypes")
public class MembershipDetails extends BaseActivity implements View.OnTouchListener,
		View.OnLayoutChangeListener {
	private static final int IMAGE_PICK = 11;

	SharedPreferences prefs;
	SharedPreferences appPrefs;
	private View profileEditLay;
	public View viewPhotoSection;
	public ExpandableListView expandableListView;
	public LinearLayout promotionLay, llPhoneEmail,llPhotoAndIcon;
	public LinearLayout llMemCardExpiryTierInfo, llTierExpiryDate, smsEmailMailLay, smsEmailayGame;
	public View wantReceivePromoLay, emailOnLay, postOnLay, smsOnLay;
	public LabeledSwitch emailSwitch, emailSwitchGame, mailSwitch, promoSwitch, smsSwitch, smsSwitchGame;
	ExpandableListAdapter expandableAdapter;
	EditText editedPhoneEdit, editedEmailEdit, searchEdit, pinEdit;
	public Spinner spinLanguage;
	public TextView tvRefreshPoints;
	/**
	 * The Up click.
	 */
	public boolean up_click;

	/**
	 * Static reference used as the context for the image loader configuration and the list
	 * adapter.
	 *
	 * This static reference is the context passed to the CommApp and Util calls in onClick.
	 *
	 * This is assigned first thing in onCreate and then used as the Context for the database
	 * helper, preferences, image loader and dialogs, so it must be set before any of those are
	 * created.
	 *
	 * The activity context.
	 */
	@SuppressLint("StaticFieldLeak")
	public static MembershipDetails getActivityContext;

	ArrayList<PatronItems> patronItemList2 = new ArrayList<PatronItems>();

	List<PatronWalletTypes> patronWalletTypes;
	List<PatronItems> parentItems;
	HashMap<PatronItems, List<PatronItems>> childItemsByParent;

	/**
	 * The Photo selection layout.
	 */
	LinearLayout photoSelectionLayout, memberInfoLayout, cameraLayout, slideLayout,
			profileQvsContainer, joinNowLayout;
	LinearLayout detailsLayoutOne, detailsLayoutTwo, detailsLayoutFour,
			detailsLayoutFive, detailsLayoutSix, detailsLayoutSeven, detailsLayoutEight,
			joinNowLayout2;
	/**
	 * The Bottom layout.
	 */
	LinearLayout cameraGalleryInnerLayout, pinValidationLayout, bottomLayout, infoLayout,
			expiryLayout, memIdAndCardLayout, qrLayout,newPointsLayout;
	LinearLayout cameraOptionLay;
	LinearLayout cameraLayoutParent, joinNowLayoutParent, pinValidationLayoutParent, helpLayoutParent;
	LinearLayout walletLayout, webViewLayout;
	RelativeLayout profileJoinLay, photoContainer, itemsLayout, tierBadgeLayout;

	FrameLayout photoOuterFrame, photoFrameOne, photoFrameTwo, photoFrameThree, photoFrameFour,
			qrCodeFrame, editIconFrame, guestTierBarLayout;
	Button backButton, cancelButton, cameraButton, galleryButton, facility3Button, slideButton,
			pinCancelButton, pinWebViewCloseButton, updateProfileButton, promotionsFooterButton,
			productsFooterButton, offersFooterButton, eventsFooterButton, profileQvButton, historyButton,
			confirmButton, renewNowButton, joinNowButton, closeButton, actionButton;
	private ImageView imgEditProfile;
	/**
	 * The Image view of Refresh Points.
	 */
	public ImageView imgRefreshPoints;
	ImageView deleteIcon, galleryIcon, slideButtonImage,flagIcon;
	/**
	 * The image of edit icon.
	 */
	ImageView cameraIcon, memberBarcode, pointsIcon, editIcon, cardImage;
	ImageButton slideImageButton;
	Intent cameraIntent, galleryIntent;
	/**
	 * The Expiry label two.
	 */
	TextView fullNameText, expiryDateText, memberIdText, tierLevelText, pointsText,
			becomeMemberTitleText, becomeMemberMessageText, messageText, headerText, expiryLabelOne,
			expiryLabelTwo, remarksLabel, historyLabel, joinNowHintText, joinDateLabel, countryLabel,
			occupationLabel, joinTitleText, subClubTitleText;
	/**
	 * The Pin validation webview.
	 */
	WebView pinValidationWebView, helpWebView;
	/**
	 * The Biometric prompt.
	 */
	BiometricPrompt biometricPrompt;
	BiometricPrompt.PromptInfo promptInfo;

	public String selectedLanguage = "";
	ArrayList<String> languageList = new ArrayList<>();

	/**
	 * The Pie labels.
	 */
	ArrayList<String> pieLabels;

	/**
	 * The Pie data set.
	 */
	PieDataSet pieDataSet;
	/**
	 * The Pie data.
	 */
	PieData pieData;
	/**
	 * The Chart entries.
	 */
	ArrayList<Entry> chartEntries;

	int historyIndex, pieColorIndex, maxPoints, totalPoints;

	private FrameLayout.LayoutParams params;

	boolean galleryRequested = false;
	public boolean isToRefreshProfData = false;
	/**
	 * The Email pattern.
	 */
	String emailPattern;
	String defaultZeroValue = "0";
	/**
	 * This holds the phone text just before the latest edit. It is written in beforeTextChanged
	 * and read in afterTextChanged. The inline and popup phone watchers share this one field, so
	 * an edit in either overwrites it.
	 */
	String pendingEmptyText = "";
	/**
	 * The phone formatters set this to "+1 " when a bare "+1" is expanded.
	 */
	String pendingDisplayName = "";

	/**
	 * The Email matcher.
	 */
	Matcher emailMatcher;
	Bitmap memberBitmap = null;
	private final int REQUEST_CAMERA = 0;
	ImageView currentQrImage, guestQrImage;
	PatronMasterData appliedMrScale = new PatronMasterData();
	/**
	 * The Commapp object declaration.
	 */
	CommApp commApp;
	/**
	 * The database helper to store log details for Patron APP.
	 */
	DatabaseHelper databaseHelper;

	DisplayImageOptions bannerImageOptions;
	DisplayImageOptions logoImageOptions;
	ImageLoader imageLoader;
	ImageView profileImage;

	/**
	 * The image of wallet icon or extra icon.
	 */
	ImageView walletIcon, profileWalletIcon, playGameIcon, extraIconView, infoIconImage;
	RecyclerView walletRecyclerView;
	View photoIconView, dummyView, dividerViewOne, dividerViewTwo;

	boolean isFirstLoad = true;

	String[] commandResult;
	/**
	 * The member information.
	 */
	MemberInfo memberInfo;
	TextView nameInitialsView, tierNameText;

	int[] viewLocation;
	int screenHeight;
	int screenWidth;
	int photoHeight;
	int photoWidth;
	int cornerRadius = 0;
	boolean isPromoChecked = false, isPanelExpanded = false, isEmailChecked = false;
	boolean fromHome = false;
	String backButtonLabel = "";
	ImageView editIcon3,editIcon4;
	int defaultTierCode = 0;
	boolean isPatronItemsLoaded2 = false;
	boolean isWalletLoaded2 = false;
	String titleCurrent = "";
	String subtitleCurrent = "";
	String messageCurrent = "";

	ImageView tierInfoIcon;
	String tierInfoTitle = "";
	int tierInfoIndexOne = 0;
	int tierInfoIndex = 0;

	public boolean isPromoOn = false;
	public boolean isSMSOn = false;
	public boolean isEmailOn = false;
	public boolean isMailOn = false;
	public boolean isGameSMSOn = false;
	public boolean isGameEmailOn = false;

	boolean isEditing = false;
	String pendingLanguage = "";
	ImageView previewImage = null;
	Handler handler = new Handler();
	String photoPath = "";
	File photoFile = null;
	File croppedPhotoFile = null;
	String photoFileName = "";
	String croppedPhotoFileName = "";
	File cameraFile = null;
	File cameraCroppedFile = null;


	private void copyImageUriIntoAppFileDirectory(Uri sourceUri, File appImageDestination) {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try {
			InputStream sourceStream = BaseActivity.getActivityContext.getContentResolver()
					.openInputStream(sourceUri);

			// When the resolver returns no stream, nothing is copied and the destination keeps
			// whatever it already held.
			if (sourceStream != null) {
				inputStream = new BufferedInputStream(sourceStream);
				// Opened with append false, so an earlier picture in the same file is truncated
				// rather than extended.
				outputStream = new BufferedOutputStream(new FileOutputStream(appImageDestination, false));

				byte[] buf = new byte[1024];
				int len;
				while ((len = inputStream.read(buf)) != -1) {
					outputStream.write(buf, 0, len);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (inputStream != null)
					inputStream.close();

				if (outputStream != null)
					outputStream.close();
			}
			catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}

	private static Bitmap flip(Bitmap d, boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		// A scale of -1 on one axis mirrors along that axis. For example, horizontal only gives
		// (-1, 1).
		m.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
		// createBitmap applies the matrix to the whole source and returns a new bitmap of the same
		// width and height.
		return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
	}

	/**
	 * Every call returns the same temp.png under the app files directory, so successive picks
	 * overwrite one another. The file is created empty when missing, and a failure to create it is
	 * ignored.
	 */
	private File getFileDirectory() {
		File newDir      = new File(BaseActivity.getActivityContext.getFilesDir(), "" + "temp.png");
		File imageDir    = newDir;

		if (!imageDir.exists()) {
			try {imageDir.createNewFile();}catch (IOException x) {}
		}

		return imageDir.getAbsoluteFile();
	}

	/**
	 * Copies the picked image to a private temp file, decodes it, corrects its EXIF orientation,
	 * shows it and keeps it as memberBitmap. A null intent or any failure while copying or
	 * decoding lands in the catch, which clears the profile image.
	 */
	private void imageFromGallery(int requestCode, Intent data) {
		Bitmap imageBitmap = null;

		try {
			Uri selectedImage = data.getData();
			File file = getFileDirectory();
			copyImageUriIntoAppFileDirectory(selectedImage, file);
			file = getFileDirectory();

			if (file.exists()) {
				// Stored in a static field so other code can read the path while this call runs;
				// it is cleared again before the method returns.
				CommApp.fullPath_Image = file.getAbsolutePath();
				Bitmap original = BitmapFactory.decodeFile(CommApp.fullPath_Image);
				imageBitmap = modifyOrientation(original, CommApp.fullPath_Image);
			}

			setProfileImageAndButtons(imageBitmap);
			memberBitmap = imageBitmap;
			// The temp file is deleted only after decoding, because decodeFile and the
			// ExifInterface read both use this path.
			file.delete();
		}
		catch (Exception ignored) {
			setProfileImageAndButtons(null);
		}

		// These resets run after both success and failure, so the next pick starts with no request
		// pending and an empty shared image path.
		galleryRequested    = false;
		CommApp.fullPath_Image = "";
	}

	/**
	 * Only rotations by 90, 180 and 270 and the two plain flips are corrected. Every other
	 * orientation, including transpose and transverse, returns the bitmap unchanged.
	 */
	private Bitmap modifyOrientation(Bitmap bitmap, String image_absolute_path) throws IOException {
		ExifInterface ei = new ExifInterface(image_absolute_path);

		// An image with no orientation tag reads as ORIENTATION_NORMAL and falls through to the
		// default branch.
		int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				Bitmap bt =  rotate(bitmap, 90);
				return bt;

			case ExifInterface.ORIENTATION_ROTATE_180:
				return rotate(bitmap, 180);

			case ExifInterface.ORIENTATION_ROTATE_270:
				return rotate(bitmap, 270);

			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				return flip(bitmap, true, false);

			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				return flip(bitmap, false, true);

			default:
				return bitmap;
		}
	}

	/**
	 * Uses the title and indexes stored in the fields, so those must be set before this listener
	 * can fire.
	 */
	private void onTierInfoClicked(View v) {
		showTierInfoViewNew(tierInfoTitle, tierInfoIndexOne, tierInfoIndex);
	}

	/**
	 * Stores the encrypted password and its IV under separate preference keys. Any code that reads
	 * the password back must use both values.
	 */
	@RequiresApi(api = Build.VERSION_CODES.P)
	private void storePasswordWithEncryption(String pswd) {
		Cryptor cryptor = new Cryptor();
		try {
			// The IV is set before encrypting, and its string is read afterwards so the stored
			// pair comes from the same cryptor.
			cryptor.setIv();

			String encryptedPassword = cryptor.encryptText(pswd);
			String encryptedKeyIv = cryptor.getIv_string();

			prefs.edit().putString("encryptedPassword", encryptedPassword).apply();
			prefs.edit().putString("encryptedKeyIv", encryptedKeyIv).apply();

			BiometricManager biometricManager = BiometricManager.from(this.getApplicationContext());
			biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
		}
		catch (NoSuchPaddingException e) {
			unexpectedError();
			e.printStackTrace();
		}
		catch (NoSuchAlgorithmException e) {
			unexpectedError();
			e.printStackTrace();
		}
		catch (NoSuchProviderException e) {
			unexpectedError();
			e.printStackTrace();
		}
		catch (InvalidAlgorithmParameterException e) {
			unexpectedError();
			e.printStackTrace();
		}
		catch (InvalidKeyException e) {
			unexpectedError();
			e.printStackTrace();
		}
	}

	private void unexpectedError() {
		Toast.makeText(this, "Unexpected Error", Toast.LENGTH_LONG).show();
	}

	/**
	 * Closes the photo picker and the keyboard before any network task starts.
	 */
	void loadPointsOrWallet() {
		if (photoSelectionLayout.isShown()) {
			showOrHidePhotoSelectionOptionLayout(false);
		}

		hideProfileKeyboard();

		boolean hasButton = Constant.isAppSupportPointsAndPatronWalletInProfilePage(commApp.getAppSystemId());

		// The wallet is loaded only when the app supports it on this page and the wallet is
		// enabled. Every other case loads points.
		if (hasButton) {
			if (CommApp.isPatronWalletEnabled()) {
				new GetPatronWalletAsyncTask().execute();
			}
			else {
				new GetPointsAsyncTask(true, "", false).execute();
			}
		}
		else {
			new GetPointsAsyncTask(true, "", false).execute();
		}
	}

	void setProfilePhotoClickListener() {
		if (profileImage != null) {
			profileImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enableOrDisableMemberProfilePhotoSelection();
				}
			});
		}
	}

	/**
	 * Defaults to the home tab and switches to the profile tab only for apps that support a
	 * profile footer.
	 */
	void selectDefaultFooterTab() {
		int selectedFooterTabId = velverio.patron.common.R.id.btn_footer_home;

		if (Constant.isAppSupportFooterMyProfile(commApp.getAppSystemId())) {
			selectedFooterTabId = velverio.patron.common.R.id.btn_footer_profile;
		}

		load_DAF_H4(selectedFooterTabId);
	}

	/**
	 * Opens the quick view, titled with the button's current label, unless the rule below sends
	 * the user to the default footer tab.
	 */
	void openProfileQuickView() {

		boolean isAppSupport_ProfileQuickView = true;
		// Only a known member without a member id falls back to the footer tab
		boolean hasDelay = false;


		if (Constant.isAppSupport_ProfileQvBtnAtPointsLayout(commApp.getAppSystemId())) {
			isAppSupport_ProfileQuickView = true;

			if (isAppSupport_ProfileQuickView) {
				memberInfo = commApp.getMemberInfo();

				if (memberInfo != null) {
					memberInfo.ApplyMemberInfoNullCheck();
					// hasDelay can become true only when the app supports the button at the points
					// layout and member info exists.
					hasDelay = CommApp.ReplaceNullsWithEmpty(memberInfo.szMemberID).length() == 0;
				}
			}
		}

		if (!hasDelay) {
			loadProfileQuickView("" + profileQvButton.getText());
		}
		else {
			if (isAppSupport_ProfileQuickView) {
				selectDefaultFooterTab();
			}
		}
	}

	TextView_Regular renewNowTextView;
	TextView pointText;

	/**
	 * The Email edit text.
	 *
	 * The Mobile edit text.
	 */
	EditText mobileEditText, emailEditText;
	/**
	 * The phone edit icon.
	 *
	 * The image of edit photo image.
	 */
	ImageView  phoneEditIcon, editPhotoIcon;
	Button button_JoinOrUpdate;
	boolean isPatronItemsLoaded;


	RelativeLayout photoLayout, profilePhotoOverlay;
	LinearLayout tierAdditionalLayout;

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

    LinearLayout pointsDetailLayout;
    boolean isCameraSelected;
    LinearLayout photoLayout2;
    /**
     * Points parsed from member info for the tier display; historyIndex is the gap between them.
     */
    int pointsRequired; // tier system
    /**
     * The Biometric prompt info.
     */
    BiometricPrompt.PromptInfo biometricPromptInfo;

    void setupPatronItemsList() {
        // With join-now support on, registered non-members return before anything is built, so
        // itemsLayout keeps whatever visibility it already had. This also means a JOIN entry can
        // only be added when join-now support is off.
        if (Constant.isAppSupport_ProfileBecomeMember_JoinNow(commApp.getAppSystemId()) && CommApp.isUserRegistered() && commApp.isRegisteredAsMember() == false) {
            return;
        }

        ArrayList<PatronItems> arrList = new ArrayList<PatronItems>();
        PatronItemRoot patronItemRoot = null;


        // The preference holds Base64 JSON. A missing value becomes empty, decodes to empty, and
        // leads to the items strip being hidden.
        String patronItems = CommApp.getValueFromPref("PatronItemsJsonB64");
        patronItems = CommApp.ReplaceNullsWithEmpty(patronItems);
        patronItems = CommApp.decodeFromBase64(patronItems);

        if (patronItems.length() > 0) {

            // Malformed JSON is treated the same as having no items.
            try {
                Gson gson = new Gson();
                patronItemRoot = gson.fromJson(patronItems, PatronItemRoot.class);
            } catch (Exception ex) {
                patronItemRoot = null;
            }

            if (patronItemRoot != null) {

                ArrayList<PatronItems> arrPatronTemp = patronItemRoot.PatronItems;
                if (arrPatronTemp != null && arrPatronTemp.size() > 0) {
                    for (int i = 0; i < arrPatronTemp.size(); i++) {
                        PatronItems obj = arrPatronTemp.get(i);
                        // Empty entries are passed through to the adapter unchanged
                        if (obj == null) {
                            arrList.add(obj);
                            continue;
                        }


                        String szAD = obj.AD;
                        // AD is matched case-insensitively. A null or unrecognised AD matches no
                        // branch, so that entry is left out of the list.
                        szAD = CommApp.ReplaceNullsWithEmpty(szAD).toUpperCase();


                        //To add GSL
                        if (szAD.equals("GSL")) {
                            // The GSL entry is shown only to patrons who are both registered and
                            // members.
                            boolean isAddGSL = (CommApp.isUserRegistered() ==true && commApp.isRegisteredAsMember() ==true)?true :false;

                            if (isAddGSL == false)
                                continue;
                            else
                                arrList.add(obj);
                        }


                        //To add Sub club details
                        else if (szAD.equals("SUBCLUBS")) {

                            //Sub club
                            ArrayList<MemSubClubDisplayData> arrList_memSubClubDisplayData = null;
                            // The sub-club entry appears only when the member's sub-club data
                            // decodes to at least one entry. This reads the memberInfo field, not
                            // a local.
                            arrList_memSubClubDisplayData = getFormattedMemberSubclubsList(memberInfo.szB64MemberSubClubsJson);

                            if (arrList_memSubClubDisplayData != null && arrList_memSubClubDisplayData.size() > 0) {
                                arrList.add(obj);
                            } else {
                                continue;
                            }
                        }

                        //Tier Bar
                        else if (szAD.equals("TIERINFO")) {
                            // Both values are truncated to int. For example, MaxPoints "500" and
                            // PointsRequired "200" give historyIndex 300 and the tier bar is
                            // shown. If MaxPoints is equal to or below PointsRequired, the patron
                            // counts as a guest and the entry is dropped. The fields are written
                            // even when the entry is hidden, and a later TIERINFO entry overwrites
                            // them.
                            int pointsRequired = (int) CommApp.parseStringToDouble(memberInfo.PointsRequired);
                            int maxPoints = (int) CommApp.parseStringToDouble(memberInfo.MaxPoints);
                            boolean isGuestUser = maxPoints - pointsRequired <= 0;

                            this.pointsRequired = pointsRequired;
                            this.maxPoints = maxPoints;
                            this.historyIndex = this.maxPoints - this.pointsRequired;

                            if (isGuestUser == false) {
                                arrList.add(obj);
                            } else {
                                continue;
                            }
                        }

                        //External URLs
                        else if (szAD.toUpperCase().equals("EXTERNALURLS") || szAD.toUpperCase().equals("EXTERNAL") || szAD.equals("CONTENTREDIRECT")) {
                            arrList.add(obj);
                        }
                        //Send App Link
                        else if (szAD.equals("SENDAPPLINK")) {
                            arrList.add(obj);
                        }

                        //membership expiry
                        else if (szAD.toUpperCase().equals("MEMBERSHIPEXPIRY")) {
                            arrList.add(obj);
                        }


                        //Join Now
                        else if (szAD.equals("JOIN")) {

                            // The JOIN entry is shown only to registered patrons who are not yet
                            // members. The loop continues either way.
                            boolean isAddJoinNow = (CommApp.isUserRegistered() ==true && commApp.isRegisteredAsMember() ==false)?true :false;

                            if (isAddJoinNow == true)
                                arrList.add(obj);

                            continue;
                        }
                    }
                }
            }
        }


        //If there is atleast 1 item to show
        if (arrList.size() > 0) {
            //Destroy instance of ImageLoader if it is already inited
            if (ImageLoader.getInstance().isInited()) {
                // ImageLoader is a process-wide singleton, so it is torn down and re-initialised
                // with this screen's configuration. The wallet setup does the same, so whichever
                // of the two runs last decides the configuration in use.
                ImageLoader.getInstance().destroy();
            }

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MembershipDetails.getActivityContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            int img_prof_qv_de = R.drawable.img_prof_qv_de;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(img_prof_qv_de)
                    .showImageForEmptyUri(img_prof_qv_de)
                    .showImageOnFail(img_prof_qv_de)
                    .cacheInMemory(true)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();


            // Options for GSL images use their own placeholder and do not set the power-of-two
            // scale type used for the other items.
            int gsl_transfer_default = R.drawable.gsl_transfer_default;
            DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(gsl_transfer_default)
                    .showImageForEmptyUri(gsl_transfer_default)
                    .showImageOnFail(gsl_transfer_default)
                    .cacheInMemory(true)
                    .considerExifParams(false)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();


            // This is the same singleton instance that the following init() configures, so the
            // adapter receives the initialised loader.
            ImageLoader imageLoader = ImageLoader.getInstance();

            ImageLoader.getInstance().init(config);


            itemsLayout.setVisibility(View.VISIBLE);

            RecyclerView my_recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
            my_recycler_view.setHasFixedSize(false);
            my_recycler_view.setVisibility(View.VISIBLE);
            my_recycler_view.setForegroundGravity(Gravity.CENTER);

            // Both strips scroll horizontally.
            LinearLayoutManager hlm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            my_recycler_view.setLayoutManager(hlm);

            // Adapter class is initialized and list is passed in the param.
            HLVAdapter ca = new HLVAdapter(MembershipDetails.getActivityContext, arrList, imageLoader, options, options1);
            my_recycler_view.setAdapter(ca);


            hideProfileKeyboard();
        } else {
            // Hides the strip when no entry survives filtering.
            handleNullViewAndSetVisibility(itemsLayout, View.GONE);
        }
    }


    /**
     * Merges the wallet balances passed in with the wallet-type master data stored in preferences,
     * then chooses between the wallet strip, the points and tier message, or hiding both.
     */
    void setupPatronWallet(String szPatronID, String szFormattedSecurityCode, String walletTypesJsonB64, String receivePoints) {

        patronWalletTypes = new ArrayList<>();


        // The local memberInfo shadows the field, so only the fetched object receives the null
        // check; the field is not reassigned here.
        if (CommApp.isUserRegistered()) {
            MemberInfo memberInfo = null;
            if (commApp != null) {
                memberInfo = commApp.getMemberInfo();
            }

            memberInfo.ApplyMemberInfoNullCheck();
        }


        List<PatronWalletTypes> ls_patrWall = new ArrayList<PatronWalletTypes>();
        List<PatronWalletTypes> ls_patrWallDB = new ArrayList<PatronWalletTypes>();
        List<PatronWalletTypes> ls_patronWalletTypes = new ArrayList<PatronWalletTypes>();

        String szPatronWalletType = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("PatronWalletTypeMasterData")).trim();

        // Master wallet types must be non-empty, valid Base64 and valid JSON before they are
        // parsed.
        if (CommApp.isValidBase64(szPatronWalletType) && szPatronWalletType.length() > 0) {
            szPatronWalletType = CommApp.decodeFromBase64(szPatronWalletType);
            if (CommApp.isValidJSON(szPatronWalletType)) {
                PatronWalletTypesRoot patronWalletTypesRoot = null;
                try {
                    Gson gson = new Gson();
                    patronWalletTypesRoot = gson.fromJson(szPatronWalletType, PatronWalletTypesRoot.class);

                } catch (Exception ex) {
                    String msg = ex.getMessage().toString();
                }

                if (patronWalletTypesRoot != null) {
                    ls_patrWallDB = patronWalletTypesRoot.PatronWalletTypes;
                }

            }
        }


        if (CommApp.isValidBase64(walletTypesJsonB64) && walletTypesJsonB64.length() > 0) {
            String patWallItemsJson = CommApp.decodeFromBase64(walletTypesJsonB64);

            Gson gsonTemp = new GsonBuilder().create();
            Type type2 = new TypeToken<Collection<PatronWalletTypes>>() {
            }.getType();

            if (CommApp.isValidJSON(patWallItemsJson)) {
                ls_patrWall = gsonTemp.fromJson(patWallItemsJson, type2);
            }

        }


        // The merge runs only when both the master data and the live list are non-empty; otherwise
        // the wallet list stays empty. Each output entry takes its caption and URL from the master
        // data, matched by ID, and its balance from the live list. The ID itself is not copied
        // onto the new entry.
        if (ls_patrWallDB != null && ls_patrWallDB.size() > 0 && ls_patrWall != null && ls_patrWall.size() > 0) {

            for (PatronWalletTypes item : ls_patrWall) {

                PatronWalletTypes patrWall = new PatronWalletTypes();

                String ID = item.ID;
                String Balance = item.Bal;

                String Caption = getNewListCaption(ID, item.Cap, ls_patrWallDB);
                String URL = getNewListURL(ID, ls_patrWallDB);


                patrWall.Cap = Caption;
                patrWall.URL = URL;
                patrWall.Bal = Balance;

                ls_patronWalletTypes.add(patrWall);

            }
        }

        // The field is replaced on every call, with an empty list when nothing merged.
        patronWalletTypes = ls_patronWalletTypes;

        boolean isPatronWalletEnabled = CommApp.isPatronWalletEnabled();
        boolean isPointsEnabled = CommApp.isPointsEnabled();

        // Wallet enabled with merged entries shows the wallet strip and returns. Wallet enabled
        // with no entries, or wallet disabled but points enabled, falls through to the point and
        // tier message. Both disabled hides the whole points area.
        if (isPatronWalletEnabled) {
            if (ls_patronWalletTypes.size() > 0) {
                //Show & Re fetch Patron Wallet List

                if (getActivityContext != null) {

                    //Destroy instance of ImageLoader if it is already inited
                    if (ImageLoader.getInstance().isInited()) {
                        ImageLoader.getInstance().destroy();
                    }


                    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MembershipDetails.getActivityContext)
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .denyCacheImageMultipleSizesInMemory()
                            .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .build();
                    if (config != null) {
                        ImageLoader.getInstance().init(config);
                    }

                    ImageLoader imageLoader = ImageLoader.getInstance();


                    int img_prof_qv_de = R.drawable.img_prof_qv_de;
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(img_prof_qv_de)
                            .showImageForEmptyUri(img_prof_qv_de)
                            .showImageOnFail(img_prof_qv_de)
                            .cacheInMemory(true)
                            .considerExifParams(false)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .displayer(new SimpleBitmapDisplayer())
                            .build();

                    handleNullViewAndSetVisibility(photoFrameFour, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsDetailLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(walletIcon, View.VISIBLE);
                    handleNullViewAndSetVisibility(tierBadgeLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(walletRecyclerView, View.VISIBLE);

                    // The details block and the wallet strip are mutually exclusive; the fallback
                    // path below shows the details block and hides the wallet views.
                    handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);

                    walletRecyclerView.setHasFixedSize(false);

                    final LinearLayoutManager horizontalLayoutManager
                            = new LinearLayoutManager(MembershipDetails.this, LinearLayoutManager.HORIZONTAL, false);

                    walletRecyclerView.setLayoutManager(horizontalLayoutManager);


                    // Adapter class is initialized and list is passed in the param.
                    PatronWallet_HLVAdapter ca = new PatronWallet_HLVAdapter(MembershipDetails.getActivityContext, ls_patronWalletTypes, imageLoader, options, false);
                    walletRecyclerView.setAdapter(ca);


                    hideProfileKeyboard();
                }
                return;
            }
        } else if (isPointsEnabled == false) {
            handleNullViewAndSetVisibility(photoFrameFour, View.GONE);
            handleNullViewAndSetVisibility(pointsDetailLayout, View.GONE);
            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
            handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
            handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);

            handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);
            return;
        }

        setPointAndTierMessage();

        handleNullViewAndSetVisibility(photoFrameFour, View.VISIBLE);
        handleNullViewAndSetVisibility(detailsLayoutEight, View.VISIBLE);

        handleNullViewAndSetVisibility(pointsDetailLayout, View.GONE);
        handleNullViewAndSetVisibility(bottomLayout, View.GONE);
        handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
        handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
    }

    /**
     * Picks the photo-area weight from exact screen width and a height band. For example,
     * 1080x2280 falls in the 2220–2339 band and gets 2.55f. The lower bounds are strict, so
     * heights of exactly 1280, 1920 or 2560 get the 2.75f default, as does any width other than
     * 720, 1080 or 1440.
     */
    void setProfileLayoutWeights(boolean isAttemptToTakePhoto) {
        String appSystemId = commApp.getAppSystemId();
        if (isAttemptToTakePhoto == true) {
            float updateProfileInnerLayoutWeightSum = 3.4f;
            float photoLayout2WeightSum;
            if (Constant.isAppSupportNewProfileLayout(appSystemId) && !Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                // The three widths share one ratio of height bands, and taller screens get a
                // smaller weight. The non-photo branch below repeats the same bands with each
                // value exactly 1.0 lower.
                if (screenWidth == 720 && screenHeight > 1280 && screenHeight < 1480) {
                    photoLayout2WeightSum = 2.65f;
                } else if (screenWidth == 1080 && screenHeight > 1920 && screenHeight < 2220) {
                    photoLayout2WeightSum = 2.65f;
                } else if (screenWidth == 1440 && screenHeight > 2560 && screenHeight < 2960) {
                    photoLayout2WeightSum = 2.65f;
                } else if (screenWidth == 720 && screenHeight >= 1480 && screenHeight < 1560) {
                    photoLayout2WeightSum = 2.55f;
                } else if (screenWidth == 1080 && screenHeight >= 2220 && screenHeight < 2340) {
                    photoLayout2WeightSum = 2.55f;
                } else if (screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                    photoLayout2WeightSum = 2.55f;
                } else if (screenWidth == 720 && screenHeight >= 1560) {
                    photoLayout2WeightSum = 2.45f;
                } else if (screenWidth == 1080 && screenHeight >= 2340) {
                    photoLayout2WeightSum = 2.45f;
                } else if (screenWidth == 1440 && screenHeight >= 3120) {
                    photoLayout2WeightSum = 2.45f;
                } else {
                    photoLayout2WeightSum = 2.75f;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            } else if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                photoLayout2WeightSum = 2.75f;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            } else {

                photoLayout2WeightSum = 2.0f;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            }

            cameraGalleryInnerLayout.setWeightSum(updateProfileInnerLayoutWeightSum);
        } else {
            // Same structure as the photo branch, with a smaller inner weight sum (2.3 instead of
            // 3.4) for the camera and gallery layout.
            float updateProfileInnerLayoutWeightSum = 2.3f;
            float photoLayout2WeightSum;
            if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
                if (Constant.isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(appSystemId) && !Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                    if (screenWidth == 720 && screenHeight > 1280 && screenHeight < 1480) {
                        photoLayout2WeightSum = 1.65f;
                    } else if (screenWidth == 1080 && screenHeight > 1920 && screenHeight < 2220) {
                        photoLayout2WeightSum = 1.65f;
                    } else if (screenWidth == 1440 && screenHeight > 2560 && screenHeight < 2960) {
                        photoLayout2WeightSum = 1.65f;
                    } else if (screenWidth == 720 && screenHeight >= 1480 && screenHeight < 1560) {
                        photoLayout2WeightSum = 1.55f;
                    } else if (screenWidth == 1080 && screenHeight >= 2220 && screenHeight < 2340) {
                        photoLayout2WeightSum = 1.55f;
                    } else if (screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                        photoLayout2WeightSum = 1.55f;
                    } else if (screenWidth == 720 && screenHeight >= 1560) {
                        photoLayout2WeightSum = 1.45f;
                    } else if (screenWidth == 1080 && screenHeight >= 2340) {
                        photoLayout2WeightSum = 1.45f;
                    } else if (screenWidth == 1440 && screenHeight >= 3120) {
                        photoLayout2WeightSum = 1.45f;
                    } else {
                        photoLayout2WeightSum = 1.75f;
                    }
                } else {
                    photoLayout2WeightSum = 1.75f;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            } else {
                photoLayout2WeightSum = 1.1f;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            }


            cameraGalleryInnerLayout.setWeightSum(updateProfileInnerLayoutWeightSum);

        }
    }

    /**
     * Accepts null or a Bitmap. Null shows the default picture and returns before the buttons and
     * the photo-option layout are touched. Any other type leaves the image unchanged but still
     * updates the buttons.
     */
    void setProfileImageAndButtons(Object profileImageObject) {
        String appSystemId = commApp.getAppSystemId();
        if (profileImageObject == null) {
            if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
                Glide.with(this).load(R.drawable.member).apply(RequestOptions.circleCropTransform()).into(profileImage);
            } else {
                profileImage.setImageResource(R.drawable.img_imgv_bg_profile_image);
            }
            return;

        } else if (profileImageObject.getClass() == Bitmap.class) {

            Bitmap image = (Bitmap) profileImageObject;
            if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
                Glide.with(this).load(image).apply(RequestOptions.circleCropTransform()).into(profileImage);
            } else {
                profileImage.setImageBitmap(image);
            }
        }
        // Reached only for a Bitmap or an unrecognised object. The update-profile controls follow
        // whether profile updating is enabled.
        enableOrDisableUpdateProfileBtn();
        if (CommApp.isUpdateProfileEnabled()) {
            if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                    showProfileViews();
                } else {
                    handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                }
            } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setImageResource(R.drawable.save_icon);
                editIcon.setContentDescription("save");
            }

        } else {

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
        }
        //Hide edit, camera & gallery options
        showOrHidePhotoSelectionOptionLayout(false);
    }

    /**
     * Skipped entirely when the default-value flag applies to this app. A null memberInfo leaves
     * the button blank, and a non-empty member ID switches the text from joining to redeeming.
     */
    void setPointsButtonText(MemberInfo memberInfo) {
        if (Constant.isApplyProfQvDafValue(commApp.getAppSystemId()))
            return;
        try {
            String historyButtonText = "";
            if (memberInfo != null) {
                if (memberInfo.szMemberID != null && memberInfo.szMemberID.length() > 0) {
                    historyButtonText = "HOW TO\nREDEEM POINTS";
                } else {
                    historyButtonText = "JOIN NOW TO\nEARN POINTS";
                }
            }
            historyButton.setText(historyButtonText.toUpperCase());
        } catch (Exception ex) {

        }
    }

    /**
     * The new thread only posts to the UI thread, so the dialog is always built and shown on the
     * UI thread. It cannot be cancelled; only OK closes it.
     */
    void showAlertDialog(final String message) {
        Thread t = new Thread() {
            @Override
            public void run() {
                MembershipDetails.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MembershipDetails.this);
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dialogAlert = builder.create();
                        dialogAlert.setTitle(MembershipDetails.this.getString(R.string.app_name));
                        dialogAlert.show();
                    }
                });
            }
        };
        t.start();
    }

    void showPhotoIcons() {
        handleNullViewAndSetVisibility(phoneEditIcon, View.VISIBLE);
        handleNullViewAndSetVisibility(editPhotoIcon, View.VISIBLE);
    }

    /**
     * The Extra info lay.
     */
    LinearLayout extraInfoLay;
    ImageView infoIcon;
    ArrayList<String> languageCodes = new ArrayList<String>();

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

	int deviceDpi;
	ImageView memberProfileImageView;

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

	//Variables to handle join now and tier info
	boolean isWalletLoaded;
	/**
	 * The Join title.
	 *
	 * The join site URL.
	 *
	 * The join page URL.
	 */
	String joinTitle, joinDescription, joinPiu;

//######################Variables related to Profile header layout starts here######################

	ImageView profileTierInfoIcon;

	ArrayList<PatronItems> patronItemList = new ArrayList<PatronItems>();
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

    public void onClick(View v) {
        // quickViewLink is reset on every click, including clicks that change nothing.
        CommApp.quickViewLink = false;
        commApp.errorCodes(getActivityContext);
        // The header info and header more buttons are never saved as the enabled footer button.
        if (v.getId() != velverio.patron.common.R.id.imgHeaderInfo && v.getId() != velverio.patron.common.R.id.imgHeaderMore) {
            CommApp.saveUtilEnableButton(v.getId());
        }
        Intent i = new Intent(
                getActivityContext,
                CommonListActivity.class);
        // This runs before every Constant check below, so those checks see the reset app system
        // id.
        commApp.ResetCurrAppSystemId();
        // product and facility tabs also switch the footer to the list view
        boolean showList = false;
        if (v.getId() == velverio.patron.common.R.id.btn_footer_home ||
                v.getId() == velverio.patron.common.R.id.imgHeaderHome) {
            commApp.finishList();

            v.setSelected(true);
            // A HomeActivity is started only when none is registered. Either way this screen is
            // finished below and slides back to the right.
            if (HomeActivity.getActivityContext == null) {
                finishAndNullCommonList();
                Intent intent = new Intent(getActivityContext, HomeActivity.class);
                startActivity(intent);
                Util.sharedInstance(getActivityContext).goHome();
                overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
            }
            // The static context may be null by now, and the Util calls below need it.
            if (getActivityContext == null)
                return;
            Util.sharedInstance(getActivityContext).goHome();
            Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
            finish();

            overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
            return;

        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_offers) {

            // Only when the scrolling layout flag is exactly "1" and the reset app system id
            // supports the footer offers tab does this open list item 88. Its extras then fall
            // through to the shared launch at the end, which slides left and skips goList.
            if(appPrefs.getString("scrollinLayout","").equals("1") && Constant.isSupportFooterMO(commApp.getAppSystemId())){
                finishAndNullCommonList();
                i.putExtra("activity-id", 8);
                i.putExtra("title-string", commApp.getItemTypeText(88, 1));
                i.putExtra("item-id", 88);
            }else {
                v.setSelected(true);
                finishAndNullCommonList();
                i.putExtra("activity-id", 1);
                i.putExtra("title-string", commApp.getItemTypeText(34, 1));
                i.putExtra("item-id", 34);

                startActivity(i);
                finish();
                Util.sharedInstance(getActivityContext).goList();
                overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
                return;
            }
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_contact)
        {
            loadContactUs();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_bookonline) {
            loadBookOnlineDirectLink();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_membership) {
            loadMembership();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_f4) {
            load_DAF_F4_ForDining();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_f3) {
            load_DAF_F3_ForTabatinga();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_events) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 2);
            i.putExtra("title-string", commApp.getItemTypeText(51, 1));
            i.putExtra("item-id", 51);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_promotions) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 1);
            i.putExtra("title-string", commApp.getItemTypeText(34, 1));
            i.putExtra("item-id", 34);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_activities) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 3);
            i.putExtra("title-string", commApp.getItemTypeText(85, 1));
            i.putExtra("item-id", 85);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_iconnect) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 6);
            i.putExtra("title-string", commApp.getItemTypeText(86, 1));
            i.putExtra("item-id", 86);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_more) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 7);
            i.putExtra("title-string", commApp.getItemTypeText(87, 1));
            i.putExtra("item-id", 87);
            i.putExtra("isMoreViaNavigation", "1");
            startActivity(i);
            // When the app supports More navigation from the profile, this screen stays on the
            // back stack under the More list.
            if(!Constant.isAppSupportMoreNavigationFromProfile(commApp.getAppSystemId()))
                finish();
            Util.sharedInstance(getActivityContext).goListWithActivity(getActivityContext);
            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_products) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 11);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_product_text"));
            i.putExtra("item-id", 89);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_info) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 10);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_info_text"));
            i.putExtra("item-id", 96);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_bottleshop) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 13);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_bottleshop_text"));
            i.putExtra("item-id", 99);
            showList = true;

        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_facility6) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 21);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_facility6_text"));
            i.putExtra("item-id", 112);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_facility3) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 18);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_facility3_text"));
            i.putExtra("item-id", 103);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_facility4) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 19);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_facility4_text"));
            i.putExtra("item-id", 104);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_profile) {
            v.setSelected(true);
            CommApp.saveUtilEnableButton(v.getId());

            return;
        } else if (v.getId() == velverio.patron.common.R.id.imgHeaderMore) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 7);
            i.putExtra("title-string", commApp.getItemTypeText(87, 1));
            i.putExtra("item-id", 87);
            i.putExtra("isMoreViaNavigation", "1");
            i.putExtra("isMoreViaProfileNavigation", "1");
            startActivity(i);
            if(!Constant.isAppSupportMoreNavigationFromProfile(commApp.getAppSystemId()))
                finish();
            Util.sharedInstance(getActivityContext).goListWithActivity(getActivityContext);
            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);

            return;
        } else if (v.getId() == velverio.patron.common.R.id.imgHeaderInfo) {
            loadInfoContent();
            return;
        } else {
            return;
        }

        // Only the events, promotions, activities, iconnect, product, info, bottleshop, facility
        // and fall-through offers branches reach this line. Every other branch returns first.
        startActivity(i);
        finish();
        // Only the product, info, bottleshop and facility tabs set showList, so only they call
        // goList here.
        if (showList)
            Util.sharedInstance(getActivityContext).goList();
        overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
    }

    Button extraBtn;
    Intent cameraIntent2;
    int[] screenSize;
    TextView nextTierLevelText;
    int usableHeightDp;
    LinearLayout walletParentLayout;
    TextView memberSubClubText;
    LinearLayout profileJoinLayout;
    LinearLayout menuRightLayout;
    ImageView joinIcon;
    LinearLayout profileRelayLayoutSeven;
    View dummyView1;
    Button facility6Button;
    View dummyView2;
    View dummyView3;
    Button activitiesFooterButton;
    ImageView editIcon2;
    Button callButton;
    Button backButton2;
    TextView renewText;
    int scrollViewWidth;
    String currentLanguageCode;

    /**
     * The lint suppression covers the pin validation web view, which enables JavaScript below.
     * onCreate picks a layout, looks up views, retunes layout weights per screen, applies the
     * per-app flags and wires every listener, in that order. Later steps rely on the views found
     * earlier.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityContext = this;
        commApp = (CommApp) getApplication();
        String appSystemId = commApp.getAppSystemId();
        // A non-null saved state means the system recreated this page. The page is not rebuilt;
        // the app restarts from the splash screen, and the method returns before setContentView,
        // so no view field is set on this path.
        if (savedInstanceState != null) {
            // the activity was recreated by the system: restart the app from the splash screen
            appPackageInfo = CommApp.getAppPackageInfo(this);
            // The beacon manager is stopped and cleared before the restart, so the fresh launch
            // starts without the old instance.
            if (CommApp.beaconManager != null) {
                if (commApp != null) {
                    commApp.stopiBeaconManager();
                }
                CommApp.beaconManager = null;
            }
            BaseActivity.monitoringTimerProcessFlag = false;
            commApp.saveToPref("PromptForBT", "1");
            // The restart needs a launch intent for the package. Without one, or when the splash
            // activity is not found, finish() is not reached, and the method still returns here.
            if (getPackageManager().getLaunchIntentForPackage(appPackageInfo.packageName) != null) {
                try {
                    Intent mainIntent = new Intent();
                    mainIntent.setComponent(new ComponentName(appPackageInfo.packageName, "com.common.activity.SplashActivity"));
                    mainIntent.setAction(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.putExtra("FromAppRestart", "1");
                    setIntent(null);
                    // NEW_TASK with CLEAR_TASK makes the splash screen the root of a fresh task
                    // and removes this page and everything beneath it.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                }
            }
            return;
        }
        if (HomeActivity.isForBeacon) {
            HomeActivity.isForBeacon = false;
        }
        // When the profileclick extra is present, its value is kept as the current language code.
        if (getIntent().hasExtra("profileclick") == true) {
            currentLanguageCode = getIntent().getStringExtra("profileclick");
        }
        // The refresh flags start cleared on every creation; the renew handlers set
        // isToRefreshProfData again.
        isToRefreshProfData = false;
        istoRefreshProfileQVs = false;
        CommApp.isHomeFromProfilePageVia723 = true;
        CommApp.isVenuePage = false;
        CommApp.isPreferencesPage = false;
        memberInfo = commApp.getMemberInfo();
        String szMemberId = CommApp.ReplaceNullsWithEmpty(memberInfo.szMemberID);
        // A null member ID becomes an empty string first, so a member record without an ID is
        // treated as a guest.
        boolean isMember = szMemberId.length() != 0;
        // The inflated layout decides which of the findViewById calls below find a view. An ID
        // absent from the chosen layout leaves its field null.
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            int hwLayout = R.layout.activity_myprofile_new;
            if (!isMember) {
                hwLayout = R.layout.activity_myprofile_new_guest;
            }
            setContentView(hwLayout);
        } else {
            setContentView(R.layout.activity_myprofile);
        }
        databaseHelper = new DatabaseHelper(MembershipDetails.getActivityContext);
        appPrefs = PreferenceManager.getDefaultSharedPreferences(MembershipDetails.getActivityContext);
        CommApp.isOnCreate = false;

        hideProfileKeyboard();
        clearNotification();
        commApp.m_SelectedItemType = 0;
        fullNameText = findViewById(R.id.tv_membername);
        tierLevelText = findViewById(R.id.tv_tierlevel);
        expiryDateText = findViewById(R.id.tv_expirydate);
        expiryLayout = findViewById(R.id.llExpiry);
        countryLabel = findViewById(R.id.tvExpiry);
        pointsText = findViewById(R.id.edit_points);
        nextTierLevelText = findViewById(R.id.tv_next_tier_level);
        occupationLabel = findViewById(R.id.select_photo);
        remarksLabel = findViewById(R.id.take_photo);
        joinDateLabel = findViewById(R.id.renew_option);
        pointText = findViewById(R.id.point);
        memberIdText = findViewById(R.id.MemberID);
        headerText = findViewById(R.id.tv_header);
        renewText = findViewById(R.id.tvRenew);
        historyLabel = renewText;

        emailEditText = findViewById(R.id.edit_email);
        mobileEditText = findViewById(R.id.edit_phone);
        EditText postalCodeEdit = findViewById(R.id.edit_postal_code);
        imgEditProfile = findViewById(R.id.img_editProfile);
        profileImage = findViewById(R.id.img_Profile);
        profileEditLay = findViewById(R.id.profile_edit_lay);
        Button profileEditClose = findViewById(R.id.edit_profile_close);
        Button profileSave = findViewById(R.id.profile_save);
        editedEmailEdit = findViewById(R.id.edited_email);
        editedPhoneEdit = findViewById(R.id.edited_phone);
        spinLanguage = findViewById(R.id.spinner_language);
        wantReceivePromoLay = findViewById(R.id.want_receive_button_lay);
        smsOnLay = findViewById(R.id.sms_on_lay);
        emailOnLay = findViewById(R.id.email_on_lay);
        postOnLay = findViewById(R.id.post_on_lay);
        promoSwitch = findViewById(R.id.switch_want_on);
        smsSwitch = findViewById(R.id.switch_sms_on);
        emailSwitch = findViewById(R.id.switch_email_on);
        mailSwitch = findViewById(R.id.switch_mail_on);
        emailSwitchGame = findViewById(R.id.switch_email_game_on);
        smsSwitchGame = findViewById(R.id.switch_sms_game_on);

        smsEmailMailLay = findViewById(R.id.sms_email_mail_lay);
        promotionLay = findViewById(R.id.promotion_lay);
        smsEmailayGame = findViewById(R.id.sms_email_layGame);

        // Without rounded photo support, the square photo view replaces the rounded one found
        // above, so profileImage always points at the view in use.
        if (!Constant.isAppSupportRoundedProfilePhoto(appSystemId)) {
            profileImage = findViewById(R.id.imgv_myprofile);
        }
        cameraIcon = findViewById(R.id.imgv_camera);
        galleryIcon = findViewById(R.id.imgv_gallery);
        flagIcon = findViewById(R.id.imgv_flag);
        infoIcon = findViewById(R.id.imgQRCode);
        pointsIcon = findViewById(R.id.imgv_renewoption);
        guestQrImage = findViewById(R.id.imgQRCodeCenter);
        cardImage = findViewById(R.id.imgViewCard);
        editIcon2 = findViewById(R.id.imgHeaderInfo);
        deleteIcon = findViewById(R.id.imgShareLink);
        imgHeaderMore = findViewById(R.id.imgHeaderMore);
        imgHeaderHome = findViewById(R.id.imgHeaderHome);
        updateProfileButton = findViewById(R.id.update_profile);
        backButton2 = findViewById(R.id.btn_back);
        confirmButton = findViewById(R.id.btn_footer_contact);
        activitiesFooterButton = findViewById(R.id.btn_footer_activities);
        promotionsFooterButton = findViewById(R.id.btn_footer_promotions);
        eventsFooterButton = findViewById(R.id.btn_footer_events);
        actionButton = findViewById(R.id.btn_footer_profile);
        offersFooterButton = findViewById(R.id.btn_footer_offers);
        productsFooterButton = findViewById(R.id.btn_footer_products);
        callButton = findViewById(R.id.btn_footer_home);
        profileQvButton = findViewById(R.id.btnProfileQv);
        renewNowButton = findViewById(R.id.btnRenewNow);
        facility6Button = findViewById(R.id.btn_footer_facility6);
        facility3Button = findViewById(R.id.btn_footer_facility3);
        closeButton = findViewById(R.id.btn_footer_facility4);
        photoSelectionLayout = findViewById(R.id.ll_cameragallery);
        detailsLayoutOne = findViewById(R.id.MemberDetails);
        cameraLayout = findViewById(R.id.ll_camera);
        detailsLayoutFour = findViewById(R.id.ll_gallery);
        detailsLayoutFive = findViewById(R.id.root_myprofile);
        pointsDetailLayout = findViewById(R.id.llPoints);
        detailsLayoutSix = pointsDetailLayout;
        cancelButton = findViewById(R.id.btn_get_points);
        profileRelayLayoutSeven = findViewById(R.id.ll_renewoption);
        infoLayout = findViewById(R.id.ll_PhotoSectionLayout);
        photoLayout2 = findViewById(R.id.llPhotoLayoutRoot);
        cameraGalleryInnerLayout = findViewById(R.id.ll_cameragalleryInnerLayout);
        photoOuterFrame = findViewById(R.id.flPhotoOuter);
        dummyView1 = findViewById(R.id.dummyV1);
        dummyView2 = findViewById(R.id.dummyV2);
        dummyView3 = findViewById(R.id.dummyV3);
        slideButtonImage = findViewById(R.id.imgView_slide);
        slideImageButton = findViewById(R.id.imgBtn_slide);
        slideButton = findViewById(R.id.btn_slide);
        slideLayout = findViewById(R.id.ll_tierInfo);
        itemsLayout = findViewById(R.id.rlProfileQvs);

        // These views are looked up only for the new profile layout. Under the old layout every
        // field assigned in this block stays null.
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            detailsLayoutTwo = findViewById(R.id.llUpMemDetails);

            photoIconView = findViewById(R.id.viewQrCodeLeftLayout);
            newPointsLayout = findViewById(R.id.llRefreshPoints);
            detailsLayoutSeven = findViewById(R.id.llPointsRefresh);
            detailsLayoutEight = findViewById(R.id.llPointsNew);
            photoLayout = findViewById(R.id.flProfilePhoto);
            profileQvsContainer = findViewById(R.id.llProfileQvs);
            editIconFrame = findViewById(R.id.flEditIcon);
            editIcon = findViewById(R.id.imageEditIcon);

            // When there is neither an update button nor a popup edit icon, editIcon is the inline
            // edit/save toggle, and its content description switches between "edit" and "save"
            // together with its image.
            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId))
                editIcon.setContentDescription("edit");

            guestTierBarLayout = findViewById(R.id.llMemCardRefresh);

            qrLayout = findViewById(R.id.llQr);
            joinNowLayout2 = findViewById(R.id.llJoinNow);
            becomeMemberTitleText = findViewById(R.id.tvBecomeMemberTitle);
            becomeMemberMessageText = findViewById(R.id.tvBecomeMemberMessage);

            memberInfoLayout = findViewById(R.id.llMemberSubClubs);
            subClubTitleText = findViewById(R.id.sub_Club_Title);
            memberSubClubText = findViewById(R.id.tvMemberSubClub);
            profileJoinLayout = findViewById(R.id.llProfileJoin);
            joinIcon = findViewById(R.id.imgMyProfileJoin);
            joinTitleText = findViewById(R.id.tvTitleMyProfileJoin);
            historyButton = findViewById(R.id.btnProfQv_RedeemPtsJn);
        }
        imgRefreshPoints = findViewById(R.id.imgViewRefresh);
        imgGameIcon = findViewById(R.id.imgGameIcon);
        qrCodeFrame = findViewById(R.id.llQrCode);
        memIdAndCardLayout = findViewById(R.id.llMemIDAndCard);
        editPhotoIcon = findViewById(R.id.imgUpdateEmail);
        phoneEditIcon = findViewById(R.id.imgUpdatePhone);
        cameraOptionLay = findViewById(R.id.llPlayGame);
        extraInfoLay = findViewById(R.id.llUpdateProfile);
        extraIconView = findViewById(R.id.imgUpdateProfile);
        extraBtn = findViewById(R.id.play_game);
        expiryLabelOne = findViewById(R.id.tvPlayGame);
        expiryLabelTwo = findViewById(R.id.tvUpdateProfile);
        imgProfileHeaderMore = findViewById(R.id.imgProfileMore);
        profileTierInfoIcon = findViewById(R.id.imgProfileTierInfo);
        profileWalletIcon = findViewById(R.id.imgProfileWallet);
        playGameIcon = findViewById(R.id.imgPlayGame);
        photoFrameOne = findViewById(R.id.flProfileTierInfo);
        photoFrameTwo = findViewById(R.id.flProfileWallet);
        photoFrameThree = findViewById(R.id.flPlayGame);

        walletParentLayout = findViewById(R.id.llWalletParent);
        bottomLayout = findViewById(R.id.llWalletRefresh);
        walletIcon = findViewById(R.id.imgViewWalletRefresh);
        tierBadgeLayout = findViewById(R.id.rlWallet);
        walletRecyclerView = findViewById(R.id.recycler_viewWallet);
        photoFrameFour = findViewById(R.id.flPointsOrWallet);

        menuRightLayout = findViewById(R.id.llMenuRight);
        expandableListView = findViewById(R.id.expandableListView);
        tierAdditionalLayout = findViewById(R.id.llTierLevel);
        joinNowLayout = findViewById(R.id.llNMC);
        joinNowButton = findViewById(R.id.btnJoinNow);
        pinValidationLayout = findViewById(R.id.llWebViewPV);
        pinValidationWebView = findViewById(R.id.webViewPV);
        horizontalScrollView = findViewById(R.id.h_scroll_view);
        llMemCardExpiryTierInfo = (LinearLayout) findViewById(R.id.llMemCardExpiryTierInfo);
        llPhoneEmail = (LinearLayout) findViewById(R.id.llPhoneEmail);
        llPhotoAndIcon = (LinearLayout) findViewById(R.id.llPhotoAndIcon);
        llTierExpiryDate = (LinearLayout) findViewById(R.id.llTierExpiryDate);
        viewPhotoSection = (View) findViewById(R.id.viewPhotoSection);

        prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE); // getting shared preferences
        setupBiometricPrompt();

       // Settings for the PIN validation page. JavaScript and DOM storage are on for the page
       // itself. File-URL pages get no file-URL or universal cross-origin access, and no new
       // windows can be opened.
       if(Constant.isAppSupportMemberPinValidation(appSystemId)){
           pinValidationLayout.setBackgroundResource(R.drawable.img_splash_quick);
           pinValidationWebView.setBackgroundResource(R.drawable.img_splash_quick);
           // The transparent colors come after the drawables, and setBackgroundColor replaces a
           // non-color background with a color one, so both views end up transparent.
           pinValidationWebView.setBackgroundColor(0x00000000);
           pinValidationLayout.setBackgroundColor(0x00000000);
           pinValidationWebView.getSettings().setJavaScriptEnabled(true);
           // A cached copy is used whenever one exists, so the page still loads without a network
           // once it has been fetched.
           pinValidationWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
           pinValidationWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
           pinValidationWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
           pinValidationWebView.getSettings().setAllowFileAccess(true);
           pinValidationWebView.setHorizontalScrollBarEnabled(false);
           pinValidationWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
           pinValidationWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
           pinValidationWebView.getSettings().setDomStorageEnabled(true);
           pinValidationWebView.getSettings().setSupportMultipleWindows(false);
           pinValidationWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
           // This setting exists only from API 26, hence the version check.
           if(Build.VERSION.SDK_INT >= 26) {
               pinValidationWebView.getSettings().setSafeBrowsingEnabled(true);
           }
           pinValidationWebView.getSettings().setUseWideViewPort(false);
           pinValidationWebView.getSettings().setAllowContentAccess(true);
           pinValidationWebView.getSettings().setAllowFileAccessFromFileURLs(false);
           pinValidationWebView.getSettings().setLoadsImagesAutomatically(true);
           pinValidationWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
       }
       if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
           bindLanguageSpinnerAndPromoToggles();
       }
        if(Constant.isAppSupportFooterWithScrolling(appSystemId)) {
            //divide the screen in two halves
            ViewTreeObserver vto = horizontalScrollView.getViewTreeObserver();
            // This runs once, on the first layout pass, when the scroll view has a width. The
            // listener removes itself straight away, so later layouts do not re-center the footer.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int displayWidth = getResources().getDisplayMetrics().widthPixels;
                    // Half the display width as padding on each side lets the first and last
                    // footer buttons scroll to the center of the screen. A 1080 px wide display
                    // gets 540 px on the left and on the right.
                    int firstHalfWidth = displayWidth / 2;
                    horizontalScrollView.setPadding(firstHalfWidth, 0, firstHalfWidth, 0);
                    // Without this, the buttons would not be drawn inside the padding.
                    horizontalScrollView.setClipToPadding(false);
                    scrollViewWidth = horizontalScrollView.getWidth();
                    int itemSelected = CommApp.getUtilEnabledButton();
                    // footerButtonArray and llFooterBtnArray are read by the same index, so they
                    // must have equal length and matching order. The positions passed on are
                    // 1-based.
                    for (int i = 0; i < footerButtonArray.length; i++) {
                        Button xButton = findViewById(footerButtonArray[i]);
                        LinearLayout xLayout = findViewById(llFooterBtnArray[i]);
                        // Only the button that matches the currently enabled one is drawn as
                        // selected and scrolled into view.
                        if (itemSelected == footerButtonArray[i]) {
                            setFooterButtonClicked(xButton, xLayout, i + 1, horizontalScrollView);
                        } else {
                            setFooterButtonNormal(xButton, xLayout, i + 1);
                        }
                    }
                }
            });
        }

        // The shared ImageLoader is destroyed and configured again on every creation of this page,
        // because the library ignores init on a loader that is already initialised.
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
        // A priority of NORM_PRIORITY - 2 is 3, below the UI thread. LIFO loads the most recently
        // requested image first, and only one size per image URI is kept in memory.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getActivityContext)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);
        imageLoader = ImageLoader.getInstance();
        // The default QR drawable is shown while loading, for an empty URI and on failure, so the
        // QR view is never blank.
        bannerImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_qrcode).showImageForEmptyUri(R.drawable.img_default_qrcode).showImageOnFail(R.drawable.img_default_qrcode).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        CommApp.fullPath_Image = "";
        commApp.getDafAlone();
        if (Constant.isAppSupportHeaderTitleTextInMultipleColors(appSystemId)) {
            headerText.setTextColor(getResources().getColor(R.color.white, getTheme()));
            backButton2.setBackgroundResource(R.drawable.backbutton_white);
        }
        if (Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
            imgProfileHeaderMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animationSlideIn = AnimationUtils.loadAnimation(getActivityContext, R.anim.rm_slide_left);
                    menuRightLayout.startAnimation(animationSlideIn);
                    menuRightLayout.setVisibility(View.VISIBLE);
                    walletIcon.setVisibility(View.GONE);
                }
            });
            menuRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animationSlideIn = AnimationUtils.loadAnimation(getActivityContext, R.anim.rm_slide_right);
                    menuRightLayout.startAnimation(animationSlideIn);
                    menuRightLayout.setVisibility(View.GONE);
                    animationSlideIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            walletIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }

            });

            joinNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJoinWebPage();
                }
            });
        }
        screenSize = screenResolution();
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        deviceDpi = getDeviceDpiDensity();
        usableHeightDp = getDeviceUsableHeightInDp();
        // layout weights are tuned for tall screens of the common widths
        if (screenWidth == 720 && screenHeight > 1280 || screenWidth == 1080 && screenHeight > 1920 || screenWidth == 1440 && screenHeight > 2560) {
            // Each branch sets LinearLayout.LayoutParams with height 0 and a weight. The listed
            // views must therefore be children of vertical LinearLayouts, and the weights, not the
            // heights, decide how the parent's height is shared.
            if (Constant.isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(appSystemId) && !Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                float infoPhotoChange, phoneEmailChange, infoChange, tierChange, plusChange;
                // This band is 18.5:9 and taller: 1480/720, 2220/1080 and 2960/1440 are all about
                // 2.06.
                if (screenWidth == 720 && screenHeight >= 1480 || screenWidth == 1080 && screenHeight >= 2220 || screenWidth == 1440 && screenHeight >= 2960) {
                    infoPhotoChange = 0.385f;
                    phoneEmailChange = 0.29f;
                    infoChange = 0.39f;
                    tierChange = 1.95f;
                    plusChange = 1.5f;
                } else {
                    infoPhotoChange = 0.416f;
                    phoneEmailChange = 0.3f;
                    infoChange = 0.41f;
                    tierChange = 2.01f;
                    plusChange = 1.7f;
                }
                LinearLayout.LayoutParams infoParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoPhotoChange);
                LinearLayout.LayoutParams phoneEmailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, phoneEmailChange);
                LinearLayout.LayoutParams expiryDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoChange);
                LinearLayout.LayoutParams itemsLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.35f);
                LinearLayout.LayoutParams tierParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierChange);
                LinearLayout.LayoutParams plusLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, plusChange);
                llPhotoAndIcon.setLayoutParams(infoParamsNew);
                llPhoneEmail.setLayoutParams(phoneEmailParams);
                guestTierBarLayout.setLayoutParams(expiryDateParams);
                itemsLayout.setLayoutParams(itemsLayParams);
                viewPhotoSection.setLayoutParams(tierParams);
                photoLayout2.setLayoutParams(plusLayParams);
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
                float infoPhotoChange, phoneEmailChange, infoChange, tierChange, tierAddChange, plusChange;
                // There are three bands. The first runs from 18.5:9 up to just below 19.5:9. The
                // second is 19.5:9 and taller, where 1560/720, 2340/1080 and 3120/1440 are all
                // about 2.17. The third covers the screens between 16:9 and 18.5:9.
                if (screenWidth == 720 && screenHeight >= 1480 && screenHeight < 1560 || screenWidth == 1080 && screenHeight >= 2220 && screenHeight < 2340 || screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                    infoPhotoChange = 0.535f;
                    phoneEmailChange = 0.34f;
                    infoChange = 0.15f;
                    tierChange = 0.32f;
                    tierAddChange = 2.65f;
                    plusChange = 1.5f;
                } else if (screenWidth == 720 && screenHeight >= 1560 || screenWidth == 1080 && screenHeight >= 2340 || screenWidth == 1440 && screenHeight >= 3120) {
                    infoPhotoChange = 0.435f;
                    phoneEmailChange = 0.33f;
                    infoChange = 0.13f;
                    tierChange = 0.29f;
                    tierAddChange = 2.2f;
                    plusChange = 1.4f;
                } else {
                    infoPhotoChange = 0.568f;
                    phoneEmailChange = 0.35f;
                    infoChange = 0.17f;
                    tierChange = 0.33f;
                    tierAddChange = 2.9f;
                    plusChange = 1.7f;
                }
                LinearLayout.LayoutParams infoParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoPhotoChange);
                LinearLayout.LayoutParams phoneEmailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, phoneEmailChange);
                LinearLayout.LayoutParams tierExpiryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoChange);
                LinearLayout.LayoutParams pointsLayNewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierChange);
                LinearLayout.LayoutParams itemsLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.35f);
                LinearLayout.LayoutParams tierParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierAddChange);
                LinearLayout.LayoutParams plusLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, plusChange);
                llPhotoAndIcon.setLayoutParams(infoParamsNew);
                llPhoneEmail.setLayoutParams(phoneEmailParams);
                llTierExpiryDate.setLayoutParams(tierExpiryParams);
                detailsLayoutEight.setLayoutParams(pointsLayNewParams);
                itemsLayout.setLayoutParams(itemsLayParams);
                viewPhotoSection.setLayoutParams(tierParams);
                photoLayout2.setLayoutParams(plusLayParams);
            } else if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                float infoChange, phoneEmailChange, expiryDateChange, qrCodeChange, tierChange, photoRootChange;
                // Density is checked first. On xhdpi, xxhdpi and xxxhdpi screens (320, 480 and 640
                // dpi) this set applies whatever the aspect ratio, so the ratio bands below only
                // reach other densities.
                if (deviceDpi == DisplayMetrics.DENSITY_XHIGH || deviceDpi == DisplayMetrics.DENSITY_XXHIGH || deviceDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                    infoChange = 1.4f;
                    phoneEmailChange = 0.7f;
                    expiryDateChange = 0.7f;
                    qrCodeChange = 2.4f;
                    tierChange = 1.5f;
                    photoRootChange = 1.55f;
                } else if (screenWidth == 720 && screenHeight >= 1440 && screenHeight < 1560 || screenWidth == 1080 && screenHeight >= 2160 && screenHeight < 2340 || screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                    infoChange = 1.3f;
                    phoneEmailChange = 0.7f;
                    expiryDateChange = 0.7f;
                    qrCodeChange = 2.4f;
                    tierChange = 1.5f;
                    photoRootChange = 1.55f;
                } else if (screenWidth == 720 && screenHeight >= 1560 || screenWidth == 1080 && screenHeight >= 2340 || screenWidth == 1440 && screenHeight >= 3120) {
                    infoChange = 1.2f;
                    phoneEmailChange = 0.65f;
                    expiryDateChange = 0.65f;
                    qrCodeChange = 2.45f;
                    tierChange = 1.4f;
                    photoRootChange = 1.35f;
                } else {
                    infoChange = 1.4f;
                    phoneEmailChange = 0.8f;
                    expiryDateChange = 0.8f;
                    qrCodeChange = 2.45f;
                    tierChange = 1.6f;
                    photoRootChange = 1.6f;
                }
                LinearLayout.LayoutParams infoParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoChange);
                LinearLayout.LayoutParams phoneEmailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, phoneEmailChange);
                LinearLayout.LayoutParams expiryDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, expiryDateChange);
                LinearLayout.LayoutParams tierParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierChange);
                LinearLayout.LayoutParams qrCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, qrCodeChange);
                LinearLayout.LayoutParams photoRootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoRootChange);
                photoFrameFour.setLayoutParams(infoParamsNew);
                tierAdditionalLayout.setLayoutParams(phoneEmailParams);
                expiryLayout.setLayoutParams(expiryDateParams);
                qrLayout.setLayoutParams(tierParams);
                viewPhotoSection.setLayoutParams(qrCodeParams);
                photoLayout2.setLayoutParams(photoRootParams);
            }
        }
        // Guests without points support lose the whole points and wallet area, while registered
        // members keep it.
        if (!Constant.isAppSupportPointsLayoutForGuest(appSystemId) && !commApp.isRegisteredAsMember()) {
            handleNullViewAndSetVisibility(photoFrameFour, View.GONE);
            handleNullViewAndSetVisibility(walletParentLayout, View.GONE);
            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
            handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
            handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
            handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);
        }

        if (Constant.isAppSupportTabViewInList(appSystemId)) {
            tabViewLayout = findViewById(R.id.llTabView);
            tabViewLayout.setVisibility(View.GONE);
        }

        // For guests without a QR code, the member ID and QR row are hidden and the tier text
        // fills its frame, centered. The FrameLayout params require tierLevelText to sit in a
        // FrameLayout.
        if (!Constant.isAppSupportProfileAndPatronQRForGuest(appSystemId) && !commApp.isRegisteredAsMember()) {
            handleNullViewAndSetVisibility(memberIdText, View.GONE);
            handleNullViewAndSetVisibility(qrLayout, View.GONE);
            handleNullViewAndSetVisibility(tierLevelText, View.VISIBLE);
            FrameLayout.LayoutParams vis = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            tierLevelText.setLayoutParams(vis);
            tierLevelText.setGravity(Gravity.CENTER);
        }

        initProfileViews();
        slideButtonImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tier panel opens on any tap while it is closed, but closes only while
                // isEmailChecked is false.
                if (!isPanelExpanded) {
                    slideMenuIn();
                } else if (!isEmailChecked) {
                    slideMenuOut();
                }
            }
        });
        slideLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isPanelExpanded) {
                    slideMenuIn();
                } else if (!isEmailChecked) {
                    slideMenuOut();
                }
            }
        });


        // With profile updates disabled, both fields are read-only, show no hint, and have their
        // edit icons hidden.
        if (CommApp.isUpdateProfileEnabled() == false) {
            emailEditText.setEnabled(false);
            mobileEditText.setEnabled(false);
            emailEditText.setHint("");
            mobileEditText.setHint("");

            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId))
                hidePhotoIcons();

            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setVisibility(View.INVISIBLE);
            } else if (Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId))
                handleNullViewAndSetVisibility(imgEditProfile, View.GONE);
        } else {
            emailEditText.setEnabled(true);
            mobileEditText.setEnabled(true);

            if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                editedEmailEdit.setEnabled(true);
                editedPhoneEdit.setEnabled(true);
            }

            if (Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId))
                handleNullViewAndSetVisibility(imgEditProfile, View.VISIBLE);

            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId))
                showPhotoIcons();

            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setVisibility(View.VISIBLE);
            }
        }
        // Cursors stay hidden until a field is tapped; the touch, click and edit-icon handlers
        // below turn them back on.
        emailEditText.setCursorVisible(false);
        mobileEditText.setCursorVisible(false);
        if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
            editedEmailEdit.setCursorVisible(false);
            editedPhoneEdit.setCursorVisible(false);
        }

        if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
                hideProfileViews();
            else
                handleNullViewAndSetVisibility(updateProfileButton,View.INVISIBLE);
        } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)){
            editIcon.setImageResource(R.drawable.editicon);
            editIcon.setContentDescription("edit");
        }

        if (!Constant.isAppSupportOSHintTextColor(appSystemId)) {
            emailEditText.setHintTextColor(getResources().getColor(R.color.hinttext_color, getTheme()));

            if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                editedEmailEdit.setHintTextColor(getResources().getColor(R.color.hinttext_color, getTheme()));
            }
        }
        HomeActivity.myPointsText = commApp.getMyProfileText(MembershipDetails.getActivityContext);
        // A null profile title is stored as empty text, so the header and later readers never get
        // null.
        if (HomeActivity.myPointsText == null)
            HomeActivity.myPointsText = "";
        headerText.setText(HomeActivity.myPointsText);
        // Either extra set to true shows the back button. The second check can only show it, never
        // hide it.
        if(getIntent().getBooleanExtra("button_visible", false) == true)
            handleNullViewAndSetVisibility(backButton2, View.VISIBLE);
        else
            handleNullViewAndSetVisibility(backButton2, View.INVISIBLE);

        if (getIntent().getBooleanExtra("back_button_visible", false) == true)
            handleNullViewAndSetVisibility(backButton2, View.VISIBLE);

        if (Constant.isAppSupportMoreNavigationFromProfile(appSystemId))
            handleNullViewAndSetVisibility(imgHeaderMore, View.VISIBLE);

        if (Constant.isAppSupportMoreIconInProfilePageForPatronQuickViews(appSystemId)) {
            if (patronItemList.size() > 0)
                handleNullViewAndSetVisibility(imgProfileHeaderMore, View.VISIBLE);
        }
        BaseActivity.getActivityContext.alignHeaderLayout(headerText, backButton2, editIcon2, deleteIcon);
        // The email length limit comes from configuration. When supported, the fixed limit of 50
        // below is applied afterwards and so takes precedence.
        String maximumLength = CommApp.ReplaceNullsWithEmpty(getEmailMaximumLengthFrom802());
        if (maximumLength.length() <= 0)
            maximumLength = "";
        CommApp.setMaximumLength(emailEditText, CommApp.parseStringToInteger(maximumLength));
        if(Constant.isSupportEmailLength50(appSystemId))
            CommApp.setMaximumLength(emailEditText, 50);
        if (Constant.isAppSupportNewProfileLayout(appSystemId) && !Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            Constant.isAppSupportRegistrationAndAttendanceGames(appSystemId);
        }
        // US numbers get 20 characters, which fits the formatted "+1 (555) 123-4567" at 17
        // characters. Other countries get 10. The country match ignores case.
        if(getCountryNameFrom802().toUpperCase().equals("USA")) {
            CommApp.setMaximumLength(mobileEditText, 20);
        }else{
            CommApp.setMaximumLength(mobileEditText, 10);
        }
        databaseHelper.logDetails("MEMBER", "0", "", true);
        memberInfo = commApp.getMemberInfo();
        if (memberInfo != null) {
            memberInfo.ApplyMemberInfoNullCheck();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor preferenceEditor;
            // On the first visit the user is marked as registered and the first name is stored.
            // Later visits only fill in the name when none is stored. commit() writes
            // synchronously.
            if (!CommApp.isUserRegistered()) {
                preferenceEditor = settings.edit();
                commApp.saveToPref("person_name", memberInfo.szFirstName);
                preferenceEditor.putBoolean("is_registered", true);
                preferenceEditor.commit();
            } else {
                if (settings.getString("person_name", "") == null || settings.getString("person_name", "").length() <= 0) {
                    preferenceEditor = settings.edit();
                    commApp.saveToPref("person_name", memberInfo.szFirstName);
                    preferenceEditor.commit();
                }
            }
        }
        if (CommApp.isGameView == false) {
            setFloatingActionButton();
        }
        BaseActivity.getActivityContext.setFooterText();
        if (getIntent().hasExtra("from_home")) {
            fromHome = getIntent().getBooleanExtra("from_home", false);
        }
        // The label is Home when opened from home, otherwise More when from_more is true,
        // otherwise Back.
        backButtonLabel = (fromHome) ? "Home" : (getIntent().hasExtra("from_more")
                && getIntent().getBooleanExtra("from_more", false)) ? "More" : "Back";
        BaseActivity.getActivityContext.setBackButtonText(backButton2, backButtonLabel);
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            layoutProfilePhoto();
        }
        if (!Constant.isAppSupport_ProfileSubclubs(appSystemId)) {
            handleNullViewAndSetVisibility(memberInfoLayout, View.INVISIBLE);
        }
        if (!Constant.isAppSupport_ProfileBecomeMember_JoinNow(appSystemId)) {
            handleNullViewAndSetVisibility(joinNowLayout2, View.INVISIBLE);
        }
        if (!Constant.isAppSupport_ProfQvsBottomBanner(appSystemId)) {
            handleNullViewAndSetVisibility(profileQvsContainer, View.INVISIBLE);
        }
        // This flag overrides the banner setting above: quick views are shown for guests and
        // hidden for members.
        if (Constant.isAppSupportProfileQuickViewsForGuestOnly(appSystemId)) {
            if(commApp.isRegisteredAsMember()) {
                handleNullViewAndSetVisibility(profileQvsContainer, View.INVISIBLE);
            }
            else
                handleNullViewAndSetVisibility(profileQvsContainer, View.VISIBLE);
        }
        if(!Constant.isAppSupport_ProfileQvBtnAtPointsLayout(appSystemId)) {
            handleNullViewAndSetVisibility(historyButton, View.INVISIBLE);
        }
        // For Back, a pending registration-alert auth-code flag is cleared and the page goes home.
        // With a profile footer the page also goes home. Otherwise the page closes with a
        // slide-right transition and returns before toGoHome.
        backButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommApp.isFromDeepLink = false;
                if (CommApp.isAuthCodeHTMLFromRegAlert) {
                    CommApp.isAuthCodeHTMLFromRegAlert = false;
                } else {
                    if (Constant.isAppSupportFooterMyProfile(appSystemId)) {
                        hideProfileKeyboard();
                    } else {
                        hideProfileKeyboard();
                        finish();
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                        return;
                    }
                }
                toGoHome();
            }
        });
        CommApp.loadCommAppJNILib();
        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
        CommApp.finishRegRelatedAcitivies();
        // A tap on the page background ends editing. Empty email fields get their prompt back,
        // cursors and keyboard are hidden, and the photo picker closes.
        detailsLayoutFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommApp.isUpdateProfileEnabled() == true) {
                    if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false); }
                        if (editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("Tap to enter your Email address");
                            editedEmailEdit.setCursorVisible(false);
                        }
                    } else {
                        if(emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Tap to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    }
                    if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId))
                        showPhotoIcons();
                }
                emailEditText.setCursorVisible(false);
                mobileEditText.setCursorVisible(false);
                hideProfileKeyboard();
                if (photoSelectionLayout.isShown())
                    showOrHidePhotoSelectionOptionLayout(false);
            }
        });

        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
            profileEditLay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("Tap to enter your Email address");
                        }
                    }
                    editedEmailEdit.setCursorVisible(false);
                    editedPhoneEdit.setCursorVisible(false);
                    hideProfileKeyboard();
                }
            });
        }

        if(Constant.isAppSupportMemberPinValidation(appSystemId)) {
            pinValidationLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideProfileKeyboard();
                }
            });

            // The touch is consumed after hiding the keyboard, so it never reaches the views
            // behind the overlay. Because of that, the click listener above does not fire either.
            pinValidationLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideProfileKeyboard();
                    return true;
                }
            });
        }

        emailEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap on email needs PIN validation only when four things hold: the PIN is not
                // yet validated, email is a protected field, validation is enabled and the user is
                // a registered member. TYPE_NULL then keeps the keyboard off this field while the
                // validation page is shown.
                if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                    boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("EMAIL")
                            && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                    if (needsPinValidation && Constant.isAppSupportMemberPinValidation(appSystemId)) {
                        handleNullViewAndSetVisibility(walletIcon, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                        handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                        handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                        hideProfileKeyboard();
                        emailEditText.setInputType(InputType.TYPE_NULL);
                        loadOrDownloadPinValidationHTML(false,false);
                    }
                } else {
                    // In popup mode the inline field is switched to TYPE_NULL, and editing happens
                    // in the popup's own fields.
                    if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
                        emailEditText.setCursorVisible(false);
                        hideProfileKeyboard();
                        emailEditText.setInputType(InputType.TYPE_NULL);
                        if(emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    }else{
                        emailEditText.setCursorVisible(true); }

                    // While email is being edited, the phone edit icon shows and the email one is
                    // hidden. The phone handlers do the reverse, so only the field not being
                    // edited offers its icon.
                    phoneEditIcon.setVisibility(View.VISIBLE);
                    editPhotoIcon.setVisibility(View.GONE);

                    if (emailEditText.getText().length() == 0 && !Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        emailEditText.setHint("");
                    }
                    if (photoSelectionLayout.isShown()) {
                        if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                            editIcon.setImageResource(R.drawable.save_icon);
                            editIcon.setContentDescription("save");
                        }
                        showOrHidePhotoSelectionOptionLayout(false);
                    }
                }
            }
        });

        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, so this runs once per gesture. Returning false lets
                // the EditText still take focus and handle the click.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("EMAIL")
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn, View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton, View.GONE);
                            hideProfileKeyboard();
                            emailEditText.setInputType(InputType.TYPE_NULL);
                            loadOrDownloadPinValidationHTML(false, false);
                            // Returning here skips the editing setup below while the validation
                            // page is shown.
                            return false;
                        }
                    }
                    if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        emailEditText.setCursorVisible(false);
                        hideProfileKeyboard();
                        emailEditText.setInputType(InputType.TYPE_NULL);
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    } else {
                        emailEditText.setCursorVisible(true);
                    }
                     phoneEditIcon.setVisibility(View.VISIBLE);
                     editPhotoIcon.setVisibility(View.GONE);

                     if (emailEditText.getText().length() == 0 && !Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                      emailEditText.setHint("");
                            }
                     if(Constant.isAppSupportUpdateProfileButton(appSystemId)){
                         if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                             showProfileViews();
                         } else
                             handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                     }
                     else if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                         editIcon.setImageResource(R.drawable.save_icon);
                         editIcon.setContentDescription("save");
                             }
                     showOrHidePhotoSelectionOptionLayout(false);
                 }
                 return false;
             }
        });

        // This uses the same validation rule as email, but keyed on the MOBILEPHONE field.
        mobileEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                    boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("MOBILEPHONE")
                            && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                    if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        handleNullViewAndSetVisibility(walletIcon, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                        handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                        handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                        hideProfileKeyboard();
                        mobileEditText.setInputType(InputType.TYPE_NULL);
                        loadOrDownloadPinValidationHTML(false,false);
                        return;
                    }
                }
                // When updates are enabled and editing moves to the phone field, an empty email
                // field gets its prompt back.
                if(CommApp.isUpdateProfileEnabled()) {
                    if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    } else {
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Tap to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    }
                }
                if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
                    mobileEditText.setCursorVisible(false);
                    hideProfileKeyboard();
                    mobileEditText.setInputType(InputType.TYPE_NULL);
                } else{
                    mobileEditText.setCursorVisible(true);
                }
                phoneEditIcon.setVisibility(View.GONE);
                editPhotoIcon.setVisibility(View.VISIBLE);

                // The save icon and closing the picker only apply while the photo picker is open.
                if (!photoSelectionLayout.isShown()) {
                    return;
                }
                if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editIcon.setImageResource(R.drawable.save_icon);
                    editIcon.setContentDescription("save");
                }
              showOrHidePhotoSelectionOptionLayout(false);
            }
        });
        mobileEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("MOBILEPHONE")
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                            hideProfileKeyboard();
                            mobileEditText.setInputType(InputType.TYPE_NULL);
                            loadOrDownloadPinValidationHTML(false,false);
                            return false;
                        }
                    }
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                            if (emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Edit to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        } else {
                            if (emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Tap to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        }
                    }

                    if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
                        mobileEditText.setCursorVisible(false);
                        hideProfileKeyboard();
                        mobileEditText.setInputType(InputType.TYPE_NULL);
                    } else{
                        mobileEditText.setCursorVisible(true);
                    }
                    phoneEditIcon.setVisibility(View.GONE);
                    editPhotoIcon.setVisibility(View.VISIBLE);

                    if (!Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                        if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                            editIcon.setImageResource(R.drawable.save_icon);
                            editIcon.setContentDescription("save");
                        }
                    } else {
                        if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                            showProfileViews();
                        } else
                            handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                    }
                    showOrHidePhotoSelectionOptionLayout(false);
                }
                return false;
            }
        });

        if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
            editedEmailEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editedEmailEdit.setCursorVisible(true);
                    if(editedEmailEdit.getText().length() == 0) {
                        editedEmailEdit.setHint("");
                    }
                }
            });

            editedEmailEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        editedEmailEdit.setCursorVisible(true);
                        if(editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("");
                        }
                    }
                    return false;
                }
            });

            editedPhoneEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("Tap to enter your Email address");
                            editedEmailEdit.setCursorVisible(false);
                        }
                    }
                    editedPhoneEdit.setCursorVisible(true);
                }
            });
            editedPhoneEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        if(CommApp.isUpdateProfileEnabled()) {
                            if (editedEmailEdit.getText().length() == 0) {
                                editedEmailEdit.setHint("Tap to enter your Email address");
                                editedEmailEdit.setCursorVisible(false);
                            }
                        }
                        editedPhoneEdit.setCursorVisible(true);
                    }
                    return false;
                }
            });

            editedEmailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int nextItemId, KeyEvent rxKeyEvent) {
                    // The IME Next action hands over to the popup phone field through its click
                    // handler. Returning false keeps the default action as well.
                    if(nextItemId == EditorInfo.IME_ACTION_NEXT)
                    {
                        hideProfileKeyboard();
                        editedPhoneEdit.performClick();
                    }
                    return false;
                }
            });

            editedPhoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int keyBoardDoneBtnId, KeyEvent rxKeyEvent) {
                    if (keyBoardDoneBtnId == EditorInfo.IME_ACTION_DONE) {
                        hideProfileKeyboard();
                    }
                    return false;
                }
            });

            // Formats the popup phone field while it is typed in. Every setText inside
            // afterTextChanged runs this watcher again, before and after, so each rewrite must end
            // at a text that formats to itself. The equality check near the end of
            // afterTextChanged is what stops that loop.
            editedPhoneEdit.addTextChangedListener(new TextWatcher() {

                // These are fields of the watcher, not locals. The nested calls that setText
                // triggers overwrite them before the outer call reaches its own setText at the
                // end.
                String formattedText = "";
                int cursorPos = 0;
                String digitsOnly = "";
                String scratch = "";

                // formats US numbers as "+1 (xxx) xxx-xxxx" while typing, other numbers via CommApp
                @Override
                public void afterTextChanged ( Editable s){
                    if (s != null && s.toString() != null) {
                        String CurrentPhNo = s.toString();
                        if (getCountryNameFrom802().toUpperCase().equals("USA")){
                            // Text that grew or kept its length is handled here, and shrinking
                            // text goes to the else branch. Text of unchanged length is kept as
                            // it is.
                            if (pendingEmptyText.length() <= CurrentPhNo.length()) {
                                if (pendingEmptyText.length() < CurrentPhNo.length()) {
                                    CommApp.RxCommLog("onKeyLongPress3","onKeyLongPress3");
                                    // A 13-character digitsOnly is left by the length 15 case
                                    // below. If that was the last collapse and the previous text
                                    // was 14 characters with any separator absent, the previous
                                    // text is put back as it was.
                                    if(digitsOnly.length()==13 && pendingEmptyText.length()==14 && (!pendingEmptyText.contains(" ") || !pendingEmptyText.contains("(") || !pendingEmptyText.contains(")")|| !pendingEmptyText.contains("-"))) {
                                        formattedText = pendingEmptyText;
                                        editedPhoneEdit.setText(formattedText);
                                        cursorPos = formattedText.length();
                                        editedPhoneEdit.setSelection(cursorPos);
                                        return;
                                    } else if (pendingEmptyText.startsWith("+") && (!CurrentPhNo.startsWith("+"))) {
                                        formattedText = pendingEmptyText;
                                        cursorPos = 1;
                                    } else if (pendingEmptyText.startsWith("+") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length()==2) {
                                        formattedText = "+1 ";
                                        pendingDisplayName = "+1 ";
                                        cursorPos = 3;
                                    } else if (CurrentPhNo.startsWith("+0")) {
                                        formattedText = pendingEmptyText;
                                        cursorPos = 1;
                                    } else if (CurrentPhNo.startsWith("+1") && CurrentPhNo.length()==2) {
                                        formattedText = "+1 ";
                                        cursorPos = CurrentPhNo.length();
                                    } else if (!CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 14) {
                                        formattedText = CurrentPhNo.substring(0, 14);
                                        cursorPos = formattedText.length();
                                    } else if (pendingEmptyText.startsWith("+1") && !pendingEmptyText.contains(" ") && !pendingEmptyText.contains("(") && !pendingEmptyText.contains(")") && !pendingEmptyText.contains("-") && CurrentPhNo.length() > 14  && !CurrentPhNo.contains(" ") &&  !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                        formattedText = pendingEmptyText;
                                        cursorPos = pendingEmptyText.length();
                                    } else if (CurrentPhNo.startsWith("+1 ") && CurrentPhNo.length() > 3) {
                                        String phoneDigits = CurrentPhNo.substring(3, CurrentPhNo.length());
                                        int length = phoneDigits.length();
                                        // Text ending in "-" or a space is left exactly as it is.
                                        if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                            return;
                                        }
                                        if (length == 1) {
                                            if (!phoneDigits.contains("(")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 5) {
                                            // For example, "(5551" becomes "(555)1". The nested
                                            // call then sees length 6 and makes it "(555) 1", so
                                            // one keystroke passes through two rewrites.
                                            if (!phoneDigits.contains(")")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 6) {
                                            // Unlike the other lengths there is no contains check
                                            // here, because length 6 is reached only right after
                                            // the ")" was inserted.
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            editedPhoneEdit.setText("+1 " + phoneDigits);
                                            editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                        } else if (length == 10) {
                                            // "(555) 1234" becomes "(555) 123-4". The nested call
                                            // sees length 11, changes nothing and stops.
                                            if (!phoneDigits.contains("-")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 15) {
                                            // A fifteenth character collapses the number to plain
                                            // characters behind "+1". For example "(555)
                                            // 123-45678" becomes "+155512345678", 13 characters
                                            // long, and digitsOnly keeps that value for the check
                                            // at the top.
                                            if (phoneDigits.contains("-")) {
                                                new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+","");
                                                digitsOnly = digitsOnly.replace(" ","");
                                                if (!digitsOnly.startsWith("+")) {
                                                    digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                                }
                                                formattedText = digitsOnly;
                                                cursorPos = digitsOnly.length();
                                            }
                                        } else {
                                            formattedText = CurrentPhNo;
                                            cursorPos = CurrentPhNo.length();
                                        }
                                    } else if (pendingEmptyText.startsWith("+1") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 2) {
                                        String phoneDigits = CurrentPhNo.substring(2, CurrentPhNo.length());
                                        int length = phoneDigits.length();
                                        if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                            return;
                                        }
                                        if (length == 1) {
                                            if (!phoneDigits.contains("(")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 5) {
                                            if (!phoneDigits.contains(")")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 6) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            editedPhoneEdit.setText("+1 " + phoneDigits);
                                            editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                        } else if (length == 10) {
                                            if (!phoneDigits.contains("-")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 15) {
                                            if (phoneDigits.contains("-")) {
                                                new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+","");
                                                digitsOnly = digitsOnly.replace(" ","");
                                                if (!digitsOnly.startsWith("+")) {
                                                    digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                                }
                                                formattedText = digitsOnly;
                                                cursorPos = digitsOnly.length();
                                            }
                                        } else {
                                            formattedText = CurrentPhNo;
                                            cursorPos = CurrentPhNo.length();
                                        }
                                    } else {
                                        formattedText = CurrentPhNo;
                                        cursorPos = CurrentPhNo.length();
                                    }
                                } else {
                                    formattedText = CurrentPhNo;
                                    cursorPos = CurrentPhNo.length();
                                }
                            } else {
                                // For shrinking text, an emptied field or a lone plus is reset to
                                // "+" with the cursor after it, so the plus is never removed.
                                CommApp.RxCommLog("onKeyLongPress2","onKeyLongPress2");
                                if (pendingEmptyText.equals("+") || CurrentPhNo.equals("+") || (CurrentPhNo.equals("") && CurrentPhNo.length() == 0)) {
                                    formattedText = "+";
                                    cursorPos = 1;
                                    editedPhoneEdit.setText("+");
                                    editedPhoneEdit.setSelection(cursorPos);
                                } else if (CurrentPhNo.length() == 12 && CurrentPhNo.startsWith("+1") && !CurrentPhNo.contains(" ") && !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                    scratch = CurrentPhNo.substring(2, CurrentPhNo.length());
                                    scratch = new StringBuilder(scratch).insert(0, "(").toString();
                                    scratch = new StringBuilder(scratch).insert(4, ")").toString();
                                    scratch = new StringBuilder(scratch).insert(5, " ").toString();
                                    scratch = new StringBuilder(scratch).insert(9, "-").toString();
                                    formattedText = "+1" + " " + scratch;
                                    cursorPos = formattedText.length();
                                } else {
                                    formattedText = CurrentPhNo;
                                    cursorPos = CurrentPhNo.length();
                                }
                            }
                            // This ends the recursion started by setText: text that already
                            // matches its formatted form is left alone.
                            if (formattedText.equals(CurrentPhNo)) {
                                return;
                            }
                            if (pendingEmptyText.length() > CurrentPhNo.length()) {
                                if(pendingEmptyText.equals("+")) {
                                    formattedText = "+";
                                    cursorPos = 1;
                                    editedPhoneEdit.setText("+");
                                    editedPhoneEdit.setSelection(cursorPos);
                                    return;
                                }
                            }
                        }else {
                            // Outside the US a leading "04" cannot be removed, and the old text
                            // returns with the cursor after the "04". Any other text goes through
                            // CommApp's formatter, and the cursor moves to the end.
                            if (pendingEmptyText.startsWith("04") && (!CurrentPhNo.startsWith("04"))) {
                                formattedText = pendingEmptyText;
                                cursorPos = 2;
                            } else {
                                formattedText = CommApp.getFormattedMobileNumber(CurrentPhNo);
                                cursorPos = formattedText.length();
                            }
                            if (formattedText.equals(CurrentPhNo)) {
                                return;
                            }
                        }
                        // Writing the result runs the watcher again, and the equality checks above
                        // end that second pass.
                        editedPhoneEdit.setText(formattedText);
                        editedPhoneEdit.setSelection(cursorPos);
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // remember the text before the edit to compare in afterTextChanged
                    editedPhoneEdit.setCursorVisible(true);
                    // On the first edit after returning through More navigation, the comparison
                    // text is the stored mobile number, formatted, rather than the field's own
                    // text. The flag is cleared here, so this happens only once.
                    if (CommApp.isToRefreshProfileViaMoreNavigation==true) {
                        CommApp.isToRefreshProfileViaMoreNavigation=false;
                        pendingEmptyText = CommApp.getFormattedMobileNumber(commApp.getMemberInfo().szMobilePhone);
                    }
                    else
                        pendingEmptyText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            editedEmailEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // drop the underline spans the keyboard adds while composing
                    UnderlineSpan[] underlineSpans = s.getSpans(0, s.length(), UnderlineSpan.class);
                    for (UnderlineSpan span : underlineSpans) {
                        s.removeSpan(span);
                    }
                    if(s.toString().length() == 0) {
                        editedEmailEdit.setHint("");
                    }
                }
            });
        }
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent rxKeyEvent) {
                if(actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    // Next on the email keyboard runs the phone field's click handler, which
                    // applies the phone-edit setup. Returning false still lets the default Next
                    // move focus.
                    mobileEditText.performClick();
                }
                return false;
            }
        });

        mobileEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyBoardDoneBtnId, KeyEvent rxKeyEvent) {
                if (keyBoardDoneBtnId == EditorInfo.IME_ACTION_DONE) {
                    hideProfileKeyboard();
                }
                return false;
            }
        });
        final String appSystemIdCopy = appSystemId;
        // This is the same formatter as the popup phone field, applied to the inline field. It
        // shares pendingEmptyText with that watcher but has its own formattedText, cursorPos and
        // digitsOnly.
        mobileEditText.addTextChangedListener(new TextWatcher()
        {

            String formattedText = "";
            int cursorPos = 0;
            String digitsOnly = "";
            String scratch = "";

            // formats US numbers as "+1 (xxx) xxx-xxxx" while typing, other numbers via CommApp
            @Override
            public void afterTextChanged (Editable s) {
                if (s != null && s.toString() != null) {
                    String CurrentPhNo = s.toString();
                    if (getCountryNameFrom802().toUpperCase().equals("USA")) {
                        // Growing text is handled here and shrinking text in the else branch. Text
                        // of unchanged length is kept as it is.
                        if (pendingEmptyText.length() <= CurrentPhNo.length()) {
                            if (pendingEmptyText.length() < CurrentPhNo.length()) {
                                CommApp.RxCommLog("onKeyLongPress3", "onKeyLongPress3");
                                // This restores the previous 14-character text after a collapse to
                                // the 13-character "+1" plus digits form.
                                if (digitsOnly.length() == 13 && pendingEmptyText.length() == 14 && (!pendingEmptyText.contains(" ") || !pendingEmptyText.contains("(") || !pendingEmptyText.contains(")") || !pendingEmptyText.contains("-"))) {
                                    formattedText = pendingEmptyText;
                                    mobileEditText.setText(formattedText);
                                    cursorPos = formattedText.length();
                                    mobileEditText.setSelection(cursorPos);
                                    return;
                                } else if (pendingEmptyText.startsWith("+") && (!CurrentPhNo.startsWith("+"))) {
                                    formattedText = pendingEmptyText;
                                    cursorPos = 1;
                                } else if (pendingEmptyText.startsWith("+") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length() == 2) {
                                    formattedText = "+1 ";
                                    pendingDisplayName = "+1 ";
                                    cursorPos = 3;
                                } else if (CurrentPhNo.startsWith("+0")) {
                                    formattedText = pendingEmptyText;
                                    cursorPos = 1;
                                } else if (CurrentPhNo.startsWith("+1") && CurrentPhNo.length() == 2) {
                                    formattedText = "+1 ";
                                    cursorPos = CurrentPhNo.length();
                                } else if (!CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 14) {
                                    formattedText = CurrentPhNo.substring(0, 14);
                                    cursorPos = formattedText.length();
                                } else if (pendingEmptyText.startsWith("+1") && !pendingEmptyText.contains(" ") && !pendingEmptyText.contains("(") && !pendingEmptyText.contains(")") && !pendingEmptyText.contains("-") && CurrentPhNo.length() > 14 && !CurrentPhNo.contains(" ") && !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                    formattedText = pendingEmptyText;
                                    cursorPos = pendingEmptyText.length();
                                } else if (CurrentPhNo.startsWith("+1 ") && CurrentPhNo.length() > 3) {
                                    String phoneDigits = CurrentPhNo.substring(3, CurrentPhNo.length());
                                    int length = phoneDigits.length();
                                    if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                        return;
                                    }
                                    if (length == 1) {
                                        if (!phoneDigits.contains("(")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 5) {
                                        if (!phoneDigits.contains(")")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 6) {
                                        phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                        formattedText = "+1 " + phoneDigits;
                                        cursorPos = formattedText.length();
                                        mobileEditText.setText("+1 " + phoneDigits);
                                        mobileEditText.setSelection(mobileEditText.getText().length());
                                    } else if (length == 10) {
                                        if (!phoneDigits.contains("-")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 15) {
                                        // A fifteenth character collapses the text to "+1" plus
                                        // plain characters, 13 characters for eleven digits.
                                        if (phoneDigits.contains("-")) {
                                            new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+", "");
                                            digitsOnly = digitsOnly.replace(" ", "");
                                            if (!digitsOnly.startsWith("+")) {
                                                digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                            }
                                            formattedText = digitsOnly;
                                            cursorPos = digitsOnly.length();
                                        }
                                    } else {
                                        formattedText = CurrentPhNo;
                                        cursorPos = CurrentPhNo.length();
                                    }
                                } else if (pendingEmptyText.startsWith("+1") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 2) {
                                    String phoneDigits = CurrentPhNo.substring(2, CurrentPhNo.length());
                                    int length = phoneDigits.length();
                                    if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                        return;
                                    }
                                    if (length == 1) {
                                        if (!phoneDigits.contains("(")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 5) {
                                        if (!phoneDigits.contains(")")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 6) {
                                        phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                        formattedText = "+1 " + phoneDigits;
                                        cursorPos = formattedText.length();
                                        mobileEditText.setText("+1 " + phoneDigits);
                                        mobileEditText.setSelection(mobileEditText.getText().length());
                                    } else if (length == 10) {
                                        if (!phoneDigits.contains("-")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 15) {
                                        if (phoneDigits.contains("-")) {
                                            new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+", "");
                                            digitsOnly = digitsOnly.replace(" ", "");
                                            if (!digitsOnly.startsWith("+")) {
                                                digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                            }
                                            formattedText = digitsOnly;
                                            cursorPos = digitsOnly.length();
                                        }
                                    } else {
                                        formattedText = CurrentPhNo;
                                        cursorPos = CurrentPhNo.length();
                                    }
                                } else {
                                    formattedText = CurrentPhNo;
                                    cursorPos = CurrentPhNo.length();
                                }
                            } else {
                                formattedText = CurrentPhNo;
                                cursorPos = CurrentPhNo.length();
                            }
                        } else {
                            // When the text shrinks, an emptied field or a lone plus is always
                            // reset to "+".
                            CommApp.RxCommLog("onKeyLongPress2", "onKeyLongPress2");
                            if (pendingEmptyText.equals("+") || CurrentPhNo.equals("+") || (CurrentPhNo.equals("") && CurrentPhNo.length() == 0)) {
                                formattedText = "+";
                                cursorPos = 1;
                                mobileEditText.setText("+");
                                mobileEditText.setSelection(cursorPos);
                            } else if (CurrentPhNo.length() == 12 && CurrentPhNo.startsWith("+1") && !CurrentPhNo.contains(" ") && !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                scratch = CurrentPhNo.substring(2, CurrentPhNo.length());
                                scratch = new StringBuilder(scratch).insert(0, "(").toString();
                                scratch = new StringBuilder(scratch).insert(4, ")").toString();
                                scratch = new StringBuilder(scratch).insert(5, " ").toString();
                                scratch = new StringBuilder(scratch).insert(9, "-").toString();
                                formattedText = "+1" + " " + scratch;
                                cursorPos = formattedText.length();
                            } else {
                                formattedText = CurrentPhNo;
                                cursorPos = CurrentPhNo.length();
                            }
                        }
                        // This stops the recursion once the text equals its formatted form.
                        if (formattedText.equals(CurrentPhNo)) {
                            return;
                        }
                        if (pendingEmptyText.length() > CurrentPhNo.length()) {
                            if (pendingEmptyText.equals("+")) {
                                formattedText = "+";
                                cursorPos = 1;
                                mobileEditText.setText("+");
                                mobileEditText.setSelection(cursorPos);
                                return;
                            }
                        }
                    } else {
                        // A leading "04" is kept outside the US, and other numbers use CommApp's
                        // formatter.
                        if (pendingEmptyText.startsWith("04") && (!CurrentPhNo.startsWith("04"))) {
                            formattedText = pendingEmptyText;
                            cursorPos = 2;
                        } else {
                            formattedText = CommApp.getFormattedMobileNumber(CurrentPhNo);
                            //move the cursor to the end
                            cursorPos = formattedText.length();
                        }
                        if (formattedText.equals(CurrentPhNo)) {
                            return;
                        }
                    }
                    // This setText re-enters the watcher, and the equality check above ends it.
                    mobileEditText.setText(formattedText);
                    mobileEditText.setSelection(cursorPos);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // remember the text before the edit to compare in afterTextChanged
                mobileEditText.setCursorVisible(true);

                // beforeTextChanged also fires on programmatic setText, including the formatter's
                // own rewrites, so any change to the field shows the update button or the save
                // icon.
                if (Constant.isAppSupportUpdateProfileButton(appSystemIdCopy)) {
                    if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemIdCopy))
                        showProfileViews();
                    else
                        handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                } else if(!Constant.isAppSupportUpdateProfileButton(appSystemIdCopy) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemIdCopy)) {
                    editIcon.setImageResource(R.drawable.save_icon);
                    editIcon.setContentDescription("save");
                }
                // This applies once after More navigation: the stored mobile number, formatted,
                // becomes the comparison text instead of the field's contents.
                if (CommApp.isToRefreshProfileViaMoreNavigation == true) {
                    CommApp.isToRefreshProfileViaMoreNavigation = false;
                    pendingEmptyText = CommApp.getFormattedMobileNumber(commApp.getMemberInfo().szMobilePhone);
                } else
                    pendingEmptyText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any email change, typed or set in code, shows the update controls.
                if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                    if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
                        showProfileViews();
                    else
                        handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editIcon.setImageResource(R.drawable.save_icon);
                    editIcon.setContentDescription("save");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // drop the underline spans the keyboard adds while composing
                UnderlineSpan[] underlineSpans = s.getSpans(0, s.length(), UnderlineSpan.class);
                for (UnderlineSpan span : underlineSpans) {
                    s.removeSpan(span);
                        }
                if(s.toString().length() == 0) {
                    emailEditText.setHint("");
                }
            }
        });
        setProfilePhotoClickListener();

        if (photoLayout!= null) {
            photoLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    performMemberPhotoClickAction();
                }
            });
        }
        // The wallet refresh icon, and the points views below when supported, all reload points or
        // wallet through the same call.
        walletIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               loadPointsOrWallet();
            }
        });

        if (Constant.isAppSupportPointsLayoutInProfilePage(appSystemId)) {
            if(newPointsLayout!=null){
                newPointsLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        loadPointsOrWallet();
                    }
                });
            }
            if(cancelButton!=null){
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       loadPointsOrWallet();
                    }
                });
            }
            if(detailsLayoutSeven!=null){
                detailsLayoutSeven.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       loadPointsOrWallet();
                    }
                });
            }
        }
        if (imgRefreshPoints != null) {
            imgRefreshPoints.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   loadPointsOrWallet();
                }
            });
        }
        if (tvRefreshPoints != null) {
            tvRefreshPoints.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadPointsOrWallet();
                }
            });
        }
        if (memberInfo != null) {
            memberInfo.ApplyMemberInfoNullCheck();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor preferenceEditor;
            if (!CommApp.isUserRegistered()) {
                preferenceEditor = settings.edit();
                commApp.saveToPref("person_name", memberInfo.szFirstName);
                preferenceEditor.putBoolean("is_registered", true);
                preferenceEditor.commit();
            } else {
                if (settings.getString("person_name", "") == null || settings.getString("person_name", "").length() <= 0) {
                    preferenceEditor = settings.edit();
                    commApp.saveToPref("person_name", memberInfo.szFirstName);
                    preferenceEditor.commit();
                }
            }
        }
        populateProfile();

        CommApp.ReplaceNullsWithEmpty(prefs.getString("encryptedKeyIv", "null"));
        CommApp.ReplaceNullsWithEmpty(prefs.getString("encryptedPassword", ""));
        boolean isEmailProtected = isFieldProtected("EMAIL");
        boolean isPhoneProtected = isFieldProtected("MOBILEPHONE");
        if (!commApp.isPinValidated && (isEmailProtected || isPhoneProtected) && CommApp.isPinValidationEnabled())
        {
            commApp.isRegisteredAsMember();
        }
        Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId());
        // The shown-flag is saved on the very first visit whether or not the alert is due. The
        // member thank-you alert can therefore only be triggered on that visit, and only if it
        // came with is_registered set to true.
        if (!CommApp.getValueFromPref("thankyouAlertShownMember").equals("1")) {
            commApp.saveToPref("thankyouAlertShownMember", "1");
            if (getIntent().getBooleanExtra("is_registered", false)) {
                isToShowThankYouAlert = true;
            }
        }
        // The guest alert follows the same once-only rule, keyed on the is_guest extra.
        if (!CommApp.getValueFromPref("thankyouAlertShownGuest").equals("1")) {
            commApp.saveToPref("thankyouAlertShownGuest", "1");
            if (getIntent().getBooleanExtra("is_guest", false)) {
                isToShowThankYouAlert = true;
            }
        }
        // onCreate already runs on the UI thread, so runOnUiThread runs this at once instead of
        // posting it.
        Activity baseActivityContext = BaseActivity.getActivityContext;
        if (baseActivityContext != null) {
            baseActivityContext.runOnUiThread( () -> {
               BaseActivity.getActivityContext.showOrHide_AssitiveTouchBt();
            });
        }
        setPointAndTierMessage(); //loads point and tier message in the member page
        if (memberInfo != null) {
            memberInfo.ApplyMemberInfoNullCheck();
        }

        refreshProfileData();
        loadProfilePhoto();
        showOrHidePatronTierForHorizontalProfileCardLayout();
        showOrHideGameIcon();
        if(Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)){
            showOrHidePointsOrPatronWallet();
        }else if(Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)){
            showOrHidePointsLayout();
        }else{
            imgRefreshPoints.setVisibility(View.VISIBLE);
        }

        // The add-on logo is shown only for members (IsMember 1) with the add-on flag 1, and only
        // when logoImageOptions is set.
        if (Constant.isAppSupport_ProfileEfoodiesLogo(appSystemId) && memberInfo.IsMember == 1 && logoImageOptions != null && memberInfo.AddOnMembershipFlag == 1) {
            String eFoodiesUrl = commApp.eFoodiesUrl();
            imageLoader.displayImage(eFoodiesUrl, flagIcon, logoImageOptions);
        }

        up_click = true;

        if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                if (extraInfoLay != null) {
                    extraInfoLay.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();
                        }
                    });

                }

                if (expiryLabelTwo != null) {
                    expiryLabelTwo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();                        }
                    });

                }

                if (extraIconView != null) {
                    extraIconView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();                        }
                    });

                }
            } else {
                if (updateProfileButton != null) {
                    updateProfileButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();
                        }
                    });
                }

            }
        } else if (Constant.isAppSupportEditAndSaveIconForUpdateProfile(appSystemId)) {
            if (editIcon != null) {
                // The touch is consumed by returning true, so editIcon gets no click. The toggle
                // fires once per press, on ACTION_DOWN.
                editIcon.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            emailEditText.setCursorVisible(true);
                            toggleEditAndSaveIcons();
                        }
                        return true;
                    }
                });
            }
        }  else if(Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)){
            imgEditProfile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                     if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean isEmailProtected = isFieldProtected("EMAIL");
                        boolean isPhoneProtected = isFieldProtected("MOBILEPHONE");
                        // The popup needs PIN validation when either email or mobile phone is
                        // protected, under the same other conditions as the inline fields.
                        // Otherwise the popup opens filled with the inline values.
                        boolean needsPinValidation = !commApp.isPinValidated && (isEmailProtected || isPhoneProtected)
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn, View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton, View.GONE);
                            loadOrDownloadPinValidationHTML(true,false);
                        } else {
                            // Email is copied only when the member record has one; the phone
                            // number is always copied.
                            if (memberInfo.szEmail != null) {
                                editedEmailEdit.setText(emailEditText.getText().toString());
                            }
                            editedPhoneEdit.setText(mobileEditText.getText().toString());
                            if (editedEmailEdit.getText().length() == 0) {
                                if (CommApp.isUpdateProfileEnabled()) {
                                    editedEmailEdit.setHint("Tap to enter your Email address");
                                    editedEmailEdit.setCursorVisible(false);
                                }
                            }
                            bindLanguageSpinnerAndPromoToggles();
                            profileEditLay.setVisibility(View.VISIBLE);
                        }
                     }
                }
            });
            profileEditClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideProfileKeyboard();
                    profileEditLay.setVisibility(View.GONE);
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                            if (emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Edit to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        } else {
                            if(emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Tap to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        }
                    }
                }
            });
            if(profileSave != null) {
                profileSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performUpdateProfileButtonAction();
                    }
                });
            }

        }

        if (Constant.isAppSupportRenewNowButton(appSystemId) || Constant.isAppSupportRenewNowButtonInProfileBottom(appSystemId)) {
            if (renewNowButton != null) {
                renewNowButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        hideProfileKeyboard();
                        if (photoSelectionLayout.isShown()) {
                            showOrHidePhotoSelectionOptionLayout(false);
                        }
                        // The profile data is flagged for refresh before the renew page opens.
                        isToRefreshProfData = true;
                        loadRenewPage("");
                    }
                });
            }
        }

        if (profileRelayLayoutSeven != null) {
            profileRelayLayoutSeven.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideProfileKeyboard();
                    if (photoSelectionLayout.isShown()) {
                        showOrHidePhotoSelectionOptionLayout(false);
                    }
                    isToRefreshProfData = true;
                    loadRenewPage("");
                }
            });
        }

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback is registered before the permission request and receives the
                // permission name; it acts only on CAMERA. Request code 0 identifies the photo
                // result.
                setOnCallbackListener(new ComInterfaces.ActivityActionLister() {
                    @Override
                    public void InvokeRequiredMethod(String action) {
                        if(action.equals(Manifest.permission.CAMERA)) {
                            cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // If no app can handle image capture, a message dialog is shown
                            // instead of starting the intent.
                            if (cameraIntent2.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(cameraIntent2, 0);
                            } else {
                                CommApp.cancelDialog = new MessageDialog(MembershipDetails.getActivityContext, "Camera is not available");
                                CommApp.cancelDialog.show();
                            }
                        }
                    }
                });

                RequestForPermissions(new String[]{Manifest.permission.CAMERA},
                        "Allow App to take pictures and record video");
            }
        });
        detailsLayoutFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This marks that the photo comes from the gallery. Request code 11 identifies the
                // pick result from the device's images collection.
                galleryRequested = true;
                Environment.getExternalStorageState();
                setOnCallbackListener(new ComInterfaces.ActivityActionLister() {
                    @Override
                    public void InvokeRequiredMethod(String action) {
                        if(action.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                            cameraIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(cameraIntent, 11);
                        }
                    }
                });
                RequestForPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE }, "Allow App to access photos, media and files on your device");
            }
        });
        infoIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayMemQrCodeDialog();
            }
        });

        if(cardImage!=null) {
            cardImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap on the card rebuilds the member QR code before showing it; the other
                    // QR taps show the dialog directly.
                    prepareMemberQrCode(memberInfo);
                    displayMemQrCodeDialog();
                }
            });
        }
        if(guestQrImage!=null){
            guestQrImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    displayMemQrCodeDialog();
                }
            });
        }
        if (profileQvButton != null) {
            profileQvButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openProfileQuickView();
                }
            });
        }
        if (historyButton != null) {
            historyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openProfileQuickView();
                }
            });
        }
        if (joinNowLayout2 != null) {
            joinNowLayout2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (becomeMemberTitleText != null) {
            becomeMemberTitleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (becomeMemberMessageText != null) {
            becomeMemberMessageText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (joinIcon != null) {
            joinIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (joinTitleText != null) {
            joinTitleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }

       loadFooterClick(this);
        // Layout changes are watched only when the new layout has both the renew and update
        // buttons. The play-game button is added only with that option, and this activity is the
        // listener.
        if (Constant.isAppSupportNewProfileLayout(appSystemId) && Constant.isAppSupportRenewNowButton(appSystemId) &&
                Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            renewNowButton.addOnLayoutChangeListener(this);
            updateProfileButton.addOnLayoutChangeListener(this);
            if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                extraBtn.addOnLayoutChangeListener(this);
            }
        }

        if(Constant.isAppPointsValueSupportRegularOnly(appSystemId)){
            pointsText.setTypeface(pointsText.getTypeface(), Typeface.NORMAL);
        }
        if (Constant.isAppSupportRobotoRegularFontAlone(appSystemId)) {
            fullNameText.setTypeface(fullNameText.getTypeface(), Typeface.BOLD);
        }

        if (Constant.isAppSupportUpdateAndRenewButtonTextAsRegularStyle(appSystemId)) {
            renewNowButton.setTypeface(renewNowButton.getTypeface(), Typeface.NORMAL);
            updateProfileButton.setTypeface(updateProfileButton.getTypeface(), Typeface.NORMAL);
        }
        if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
            if (cameraOptionLay != null) {
                cameraOptionLay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       playGameIconOrButtonAction();
                    }
                });
            }
            if (imgGameIcon != null) {
                imgGameIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       playGameIconOrButtonAction();
                    }
                });
            }
            if (expiryLabelOne != null) {
                expiryLabelOne.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       playGameIconOrButtonAction();
                    }
                });
            }
        } else {
            if (Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
                if (photoFrameThree != null) {
                    photoFrameThree.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            playGameIconOrButtonAction();
                        }
                    });
                }
                if (playGameIcon != null) {
                    playGameIcon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            playGameIconOrButtonAction();
                        }
                    });
                }
            } else {
                if (imgGameIcon != null) {
                    imgGameIcon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            playGameIconOrButtonAction();
                        }
                    });
                }
            }
        }

        if(Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
            if (photoFrameTwo != null) {
                photoFrameTwo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The wallet opens as item 88 with activity id 8, and this page finishes,
                        // only when footer MO is supported.
                        Intent intent = new Intent(getActivityContext, CommonListActivity.class);
                        commApp.ResetCurrAppSystemId();
                        if (Constant.isSupportFooterMO(appSystemId)) {
                            finishAndNullCommonList();
                            intent.putExtra("activity-id", 8);
                            intent.putExtra("title-string", commApp.getItemTypeText(88, 1));
                            intent.putExtra("item-id", 88);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                        }
                    }
                });
            }
            if (profileWalletIcon != null) {
                profileWalletIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivityContext, CommonListActivity.class);
                         commApp.ResetCurrAppSystemId();
                        if (Constant.isSupportFooterMO(appSystemId)) {
                            finishAndNullCommonList();
                            intent.putExtra("activity-id", 8);
                            intent.putExtra("title-string", commApp.getItemTypeText(88, 1));
                            intent.putExtra("item-id", 88);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                        }
                    }
                });
            }
        }

        if(Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
            if (photoFrameOne != null) {
                photoFrameOne.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showTierInfoViewNew(tierInfoTitle, tierInfoIndexOne, tierInfoIndex);
                    }
                });
            }
            if (profileTierInfoIcon != null) {
                profileTierInfoIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showTierInfoViewNew(tierInfoTitle, tierInfoIndexOne, tierInfoIndex);
                    }
                });
            }
        }

        // edit the mobile phone through its edit icon
        if (phoneEditIcon != null) {
            phoneEditIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // When validation is needed, a tap on the phone edit icon opens the validation
                    // page instead. Otherwise the keyboard opens on the phone field, the cursor
                    // goes to the end and the update controls appear.
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean isPhoneProtected = isFieldProtected("MOBILEPHONE");
                        boolean needsPinValidation = !commApp.isPinValidated && isPhoneProtected
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                            loadOrDownloadPinValidationHTML(false,false);
                        } else {
                            showSoftKeyboard(mobileEditText);
                            if (CommApp.isUpdateProfileEnabled() && emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Tap to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                            mobileEditText.setCursorVisible(true);
                            mobileEditText.setActivated(true);
                            mobileEditText.setPressed(true);
                            mobileEditText.setSelection(mobileEditText.getText().length());
                            phoneEditIcon.setVisibility(View.GONE);
                            editPhotoIcon.setVisibility(View.VISIBLE);
                            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                                showProfileViews();
                            }  else
                                handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                        }
                    }
                }
            });
        }
        // edit the email through its edit icon
        if (editPhotoIcon != null) {
            editPhotoIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // This is the email counterpart of the phone edit icon. When validation is
                    // needed the validation page opens; otherwise editing starts on the email
                    // field with the cursor at the end.
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean isEmailProtected = isFieldProtected("EMAIL");
                        boolean needsPinValidation = !commApp.isPinValidated && isEmailProtected
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                            loadOrDownloadPinValidationHTML(false,true);
                        } else {
                            showSoftKeyboard(emailEditText);
                            // An empty email field shows no hint while it is being typed into.
                            if (emailEditText.getText().length() == 0)
                                emailEditText.setHint("");
                            emailEditText.setCursorVisible(true);
                            mobileEditText.setCursorVisible(false);
                            emailEditText.setActivated(true);
                            emailEditText.setSelection(emailEditText.getText().length());
                            emailEditText.setPressed(true);
                            editPhotoIcon.setVisibility(View.GONE);
                            phoneEditIcon.setVisibility(View.VISIBLE);

                            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
                                showProfileViews();
                            else
                                handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                        }
                    }
                }
            });
        }
        // Footer icons are refreshed through Util once for every footer entry.
        for (int i = 0; i < footerButtonArray.length; i++) {
            Button xButton = findViewById(footerButtonArray[i]);
            LinearLayout xLayout = findViewById(llFooterBtnArray[i]);
            if(MembershipDetails.getActivityContext!=null){
                Util.sharedInstance(MembershipDetails.getActivityContext).enableFooterIcon(MembershipDetails.getActivityContext);
            }
        }
    }

    Handler touchHandler;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!Constant.isAppSupportUpdateProfileButton(commApp.getAppSystemId()) && !Constant.isAppSupportRenewNowButton(commApp.getAppSystemId())) {
            return;
        }
        int oldWidth = oldRight - oldLeft;
        String firstStr = "" + updateProfileButton.getText();
        String secondStr = "" + renewNowButton.getText();
        firstStr = CommApp.ReplaceNullsWithEmpty(firstStr);
        secondStr = CommApp.ReplaceNullsWithEmpty(secondStr);
        int firstStrLen = firstStr.length();
        int secondStrLen = secondStr.length();
        int largerStrLen = Math.max(firstStrLen, secondStrLen);
        // Reacts only when the width or height really changed, so a pure move of the view does not
        // copy the text size again.
        if (v.getWidth() != oldWidth || v.getHeight() != (oldBottom - oldTop)) {
            if (v.getId() == updateProfileButton.getId()) {
                if (largerStrLen == firstStrLen) {
                    TextView textView = (TextView) v;
                    float textSize = textView.getPaint().getTextSize();
                    renewNowButton.setTextSize(textSize);
                }
            }
            if (v.getId() == renewNowButton.getId()) {
                if (largerStrLen == secondStrLen) {
                    TextView textView = (TextView) v;
                    float textSize = textView.getPaint().getTextSize();
                    updateProfileButton.setTextSize(textSize);
                }
            }
        }
    }

    /**
     *****************************************
     * Description 	: Called when activity is paused
     * Parameters    : NA
     * Return value 	: void
     *****************************************
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (commApp != null) {
            commApp.restartBeaconUponLocEnable();
        }

        CommApp.isMRPage = false;
        CommApp.isNmcHtmlPage = false;
        CommApp.isNmcHtmlPageFromHome = false;

        if (memberInfo == null) {
            memberInfo = commApp.getMemberInfo();
        }
        galleryRequested = false;

        CommApp.loadCommAppJNILib();
        commApp.errorCodes(getActivityContext);
        commApp.setCurrentActivity(this);

        // An open photo picker is closed on every return to the page.
        if (photoSelectionLayout.isShown()) {
            showOrHidePhotoSelectionOptionLayout(false);
        }
        // The flags are cleared before refreshProfileData, so the next resume refreshes only if
        // one of them is set again.
        boolean isToRefQVs = istoRefreshProfileQVs;
        if (isToRefreshProfData || isToRefQVs || CommApp.isToRefreshProfileViaMoreNavigation || CommApp.isMemberPageWvFooter) {
            if (isToRefreshProfData) {
                isToRefreshProfData = false;
            }

            if (isToRefQVs) {
                istoRefreshProfileQVs = false;
            }

            if (CommApp.isToRefreshProfileUponUC) {
                CommApp.isToRefreshProfileUponUC = false;
            }

            if (CommApp.isMemberPageWvFooter) {
                CommApp.isMemberPageWvFooter = false;
            }

            refreshProfileData();
        }

        String appSysId = commApp.getAppSystemId();

        // Cleared again unconditionally, so a flag set during the refresh does not carry into the
        // next resume.
        isToRefreshProfData = false;

        if (!CommApp.isUpdateProfileEnabled()) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSysId)) {
                hideWalletViews();
            } else {
                handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String swipeBound = appPrefs.getString("swipe-bound", "");
        // With no stored swipe-bound value in a swipe-only app, the shared beacon manager is
        // dropped and rebuilt.
        if ((swipeBound == null || swipeBound.equals("")) && commApp.isSwipeOnly()) {
            CommApp.beaconManager = null;
            commApp.initBeaconManager();
        }

        // One-shot flag: it also clears the last UI message stack id, so the next message is not
        // treated as a repeat.
        if (CommApp.isMP_ForSwipe) {
            CommApp.isMP_ForSwipe = false;
            UIMsgStack.lastUIMsgStackID = "";
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        CommApp.isFromDeepLink = false;
        CommApp.isMRPage = false;
        CommApp.isNmcHtmlPage = false;
        CommApp.isNmcHtmlPageFromHome = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if(CommApp.isEPreviewClicked) {
                return true;
            }
            if (!isFirstLoad) {
                return true;
            }

            // The header info and more icons leave the utility buttons enabled; every other view
            // disables them before its click runs.
            if (v.getId() != R.id.imgHeaderInfo && v.getId() != R.id.imgHeaderMore) {
                BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
            }
            isFirstLoad = false;
            v.setSelected(true);
            onClick(v);
            if (null != handler) {
                // Touch gate: isFirstLoad is closed on ACTION_DOWN and reopened only by this
                // runnable after btnTouchDelay, so taps inside that window are swallowed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirstLoad = true;
                    }
                }, btnTouchDelay);
            }
        }
        // Every event is consumed, including the ones dropped by the gate or by isEPreviewClicked.
        return true;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Levels above 20 (TRIM_MEMORY_UI_HIDDEN) are the background and critical levels; the
        // native library is loaded again for them.
        if (level > 20) {
            CommApp.loadCommAppJNILib();
        }
    }

    public void performMemberPhotoClickAction() {
        enableOrDisableUpdateProfileBtn();
        hideProfileKeyboard();
        showOrHidePhotoSelectionOptionLayout(CommApp.isUpdateProfileEnabled() && CommApp.isUpdateMemberProfilePhotoEnabled());
    }

    public void performUpdateProfileButtonAction() {
        emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        String appSystemId = commApp.getAppSystemId();
        hideProfileKeyboard();
        if (photoSelectionLayout != null && photoSelectionLayout.isShown()) {
            showOrHidePhotoSelectionOptionLayout(false);
        }

        String newEmailAddress = "";
        String newPhoneNumber = "";

        // Reads the popup fields or the inline fields, depending on which edit style the app
        // system uses.
        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
            editedEmailEdit.setCursorVisible(false);
            editedPhoneEdit.setCursorVisible(false);

            Editable enteredEmail = editedEmailEdit.getText();
            if (enteredEmail != null) {
                newEmailAddress = "" + enteredEmail;
            }

            Editable enteredPhone = editedPhoneEdit.getText();
            if (enteredPhone != null) {
                newPhoneNumber = "" + enteredPhone;
            }
        } else {
            emailEditText.setCursorVisible(false);
            mobileEditText.setCursorVisible(false);

            Editable enteredEmail = emailEditText.getText();
            if (enteredEmail != null) {
                newEmailAddress = "" + enteredEmail;
            }

            Editable enteredPhone = mobileEditText.getText();
            if (enteredPhone != null) {
                newPhoneNumber = "" + enteredPhone;
            }
        }

        emailMatcher = Pattern.compile(emailPattern).matcher(newEmailAddress);
        int enteredPhoneNumberLen = mobileEditText.getText().length();

        // True only when both the email and the phone number are invalid.
        boolean arePhoneFieldsBlank = (!emailMatcher.matches() && !CommApp.isValidMobNo(newPhoneNumber));

        if (arePhoneFieldsBlank) {
            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId)) {
                showPhotoIcons();
                emailEditText.setCursorVisible(false);
                mobileEditText.setCursorVisible(false);
            } else {
                if (Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editedEmailEdit.setCursorVisible(false);
                    editedPhoneEdit.setCursorVisible(false);
                }
            }
        }

        // Email is checked before phone. The first failure shows its dialog and returns, so the
        // phone message never appears while the email is invalid.
        if (!emailMatcher.matches()) {
            String emailErrorMessage = commApp.getEmailValidationMessage("229");
            CommApp.mesgDialog = new MessageDialog(MembershipDetails.getActivityContext, emailErrorMessage);
            CommApp.mesgDialog.show();
            if (CommApp.isUpdateProfileEnabled()) {
                if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                    if (emailEditText.getText().length() == 0) {
                        emailEditText.setHint("Edit to enter your Email address");
                        emailEditText.setCursorVisible(false);
                    }

                    if (editedEmailEdit.getText().length() == 0) {
                        editedEmailEdit.setHint("Tap to enter your Email address");
                        editedEmailEdit.setCursorVisible(false);
                    }
                } else {
                    if (emailEditText.getText().length() == 0) {
                        emailEditText.setHint("Tap to enter your Email address");
                        emailEditText.setCursorVisible(false);
                    }
                }

            }

            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(commApp.getAppSystemId())) {
                showPhotoIcons();
                mobileEditText.setCursorVisible(false);
            }
            return;
        }

        if (!CommApp.isValidMobNo(newPhoneNumber)) {
            String phErrorMesg = commApp.getMobileNoValidationMessage("230");
            CommApp.mesgDialog = new MessageDialog(MembershipDetails.getActivityContext, phErrorMesg);
            CommApp.mesgDialog.show();
            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(commApp.getAppSystemId())) {
                showPhotoIcons();
            }
            mobileEditText.setCursorVisible(false);
            return;
        }

        // The update runs only with connectivity. The edit layout is hidden and up_click is reset
        // before the result comes back. Offline, nothing is sent and only the error dialog is
        // shown.
        if (Util.sharedInstance(MembershipDetails.getActivityContext).isDeviceHasInternet) {
            profileEditLay.setVisibility(View.GONE);
            new UpdateProfileAsyncTask(memberInfo.szMemberID).execute();
            up_click = false;
        } else {
            String errorMessage = commApp.get100ErrorCodeMessage();
            CommApp.mesgDialogForUP = new MessageDialogForUpdateprofile(getActivityContext, errorMessage);
            CommApp.mesgDialogForUP.show();
        }
    }

    public void playGameIconOrButtonAction() {
        MembershipDetails.getActivityContext.showOrHidePhotoSelectionOptionLayout(false);
        // perform play game
        String actionContent = CommApp.getValueFromPref("RegGameData");
        String attContent = CommApp.getValueFromPref("AttGameData");
        String gameTitle = "";
        String gameURL = "";

        if (attContent != null && attContent.length() > 0) {
            // Both preference values are read as "title~url". Only the first two fields are used
            // and extra fields are ignored. The AttGameData entry is pushed before the RegGameData
            // entry.
            String[] values = attContent.split("\\~");
            for (int i = 0; i < values.length; i++) {
                if (i == 0) {
                    gameTitle = (String) values[i];
                } else if (i == 1) {
                    gameURL = (String) values[i];
                }
            }
            UIMsgStack.InsertUIMsgStack(prepareUiMsgStackContentValueForGameData(gameURL, gameTitle));
        }

        // gameURL is not reset before this entry, so a RegGameData value with no second field
        // reuses the URL read from AttGameData.
        if (actionContent != null && actionContent.length() > 0) {
            String[] values = actionContent.split("\\~");
            gameTitle = "";
            for (int i = 0; i < values.length; i++) {
                if (i == 0) {
                    gameTitle = (String) values[i];
                } else if (i == 1) {
                    gameURL = (String) values[i];
                }
            }
            UIMsgStack.InsertUIMsgStack(prepareUiMsgStackContentValueForGameData(gameURL, gameTitle));
        }
    }

    /*
    * Apply rounded corners
    */
    void applyRoundedBackground(View view, int bgColor, int strokeColor) {
        Resources resources = getBaseContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Density is truncated to whole pixels before tripling. At density 1.5 the stroke becomes
        // 1 then 3 px, not 4.5. Corner radii are raw pixels and do not scale.
        int strokeWidth = (int) (1 * metrics.density);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{5, 5, 5, 5, 5, 5, 5, 5});
        gradientDrawable.setColor(bgColor);
        strokeWidth = 3 * strokeWidth;
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(gradientDrawable);
    }

    boolean isDateInFuture(String expiryDate) {
        boolean isFuture = false;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            CommApp.GetCurrentDateTime_TimeStamp();
            String strDateNow = CommApp.GetCurrentDateTime();

            // A value with a T separator is turned into the space-separated form the pattern
            // expects.
            if (expiryDate.contains("T")) {
                expiryDate = expiryDate.replace("T", " ");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateNow;
            Date expDate;
            dateNow = sdf.parse(strDateNow);  // get current
            expDate = sdf.parse(expiryDate);
            if (dateNow != null && expDate != null) {
                // The comparison is strict: an expiry equal to now counts as not in the future. A
                // parse failure also yields false. A null expiryDate is not caught, because only
                // ParseException is handled.
                if (dateNow.before(expDate)) {
                    isFuture = true;
                }
            }
        } catch (ParseException ex) {
            ex.getMessage().toString();
        }
        return isFuture;
    }

    public void refreshProfileData() {
        String appSystemId = commApp.getAppSystemId();
        // Guests see none of the member sections unless the app shows points to guests.
        if (!commApp.isRegisteredAsMember() && !Constant.isAppSupportPointsLayoutForGuest(appSystemId)) {
            handleNullViewAndSetVisibility(photoFrameFour, View.GONE);
            handleNullViewAndSetVisibility(pointsDetailLayout, View.GONE);
            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
            handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
            handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
            handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);
        }

        if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                hideWalletViews();
            } else {
                handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
            }
        } else {
            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setImageResource(R.drawable.editicon);
                editIcon.setContentDescription("edit");
            }
        }

        // Reloaded and null-checked before populateProfile. appliedMrScale is derived from the
        // renew field before populateProfile runs.
        memberInfo = commApp.getMemberInfo();
        memberInfo.ApplyMemberInfoNullCheck();

        String szDueToRenew = memberInfo.szDueToRenew;
        appliedMrScale = CommApp.getAppliedMrScale(szDueToRenew);
        populateProfile();

        if (Constant.isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(appSystemId)) {
            showOrHidePatronTierForHorizontalProfileCardLayout();
        }

        showOrHideGameIcon();
        setPointAndTierMessage();
        loadProfilePhoto();
        if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
            // Wallet setup runs only for registered members; empty strings replace missing fields.
            if (commApp.isRegisteredAsMember()) {
                String walletTypesStr = memberInfo.szPatronWalletTypesB64;
                walletTypesStr = CommApp.ReplaceNullsWithEmpty(walletTypesStr);
                String pointsStr = memberInfo.szPoints;
                pointsStr = CommApp.ReplaceNullsWithEmpty(pointsStr);
                String isUponBC725 = CommApp.getValueFromPref("isUponBC725");
                String isUponBC720 = CommApp.getValueFromPref("isUponBC720");
                setupPatronWallet(isUponBC720, pointsStr, walletTypesStr, isUponBC725);
            }
        }
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            layoutProfilePhoto();
        }

        if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
            showOrHidePointsOrPatronWallet();
        } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
            showOrHidePointsLayout();
        }

        mobileEditText.setCursorVisible(false);
        emailEditText.setCursorVisible(false);
    }

    @Override
    public Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap with filtering on; the input bitmap is neither changed nor recycled
        // here.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return scaledBitmap;
    }

    String truncateText(String name) {
        try {
            // Names over 12 characters keep their first 12 plus "...": "Platinum Elite" becomes
            // "Platinum Eli...". Any exception, including one from a null name, returns the input
            // unchanged.
            if (name.length() > 12) {
                name = name.substring(0, 12) + "...";
                return name;
            }
        } catch (Exception e) {
        }
        return name;
    }

    @SuppressLint("SetTextI18n")
    public void setPointAndTierMessage() {
        String appSystemId = "";
        try {
            if (commApp != null) {
                appSystemId = commApp.getAppSystemId();
            }
            if (memberInfo.szPoints != null && memberInfo.szPoints.length() > 0) {
                if (memberInfo.szPoints.contains("null") && memberInfo.szPoints.contains("NULL")) {
                    pointsText.setText("--");
                } else {
                    String tempPoints = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);
                    if (tempPoints.contains("--")) {
                        pointsText.setText(tempPoints);
                    } else {
                        // The value is parsed as a double and cast, which drops the fraction:
                        // "1234.9" becomes 1234, or "1,234" with currency format. Zero or negative
                        // shows "--". Text that already contains "--" is shown as is.
                        int points = (int) CommApp.parseStringToDouble(tempPoints);
                        if (points > 0) {
                            String strPoints = "" + points;
                            if (Constant.isAppProfilePointsSupportCurrencyFormat(appSystemId)) {
                                strPoints = "" + new DecimalFormat("#,###,###").format(points);
                            }
                            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                                pointsText.setText(strPoints);
                            } else {
                                if (CommApp.isPointsEnabled()) {
                                    pointsText.setText(strPoints);
                                } else {
                                    pointsText.setText("--");
                                }
                            }
                        } else {
                            pointsText.setText("--");
                        }
                    }
                }
            } else {
                pointsText.setText("--");
            }

            // The message is shown only for IsMember == 1 with a non-empty text, on a transparent
            // background. Any exception in this method is swallowed and leaves the views partly
            // updated.
            if (memberInfo.IsMember == 1) {
                String mesgStr = memberInfo.Message;
                if (mesgStr != null && mesgStr.length() > 0) {
                    messageText.setBackgroundColor(0x00000000);
                    messageText.setText(mesgStr);
                }
            }
        } catch (Exception e) {
        }
    }


    @SuppressLint("SetTextI18n")
    public void setPointAndTierMessage1() {
        try {
            if (memberInfo.szPoints != null && memberInfo.szPoints.length() > 0) {
                if (memberInfo.szPoints.contains("null") && memberInfo.szPoints.contains("NULL")) {
                    pointsText.setText("--");
                } else {
                    // Overwrites the defaultZeroValue field and cuts at the first dot: "1500.75"
                    // becomes "1500".
                    defaultZeroValue = memberInfo.szPoints;
                    if (defaultZeroValue.contains(".")) {
                        defaultZeroValue = defaultZeroValue.split("\\.")[0];
                    }
                    if (defaultZeroValue.contains("--"))
                        pointsText.setText("" + defaultZeroValue);
                    else {
                        int points = CommApp.parseStringToInteger(defaultZeroValue);
                        if (points > 0) {
                            String strPoints = "" + points;

                            if (Constant.isAppProfilePointsSupportCurrencyFormat(commApp.getAppSystemId())) {
                                strPoints = "" + new DecimalFormat("#,###,###").format(points);
                            }

                            if (CommApp.isPointsEnabled()) {
                                pointsText.setText("" + strPoints);
                            } else {
                                pointsText.setText("--");
                            }
                        } else {
                            pointsText.setText("--");
                        }
                    }
                }
            } else {
                pointsText.setText("--");
            }


            if (memberInfo.IsMember == 1) {
                String mesgStr = memberInfo.Message;

                if (mesgStr != null && mesgStr.length() > 0) {
                    messageText.setBackgroundColor(0x00000000);
                    messageText.setText(mesgStr);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setTierAndExpDate(String tierLevel, String expDate) {
        int textSize = getResources().getDimensionPixelSize(R.dimen.myprofile_tierlevel);
        int expiryDateTxtSize = getResources().getDimensionPixelSize(R.dimen.myprofile_expirydate);
        String appSystemId = commApp.getAppSystemId();

        // Truncation happens first, so both spans cover the shortened text. Sizes come from
        // dimension resources in absolute pixels.
        tierLevel = truncateText(tierLevel);

        SpannableString tierString2 = new SpannableString(tierLevel);
        tierString2.setSpan(new AbsoluteSizeSpan(textSize), 0, tierLevel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tierString2.setSpan(setCustomNormalFontStyleForListItems(), 0, tierLevel.length(), 0);

        SpannableString tierString1 = new SpannableString(expDate);
        tierString1.setSpan(new AbsoluteSizeSpan(expiryDateTxtSize), 0, expDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tierString1.setSpan(setCustomNormalFontStyleForListItems(), 0, expDate.length(), 0);

        CharSequence charSeq = "";
        // Outside the new profile layout the text is set to empty. The tier name is shown only
        // when patron tier is enabled; otherwise only the expiry part is shown.
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            if (!CommApp.isPatronTierEnabled()) {
                charSeq = TextUtils.concat("", tierString1);
            } else {
                charSeq = TextUtils.concat(tierString2, " ", tierString1);
            }
        }
        tierLevelText.setText(charSeq);
        tierLevelText.setGravity(Gravity.CENTER);
        tierLevelText.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setValuesForTierInfoView() {
        // Integer division runs before the float multiply. Example: maxPoints 1000 and
        // pointsRequired 400 give completedPoins 100, tccp 350, pieColorIndex 600, so the entries
        // are 350, 600 and 400. A maxPoints of 1005 still gives 100.
        int completedPoins = maxPoints / 10;
        float tccp = completedPoins * 3.5f;

        float totalPoints = pointsRequired;
        BarEntry label = new BarEntry(tccp, 0);
        // Entries are appended to chartEntries, which is never cleared here, so repeated calls
        // keep adding three more.
        chartEntries.add(label);

        pieColorIndex = maxPoints - pointsRequired;
        float totalConsumedPoinst = pieColorIndex;

        label = new BarEntry(totalConsumedPoinst, 1);
        chartEntries.add(label);

        label = new BarEntry(totalPoints, 2);
        chartEntries.add(label);
    }

    public void setValuesToPieEntryLabelsOfTierInfoView() {
        // One empty label for each of the three entries built in setValuesForTierInfoView.
        pieLabels.add("");
        pieLabels.add("");
        pieLabels.add("");
    }

	LinearLayout photoOptionLayout;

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
			if (decodedData.GameData != null) {
				if (decodedData.GameData.size() > 0) {
					if (decodedData.GameData.get(0).ExpDate != null && decodedData.GameData.get(0).ExpDate.length()>0) {
						gameExpDate = CommApp.ReplaceNullsWithEmpty(decodedData.GameData.get(0).ExpDate);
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

    /**
     * The Css source path.
     */
    String cssSourcePath, /**
     * The Js source path.
     */
    jsSourcePath;
    /**
     * The directory holding the pin validation files.
     */
    File cacheFileTwo;
    /**
     * The CSS(Cascading Style Sheets) file.
     */
    File cssFile;
    /**
     * The Js file.
     */
    File jsFile;

    public void showTierInfoViewNew(String tierName,int tiercurPT,int tiermaxPT){

        // The dialog is kept in a static field so the close listener dismisses this same instance.
        // A later call replaces it.
        CommApp.tierInfoDialog = new RxPopupDialog(getActivityContext, R.style.CustomDialogTheme);
        CommApp.tierInfoDialog.setContentView(R.layout.popup_tierinfonew);
        CommApp.tierInfoDialog.setCancelable(false);

        ImageView imgClose = CommApp.tierInfoDialog.findViewById(R.id.closeBtn);
        TextView tvTierInfo = CommApp.tierInfoDialog.findViewById(R.id.tvTierInfo);
        PieChart chart = CommApp.tierInfoDialog.findViewById(R.id.chart1);
        TextView tvPointValue = CommApp.tierInfoDialog.findViewById(R.id.tvPointValue);
        TextView tvText = CommApp.tierInfoDialog.findViewById(R.id.tvText);
        TextView tvTextPtAcquired = CommApp.tierInfoDialog.findViewById(R.id.tvTextPtAcquired);

        tvTierInfo.setText(tierName);
        // Concatenating with the empty string passes a CharSequence. Calling setText(int) with the
        // raw number would treat it as a string resource ID and fail to find it.
        tvPointValue.setText(""+tiercurPT);
        tvTextPtAcquired.setText("Points Accured");
        tvText.setText(commApp.get1217ErrorCodeMessage());

        // The chart assigns colours to entries by index, so the first entry is drawn transparent,
        // the second in the accrued colour and the third in the required colour.
        final int[] colors = new int[] { getResources().getColor(R.color.transparent,getTheme()),
                getResources().getColor(R.color.tierinfo_accrued_border_color,getTheme()),
                getResources().getColor(R.color.tierinfo_required_border_color,getTheme())};
        chartEntries = new ArrayList<>();
        pieLabels = new ArrayList<>();

        setValuesForTierInfoView();
        setValuesToPieEntryLabelsOfTierInfoView();

        pieDataSet = new PieDataSet(chartEntries, "");
        pieData = new PieData(pieLabels, pieDataSet);

        pieDataSet.setColors(colors);
        pieData.setDrawValues(false);
        chart.setMotionEventSplittingEnabled(false);

        chart.setRotation(0f);
        chart.setScrollX(0);
        chart.setScrollX(0);
        // The hole covers 80 percent of the radius, leaving a thin ring. The ring is rotated 44
        // degrees and animates over 3000 ms.
        chart.setHoleRadius(80f);
        chart.setRotationAngle(44f);
        // Touch is off so the ring cannot be spun or selected inside the dialog.
        chart.setTouchEnabled(false);
        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        chart.setDrawCenterText(false);
        chart.setCenterTextColor(R.color.transparent);
        chart.setCenterTextSize(0f);
        chart.setBackgroundColor(getResources().getColor(R.color.transparent,getTheme()));
        chart.setData(pieData);
        chart.animateY(3000);

        // The dialog is built every time but shown only when both point values are positive. With
        // zero or negative values nothing appears.
        if (tiermaxPT > 0 && tiercurPT > 0) {
            CommApp.tierInfoDialog.show();
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommApp.tierInfoDialog.dismiss();
            }
        });



    }



    void openJoinWebPage(){
        CommApp.isNmcHtmlPage = true;
        BaseActivity.getActivityContext.istoRefreshProfileQVs = true;
        Intent myIntent = new Intent(BaseActivity.getActivityContext,
                CommonWebViewActivity.class);
        // The home footer button is saved as enabled only for systems that have no profile footer
        // button.
        if (!Constant.isAppSupportFooterMyProfile(commApp.getAppSystemId())) {
            CommApp.saveUtilEnableButton(R.id.btn_footer_home);
        }
        myIntent.putExtra("item_type", 0);
        myIntent.putExtra("title-via-intent", joinTitle);
        myIntent.putExtra("typetitle-via-intent", "Back");
        myIntent.putExtra("ad_id", "");
        myIntent.putExtra("Url", joinPiu);
        myIntent.putExtra("external_url", true);
        myIntent.putExtra("site_url",joinDescription);
        myIntent.putExtra("itemDesc", "JOIN");
        BaseActivity.getActivityContext.startActivity(myIntent);
        BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
    }

    /**
     * Toggle edit and save icons.
     */
    public void toggleEditAndSaveIcons() {
        String systemId = commApp.getAppSystemId();
        // The icon's content description doubles as the mode flag, "edit" or "save". It only
        // changes to "save" when neither update-profile option is supported for this system.
        // Otherwise it stays "edit", and every tap re-enters edit mode.
        if (editIcon.getContentDescription().equals("edit")) {
            emailEditText.setCursorVisible(true);
            emailEditText.setActivated(true);
            emailEditText.setPressed(true);
            emailEditText.setSelection(emailEditText.getText().length());

            boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) && (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
            if (isEditIconReq) {
                editIcon.setImageResource(R.drawable.save_icon);
                editIcon.setContentDescription("save");
            }

            if (photoSelectionLayout != null && photoSelectionLayout.isShown())
                showOrHidePhotoSelectionOptionLayout(false);

            showSoftKeyboard(emailEditText);
        } else if (editIcon.getContentDescription().equals("save")) {
            emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

            hideProfileKeyboard();
            if (photoSelectionLayout != null && photoSelectionLayout.isShown())
                showOrHidePhotoSelectionOptionLayout(false);
            emailEditText.setCursorVisible(false);
            mobileEditText.setCursorVisible(false);

            Editable editableEmail = emailEditText.getText();
            String emailValue = editableEmail != null ? editableEmail.toString() : "";

            Editable editableMobile = mobileEditText.getText();
            String mobileNumberValue = editableMobile != null ? editableMobile.toString() : "";

            Pattern pattern = Pattern.compile(emailPattern);
            emailMatcher = pattern.matcher(emailValue);
            // The email is checked before the mobile number. An invalid email shows only the email
            // message and the mobile number is not examined. In all three outcomes the icon
            // returns to "edit" under the same condition.
            if (emailMatcher.matches()) {
                boolean isMobileNumberValid = CommApp.isValidMobNo(mobileNumberValue);
                if (isMobileNumberValid) {
                    // The update runs asynchronously, so the icon and up_click are reset before
                    // its result is known. up_click is cleared only on this path.
                    new UpdateProfileAsyncTask(memberInfo.szMemberID).execute();

                    boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) &&
                            (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
                    if (isEditIconReq) {
                        editIcon.setImageResource(R.drawable.editicon);
                        editIcon.setContentDescription("edit");
                    }
                    up_click = false;
                } else {
                    boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) &&
                            (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
                    if (isEditIconReq) {
                        editIcon.setImageResource(R.drawable.editicon);
                        editIcon.setContentDescription("edit");
                    }
                    String szErrorMessage = commApp.getMobileNoValidationMessage("230");
                    MessageDialog mesgDialog = new MessageDialog(getActivityContext, szErrorMessage);
                    CommApp.mesgDialog = mesgDialog;
                    CommApp.mesgDialog.show();
                }
            } else {
                boolean isEditIconReq = (!Constant.isAppSupportUpdateProfileButton(systemId)) &&
                        (!Constant.isAppSupportEditIconForUpdateProfilePopup(systemId));
                if (isEditIconReq) {
                    editIcon.setImageResource(R.drawable.editicon);
                    editIcon.setContentDescription("edit");
                }
                String szErrorMessage = commApp.getEmailValidationMessage("229");
                MessageDialog mesgDialog = new MessageDialog(getActivityContext, szErrorMessage);
                CommApp.mesgDialog = mesgDialog;
                CommApp.mesgDialog.show();
            }

        }
    }


    /**
     * Hide photo icons.
     */
    void hidePhotoIcons() {
        // INVISIBLE keeps the icons' space in the layout, so surrounding views do not shift. Null
        // views are skipped.
        handleNullViewAndSetVisibility(phoneEditIcon, View.INVISIBLE);
        handleNullViewAndSetVisibility(editPhotoIcon, View.INVISIBLE);
    }

    /**
     * Hide wallet views.
     */
    void hideWalletViews() {
        handleNullViewAndSetVisibility(extraInfoLay, View.INVISIBLE);
        handleNullViewAndSetVisibility(extraIconView, View.INVISIBLE);
        handleNullViewAndSetVisibility(expiryLabelTwo, View.INVISIBLE);
    }

    void setupBiometricPrompt(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The callbacks run on this single-thread executor, not on the UI thread. That is why the
        // error and failure paths post their dialogs through runOnUiThread. A new executor is
        // created on each call.
        biometricPrompt = new BiometricPrompt(MembershipDetails.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, final CharSequence errString) {
                if(null != biometricPrompt){
                    biometricPrompt.cancelAuthentication();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A lockout uses the configured message when it is non-blank, otherwise
                        // the built-in text. Only a user cancel is silent. Every other error shows
                        // errString, or a generic text when errString is empty.
                        if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                            String biometricLockout = commApp.getBiometricLockout();
                            String errorString = "";
                            if (null != biometricLockout && biometricLockout.trim().length() > 0) {
                                errorString = biometricLockout;
                            } else {
                                errorString = "The biometric sensor is temporarily disabled. Try again later";
                            }
                            showDialog(errorString,true);
                        } else {
                            String errorString = errString.toString();
                            if (errorCode != BiometricPrompt.ERROR_USER_CANCELED) {
                                if (null == errorString || errorString.length() == 0) {
                                    errorString = "Error Occured. Please try again";
                                }
                                showDialog(errorString,true);
                            }
                        }
                    }
                });

            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if(null != biometricPrompt){
                    biometricPrompt.cancelAuthentication();
                }
                boolean isPolicyMetAction = getDevicePolicy();
                if (isPolicyMetAction) {
                    boolean isDeviceSecure = isDeviceSecure();
                    if (isDeviceSecure) {
                        getAuthCode(true);
                    }
                } else {
                    getAuthCode(true);

                }


            }

            @Override
            public void onAuthenticationFailed() {
                if(null != biometricPrompt){
                    biometricPrompt.cancelAuthentication();

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog("Biometric not recognised, please try again.",true);
                    }
                });
            }
        });

        // Confirmation required means a passive biometric, such as a face, still needs an explicit
        // confirm tap after it is recognised.
        biometricPromptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.app_name))
                .setNegativeButtonText("Cancel")
                .setConfirmationRequired(true)
                .build();
    }


    //********************************************************************************************
    // PIN page, biometric login and the profile's own look-ups
    //********************************************************************************************

    // PIN page state, kept by the PIN page's web client (PinValidationWebClient).
    boolean isWebViewLoading = false;
    boolean pageFinished = false;
    boolean userNavigated = false;
    boolean pinPending = false;
    // After a biometric login the stored PIN is validated with this "open the edit popup" choice.
    boolean isBiometricEnabled = false;
    // "status|detail" that the PIN page's VerifyPin_Member returned; "" until it answers.
    String pinResult = "";
    // The PIN page's local copy and where it is fetched from.
    File htmlFile;
    String htmlSourcePath = "";

    // Expiry date formats of the profile; C when the system shows the month as text.
    String A = "dd/MM/yyyy";
    String C = "dd MMM yyyy";
    android.content.pm.PackageInfo appPackageInfo;
    // The first profile visit after registering (member or guest) shows the thank-you alert.
    boolean isToShowThankYouAlert = false;

    // Member QR code: format ("AUID", "BID" or "CID"), prefix, suffix and error correction level
    // from the 802 system settings, the id encoded and the content shown.
    String qrCodeFormat = "", qrCodePrefix = "", qrCodeSuffix = "", qrCodeId = "", qrCodeContent = "", qrCodeCorrectionLevel = "";

    // Views of the QR pop-up (looked up when it is built) and of the profile page.
    FrameLayout guestLogoLayout, guestQrLayout, memberLogoLayout, memberQrLayout;
    ImageView guestLogoView, memberLogoView, activeQrView, imgGameIcon, imgProfileHeaderMore;
    View qrOverlayView, qrTitleView, qrSubtitleView;
    // The floating QR button's layout, hidden while the PIN page is up.
    View floatingMenuLayout, floatingActionOverlay, profileContentView;

    /**
     * Puts the profile's overlays (photo options, edit popup, side menu, PIN page) in their closed
     * state; each is opened on demand. Also finds the floating QR button's layout.
     */
    void initProfileViews() {
        handleNullViewAndSetVisibility(photoSelectionLayout, View.GONE);
        handleNullViewAndSetVisibility(profileEditLay, View.GONE);
        handleNullViewAndSetVisibility(menuRightLayout, View.GONE);
        handleNullViewAndSetVisibility(pinValidationLayout, View.GONE);
        handleNullViewAndSetVisibility(pinValidationWebView, View.GONE);
        floatingMenuLayout = floatingActionOverlay = profileContentView = findViewById(R.id.rootFloatBtnLayout);
    }

    // The update profile icon, its text and its layout (the icon layout of the update button).
    void hideProfileViews() {
        hideWalletViews();
    }

    // Without a configured format the account UID is encoded.
    String getQRCodeFromatFrom802() {
        String format = getSysSettingFrom802("QRCodeFormat").toUpperCase();
        return format.length() > 0 ? format : "AUID";
    }

    String getQrCodePrefixValueFrom802() {
        return getSysSettingFrom802("QRCodePrefix");
    }

    String getQrCodeSuffixValueFrom802() {
        return getSysSettingFrom802("QRCodeSuffix");
    }

    // "L", "M", "Q" or "H"; "H" when not configured.
    String getQrCodeCorrectionLevelFrom802() {
        String level = getSysSettingFrom802("QRCodeCorrectionLevel").toUpperCase();
        return level.length() > 0 ? level : "H";
    }

    String getEmailMaximumLengthFrom802() {
        return getSysSettingFrom802("EmailMaximumLength");
    }

    File getMemberPhotoFile() {
        return new File(getFilesDir() + File.separator + commApp.getAppSystemId() + "_MEMBER" + File.separator + "Member.png");
    }

    // Where the member's QR code image belongs: the member's own path, or QRCode.png beside the
    // member photo.
    String getQRCodePath(MemberInfo info) {
        if (info != null && CommApp.ReplaceNullsWithEmpty(info.szQRCodePath).length() > 0)
            return info.szQRCodePath;
        return getFilesDir() + File.separator + commApp.getAppSystemId() + "_MEMBER" + File.separator + "QRCode.png";
    }

    /**
     * Reads the member again and works out the QR code id and content as the QR dialog does:
     * the account UID for guests and the "AUID" format, else the member id ("BID") or the card
     * id ("CID").
     */
    void prepareMemberQrCode(MemberInfo info) {
        if (info == null)
            return;
        info.ApplyMemberInfoNullCheck();
        memberInfo = info;
        info.szQRCodePath = getQRCodePath(info);
        qrCodeFormat = getQRCodeFromatFrom802();
        qrCodePrefix = getQrCodePrefixValueFrom802();
        qrCodeSuffix = getQrCodeSuffixValueFrom802();
        qrCodeCorrectionLevel = getQrCodeCorrectionLevelFrom802();
        if (commApp.isRegisteredAsMember() && !qrCodeFormat.equals("AUID")) {
            if (qrCodeFormat.equals("BID")) {
                qrCodeId = info.szMemberID;
            } else if (qrCodeFormat.equals("CID")) {
                qrCodeId = info.szPhysicalCardID;
            }
        } else {
            qrCodeId = info.szAccountUID;
        }
        qrCodeId = CommApp.ReplaceNullsWithEmpty(qrCodeId);
        qrCodeContent = qrCodeId.length() > 0 ? qrCodePrefix + qrCodeId + qrCodeSuffix : "";
    }

    /**
     * Draws the QR code of content into qrView, with the configured error correction level. With
     * isToMaxBrightness the screen goes to full brightness (the current value is kept under
     * "Device_Brightness" for dismissQrDialog). The profile QR logo from registration is put over
     * the code unless isWithoutLogo.
     */
    void generateQRCodeProfile(ImageView qrView, String content, boolean isToMaxBrightness, boolean isWithoutLogo) {
        if (qrView == null || content == null || content.length() == 0)
            return;
        com.google.zxing.qrcode.decoder.ErrorCorrectionLevel level = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H;
        try {
            level = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.valueOf(CommApp.ReplaceNullsWithEmpty(qrCodeCorrectionLevel).toUpperCase());
        } catch (IllegalArgumentException e) {
            // not one of L, M, Q, H: keep H
        }
        try {
            java.util.Hashtable<com.google.zxing.EncodeHintType, Object> hints = new java.util.Hashtable<com.google.zxing.EncodeHintType, Object>();
            hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, level);
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 2);
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.MultiFormatWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, 1000, 1000, hints);
            qrView.setImageBitmap(new com.journeyapps.barcodescanner.BarcodeEncoder().createBitmap(bitMatrix));
            CommApp.isQRCodeDisplayed = true;
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
            return;
        }
        if (isToMaxBrightness) {
            int currentBrightness = getBrightness();
            if (currentBrightness < 255) {
                saveDeviceBrightness(currentBrightness);
            }
            changeScreenBrightness(getActivityContext, 255);
        }
        // The centre QR of the pop-up carries the guest logo views, the card QR the member ones.
        boolean isCentreQr = qrView.getId() == R.id.imgPopupQrCodeCenter;
        ImageView logoView = isCentreQr ? guestLogoView : memberLogoView;
        FrameLayout logoLayout = isCentreQr ? guestLogoLayout : memberLogoLayout;
        Bitmap logo = null;
        String logoB64 = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("ProfileQRLogoB64"));
        if (!isWithoutLogo && logoB64.length() > 0) {
            try {
                byte[] logoBytes = android.util.Base64.decode(logoB64, android.util.Base64.DEFAULT);
                logo = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);
            } catch (Exception e) {
                logo = null;
            }
        }
        if (logo != null && logoView != null) {
            logoView.setImageBitmap(logo);
            handleNullViewAndSetVisibility(logoView, View.VISIBLE);
            handleNullViewAndSetVisibility(logoLayout, View.VISIBLE);
        } else {
            handleNullViewAndSetVisibility(logoView, View.INVISIBLE);
            handleNullViewAndSetVisibility(logoLayout, View.INVISIBLE);
        }
    }

    /**
     * Closes the QR pop-up: the brightness saved under "Device_Brightness" comes back when asked,
     * the floating QR button shows again, and with isToRefreshProfile the profile is reloaded.
     */
    void dismissQrDialog(RxPopupDialog dialog, boolean isToRestoreBrightness, boolean isToRefreshProfile) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommApp.isQrDialogShowing = false;
        CommApp.isQRCodeDisplayed = false;
        if (CommApp.QrCodeDlg == dialog) {
            CommApp.QrCodeDlg = null;
        }
        if (isToRestoreBrightness) {
            int brightnessVal = CommApp.parseStringToInteger(CommApp.getValueFromPref("Device_Brightness"));
            changeScreenBrightness(getActivityContext, brightnessVal);
        }
        handleNullViewAndSetVisibility(PatronQr_UI_Service.overlayedButton, View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            handleNullViewAndSetVisibility(findViewById(R.id.rootFloatBtnLayout), View.VISIBLE);
        }
        if (isToRefreshProfile) {
            refreshProfileData();
        }
    }

    // A date of the QR pop-up from inFormat to outFormat.
    String formatQrPopupDate(String date, String inFormat, String outFormat) {
        return formatDate(date, inFormat, outFormat);
    }

    // The default member picture: round on the new profile layout.
    void setDefaultImage(ImageView imageView) {
        if (imageView == null)
            return;
        if (Constant.isAppSupportNewProfileLayout(commApp.getAppSystemId())) {
            Glide.with(this).load(R.drawable.member).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.img_imgv_bg_profile_image);
        }
    }

    // The member photo (Member.png) in the QR card's photo view, or the default picture.
    void setQrPhotoImage(ImageView photoView) {
        if (photoView == null)
            return;
        File photo = getMemberPhotoFile();
        Bitmap bitmap = photo.exists() ? BitmapFactory.decodeFile(photo.getAbsolutePath()) : null;
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else {
            setDefaultImage(photoView);
        }
    }

    /**
     * Shows the QR card's photo area. A card with a round photo gets the member photo (or the
     * default picture) cropped to a circle in its photo parent.
     */
    void setUserPhoto(LinearLayout photoLayout, FrameLayout photoFrame, RelativeLayout roundPhotoParent) {
        handleNullViewAndSetVisibility(photoLayout, View.VISIBLE);
        handleNullViewAndSetVisibility(photoFrame, View.VISIBLE);
        if (roundPhotoParent == null)
            return;
        ImageView roundPhoto = null;
        for (int i = 0; i < roundPhotoParent.getChildCount(); i++) {
            if (roundPhotoParent.getChildAt(i) instanceof ImageView) {
                roundPhoto = (ImageView) roundPhotoParent.getChildAt(i);
                break;
            }
        }
        if (roundPhoto == null) {
            roundPhoto = new ImageView(this);
            roundPhotoParent.addView(roundPhoto, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        File photo = getMemberPhotoFile();
        if (photo.exists()) {
            Glide.with(this).load(photo).apply(RequestOptions.circleCropTransform()).into(roundPhoto);
        } else {
            Glide.with(this).load(R.drawable.member).apply(RequestOptions.circleCropTransform()).into(roundPhoto);
        }
        handleNullViewAndSetVisibility(roundPhotoParent, View.VISIBLE);
    }

    /**
     * Puts the member's card into cardView: the drawable "card_<tier>" (e.g. card_gold), or
     * img_membership_card when the tier has none. On the profile page the card takes the QR code's
     * place when there is no code to show.
     */
    void setMembershipCard(MemberInfo info, ImageView cardView, boolean isProfilePage, boolean hasQrCode, boolean isQrPopup) {
        if (cardView == null)
            return;
        String tier = info != null ? CommApp.ReplaceNullsWithEmpty(info.szTierLevel).trim().toLowerCase() : "";
        int cardId = 0;
        if (tier.length() > 0) {
            cardId = getResources().getIdentifier("card_" + tier.replaceAll("[^a-z0-9]+", "_"), "drawable", getPackageName());
        }
        if (cardId == 0) {
            cardId = R.drawable.img_membership_card;
        }
        cardView.setImageResource(cardId);
        if (isQrPopup) {
            cardView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (isProfilePage && !hasQrCode) {
            handleNullViewAndSetVisibility(cardView, View.VISIBLE);
        }
    }

    /**
     * Whether the patron master data marks the field (e.g. "EMAIL", "MOBILEPHONE") as protected,
     * which puts the PIN page before it can be edited.
     */
    boolean isFieldProtected(String fieldName) {
        PatronMasterData field = CommApp.getAppliedMrScale(fieldName);
        if (field == null)
            return false;
        String isProtected = CommApp.ReplaceNullsWithEmpty(field.IsProtected).trim();
        return isProtected.equals("1") || isProtected.equalsIgnoreCase("true");
    }

    /**
     * The member's sub-clubs from the Base64 JSON list ([{"SubClubName":..,"Date":..}]), each date
     * in the display format.
     */
    ArrayList<MemSubClubDisplayData> getFormattedMemberSubclubsList(String subClubsB64) {
        ArrayList<MemSubClubDisplayData> subClubs = new ArrayList<MemSubClubDisplayData>();
        String json = CommApp.decodeFromBase64(CommApp.ReplaceNullsWithEmpty(subClubsB64)).trim();
        if (json.length() == 0)
            return subClubs;
        try {
            com.google.gson.JsonElement root = com.google.gson.JsonParser.parseString(json);
            com.google.gson.JsonArray clubs = null;
            if (root.isJsonArray()) {
                clubs = root.getAsJsonArray();
            } else if (root.isJsonObject()) {
                // A list wrapped in an object, e.g. {"SubClubs":[...]}
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry : root.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        clubs = entry.getValue().getAsJsonArray();
                        break;
                    }
                }
            }
            if (clubs == null)
                return subClubs;
            Gson gson = new Gson();
            for (com.google.gson.JsonElement clubJson : clubs) {
                MemSubClubDisplayData club = gson.fromJson(clubJson, MemSubClubDisplayData.class);
                if (club == null)
                    continue;
                club.SubClubName = CommApp.ReplaceNullsWithEmpty(club.SubClubName);
                club.Date = formatQrPopupDate(club.Date, serverDateFormat, displayDateFormat);
                subClubs.add(club);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subClubs;
    }

    // Takes the last push notification (its id is kept in "notificationID") off the status bar.
    void clearNotification() {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationId = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("notificationID"));
        if (notificationManager != null && notificationId.length() > 0) {
            notificationManager.cancel(CommApp.parseStringToInteger(notificationId));
        }
    }

    // Opens the H4 feature's page with the given footer tab selected.
    void load_DAF_H4(int footerTabId) {
        CommApp.saveUtilEnableButton(footerTabId);
        Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
        intent.putExtra("item_type", 0);
        intent.putExtra("ad_id", "");
        intent.putExtra("typetitle-via-intent", "Back");
        intent.putExtra("isFromDAF", true);
        intent.putExtra("isH4FromDAF", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
    }

    // Opens the profile quick views page (PROFILEQUICKVIEWS) under the given title.
    void loadProfileQuickView(String title) {
        Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
        intent.putExtra("item_type", 0);
        intent.putExtra("ad_id", "");
        intent.putExtra("title-via-intent", CommApp.ReplaceNullsWithEmpty(title));
        intent.putExtra("typetitle-via-intent", "Back");
        intent.putExtra("isFromDAF", true);
        intent.putExtra("isProfileQuickView", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
    }

    /**
     * The command 40 "U" request: {"MemberData":{"memberID","mobilePhone","email", the popup's
     * language and opt-ins}}; with isWithPhoto also the member photo as Base64. null when it
     * cannot be built.
     */
    String buildUpdateProfileRequest(String mobile, String email, HashMap<String, Object> otherPrefs, boolean isWithPhoto) {
        try {
            HashMap<String, Object> memberData = new HashMap<String, Object>();
            memberData.put("memberID", memberInfo != null ? CommApp.ReplaceNullsWithEmpty(memberInfo.szMemberID) : "");
            memberData.put("mobilePhone", CommApp.ReplaceNullsWithEmpty(mobile).trim());
            memberData.put("email", CommApp.ReplaceNullsWithEmpty(email).trim());
            if (otherPrefs != null) {
                memberData.putAll(otherPrefs);
            }
            if (isWithPhoto) {
                File photo = getMemberPhotoFile();
                if (photo.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    if (bitmap != null) {
                        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        memberData.put("photo", android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP));
                    }
                }
            }
            HashMap<String, Object> request = new HashMap<String, Object>();
            request.put("MemberData", memberData);
            return new Gson().toJson(request, new RequestMapType().getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * After the biometric prompt: the stored PIN is read back and validated through the biometric
     * callback (BiometricPinCallback: decrypt, fill the PIN page, command 38 PINVALIDATION).
     * Without a biometric login the member types the PIN on the PIN page.
     */
    void getAuthCode(boolean isFromBiometric) {
        if (isFromBiometric) {
            new BiometricPinCallback(this).onAuthenticationSucceeded(null);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadOrDownloadPinValidationHTML(isBiometricEnabled, false);
                }
            });
        }
    }

    // Whether a device administrator policy is active, which asks for a secure lock screen
    // before a stored PIN is used.
    boolean getDevicePolicy() {
        android.app.admin.DevicePolicyManager policyManager = (android.app.admin.DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (policyManager == null)
            return false;
        List<ComponentName> admins = policyManager.getActiveAdmins();
        return admins != null && admins.size() > 0;
    }

    // Whether the device has a PIN, pattern or password lock.
    boolean isDeviceSecure() {
        android.app.KeyguardManager keyguardManager = (android.app.KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    // Types the stored PIN into the PIN page's password field.
    void fillPasswordOnWebView(WebView webView, String pin) {
        if (webView == null)
            return;
        String safePin = new Gson().toJson(CommApp.ReplaceNullsWithEmpty(pin));
        webView.evaluateJavascript("javascript:(function(){var f=document.querySelector('input[type=password]')||document.getElementById('pin');"
                + "if(f){f.value=" + safePin + ";}})()", null);
    }

    // HTML page shown in the PIN web view when it fails to load.
    String buildErrorHtml(String message, boolean isDialogShowing) {
        return getErrorPageHtml(message, isDialogShowing);
    }

    void reinitializeCommApp(){
        // Nothing is reinitialised when commApp has not been set.
        if(null != commApp){
            CommApp.initializeParameters(commApp,getActivityContext,getActivityContext);
        }
    }

    /**
     * Verify pin on web view.
     *
     * @param pin        the pin
     */
    void verifyPinOnWebView(WebView pinValidationWebView, String pin) {

        pinResult = "";
        // Escape the pin so it stays inside the single-quoted JavaScript string
        String safePin = pin == null ? null : pin.replace("\\", "\\\\").replace("'", "\\'");
        // The callback runs later, on the UI thread, with the JavaScript result encoded as JSON.
        // pinResult is cleared first, so a caller reading it before the callback arrives sees ""
        // rather than the previous PIN's result.
        pinValidationWebView.evaluateJavascript("javascript:VerifyPin_Member('" + safePin + "')", new ValueCallback<String>() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onReceiveValue(String s) {

                // A JavaScript string arrives quoted, and nextString removes the quotes. A null or
                // undefined result arrives as null. Numbers and booleans are not strings. In every
                // case other than a string, pinResult stays "".
                JsonReader reader = new JsonReader(new StringReader(s));

                // Must set lenient to parse single values
                reader.setLenient(true);
                try {
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() == JsonToken.STRING) {
                            String msg = reader.nextString();
                            if (msg != null) {
                                pinResult = msg;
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
     * Show pin validation page.
     *
     * @param htmlModel      the html model
     * @param isNewFileExist the is new file exist
     * @param isNewDir       the is new dir
     */
    void showPinValidationPage(String htmlModel, boolean isNewFileExist, final boolean isNewDir) {
        CommApp.isInPinValidationPage = true;
        // GONE removes these views from the layout while the PIN page fills the screen.
        handleNullViewAndSetVisibility(walletIcon,View.GONE);
        handleNullViewAndSetVisibility(bottomLayout,View.GONE);
        handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
        handleNullViewAndSetVisibility(profileContentView,View.GONE);
        // Content is loaded only when the HTML file exists. The clients are attached in either
        // case, and console messages from the page go to the app log.
        File file = new File(htmlModel);
        if (file.exists()) {
            Util.sharedInstance(getActivityContext).loadHtmlFiles(htmlModel,pinValidationWebView);
        }
        pinValidationWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                CommApp.RxCommLog("MyApplication", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return super.onConsoleMessage(cm);
            }
        });
        // The PIN page's client: loading screen, biometric prompt, PINCLOSE and the PIN submit.
        pinValidationWebView.setWebViewClient(new PinValidationWebClient(MembershipDetails.this, isNewFileExist, isNewDir));

    }

    /**
     * The type Download pin validation html task.
     */
    class DownloadPinValidationHTMLTask extends AsyncTask<Void, Void, Void> {
        /**
         * The progress dialog shown while the files are prepared.
         */
        RXProgressDialog progressDialog;
        /**
         * The Files ready.
         */
        boolean filesReady = false,
        /**
         * The Cancelled.
         */
        cancelled = false,
        /**
         * The Is new dir.
         */
        isNewDir,
        /**
         * The Is new file exist.
         */
        isNewFileExist;


        /**
         * Instantiates a new Download pin validation html task.
         *
         * @param isNewFileExist the is new file exist
         * @param isNewDir       the is new dir
         */
        public DownloadPinValidationHTMLTask(boolean isNewFileExist, boolean isNewDir) {
            this.isNewFileExist = isNewFileExist;
            this.isNewDir = isNewDir;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A TC directory under the app's internal files folder holds the PIN validation files.
            // mkdir leaves an existing directory in place.
            cacheFileTwo = new File(getFilesDir() + File.separator + "TC");
            cacheFileTwo.mkdir();

            String[] szFileList = commApp.getPinValidationHTMLInfo();
            if (null != szFileList && szFileList.length > 0) {
                // Index 0 is skipped. Indexes 1 to 3 are the HTML, CSS and JS source paths, and
                // any further entries are ignored.
                for (int i = 0; i < szFileList.length; i++) {
                    switch (i) {
                        case 0:
                            break;
                        case 1:
                            htmlSourcePath = szFileList[i];
                            break;
                        case 2:
                            cssSourcePath = szFileList[i];
                            break;
                        case 3:
                            jsSourcePath = szFileList[i];
                            break;
                    }
                }
                htmlFile = new File(cacheFileTwo, "PinValidation.html");
                cssFile = new File(cacheFileTwo, "Main.css");
                jsFile = new File(cacheFileTwo, "ValidateMember.js");
            }
            // The source paths are relative and are joined to the storage root here.
            htmlSourcePath = commApp.getAppStorageRootPath() + htmlSourcePath;
            cssSourcePath = commApp.getAppStorageRootPath() + cssSourcePath;
            jsSourcePath = commApp.getAppStorageRootPath() + jsSourcePath;
            // Cancellation is checked only once, before any download starts. A download already
            // running is not interrupted.
            if (cancelled)
                return null;
            filesReady = true;
            boolean isSucess = false;
            // A file already on disk is not fetched again. Each later file is attempted only while
            // every earlier attempt has succeeded.
            if (htmlFile != null && !htmlFile.exists()) {
                if (null != htmlSourcePath && htmlSourcePath.length() > 0) {
                    isSucess = downloadFile(htmlSourcePath, htmlFile);
                    filesReady = isSucess;
                }

            }
            if (filesReady) {
                if (cssFile != null && !cssFile.exists()) {
                    if (null != cssSourcePath && cssSourcePath.length() > 0) {
                        isSucess = downloadFile(cssSourcePath, cssFile);
                        filesReady = isSucess;
                    }

                }
            }

            if (filesReady) {
                if (jsFile != null && !jsFile.exists()) {
                    if (null != jsSourcePath && jsSourcePath.length() > 0) {
                        isSucess = downloadFile(jsSourcePath, jsFile);
                        filesReady = isSucess;
                    }

                }
            }
            if (!isSucess)
                filesReady = false;
            else
                filesReady = true;

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Every exit path dismisses the dialog and clears isProgressDlgShowing. Otherwise the
            // shared flag would stay true after the task ends.
            if (cancelled) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommApp.isProgressDlgShowing = false;
                return;
            }
            if (!filesReady) {
                String szErrorMessage = commApp.get212ErrorCodeMessage("212");
                showDialog(szErrorMessage, true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommApp.isProgressDlgShowing = false;
                return;
            }
            showPinValidationPage(htmlFile.getAbsolutePath(), isNewFileExist, isNewDir);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            CommApp.isProgressDlgShowing = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new RXProgressDialog(getActivityContext);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }
    }


    /**
     * The type Get patron wallet async task.
     */
    class GetPatronWalletAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * The progress dialog shown while the wallet is loaded.
         */
        RXProgressDialog progressDialog;
        /**
         * The Command result.
         */
        String[] commandResult;

        public GetPatronWalletAsyncTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null != commApp) {
                commandResult = commApp.Perform_Command(49, "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            boolean isTimeout = false;
            if (commApp != null && commApp.IsTimeout() == 1) {
                isTimeout = true;
            }
            // Any status other than "100", or a timeout, is logged as a wallet failure. Only
            // status "0" refreshes the profile. Other statuses show commandResult[1] as the
            // message.
            if (!commandResult[0].equals("100") || isTimeout) {
                databaseHelper.logDetails("PATRONWALLET", "", "", false);
            }
            dismissProgressDialog(getActivityContext, progressDialog);

            String systemId = commApp.getAppSystemId();

            if (commandResult[0].equals("0")) {
                memberInfo = commApp.getMemberInfo();
                if(null != memberInfo){
                    memberInfo.ApplyMemberInfoNullCheck();
                }
                refreshProfileData();


            } else {
                MessageDialog mesgDialog = new MessageDialog(getActivityContext, commandResult[1]);
                CommApp.mesgDialog = mesgDialog;
                CommApp.mesgDialog.show();
            }
            // The processing flags are cleared on both the success and failure paths before the
            // update-profile button state is recomputed.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;
            enableOrDisableUpdateProfileBtn();

            // When neither points layout is supported, the refresh-points icon is shown instead.
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(systemId)) {
                showOrHidePointsOrPatronWallet();
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(systemId)) {
                showOrHidePointsLayout();
            } else
                imgRefreshPoints.setVisibility(View.VISIBLE);
            commApp.HandleAppSystemUpdates(getActivityContext, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
            progressDialog = new RXProgressDialog(MembershipDetails.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog is not shown once the activity is finishing, because showing a window for
            // a finishing activity fails. The flag below is set either way.
            if (!isFinishing())
                progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }
    }

    /**
     * The type Sub club data adapter.
     */
    public class SubClubDataAdapter extends BaseAdapter {

        /**
         * The Sub clubs.
         */
        ArrayList<MemSubClubDisplayData> subClubs;
        /**
         * The Inflater.
         */
        LayoutInflater inflater;

        /**
         * Instantiates a new Sub club data adapter.
         *
         * @param activity the activity
         * @param subClubs the sub clubs
         */
        public SubClubDataAdapter(Activity activity, ArrayList<MemSubClubDisplayData> subClubs) {
            this.subClubs = subClubs;
            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return subClubs.size();
        }

        @Override
        public Object getItem(int position) {
            return subClubs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every row gets its own view type, so a recycled view only ever comes back to the same
         * position. The count is read when the adapter is attached. The list must be non-empty at
         * that point, since a type count below one is rejected. It must also not grow afterwards,
         * because a position at or above the original count would be an out-of-range type.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                // The row is inflated without a parent, so layout attributes that depend on a
                // parent in the row's root are not applied.
                vi = inflater.inflate(R.layout.layout_sc_item, null);
                holder = new ViewHolder();
                holder.clubNameView = (TextView) vi.findViewById(R.id.tvClubNmae);
                holder.separatorView = (TextView) vi.findViewById(R.id.tvSeparator);
                holder.dateView = (TextView) vi.findViewById(R.id.tvDate);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            MemSubClubDisplayData clubItem = subClubs.get(position);
            // Null club names and dates are shown as empty text rather than "null".
            String szClubName = CommApp.ReplaceNullsWithEmpty(clubItem.SubClubName);
            String szClubDate = CommApp.ReplaceNullsWithEmpty(clubItem.Date);


            holder.clubNameView.setText(szClubName);
            holder.separatorView.setText("-");
            holder.dateView.setText(szClubDate);

            return vi;
        }

        /**
         * The type View holder.
         */
        public class ViewHolder {
            /**
             * The Club name view.
             */
            TextView clubNameView, /**
             * The Separator view.
             */
            separatorView, /**
             * The Date view.
             */
            dateView;
        }
    }

    /**
     * Runs one profile update. Field values are read in onPreExecute on the UI thread, so
     * doInBackground never touches the EditTexts.
     */
    class UpdateProfileAsyncTask extends AsyncTask<Void, Void, Void> {
        RXProgressDialog progressDialog;
        public HashMap<String, Object> otherPrefObj = new HashMap<>();
        String mobile, email;
        String sourceTag;

        public UpdateProfileAsyncTask(String _sourceTag) {
            sourceTag = _sourceTag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            CommApp.isProcessing = true;

            progressDialog = new RXProgressDialog(MembershipDetails.this);
            progressDialog.setTitle("Updating profile");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only while the activity is not finishing, but the showing flag
            // is set either way.
            if (!isFinishing()) {

                progressDialog.show();
            }
            CommApp.isProgressDlgShowing = true;

            // Popup-style apps read the popup's edit fields and also send the preference map.
            // Other apps read the inline fields and leave otherPrefObj empty.
            if (Constant.isAppSupportUpdateProfileInPopup(commApp.getAppSystemId())) {
                Editable editedableMobile = editedPhoneEdit.getText();
                String mobileNew = "";
                // Concatenating onto "" turns the Editable into a plain String. A field with no
                // text is sent as "".
                if (editedableMobile != null) {
                    mobileNew += editedableMobile;
                }

                Editable editedableEmail = editedEmailEdit.getText();
                String emailNew = "";
                if (editedableEmail != null) {
                    emailNew += editedableEmail;
                }

                mobile = mobileNew;
                email = emailNew;

                String squareLanguageCode = selectedLanguage;
                // Each toggle is sent as "1" for on and "0" for off.
                String tempoffer = isPromoOn ? "1" : "0";
                String tempsms = isSMSOn ? "1" : "0";
                String tempemail = isEmailOn ? "1" : "0";
                String tempmail = isMailOn ? "1" : "0";
                String tempgameemail = isGameEmailOn ? "1" : "0";
                String tempgamesms = isGameSMSOn ? "1" : "0";
                otherPrefObj.put("language", squareLanguageCode);
                otherPrefObj.put("marketingOptIn", tempoffer);
                otherPrefObj.put("smsOptIn", tempsms);
                otherPrefObj.put("emailOptIn", tempemail);
                otherPrefObj.put("mailOptIn", tempmail);
                otherPrefObj.put("emailOptInGame", tempgameemail);
                otherPrefObj.put("smsOptInGame", tempgamesms);
            } else {

                Editable editedableMobile = mobileEditText.getText();
                String mobileNew = "";
                if (editedableMobile != null) {
                    mobileNew += editedableMobile;
                }

                Editable editedableEmail = emailEditText.getText();
                String emailNew = "";
                if (editedableEmail != null) {
                    emailNew += editedableEmail;
                }

                mobile = mobileNew;
                email = emailNew;
            }

        }

        @Override
        protected Void doInBackground(Void... args) {
            // The photo is saved before the profile request, and only when the static activity
            // reference is set and the device reports internet.
            if (getActivityContext != null) {
                Util util = Util.sharedInstance(getActivityContext);
                if (util.isDeviceHasInternet) {
                    saveMemberPhoto();
                }
            }

            String photoPath = "";

            // The result is sent only when the request builds to non-null data.
            String data = buildUpdateProfileRequest(mobile, email, otherPrefObj, false);

            if (data != null) {
                // The request goes through commApp's shared fields as Base64, with "U" in m_Data1,
                // so both fields are set right before command 40.
                commApp.m_Data = CommApp.convertToBase64(data);
                commApp.m_Data1 = "U";
                commandResult = commApp.Perform_Command(40, "");
            }
            // "0" means success. If member info cannot be reloaded, photoPath stays "" and
            // downloadMemberPhoto is still called with it.
            if (commandResult[0].equals("0")) {
                memberInfo = commApp.getMemberInfo();
                if (memberInfo != null) {
                    memberInfo.ApplyMemberInfoNullCheck();
                    photoPath = memberInfo.szMemberPhotoPath;
                }
                downloadMemberPhoto(photoPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Logs every result other than "100", and also "100" when the call timed out.
            if (!commandResult[0].equals("100") || (commApp.IsTimeout() == 1)) {
                databaseHelper.logDetails("UPDATEPROFILE", "", "", false);
            }
            dismissProgressDialog(getActivityContext, progressDialog);
            String appSystemId = commApp.getAppSystemId();
            if (commandResult[0].equals("0")) {

                DatabaseHelper helper = new DatabaseHelper(getActivityContext);
                ContentValues contentValues = new ContentValues();
                contentValues.put("su713Flag", "0");
                helper.update("SystemInfo", contentValues);

                String msg = "Profile updated successfully";
                String pushID = "PROFILEUPDATEPUSH";
                String messageHeader = "", messageBody = msg;
                // The success text is queued on the UI message stack as a push entry with an empty
                // header.
                UIMsgStack.InsertUIMsgStack(prepareUIMsgStackInsertDataForPush(pushID, messageHeader, messageBody));

                // Which view changes after success depends on the app system id. INVISIBLE hides
                // the button but keeps its layout space. The edit icon is reset only when neither
                // the update button nor the edit-icon popup is supported.
                if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                    if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                        hideWalletViews();
                    } else {
                      handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
                    }

                } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editIcon.setImageResource(velverio.patron.common.R.drawable.editicon);
                    editIcon.setContentDescription("edit");
                }

                memberInfo = commApp.getMemberInfo();
                if (memberInfo != null) {
                    memberInfo.ApplyMemberInfoNullCheck();
                }
                refreshProfileData();

            } else {

                CommApp.mesgDialogForUP = new MessageDialogForUpdateprofile(getActivityContext, commandResult[1]);
                CommApp.mesgDialogForUP.show();

            }
            // Both flags are cleared on success and on failure, after the dialog work is done.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;

            enableOrDisableUpdateProfileBtn();
            // This points and wallet refresh is the same in both tasks. Only the final
            // HandleAppSystemUpdates flag differs: false here, true after the points task.
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                showOrHidePointsOrPatronWallet();
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
                showOrHidePointsLayout();
            } else {
               imgRefreshPoints.setVisibility(View.VISIBLE);
            }
            commApp.HandleAppSystemUpdates(getActivityContext, false);

        }
    }

    /**
     * One task serves two requests, both over command 38: a balance check, or validation of the
     * given PIN.
     */
    class GetPointsAsyncTask extends AsyncTask<Void, Void, Void> {

        RXProgressDialog progressDialog;
        String pin = "";
        String[] result;
        boolean isBalanceCheck;
        boolean showProfileEdit;

        public GetPointsAsyncTask(boolean _isBalanceCheck, String _pin, boolean _showProfileEdit) {
            this.isBalanceCheck = _isBalanceCheck;
            this.pin = _pin;
            this.showProfileEdit = _showProfileEdit;
        }



        @Override
        protected Void doInBackground(Void... params) {
            if (commApp != null) {

                // A balance check sends "BC" with an empty m_Data1. PIN validation sends
                // "PINVALIDATION" with the PIN in m_Data1.
                if (isBalanceCheck) {
                    commApp.m_Data = "BC";
                    commApp.m_Data1 = "";
                } else {
                    commApp.m_Data = "PINVALIDATION";
                    commApp.m_Data1 = pin;
                }
                result = commApp.Perform_Command(38, "");
            }
            return null;
        }

        /**
         * Lint requires this callback to run only on API 28 or higher.
         */
        @RequiresApi(api = Build.VERSION_CODES.P)
        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // Cleared first, whatever the outcome of the call.
            CommApp.isInPinValidationPage = false;
            // Failures are logged as BALANCECHECK for both balance checks and PIN validation.
            if (!result[0].equals("100") || (commApp.IsTimeout() == 1)) {
                databaseHelper.logDetails("BALANCECHECK", "", "", false);
            }
            dismissProgressDialog(getActivityContext, progressDialog);
            String appSystemId = commApp.getAppSystemId();
            if (result[0].equals("0")) {

                if (!isBalanceCheck) {
                    // The PIN is stored only after the server accepts it, never for a plain
                    // balance check.
                    storePasswordWithEncryption(pin);
                }

                //  Balance enquiry succeeded, reload the member info
                memberInfo = commApp.getMemberInfo();

                if (memberInfo != null) {
                    memberInfo.ApplyMemberInfoNullCheck();
                }

                if (!isBalanceCheck) {
                    commApp.isPinValidated = true;
                    currentLanguageCode = "";

                    handleNullViewAndSetVisibility(pinValidationLayout, View.GONE);

                    handleNullViewAndSetVisibility(pinValidationWebView, View.GONE);
                   // Wallet icon and bottom bar reappear only when both the photo frame and the
                   // points detail are already visible.
                   if (photoFrameFour.getVisibility() == View.VISIBLE && pointsDetailLayout.getVisibility() == View.VISIBLE) {
                        handleNullViewAndSetVisibility(walletIcon, View.VISIBLE);
                        handleNullViewAndSetVisibility(bottomLayout, View.VISIBLE);

                   }
                    handleNullViewAndSetVisibility(_movableFloatingActionBtn, View.VISIBLE);

                    handleNullViewAndSetVisibility(floatingActionOverlay, View.VISIBLE);
                }
                refreshProfileData();
                // After refreshProfileData, the PIN path sets the validated state again and
                // pre-fills the popup fields from the reloaded member info.
                if (!isBalanceCheck) {
                    commApp.isPinValidated = true;
                    currentLanguageCode = "";
                    if (showProfileEdit)
                        profileEditLay.setVisibility(View.VISIBLE);
                    editedEmailEdit.setText(memberInfo.szEmail);
                    editedPhoneEdit.setText(CommApp.getFormattedMobileNumber(memberInfo.szMobilePhone));
                    bindLanguageSpinnerAndPromoToggles();
                }
            } else {

                CommApp.mesgDialog = new MessageDialog(getActivityContext, result[1]);
                CommApp.mesgDialog.show();

            }
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;


            enableOrDisableUpdateProfileBtn();
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                showOrHidePointsOrPatronWallet();
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
                showOrHidePointsLayout();
            } else {
                imgRefreshPoints.setVisibility(View.VISIBLE);
            }
            commApp.HandleAppSystemUpdates(getActivityContext, true);

        }

        /**
         * Same blocking, non-cancelable progress setup as the profile update.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            CommApp.isProcessing = true;

            progressDialog = new RXProgressDialog(MembershipDetails.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            if (!isFinishing()) {

                progressDialog.show();
            }
            CommApp.isProgressDlgShowing = true;
        }
    }

    /**
     * The member QR code has no id yet (no account UID): a balance check (command 38 "BC") reloads
     * the member, and with isToShowQrCode the QR dialog opens once the id is there. If it is
     * still missing a message is shown instead, so the request is not repeated in a loop.
     */
    class GetPointsAsyncTaskForAUIDFromTimer extends AsyncTask<Void, Void, Void> {

        RXProgressDialog progressDialog;
        String[] result;
        boolean isToShowQrCode;

        public GetPointsAsyncTaskForAUIDFromTimer(boolean isToShowQrCode) {
            this.isToShowQrCode = isToShowQrCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
            progressDialog = new RXProgressDialog(MembershipDetails.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                progressDialog.show();
            }
            CommApp.isProgressDlgShowing = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (commApp != null) {
                commApp.m_Data = "BC";
                commApp.m_Data1 = "";
                result = commApp.Perform_Command(38, "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            dismissProgressDialog(getActivityContext, progressDialog);
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;
            if (result == null || isFinishing())
                return;
            if (result[0].equals("0")) {
                prepareMemberQrCode(commApp.getMemberInfo());
                if (qrCodeId.length() > 0) {
                    if (isToShowQrCode)
                        displayProfileQRDialog(qrCodeContent, true);
                } else {
                    CommApp.mesgDialog = new MessageDialog(getActivityContext, "Your QR code is not available yet. Please try again later.");
                    CommApp.mesgDialog.show();
                }
            } else {
                CommApp.mesgDialog = new MessageDialog(getActivityContext, result[1]);
                CommApp.mesgDialog.show();
            }
            commApp.HandleAppSystemUpdates(getActivityContext, true);
        }
    }

}
