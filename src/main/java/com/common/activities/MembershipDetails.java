package com.common.activities;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;
import com.game.classes.PatronItems;
import com.game.classes.PatronMasterData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.product.toggle.widget.LabeledSwitch;
import com.product.util.Constant;
import com.product.util.Cryptor;
import com.velverio.api.PatronWalletTypes;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import com.velverio.views.TextView_Regular;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import javax.crypto.NoSuchPaddingException;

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
	public boolean up_click;

	@SuppressLint("StaticFieldLeak")
	public static MembershipDetails getActivityContext;

	ArrayList<PatronItems> patronItemList2 = new ArrayList<PatronItems>();

	List<PatronWalletTypes> patronWalletTypes;
	List<PatronItems> parentItems;
	HashMap<PatronItems, List<PatronItems>> childItemsByParent;

	LinearLayout photoSelectionLayout, memberInfoLayout, photoLayout, cameraLayout, slideLayout,
			profileQvsContainer, joinNowLayout;
	LinearLayout detailsLayoutOne, detailsLayoutTwo, detailsLayoutFour,
			detailsLayoutFive, detailsLayoutSix, detailsLayoutSeven, detailsLayoutEight,
			joinNowLayout2;
	LinearLayout cameraGalleryInnerLayout, pinValidationLayout, bottomLayout, infoLayout,
			expiryLayout, memIdAndCardLayout, qrLayout,newPointsLayout;
	LinearLayout cameraOptionLay;
	LinearLayout cameraLayoutParent, joinNowLayoutParent, pinValidationLayoutParent, helpLayoutParent;
	LinearLayout walletLayout, webViewLayout;
	RelativeLayout profileJoinLay, photoContainer, photoLayout2, itemsLayout, tierBadgeLayout;

	FrameLayout photoOuterFrame, photoFrameOne, photoFrameTwo, photoFrameThree, photoFrameFour,
			qrCodeFrame, editIconFrame, guestTierBarLayout;
	Button backButton, cancelButton, cameraButton, galleryButton, facility3Button, slideButton,
			pinCancelButton, pinWebViewCloseButton, updateProfileButton, promotionsFooterButton,
			productsFooterButton, offersFooterButton, eventsFooterButton, profileQvButton, historyButton,
			confirmButton, renewNowButton, joinNowButton, closeButton, actionButton;
	private ImageView imgEditProfile;
	public ImageView imgRefreshPoints;
	ImageView deleteIcon, galleryIcon, slideButtonImage,flagIcon;
	ImageView cameraIcon, memberBarcode, pointsIcon, editIcon, cardImage;
	ImageButton slideImageButton;
	Intent cameraIntent, galleryIntent;
	TextView_Regular pointText;
	TextView fullNameText, expiryDateText, memberIdText, tierLevelText, pointsText,
			becomeMemberTitleText, becomeMemberMessageText, messageText, headerText, expiryLabelOne,
			expiryLabelTwo, remarksLabel, historyLabel, joinNowHintText, joinDateLabel, countryLabel,
			occupationLabel, joinTitleText, subClubTitleText;
	WebView pinValidationWebView, helpWebView;
	BiometricPrompt biometricPrompt;
	BiometricPrompt.PromptInfo promptInfo;

	public String selectedLanguage = "";
	ArrayList<String> languageList = new ArrayList<>();

	ArrayList<String> pieLabels;

	PieDataSet pieDataSet;
	PieData pieData;
	ArrayList<Entry> chartEntries;

	int historyIndex, pieColorIndex, maxPoints, totalPoints;

	private FrameLayout.LayoutParams params;

	boolean galleryRequested = false;
	public boolean isToRefreshProfData = false;
	String emailPattern;
	String defaultZeroValue = "0";
	String pendingEmptyText = "";
	String pendingDisplayName = "";

	Matcher emailMatcher;
	Bitmap memberBitmap = null;
	private final int REQUEST_CAMERA = 0;
	ImageView currentQrImage, guestQrImage;
	PatronMasterData appliedMrScale = new PatronMasterData();
	CommApp commApp;
	DatabaseHelper databaseHelper;

	DisplayImageOptions bannerImageOptions;
	DisplayImageOptions logoImageOptions;
	ImageLoader imageLoader;
	ImageView profileImage;

	ImageView walletIcon, profileWalletIcon, playGameIcon, extraIconView, infoIconImage;
	RecyclerView walletRecyclerView;
	View photoIconView, dummyView, dividerViewOne, dividerViewTwo;

	boolean isFirstLoad = true;

	String[] commandResult;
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

}
